/*
 * Drives navigation during setup. Fragment steps (app initialization, mobile variant selection,
 * login, settings) replace each other in one setup frame, while the final steps start another
 * activity and close the setup activity. The activity is looked up through the provider on every
 * call rather than held, so each transaction and intent uses whatever activity the provider yields
 * at that moment. The setup steps commit allowing state loss and add no back-stack entry, so they
 * can run after the activity saved its state and back cannot return to an earlier step.
 */
package ch.root.perigonmobile.ui.common;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.Home;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.setup.MobileVariantSelectionFragment;
import ch.root.perigonmobile.systemview.ProblemDiagnosis;
import ch.root.perigonmobile.systemview.UpdateApplication;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import ch.root.perigonmobile.ui.fragments.AppInitializationFragment;
import ch.root.perigonmobile.ui.fragments.LoginFragment;
import ch.root.perigonmobile.ui.fragments.SettingsFragment;

import javax.inject.Inject;
import javax.inject.Provider;

public class SetupNavigationController {
    private final int _containerId = R.id.framelayout_setup_placeholder;

    private final Provider<FragmentActivity> _activityProvider;

    @Inject
    SetupNavigationController(Provider<FragmentActivity> activityProvider) {
        _activityProvider = activityProvider;
    }

    private Context getContext() {
        return _activityProvider.get();
    }

    private FragmentManager getFragmentManager() {
        return _activityProvider.get().getSupportFragmentManager();
    }

    public void navigateToAppInitialization(AuthenticationResult tokenResult, boolean isRedesign) {
        AppInitializationFragment appInitializationFragment = AppInitializationFragment.newInstance(tokenResult, isRedesign);

        getFragmentManager().beginTransaction()
                .replace(_containerId, appInitializationFragment)
                .commitAllowingStateLoss();
    }

    public void navigateToMobileVariantSelection(AuthenticationResult tokenResult) {
        MobileVariantSelectionFragment mobileVariantSelectionFragment = MobileVariantSelectionFragment.newInstance(tokenResult);

        getFragmentManager().beginTransaction()
                .replace(_containerId, mobileVariantSelectionFragment)
                .commitAllowingStateLoss();
    }

    public void navigateToLogin(boolean attemptLocalAuthentication) {
        LoginFragment loginFragment = LoginFragment.newInstance(attemptLocalAuthentication);

        getFragmentManager().beginTransaction()
                .replace(_containerId, loginFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the same SettingsFragment as navigateToSettings, but as a setup step with no
     * back-stack entry.
     */
    public void navigateToInitialSetup() {
        SettingsFragment settingsFragment = SettingsFragment.newInstance();

        getFragmentManager().beginTransaction()
                .replace(_containerId, settingsFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Unlike the setup steps, this is pushed onto the back stack so back returns to the previous
     * fragment, and it uses commit(), which throws if the activity has already saved its state.
     */
    public void navigateToSettings() {
        SettingsFragment settingsFragment = SettingsFragment.newInstance();

        getFragmentManager().beginTransaction()
                .replace(_containerId, settingsFragment)
                .addToBackStack(null)
                .commit();
    }

    public void navigateToMainActivity(boolean isRedesign) {
        // Records the choice application-wide before the next activity starts; the same flag picks
        // MainActivity when true and Home when false.
        PerigonMobileApplication.setRedesign(isRedesign);

        Intent intent = new Intent(getContext(), isRedesign ? MainActivity.class : Home.class);
        intent.putExtra("perigonMobile:loginIntent", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The next activity is started first and the setup activity finished afterwards.
        getContext().startActivity(intent);

        finishSetupActivity();
    }

    public void navigateToProblemDiagnosis() {
        // Checks application initialisation before opening diagnosis; the setup activity is not
        // finished here, so it stays underneath.
        PerigonMobileApplication.getInstance().verifyInitialised();

        Context context = getContext();
        context.startActivity(ProblemDiagnosis.createIntent(context, true));
    }

    public void navigateToUpdateActivity() {
        getContext().startActivity(UpdateApplication.createIntent(getContext()));

        finishSetupActivity();
    }

    private void finishSetupActivity() {
        Context context = getContext();

        // Only a SetupActivity is finished; any other FragmentActivity from the provider is left
        // running.
        if (context instanceof SetupActivity) {
            ((SetupActivity)context).finish();
        }
    }
}
