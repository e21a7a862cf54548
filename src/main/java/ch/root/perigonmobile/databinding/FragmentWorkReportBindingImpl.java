/*
 * Binds a work-report screen layout to a WorkReportViewModel and an optional click handler,
 * keeping the views in step with fifteen LiveData values the view model exposes. The constructor
 * resolves the views, then invalidateAll marks a full rebind. After that, setters and LiveData
 * observers only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock and touches only the views whose inputs changed. Each
 * LiveData has a fixed local id, used both when executeBindings registers its observer and when
 * onFieldChange maps a change back to its dirty bit; a click on the floating action button reaches
 * _internalCallbackOnClick, which forwards it to the view model's addItem.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.tools.StringT;

/**
 * Implements both the layout binding and the click-callback listener, so one instance owns the
 * view references, the dirty state and the handling of the floating action button's clicks.
 */
public class FragmentWorkReportBindingImpl extends FragmentWorkReportBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array for views that carry no binding
     * expression; these are looked up by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 17 to 26 hold views found by id; slots 0 to 16 are the tagged views whose tags the
        // private constructor resets.
        sViewsWithIds.put(R.id.imageview_work_report_timer, 17);
        sViewsWithIds.put(R.id.textview_work_report_total, 18);
        sViewsWithIds.put(R.id.imageview_work_report_money, 19);
        sViewsWithIds.put(R.id.imageview_work_report_house, 20);
        sViewsWithIds.put(R.id.imageview_work_report_arrow_down, 21);
        sViewsWithIds.put(R.id.tacs_customer_icon, 22);
        sViewsWithIds.put(R.id.tacs_organisation_icon, 23);
        sViewsWithIds.put(R.id.tacs_education_icon, 24);
        sViewsWithIds.put(R.id.tacs_absences_icon, 25);
        sViewsWithIds.put(R.id.progress_bar_work_report_recyclerview, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Empty-list hint view, whose visibility follows isEmptyListHintVisible.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Shows the view model's error message and is hidden when StringT.isNullOrWhiteSpace holds for
     * that message.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    // listeners
    private final android.view.View.OnClickListener mCallback28;

    /**
     * Collects the layout's views into a 27-element array (slots 0 to 26) and hands it to the
     * private constructor; every slot number used there must agree with sViewsWithIds and the
     * layout.
     */
    public FragmentWorkReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentWorkReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 passed here is the number of local field ids that can be observed, one per
        // LiveData case in onFieldChange; the cast slots must follow the order of the parent
        // constructor's parameters, or the wrong view type fails with ClassCastException.
        super(bindingComponent, root, 15
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ProgressBar) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Each view taken from a tagged slot has its tag reset to null once it is stored in a
        // field.
        this.fabWorkReportAdd.setTag(null);
        this.framelayoutWorkReportRecyclerviewProgressBar.setTag(null);
        // The root layout and the views at slots 15 and 16 are kept only in this class, since the
        // parent constructor call does not receive them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.recyclerviewWorkReport.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.tacsAbsencesPercentage.setTag(null);
        this.tacsCustomerPercentage.setTag(null);
        this.tacsEducationPercentage.setTag(null);
        this.tacsOrganisationPercentage.setTag(null);
        this.tacsPercentages.setTag(null);
        this.textviewWorkReportArrowDownText.setTag(null);
        this.textviewWorkReportDuration.setTag(null);
        this.textviewWorkReportHouseText.setTag(null);
        this.textviewWorkReportMoneyText.setTag(null);
        this.viewWorkReportHeader.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        // Runs after the field initializers, so the all-ones start value of mDirtyFlags is
        // replaced by the single full-rebind bit 0x20000; the callback with source id 1 is created
        // just before, so the first pass has a listener to attach.
        invalidateAll();
    }

    /**
     * Sets only bit 0x20000, but every mask in executeBindings except the view-model-only case
     * contains it, so the next pass rereads all LiveData, reattaches both click listeners and
     * reapplies the refresh color.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, reading the flags under the same lock the
     * setters and observers use.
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
     * Dispatches a variable by numeric id: 70 goes to the click-handler setter and 72 to the view
     * model setter, the same ids those setters pass to notifyPropertyChanged. A value of the wrong
     * type under a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setTimeWorkedClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.WorkReportViewModel) variable);
        }
        else {
            // Unknown ids are reported as not handled and change no state.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8000 only; the read block in executeBindings is guarded by 0x37fff, which leaves
     * that bit out, so a handler-only change skips every LiveData read and only the 0x28000 step
     * reattaches the header's listener.
     */
    @Override
    public void setTimeWorkedClickHandler(@Nullable android.view.View.OnClickListener TimeWorkedClickHandler) {
        this.mTimeWorkedClickHandler = TimeWorkedClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10000, which is part of the outer read mask and of every per-value mask from
     * 0x30001 to 0x34000, so a new view model, or null, makes the next pass reread and re-register
     * all fifteen LiveData fields and refresh their views; with null, each value becomes null.
     */
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.WorkReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits; localFieldId is the index given to
     * updateLiveDataRegistration for it, so case N must name the same LiveData as registration N
     * or the wrong bit is marked. Local id N maps to dirty bit 1 << N, e.g. id 9, the work report
     * list, sets 0x200.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExternalPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSomethingWentWrong((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTacsOrganisationPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTacsAbsencesPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTacsEducationPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsEmptyListHintVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTransitPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTacsCustomerPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsAddEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelWorkReports((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
            case 10 :
                return onChangeViewModelTotalTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelShowTacsPercentages((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelIsListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelInternalPercentage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 14 change nothing and return false.
        return false;
    }
    /**
     * Like each handler below, this reacts only to fieldId 0, sets its own bit and returns true so
     * a rebind follows; any other fieldId returns false. E.g. a new external percentage sets 0x1,
     * and the next pass enters only the 0x30001 read and text steps.
     */
    private boolean onChangeViewModelExternalPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelExternalPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSomethingWentWrong(androidx.lifecycle.LiveData<java.lang.String> ViewModelSomethingWentWrong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTacsOrganisationPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelTacsOrganisationPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTacsAbsencesPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelTacsAbsencesPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTacsEducationPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelTacsEducationPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmptyListHintVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmptyListHintVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransitPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelTransitPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTacsCustomerPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelTacsCustomerPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAddEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAddEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives the registration of the list LiveData and the push of its Resource into the
     * recycler view, but not the recycler's visibility, which follows isListVisible.
     */
    private boolean onChangeViewModelWorkReports(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelWorkReports, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTacsPercentages(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowTacsPercentages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInternalPercentage(androidx.lifecycle.LiveData<java.lang.String> ViewModelInternalPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads each LiveData whose own bit, the view model bit or the
     * full bit is set, re-registering observers as it goes, then it writes the values to views.
     * Locals keep null or false where their read did not run, but each view step uses the same
     * mask as the read that fills its value, so no view receives an unread default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a bit set by another thread after this
        // point survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelExternalPercentageGetValue = null;
        java.lang.String viewModelTacsEducationPercentageGetValue = null;
        boolean viewModelIsListVisibleGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalTime = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTacsOrganisationPercentage = null;
        java.lang.Boolean viewModelIsEmptyListHintVisibleGetValue = null;
        java.lang.String viewModelSomethingWentWrongGetValue = null;
        java.lang.String viewModelTransitPercentageGetValue = null;
        java.lang.Boolean viewModelShowTacsPercentagesGetValue = null;
        java.lang.String viewModelTacsAbsencesPercentageGetValue = null;
        // The handler and the view model are read once into locals, so one pass works from a
        // single snapshot even if a setter runs meanwhile.
        android.view.View.OnClickListener timeWorkedClickHandler = mTimeWorkedClickHandler;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInternalPercentage = null;
        java.lang.String viewModelInternalPercentageGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelWorkReports = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTacsCustomerPercentage = null;
        ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelWorkReportsGetValue = null;
        java.lang.String viewModelTotalTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSomethingWentWrong = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmptyListHintVisible = null;
        boolean viewModelSomethingWentWrongGetValueNullOrWhiteSpace = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTransitPercentage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAddEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelExternalPercentage = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTacsAbsencesPercentage = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTacsEducationPercentage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowTacsPercentages = null;
        ch.root.perigonmobile.viewmodel.WorkReportViewModel viewModel = mViewModel;
        java.lang.String viewModelTacsOrganisationPercentageGetValue = null;
        java.lang.String viewModelTacsCustomerPercentageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        boolean viewModelIsProgressVisibleGetValueBooleanNot = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsListVisible = null;
        java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
        java.lang.Boolean viewModelIsAddEnabledGetValue = null;
        java.lang.Boolean viewModelIsListVisibleGetValue = null;

        // 0x37fff covers bits 0 to 14, the view model bit and the full bit but not 0x8000, so a
        // handler-only change skips all reads.
        if ((dirtyFlags & 0x37fffL) != 0) {


            // Each read step uses its own bit plus 0x10000 and 0x20000: after setViewModel all
            // fifteen steps run, while a lone 0x40 change runs only the transit step.
            if ((dirtyFlags & 0x30001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.externalPercentage
                        viewModelExternalPercentage = viewModel.externalPercentage;
                    }
                    // Registering under id 0 replaces the observer on the previously registered
                    // LiveData for this id, so after a view model swap only the new object can
                    // mark bit 0x1.
                    updateLiveDataRegistration(0, viewModelExternalPercentage);


                    // A null LiveData leaves the text value null.
                    if (viewModelExternalPercentage != null) {
                        // read viewModel.externalPercentage.getValue()
                        viewModelExternalPercentageGetValue = viewModelExternalPercentage.getValue();
                    }
            }
            // The visibility flag is the negation of StringT.isNullOrWhiteSpace applied to the
            // same value that becomes the text, so text and visibility always come from one read.
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.somethingWentWrong
                        viewModelSomethingWentWrong = viewModel.somethingWentWrong;
                    }
                    updateLiveDataRegistration(1, viewModelSomethingWentWrong);


                    if (viewModelSomethingWentWrong != null) {
                        // read viewModel.somethingWentWrong.getValue()
                        viewModelSomethingWentWrongGetValue = viewModelSomethingWentWrong.getValue();
                    }


                    // read !StringT.isNullOrWhiteSpace(viewModel.somethingWentWrong.getValue())
                    viewModelSomethingWentWrongGetValueNullOrWhiteSpace = !StringT.isNullOrWhiteSpace(viewModelSomethingWentWrongGetValue);
            }
            if ((dirtyFlags & 0x30004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tacsOrganisationPercentage
                        viewModelTacsOrganisationPercentage = viewModel.tacsOrganisationPercentage;
                    }
                    updateLiveDataRegistration(2, viewModelTacsOrganisationPercentage);


                    if (viewModelTacsOrganisationPercentage != null) {
                        // read viewModel.tacsOrganisationPercentage.getValue()
                        viewModelTacsOrganisationPercentageGetValue = viewModelTacsOrganisationPercentage.getValue();
                    }
            }
            if ((dirtyFlags & 0x30008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tacsAbsencesPercentage
                        viewModelTacsAbsencesPercentage = viewModel.tacsAbsencesPercentage;
                    }
                    updateLiveDataRegistration(3, viewModelTacsAbsencesPercentage);


                    if (viewModelTacsAbsencesPercentage != null) {
                        // read viewModel.tacsAbsencesPercentage.getValue()
                        viewModelTacsAbsencesPercentageGetValue = viewModelTacsAbsencesPercentage.getValue();
                    }
            }
            if ((dirtyFlags & 0x30010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tacsEducationPercentage
                        viewModelTacsEducationPercentage = viewModel.tacsEducationPercentage;
                    }
                    updateLiveDataRegistration(4, viewModelTacsEducationPercentage);


                    if (viewModelTacsEducationPercentage != null) {
                        // read viewModel.tacsEducationPercentage.getValue()
                        viewModelTacsEducationPercentageGetValue = viewModelTacsEducationPercentage.getValue();
                    }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmptyListHintVisible
                        viewModelIsEmptyListHintVisible = viewModel.isEmptyListHintVisible;
                    }
                    updateLiveDataRegistration(5, viewModelIsEmptyListHintVisible);


                    if (viewModelIsEmptyListHintVisible != null) {
                        // read viewModel.isEmptyListHintVisible.getValue()
                        viewModelIsEmptyListHintVisibleGetValue = viewModelIsEmptyListHintVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x30040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transitPercentage
                        viewModelTransitPercentage = viewModel.transitPercentage;
                    }
                    updateLiveDataRegistration(6, viewModelTransitPercentage);


                    if (viewModelTransitPercentage != null) {
                        // read viewModel.transitPercentage.getValue()
                        viewModelTransitPercentageGetValue = viewModelTransitPercentage.getValue();
                    }
            }
            if ((dirtyFlags & 0x30080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tacsCustomerPercentage
                        viewModelTacsCustomerPercentage = viewModel.tacsCustomerPercentage;
                    }
                    updateLiveDataRegistration(7, viewModelTacsCustomerPercentage);


                    if (viewModelTacsCustomerPercentage != null) {
                        // read viewModel.tacsCustomerPercentage.getValue()
                        viewModelTacsCustomerPercentageGetValue = viewModelTacsCustomerPercentage.getValue();
                    }
            }
            if ((dirtyFlags & 0x30100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAddEnabled
                        viewModelIsAddEnabled = viewModel.isAddEnabled;
                    }
                    updateLiveDataRegistration(8, viewModelIsAddEnabled);


                    if (viewModelIsAddEnabled != null) {
                        // read viewModel.isAddEnabled.getValue()
                        viewModelIsAddEnabledGetValue = viewModelIsAddEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0x30200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.workReports
                        viewModelWorkReports = viewModel.workReports;
                    }
                    updateLiveDataRegistration(9, viewModelWorkReports);


                    if (viewModelWorkReports != null) {
                        // read viewModel.workReports.getValue()
                        viewModelWorkReportsGetValue = viewModelWorkReports.getValue();
                    }
            }
            if ((dirtyFlags & 0x30400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalTime
                        viewModelTotalTime = viewModel.totalTime;
                    }
                    updateLiveDataRegistration(10, viewModelTotalTime);


                    if (viewModelTotalTime != null) {
                        // read viewModel.totalTime.getValue()
                        viewModelTotalTimeGetValue = viewModelTotalTime.getValue();
                    }
            }
            // showTacsPercentages is obtained by calling a view model method on each pass that
            // reaches this step, and the LiveData it returns is what gets registered under id 11.
            if ((dirtyFlags & 0x30800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTacsPercentages()
                        viewModelShowTacsPercentages = viewModel.showTacsPercentages();
                    }
                    updateLiveDataRegistration(11, viewModelShowTacsPercentages);


                    if (viewModelShowTacsPercentages != null) {
                        // read viewModel.showTacsPercentages().getValue()
                        viewModelShowTacsPercentagesGetValue = viewModelShowTacsPercentages.getValue();
                    }
            }
            // safeUnbox maps a null Boolean to false, so with no view model or no value yet the
            // negated flag is true: the header shows while the progress frame receives the raw
            // null.
            if ((dirtyFlags & 0x31000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressVisible
                        viewModelIsProgressVisible = viewModel.isProgressVisible;
                    }
                    updateLiveDataRegistration(12, viewModelIsProgressVisible);


                    if (viewModelIsProgressVisible != null) {
                        // read viewModel.isProgressVisible.getValue()
                        viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                    }


                    // read !ViewDataBinding.safeUnbox(viewModel.isProgressVisible.getValue())
                    viewModelIsProgressVisibleGetValueBooleanNot = !ViewDataBinding.safeUnbox(viewModelIsProgressVisibleGetValue);
            }
            // A null value unboxes to false here too, so the list stays hidden until isListVisible
            // holds true.
            if ((dirtyFlags & 0x32000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isListVisible
                        viewModelIsListVisible = viewModel.isListVisible;
                    }
                    updateLiveDataRegistration(13, viewModelIsListVisible);


                    if (viewModelIsListVisible != null) {
                        // read viewModel.isListVisible.getValue()
                        viewModelIsListVisibleGetValue = viewModelIsListVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isListVisible.getValue())
                    viewModelIsListVisibleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsListVisibleGetValue);
            }
            if ((dirtyFlags & 0x34000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.internalPercentage
                        viewModelInternalPercentage = viewModel.internalPercentage;
                    }
                    updateLiveDataRegistration(14, viewModelInternalPercentage);


                    if (viewModelInternalPercentage != null) {
                        // read viewModel.internalPercentage.getValue()
                        viewModelInternalPercentageGetValue = viewModelInternalPercentage.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20000L) != 0) {

            // Runs only on a full rebind: the button's listener and the refresh color are fixed
            // values, so later passes need not repeat them.
            this.fabWorkReportAdd.setOnClickListener(mCallback28);
            ch.root.perigonmobile.bindings.SwipeRefreshLayoutBindingAdapter.setProgressBarColor(this.swipeRefreshLayout, R.color.colorAccent);
        }
        // The button's visibility follows isAddEnabled; the adapter receives the Boolean as read,
        // which may be null.
        if ((dirtyFlags & 0x30100L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.fabWorkReportAdd, viewModelIsAddEnabledGetValue);
        }
        // The progress frame and the header use the same source with opposite meaning, so the
        // header is hidden while progress shows.
        if ((dirtyFlags & 0x31000L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.framelayoutWorkReportRecyclerviewProgressBar, viewModelIsProgressVisibleGetValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.viewWorkReportHeader, viewModelIsProgressVisibleGetValueBooleanNot);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView15, viewModelIsEmptyListHintVisibleGetValue);
        }
        // Text and visibility of the error view are set together from the single message read
        // above.
        if ((dirtyFlags & 0x30002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelSomethingWentWrongGetValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView16, viewModelSomethingWentWrongGetValueNullOrWhiteSpace);
        }
        // Passes the whole Resource, possibly null, to the recycler helper.
        if ((dirtyFlags & 0x30200L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewWorkReport, viewModelWorkReportsGetValue);
        }
        if ((dirtyFlags & 0x32000L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewWorkReport, viewModelIsListVisibleGetValueBoolean);
        }
        // Each percentage text below follows one LiveData and is rewritten only when its bit, the
        // view model bit or the full bit is set.
        if ((dirtyFlags & 0x30008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tacsAbsencesPercentage, viewModelTacsAbsencesPercentageGetValue);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tacsCustomerPercentage, viewModelTacsCustomerPercentageGetValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tacsEducationPercentage, viewModelTacsEducationPercentageGetValue);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tacsOrganisationPercentage, viewModelTacsOrganisationPercentageGetValue);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.tacsPercentages, viewModelShowTacsPercentagesGetValue);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewWorkReportArrowDownText, viewModelTransitPercentageGetValue);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewWorkReportDuration, viewModelTotalTimeGetValue);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewWorkReportHouseText, viewModelInternalPercentageGetValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewWorkReportMoneyText, viewModelExternalPercentageGetValue);
        }
        // 0x28000 combines the handler bit with the full bit, so the header's listener is
        // reattached after setTimeWorkedClickHandler or invalidateAll but not after setViewModel;
        // a null handler is set as is.
        if ((dirtyFlags & 0x28000L) != 0) {

            this.viewWorkReportHeader.setOnClickListener(timeWorkedClickHandler);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ch.root.perigonmobile.viewmodel.WorkReportViewModel viewModel = mViewModel;



        // Reached through mCallback28 when the floating action button is clicked; sourceId is not
        // checked because 1 is the only callback id created. The view model is read once, and the
        // click does nothing while it is null, e.g. before setViewModel.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.addItem();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.externalPercentage
        flag 1 (0x2L): viewModel.somethingWentWrong
        flag 2 (0x4L): viewModel.tacsOrganisationPercentage
        flag 3 (0x8L): viewModel.tacsAbsencesPercentage
        flag 4 (0x10L): viewModel.tacsEducationPercentage
        flag 5 (0x20L): viewModel.isEmptyListHintVisible
        flag 6 (0x40L): viewModel.transitPercentage
        flag 7 (0x80L): viewModel.tacsCustomerPercentage
        flag 8 (0x100L): viewModel.isAddEnabled
        flag 9 (0x200L): viewModel.workReports
        flag 10 (0x400L): viewModel.totalTime
        flag 11 (0x800L): viewModel.showTacsPercentages()
        flag 12 (0x1000L): viewModel.isProgressVisible
        flag 13 (0x2000L): viewModel.isListVisible
        flag 14 (0x4000L): viewModel.internalPercentage
        flag 15 (0x8000L): timeWorkedClickHandler
        flag 16 (0x10000L): viewModel
        flag 17 (0x20000L): null
    flag mapping end*/
}
