/*
 * Abstract binding for the work-report row: it exposes eight views of the item_work_report layout
 * and holds a bindable WorkReportItem and WorkReportItemClickHandler. Subclasses implement setItem
 * and setClickHandler and store into mItem and mClickHandler, which the getters return unchanged.
 * The static inflate methods create views from the layout, and bind wraps a view already inflated
 * from it. Overloads without a component pass DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler;
import ch.root.perigonmobile.vo.ui.WorkReportItem;

public abstract class ItemWorkReportBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton imageView;
    @NonNull
    public final ImageView imageviewItemWorkReportBadge;
    @NonNull
    public final ImageView imageviewItemWorkReportIcon;
    @NonNull
    public final Space spaceItemWorkReport;
    @NonNull
    public final TextView textviewItemWorkReportDuration;
    @NonNull
    public final TextView textviewItemWorkReportTime;
    @NonNull
    public final TextView textviewItemworkReportSubdescription;
    @NonNull
    public final TextView textviewTraveltimeDescription;
    @Bindable
    protected WorkReportItem mItem;
    @Bindable
    protected WorkReportItemClickHandler mClickHandler;
    /**
     * A subclass must pass the views in this parameter order, each cast from the slot that holds
     * that view.
     */
    protected ItemWorkReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton imageView
        , ImageView imageviewItemWorkReportBadge
        , ImageView imageviewItemWorkReportIcon
        , Space spaceItemWorkReport
        , TextView textviewItemWorkReportDuration
        , TextView textviewItemWorkReportTime
        , TextView textviewItemworkReportSubdescription
        , TextView textviewTraveltimeDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.imageviewItemWorkReportBadge = imageviewItemWorkReportBadge;
        this.imageviewItemWorkReportIcon = imageviewItemWorkReportIcon;
        this.spaceItemWorkReport = spaceItemWorkReport;
        this.textviewItemWorkReportDuration = textviewItemWorkReportDuration;
        this.textviewItemWorkReportTime = textviewItemWorkReportTime;
        this.textviewItemworkReportSubdescription = textviewItemworkReportSubdescription;
        this.textviewTraveltimeDescription = textviewTraveltimeDescription;
    }
    public abstract void setItem(@Nullable WorkReportItem Item);

    /**
     * Null until setItem has been called with an item.
     */
    @Nullable
    public WorkReportItem getItem() {
        return mItem;
    }
    public abstract void setClickHandler(@Nullable WorkReportItemClickHandler ClickHandler);

    /**
     * Null until a handler has been set through setClickHandler.
     */
    @Nullable
    public WorkReportItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static ItemWorkReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so every inflate path ends in inflateInternal with
        // item_work_report.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWorkReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return (ItemWorkReportBinding)ViewDataBinding.inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_work_report, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWorkReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is not attached
        // anywhere.
        return (ItemWorkReportBinding)ViewDataBinding.inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_work_report, null, false, component);
    }
    @NonNull
    public static ItemWorkReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWorkReportBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only when the view was inflated from item_work_report.
        return (ItemWorkReportBinding)bind(component, view, ch.root.perigonmobile.R.layout.item_work_report);
    }
}
