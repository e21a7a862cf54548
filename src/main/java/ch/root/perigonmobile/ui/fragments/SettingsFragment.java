/*
 * Runs the settings screen: it binds a SettingsViewModel to the inflated layout and sends both
 * Save and Cancel back to the login screen, with Save doing so only after a successful save. In
 * onCreate it builds a DevicePermissionRequester for the phone-number and storage permissions and
 * passes trySetPhoneNumberAndConfig to it as the callback. When the view model asks for it, that
 * method auto-fills the phone number and service address, but first requests permissions if
 * neither is granted. Permission and rationale results arrive through onRequestPermissionsResult
 * and onActivityResult and are passed on to the requester. A toast reports which fields were
 * filled.
 */
package ch.root.perigonmobile.ui.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.FragmentSettingsBinding;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.SettingsClickHandler;
import ch.root.perigonmobile.ui.common.SetupNavigationController;
import ch.root.perigonmobile.util.DevicePermissionUtils;
import ch.root.perigonmobile.util.DeviceUtils;
import ch.root.perigonmobile.util.system.AndroidFileAccessor;
import ch.root.perigonmobile.util.system.MdmConfigurationReader;
import ch.root.perigonmobile.util.system.permission.DevicePermissionRequester;
import ch.root.perigonmobile.util.system.permission.PermissionComponentFactory;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.viewmodel.SettingsViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class SettingsFragment extends Hilt_SettingsFragment {
    /**
     * Set by Hilt through SettingsFragment_MembersInjector; used only to return to the login
     * screen.
     */
    @Inject
    SetupNavigationController _navigationController;

    private SettingsViewModel _viewModel;

    private DevicePermissionRequester _permissionRequester;

    /**
     * The two request codes are compared in onRequestPermissionsResult and onActivityResult to
     * tell the permission dialog result apart from the rationale screen result.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 758;
    private static final int REQUEST_CODE_PERMISSIONS_RATIONALE = 132;

    /**
     * Default constructor
     */
    @SuppressWarnings("unused")
    public SettingsFragment() {
        // empty by intention
    }

    /**
     * Creates a new instance
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        // The view model is scoped to this fragment, so it and its show-permission flag outlive a
        // view recreation such as a rotation.
        _viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        binding.setViewModel(_viewModel);

        SettingsClickHandler clickHandler = new SettingsClickHandler() {
            @Override
            public void onSave() {
                // A failed save keeps the user on this screen; only a true result navigates away.
                if (_viewModel.save()) {
                    _navigationController.navigateToLogin(false);
                }
            }

            @Override
            public void onCancel() {
                _navigationController.navigateToLogin(false);

            }
        };
        binding.setClickHandler(clickHandler);

        // onCreate has already run by this point in the fragment lifecycle, so
        // _permissionRequester exists when the auto-fill starts.
        if(_viewModel.getShowPermissionRequest()) {
            trySetPhoneNumberAndConfig();
            // Clearing the flag in the retained view model stops the permission prompt and
            // auto-fill from repeating each time the view is recreated.
            _viewModel.setShowPermissionRequest(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _permissionRequester = new DevicePermissionRequester(getPermissionsToRequest(),REQUEST_CODE_PERMISSIONS,
                R.string.settings_autofill_rationale_info,REQUEST_CODE_PERMISSIONS_RATIONALE,
                PermissionComponentFactory.fromFragment(this),
                UIComponentFactory.fromFragment(this),
                this::trySetPhoneNumberAndConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        // The rationale screen reports back here, and the request is then repeated with true,
        // whereas the first attempt from trySetPhoneNumberAndConfig passes false.
        if(requestCode == REQUEST_CODE_PERMISSIONS_RATIONALE) {
            _permissionRequester.requestPermission(true);
        }
    }


    /**
     * Fills whichever fields its granted permissions allow, then shows one toast summarising the
     * outcome.
     */
    private void trySetPhoneNumberAndConfig() {
        boolean accessToExternalStorage = _permissionRequester.isPermissionGranted(READ_EXTERNAL_STORAGE);
        boolean accessToPhoneNumber = _permissionRequester.isPermissionGranted(DevicePermissionUtils.getReadPhoneNumbersPermissionName());

        // Permissions are requested only when both are missing; if just one is granted, the method
        // goes on and fills only that field.
        if(!accessToExternalStorage && !accessToPhoneNumber) {
            _permissionRequester.requestPermission(false);
            return;
        }

        // The short-circuit skips each attempt whose permission is missing and counts that attempt
        // as unsuccessful.
        boolean setPhoneNumberSuccessful = accessToPhoneNumber && trySetPhoneNumber();
        boolean setServiceUrlSuccessful = accessToExternalStorage && trySetServiceAddressFromConfigFile();

        int resId = getResIdForAutoFillFields(setPhoneNumberSuccessful, setServiceUrlSuccessful);

        Toast.makeText(requireActivity(), getString(resId), Toast.LENGTH_LONG).show();
    }

    /**
     * Looks up the service address for the app flavor, using the two candidate config locations,
     * and writes it into the view model.
     */
    private boolean trySetServiceAddressFromConfigFile() {
        Path[] possibleConfigFilePaths = {
                Paths.get("storage", "emulated", "0", "Contents"),
                Paths.get("storage", "emulated", "0", "Download", "Contents")
        };

        String serviceUrl = new MdmConfigurationReader(possibleConfigFilePaths,  AndroidFileAccessor::new)
                .getServiceAddress(PerigonMobileApplication.getInstance().getFlavor());

        // A null or blank result counts as not found and leaves the current service address
        // unchanged.
        boolean serviceUrlWasFound = !StringT.isNullOrWhiteSpace(serviceUrl);
        if (serviceUrlWasFound) {
            _viewModel.serviceAddress.setValue(serviceUrl);
        }

        return serviceUrlWasFound;
    }

    private boolean trySetPhoneNumber() {
        // A fragment that is detached from its activity yields false without reading the device
        // number.
        if (getActivity() != null) {
            // The permission check happens in the caller, which calls this only when
            // accessToPhoneNumber is true.
            @SuppressLint("MissingPermission")
            String phoneNumber = DeviceUtils.getDevicePhoneNumber();
            if (!StringT.isNullOrWhiteSpace(phoneNumber)) {
                _viewModel.phoneNumber.setValue(phoneNumber);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored here.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            _permissionRequester.handleRequestPermissionResult(permissions, grantResults);
        }
    }

    private static String[] getPermissionsToRequest() {
        List<String> permissionsToRequest = new ArrayList<>();
        permissionsToRequest.add(DevicePermissionUtils.getReadPhoneNumbersPermissionName());
        permissionsToRequest.add(READ_EXTERNAL_STORAGE);
        // MANAGE_EXTERNAL_STORAGE only exists from Android 11 (API level R), so it is added just
        // on those devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionsToRequest.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        return permissionsToRequest.toArray(new String[0]);
    }

    /**
     * Picks the toast text from the two outcomes; for example, a phone number that was set
     * together with a service URL that was not gives settings_autofill_phonenumber_successful, and
     * two failures give settings_autofill_not_successful.
     */
    public int getResIdForAutoFillFields(boolean setPhoneNumberSuccessful, boolean setServiceUrlSuccessful) {
        // choose toast-text according to success or failure
        if (setPhoneNumberSuccessful && setServiceUrlSuccessful) {
            return R.string.settings_autofill_phonenumber_serviceurl_successful;
        } else if (setPhoneNumberSuccessful) {
            return R.string.settings_autofill_phonenumber_successful;
        } else if (setServiceUrlSuccessful) {
            return R.string.settings_autofill_serviceurl_successful;
        }
        return R.string.settings_autofill_not_successful;
    }
}
