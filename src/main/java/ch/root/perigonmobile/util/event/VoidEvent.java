package ch.root.perigonmobile.util.event;

/**
 * Event without data that is passed to handlers until one of them reports it as handled.
 */
public final class VoidEvent extends EventCore {

    /**
     * A handler that returns false keeps the event pending, so a later handler still gets a turn.
     */
    public void ifUnhandled(EventHandler eventHandler) {
        if (!isHandled()) {
            if (eventHandler.handleEvent()) {
                setHandled();
            }
        }
    }

    public interface EventHandler {
        boolean handleEvent();
    }
}
