/*
 * Declares the typed handle for the standalone note-list layout. It holds the layout's views as
 * final fields and two bindable variables, a NoteListViewModel and a Resource, which a concrete
 * subclass turns into view state. Callers get an instance from the inflate or bind factories and
 * then call the setters. The getters only return what was last stored.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.NoteListViewModel;
import ch.root.perigonmobile.vo.Resource;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentNoteListStandaloneBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButtonNewNote;

  @NonNull
  public final FrameLayout framelayoutNotesRecyclerview;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noteListStandaloneContent;

  @NonNull
  public final RecyclerView recyclerviewNote;

  @NonNull
  public final View viewCardStandardDivider;

  /**
   * Null until setViewModel runs. The setter is abstract, so storing the value and rebinding are
   * left to the subclass.
   */
  @Bindable
  protected NoteListViewModel mViewModel;

  /**
   * Null until setResource runs, and handled by the subclass in the same way as mViewModel.
   */
  @Bindable
  protected Resource mResource;

  protected FragmentNoteListStandaloneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton floatingActionButtonNewNote,
      FrameLayout framelayoutNotesRecyclerview, TextView message,
      LinearLayout noteListStandaloneContent, RecyclerView recyclerviewNote,
      View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButtonNewNote = floatingActionButtonNewNote;
    this.framelayoutNotesRecyclerview = framelayoutNotesRecyclerview;
    this.message = message;
    this.noteListStandaloneContent = noteListStandaloneContent;
    this.recyclerviewNote = recyclerviewNote;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setViewModel(@Nullable NoteListViewModel viewModel);

  @Nullable
  public NoteListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root is still passed on, but
   * the inflated view is not added to it.
   */
  @NonNull
  public static FragmentNoteListStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end here, so the layout id used for this handle is fixed in this method and
   * in the root-less overload below.
   */
  @NonNull
  @Deprecated
  public static FragmentNoteListStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteListStandaloneBinding>inflateInternal(inflater, R.layout.fragment_note_list_standalone, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: the overload below passes a null root and false, so the returned root
   * view is unattached.
   */
  @NonNull
  public static FragmentNoteListStandaloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteListStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteListStandaloneBinding>inflateInternal(inflater, R.layout.fragment_note_list_standalone, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from fragment_note_list_standalone instead of inflating
   * a new one. The result is annotated nullable.
   */
  @Nullable
  public static FragmentNoteListStandaloneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static FragmentNoteListStandaloneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNoteListStandaloneBinding)bind(component, view, R.layout.fragment_note_list_standalone);
  }
}
