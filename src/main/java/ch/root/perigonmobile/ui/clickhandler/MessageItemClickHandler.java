package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.MessageItem;

/**
 * Callback for message item clicks
 */
public interface MessageItemClickHandler {
    /**
     * Single abstract method, so a lambda can serve as the handler.
     */
    void onMessageItemClicked(MessageItem messageItem);
}
