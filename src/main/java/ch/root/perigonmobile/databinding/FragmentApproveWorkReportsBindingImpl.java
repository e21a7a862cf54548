/*
 * Drives the approve-work-reports screen from a date and an ApproveWorkReportViewModel. The date
 * is formatted once and inserted into the question and stress-level texts. The view model's
 * message and state LiveData objects are registered as observed fields 0 and 1, so a change to
 * either sets a dirty bit and schedules a rebind. executeBindings copies and clears mDirtyFlags
 * under the lock, recomputes only the values whose input bits are set, then writes each group of
 * views under the same masks. The state decides which controls get a true showHide flag, whether
 * approve is enabled and which labels the two buttons carry.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class FragmentApproveWorkReportsBindingImpl extends FragmentApproveWorkReportsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The scroll view has no binding expression and is found by id into slot 9; every other
        // slot comes from views tagged in the layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 9);
    }

    public FragmentApproveWorkReportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots, indexes 0 to 9, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentApproveWorkReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: the message LiveData as 0 and the state LiveData as 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.approve.setTag(null);
        this.approveWorkReportsLinearLayout.setTag(null);
        this.close.setTag(null);
        this.comment.setTag(null);
        this.progress.setTag(null);
        this.question.setTag(null);
        this.stressLevelOptionGroup.setTag(null);
        this.stressLevelText.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 has no variable behind it and is part of every mask tested in
                // executeBindings (0x14, 0x19, 0x1a, 0x1b), so the next pass recomputes
                // everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only the local flags decide.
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
        // Id 4 is the date and 72 the view model; any other id returns false, and a value of the
        // wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setApproveThrough((org.joda.time.LocalDate) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApproveThrough(@Nullable org.joda.time.LocalDate ApproveThrough) {
        this.mApproveThrough = ApproveThrough;
        synchronized(this) {
            // Bit 0x4 recomputes the formatted date and both strings built from it (mask 0x14).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, because a new view model means new message and
            // state LiveData to read and register.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateLiveDataRegistration calls in executeBindings: 0 for the
        // message, 1 for the state; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<ch.root.perigonmobile.viewmodel.ApproveState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A message change marks bit 0x1, which reruns only the message path (mask
                        // 0x19); returning true requests the rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<ch.root.perigonmobile.viewmodel.ApproveState> ViewModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A state change marks bit 0x2, which reruns only the state-derived values
                        // and the views in the 0x1a block.
                        mDirtyFlags |= 0x2L;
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
            // Copying and clearing under the lock means a LiveData change that arrives during this
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Determine local variables values
        // approveThrough
        org.joda.time.LocalDate approveThrough = mApproveThrough;
        // viewModel
        ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel viewModel = mViewModel;
        // SwissDateFormatHelper.createDateDisplayString(approveThrough)
        java.lang.String approveThroughCreateDateDisplayString = null;
        // stressLevelText.getResources().getString(R.string.LabelDailyStressLevel, ...)
        java.lang.String stressLevelTextResourcesGetString = null;
        // question.getResources().getString(R.string.approve_work_reports_confirmation, ...)
        java.lang.String questionResourcesGetString = null;
        // viewModel.getMessage()
        androidx.lifecycle.LiveData<java.lang.String> viewModelMessage = null;
        // viewModelMessage.getValue()
        java.lang.String viewModelMessageGetValue = null;
        // viewModelMessage.getValue() != null
        boolean viewModelMessageGetValueNull = false;
        // viewModel.getState()
        androidx.lifecycle.LiveData<ch.root.perigonmobile.viewmodel.ApproveState> viewModelState = null;
        // viewModelState.getValue()
        ch.root.perigonmobile.viewmodel.ApproveState viewModelStateGetValue = null;
        // viewModelState == LOADING
        boolean viewModelStateLOADING = false;
        // viewModelState != LOADING
        boolean viewModelStateLOADING1 = false;
        // viewModelState == START
        boolean viewModelStateSTART = false;
        // viewModelState == RETRY
        boolean viewModelStateRETRY = false;
        // viewModelState != CONFLICTS
        boolean viewModelStateCONFLICTS1 = false;
        // viewModelState == STRESS_LEVEL
        boolean viewModelStateSTRESSLEVEL = false;
        // viewModelState != LOADING && viewModelState != APPROVED
        boolean approveEnabled = false;
        // viewModelState == RETRY ? LabelRetry : all_approve
        java.lang.String approveText = null;
        // viewModelState == RETRY || viewModelState == STRESS_LEVEL ? LabelCancel : all_close
        java.lang.String closeText = null;
        // evaluate local variables
        if ((dirtyFlags & 0x14L) != 0) {
            // read SwissDateFormatHelper.createDateDisplayString(approveThrough)
            approveThroughCreateDateDisplayString = ch.root.perigonmobile.util.SwissDateFormatHelper.createDateDisplayString(approveThrough);
            // read stressLevelText.getResources().getString(R.string.LabelDailyStressLevel, approveThroughCreateDateDisplayString)
            stressLevelTextResourcesGetString = stressLevelText.getResources().getString(R.string.LabelDailyStressLevel, approveThroughCreateDateDisplayString);
            // read question.getResources().getString(R.string.approve_work_reports_confirmation, approveThroughCreateDateDisplayString)
            questionResourcesGetString = question.getResources().getString(R.string.approve_work_reports_confirmation, approveThroughCreateDateDisplayString);
        }
        // Both LiveData paths run when the view model itself changes or on a full refresh; a null
        // view model leaves both LiveData references and their values null.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMessage()
                    viewModelMessage = viewModel.getMessage();
                }
                // Registration also runs with null, which replaces whatever LiveData was observed
                // as field 0 before, such as one from an earlier view model.
                updateLiveDataRegistration(0, viewModelMessage);
                // The text gets a true showHide flag only when the message value is non-null.
                if (viewModelMessage != null) {
                    // read viewModelMessage.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
                // read viewModelMessage.getValue() != null
                viewModelMessageGetValueNull = (viewModelMessageGetValue) != (null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getState()
                    viewModelState = viewModel.getState();
                }
                // Same re-registration as for the message, here for the state LiveData as field 1.
                updateLiveDataRegistration(1, viewModelState);
                if (viewModelState != null) {
                    // read viewModelState.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }
                // A null state matches none of the == checks and passes every != check, so approve
                // is enabled and approve and close get true flags while the other views get false.
                viewModelStateLOADING = (viewModelStateGetValue) == (ch.root.perigonmobile.viewmodel.ApproveState.LOADING);
                viewModelStateLOADING1 = (viewModelStateGetValue) != (ch.root.perigonmobile.viewmodel.ApproveState.LOADING);
                viewModelStateSTART = (viewModelStateGetValue) == (ch.root.perigonmobile.viewmodel.ApproveState.START);
                viewModelStateRETRY = (viewModelStateGetValue) == (ch.root.perigonmobile.viewmodel.ApproveState.RETRY);
                viewModelStateCONFLICTS1 = (viewModelStateGetValue) != (ch.root.perigonmobile.viewmodel.ApproveState.CONFLICTS);
                viewModelStateSTRESSLEVEL = (viewModelStateGetValue) == (ch.root.perigonmobile.viewmodel.ApproveState.STRESS_LEVEL);
                // Approve is enabled unless the state is LOADING or APPROVED; for example, RETRY
                // gives an enabled button labelled LabelRetry and a close button labelled
                // LabelCancel.
                approveEnabled = viewModelStateLOADING1 && (viewModelStateGetValue) != (ch.root.perigonmobile.viewmodel.ApproveState.APPROVED);
                approveText = ((viewModelStateRETRY) ? (approve.getResources().getString(R.string.LabelRetry)) : (approve.getResources().getString(R.string.all_approve)));
                // Close reads LabelCancel in RETRY or STRESS_LEVEL and all_close in any other
                // state, including null.
                closeText = close.getResources().getString((viewModelStateRETRY || viewModelStateSTRESSLEVEL) ? R.string.LabelCancel : R.string.all_close);
            }
        }

        // All state-driven views are written under the same mask that computed their values, so
        // one pass never mixes old and new state.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.approve.setEnabled(approveEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approve, approveText);
            // Approve gets a true flag unless the state is CONFLICTS, and close gets one unless it
            // is LOADING.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.approve, viewModelStateCONFLICTS1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.close, closeText);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.close, viewModelStateLOADING1);
            // The comment field, option group and stress label share the STRESS_LEVEL flag,
            // progress follows LOADING and the question follows START.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.comment, viewModelStateSTRESSLEVEL);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.progress, viewModelStateLOADING);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.question, viewModelStateSTART);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.stressLevelOptionGroup, viewModelStateSTRESSLEVEL);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.stressLevelText, viewModelStateSTRESSLEVEL);
        }
        // The date texts are rewritten only when the date changed or on a full refresh, since the
        // view model does not affect them.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.question, questionResourcesGetString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stressLevelText, stressLevelTextResourcesGetString);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null message is passed to setText as is, and the text view's flag is then false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelMessageGetValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.text, viewModelMessageGetValueNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): approveThrough
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
