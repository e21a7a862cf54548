/*
 * Exposes the notes card's list, its FrameLayout container and a divider as typed fields. It also
 * declares four bindable variables: a subtitle string, a Resource, a CardHeaderClickHandler and a
 * NoteListViewModel. Instances come from the inflate overloads, which build R.layout.card_notes,
 * or from bind on an existing view of that layout; every path ends in ViewDataBinding's
 * inflateInternal or bind. Each setter is abstract, so a concrete subclass decides how the value
 * reaches the views, and each getter returns the matching protected field.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.CardHeaderClickHandler;
import ch.root.perigonmobile.viewmodel.NoteListViewModel;
import ch.root.perigonmobile.vo.Resource;

public abstract class CardNotesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout framelayoutNotesRecyclerview;

  @NonNull
  public final RecyclerView recyclerviewNote;

  @NonNull
  public final View viewCardStandardDivider;

  @Bindable
  protected String mCardSubtitle;

  @Bindable
  protected Resource mResource;

  @Bindable
  protected CardHeaderClickHandler mClickHandler;

  @Bindable
  protected NoteListViewModel mViewModel;

  /**
   * Only stores the resolved views. The four variables start null and are filled through their
   * setters.
   */
  protected CardNotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framelayoutNotesRecyclerview, RecyclerView recyclerviewNote,
      View viewCardStandardDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayoutNotesRecyclerview = framelayoutNotesRecyclerview;
    this.recyclerviewNote = recyclerviewNote;
    this.viewCardStandardDivider = viewCardStandardDivider;
  }

  public abstract void setCardSubtitle(@Nullable String cardSubtitle);

  @Nullable
  public String getCardSubtitle() {
    return mCardSubtitle;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  /**
   * Abstract like the other setters, and null is accepted.
   */
  public abstract void setClickHandler(@Nullable CardHeaderClickHandler clickHandler);

  @Nullable
  public CardHeaderClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable NoteListViewModel viewModel);

  @Nullable
  public NoteListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CardNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the
    // returned view itself.
    return ViewDataBinding.<CardNotesBinding>inflateInternal(inflater, R.layout.card_notes, root, attachToRoot, component);
  }

  @NonNull
  public static CardNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view tree is detached.
    return ViewDataBinding.<CardNotesBinding>inflateInternal(inflater, R.layout.card_notes, null, false, component);
  }

  public static CardNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardNotesBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing card_notes view. The cast narrows the
    // base-typed result.
    return (CardNotesBinding)bind(component, view, R.layout.card_notes);
  }
}
