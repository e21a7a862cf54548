/*
 * Declares the view holder for the customer details layout, with seven views found in it and four
 * bindable values: an item, an item list, a view model and a resource. Getters are defined here,
 * and the setters are left to the subclass. Static inflate and bind overloads attach it to
 * R.layout.fragment_customer_details, with the short forms filling in DataBindingUtil's default
 * component. FragmentCustomerDetailsBindingImpl supplies the views, observes the view model's
 * tiles and passes the resource into an included loading state.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.CustomerDetailsViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem;

import java.util.List;

public abstract class FragmentCustomerDetailsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout framelayoutCardImportantNotes;
    @NonNull
    public final FrameLayout framelayoutCustomerDetailsContainer;
    @NonNull
    public final FrameLayout framelayoutCustomerDetailsLock;
    /**
     * Typed as LinearLayout; in the subclass this is the view that hosts the included loading
     * state.
     */
    @NonNull
    public final LinearLayout framelayoutCustomerDetailsTiles;
    /**
     * In the subclass's mapping this is the layout's root view, slot 0.
     */
    @NonNull
    public final NestedScrollView idToRestoreScrollPositionOfCustomerDetails;
    /**
     * The subclass toggles its visibility from the status of the tiles resource.
     */
    @NonNull
    public final TextView loadingTitleCustomerDetailsTilesRecyclerview;
    /**
     * Filled from the current value of the view model's tiles LiveData.
     */
    @NonNull
    public final RecyclerView recyclerviewCustomerDetailsTiles;
    @Bindable
    protected CompactPlannedTimeItem mItem;
    @Bindable
    protected List<BaseItem> mItems;
    @Bindable
    protected CustomerDetailsViewModel mViewModel;
    /**
     * The subclass hands this to the included loading state when setResource is called or on a
     * full rebind.
     */
    @Bindable
    protected Resource mResource;

    /**
     * The view arguments come from the subclass's binding slots in the order listed here, and
     * _localFieldCount is the number of observed fields, which is two in the subclass.
     */
    protected FragmentCustomerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout framelayoutCardImportantNotes, FrameLayout framelayoutCustomerDetailsContainer, FrameLayout framelayoutCustomerDetailsLock, LinearLayout framelayoutCustomerDetailsTiles, NestedScrollView idToRestoreScrollPositionOfCustomerDetails, TextView loadingTitleCustomerDetailsTilesRecyclerview, RecyclerView recyclerviewCustomerDetailsTiles) {
        super(_bindingComponent, _root, _localFieldCount);
        this.framelayoutCardImportantNotes = framelayoutCardImportantNotes;
        this.framelayoutCustomerDetailsContainer = framelayoutCustomerDetailsContainer;
        this.framelayoutCustomerDetailsLock = framelayoutCustomerDetailsLock;
        this.framelayoutCustomerDetailsTiles = framelayoutCustomerDetailsTiles;
        this.idToRestoreScrollPositionOfCustomerDetails = idToRestoreScrollPositionOfCustomerDetails;
        this.loadingTitleCustomerDetailsTilesRecyclerview = loadingTitleCustomerDetailsTilesRecyclerview;
        this.recyclerviewCustomerDetailsTiles = recyclerviewCustomerDetailsTiles;
    }

    @Nullable
    public CompactPlannedTimeItem getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable CompactPlannedTimeItem Item);

    public abstract void setResource(@Nullable Resource Resource);

    @Nullable
    public List<BaseItem> getItems() {
        return mItems;
    }

    public abstract void setItems(@Nullable List<BaseItem> Items);

    @Nullable
    public CustomerDetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass stores the view model and requests a rebind that re-reads its tiles LiveData.
     */
    public abstract void setViewModel(@Nullable CustomerDetailsViewModel ViewModel);

    @Nullable
    public Resource getResource() {
        return mResource;
    }

    @NonNull
    public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Each inflate overload ends here or in the two-argument variant below; they differ only
        // in how the parent and attachment are handled.
        return ViewDataBinding.<FragmentCustomerDetailsBinding>inflateInternal(inflater, R.layout.fragment_customer_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, no parent layout parameters apply, and the caller
        // must add the root view itself.
        return ViewDataBinding.<FragmentCustomerDetailsBinding>inflateInternal(inflater, R.layout.fragment_customer_details, null, false, component);
    }

    @NonNull
    public static FragmentCustomerDetailsBinding bind(@NonNull View view) {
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
    public static FragmentCustomerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_customer_details instead of inflating a new
        // one.
        return (FragmentCustomerDetailsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_customer_details);
    }
}
