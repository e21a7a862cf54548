package ch.root.perigonmobile.ui.fragments;

/**
 * Injector for {@link NoteListFragment}.
 */
public interface NoteListFragment_GeneratedInjector {
  /**
   * Injects members into {@link NoteListFragment}
   */
  void injectNoteListFragment(NoteListFragment fragment);
}
