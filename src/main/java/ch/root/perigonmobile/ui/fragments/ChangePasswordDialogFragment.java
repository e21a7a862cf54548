/*
 * Shows a title-less dialog where the user enters and confirms a new password, with the request
 * and its result held by ChangePasswordViewModel. The view model and binding are created in
 * onCreateView, and the Enter or Done action on the confirmation field is wired in
 * onActivityCreated. The result observer pushes each state to the binding and closes the dialog on
 * success. When the settings say a password change is required, the hint changes, the dialog
 * cannot be cancelled, and discarding starts the logout flow through an activity result launcher
 * registered in onCreate; a successful change clears that requirement.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.authorization.LogoutActivityResultCallback;
import ch.root.perigonmobile.authorization.LogoutActivityResultContract;
import ch.root.perigonmobile.databinding.FragmentChangePasswordDialogBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.ui.clickhandler.ChangePasswordClickHandler;
import ch.root.perigonmobile.util.DeviceUtils;
import ch.root.perigonmobile.viewmodel.ChangePasswordViewModel;
import ch.root.perigonmobile.vo.Status;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class ChangePasswordDialogFragment extends Hilt_ChangePasswordDialogFragment {

    private FragmentChangePasswordDialogBinding _binding;
    private ActivityResultLauncher<Void> _logoutActivityResultLauncher;

    private ChangePasswordViewModel _viewModel;

    @Inject
    Navigator navigator;

    @Inject
    SettingsRepository _settingsRepository;

    public static ChangePasswordDialogFragment newInstance() {
        return new ChangePasswordDialogFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subscribeViewModel();

        // Enter or the Done action on the last field acts like pressing accept and hides the
        // keyboard; any other action returns false and is left to default handling.
        _binding.changePasswordNewConfirm.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                _binding.changePasswordButtonAccept.performClick();
                DeviceUtils.hideSoftKeyboard(getContext(), v.getWindowToken());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because activity result launchers must be registered before the
        // fragment is started; onDiscard launches it later.
        _logoutActivityResultLauncher = registerForActivityResult(
                new LogoutActivityResultContract(),
                new LogoutActivityResultCallback(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        _viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);

        _binding = FragmentChangePasswordDialogBinding.inflate(inflater, container, false);
        // A required change makes the dialog non-cancelable, so the only way out without changing
        // the password is discard, which logs the user out.
        if (_settingsRepository.getMustChangePassword()) {
            _binding.textviewChangePasswordHint.setText(R.string.change_password_required);
            setCancelable(false);
        }
        _binding.setViewModel(_viewModel);
        _binding.setLifecycleOwner(this);
        _binding.setClickHandler(new ChangePasswordClickHandler() {
            @Override
            public void onAccept() {
                _viewModel.requestPasswordChange();
            }

            @Override
            public void onDiscard() {
                if (getActivity() != null) {
                    if (_settingsRepository.getMustChangePassword()) {
                        _logoutActivityResultLauncher.launch(null);
                    } else {
                        dismiss();
                    }
                }
            }
        });

        return _binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog gets its content, which DialogFragment sets
        // later from the view returned by onCreateView.
        final Dialog dialog = new Dialog(requireActivity());
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void subscribeViewModel() {
        _viewModel.result.observe(this, resource -> {
            _binding.setResource(resource);
            // Every resource is pushed to the binding; only SUCCESS shows the toast, clears the
            // must-change flag and dismisses.
            if (resource.status == Status.SUCCESS) {
                Toast.makeText(getContext(), R.string.change_password_success, Toast.LENGTH_LONG).show();
                if (_settingsRepository.getMustChangePassword()) {
                    _settingsRepository.saveMustChangePassword(false);
                }
                dismiss();
            }
        });
    }

}
