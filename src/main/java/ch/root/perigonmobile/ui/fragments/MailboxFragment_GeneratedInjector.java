/*
 * Declares the hook through which a component injects a MailboxFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface MailboxFragment_GeneratedInjector {
  void injectMailboxFragment(MailboxFragment mailboxFragment);
}
