/*
 * Carries either data or an error, together with a failed flag. The one-argument constructors set
 * the flag to false for data and to true for an error.
 */
package ch.root.perigonmobile.vo;

public class Response<T> {

    private final boolean _failed;
    private final T _data;
    private final ch.root.perigonmobile.vo.error.Error _error;

    public Response(T data) {
        this(data, false, null);
    }

    public Response(ch.root.perigonmobile.vo.error.Error error) {
        this(null,true, error);
    }

    /**
     * The failed flag is taken as given here and is not derived from whether error is null.
     */
    public Response(T data, boolean failed, ch.root.perigonmobile.vo.error.Error error) {
        _data = data;
        _failed = failed;
        _error = error;
    }

    public T getData() {
        return _data;
    }

    public boolean isFailed() {
        return _failed;
    }

    public ch.root.perigonmobile.vo.error.Error getError() {
        return _error;
    }

}
