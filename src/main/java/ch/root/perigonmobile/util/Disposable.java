/*
 * Declares one dispose operation, without arguments or result, for implementing classes.
 */
package ch.root.perigonmobile.util;

public interface Disposable {
    void dispose();
}
