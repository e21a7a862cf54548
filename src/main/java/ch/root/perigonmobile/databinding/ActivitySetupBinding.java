/*
 * Declares the typed binding for the setup screen layout: final references to ten views, among
 * them three buttons, a version text view, a placeholder frame and two constraint barriers, plus
 * two bindable values, a SetupClickHandler and a SetupViewModel. The subclass assigns the views,
 * implements both setters and wires the buttons to the click handler. Callers obtain an instance
 * through inflate or bind on activity_setup and then set both values.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.ui.clickhandler.SetupClickHandler;
import ch.root.perigonmobile.viewmodel.SetupViewModel;

public abstract class ActivitySetupBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrierBottomInformation;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrierBottomPlaceHolder;
    @NonNull
    public final android.widget.Button buttonProblemDiagnosis;
    @NonNull
    public final android.widget.Button buttonSetupRemoteMaintenance;
    @NonNull
    public final android.widget.Button buttonSetupSettings;
    @NonNull
    public final android.widget.FrameLayout framelayoutSetupPlaceholder;
    @NonNull
    public final android.widget.LinearLayout linearLayoutFooter;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollviewSetupScrollcontainer;
    @NonNull
    public final android.widget.TextView textViewCopyright;
    @NonNull
    public final android.widget.TextView textViewVersion;
    /**
     * Both bindable fields are written only by the subclass setters. Each getter returns the last
     * value set, or null before any set.
     */
    @Bindable
    protected SetupClickHandler mClickHandler;
    @Bindable
    protected SetupViewModel mViewModel;

    /**
     * The base constructor takes the component and root and reserves _localFieldCount observable
     * slots. The views arrive already resolved and are stored once.
     */
    protected ActivitySetupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierBottomInformation
        , androidx.constraintlayout.widget.Barrier barrierBottomPlaceHolder
        , android.widget.Button buttonProblemDiagnosis
        , android.widget.Button buttonSetupRemoteMaintenance
        , android.widget.Button buttonSetupSettings
        , android.widget.FrameLayout framelayoutSetupPlaceholder
        , android.widget.LinearLayout linearLayoutFooter
        , androidx.core.widget.NestedScrollView scrollviewSetupScrollcontainer
        , android.widget.TextView textViewCopyright
        , android.widget.TextView textViewVersion
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierBottomInformation = barrierBottomInformation;
        this.barrierBottomPlaceHolder = barrierBottomPlaceHolder;
        this.buttonProblemDiagnosis = buttonProblemDiagnosis;
        this.buttonSetupRemoteMaintenance = buttonSetupRemoteMaintenance;
        this.buttonSetupSettings = buttonSetupSettings;
        this.framelayoutSetupPlaceholder = framelayoutSetupPlaceholder;
        this.linearLayoutFooter = linearLayoutFooter;
        this.scrollviewSetupScrollcontainer = scrollviewSetupScrollcontainer;
        this.textViewCopyright = textViewCopyright;
        this.textViewVersion = textViewVersion;
    }
    /**
     * In the subclass, a new click handler does not rebind the buttons. The listeners read the
     * current handler each time a button is clicked.
     */
    public abstract void setClickHandler(@Nullable SetupClickHandler clickHandler);
    @Nullable
    public SetupClickHandler getClickHandler() {
        return mClickHandler;
    }
    public abstract void setViewModel(@Nullable SetupViewModel viewModel);
    @Nullable
    public SetupViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Omitting the component makes the call use DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates activity_setup, attaches it to root only when attachToRoot is
        // true, and returns its binding cast to this type.
        return (ActivitySetupBinding)inflateInternal(inflater, ch.root.perigonmobile.R.layout.activity_setup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view itself.
        return (ActivitySetupBinding)inflateInternal(inflater, ch.root.perigonmobile.R.layout.activity_setup, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySetupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated activity_setup; the lookup by that layout id
        // yields this binding.
        return (ActivitySetupBinding)bind(bindingComponent, view, ch.root.perigonmobile.R.layout.activity_setup);
    }
}
