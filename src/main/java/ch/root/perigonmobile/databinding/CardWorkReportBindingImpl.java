/*
 * Binds a work-report card layout to a CardWorkReportViewModel. It maps the inflated views and
 * four included layouts (a header, two date inputs and a numeric input) into fields, observes
 * eight LiveData fields of the model, and pushes their values into text, visibility, list and icon
 * setters. Each observed source owns a bit in mDirtyFlags; onFieldChange and the setters raise
 * bits and request a rebind, and executeBindings snapshots and clears them, then updates only the
 * views whose masks intersect them. Bits 0x2000 (model replaced) and 0x4000 (full invalidation)
 * are in every mask, so either refreshes everything. A click on flatButton reaches the model
 * through _internalCallbackOnClick.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;

/**
 * Implements the callback listener interface so mCallback5, which is built with this object, can
 * route clicks to _internalCallbackOnClick.
 */
public class CardWorkReportBindingImpl extends CardWorkReportBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots in all. View 1, the LinearLayout, hosts the header include at slot 10. View 3,
        // the metadata container, hosts the two date inputs at slots 11 and 12 and the numeric
        // input at slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"item_card_header"},
            new int[] {10},
            new int[] {R.layout.item_card_header});
        sIncludes.setIncludes(3, 
            new String[] {"date_input", "date_input", "numeric_input"},
            new int[] {11, 12, 13},
            new int[] {R.layout.date_input,
                R.layout.date_input,
                R.layout.numeric_input});
        // Views that have ids but no expressions get slots 14 to 22, so mapBindings can still hand
        // them to the superclass fields such as guidelines, divider and progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.work_report_header_placeholder, 14);
        sViewsWithIds.put(R.id.view_card_standard_divider, 15);
        sViewsWithIds.put(R.id.guideline_card_report_top, 16);
        sViewsWithIds.put(R.id.guideline_card_report_left, 17);
        sViewsWithIds.put(R.id.guideline_card_report_right, 18);
        sViewsWithIds.put(R.id.guideline_card_report_bottom, 19);
        sViewsWithIds.put(R.id.guideline_card_report_vertical_one_third, 20);
        sViewsWithIds.put(R.id.guideline_card_report_two_thirds, 21);
        sViewsWithIds.put(R.id.progressbar_work_report_recyclerview, 22);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * The LinearLayout at slot 1 that hosts the included header.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * A single click listener, created once in the constructor with source id 1 and attached to
     * flatButton only during full-invalidation passes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks root and fills a 23-slot array: tagged views 0 to 9, includes 10 to 13 and
     * id-only views 14 to 22. The private constructor then unpacks that array.
     */
    public CardWorkReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CardWorkReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed local fields, matching ids 0 to 11 in onFieldChange. Each
        // cast below must match the slot numbers in the static tables, or a ClassCastException
        // follows.
        super(bindingComponent, root, 12
            , (ch.root.perigonmobile.databinding.DateInputBinding) bindings[12]
            , (ch.root.perigonmobile.databinding.DateInputBinding) bindings[11]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (ch.root.perigonmobile.databinding.NumericInputBinding) bindings[13]
            , (android.widget.ProgressBar) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (ch.root.perigonmobile.databinding.ItemCardHeaderBinding) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Attaches the included bindings to this one as their container.
        setContainedBinding(this.dateInputEndDate);
        setContainedBinding(this.dateInputStartDate);
        // Tags are cleared once the views are mapped into slots.
        this.flatButton.setTag(null);
        this.framelayoutWorkReportRecyclerview.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.numericInputTotalMinutes);
        this.recyclerviewWorkReport.setTag(null);
        this.textViewEndDate.setTag(null);
        this.textViewStartDate.setTag(null);
        this.workReportActionButtonContainer.setTag(null);
        this.workReportDetailIsRunningView.setTag(null);
        setContainedBinding(this.workReportHeader);
        this.workReportMetadataContainer.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback5 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first pass binds all views and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4000 alone is enough, because every mask in
                // executeBindings contains it.
                mDirtyFlags = 0x4000L;
        }
        // The included bindings are invalidated too, so the executeBindingsOn calls at the end of
        // the next pass rebind them fully.
        workReportHeader.invalidateAll();
        dateInputStartDate.invalidateAll();
        dateInputEndDate.invalidateAll();
        numericInputTotalMinutes.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has any dirty bit, or if any of the four included bindings
        // still has pending work. Only the own check needs the lock that guards mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (workReportHeader.hasPendingBindings()) {
            return true;
        }
        if (dateInputStartDate.hasPendingBindings()) {
            return true;
        }
        if (dateInputEndDate.hasPendingBindings()) {
            return true;
        }
        if (numericInputTotalMinutes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 19 goes to setFragment and 72 goes to setViewModel. Any other id returns
        // false and changes nothing. An object of the wrong type for a matching id throws
        // ClassCastException.
        if (19 == variableId) {
            setFragment((ch.root.perigonmobile.ui.fragments.WorkReportGroupFragment) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.CardWorkReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable ch.root.perigonmobile.ui.fragments.WorkReportGroupFragment Fragment) {
        // Stores the fragment only. No dirty bit is set and no rebind is requested.
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.CardWorkReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 is part of every view-model mask, so the next pass re-reads and re-registers
            // all eight LiveData fields of the new model. A null model leaves every value at its
            // default: null text and list, false flags, and resource ids of 0.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner goes to each included binding, so all their LiveData observers follow one
        // lifecycle.
        workReportHeader.setLifecycleOwner(lifecycleOwner);
        dateInputStartDate.setLifecycleOwner(lifecycleOwner);
        dateInputEndDate.setLifecycleOwner(lifecycleOwner);
        numericInputTotalMinutes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observed object was registered under. Slots 0, 5, 7 and 10
        // are the included bindings; the rest are the model's LiveData fields, matching the
        // updateLiveDataRegistration ids in executeBindings. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeNumericInputTotalMinutes((ch.root.perigonmobile.databinding.NumericInputBinding) object, fieldId);
            case 1 :
                return onChangeViewModelStatusInfo((androidx.lifecycle.LiveData<ch.root.perigonmobile.viewmodel.CardWorkReportViewModel.Info>) object, fieldId);
            case 2 :
                return onChangeViewModelSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAllItems((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>) object, fieldId);
            case 5 :
                return onChangeDateInputEndDate((ch.root.perigonmobile.databinding.DateInputBinding) object, fieldId);
            case 6 :
                return onChangeViewModelAddProductEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeWorkReportHeader((ch.root.perigonmobile.databinding.ItemCardHeaderBinding) object, fieldId);
            case 8 :
                return onChangeViewModelEndDateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelStartDateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeDateInputStartDate((ch.root.perigonmobile.databinding.DateInputBinding) object, fieldId);
            case 11 :
                return onChangeViewModelHasServiceItem((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNumericInputTotalMinutes(ch.root.perigonmobile.databinding.NumericInputBinding NumericInputTotalMinutes, int fieldId) {
        // Each handler sets its own bit and returns true only when fieldId is 0; any other field
        // id returns false and leaves the flags unchanged. In handler order the bits are 0x1 here,
        // then 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400 and 0x800.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusInfo(androidx.lifecycle.LiveData<ch.root.perigonmobile.viewmodel.CardWorkReportViewModel.Info> ViewModelStatusInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllItems(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> ViewModelAllItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateInputEndDate(ch.root.perigonmobile.databinding.DateInputBinding DateInputEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddProductEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAddProductEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkReportHeader(ch.root.perigonmobile.databinding.ItemCardHeaderBinding WorkReportHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndDateText(androidx.lifecycle.LiveData<java.lang.String> ViewModelEndDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDateText(androidx.lifecycle.LiveData<java.lang.String> ViewModelStartDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateInputStartDate(ch.root.perigonmobile.databinding.DateInputBinding DateInputStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasServiceItem(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasServiceItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives while this pass runs raises a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bits above 0x4000 are added only to the local copy and record which way a boolean went.
        // For example, 0x40000 means addProductEnabled is true and 0x20000 means it is false.
        // Later steps use these bits to read only the inputs that branch needs.
        ch.root.perigonmobile.viewmodel.CardWorkReportViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.viewmodel.CardWorkReportViewModel.Info> viewModelStatusInfo = null;
        ch.root.perigonmobile.viewmodel.CardWorkReportViewModel.Info viewModelStatusInfoGetValue = null;
        boolean viewModelStatusInfoGetValueNotNull = false;
        boolean viewModelStatusInfoGetValueNull = false;
        int viewModelStatusInfoIconResId = 0;
        int viewModelStatusInfoTextResId = 0;
        java.lang.String viewModelSubTitleGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> viewModelAllItemsGetValue = null;
        boolean viewModelAddProductEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEndDateText = null;
        java.lang.String viewModelEndDateTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStartDateText = null;
        java.lang.String viewModelStartDateTextGetValue = null;
        boolean viewModelHasServiceItemGetValue = false;
        int viewModelHasServiceItemViewVISIBLEViewGONE = 0;
        boolean viewModelHasServiceItemAndStartDateTextNotNull = false;
        boolean viewModelStartDateTextDiffersFromEndDateText = false;
        boolean showEndDate = false;

        // 0x6b5e is every view-model bit plus 0x2000 and 0x4000. When only included-binding bits
        // are dirty, nothing is read from the model.
        if ((dirtyFlags & 0x6b5eL) != 0) {

            if ((dirtyFlags & 0x6002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusInfo
                    viewModelStatusInfo = viewModel.statusInfo;
                }
                // Registering under id 1 links later statusInfo changes to bit 0x2 through
                // onFieldChange.
                updateLiveDataRegistration(1, viewModelStatusInfo);

                if (viewModelStatusInfo != null) {
                    // read viewModel.statusInfo.getValue()
                    viewModelStatusInfoGetValue = viewModelStatusInfo.getValue();
                }
                // With no model or no value, NotNull is false and Null is true, and the icon and
                // text resource ids stay 0.
                viewModelStatusInfoGetValueNotNull = viewModelStatusInfoGetValue != null;
                viewModelStatusInfoGetValueNull = viewModelStatusInfoGetValue == null;
                if (viewModelStatusInfoGetValue != null) {
                    viewModelStatusInfoIconResId = viewModelStatusInfoGetValue.iconResId;
                    viewModelStatusInfoTextResId = viewModelStatusInfoGetValue.textResId;
                }
            }
            // Subtitle, title and list each depend on one LiveData plus the model and invalidate
            // bits, registered under ids 2, 3 and 4.
            if ((dirtyFlags & 0x6004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSubTitle = null;
                if (viewModel != null) {
                    // read viewModel.subTitle
                    viewModelSubTitle = viewModel.subTitle;
                }
                updateLiveDataRegistration(2, viewModelSubTitle);

                if (viewModelSubTitle != null) {
                    // read viewModel.subTitle.getValue()
                    viewModelSubTitleGetValue = viewModelSubTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateLiveDataRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelAllItems = null;
                if (viewModel != null) {
                    // read viewModel.allItems
                    viewModelAllItems = viewModel.allItems;
                }
                updateLiveDataRegistration(4, viewModelAllItems);

                if (viewModelAllItems != null) {
                    // read viewModel.allItems.getValue()
                    viewModelAllItemsGetValue = viewModelAllItems.getValue();
                }
            }
            // Mask 0x6042 includes the statusInfo bit 0x2, because action-button visibility
            // depends on both addProductEnabled and statusInfo.
            if ((dirtyFlags & 0x6042L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAddProductEnabled = null;
                if (viewModel != null) {
                    // read viewModel.addProductEnabled
                    viewModelAddProductEnabled = viewModel.addProductEnabled;
                }
                updateLiveDataRegistration(6, viewModelAddProductEnabled);

                // read viewModel.addProductEnabled.getValue()
                viewModelAddProductEnabledGetValue = ViewDataBinding.safeUnbox(viewModelAddProductEnabled != null ? viewModelAddProductEnabled.getValue() : null);
                // A null Boolean unboxes to false and takes the 0x20000 branch. Only the true
                // branch, 0x40000, makes a later step read statusInfo.
                if ((dirtyFlags & 0x6042L) != 0) {
                    if (viewModelAddProductEnabledGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // The date texts are read here for their own TextViews. The end-date visibility may
            // read them again further down.
            if ((dirtyFlags & 0x6100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.endDateText
                    viewModelEndDateText = viewModel.endDateText;
                }
                updateLiveDataRegistration(8, viewModelEndDateText);

                if (viewModelEndDateText != null) {
                    // read viewModel.endDateText.getValue()
                    viewModelEndDateTextGetValue = viewModelEndDateText.getValue();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.startDateText
                    viewModelStartDateText = viewModel.startDateText;
                }
                updateLiveDataRegistration(9, viewModelStartDateText);

                if (viewModelStartDateText != null) {
                    // read viewModel.startDateText.getValue()
                    viewModelStartDateTextGetValue = viewModelStartDateText.getValue();
                }
            }
            // Mask 0x6b00 covers hasServiceItem, startDateText and endDateText, because end-date
            // visibility combines all three.
            if ((dirtyFlags & 0x6b00L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasServiceItem = null;
                if (viewModel != null) {
                    // read viewModel.hasServiceItem
                    viewModelHasServiceItem = viewModel.hasServiceItem;
                }
                updateLiveDataRegistration(11, viewModelHasServiceItem);

                // read viewModel.hasServiceItem.getValue()
                viewModelHasServiceItemGetValue = ViewDataBinding.safeUnbox(viewModelHasServiceItem != null ? viewModelHasServiceItem.getValue() : null);
                // 0x6800 leaves out the date-text bits, since the input visibility depends on
                // hasServiceItem alone.
                if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModelHasServiceItemGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // When true, 0x400000 makes the next step read startDateText even if only
                // hasServiceItem changed.
                if ((dirtyFlags & 0x6b00L) != 0) {
                    if (viewModelHasServiceItemGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // True gives View.VISIBLE; false or a null value gives View.GONE.
                if ((dirtyFlags & 0x6800L) != 0) {
                    // read viewModel.hasServiceItem.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasServiceItemViewVISIBLEViewGONE = viewModelHasServiceItemGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
        }

        // Runs when addProductEnabled is true. The 0x6002 block is skipped when only 0x40 is
        // dirty, so statusInfo is read and registered here. If the LiveData itself is null, the
        // earlier value is used, which defaults to null, so the result is true.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                // read viewModel.statusInfo
                viewModelStatusInfo = viewModel.statusInfo;
            }
            updateLiveDataRegistration(1, viewModelStatusInfo);

            // read viewModel.statusInfo.getValue() == null
            viewModelStatusInfoGetValueNull = (viewModelStatusInfo != null ? viewModelStatusInfo.getValue() : viewModelStatusInfoGetValue) == null;
        }
        // Needed for the same reason as above: with only 0x800 dirty, the 0x6200 block was
        // skipped. Only whether the start text is non-null is kept.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (viewModel != null) {
                // read viewModel.startDateText
                viewModelStartDateText = viewModel.startDateText;
            }
            updateLiveDataRegistration(9, viewModelStartDateText);

            if (viewModelStartDateText != null) {
                // read viewModel.startDateText.getValue()
                viewModelStartDateTextGetValue = viewModelStartDateText.getValue();
            }
            viewModelHasServiceItemAndStartDateTextNotNull = viewModelStartDateTextGetValue != null;
        }

        // action buttons are shown only while adding products is enabled and no status info is present
        boolean showActionButtons = ((dirtyFlags & 0x6042L) != 0 && viewModelAddProductEnabledGetValue) ? viewModelStatusInfoGetValueNull : false;
        // Builds "has a service item and a start text": false when hasServiceItem is false,
        // otherwise the non-null check from above. The result selects 0x100000, which reads both
        // texts, or 0x80000.
        if ((dirtyFlags & 0x6b00L) != 0) {
            if (!viewModelHasServiceItemGetValue) {
                viewModelHasServiceItemAndStartDateTextNotNull = false;
            }
            if ((dirtyFlags & 0x6b00L) != 0) {
                if (viewModelHasServiceItemAndStartDateTextNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        else {
            // When none of the three sources changed, the combined flag is false, so showEndDate
            // stays false and no end-date visibility is applied.
            viewModelHasServiceItemAndStartDateTextNotNull = false;
        }

        if ((dirtyFlags & 0x100000L) != 0) {
            if (viewModel != null) {
                // read viewModel.endDateText
                viewModelEndDateText = viewModel.endDateText;
                // read viewModel.startDateText
                viewModelStartDateText = viewModel.startDateText;
            }
            updateLiveDataRegistration(8, viewModelEndDateText);
            updateLiveDataRegistration(9, viewModelStartDateText);

            if (viewModelEndDateText != null) {
                // read viewModel.endDateText.getValue()
                viewModelEndDateTextGetValue = viewModelEndDateText.getValue();
            }
            if (viewModelStartDateText != null) {
                // read viewModel.startDateText.getValue()
                viewModelStartDateTextGetValue = viewModelStartDateText.getValue();
            }
            // True when the texts differ. Start "A" with end "A" gives false and hides the end
            // date; start "A" with end "B" gives true and shows it. A null end text compared with
            // a non-null start also counts as different.
            viewModelStartDateTextDiffersFromEndDateText = !(viewModelStartDateTextGetValue != null ? viewModelStartDateTextGetValue.equals(viewModelEndDateTextGetValue) : false);
        }
        // showEndDate stays false unless there is a service item with a start text; then the end
        // date shows only when it differs from the start.
        if ((dirtyFlags & 0x6b00L) != 0 && viewModelHasServiceItemAndStartDateTextNotNull) {
            showEndDate = viewModelStartDateTextDiffersFromEndDateText;
        }

        if ((dirtyFlags & 0x6800L) != 0) {
            // Without a service item, both the end-date input and the total-minutes input are set
            // to GONE.
            this.dateInputEndDate.getRoot().setVisibility(viewModelHasServiceItemViewVISIBLEViewGONE);
            this.numericInputTotalMinutes.getRoot().setVisibility(viewModelHasServiceItemViewVISIBLEViewGONE);
        }
        // The listener is attached only on a full invalidation, which the constructor triggers.
        // Replacing the model does not reattach it, because the click reads mViewModel at the
        // moment it happens.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.flatButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // When status info is present, the list frame and metadata container are hidden and
            // the running view shows the info's text and icon. When it is absent, the reverse
            // happens, and text and icon ids of 0 are passed to the hidden view.
            CustomBindingAdapter.showHide(this.framelayoutWorkReportRecyclerview, viewModelStatusInfoGetValueNull);
            CustomBindingAdapter.setTextFromId(this.workReportDetailIsRunningView, viewModelStatusInfoTextResId);
            CustomBindingAdapter.showHide(this.workReportDetailIsRunningView, viewModelStatusInfoGetValueNotNull);
            CustomBindingAdapter.setDrawablesWithTint(this.workReportDetailIsRunningView, null, viewModelStatusInfoIconResId, null, null, null);
            CustomBindingAdapter.showHide(this.workReportMetadataContainer, viewModelStatusInfoGetValueNull);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // Passes the current list to the recycler view. The list may be null when there is no
            // model or no value.
            CustomBindingAdapter.setListitem(this.recyclerviewWorkReport, viewModelAllItemsGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEndDate, viewModelEndDateTextGetValue);
        }
        // The end-date text's visibility is applied whenever any of its three inputs changed,
        // separately from setting its text.
        if ((dirtyFlags & 0x6b00L) != 0) {
            CustomBindingAdapter.showHide(this.textViewEndDate, showEndDate);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStartDate, viewModelStartDateTextGetValue);
        }
        // Shown only when addProductEnabled is true and statusInfo holds no value; any other
        // combination hides the container.
        if ((dirtyFlags & 0x6042L) != 0) {
            CustomBindingAdapter.showHide(this.workReportActionButtonContainer, showActionButtons);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // Title and subtitle go into the included header's variables before its own pass runs
            // below.
            this.workReportHeader.setSubtitle(viewModelSubTitleGetValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.workReportHeader.setTitle(viewModelTitleGetValue);
        }
        // The included bindings run after the parent has set their variables, so each one sees
        // this pass's values.
        executeBindingsOn(workReportHeader);
        executeBindingsOn(dateInputStartDate);
        executeBindingsOn(dateInputEndDate);
        executeBindingsOn(numericInputTotalMinutes);
    }
    /**
     * Called with sourceId 1 for flatButton. sourceId and the view are ignored, and the click does
     * nothing while no model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ch.root.perigonmobile.viewmodel.CardWorkReportViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onAddServiceClicked();
        }
    }
}
