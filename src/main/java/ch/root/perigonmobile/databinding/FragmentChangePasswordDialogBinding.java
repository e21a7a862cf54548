/*
 * Declares the view references and bindable variables for the change-password dialog layout: old,
 * new and confirm password fields with their input layouts and error texts, accept and discard
 * buttons, a nested loading-state binding, and header and hint texts. The view model, resource and
 * click handler are kept in protected fields with public getters, while their setters are
 * abstract, so a concrete subclass decides how each assignment is stored and rebound. The static
 * inflate and bind methods create instances against the fragment_change_password_dialog layout.
 * The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ChangePasswordClickHandler;
import ch.root.perigonmobile.viewmodel.ChangePasswordViewModel;
import ch.root.perigonmobile.vo.Resource;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentChangePasswordDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button changePasswordButtonAccept;

  @NonNull
  public final Button changePasswordButtonDiscard;

  /**
   * This is a nested binding for an included loading-state layout, not a plain view, so its own
   * views and variables are reached through it.
   */
  @NonNull
  public final LoadingStateBinding changePasswordLoadingState;

  @NonNull
  public final TextInputEditText changePasswordNew;

  @NonNull
  public final TextInputEditText changePasswordNewConfirm;

  @NonNull
  public final TextInputEditText changePasswordOld;

  @NonNull
  public final TextView textErrorNewPassword;

  @NonNull
  public final TextView textErrorNewPasswordConfirm;

  @NonNull
  public final TextView textErrorOldPassword;

  @NonNull
  public final TextInputLayout textinputlayoutChangePasswordNew;

  @NonNull
  public final TextInputLayout textinputlayoutChangePasswordNewConfirm;

  @NonNull
  public final TextInputLayout textinputlayoutChangePasswordOld;

  @NonNull
  public final TextView textviewChangePasswordHeader;

  @NonNull
  public final TextView textviewChangePasswordHint;

  /**
   * Read back by getViewModel but written only by the subclass's setViewModel implementation.
   */
  @Bindable
  protected ChangePasswordViewModel mViewModel;

  /**
   * Resource is used as a raw type here, so no element type is checked when it is set or read.
   */
  @Bindable
  protected Resource mResource;

  @Bindable
  protected ChangePasswordClickHandler mClickHandler;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding; each view argument is stored in the
   * matching final field, so the caller must pass them in this exact order.
   */
  protected FragmentChangePasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button changePasswordButtonAccept, Button changePasswordButtonDiscard,
      LoadingStateBinding changePasswordLoadingState, TextInputEditText changePasswordNew,
      TextInputEditText changePasswordNewConfirm, TextInputEditText changePasswordOld,
      TextView textErrorNewPassword, TextView textErrorNewPasswordConfirm,
      TextView textErrorOldPassword, TextInputLayout textinputlayoutChangePasswordNew,
      TextInputLayout textinputlayoutChangePasswordNewConfirm,
      TextInputLayout textinputlayoutChangePasswordOld, TextView textviewChangePasswordHeader,
      TextView textviewChangePasswordHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePasswordButtonAccept = changePasswordButtonAccept;
    this.changePasswordButtonDiscard = changePasswordButtonDiscard;
    this.changePasswordLoadingState = changePasswordLoadingState;
    this.changePasswordNew = changePasswordNew;
    this.changePasswordNewConfirm = changePasswordNewConfirm;
    this.changePasswordOld = changePasswordOld;
    this.textErrorNewPassword = textErrorNewPassword;
    this.textErrorNewPasswordConfirm = textErrorNewPasswordConfirm;
    this.textErrorOldPassword = textErrorOldPassword;
    this.textinputlayoutChangePasswordNew = textinputlayoutChangePasswordNew;
    this.textinputlayoutChangePasswordNewConfirm = textinputlayoutChangePasswordNewConfirm;
    this.textinputlayoutChangePasswordOld = textinputlayoutChangePasswordOld;
    this.textviewChangePasswordHeader = textviewChangePasswordHeader;
    this.textviewChangePasswordHint = textviewChangePasswordHint;
  }

  public abstract void setViewModel(@Nullable ChangePasswordViewModel viewModel);

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  public abstract void setClickHandler(@Nullable ChangePasswordClickHandler clickHandler);

  @Nullable
  public ChangePasswordClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static FragmentChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view is inflated without being added to root, and root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates fragment_change_password_dialog and returns the binding created for
    // it, typed through the explicit type parameter.
    return ViewDataBinding.<FragmentChangePasswordDialogBinding>inflateInternal(inflater, R.layout.fragment_change_password_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, since the overload below passes null and false on to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePasswordDialogBinding>inflateInternal(inflater, R.layout.fragment_change_password_dialog, null, false, component);
  }

  public static FragmentChangePasswordDialogBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePasswordDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create for view, and the result is cast to
    // this type.
    return (FragmentChangePasswordDialogBinding)bind(component, view, R.layout.fragment_change_password_dialog);
  }
}
