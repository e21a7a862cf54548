/*
 * Abstract binding for the travel-time row: it exposes the arrow image and description text views
 * and holds the TravelTimeItem that a subclass binds. The static inflate methods create views from
 * the item_travel_time layout, and bind wraps a view already inflated from it. Overloads without a
 * component pass DataBindingUtil's default component. setItem is left to the subclass, which
 * stores into mItem so that getItem reflects the bound item.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.vo.ui.TravelTimeItem;

public abstract class ItemTravelTimeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageviewTraveltimeArrow;
    @NonNull
    public final TextView textviewTraveltimeDescription;
    @Bindable
    protected TravelTimeItem mItem;
    /**
     * _localFieldCount tells the base class how many observable objects the subclass may register.
     */
    protected ItemTravelTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageviewTraveltimeArrow
        , TextView textviewTraveltimeDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageviewTraveltimeArrow = imageviewTraveltimeArrow;
        this.textviewTraveltimeDescription = textviewTraveltimeDescription;
    }
    public abstract void setItem(@Nullable TravelTimeItem Item);

    public TravelTimeItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTravelTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with the default component, so both paths end in
        // inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTravelTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return (ItemTravelTimeBinding)ViewDataBinding.inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_travel_time, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTravelTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTravelTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is not attached
        // anywhere.
        return (ItemTravelTimeBinding)ViewDataBinding.inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_travel_time, null, false, component);
    }
    @NonNull
    public static ItemTravelTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTravelTimeBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only when the view was inflated from item_travel_time.
        return (ItemTravelTimeBinding)bind(component, view, ch.root.perigonmobile.R.layout.item_travel_time);
    }
}
