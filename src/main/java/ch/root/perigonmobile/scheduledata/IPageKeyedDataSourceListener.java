/*
 * Declares the callbacks a paged data source reports to for each of its three load kinds: initial,
 * before and after. Every failure callback carries a retry function.
 */
package ch.root.perigonmobile.scheduledata;

import ch.root.perigonmobile.tools.delegate.FunctionR0I0;

/**
 * Provides an interface for response handling when using <code>PageKeyedDataSource</code>.
 */
public interface IPageKeyedDataSourceListener {
    void onInitialLoadStarted();

    /**
     * Only the initial failure gets an error message. The before and after failures pass just the
     * retry function.
     */
    void onInitialLoadFailed(CharSequence errorMessage, FunctionR0I0 retryCallback);

    void onLoadInitialCompleted();

    void onLoadBeforeFailed(FunctionR0I0 retryCallback);

    void onLoadBeforeCompleted();

    void onLoadAfterFailed(FunctionR0I0 retryCallback);

    void onLoadAfterCompleted();
}
