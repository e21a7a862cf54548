/*
 * Declares the typed binding for the medication import layout: final references to five of its
 * views plus the bindable view model, and static inflate and bind entry points. The concrete
 * subclass receives the resolved views, supplies setViewModel and reacts to view model changes.
 * Callers get an instance from inflate or bind and then set the view model.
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

import ch.root.perigonmobile.viewmodel.MedicationImportViewModel;

public abstract class ActivityMedicationImportBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.TextView birthDate;
    @NonNull
    public final android.widget.TextView customerName;
    @NonNull
    public final android.widget.FrameLayout frameLayoutMedicationContentPlaceholder;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Written only by the subclass's setViewModel. getViewModel returns the last value set, or
     * null before any set.
     */
    @Bindable
    protected MedicationImportViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve; the subclass
     * passes the number of LiveData fields it watches. The views arrive already resolved and are
     * stored once in final fields.
     */
    protected ActivityMedicationImportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.TextView birthDate
        , android.widget.TextView customerName
        , android.widget.FrameLayout frameLayoutMedicationContentPlaceholder
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.birthDate = birthDate;
        this.customerName = customerName;
        this.frameLayoutMedicationContentPlaceholder = frameLayoutMedicationContentPlaceholder;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable MedicationImportViewModel viewModel);
    @Nullable
    public MedicationImportViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityMedicationImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMedicationImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates activity_medication_import, attaches it to root only when
        // attachToRoot is true, and returns its binding. The cast holds because this layout's
        // binding is of this type.
        return (ActivityMedicationImportBinding)inflateInternal(inflater, ch.root.perigonmobile.R.layout.activity_medication_import, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMedicationImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMedicationImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and does not attach, so the caller receives the detached root view
        // through the binding and must place it, for example as the activity content.
        return (ActivityMedicationImportBinding)inflateInternal(inflater, ch.root.perigonmobile.R.layout.activity_medication_import, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMedicationImportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMedicationImportBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated activity_medication_import; the lookup by that
        // layout id produces the binding.
        return (ActivityMedicationImportBinding)bind(bindingComponent, view, ch.root.perigonmobile.R.layout.activity_medication_import);
    }
}
