/*
 * Contract for spinner entries: the wrapped entry, display text and key.
 */
package ch.root.perigonmobile.ui.spinnercontrol;

public interface SpinnerItem<T, U> {

    T getEntry();

    String toString();

    U getKey();
}
