/*
 * Declares the hook through which a component injects an ImportantNoticeFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface ImportantNoticeFragment_GeneratedInjector {
  void injectImportantNoticeFragment(ImportantNoticeFragment importantNoticeFragment);
}
