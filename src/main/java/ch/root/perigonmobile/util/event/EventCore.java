/*
 * Holds the handled flag for events; it starts false and nothing here resets it.
 */
package ch.root.perigonmobile.util.event;

class EventCore {
    private boolean _handled;

    boolean isHandled() {
        return _handled;
    }

    void setHandled() {
        _handled = true;
    }
}
