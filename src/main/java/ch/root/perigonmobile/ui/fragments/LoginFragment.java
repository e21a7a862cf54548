/*
 * Drives the login screen: it binds the login layout to a LoginViewModel, chooses between password
 * and OIDC login from the view model's authorization method, and navigates to the mobile variant
 * selection once authentication succeeds. onCreateView inflates the binding and installs the click
 * handler, while onActivityCreated builds the OIDC flow object and view model and wires the
 * observers; the click handler relies on both being set by then. When the arguments ask for it,
 * which is the default, local authentication is tried first and the authorization method is loaded
 * only after a result arrives. The OIDC flow reports back through onActivityResult and its
 * observable state, which triggers the final authenticate call.
 */
package ch.root.perigonmobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.dto.AuthorizationMethod;
import ch.root.perigonmobile.authorization.AppAuthOidcAuthorizationCodeFlow;
import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.databinding.FragmentLoginBinding;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.LoginClickHandler;
import ch.root.perigonmobile.ui.common.SetupNavigationController;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.DeviceUtils;
import ch.root.perigonmobile.viewmodel.LoginViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

import javax.inject.Inject;

/**
 * A fragment for allowing the user to log in to the app.
 */
public class LoginFragment extends Hilt_LoginFragment {

    /**
     * Indicates if the fragment should attempt a local authentication on creation.
     */
    public static final String ARG_ATTEMPT_LOCAL_AUTH = "perigonMobile:attemptLocalAuth";

    private FragmentLoginBinding _binding;
    private LoginViewModel _viewModel;
    /**
     * Guards observeAuthorizationMethod so the method is loaded and observed once per fragment
     * instance; later calls only rebind the current value.
     */
    private boolean _isAuthorizationMethodObserved = false;

    /**
     * Object for controlling the oidcAuthorizationCodeFlow flow.
     */
    private AppAuthOidcAuthorizationCodeFlow _oidcAuthorizationCodeFlow;

    @Inject
    SetupNavigationController _navigationController;

    @Inject
    IAuthStateStorage _authStateStorage;

