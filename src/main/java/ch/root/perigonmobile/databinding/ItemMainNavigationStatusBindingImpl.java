/*
 * Drives the emergency-mode status row from an EmergencyModeViewModel that exposes six LiveData
 * fields. Each field is observed in its own local slot, 0 to 5. A value change lands in
 * onFieldChange, sets that slot's dirty bit and schedules a rebind, while setViewModel sets 0x40
 * and invalidateAll sets 0x80. executeBindings snapshots the bits and re-evaluates only the
 * expressions whose mask has a set bit, re-reading each LiveData and refreshing its observer slot
 * before updating the views. The button icon depends on two fields: isLoaded is only read when
 * isPartiallyLoaded is false.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMainNavigationStatusBindingImpl extends ItemMainNavigationStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemMainNavigationStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root LinearLayout 0, inner LinearLayout 1, button ImageView 2, ProgressBar
        // 3, status TextView 4, ProgressBar 5, sub-task TextView 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemMainNavigationStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves six local fields, one per observed LiveData of the view model. Only the button
        // goes up to the base class; the other views stay private here.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag each bound view carried so mapBindings could find it.
        this.button.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets flag 0x80 so the first pass evaluates every expression, which also reads and
        // observes every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask that executeBindings tests, so this bit alone forces
                // a full refresh.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 72 is the variable id for viewModel, matching notifyPropertyChanged in setViewModel.
        // Anything else is refused with false.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.EmergencyModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.EmergencyModeViewModel ViewModel) {
        // The view model itself is not observed, only its LiveData fields. Those are registered in
        // executeBindings, so a new model's LiveData is watched once the rebind requested here has
        // run.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every field mask, so swapping the view model refreshes every view and
            // re-registers all six slots.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isPartiallyLoaded, 1
        // statusText, 2 subTaskProgressText, 3 subTaskProgress, 4 isLoaded, 5 isLoading. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPartiallyLoaded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubTaskProgressText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelSubTaskProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelIsLoaded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with field id 0. Each handler below sets its own single bit and
     * returns true, so the base class schedules a rebind; other ids change nothing.
     */
    private boolean onChangeViewModelIsPartiallyLoaded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPartiallyLoaded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(androidx.lifecycle.LiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubTaskProgressText(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelSubTaskProgressText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubTaskProgress(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSubTaskProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 reaches the icon only through the 0x100 branch. While isPartiallyLoaded is true, an
     * isLoaded change re-runs the partial block but leaves the yellow icon in place.
     */
    private boolean onChangeViewModelIsLoaded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoaded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 feeds only the 0xe0 block, which switches the button and progress bar 3.
     */
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The locked snapshot and reset keep bits set during this pass for the next one
            // instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStatusTextGetValue = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSubTaskProgress = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPartiallyLoaded = null;
        java.lang.Integer viewModelSubTaskProgressGetValue = null;
        ch.root.perigonmobile.viewmodel.EmergencyModeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoaded = null;
        boolean viewModelIsPartiallyLoadedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSubTaskProgress = null;
        boolean viewModelIsLoadingGetValueNot = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStatusText = null;
        android.graphics.drawable.Drawable viewModelIsLoadedGetValueDrawable = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelSubTaskProgressText = null;
        java.lang.CharSequence viewModelSubTaskProgressTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        boolean viewModelIsLoadedGetValue = false;
        boolean viewModelSubTaskProgressTextNotNull = false;
        boolean viewModelSubTaskProgressGetValueIsNull = false;
        boolean viewModelSubTaskProgressGetValueNotNull = false;

        // 0xff covers the eight base bits (six fields, viewModel, invalidate all). Bits 0x100 and
        // up are only set in the local copy during this pass.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xd1 is isPartiallyLoaded 0x1, isLoaded 0x10, viewModel 0x40 and invalidate-all
            // 0x80, the inputs of the button icon. Example: an isLoaded change sets 0x10, so
            // isPartiallyLoaded is re-read too, since it decides whether isLoaded is used.
            if ((dirtyFlags & 0xd1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPartiallyLoaded
                    viewModelIsPartiallyLoaded = viewModel.isPartiallyLoaded;
                }
                // Observes this LiveData in slot 0, passing null when there is no view model.
                updateLiveDataRegistration(0, viewModelIsPartiallyLoaded);

                // read ViewDataBinding.safeUnbox(viewModel.isPartiallyLoaded.getValue())
                viewModelIsPartiallyLoadedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPartiallyLoaded != null ? viewModelIsPartiallyLoaded.getValue() : null);
                // safeUnbox turned a missing or null value into false. False sets 0x100, the only
                // bit that opens the isLoaded block below.
                if ((dirtyFlags & 0xd1L) != 0) {
                    if(viewModelIsPartiallyLoadedGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0xc2 is statusText, viewModel or invalidate-all. The text stays null with no view
            // model or no value.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.statusText;
                }
                updateLiveDataRegistration(1, viewModelStatusText);

                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
            }
            // 0xc4 is subTaskProgressText, viewModel or invalidate-all.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subTaskProgressText
                    viewModelSubTaskProgressText = viewModel.subTaskProgressText;
                }
                updateLiveDataRegistration(2, viewModelSubTaskProgressText);

                // The sub-task text shows whenever the value is non-null, so an empty CharSequence
                // still counts as present.
                if (viewModelSubTaskProgressText != null) {
                    // read viewModel.subTaskProgressText.getValue()
                    viewModelSubTaskProgressTextGetValue = viewModelSubTaskProgressText.getValue();
                }

                // read viewModel.subTaskProgressText.getValue() != null
                viewModelSubTaskProgressTextNotNull = (viewModelSubTaskProgressTextGetValue) != (null);
            }
            // Example: a null value gives isNull true, unboxed progress 0 and notNull false; a
            // value of 40 gives false, 40 and true.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subTaskProgress
                    viewModelSubTaskProgress = viewModel.subTaskProgress;
                }
                updateLiveDataRegistration(3, viewModelSubTaskProgress);

                if (viewModelSubTaskProgress != null) {
                    // read viewModel.subTaskProgress.getValue()
                    viewModelSubTaskProgressGetValue = viewModelSubTaskProgress.getValue();
                }

                // read viewModel.subTaskProgress.getValue() == null
                viewModelSubTaskProgressGetValueIsNull = (viewModelSubTaskProgressGetValue) == (null);
                // read ViewDataBinding.safeUnbox(viewModel.subTaskProgress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelSubTaskProgress = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubTaskProgressGetValue);
                // read viewModel.subTaskProgress.getValue() != null
                viewModelSubTaskProgressGetValueNotNull = (viewModelSubTaskProgressGetValue) != (null);
            }
            // 0xe0 is isLoading, viewModel or invalidate-all. A null value unboxes to false, so
            // its negation shows the button.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateLiveDataRegistration(5, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }

                // read !(ViewDataBinding.safeUnbox(viewModel.isLoading.getValue()))
                viewModelIsLoadingGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            }
        }
        // Entered only when isPartiallyLoaded was read as false in this pass; otherwise isLoaded
        // is neither read nor re-observed.
        if ((dirtyFlags & 0x100L) != 0) {

            if (viewModel != null) {
                // read viewModel.isLoaded
                viewModelIsLoaded = viewModel.isLoaded;
            }
            // Slot 4 is only refreshed here, so it keeps whatever it last observed while the
            // partial value is true.
            updateLiveDataRegistration(4, viewModelIsLoaded);

            // read ViewDataBinding.safeUnbox(viewModel.isLoaded.getValue())
            viewModelIsLoadedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoaded != null ? viewModelIsLoaded.getValue() : null);
            // safeUnbox maps null to false. True selects the green checkmark, false or null the
            // red delete icon, both loaded through the button's context.
            if ((dirtyFlags & 0x100L) != 0) {
                if(viewModelIsLoadedGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read viewModel.isLoaded.getValue() ? @drawable/all_checkmark_green : @drawable/all_delete_red
                viewModelIsLoadedGetValueDrawable = ((viewModelIsLoadedGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), ch.root.perigonmobile.R.drawable.all_checkmark_green)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), ch.root.perigonmobile.R.drawable.all_delete_red)));
        }
        // batch finished

        android.graphics.drawable.Drawable buttonAndroidDrawableViewModelIsPartiallyLoadedViewDtAndroidGraphicsDrawableDrawableJavaLangObjectNullViewMo = null;
        // Uses the same mask as the partial block, so the icon is rebuilt when either input
        // changed. Example: partial true gives the yellow checkmark; partial false with isLoaded
        // true gives green; both false give red.
        if ((dirtyFlags & 0xd1L) != 0) {

            // read viewModel.isPartiallyLoaded.getValue() ? @drawable/all_checkmark_yellow : the isLoaded drawable
            if (viewModelIsPartiallyLoadedGetValue) {
                    buttonAndroidDrawableViewModelIsPartiallyLoadedViewDtAndroidGraphicsDrawableDrawableJavaLangObjectNullViewMo = androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), ch.root.perigonmobile.R.drawable.all_checkmark_yellow);
            }
            else {
                    buttonAndroidDrawableViewModelIsPartiallyLoadedViewDtAndroidGraphicsDrawableDrawableJavaLangObjectNullViewMo = viewModelIsLoadedGetValueDrawable;
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The button shows only when isLoading is not true, while progress bar 3 follows the
            // isLoading value itself, so one replaces the other during loading.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.button, viewModelIsLoadingGetValueNot);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView3, viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            // Applied under the same 0xd1 mask as the icon's computation, so an unrelated change
            // never resets the icon to null.
            this.button.setImageDrawable(buttonAndroidDrawableViewModelIsPartiallyLoadedViewDtAndroidGraphicsDrawableDrawableJavaLangObjectNullViewMo);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Inner layout 1 shows when there is no sub-task progress and progress bar 5 when
            // there is. A null value sets progress 0 on the hidden bar.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView1, viewModelSubTaskProgressGetValueIsNull);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView5, viewModelSubTaskProgressGetValueNotNull);
            this.mboundView5.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelSubTaskProgress);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Null status text is passed as is to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The sub-task text view is hidden when the value is null and otherwise shows that
            // text.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView6, viewModelSubTaskProgressTextNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSubTaskProgressTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPartiallyLoaded
        flag 1 (0x2L): viewModel.statusText
        flag 2 (0x4L): viewModel.subTaskProgressText
        flag 3 (0x8L): viewModel.subTaskProgress
        flag 4 (0x10L): viewModel.isLoaded
        flag 5 (0x20L): viewModel.isLoading
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.isPartiallyLoaded.getValue() ? @drawable/all_checkmark_yellow : the isLoaded drawable
        flag 9 (0x200L): viewModel.isPartiallyLoaded.getValue() ? @drawable/all_checkmark_yellow : the isLoaded drawable
        flag 10 (0x400L): viewModel.isLoaded.getValue() ? @drawable/all_checkmark_green : @drawable/all_delete_red
        flag 11 (0x800L): viewModel.isLoaded.getValue() ? @drawable/all_checkmark_green : @drawable/all_delete_red
    flag mapping end*/
}
