/*
 * Binds a login screen to a LoginViewModel, three Resource values and a click handler. Setters and
 * LiveData observers OR bits into mDirtyFlags and request a rebind. executeBindings takes those
 * bits under the lock, derives extra branch bits and updates only views whose mask matches.
 * Username and password flow both ways: the view model's LiveData sets the field text, and text
 * watchers write edits back. Three included loading-state bindings each show one Resource and are
 * invalidated, bound and given the lifecycle owner along with this binding.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven binding slots. The three loading_state includes sit inside the view in
        // slot 4 and fill slots 6, 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(4,
            new String[] {"loading_state", "loading_state", "loading_state"},
            new int[] {6, 7, 8},
            new int[] {ch.root.perigonmobile.R.layout.loading_state,
                ch.root.perigonmobile.R.layout.loading_state,
                ch.root.perigonmobile.R.layout.loading_state});
        // The logo and the username layout are mapped by id to slots 9 and 10 so the superclass
        // fields can hold them; no expression touches them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ch.root.perigonmobile.R.id.imageview_login_logo, 9);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.textinputlayout_login_username, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView4;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView41;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView42;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed LiveData fields: password (0), username (1) and
        // isOidcAuthentication (2), as dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        this.buttonLoginLogin.setTag(null);
        this.layoutButtonProgress.setTag(null);
        this.loginPassword.setTag(null);
        this.loginUsername.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each included binding is registered as a child, then mirrored in invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings.
        this.mboundView4 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[6];
        setContainedBinding(this.mboundView4);
        this.mboundView41 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[7];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[8];
        setContainedBinding(this.mboundView42);
        this.textinputlayoutLoginPassword.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit 0x100, which every input mask in executeBindings
                // contains, and invalidates the three included bindings so they rebind too.
                mDirtyFlags = 0x100L;
        }
        mboundView4.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the three included bindings also makes this return true.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted id calls its setter, which notifies with the same id; an unknown id
        // returns false and changes nothing.
        if (39 == variableId) {
            setOidcFlow((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (6 == variableId) {
            setAuthenticationResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.LoginClickHandler) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.LoginViewModel) variable);
        }
        else if (7 == variableId) {
            setAuthorizationMethod((ch.root.perigonmobile.vo.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOidcFlow(@Nullable ch.root.perigonmobile.vo.Resource OidcFlow) {
        this.mOidcFlow = OidcFlow;
        synchronized(this) {
            // Bit 0x8 feeds mask 0x198 (loading state and button visibility) and mask 0x108 (the
            // third loading view).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setAuthenticationResource(@Nullable ch.root.perigonmobile.vo.Resource AuthenticationResource) {
        this.mAuthenticationResource = AuthenticationResource;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x198 and mask 0x110, which hands the resource to the first
            // loading view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.LoginClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x20 is in no executeBindings mask, so this pass changes no view. The handler is
            // read only when the button is clicked.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in masks 0x141, 0x142 and 0x144, so all three LiveData are re-read and
            // re-registered for the new view model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setAuthorizationMethod(@Nullable ch.root.perigonmobile.vo.Resource AuthorizationMethod) {
        this.mAuthorizationMethod = AuthorizationMethod;
        synchronized(this) {
            // Bit 0x80 feeds mask 0x180 (enabled state and second loading view) and mask 0x198
            // (visibility).
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the included bindings observe their LiveData under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView42.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsOidcAuthentication((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        // Only a whole-value change (field id 0) sets the bit and returns true; other ids return
        // false. Password uses 0x1, username 0x2 and the OIDC flag 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOidcAuthentication(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsOidcAuthentication, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared in one locked step, so changes arriving mid-pass set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works on one set of values even
        // if a setter runs meanwhile.
        ch.root.perigonmobile.vo.Resource oidcFlow = mOidcFlow;
        ch.root.perigonmobile.vo.Resource authenticationResource = mAuthenticationResource;
        ch.root.perigonmobile.ui.clickhandler.LoginClickHandler clickHandler = mClickHandler;
        ch.root.perigonmobile.viewmodel.LoginViewModel viewModel = mViewModel;
        ch.root.perigonmobile.vo.Resource authorizationMethod = mAuthorizationMethod;
        ch.root.perigonmobile.vo.Status oidcFlowStatus = null;
        boolean oidcFlowStatusLOADING = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGetValue1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelUsernameGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOidcAuthentication = null;
        java.lang.Boolean viewModelIsOidcAuthenticationGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue0 = null;
        boolean viewModelIsOidcAuthenticationGetValue1 = false;
        boolean authorizationMethodJavaLangObjectNull = false;
        ch.root.perigonmobile.vo.Status authorizationMethodStatus = null;
        boolean authorizationMethodStatusLOADING = false;
        boolean authorizationMethodMissingOrLoading = false;
        boolean buttonLoginLoginEnabled = false;
        boolean oidcFlowOrAuthorizationMethodLoading = false;
        ch.root.perigonmobile.vo.Status authenticationResourceStatus = null;
        boolean authenticationResourceStatusLOADING = false;
        boolean loginInProgress = false;
        int buttonLoginLoginVisibilityViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x198L) != 0) {


                if (oidcFlow != null) {
                    // read oidcFlow.status
                    oidcFlowStatus = oidcFlow.status;
                }


                // read oidcFlow.status == ch.root.perigonmobile.vo.Status.LOADING
                oidcFlowStatusLOADING = (oidcFlowStatus) == (ch.root.perigonmobile.vo.Status.LOADING);
            // Sets branch bit 0x40000 when the OIDC flow is loading and 0x20000 otherwise; 0x20000
            // later requires the authorization method's status. A null oidcFlow or a null status
            // counts as not loading.
            if ((dirtyFlags & 0x198L) != 0) {
                if (oidcFlowStatusLOADING) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }

        if ((dirtyFlags & 0x147L) != 0) {


            // Each LiveData is re-read only when its own bit, the view model bit or the
            // full-rebind bit is set.
            if ((dirtyFlags & 0x141L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
                // Re-registers observation slot 0 on the current password LiveData, passing null
                // when there is no view model.
                updateLiveDataRegistration(0, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue1 = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.username;
                }
                updateLiveDataRegistration(1, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.username.getValue()
                    viewModelUsernameGetValue1 = viewModelUsername.getValue();
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isOidcAuthentication
                    viewModelIsOidcAuthentication = viewModel.isOidcAuthentication;
                }
                updateLiveDataRegistration(2, viewModelIsOidcAuthentication);


                if (viewModelIsOidcAuthentication != null) {
                    // read viewModel.isOidcAuthentication.getValue()
                    viewModelIsOidcAuthenticationGetValue = viewModelIsOidcAuthentication.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOidcAuthentication.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOidcAuthenticationGetValue);
            // safeUnbox above turned a null flag into false, so without a view model or value the
            // form is treated as non-OIDC: it shows the login_login text and a visible password
            // layout.
            if ((dirtyFlags & 0x144L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                    // read viewModel.isOidcAuthentication.getValue() ? @string/login_go_to_login : @string/login_login
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue) ? (buttonLoginLogin.getResources().getString(R.string.login_go_to_login)) : (buttonLoginLogin.getResources().getString(R.string.login_login)));
                    // read !viewModel.isOidcAuthentication.getValue()
                    viewModelIsOidcAuthenticationGetValue1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue;
            }
        }

        if ((dirtyFlags & 0x180L) != 0) {


                // read authorizationMethod == null
                authorizationMethodJavaLangObjectNull = (authorizationMethod) == (null);
            // 0x10000 marks a null authorization method and 0x8000 a present one; 0x8000 makes the
            // status read that follows necessary.
            if ((dirtyFlags & 0x180L) != 0) {
                if (authorizationMethodJavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }

        // the status is only needed when the OIDC flow is not loading or an authorization method is set
        if ((dirtyFlags & 0x28000L) != 0) {


                if (authorizationMethod != null) {
                    // read authorizationMethod.status
                    authorizationMethodStatus = authorizationMethod.status;
                }


                // read authorizationMethod.status == ch.root.perigonmobile.vo.Status.LOADING
                authorizationMethodStatusLOADING = (authorizationMethodStatus) == (ch.root.perigonmobile.vo.Status.LOADING);
        }

        if ((dirtyFlags & 0x180L) != 0) {


                // read (authorizationMethod == null) ? true : (authorizationMethod.status == ch.root.perigonmobile.vo.Status.LOADING)
                authorizationMethodMissingOrLoading = ((authorizationMethodJavaLangObjectNull) ? (true) : (authorizationMethodStatusLOADING));
            // Example: a present method with LOADING status gives true, bit 0x1000 and a disabled
            // button. A null method gives true without any status being read.
            if ((dirtyFlags & 0x180L) != 0) {
                if (authorizationMethodMissingOrLoading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // The button is enabled only for a present authorization method whose status is
                // not LOADING.
                buttonLoginLoginEnabled = !authorizationMethodMissingOrLoading;
        }

        if ((dirtyFlags & 0x198L) != 0) {


                // read (oidcFlow.status == LOADING) ? true : (authorizationMethod.status == LOADING)
                oidcFlowOrAuthorizationMethodLoading = ((oidcFlowStatusLOADING) ? (true) : (authorizationMethodStatusLOADING));
            // The ternary short-circuits, so only 0x2000 (neither the OIDC flow nor the
            // authorization method loading) requires the authentication status read next.
            if ((dirtyFlags & 0x198L) != 0) {
                if (oidcFlowOrAuthorizationMethodLoading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }

        if ((dirtyFlags & 0x2000L) != 0) {


                // A null authenticationResource or a null status leaves the status null, which
                // counts as not loading.
                if (authenticationResource != null) {
                    // read authenticationResource.status
                    authenticationResourceStatus = authenticationResource.status;
                }


                // read authenticationResource.status == ch.root.perigonmobile.vo.Status.LOADING
                authenticationResourceStatusLOADING = (authenticationResourceStatus) == (ch.root.perigonmobile.vo.Status.LOADING);
        }

        if ((dirtyFlags & 0x198L) != 0) {


                // True if any of the three resources is LOADING. When the first two already are,
                // the unread authentication status stays false and is not consulted.
                loginInProgress = ((oidcFlowOrAuthorizationMethodLoading) ? (true) : (authenticationResourceStatusLOADING));
            if ((dirtyFlags & 0x198L) != 0) {
                if (loginInProgress) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // the login button is hidden while anything is loading
                buttonLoginLoginVisibilityViewGONEViewVISIBLE = ((loginInProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x100L) != 0) {

            // The click listener, text watchers and compact mode are set only on a full rebind
            // (0x100), that is once after construction or after invalidateAll.
            this.buttonLoginLogin.setOnClickListener(mCallback4);
            // On each text change the watcher calls loginPasswordandroidTextAttrChanged, which
            // copies the text into viewModel.password.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginUsernameandroidTextAttrChanged);
            this.mboundView4.setIsCompact(true);
            this.mboundView41.setIsCompact(true);
            this.mboundView42.setIsCompact(true);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            // The button text and the password layout's visibility depend only on the OIDC flag.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLoginLogin, androidxDatabindingViewDataBindingSafeUnboxViewModelIsOidcAuthenticationGetValue0);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textinputlayoutLoginPassword, viewModelIsOidcAuthenticationGetValue1);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.buttonLoginLogin.setEnabled(buttonLoginLoginEnabled);
            // The second loading view shows the authorization method; the first and third get the
            // authentication resource and the OIDC flow below.
            this.mboundView41.setResource(authorizationMethod);
        }
        if ((dirtyFlags & 0x198L) != 0) {

            this.buttonLoginLogin.setVisibility(buttonLoginLoginVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // Sets the field from viewModel.password; edits flow the other way through the text
            // watcher set on a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPassword, viewModelPasswordGetValue1);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUsername, viewModelUsernameGetValue1);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.mboundView4.setResource(authenticationResource);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.mboundView42.setResource(oidcFlow);
        }

        // Included bindings run last, after their setResource and setIsCompact calls above, so
        // they render this pass's values.
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.LoginClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // The handler is read at click time, so one set after binding is still used, and a null
        // handler makes the click do nothing. sourceId is not consulted.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onLogin();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the password field back into viewModel.password
            // viewModel
            ch.root.perigonmobile.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModelPassword != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword1 = null;
            // loginPassword.getTextString()
            java.lang.String loginPasswordGetTextString = null;



            // Runs on every password text change. If the view model or its password LiveData is
            // null, the edit is not stored anywhere.
            loginPasswordGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPassword);
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.password
                viewModelPassword1 = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword1) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // If slot 0 is observing this LiveData, the setValue sets bit 0x1, and the
                    // next pass re-reads the password and sets the field text.
                    viewModelPassword1.setValue(((java.lang.String) (loginPasswordGetTextString)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener loginUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the username field back into viewModel.username
            // viewModel
            ch.root.perigonmobile.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModelUsername != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // loginUsername.getTextString()
            java.lang.String loginUsernameGetTextString = null;
            // viewModel.username
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername1 = null;



            // Same flow for the username: text goes into viewModel.username only when both the
            // view model and that LiveData are non-null.
            loginUsernameGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginUsername);
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.username
                viewModelUsername1 = viewModel.username;

                viewModelUsernameJavaLangObjectNull = (viewModelUsername1) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    viewModelUsername1.setValue(((java.lang.String) (loginUsernameGetTextString)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
