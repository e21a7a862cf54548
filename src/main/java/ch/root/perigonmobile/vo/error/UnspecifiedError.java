/*
 * Immutable Error whose action id, message id and detail text are all supplied by the caller,
 * unlike the fixed enum constants.
 */
package ch.root.perigonmobile.vo.error;

public final class UnspecifiedError implements Error {

    private final int _actionResId;

    private final int _messageResId;

    private final String _detail;

    /**
     * No check is made; detail may be null and is returned unchanged.
     */
    public UnspecifiedError(int actionResId, int messageResId, String detail) {
        _actionResId = actionResId;
        _messageResId = messageResId;
        _detail = detail;
    }

    @Override
    public String getDetail() {
        return _detail;
    }

    @Override
    public int getActionResId() {
        return _actionResId;
    }

    @Override
    public int getMessageResId() {
        return _messageResId;
    }
}
