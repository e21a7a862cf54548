package ch.root.perigonmobile.util.contact;

/**
 * One way of reaching a contact, with a question for confirming the action before invokeContact
 * performs it.
 */
public interface ContactInvocationStrategy
{
    /**
     * Gets the contact to which the strategy would invoke.
     *
     * @return The contact information, e.g. a phone number.
     */
    String getContact();

    /**
     * Gets a question, appropriate for the strategy, to confirm the invocation.
     *
     * @return A question, to confirm, e.g. something like "Do you want to call {@link #getContact()} now?"
     */
    String getInvocationQuestion();

    /**
     * Invokes the strategy process.
     */
    void invokeContact();
}
