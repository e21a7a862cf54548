package ch.root.perigonmobile.ui.fragments;

/**
 * Injector for {@link NoteListStandaloneFragment}.
 */
public interface NoteListStandaloneFragment_GeneratedInjector {
  /**
   * Injects members into {@link NoteListStandaloneFragment}
   */
  void injectNoteListStandaloneFragment(NoteListStandaloneFragment fragment);
}
