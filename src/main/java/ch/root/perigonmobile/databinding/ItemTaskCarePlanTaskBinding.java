/*
 * Declares the views and the two bindable variables of the care-plan task row layout, plus static
 * factories that inflate that layout or attach to an already inflated one. Views are exposed as
 * final fields. The setters are abstract, so a concrete subclass decides how a new item or click
 * handler triggers rebinding, while the getters only return the stored fields. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.item_task_care_plan_task, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class ItemTaskCarePlanTaskBinding extends ViewDataBinding {
    // Field ID: "imageviewItemTaskIconLeft"
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageviewItemTaskIconLeft;
    // Field ID: "itemTaskDivider"
    @NonNull
    public final View itemTaskDivider;
    /**
     * TextView that shows the task description.
     */
    @NonNull
    public final android.widget.TextView textViewItemTaskDescription;
    // Field ID: "textviewItemCarePlanTaskTitle"
    @NonNull
    public final android.widget.TextView textviewItemCarePlanTaskTitle;
    // Field ID: "textviewItemTaskSubtitle"
    @NonNull
    public final android.widget.TextView textviewItemTaskSubtitle;
    // Field ID: "textviewItemTaskTitle"
    @NonNull
    public final android.widget.TextView textviewItemTaskTitle;
    // Field ID: "verifiedDiagnosisTypeIcons"
    @NonNull
    public final ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons;
    // Field ID: "weekstatusviewItemTask"
    @NonNull
    public final ch.root.perigonmobile.ui.customcontrols.WeekStatusView weekstatusviewItemTask;
    // variables
    @Bindable
    protected ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem mItem;
    /**
     * Protected so the subclass setter can store into it; getClickHandler returns it as stored,
     * possibly null.
     */
    @Bindable
    protected ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler mClickHandler;

    /**
     * The subclass passes each view it mapped from the layout, plus the number of observable local
     * fields it will register, which goes on to the superclass.
     */
    protected ItemTaskCarePlanTaskBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.appcompat.widget.AppCompatImageView imageviewItemTaskIconLeft
        , @NonNull View itemTaskDivider
        , @NonNull android.widget.TextView textViewItemTaskDescription
        , @NonNull android.widget.TextView textviewItemCarePlanTaskTitle
        , @NonNull android.widget.TextView textviewItemTaskSubtitle
        , @NonNull android.widget.TextView textviewItemTaskTitle
        , @Nullable ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons
        , @NonNull ch.root.perigonmobile.ui.customcontrols.WeekStatusView weekstatusviewItemTask
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageviewItemTaskIconLeft = imageviewItemTaskIconLeft;
        this.itemTaskDivider = itemTaskDivider;
        this.textViewItemTaskDescription = textViewItemTaskDescription;
        this.textviewItemCarePlanTaskTitle = textviewItemCarePlanTaskTitle;
        this.textviewItemTaskSubtitle = textviewItemTaskSubtitle;
        this.textviewItemTaskTitle = textviewItemTaskTitle;
        this.verifiedDiagnosisTypeIcons = verifiedDiagnosisTypeIcons;
        this.weekstatusviewItemTask = weekstatusviewItemTask;
    }
    /**
     * The subclass implements this setter; getItem below only returns the last stored value and
     * starts no binding work.
     */
    public abstract void setItem(@Nullable ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem Item);
    @Nullable
    public ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem getItem() {
        return mItem;
    }
    public abstract void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler ClickHandler);
    @Nullable
    public ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * The most common entry point; it delegates with DataBindingUtil's default component.
     */
    @NonNull
    public static ItemTaskCarePlanTaskBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskCarePlanTaskBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTaskCarePlanTaskBinding>inflateInternal(inflater, R.layout.item_task_care_plan_task, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a container itself.
     */
    @NonNull
    public static ItemTaskCarePlanTaskBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskCarePlanTaskBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTaskCarePlanTaskBinding>inflateInternal(inflater, R.layout.item_task_care_plan_task, null, false, component);
    }
    /**
     * Attaches a binding to a view that was already inflated from this layout, using the default
     * component.
     */
    @NonNull
    public static ItemTaskCarePlanTaskBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskCarePlanTaskBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast is needed because the superclass bind returns a general binding type checked
        // against this layout id.
        return (ItemTaskCarePlanTaskBinding)bind(component, view, R.layout.item_task_care_plan_task);
    }
}
