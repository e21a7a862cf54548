package ch.root.perigonmobile.tools;

import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

/**
 * A result that maybe is a static value, calculated synchronously or that lazy loads itself. Like a kind of promise.
 */
public class AsyncResult<T>
{
    private FunctionR0I1<AsyncResultListener<T>> _function = null;
    private boolean _isResultSynchronous = true;
    private T _result = null;

    public boolean getIsResultSynchronous()
    {
        return _isResultSynchronous;
    }

    /**
     * Requires setResultLoadFunction first, because the function field starts null.
     */
    public void getResultAsync(AsyncResultListener<T> resultListener)
    {
        _function.invoke(resultListener);
    }

    public T getResultSynchronous()
    {
        return _result;
    }

    /**
     * Calling this after setResultLoadFunction makes the result synchronous again, but the old
     * function is kept.
     */
    public void setResult(T result)
    {
        _result = result;
        _isResultSynchronous = true;
    }

    public void setResultLoadFunction(FunctionR0I1<AsyncResultListener<T>> function)
    {
        _function = function;
        _isResultSynchronous = false;
    }
}
