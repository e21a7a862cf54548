/*
 * Declares the binding for the fragment_note_detail layout. It has ten typed view references and
 * three bindable inputs: a NoteDetailViewModel and two click listeners for picking the valid-from
 * and valid-through dates. It offers the same inflate and bind overloads as the other bindings.
 * The setters are abstract, so a subclass stores the inputs, while the getters here only read the
 * protected fields.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.NoteDetailViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentNoteDetailBinding extends ViewDataBinding {
  /**
   * This field has the same simple name as its type android.widget.ScrollView. Where a bare name
   * could mean either, Java reads it as the variable, so code here needs the qualified type name.
   */
  @NonNull
  public final ScrollView ScrollView;

  @NonNull
  public final SwitchMaterial editBooleanIsImportant;

  @NonNull
  public final TextInputLayout editDateValidFrom;

  @NonNull
  public final TextInputLayout editDateValidThru;

  @NonNull
  public final TextInputLayout noteDetailNoteText;

  @NonNull
  public final TextInputEditText noteDetailNoteTextEdit;

  @NonNull
  public final Spinner spinnerNoteGroup;

  @NonNull
  public final TextView spinnerNoteGroupInputLabel;

  @NonNull
  public final TextView textViewNoteCreatedOn;

  @NonNull
  public final TextView textViewNoteCreator;

  @Bindable
  protected NoteDetailViewModel mViewModel;

  @Bindable
  protected OnClickListener mPickValidFromDateListener;

  @Bindable
  protected OnClickListener mPickValidThroughDateListener;

  protected FragmentNoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView ScrollView, SwitchMaterial editBooleanIsImportant,
      TextInputLayout editDateValidFrom, TextInputLayout editDateValidThru,
      TextInputLayout noteDetailNoteText, TextInputEditText noteDetailNoteTextEdit,
      Spinner spinnerNoteGroup, TextView spinnerNoteGroupInputLabel, TextView textViewNoteCreatedOn,
      TextView textViewNoteCreator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ScrollView = ScrollView;
    this.editBooleanIsImportant = editBooleanIsImportant;
    this.editDateValidFrom = editDateValidFrom;
    this.editDateValidThru = editDateValidThru;
    this.noteDetailNoteText = noteDetailNoteText;
    this.noteDetailNoteTextEdit = noteDetailNoteTextEdit;
    this.spinnerNoteGroup = spinnerNoteGroup;
    this.spinnerNoteGroupInputLabel = spinnerNoteGroupInputLabel;
    this.textViewNoteCreatedOn = textViewNoteCreatedOn;
    this.textViewNoteCreator = textViewNoteCreator;
  }

  /**
   * A subclass must implement this to store the value; getViewModel returns whatever mViewModel
   * holds, which is null until something is stored.
   */
  public abstract void setViewModel(@Nullable NoteDetailViewModel viewModel);

  @Nullable
  public NoteDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same contract for the listener behind the valid-from date; the getter returns null until a
   * subclass stores one.
   */
  public abstract void setPickValidFromDateListener(@Nullable OnClickListener pickValidFromDateListener);

  @Nullable
  public OnClickListener getPickValidFromDateListener() {
    return mPickValidFromDateListener;
  }

  /**
   * Same contract for the valid-through date listener.
   */
  public abstract void setPickValidThroughDateListener(
      @Nullable OnClickListener pickValidThroughDateListener);

  @Nullable
  public OnClickListener getPickValidThroughDateListener() {
    return mPickValidThroughDateListener;
  }

  @NonNull
  public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
    // deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteDetailBinding>inflateInternal(inflater, R.layout.fragment_note_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the inflated view comes back unattached.
    return ViewDataBinding.<FragmentNoteDetailBinding>inflateInternal(inflater, R.layout.fragment_note_detail, null, false, component);
  }

  public static FragmentNoteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_note_detail layout, since the base result is cast to
    // this type.
    return (FragmentNoteDetailBinding)bind(component, view, R.layout.fragment_note_detail);
  }
}
