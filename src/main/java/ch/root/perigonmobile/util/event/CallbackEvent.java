/*
 * Wraps a callback executor and records whether call has ever run it; call may run more than once.
 */
package ch.root.perigonmobile.util.event;

public class CallbackEvent<T> {
    private final CallbackExecutor<T> _executor;

    private boolean _unhandled = true;

    public CallbackEvent(CallbackExecutor<T> executor) {
        _executor = executor;
    }

    public void call(T callback) {
        // Marked before running, so the event counts as handled even if the executor throws.
        _unhandled = false;
        _executor.call(callback);
    }

    public boolean isUnhandled() {
        return _unhandled;
    }

    public interface CallbackExecutor<T> {
        void call(T callback);
    }
}
