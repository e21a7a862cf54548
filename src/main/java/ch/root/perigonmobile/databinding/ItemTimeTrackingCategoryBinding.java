/*
 * Declares the binding for the item_time_tracking_category layout: it exposes a quantity edit
 * field, an overflow menu button and three labels, and holds a bindable time-tracking category
 * item and a click handler. Concrete subclasses pass the views to the constructor and implement
 * both setters, while the getters just return the stored fields. The static inflate and bind
 * methods look up that concrete binding for the layout, using the default component unless a
 * deprecated overload is given one.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTimeTrackingCategoryBinding extends ViewDataBinding {
    @NonNull
    public final EditText editTextItemTimeTrackingQuantity;
    @NonNull
    public final ImageButton imageButtonMenuOverflow;
    @NonNull
    public final TextView textviewItemTimeTrackingLeftLabel;
    @NonNull
    public final TextView textviewItemTimeTrackingRightLabel;
    @NonNull
    public final TextView textviewItemTimeTrackingSubTitle;
    /**
     * Read through getItem; only the subclass's setItem writes it.
     */
    @Nullable
    @Bindable
    protected ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem mItem;
    /**
     * Read through getClickHandler; only the subclass's setClickHandler writes it.
     */
    @Nullable
    @Bindable
    protected ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler mClickHandler;
    /**
     * The subclass supplies the views from its own lookup; they are stored as given in the public
     * final fields.
     */
    protected ItemTimeTrackingCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText editTextItemTimeTrackingQuantity, ImageButton imageButtonMenuOverflow, TextView textviewItemTimeTrackingLeftLabel, TextView textviewItemTimeTrackingRightLabel, TextView textviewItemTimeTrackingSubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextItemTimeTrackingQuantity = editTextItemTimeTrackingQuantity;
        this.imageButtonMenuOverflow = imageButtonMenuOverflow;
        this.textviewItemTimeTrackingLeftLabel = textviewItemTimeTrackingLeftLabel;
        this.textviewItemTimeTrackingRightLabel = textviewItemTimeTrackingRightLabel;
        this.textviewItemTimeTrackingSubTitle = textviewItemTimeTrackingSubTitle;
    }
    /**
     * Implementations decide how a new item reaches the views; this class only declares the
     * setter.
     */
    public abstract void setItem(@Nullable ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem Item);

    @Nullable
    public ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem getItem() {
        return mItem;
    }
    public abstract void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler ClickHandler);

    @Nullable
    public ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static ItemTimeTrackingCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTimeTrackingCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemTimeTrackingCategoryBinding)ViewDataBinding.<ItemTimeTrackingCategoryBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_time_tracking_category, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTimeTrackingCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTimeTrackingCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemTimeTrackingCategoryBinding)ViewDataBinding.<ItemTimeTrackingCategoryBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_time_tracking_category, null, false, component);
    }
    @NonNull
    public static ItemTimeTrackingCategoryBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTimeTrackingCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already-inflated view as an item_time_tracking_category layout.
        return (ItemTimeTrackingCategoryBinding)bind(component, view, ch.root.perigonmobile.R.layout.item_time_tracking_category);
    }
}
