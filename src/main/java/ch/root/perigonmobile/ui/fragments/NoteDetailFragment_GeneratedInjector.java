package ch.root.perigonmobile.ui.fragments;

/**
 * Injector for {@link NoteDetailFragment}.
 */
public interface NoteDetailFragment_GeneratedInjector {
  /**
   * Injects members into {@link NoteDetailFragment}
   */
  void injectNoteDetailFragment(NoteDetailFragment fragment);
}
