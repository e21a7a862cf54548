/*
 * Declares the typed view holder for the numeric_input layout: a TextInputEditText for the value,
 * a subtitle text view and the surrounding TextInputLayout. It also holds two bindable inputs, a
 * NumericInput item and a NumericCommitTextHandler. Subclasses implement the abstract setters that
 * push these into the views; the getters return what was last stored. Instances come from the
 * static inflate overloads or from bind on an already inflated view, with DataBindingUtil's
 * default component when none is given.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.NumericCommitTextHandler;
import ch.root.perigonmobile.vo.ui.NumericInput;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public abstract class NumericInputBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText editTextNumericInputValue;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Null until setItem is called; getItem returns it as stored.
   */
  @Bindable
  protected NumericInput mItem;

  /**
   * Kept separate from the item so the handler can be swapped without replacing the displayed
   * input.
   */
  @Bindable
  protected NumericCommitTextHandler mClickHandler;

  /**
   * Views arrive already looked up from the inflated numeric_input tree; _localFieldCount is the
   * number of observable slots the subclass uses.
   */
  protected NumericInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText editTextNumericInputValue, TextView subTitle,
      TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextNumericInputValue = editTextNumericInputValue;
    this.subTitle = subTitle;
    this.textInputLayout = textInputLayout;
  }

  /**
   * Implementations store the item and schedule a rebind instead of updating views inside this
   * call.
   */
  public abstract void setItem(@Nullable NumericInput item);

  @Nullable
  public NumericInput getItem() {
    return mItem;
  }

  /**
   * Like setItem, implementations store the handler and schedule a rebind.
   */
  public abstract void setClickHandler(@Nullable NumericCommitTextHandler clickHandler);

  @Nullable
  public NumericCommitTextHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static NumericInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NumericInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal creates the binding registered for numeric_input;
    // with attachToRoot true the new view is added to root.
    return (NumericInputBinding)inflateInternal(inflater, R.layout.numeric_input, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NumericInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NumericInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // container.
    return (NumericInputBinding)inflateInternal(inflater, R.layout.numeric_input, null, false, bindingComponent);
  }

  @NonNull
  public static NumericInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NumericInputBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from numeric_input; the layout id selects the binding class.
    return (NumericInputBinding)bind(bindingComponent, view, R.layout.numeric_input);
  }
}
