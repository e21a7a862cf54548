/*
 * Shows the setup screen: a placeholder frame holding login or initial-setup content, plus footer
 * buttons. On creation it binds a SetupViewModel and a click handler that opens settings, problem
 * diagnosis or an external support page. When the view model reports whether setup is complete, a
 * fresh start navigates to login or to initial setup. Each layout change of the placeholder then
 * shows or hides the footer and the diagnosis button, depending on which input field the current
 * content holds.
 */
package ch.root.perigonmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.ActivitySetupBinding;
import ch.root.perigonmobile.ui.clickhandler.SetupClickHandler;
import ch.root.perigonmobile.ui.common.SetupNavigationController;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.viewmodel.SetupViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class SetupActivity extends Hilt_SetupActivity {
    private ActivitySetupBinding _binding;
    /**
     * The handler is built as a field before injection has run. It reads _navigationController
     * only when a click happens, by which point the controller has been set.
     */
    private final SetupClickHandler _setupClickHandler = new SetupClickHandler() {
        @Override
        public void onShowSettings() {
            _navigationController.navigateToSettings();
        }

        @Override
        public void onShowProblemDiagnosis() {
            _navigationController.navigateToProblemDiagnosis();
        }

        @Override
        public void onShowRemoteMaintenance() {
            // Opens the support page in whatever app handles ACTION_VIEW for that address.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://help.vendor.example/support"));
            startActivity(i);
        }
    };

    /**
     * The intent extra key shared by createIntent and the setup-complete observer.
     */
    private static final String _intentAttemptLocalAuth = "perigonMobile:attemptLocalAuth";

    @Inject
    SetupNavigationController _navigationController;

    public static Intent createIntent(Context context, boolean attemptLocalAuth) {
        Intent intent = new Intent(context, SetupActivity.class);
        intent.putExtra(_intentAttemptLocalAuth, attemptLocalAuth);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = ActivitySetupBinding.inflate(LayoutInflater.from(this));
        setContentView(_binding.getRoot());
        SetupViewModel viewModel = new ViewModelProvider(this).get(SetupViewModel.class);
        _binding.setLifecycleOwner(this);
        _binding.setViewModel(viewModel);
        // Runs after every layout of the placeholder, so the button visibility follows whatever
        // content is inside it at the time.
        _binding.framelayoutSetupPlaceholder.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (viewModel != null) {
                    toggleButtonVisibility(v);
                }
        });
        _binding.setClickHandler(_setupClickHandler);

        // The observer can fire more than once. The savedInstanceState check limits navigation to
        // a fresh start, so a recreated activity never navigates again from here.
        viewModel.getIsSetupComplete().observe(this, isSetupComplete -> {
            if (savedInstanceState == null) {
                // A null value counts as not complete and leads to initial setup.
                if (isSetupComplete != null && isSetupComplete) {
                    Intent intent = getIntent();
                    // attempt local auth only when specified; defaults to true if there is no intent or extra
                    final boolean attemptLocalAuth = intent == null || BundleUtils.getBoolean(intent.getExtras(), _intentAttemptLocalAuth, true);
                    // For example, createIntent(context, false) stores false, so login opens
                    // without trying local auth.
                    _navigationController.navigateToLogin(attemptLocalAuth);
                } else {
                    _navigationController.navigateToInitialSetup();
                }
            }
        });
    }

    private void toggleButtonVisibility(View v) {
        // The login username field being present inside v shows the footer, and the initial-setup
        // service address field being present shows the diagnosis button. A null v hides both.
        boolean showLoginButton = v != null && v.findViewById(R.id.textinputlayout_login_username) != null;
        boolean showTroubleshootingButton = v != null && v.findViewById(R.id.textinputlayout_initialsetup_serviceadress) != null;

        // INVISIBLE keeps the views' space, unlike GONE, so the layout does not shift when the
        // buttons toggle.
        _binding.linearLayoutFooter.setVisibility(showLoginButton ? View.VISIBLE : View.INVISIBLE);
        _binding.buttonProblemDiagnosis.setVisibility(showTroubleshootingButton ? View.VISIBLE : View.INVISIBLE);
    }
}
