/*
 * Declares the binding for the progress-report item layout: three view references, a bindable item
 * and click handler whose setters a concrete subclass implements, and static factories that
 * inflate or bind that layout through ViewDataBinding. Each overload without a component argument
 * passes DataBindingUtil's default component to the deprecated overload that takes one.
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

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.clickhandler.ProgressReportClickHandler;
import ch.root.perigonmobile.vo.ui.ProgressReportItem;

public abstract class ItemProgressReportItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageviewItemprogressreportIconLeft;
    @NonNull
    public final TextView textviewItemprogressreportSubtitle;
    @NonNull
    public final TextView textviewItemprogressreportTitle;
    @Bindable
    protected ProgressReportItem mItem;
    @Bindable
    protected ProgressReportClickHandler mClickHandler;

    /**
     * Passes the observable-field count to ViewDataBinding and keeps the views found in the
     * layout; the fields are final and set only here.
     */
    protected ItemProgressReportItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageviewItemprogressreportIconLeft
        , TextView textviewItemprogressreportSubtitle
        , TextView textviewItemprogressreportTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageviewItemprogressreportIconLeft = imageviewItemprogressreportIconLeft;
        this.textviewItemprogressreportSubtitle = textviewItemprogressreportSubtitle;
        this.textviewItemprogressreportTitle = textviewItemprogressreportTitle;
    }
    /**
     * Abstract, so the concrete binding decides how a new item is stored and rebound; getItem
     * returns the protected field.
     */
    public abstract void setItem(@Nullable ProgressReportItem Item);
    @Nullable
    public ProgressReportItem getItem() {
        return mItem;
    }

    public abstract void setClickHandler(@Nullable ProgressReportClickHandler ClickHandler);
    @Nullable
    public ProgressReportClickHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * Inflates item_progress_report_item using root for layout parameters; when attachToRoot is
     * true, the view is also added to root.
     */
    @NonNull
    public static ItemProgressReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemProgressReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemProgressReportItemBinding)ViewDataBinding.<ItemProgressReportItemBinding>inflateInternal(inflater, R.layout.item_progress_report_item, root, attachToRoot, component);
    }
    @NonNull
    public static ItemProgressReportItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent's layout parameters apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemProgressReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemProgressReportItemBinding)ViewDataBinding.<ItemProgressReportItemBinding>inflateInternal(inflater, R.layout.item_progress_report_item, null, false, component);
    }

    /**
     * Binds a view that was already inflated from item_progress_report_item, using the default
     * component.
     */
    public static ItemProgressReportItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemProgressReportItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemProgressReportItemBinding)bind(component, view, R.layout.item_progress_report_item);
    }
}
