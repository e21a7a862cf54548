/*
 * Declares the data binding for the custom recurrence layout. Seven weekday check boxes, an
 * interval EditText and spinners for frequency and day of month are exposed as final fields. The
 * single bindable variable is a CustomRecurrenceViewModel, and its setter is left to an
 * implementing subclass. The short inflate and bind overloads delegate to the long ones using
 * DataBindingUtil's default component, which load R.layout.fragment_custom_recurrence.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.recurrence.CustomRecurrenceViewModel;

public abstract class FragmentCustomRecurrenceBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxFriday;

  @NonNull
  public final CheckBox checkBoxMonday;

  @NonNull
  public final CheckBox checkBoxSaturday;

  @NonNull
  public final CheckBox checkBoxSunday;

  @NonNull
  public final CheckBox checkBoxThursday;

  @NonNull
  public final CheckBox checkBoxTuesday;

  @NonNull
  public final CheckBox checkBoxWednesday;

  @NonNull
  public final EditText editTextInterval;

  @NonNull
  public final AppCompatSpinner spinnerDayOfMonth;

  @NonNull
  public final AppCompatSpinner spinnerFrequency;

  @Bindable
  protected CustomRecurrenceViewModel mViewModel;

  /**
   * The view parameters are ordered alphabetically by name, not by weekday, so an implementation
   * must pass the views in exactly this order. Swapping two CheckBox arguments would still compile
   * but would bind the wrong days.
   */
  protected FragmentCustomRecurrenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBoxFriday, CheckBox checkBoxMonday,
      CheckBox checkBoxSaturday, CheckBox checkBoxSunday, CheckBox checkBoxThursday,
      CheckBox checkBoxTuesday, CheckBox checkBoxWednesday, EditText editTextInterval,
      AppCompatSpinner spinnerDayOfMonth, AppCompatSpinner spinnerFrequency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxFriday = checkBoxFriday;
    this.checkBoxMonday = checkBoxMonday;
    this.checkBoxSaturday = checkBoxSaturday;
    this.checkBoxSunday = checkBoxSunday;
    this.checkBoxThursday = checkBoxThursday;
    this.checkBoxTuesday = checkBoxTuesday;
    this.checkBoxWednesday = checkBoxWednesday;
    this.editTextInterval = editTextInterval;
    this.spinnerDayOfMonth = spinnerDayOfMonth;
    this.spinnerFrequency = spinnerFrequency;
  }

  /**
   * getViewModel reads the protected field, so an implementation must store the value there; until
   * it does, getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable CustomRecurrenceViewModel viewModel);

  @Nullable
  public CustomRecurrenceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the layout params still come from root but the
    // view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @NonNull
  @Deprecated
  public static FragmentCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomRecurrenceBinding>inflateInternal(inflater, R.layout.fragment_custom_recurrence, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @NonNull
  @Deprecated
  public static FragmentCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentCustomRecurrenceBinding>inflateInternal(inflater, R.layout.fragment_custom_recurrence, null, false, component);
  }

  @NonNull
  public static FragmentCustomRecurrenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBindingUtil class to avoid a hard dependency on the databinding module.
   */
  @NonNull
  @Deprecated
  public static FragmentCustomRecurrenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout. The cast is needed because the base
    // bind returns ViewDataBinding.
    return (FragmentCustomRecurrenceBinding)bind(component, view, R.layout.fragment_custom_recurrence);
  }
}
