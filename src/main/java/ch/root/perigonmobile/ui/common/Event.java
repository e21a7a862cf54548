package ch.root.perigonmobile.ui.common;

/**
 * Wraps a value so getContentIfNotHandled yields it once; later calls return null until
 * setHasBeenHandled(false) re-arms it.
 */
public class Event<T> {

    private boolean _hasBeenHandled = false;
    private T _content;

    /**
     * Creates an event.
     *
     * @param content The content to handle in the UI.
     */
    public Event(T content) {
        this._content = content;
    }

    public void setHasBeenHandled(boolean hasBeenHandled) {
        _hasBeenHandled = hasBeenHandled;
    }

    /**
     * Returns the content and prevents its use again.
     */
    public T getContentIfNotHandled() {
        if (_hasBeenHandled) {
            return null;
        } else {
            _hasBeenHandled = true;
            return _content;
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    private T peekContent() {
        return _content;
    }
}