    /**
     * When this argument is missing, onActivityCreated treats it as true, so an instance created
     * without arguments still tries local authentication.
     */
    public static LoginFragment newInstance(boolean attemptLocalAuthentication) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ATTEMPT_LOCAL_AUTH, attemptLocalAuthentication);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 1 and a non-null intent are forwarded to the OIDC flow;
        // anything else gets only the superclass handling.
        if (requestCode == 1 && data != null) {
            _oidcAuthorizationCodeFlow.handleAuthorizationResponse(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentLoginBinding.inflate(inflater, container, false);
        _binding.setLifecycleOwner(this);
        _binding.setClickHandler(new LoginClickHandler() {
            @Override
            public void onLogin() {
                // With no loaded method, or a failed load, the press retries loading instead of
                // logging in. Any other non-successful state falls through both branches, and the
                // press does nothing.
                Resource<AuthorizationMethod> authorizationMethod = _viewModel.authorizationMethod.getValue();

                if (authorizationMethod == null || authorizationMethod.isError()) {
                    _viewModel.loadAuthorizationMethod();
                } else if (authorizationMethod.isSuccessful()) {
                    // OIDC sends the user through the authorization flow with the entered
                    // username; otherwise the view model authenticates the entered credentials
                    // directly.
                    if (authorizationMethod.data.isOidc) {
                        _oidcAuthorizationCodeFlow.startFlow(LoginFragment.this, _viewModel.username.getValue());
                    } else {
                        _viewModel.authenticate();
                    }
                }
            }
        });

        return _binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created only when absent, so repeated onActivityCreated calls on the same instance keep
        // one flow object; it is disposed in onDestroy.
        if (_oidcAuthorizationCodeFlow == null) {
            _oidcAuthorizationCodeFlow = new AppAuthOidcAuthorizationCodeFlow(_authStateStorage, PerigonMobileApplication.getInstance());
        }

        _viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        _binding.setViewModel(_viewModel);

        // If a username was entered before and password login method is selected, set focus to password field.
        _viewModel.isOidcAuthentication.observe(getViewLifecycleOwner(), isOidcAuthentication -> {
            // Only an explicit FALSE counts as password login, so a null value never moves focus.
            // Focus also moves only on a fresh creation, never after state restore.
            boolean isPasswordAuthentication = Boolean.FALSE.equals(isOidcAuthentication);
            if (savedInstanceState == null && !StringT.isNullOrWhiteSpace(_viewModel.username.getValue()) && isPasswordAuthentication) {
                _binding.textinputlayoutLoginPassword.requestFocus();
            }
        });

        _viewModel.result.observe(getViewLifecycleOwner(), authenticationResource -> {
            _binding.setAuthenticationResource(authenticationResource);

            // On success the fragment navigates away and skips loading the authorization method.
            if (authenticationResource != null && authenticationResource.status == Status.SUCCESS) {
                _navigationController.navigateToMobileVariantSelection(authenticationResource.data);
                return;
            }

            // Observe the authorization method unless a result without data was received
            boolean initializeOidcAuth = !(authenticationResource != null && authenticationResource.data == null);
            if (initializeOidcAuth) {
                observeAuthorizationMethod();
            }
        });

        _binding.loginPassword.setOnEditorActionListener((textView, actionId, event) -> {
            // Either the IME done action or a hardware Enter key-down submits. Returning true
            // consumes the event; returning false leaves it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // perform login action, which will mimic the button press because of the data binding
                _binding.buttonLoginLogin.performClick();
                DeviceUtils.hideSoftKeyboard(getContext(), textView.getWindowToken());
                return true;
            }

            return false;
        });

        // Missing arguments or a missing key default to true, so observing the authorization
        // method waits for the result observer.
        if (BundleUtils.getBoolean(getArguments(), ARG_ATTEMPT_LOCAL_AUTH, true)) {
            _viewModel.authenticateLocally();
        } else {
            observeAuthorizationMethod();
        }
    }

    /**
     * Repeated calls only push the cached value into the binding, neither reloading nor adding
     * another observer.
     */
    private void observeAuthorizationMethod() {
        if (_isAuthorizationMethodObserved) {
            _binding.setAuthorizationMethod(_viewModel.authorizationMethod.getValue());
            return;
        }

        _isAuthorizationMethodObserved = true;
        _viewModel.loadAuthorizationMethod();
        // The fragment itself is the lifecycle owner rather than its view, so this observer lasts
        // as long as the fragment.
        _viewModel.authorizationMethod.observe(this, authorizationMethodResource -> {
            _binding.setAuthorizationMethod(authorizationMethodResource);

            // Only a successful OIDC method starts the OIDC setup; a password method just updates
            // the binding.
            if (authorizationMethodResource != null && authorizationMethodResource.isSuccessful() && authorizationMethodResource.data.isOidc) {
                initializeOidcAuth(authorizationMethodResource.data);
            }
        });
    }

    /**
     * Initializes the oidcAuthorizationCodeFlow authorization flow.
     *
     * @param authorizationMethod the authorization method from where we get the data to initialize the oidcAuthorizationCodeFlow
     */
    private void initializeOidcAuth(AuthorizationMethod authorizationMethod) {
        // Initialization is skipped when the authority is null or empty, but the flow state below
        // is still observed.
        if (authorizationMethod != null && !StringT.isNullOrEmpty(authorizationMethod.authority)) {
            _oidcAuthorizationCodeFlow.initialize(authorizationMethod.clientId, authorizationMethod.authority, authorizationMethod.tenantId, _viewModel.username.getValue());
        }

        _oidcAuthorizationCodeFlow.authorizationFlowState.observe(this, authorizationFlowState -> {
            _binding.setOidcFlow(authorizationFlowState);

            // A successful OIDC flow completes the login through the view model's authenticate,
            // which in turn feeds the result observer.
            if (authorizationFlowState != null && authorizationFlowState.isSuccessful()) {
                _viewModel.authenticate();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when the fragment is destroyed before onActivityCreated has run.
        if (_oidcAuthorizationCodeFlow != null) {
            _oidcAuthorizationCodeFlow.dispose();
        }
    }

}
