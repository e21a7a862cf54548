/*
 * Declares the view holder for the create-customer layout, exposing its single FrameLayout
 * container, plus static factories that either inflate that layout or bind an already inflated
 * view. Each overload without a component argument forwards to the matching deprecated overload
 * with DataBindingUtil's default component. That overload then calls ViewDataBinding with
 * R.layout.fragment_create_customer.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class FragmentCreateCustomerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * The subclass passes how many observed fields it tracks and the container view it mapped from
     * the layout.
     */
    protected FragmentCreateCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static FragmentCreateCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static FragmentCreateCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id ties this factory to fragment_create_customer; root and attachToRoot are
        // passed through unchanged.
        return ViewDataBinding.<FragmentCreateCustomerBinding>inflateInternal(inflater, R.layout.fragment_create_customer, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCreateCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static FragmentCreateCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.<FragmentCreateCustomerBinding>inflateInternal(inflater, R.layout.fragment_create_customer, null, false, component);
    }

    @NonNull
    public static FragmentCreateCustomerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
     */
    @Deprecated
    @NonNull
    public static FragmentCreateCustomerBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_create_customer instead of inflating a new
        // one, and casts the result to this type.
        return (FragmentCreateCustomerBinding) ViewDataBinding.bind(component, view, R.layout.fragment_create_customer);
    }
}
