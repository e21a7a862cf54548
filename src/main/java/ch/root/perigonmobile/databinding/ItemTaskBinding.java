package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTaskBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrierContentEnd;
    @NonNull
    public final android.widget.TextView contentPeek;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineItemTaskRight;
    @NonNull
    public final android.widget.ImageButton imageButtonItemTaskIconRight;
    @NonNull
    public final android.widget.ImageButton imageButtonItemTaskSecondIconRight;
    @NonNull
    public final android.widget.ImageButton imageViewItemTaskCaptureMeasurement;
    @NonNull
    public final android.widget.CheckBox itemTaskCheckBox;
    @NonNull
    public final android.view.View itemTaskDivider;
    @NonNull
    public final android.widget.TextView textViewItemTaskDetail;
    @NonNull
    public final android.widget.TextView textViewItemTaskSubtitle;
    @NonNull
    public final android.widget.TextView textViewItemTaskTitle;
    @NonNull
    public final ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons;
    @NonNull
    public final android.widget.Button viewItemTaskFlyOutButtonMoreInfo;
    @Bindable
    protected ch.root.perigonmobile.vo.ui.TaskItem mItem;
    @Bindable
    protected java.lang.Boolean mExpanded;
    @Bindable
    protected ch.root.perigonmobile.ui.clickhandler.TaskClickHandler mClickHandler;

    protected ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierContentEnd
        , android.widget.TextView contentPeek
        , androidx.constraintlayout.widget.Guideline guidelineItemTaskRight
        , android.widget.ImageButton imageButtonItemTaskIconRight
        , android.widget.ImageButton imageButtonItemTaskSecondIconRight
        , android.widget.ImageButton imageViewItemTaskCaptureMeasurement
        , android.widget.CheckBox itemTaskCheckBox
        , android.view.View itemTaskDivider
        , android.widget.TextView textViewItemTaskDetail
        , android.widget.TextView textViewItemTaskSubtitle
        , android.widget.TextView textViewItemTaskTitle
        , ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding verifiedDiagnosisTypeIcons
        , android.widget.Button viewItemTaskFlyOutButtonMoreInfo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierContentEnd = barrierContentEnd;
        this.contentPeek = contentPeek;
        this.guidelineItemTaskRight = guidelineItemTaskRight;
        this.imageButtonItemTaskIconRight = imageButtonItemTaskIconRight;
        this.imageButtonItemTaskSecondIconRight = imageButtonItemTaskSecondIconRight;
        this.imageViewItemTaskCaptureMeasurement = imageViewItemTaskCaptureMeasurement;
        this.itemTaskCheckBox = itemTaskCheckBox;
        this.itemTaskDivider = itemTaskDivider;
        this.textViewItemTaskDetail = textViewItemTaskDetail;
        this.textViewItemTaskSubtitle = textViewItemTaskSubtitle;
        this.textViewItemTaskTitle = textViewItemTaskTitle;
        this.verifiedDiagnosisTypeIcons = verifiedDiagnosisTypeIcons;
        this.viewItemTaskFlyOutButtonMoreInfo = viewItemTaskFlyOutButtonMoreInfo;
    }

    public abstract void setItem(@Nullable ch.root.perigonmobile.vo.ui.TaskItem item);

    @Nullable
    public ch.root.perigonmobile.vo.ui.TaskItem getItem() {
        return mItem;
    }

    public abstract void setExpanded(@Nullable java.lang.Boolean expanded);

    @Nullable
    public java.lang.Boolean getExpanded() {
        return mExpanded;
    }

    public abstract void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TaskClickHandler clickHandler);

    @Nullable
    public ch.root.perigonmobile.ui.clickhandler.TaskClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_task, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.item_task, null, false, component);
    }

    public static ItemTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTaskBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTaskBinding)bind(component, view, ch.root.perigonmobile.R.layout.item_task);
    }
}
