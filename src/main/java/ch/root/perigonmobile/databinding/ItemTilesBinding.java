/*
 * Declares the binding for the item_tiles layout: it holds the bindable tile item and leaves
 * setItem to the concrete binding. The static inflate and bind methods get that concrete class
 * through ViewDataBinding, using the default binding component unless a deprecated overload is
 * given one.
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

import ch.root.perigonmobile.vo.ui.TileItem;

public abstract class ItemTilesBinding extends ViewDataBinding {
    @Nullable
    @Bindable
    protected TileItem mItem;
    /**
     * _localFieldCount is the number of observed slots the concrete binding uses.
     */
    protected ItemTilesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable TileItem Item);

    @Nullable
    public TileItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemTilesBinding)ViewDataBinding.<ItemTilesBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_tiles, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemTilesBinding)ViewDataBinding.<ItemTilesBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_tiles, null, false, component);
    }
    @NonNull
    public static ItemTilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTilesBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already-inflated view as an item_tiles layout.
        return (ItemTilesBinding)bind(component, view, ch.root.perigonmobile.R.layout.item_tiles);
    }
}
