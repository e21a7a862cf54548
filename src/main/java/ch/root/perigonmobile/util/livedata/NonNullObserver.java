/*
 * Callback that LiveDataUtils.onNonNull invokes only with non-null values.
 */
package ch.root.perigonmobile.util.livedata;

public interface NonNullObserver<T> {
    void onChanged(T t);
}
