/*
 * Binds the time-tracking fragment layout to a fragment and a view model using the androidx data
 * binding library. The constructor collects 32 view slots, stores the bound views in fields,
 * creates five click callbacks and calls invalidateAll. Three things set a bit in mDirtyFlags and
 * request a rebind: setting the fragment, setting the view model, or a change in any of eleven
 * observed values (LiveData holders and the item or suggestion objects they hold). executeBindings
 * later takes and clears those bits under a lock and refreshes only the views whose mask overlaps
 * them. Clicks come back through _internalCallbackOnClick, which routes each callback id to a view
 * model or fragment method, while the proposal menu button gets a reusable OnClickListenerImpl
 * that wraps the fragment.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

/**
 * Holds the mapping from observed values to dirty bits and from dirty bits to views. Every
 * observed slot number, dirty bit and click id used below must stay consistent across
 * onFieldChange, executeBindings and _internalCallbackOnClick.
 */
public class FragmentTimeTrackingBindingImpl extends FragmentTimeTrackingBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts are declared, so mapBindings receives null for them.
        sIncludes = null;
        // Views that have an id but that executeBindings never updates are found by id and given
        // slots 18 to 31 of the bindings array. Slots 0 to 17 hold the remaining views the
        // constructor unpacks.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_time_tracking_top_divider, 18);
        sViewsWithIds.put(R.id.duration_container, 19);
        sViewsWithIds.put(R.id.duration_horizontal_guideline, 20);
        sViewsWithIds.put(R.id.guideline_horizontal_center, 21);
        sViewsWithIds.put(R.id.imageview_time_tracking_chevron, 22);
        sViewsWithIds.put(R.id.barrier_text_top, 23);
        sViewsWithIds.put(R.id.view_time_tracking_inner_content_constraint_layout, 24);
        sViewsWithIds.put(R.id.view_time_tracking_inner_content_scrollview, 25);
        sViewsWithIds.put(R.id.guideline_vertical_center_inner_content, 26);
        sViewsWithIds.put(R.id.textInputLayout_timetracking_start, 27);
        sViewsWithIds.put(R.id.recyclerview_time_tracking_categories, 28);
        sViewsWithIds.put(R.id.view_time_tracking_container_proposal, 29);
        sViewsWithIds.put(R.id.barrier_proposal_end, 30);
        sViewsWithIds.put(R.id.view_time_tracking_proposal_divider, 31);
    }

    // views
    @NonNull
    private final android.widget.ProgressBar mboundView16;
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback50;
    @NonNull
    private final android.view.View.OnClickListener mCallback51;
    @NonNull
    private final android.view.View.OnClickListener mCallback49;
    @NonNull
    private final android.view.View.OnClickListener mCallback52;
    @NonNull
    private final android.view.View.OnClickListener mCallback53;
    // listener handed to the proposal menu button, reused between bindings
    private OnClickListenerImpl mFragmentShowPopupMenuAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 32-element array, indexes 0 to 31, which the
     * private constructor unpacks slot by slot.
     */
    public FragmentTimeTrackingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentTimeTrackingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed to the superclass is the number of local observed fields, matching
        // localFieldId 0 to 10 in onFieldChange. Each cast turns a slot into the view type the
        // superclass expects, so a layout whose view at a slot has another type fails here with
        // ClassCastException.
        super(bindingComponent, root, 11
            , (androidx.constraintlayout.widget.Barrier) bindings[30]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[25]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[18]
            );
        // The progress bar in slot 16 is not passed to the superclass, so it is kept in a field
        // here. executeBindings shows it only while the time-tracking state is LOADING.
        this.mboundView16 = (android.widget.ProgressBar) bindings[16];
        // Each bound view's tag is reset to null once the view has been captured into its field.
        this.mboundView16.setTag(null);
        this.floatingActionButtonTimeTracking.setTag(null);
        this.groupTimeTrackingFooter.setTag(null);
        this.groupTimeTrackingInnerContent.setTag(null);
        this.imageButtonAddProduct.setTag(null);
        this.imageButtonTimeTrackingProposalMenu.setTag(null);
        this.imagebuttonTimeTrackingOpencloseDrawer.setTag(null);
        this.sessionTextContainer.setTag(null);
        this.textInputLayoutTimetrackingEnd.setTag(null);
        this.textInputLayoutTimetrackingEndValue.setTag(null);
        this.textInputLayoutTimetrackingStartValue.setTag(null);
        this.textviewTimeTrackingProposalLabel1.setTag(null);
        this.textviewTimeTrackingProposalLabel2.setTag(null);
        this.textviewTimeTrackingSessionDuration.setTag(null);
        this.textviewTimeTrackingSessionLabel1.setTag(null);
        this.textviewTimeTrackingSessionLabel2.setTag(null);
        this.viewTimeTracking.setTag(null);
        this.viewTimeTrackingContainerTop.setTag(null);
        // Ties the root view to this binding object so the binding can be looked up from the root
        // later.
        setRootTag(root);
        // listeners
        mCallback50 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        // The second constructor argument is the source id that _internalCallbackOnClick switches
        // on. executeBindings wires id 1 to the session text container, 2 to the open/close drawer
        // button, 3 to the start time field, 4 to the add product button and 5 to the floating
        // action button.
        mCallback51 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 3);
        mCallback49 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        mCallback52 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 4);
        mCallback53 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 5);
        // Runs last, so every view field and callback exists before the first bind is scheduled.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2000 (8192), the full-rebind bit. Every mask tested in executeBindings
     * includes it, so the next pass refreshes all views, and it is the only kind of pass that
     * attaches the five click callbacks. The assignment replaces the earlier bits, including the
     * initial -1L, but 0x2000 already covers everything they would trigger.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    /**
     * Returns true while a variable change or observed change has not yet been applied.
     * executeBindings is the only place that resets mDirtyFlags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter. Id 19 goes to setFragment and 72 to setViewModel, the same ids those setters
     * pass to notifyPropertyChanged. Any other id is ignored and reported as false. A value of the
     * wrong type for id 19 or 72 makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setFragment((ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x800 appears only in mask 0x2800, so a new fragment only rebuilds the proposal menu
     * listener. Click callback 5 reads mFragment when clicked, so it needs no rebind.
     */
    @Override
    public void setFragment(@Nullable ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 is in every mask except 0x2800. A new view model therefore rereads all its
     * LiveData, moves every registration to the new holders and refreshes all data-driven views. A
     * null view model leaves every holder null, which drops the observers and binds null strings
     * and false flags.
     */
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot that was
     * passed to updateLiveDataRegistration or updateRegistration. A true result asks for a rebind,
     * and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowEndDate((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTimeTrackingSuggestion((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion>) object, fieldId);
            case 2 :
                return onChangeViewModelIsOpen((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsAddProductVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelTimeTrackingCurrentItemGetValue((ch.root.perigonmobile.vo.ui.TimeTrackingItem) object, fieldId);
            case 5 :
                return onChangeViewModelIsRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTimeTrackingSuggestionGetValue((ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion) object, fieldId);
            case 7 :
                return onChangeViewModelTimeTrackingState((androidx.lifecycle.LiveData<ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.TimeTrackingState>) object, fieldId);
            case 8 :
                return onChangeViewModelTimeTrackingSuggestionGetValue1((ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion) object, fieldId);
            case 9 :
                return onChangeViewModelTimeTrackingCurrentItem((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingItem>) object, fieldId);
            case 10 :
                return onChangeViewModelTimeTrackingSuggestion1((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows one pattern: fieldId 0 marks a change to the whole object, so the
     * handler ORs in its own bit and returns true, while any other fieldId is ignored. Slot 0 maps
     * to 0x1, which masks 0x3001 test to refresh the end-time field.
     */
    private boolean onChangeViewModelShowEndDate(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which only mask 0x3102 contains, so only the proposal subtitle is
     * refreshed.
     */
    private boolean onChangeViewModelTimeTrackingSuggestion(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion> ViewModelTimeTrackingSuggestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, found only in mask 0x3024, which recomputes the footer, inner content and
     * menu visibility.
     */
    private boolean onChangeViewModelIsOpen(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, tested only by mask 0x3008 for the add product button.
     */
    private boolean onChangeViewModelIsAddProductVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAddProductVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 watches the TimeTrackingItem value itself, registered through updateRegistration.
     * Notifications from the item, and not only a new item in the LiveData, therefore refresh the
     * start, end, duration and session labels through mask 0x3210.
     */
    private boolean onChangeViewModelTimeTrackingCurrentItemGetValue(ch.root.perigonmobile.vo.ui.TimeTrackingItem ViewModelTimeTrackingCurrentItemGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, present in 0x3024 and 0x3020, so a running-state change touches both the
     * combined visibility rules and the drawer button and top container.
     */
    private boolean onChangeViewModelIsRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 watches the suggestion object read in the title block and sets 0x40, found only in
     * mask 0x3440.
     */
    private boolean onChangeViewModelTimeTrackingSuggestionGetValue(ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion ViewModelTimeTrackingSuggestionGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, tested by mask 0x3080, which drives the loading swap between the action
     * button and the progress bar.
     */
    private boolean onChangeViewModelTimeTrackingState(androidx.lifecycle.LiveData<ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.TimeTrackingState> ViewModelTimeTrackingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 watches the suggestion object read in the subtitle block and sets 0x100, found only
     * in mask 0x3102.
     */
    private boolean onChangeViewModelTimeTrackingSuggestionGetValue1(ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion ViewModelTimeTrackingSuggestionGetValue1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200, so a new current item in the LiveData also lands in mask 0x3210.
     */
    private boolean onChangeViewModelTimeTrackingCurrentItem(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingItem> ViewModelTimeTrackingCurrentItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, found only in mask 0x3440 for the proposal title.
     */
    private boolean onChangeViewModelTimeTrackingSuggestion1(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion> ViewModelTimeTrackingSuggestion1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Phase one reads values from the view model for each block whose mask overlaps the snapshot
     * and re-registers observers. Phase two pushes the results into views. Each mask combines the
     * block's own bits with 0x1000 (view model) and 0x2000 (full rebind). For example, 0x3210
     * reacts to a new current-item holder (0x200) or a change inside the item (0x10).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null or false. A null view model or an empty LiveData therefore
        // leaves strings null and unboxed flags false when the views are updated.
        java.lang.String viewModelTimeTrackingProposalSubTitle = null;
        java.lang.Boolean viewModelShowEndDateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowEndDateGetValue = false;
        int viewModelTimeTrackingStateGetValueViewMODELLOADINGViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelTimeTrackingCurrentItemGetValueStartDateAsString = null;
        java.lang.String viewModelTimeTrackingCurrentItemGetValueSubTitle = null;
        ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment fragment = mFragment;
        boolean viewModelTimeTrackingStateGetValueViewMODELLOADING = false;
        boolean viewModelTimeTrackingStateGetValueViewMODELLOADING1 = false;
        java.lang.Boolean viewModelIsOpenGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGetValue = false;
        java.lang.Boolean viewModelIsRunningGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValueNot = false;
        boolean viewModelIsOpenViewModelIsRunningNot = false;
        boolean viewModelIsRunningViewModelIsOpen = false;
        ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.TimeTrackingState viewModelTimeTrackingStateGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsOpen = null;
        android.view.View.OnClickListener fragmentShowPopupMenuAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowEndDate = null;
        java.lang.String viewModelTimeTrackingSuggestionGetValueTitle1 = null;
        java.lang.Boolean viewModelIsAddProductVisibleGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.TimeTrackingState> viewModelTimeTrackingState = null;
        ch.root.perigonmobile.vo.ui.TimeTrackingItem viewModelTimeTrackingCurrentItemGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingItem> viewModelTimeTrackingCurrentItem = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion> viewModelTimeTrackingSuggestion = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion> viewModelTimeTrackingSuggestion1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAddProductVisible = null;
        ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion viewModelTimeTrackingSuggestionGetValue = null;
        ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion viewModelTimeTrackingSuggestionGetValue1 = null;
        ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRunning = null;
        java.lang.String viewModelTimeTrackingCurrentItemGetValueTitle = null;
        java.lang.String viewModelTimeTrackingCurrentItemGetValueDurationAsString = null;
        java.lang.String viewModelTimeTrackingCurrentItemGetValueEndDateAsString = null;

        // Mask 0x2800 is the fragment bit plus full rebind. With a null fragment the listener
        // local stays null, so the proposal menu button ends up with no listener.
        if ((dirtyFlags & 0x2800L) != 0) {

                // One OnClickListenerImpl is created on first use and kept; later passes only swap
                // the fragment it calls.
                if (fragment != null) {
                    // read fragment::showPopupMenu
                    fragmentShowPopupMenuAndroidViewViewOnClickListener = (((mFragmentShowPopupMenuAndroidViewViewOnClickListener == null) ? (mFragmentShowPopupMenuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentShowPopupMenuAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // Runs for bit 0x1 or a new view model.
        if ((dirtyFlags & 0x3001L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showEndDate
                    viewModelShowEndDate = viewModel.showEndDate;
                }
                // Registering slot 0 on the current holder replaces any earlier holder in that
                // slot, and passing null stops observing.
                updateLiveDataRegistration(0, viewModelShowEndDate);


                // safeUnbox turns a null value into false, so an unset showEndDate disables the
                // end field's hint. showHide receives the raw, possibly null, Boolean instead.
                if (viewModelShowEndDate != null) {
                    // read ViewModel.showEndDate.getValue()
                    viewModelShowEndDateGetValue = viewModelShowEndDate.getValue();
                }


                // read safeUnbox(ViewModel.showEndDate.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowEndDateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowEndDateGetValue);
        }
        // Slots 1 and 8 track the suggestion holder and its value for the subtitle. The title uses
        // separate slots 10 and 6 in the block at mask 0x3440, though both blocks read
        // getTimeTrackingSuggestion().
        if ((dirtyFlags & 0x3102L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.timeTrackingSuggestion
                    viewModelTimeTrackingSuggestion1 = viewModel.getTimeTrackingSuggestion();
                }
                updateLiveDataRegistration(1, viewModelTimeTrackingSuggestion1);


                if (viewModelTimeTrackingSuggestion1 != null) {
                    // read ViewModel.timeTrackingSuggestion.getValue()
                    viewModelTimeTrackingSuggestionGetValue1 = viewModelTimeTrackingSuggestion1.getValue();
                }
                // The suggestion object is registered too, so a notification from it refreshes the
                // subtitle without a new LiveData value.
                updateRegistration(8, viewModelTimeTrackingSuggestionGetValue1);


                if (viewModelTimeTrackingSuggestionGetValue1 != null) {
                    // read ViewModel.timeTrackingSuggestion.getValue().subTitle
                    viewModelTimeTrackingProposalSubTitle = viewModelTimeTrackingSuggestionGetValue1.subTitle;
                }
        }
        // isOpen and isRunning are read together because the footer, inner content and menu button
        // each depend on both. A change in either bit (0x4 or 0x20) recomputes all the derived
        // flags.
        if ((dirtyFlags & 0x3024L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isOpen
                    viewModelIsOpen = viewModel.isOpen;
                    // read ViewModel.isRunning
                    viewModelIsRunning = viewModel.isRunning;
                }
                // Slots 2 and 5 are re-registered in this block each time it runs.
                updateLiveDataRegistration(2, viewModelIsOpen);
                updateLiveDataRegistration(5, viewModelIsRunning);


                if (viewModelIsOpen != null) {
                    // read ViewModel.isOpen.getValue()
                    viewModelIsOpenGetValue = viewModelIsOpen.getValue();
                }
                if (viewModelIsRunning != null) {
                    // read ViewModel.isRunning.getValue()
                    viewModelIsRunningGetValue = viewModelIsRunning.getValue();
                }

                // read safeUnbox(ViewModel.isOpen.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOpenGetValue);
                // read safeUnbox(ViewModel.isRunning.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRunningGetValue);

                if((dirtyFlags & 0x3024L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3024L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read !ViewModel.isRunning.getValue()
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValue;
                if((dirtyFlags & 0x3024L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValueNot) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
        }
        // The value stays boxed, so showHide on the add product button receives null when the
        // LiveData has no value.
        if ((dirtyFlags & 0x3008L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isAddProductVisible
                    viewModelIsAddProductVisible = viewModel.isAddProductVisible;
                }
                updateLiveDataRegistration(3, viewModelIsAddProductVisible);


                if (viewModelIsAddProductVisible != null) {
                    // read ViewModel.isAddProductVisible.getValue()
                    viewModelIsAddProductVisibleGetValue = viewModelIsAddProductVisible.getValue();
                }
        }
        // Runs for bit 0x80 or a new view model.
        if ((dirtyFlags & 0x3080L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.timeTrackingState
                    viewModelTimeTrackingState = viewModel.getTimeTrackingState();
                }
                updateLiveDataRegistration(7, viewModelTimeTrackingState);


                // Both comparisons use reference equality on the enum. A null state counts as not
                // LOADING, so the action button is VISIBLE and the progress bar hidden.
                if (viewModelTimeTrackingState != null) {
                    // read ViewModel.timeTrackingState.getValue()
                    viewModelTimeTrackingStateGetValue = viewModelTimeTrackingState.getValue();
                }


                // read ViewModel.timeTrackingState.getValue() != ViewModel.TimeTrackingState.LOADING
                viewModelTimeTrackingStateGetValueViewMODELLOADING = (viewModelTimeTrackingStateGetValue) != (ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.TimeTrackingState.LOADING);
                // read ViewModel.timeTrackingState.getValue() == ViewModel.TimeTrackingState.LOADING
                viewModelTimeTrackingStateGetValueViewMODELLOADING1 = (viewModelTimeTrackingStateGetValue) == (ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.TimeTrackingState.LOADING);

                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewModelTimeTrackingStateGetValueViewMODELLOADING) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read ViewModel.timeTrackingState.getValue() != ViewModel.TimeTrackingState.LOADING ? View.VISIBLE : View.INVISIBLE
                viewModelTimeTrackingStateGetValueViewMODELLOADINGViewVISIBLEViewINVISIBLE = viewModelTimeTrackingStateGetValueViewMODELLOADING ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // The holder (slot 9) and the item inside it (slot 4) are both watched. When the item is
        // null, all five strings stay null and setText receives null for each of the five text
        // views.
        if ((dirtyFlags & 0x3210L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.timeTrackingCurrentItem
                    viewModelTimeTrackingCurrentItem = viewModel.getTimeTrackingCurrentItem();
                }
                updateLiveDataRegistration(9, viewModelTimeTrackingCurrentItem);


                if (viewModelTimeTrackingCurrentItem != null) {
                    // read ViewModel.timeTrackingCurrentItem.getValue()
                    viewModelTimeTrackingCurrentItemGetValue = viewModelTimeTrackingCurrentItem.getValue();
                }
                // Re-registering slot 4 on every pass moves the observer to whatever item the
                // holder now holds and drops the previous one.
                updateRegistration(4, viewModelTimeTrackingCurrentItemGetValue);


                // Three strings come from getters on the item and two from its public fields.
                if (viewModelTimeTrackingCurrentItemGetValue != null) {
                    // read ViewModel.timeTrackingCurrentItem.getValue().EndDateAsString
                    viewModelTimeTrackingCurrentItemGetValueEndDateAsString = viewModelTimeTrackingCurrentItemGetValue.getEndDateAsString();
                    // read ViewModel.timeTrackingCurrentItem.getValue().DurationAsString
                    viewModelTimeTrackingCurrentItemGetValueDurationAsString = viewModelTimeTrackingCurrentItemGetValue.getDurationAsString();
                    // read ViewModel.timeTrackingCurrentItem.getValue().title
                    viewModelTimeTrackingCurrentItemGetValueTitle = viewModelTimeTrackingCurrentItemGetValue.title;
                    // read ViewModel.timeTrackingCurrentItem.getValue().subTitle
                    viewModelTimeTrackingCurrentItemGetValueSubTitle = viewModelTimeTrackingCurrentItemGetValue.subTitle;
                    // read ViewModel.timeTrackingCurrentItem.getValue().StartDateAsString
                    viewModelTimeTrackingCurrentItemGetValueStartDateAsString = viewModelTimeTrackingCurrentItemGetValue.getStartDateAsString();
                }
        }
        // Runs for bits 0x40 or 0x400 or a new view model, and feeds only the proposal title.
        if ((dirtyFlags & 0x3440L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.timeTrackingSuggestion
                    viewModelTimeTrackingSuggestion = viewModel.getTimeTrackingSuggestion();
                }
                updateLiveDataRegistration(10, viewModelTimeTrackingSuggestion);


                if (viewModelTimeTrackingSuggestion != null) {
                    // read ViewModel.timeTrackingSuggestion.getValue()
                    viewModelTimeTrackingSuggestionGetValue = viewModelTimeTrackingSuggestion.getValue();
                }
                // Registering the suggestion object in slot 6 lets its own notifications refresh
                // the title.
                updateRegistration(6, viewModelTimeTrackingSuggestionGetValue);


                if (viewModelTimeTrackingSuggestionGetValue != null) {
                    // read ViewModel.timeTrackingSuggestion.getValue().title
                    viewModelTimeTrackingSuggestionGetValueTitle1 = viewModelTimeTrackingSuggestionGetValue.title;
                }
        }

        // Worked cases: open and running gives footer true and inner content true. Closed and
        // running gives both false. Not running gives footer true and inner content false whatever
        // isOpen is. Null values unbox to false, so an empty view model counts as closed and not
        // running.
        if ((dirtyFlags & 0x3024L) != 0) {

                // read ViewModel.isOpen.getValue() || !ViewModel.isRunning.getValue()
                viewModelIsOpenViewModelIsRunningNot = androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGetValue || androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValueNot;
                // read ViewModel.isRunning.getValue() && ViewModel.isOpen.getValue()
                viewModelIsRunningViewModelIsOpen = androidxDatabindingViewDataBindingSafeUnboxViewModelIsRunningGetValue && androidxDatabindingViewDataBindingSafeUnboxViewModelIsOpenGetValue;
        }
        // The end field's visibility takes the boxed value, while its hint uses the unboxed one.
        if ((dirtyFlags & 0x3001L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textInputLayoutTimetrackingEndValue, viewModelShowEndDateGetValue);
            this.textInputLayoutTimetrackingEnd.setHintEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelShowEndDateGetValue);
        }
        // Click callbacks are attached only on a full rebind. They never need replacing, because
        // each one reads mViewModel or mFragment at click time.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.floatingActionButtonTimeTracking.setOnClickListener(mCallback53);
            this.imageButtonAddProduct.setOnClickListener(mCallback52);
            this.imagebuttonTimeTrackingOpencloseDrawer.setOnClickListener(mCallback50);
            this.sessionTextContainer.setOnClickListener(mCallback49);
            this.textInputLayoutTimetrackingStartValue.setOnClickListener(mCallback51);
        }
        // Runs for bit 0x8 or a new view model.
        if ((dirtyFlags & 0x3008L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageButtonAddProduct, viewModelIsAddProductVisibleGetValue);
        }
        // Example: state LOADING makes the action button INVISIBLE, so it keeps its layout space,
        // and shows the progress bar. Any other state, including null, reverses both.
        if ((dirtyFlags & 0x3080L) != 0) {

            this.floatingActionButtonTimeTracking.setVisibility(viewModelTimeTrackingStateGetValueViewMODELLOADINGViewVISIBLEViewINVISIBLE);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView16, viewModelTimeTrackingStateGetValueViewMODELLOADING1);
        }
        // Mask 0x3020 leaves out the isOpen bit because these two views depend only on isRunning.
        // The value is passed boxed, so a null reaches showHide as null.
        if ((dirtyFlags & 0x3020L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imagebuttonTimeTrackingOpencloseDrawer, viewModelIsRunningGetValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.viewTimeTrackingContainerTop, viewModelIsRunningGetValue);
        }
        // The proposal title goes to the second proposal label; the subtitle goes to the first.
        if ((dirtyFlags & 0x3440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewTimeTrackingProposalLabel2, viewModelTimeTrackingSuggestionGetValueTitle1);
        }
        // Reapplied on every fragment change, including a change to null, which clears the
        // listener.
        if ((dirtyFlags & 0x2800L) != 0) {

            this.imageButtonTimeTrackingProposalMenu.setOnClickListener(fragmentShowPopupMenuAndroidViewViewOnClickListener);
        }
        // The footer group and the proposal menu button share one flag. For example, running and
        // closed hides both, while the inner content group shows only when running and open.
        if ((dirtyFlags & 0x3024L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.groupTimeTrackingFooter, viewModelIsOpenViewModelIsRunningNot);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.groupTimeTrackingInnerContent, viewModelIsRunningViewModelIsOpen);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageButtonTimeTrackingProposalMenu, viewModelIsOpenViewModelIsRunningNot);
        }
        // Runs for bits 0x2 or 0x100 or a new view model.
        if ((dirtyFlags & 0x3102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewTimeTrackingProposalLabel1, viewModelTimeTrackingProposalSubTitle);
        }
        // All five text views refresh together whenever the item or its holder changes.
        if ((dirtyFlags & 0x3210L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputLayoutTimetrackingEndValue, viewModelTimeTrackingCurrentItemGetValueEndDateAsString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputLayoutTimetrackingStartValue, viewModelTimeTrackingCurrentItemGetValueStartDateAsString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewTimeTrackingSessionDuration, viewModelTimeTrackingCurrentItemGetValueDurationAsString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewTimeTrackingSessionLabel1, viewModelTimeTrackingCurrentItemGetValueTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewTimeTrackingSessionLabel2, viewModelTimeTrackingCurrentItemGetValueSubTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel viewModel = mViewModel;
        // viewModel.getTimeTrackingSuggestion()
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion> viewModelTimeTrackingSuggestion = null;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment.onSuggestionSelected(viewModel.getTimeTrackingSuggestion().getValue())
        ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion viewModelTimeTrackingSuggestionGetValue = null;
        // viewModel.getTimeTrackingSuggestion() != null
        boolean viewModelTimeTrackingSuggestionJavaLangObjectNull = false;
        // fragment
        ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment fragment = mFragment;



        // Routes a click by the source id given to each callback in the constructor. Fields are
        // copied into locals before the null check, so the object that is checked is the one
        // called. When the target is null, the click is ignored.
        switch(sourceId) {
            // Id 2, the open/close drawer button.
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleOpenClose();
                }
                break;
            }
            // Id 3, the start time field.
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSelectStartTimeClicked();
                }
                break;
            }
            // Id 1, the session text container.
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDidSelectWorkGroupClicked();
                }
                break;
            }
            // Id 4, the add product button.
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAddProductClickedHandler();
                }
                break;
            }
            // Id 5, the floating action button, which needs both the fragment and the view model.
            case 5: {
                // fragment
                fragment = mFragment;
                // viewModel
                viewModel = mViewModel;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // fragment != null && viewModel != null
                viewModelJavaLangObjectNull = fragmentJavaLangObjectNull && viewModelJavaLangObjectNull;
                // The boolean is reused to hold the combined check. If either object is null, the
                // click does nothing.
                if (viewModelJavaLangObjectNull) {


                    // viewModel.getTimeTrackingSuggestion()
                    viewModelTimeTrackingSuggestion = viewModel.getTimeTrackingSuggestion();

                    // viewModel.getTimeTrackingSuggestion() != null
                    viewModelTimeTrackingSuggestionJavaLangObjectNull = (viewModelTimeTrackingSuggestion) != (null);
                    // Only the holder is null-checked. Its value may still be null, and it is
                    // passed to onSuggestionSelected unchanged.
                    if (viewModelTimeTrackingSuggestionJavaLangObjectNull) {




                        // viewModel.getTimeTrackingSuggestion().getValue()
                        viewModelTimeTrackingSuggestionGetValue = viewModelTimeTrackingSuggestion.getValue();

                        fragment.onSuggestionSelected(viewModelTimeTrackingSuggestionGetValue);
                    }
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Fragment that clicks are forwarded to. setValue replaces it on each binding pass that
         * touches the fragment.
         */
        private ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment fragment;

        /**
         * Returns null for a null fragment so the caller installs no listener. executeBindings
         * calls it only with a non-null fragment, so it always gets this object back there.
         */
        public OnClickListenerImpl setValue(ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {


            // Forwards the clicked view to showPopupMenu. The fragment field is set only through
            // setValue.
            fragment.showPopupMenu(arg0);
        }
    }
}
