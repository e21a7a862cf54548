/*
 * Declares the views and the view-model variable for the item_main_navigation_status layout, so
 * callers can inflate it or wrap an existing view and get a typed handle. The image button is the
 * only view exposed here. setViewModel is left to a subclass, which must store the model and
 * trigger the rebind; getViewModel just returns the stored field. Each inflate and bind overload
 * without a component passes DataBindingUtil's default component to its deprecated counterpart,
 * which does the work.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.EmergencyModeViewModel;

public abstract class ItemMainNavigationStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView button;
    @Bindable
    protected EmergencyModeViewModel mViewModel;

    protected ItemMainNavigationStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView button) {
        // _localFieldCount tells the base class how many observer slots the subclass will use.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(@Nullable EmergencyModeViewModel viewModel);

    @Nullable
    public EmergencyModeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMainNavigationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or only uses it for
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMainNavigationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMainNavigationStatusBinding>inflateInternal(inflater, R.layout.item_main_navigation_status, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMainNavigationStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMainNavigationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the view is inflated detached.
        return ViewDataBinding.<ItemMainNavigationStatusBinding>inflateInternal(inflater, R.layout.item_main_navigation_status, null, false, component);
    }

    public static ItemMainNavigationStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMainNavigationStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_main_navigation_status.
        return (ItemMainNavigationStatusBinding)bind(component, view, R.layout.item_main_navigation_status);
    }
}
