/*
 * Binds the change-password dialog layout to three variables, a Resource, a
 * ChangePasswordClickHandler and a ChangePasswordViewModel, through the androidx data binding
 * runtime. Setters and LiveData observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits and pushes only the affected values into
 * the views. Text edits flow the other way through three InverseBindingListeners, which write into
 * the view model's MutableLiveData fields. The accept and discard buttons send clicks through
 * _internalCallbackOnClick to the click handler, and the included loading-state binding gets the
 * resource, lifecycle owner and invalidation along with this one.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.Status;

/**
 * Implements the click-listener callback interface so that the two button listeners built in the
 * constructor can call back into _internalCallbackOnClick with their source ids.
 */
public class FragmentChangePasswordDialogBindingImpl extends FragmentChangePasswordDialogBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * Describes the 16 binding slots: slot 1, the LinearLayout, hosts the loading_state include,
     * and that include's binding is placed in slot 10.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that are referenced but not bound to slots 11 to 15 of the bindings
     * array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {10},
            new int[] {R.layout.loading_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview_change_password_header, 11);
        sViewsWithIds.put(R.id.textview_change_password_hint, 12);
        sViewsWithIds.put(R.id.textinputlayout_change_password_old, 13);
        sViewsWithIds.put(R.id.textinputlayout_change_password_new, 14);
        sViewsWithIds.put(R.id.textinputlayout_change_password_new_confirm, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slots 0 and 1 are held here rather than in the base class; the constructor only clears their
     * tags.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * mCallback10 serves the discard button (source id 1) and mCallback11 the accept button
     * (source id 2); both are attached to the buttons during the first full rebind.
     */
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Entry point for inflation: mapBindings walks the view tree and fills a 16-element array,
     * indexed as sIncludes and sViewsWithIds describe, which the private constructor then unpacks.
     */
    public FragmentChangePasswordDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed here is the number of observable local fields, matching cases 0 to 6 in
        // onFieldChange. Each array slot is cast to the view type the base class expects, so the
        // slot numbers must stay in step with the layout or the casts fail.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views, so
        // their tags start out empty for other uses.
        this.changePasswordButtonAccept.setTag(null);
        this.changePasswordButtonDiscard.setTag(null);
        // Marks the included loading-state binding as contained by this one, so its rebind
        // requests are routed through this binding.
        setContainedBinding(this.changePasswordLoadingState);
        this.changePasswordNew.setTag(null);
        this.changePasswordNewConfirm.setTag(null);
        this.changePasswordOld.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textErrorNewPassword.setTag(null);
        this.textErrorNewPasswordConfirm.setTag(null);
        this.textErrorOldPassword.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback11 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        mCallback10 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Starts with a full invalidate, which replaces the all-ones initial flag value with
        // 0x400, so the first executeBindings does the one-time setup and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x400 is the full-refresh bit, and every mask tested in executeBindings includes it, so
        // this one bit makes each section run. The included binding is invalidated as well because
        // its own pending work is run from the end of this binding's pass.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        changePasswordLoadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has dirty bits or the included loading-state
            // binding still has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (changePasswordLoadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable by its id (48 for resource, 9 for click handler, 72 for view
        // model) to the typed setter. Any other id returns false, so the caller knows this layout
        // has no such variable. A value of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (48 == variableId) {
            setResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.ChangePasswordClickHandler) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own dirty bit (0x80 for resource, 0x100 for click
     * handler, 0x200 for view model), announces the property id, and schedules a rebind. Calling a
     * setter twice before the rebind just sets the same bit again, and the last value wins.
     */
    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings tests 0x100, so changing the handler updates no view;
     * _internalCallbackOnClick reads mClickHandler at the moment of each click.
     */
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.ChangePasswordClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is part of every LiveData mask, so a new view model re-reads all six LiveData
     * fields and moves each observer registration onto the new instances.
     */
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.ChangePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so that LiveData observed by the included binding follows the
        // same lifecycle as this binding's observers.
        super.setLifecycleOwner(lifecycleOwner);
        changePasswordLoadingState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0 and 2
        // to 6), or slot 1 for the loading-state binding. An unknown slot returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewPasswordConfirm((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeChangePasswordLoadingState((ch.root.perigonmobile.databinding.LoadingStateBinding) object, fieldId);
            case 2 :
                return onChangeViewModelOldPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelErrorNewPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelErrorNewPasswordConfirm((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelErrorOldPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelNewPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below acts only on field id 0: it sets one dirty bit and returns true so the
     * runtime schedules a rebind. Any other field id returns false and leaves the flags alone. The
     * bits are 0x1 new-password confirm, 0x2 loading state, 0x4 old password, 0x8/0x10/0x20 the
     * three error texts, and 0x40 new password.
     */
    private boolean onChangeViewModelNewPasswordConfirm(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewPasswordConfirm, int fieldId) {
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
    private boolean onChangeChangePasswordLoadingState(ch.root.perigonmobile.databinding.LoadingStateBinding ChangePasswordLoadingState, int fieldId) {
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
    private boolean onChangeViewModelOldPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOldPassword, int fieldId) {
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
    private boolean onChangeViewModelErrorNewPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorNewPassword, int fieldId) {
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
    private boolean onChangeViewModelErrorNewPasswordConfirm(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorNewPasswordConfirm, int fieldId) {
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
    private boolean onChangeViewModelErrorOldPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorOldPassword, int fieldId) {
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
    private boolean onChangeViewModelNewPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs the rebind pass. Each field is read into a local once, so one pass works from a
        // single consistent set of values.
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Any change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.Resource resource = mResource;
        ch.root.perigonmobile.ui.clickhandler.ChangePasswordClickHandler clickHandler = mClickHandler;
        ch.root.perigonmobile.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
        // Locals default to visible, null text and false. A section whose bits are clear leaves
        // them untouched, and the matching view-update block below tests the same mask, so these
        // defaults are never written to a view.
        int buttonVisibility = 0;
        java.lang.String newPasswordConfirmViewModelValue = null;
        java.lang.String oldPasswordViewModelValue = null;
        java.lang.String errorNewPasswordModelValue = null;
        boolean errorNewPasswordModelIsNotNull = false;
        java.lang.String errorNewPasswordConfirmModelValue = null;
        boolean errorNewPasswordConfirmModelIsNotNull = false;
        java.lang.String errorOldPasswordModelValue = null;
        boolean errorOldPasswordModelIsNotNull = false;
        java.lang.String newPasswordViewModelValue = null;

        // Runs on the resource bit or a full refresh. A null resource gives a null status, which
        // is not LOADING, so the buttons stay visible; status LOADING gives GONE, and any other
        // status gives VISIBLE.
        if ((dirtyFlags & 0x480L) != 0) {

                // read resource.status != Status.LOADING
                boolean resourceNotLoading = ((resource != null) ? resource.status : null) != Status.LOADING;
                if ((dirtyFlags & 0x480L) != 0) {
                    if (resourceNotLoading) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // the buttons are hidden while the resource is loading
                buttonVisibility = ((resourceNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x67d is the view-model bit 0x200 plus the full bit 0x400 plus the six LiveData bits;
        // each nested test narrows it to a single LiveData.
        if ((dirtyFlags & 0x67dL) != 0) {

                if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel.newPasswordConfirm
                    androidx.lifecycle.MutableLiveData<java.lang.String> newPasswordConfirmViewModel = (viewModel != null) ? viewModel.newPasswordConfirm : null;
                    // updateLiveDataRegistration moves the observer in slot 0 to the current
                    // LiveData, or removes it when the view model or its field is null. In that
                    // case the value stays null and the text field is cleared.
                    updateLiveDataRegistration(0, newPasswordConfirmViewModel);
                    if (newPasswordConfirmViewModel != null) {
                        newPasswordConfirmViewModelValue = newPasswordConfirmViewModel.getValue();
                    }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                    // read viewModel.oldPassword
                    androidx.lifecycle.MutableLiveData<java.lang.String> oldPasswordViewModel = (viewModel != null) ? viewModel.oldPassword : null;
                    updateLiveDataRegistration(2, oldPasswordViewModel);
                    if (oldPasswordViewModel != null) {
                        oldPasswordViewModelValue = oldPasswordViewModel.getValue();
                    }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                    // read viewModel.errorNewPassword
                    androidx.lifecycle.MutableLiveData<java.lang.String> errorNewPasswordModel = (viewModel != null) ? viewModel.errorNewPassword : null;
                    updateLiveDataRegistration(3, errorNewPasswordModel);
                    if (errorNewPasswordModel != null) {
                        errorNewPasswordModelValue = errorNewPasswordModel.getValue();
                    }
                    // Each error flag records whether a message is present; a null view model, a
                    // null LiveData or a null value all give false.
                    errorNewPasswordModelIsNotNull = (errorNewPasswordModelValue) != (null);
                }
                if ((dirtyFlags & 0x610L) != 0) {
                    // read viewModel.errorNewPasswordConfirm
                    androidx.lifecycle.MutableLiveData<java.lang.String> errorNewPasswordConfirmModel = (viewModel != null) ? viewModel.errorNewPasswordConfirm : null;
                    updateLiveDataRegistration(4, errorNewPasswordConfirmModel);
                    if (errorNewPasswordConfirmModel != null) {
                        errorNewPasswordConfirmModelValue = errorNewPasswordConfirmModel.getValue();
                    }
                    errorNewPasswordConfirmModelIsNotNull = (errorNewPasswordConfirmModelValue) != (null);
                }
                if ((dirtyFlags & 0x620L) != 0) {
                    // read viewModel.errorOldPassword
                    androidx.lifecycle.MutableLiveData<java.lang.String> errorOldPasswordModel = (viewModel != null) ? viewModel.errorOldPassword : null;
                    updateLiveDataRegistration(5, errorOldPasswordModel);
                    if (errorOldPasswordModel != null) {
                        errorOldPasswordModelValue = errorOldPasswordModel.getValue();
                    }
                    errorOldPasswordModelIsNotNull = (errorOldPasswordModelValue) != (null);
                }
                if ((dirtyFlags & 0x640L) != 0) {
                    // read viewModel.newPassword
                    androidx.lifecycle.MutableLiveData<java.lang.String> newPasswordViewModel = (viewModel != null) ? viewModel.newPassword : null;
                    updateLiveDataRegistration(6, newPasswordViewModel);
                    if (newPasswordViewModel != null) {
                        newPasswordViewModelValue = newPasswordViewModel.getValue();
                    }
                }
        }
        // Full refresh only: the click listeners, the compact mode of the loading state and the
        // text watchers are set once and kept, because only invalidateAll sets 0x400 again.
        if ((dirtyFlags & 0x400L) != 0) {

            this.changePasswordButtonAccept.setOnClickListener(mCallback11);
            this.changePasswordButtonDiscard.setOnClickListener(mCallback10);
            this.changePasswordLoadingState.setIsCompact(true);
            // The watchers call the inverse listeners after each text change, which is how typed
            // text reaches the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordNew, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordNewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordNewConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordNewConfirmandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordOld, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordOldandroidTextAttrChanged);
        }
        // The buttons and the included binding get the state computed above; the included binding
        // applies its resource when executeBindingsOn runs at the end of this pass.
        if ((dirtyFlags & 0x480L) != 0) {

            this.changePasswordButtonAccept.setVisibility(buttonVisibility);
            this.changePasswordButtonDiscard.setVisibility(buttonVisibility);
            this.changePasswordLoadingState.setResource(resource);
        }
        // TextViewBindingAdapter.setText skips the update when the text already matches, so
        // echoing back a value that came from typing does not reset the cursor or fire the watcher
        // again.
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordNew, newPasswordViewModelValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordNewConfirm, newPasswordConfirmViewModelValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordOld, oldPasswordViewModelValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // Text and the non-null flag come from the same read, so both describe the same value;
            // showHide receives false when the message is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textErrorNewPassword, errorNewPasswordModelValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textErrorNewPassword, errorNewPasswordModelIsNotNull);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textErrorNewPasswordConfirm, errorNewPasswordConfirmModelValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textErrorNewPasswordConfirm, errorNewPasswordConfirmModelIsNotNull);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textErrorOldPassword, errorOldPasswordModelValue);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textErrorOldPassword, errorOldPasswordModelIsNotNull);
        }
        // Runs the included loading-state binding's pending updates in this same pass, after its
        // resource and compact flag have been pushed above.
        executeBindingsOn(changePasswordLoadingState);
    }
    // Listener Stub Implementations
    private InverseBindingListener changePasswordNewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.getValue()
            //         is viewModel.newPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordNew);
            // localize variables for thread safety
            // viewModel.newPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewPassword = null;
            // viewModel
            ch.root.perigonmobile.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    // setValue must be called on the main thread, and text watchers fire there.
                    // The LiveData observer then sets bit 0x40, and the next pass writes the same
                    // text back, where setText ignores it.
                    viewModelNewPassword.setValue((java.lang.String) ((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the confirmation field: it feeds viewModel.newPasswordConfirm and, through
     * its observer, dirty bit 0x1.
     */
    private InverseBindingListener changePasswordNewConfirmandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPasswordConfirm.getValue()
            //         is viewModel.newPasswordConfirm.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordNewConfirm);
            // localize variables for thread safety
            // viewModel.newPasswordConfirm
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewPasswordConfirm = null;
            // viewModel
            ch.root.perigonmobile.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel.newPasswordConfirm != null
            boolean viewModelNewPasswordConfirmJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPasswordConfirm = viewModel.newPasswordConfirm;

                viewModelNewPasswordConfirmJavaLangObjectNull = (viewModelNewPasswordConfirm) != (null);
                if (viewModelNewPasswordConfirmJavaLangObjectNull) {




                    viewModelNewPasswordConfirm.setValue((java.lang.String) ((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the old-password field: it feeds viewModel.oldPassword and, through its
     * observer, dirty bit 0x4.
     */
    private InverseBindingListener changePasswordOldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.oldPassword.getValue()
            //         is viewModel.oldPassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordOld);
            // localize variables for thread safety
            // viewModel.oldPassword != null
            boolean viewModelOldPasswordJavaLangObjectNull = false;
            // viewModel
            ch.root.perigonmobile.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel.oldPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOldPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOldPassword = viewModel.oldPassword;

                viewModelOldPasswordJavaLangObjectNull = (viewModelOldPassword) != (null);
                if (viewModelOldPasswordJavaLangObjectNull) {




                    viewModelOldPassword.setValue((java.lang.String) ((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Listener Impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.ChangePasswordClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // Routes a click by the source id given to each listener in the constructor: 2 calls
        // onAccept, 1 calls onDiscard. The handler is read once into a local; if none is set the
        // click is ignored, and an unknown id does nothing.
        switch(sourceId) {
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onAccept();
                }
                break;
            }
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onDiscard();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
