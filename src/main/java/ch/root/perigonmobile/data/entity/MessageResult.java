package ch.root.perigonmobile.data.entity;

/**
 * Filled only by deserialization. Nothing here assigns the arrays.
 */
public class MessageResult {
    // region Fields
    private Message[] Messages;
    private Recipient[] Recipients;
    // endregion

    // region Public Methods
    public Message[] getMessages() {
        return Messages;
    }

    public Recipient[] getRecipients() {
        return Recipients;
    }
    // endregion
}
