package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonSettingsCancel;
    @NonNull
    public final android.widget.Button buttonSettingsSave;
    @NonNull
    public final android.widget.ImageView imageviewInitialsetupLogo;
    @NonNull
    public final android.widget.CheckBox rememberUsername;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText textinputedittextInitialSetupPhoneNumber;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText textinputedittextInitialSetupServiceAddress;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textinputlayoutInitialsetupPhonenumber;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textinputlayoutInitialsetupServiceadress;
    @NonNull
    public final android.widget.TextView textviewInitialsetupHeadline;
    @NonNull
    public final android.widget.TextView textviewInitialsetupPhonenumberHelpertext;
    @NonNull
    public final android.widget.TextView textviewInitialsetupServiceadressHelpertext;
    @Bindable
    protected ch.root.perigonmobile.ui.clickhandler.SettingsClickHandler mClickHandler;
    @Bindable
    protected ch.root.perigonmobile.viewmodel.SettingsViewModel mViewModel;

    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonSettingsCancel
        , android.widget.Button buttonSettingsSave
        , android.widget.ImageView imageviewInitialsetupLogo
        , android.widget.CheckBox rememberUsername
        , com.google.android.material.textfield.TextInputEditText textinputedittextInitialSetupPhoneNumber
        , com.google.android.material.textfield.TextInputEditText textinputedittextInitialSetupServiceAddress
        , com.google.android.material.textfield.TextInputLayout textinputlayoutInitialsetupPhonenumber
        , com.google.android.material.textfield.TextInputLayout textinputlayoutInitialsetupServiceadress
        , android.widget.TextView textviewInitialsetupHeadline
        , android.widget.TextView textviewInitialsetupPhonenumberHelpertext
        , android.widget.TextView textviewInitialsetupServiceadressHelpertext
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSettingsCancel = buttonSettingsCancel;
        this.buttonSettingsSave = buttonSettingsSave;
        this.imageviewInitialsetupLogo = imageviewInitialsetupLogo;
        this.rememberUsername = rememberUsername;
        this.textinputedittextInitialSetupPhoneNumber = textinputedittextInitialSetupPhoneNumber;
        this.textinputedittextInitialSetupServiceAddress = textinputedittextInitialSetupServiceAddress;
        this.textinputlayoutInitialsetupPhonenumber = textinputlayoutInitialsetupPhonenumber;
        this.textinputlayoutInitialsetupServiceadress = textinputlayoutInitialsetupServiceadress;
        this.textviewInitialsetupHeadline = textviewInitialsetupHeadline;
        this.textviewInitialsetupPhonenumberHelpertext = textviewInitialsetupPhonenumberHelpertext;
        this.textviewInitialsetupServiceadressHelpertext = textviewInitialsetupServiceadressHelpertext;
    }

    public abstract void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.SettingsClickHandler clickHandler);

    @Nullable
    public ch.root.perigonmobile.ui.clickhandler.SettingsClickHandler getClickHandler() {
        return mClickHandler;
    }

    public abstract void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.SettingsViewModel viewModel);

    @Nullable
    public ch.root.perigonmobile.viewmodel.SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.fragment_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.fragment_settings, null, false, component);
    }

    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSettingsBinding)bind(component, view, ch.root.perigonmobile.R.layout.fragment_settings);
    }
}
