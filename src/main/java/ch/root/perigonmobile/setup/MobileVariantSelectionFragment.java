/*
 * Decides, once its view is created, whether the user picks the classic or the redesigned app
 * variant or is sent straight on. newInstance stores the authentication result in the arguments
 * bundle, and onCreateView reads it back and branches on the service user's mobile variant. For
 * USERS_CHOICE it inflates two buttons whose handlers start app initialization with the redesign
 * flag false or true. Any other variant starts initialization at once, and a missing result or
 * service user goes to login. Every navigation runs through the injected navigator, so injection
 * must be complete before onCreateView runs.
 */
package ch.root.perigonmobile.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.data.enumeration.MobileVariant;
import ch.root.perigonmobile.databinding.FragmentMobileVariantSelectionBinding;
import ch.root.perigonmobile.ui.common.SetupNavigationController;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;

import javax.inject.Inject;

public final class MobileVariantSelectionFragment extends Hilt_MobileVariantSelectionFragment {

    /**
     * The key is prefixed with the class's canonical name so it cannot clash with other keys in
     * the same arguments bundle.
     */
    private static final String ARG_AUTHENTICATION_RESULT = MobileVariantSelectionFragment.class.getCanonicalName() + "::authenticationResult";

    @Inject
    SetupNavigationController navigator;

    /**
     * Set in onCreateView and read later by both button handlers; it stays null until the view has
     * been created once.
     */
    private AuthenticationResult _authenticationResult = null;

    public MobileVariantSelectionFragment() {
    }

    /**
     * Storing the result as a parcelable argument keeps it available when the fragment is
     * recreated from its arguments.
     */
    public static MobileVariantSelectionFragment newInstance(AuthenticationResult authenticationResult) {

        Bundle arguments = new BundleUtils.Builder()
                .withParcelable(ARG_AUTHENTICATION_RESULT, authenticationResult)
                .getBundle();

        return FragmentUtils.newInstance(MobileVariantSelectionFragment::new, arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _authenticationResult = getAuthenticationResult();

        // With no result or no service user there is nothing to initialize, so the user is sent
        // back to login and no view is returned.
        if (_authenticationResult != null && _authenticationResult.getServiceUser() != null) {

            // Only USERS_CHOICE shows the selection screen; every other variant skips it.
            if (_authenticationResult.getServiceUser().getMobileVariant() == MobileVariant.USERS_CHOICE) {

                var binding =
                        FragmentMobileVariantSelectionBinding.inflate(inflater);

                binding.buttonClassic.setOnClickListener(this::handleClassicButtonClick);
                binding.buttonRedesign.setOnClickListener(this::handleRedesignButtonClick);

                return binding.getRoot();
            } else {
                // The redesign flag is true only for REDESIGN; any other variant here passes
                // false.
                navigator.navigateToAppInitialization(_authenticationResult,_authenticationResult.getServiceUser().getMobileVariant() == MobileVariant.REDESIGN);
            }

        } else {
            navigator.navigateToLogin(false);
        }

        // Both navigation branches end here, so in those cases the fragment has no view of its
        // own.
        return null;
    }

    private void handleClassicButtonClick(View view) {
        navigator.navigateToAppInitialization(_authenticationResult,false);
    }

    private void handleRedesignButtonClick(View view) {
        navigator.navigateToAppInitialization(_authenticationResult,true);
    }

    private AuthenticationResult getAuthenticationResult() {
        // Reads back the value that newInstance stored under the same key.
        return BundleUtils.getParcelable(getArguments(), ARG_AUTHENTICATION_RESULT);
    }
}
