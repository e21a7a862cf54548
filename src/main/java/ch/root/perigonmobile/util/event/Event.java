package ch.root.perigonmobile.util.event;

/**
 * Holds data that is passed to handlers until one of them reports it as handled.
 */
public final class Event<T> extends EventCore {
    private T _data;

    public Event(T data) {
        _data = data;
    }

    // Releases the data once the event has been handled
    @Override
    void setHandled() {
        super.setHandled();
        _data = null;
    }

    /**
     * Data is passed to handlers only while the event is unhandled. A handler that returns false
     * leaves the event for the next handler.
     */
    public void ifUnhandled(EventHandler<T> eventHandler) {
        if (!isHandled()) {
            if (eventHandler.handleEvent(_data)) {
                setHandled();
            }
        }
    }

    public interface EventHandler<T> {
        boolean handleEvent(T data);
    }
}
