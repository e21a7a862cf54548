package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonLoginLogin;
    @NonNull
    public final android.widget.ImageView imageviewLoginLogo;
    @NonNull
    public final android.widget.LinearLayout layoutButtonProgress;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText loginPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText loginUsername;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textinputlayoutLoginPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textinputlayoutLoginUsername;
    @Bindable
    protected ch.root.perigonmobile.vo.Resource mOidcFlow;
    @Bindable
    protected ch.root.perigonmobile.vo.Resource mAuthenticationResource;
    @Bindable
    protected ch.root.perigonmobile.ui.clickhandler.LoginClickHandler mClickHandler;
    @Bindable
    protected ch.root.perigonmobile.viewmodel.LoginViewModel mViewModel;
    @Bindable
    protected ch.root.perigonmobile.vo.Resource mAuthorizationMethod;

    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonLoginLogin
        , android.widget.ImageView imageviewLoginLogo
        , android.widget.LinearLayout layoutButtonProgress
        , com.google.android.material.textfield.TextInputEditText loginPassword
        , com.google.android.material.textfield.TextInputEditText loginUsername
        , com.google.android.material.textfield.TextInputLayout textinputlayoutLoginPassword
        , com.google.android.material.textfield.TextInputLayout textinputlayoutLoginUsername
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLoginLogin = buttonLoginLogin;
        this.imageviewLoginLogo = imageviewLoginLogo;
        this.layoutButtonProgress = layoutButtonProgress;
        this.loginPassword = loginPassword;
        this.loginUsername = loginUsername;
        this.textinputlayoutLoginPassword = textinputlayoutLoginPassword;
        this.textinputlayoutLoginUsername = textinputlayoutLoginUsername;
    }

    public abstract void setOidcFlow(@Nullable ch.root.perigonmobile.vo.Resource oidcFlow);

    @Nullable
    public ch.root.perigonmobile.vo.Resource getOidcFlow() {
        return mOidcFlow;
    }

    public abstract void setAuthenticationResource(@Nullable ch.root.perigonmobile.vo.Resource authenticationResource);

    @Nullable
    public ch.root.perigonmobile.vo.Resource getAuthenticationResource() {
        return mAuthenticationResource;
    }

    public abstract void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.LoginClickHandler clickHandler);

    @Nullable
    public ch.root.perigonmobile.ui.clickhandler.LoginClickHandler getClickHandler() {
        return mClickHandler;
    }

    public abstract void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.LoginViewModel viewModel);

    @Nullable
    public ch.root.perigonmobile.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setAuthorizationMethod(@Nullable ch.root.perigonmobile.vo.Resource authorizationMethod);

    @Nullable
    public ch.root.perigonmobile.vo.Resource getAuthorizationMethod() {
        return mAuthorizationMethod;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.fragment_login, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.fragment_login, null, false, component);
    }

    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginBinding)bind(component, view, ch.root.perigonmobile.R.layout.fragment_login);
    }
}
