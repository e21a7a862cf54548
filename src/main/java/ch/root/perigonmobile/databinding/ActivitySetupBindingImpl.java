/*
 * Binds the setup screen to a SetupViewModel and a SetupClickHandler. The view model's versionText
 * LiveData, watched in slot 0, drives the version text view; changes to it, setViewModel and
 * invalidateAll each raise a bit in mDirtyFlags and request a rebind. The constructor creates
 * three click listeners with source ids 1 to 3, and a full pass attaches them to the settings,
 * remote maintenance and problem diagnosis buttons. Each click comes back to
 * _internalCallbackOnClick, which reads the current click handler and calls the matching method.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing Listener lets each OnClickListener created in the constructor call back into
 * _internalCallbackOnClick with its source id.
 */
public class ActivitySetupBindingImpl extends ActivitySetupBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 5 to 9 of the 10-slot array. Slots 0 to 4 hold the scroll view
        // root, the version text and the three buttons, whose tags the constructor clears.
        sViewsWithIds.put(ch.root.perigonmobile.R.id.framelayout_setup_placeholder, 5);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.text_view_copyright, 6);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.linear_layout_footer, 7);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.barrier_bottom_information, 8);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.barrier_bottom_place_holder, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;

    public ActivitySetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches the view model's versionText LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.buttonProblemDiagnosis.setTag(null);
        this.buttonSetupRemoteMaintenance.setTag(null);
        this.buttonSetupSettings.setTag(null);
        this.scrollviewSetupScrollcontainer.setTag(null);
        this.textViewVersion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        mCallback70 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        mCallback71 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Id 9 sets the click handler and id 72 sets the view model. Any other id returns false
        // and changes nothing.
        if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.SetupClickHandler) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.SetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.SetupClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 appears in no mask of executeBindings, so this setter leads to no view
            // update. Clicks still reach the new handler because the listeners read mClickHandler
            // when they fire.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.SetupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of mask 0xd, so a new view model has its versionText re-read and
            // re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is watched. In the handler below, fieldId 0 raises 0x1 and returns
                // true so a rebind follows; other ids return false.
                return onChangeViewModelVersionText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVersionText(androidx.lifecycle.LiveData<java.lang.String> ViewModelVersionText, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelVersionText = null;
        java.lang.String viewModelVersionTextValue = null;
        ch.root.perigonmobile.ui.clickhandler.SetupClickHandler clickHandler = mClickHandler;
        ch.root.perigonmobile.viewmodel.SetupViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8: versionText changed, view model replaced, or full pass. For
        // example, after only setClickHandler the flags are 0x2 and the pass writes nothing.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.versionText
                        viewModelVersionText = viewModel.getVersionText();
                    }
                    // Replaces the slot-0 observer with the current view model's versionText. With
                    // a null view model nothing is observed and the version text is set to null.
                    updateLiveDataRegistration(0, viewModelVersionText);


                    if (viewModelVersionText != null) {
                        // read viewModel.versionText.getValue()
                        viewModelVersionTextValue = viewModelVersionText.getValue();
                    }
            }
        }
        // Listeners are attached only on a full pass (0x8), which the constructor triggers. Later
        // passes without 0x8 leave them in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.buttonProblemDiagnosis.setOnClickListener(mCallback71);
            this.buttonSetupRemoteMaintenance.setOnClickListener(mCallback70);
            this.buttonSetupSettings.setOnClickListener(mCallback69);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewVersion, viewModelVersionTextValue);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids match the constructor: 1 calls onShowSettings, 2 calls
        // onShowRemoteMaintenance and 3 calls onShowProblemDiagnosis. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.SetupClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // With no handler set, the click is ignored rather than failing.
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onShowSettings();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.SetupClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onShowRemoteMaintenance();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.SetupClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onShowProblemDiagnosis();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.versionText
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
