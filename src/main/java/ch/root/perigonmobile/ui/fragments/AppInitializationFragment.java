/*
 * Runs app initialization after authentication and then moves the user on. newInstance stores the
 * authentication result and a redesign flag as arguments. onActivityCreated registers an observer
 * on the view model's status, then starts initialize with that result. On success the screen
 * switches to a loading message and the redesign flag is stored app-wide. The navigation
 * controller then opens either the update screen or the main activity. A missing authentication
 * result, or a click on the screen, leads back to login.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.databinding.FragmentAppInitializationBinding;
import ch.root.perigonmobile.ui.common.SetupNavigationController;
import ch.root.perigonmobile.viewmodel.AppInitializationViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class AppInitializationFragment extends Hilt_AppInitializationFragment {

   private static final String ARG_AUTHENTICATION_RESULT = "perigonMobile:authenticationResult";
   private static final String ARG_REDESIGN = "perigonMobile:redesign";
   private FragmentAppInitializationBinding _binding;
    
   @Inject
   SetupNavigationController _navigationController;

   /**
    * Creates a new instance of {@link AppInitializationFragment}
    */
   public static AppInitializationFragment newInstance(AuthenticationResult authentication, boolean redesign) {
      Bundle arguments = new Bundle();
      arguments.putParcelable(ARG_AUTHENTICATION_RESULT, authentication);
      arguments.putBoolean(ARG_REDESIGN, redesign);


      AppInitializationFragment fragment = new AppInitializationFragment();
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      _binding = FragmentAppInitializationBinding.inflate(inflater, container, false);
      // Any click on the view goes back to the login screen.
      _binding.setClickHandler(view -> _navigationController.navigateToLogin(false));
      return _binding.getRoot();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      AppInitializationViewModel viewModel = new ViewModelProvider(this).get(AppInitializationViewModel.class);
      // The observer is registered before initialize is called, so the first status the view model
      // reports is already seen. It is tied to the fragment's lifecycle, not the view's.
      viewModel.initializationStatus.observe(this, resource -> {
         _binding.setResource(resource);
         if (resource != null && resource.status == Status.SUCCESS) {
            // The success status is replaced by a loading resource with a success message, so the
            // screen keeps showing progress while the next activity starts.
            _binding.setResource(Resource.createLoading(getString(R.string.InfoAppInitializationSuccessful), null));
            boolean redesign = false;
            AuthenticationResult authenticationResult = null;
            if (getArguments() != null) {
               redesign = getArguments().getBoolean(ARG_REDESIGN, false);
               authenticationResult = getArguments().getParcelable(ARG_AUTHENTICATION_RESULT);
            }
            // Stored before navigating, so the next activity reads the current flag. It falls back
            // to false when no arguments exist.
            PerigonMobileApplication.setRedesign(redesign);
            if (authenticationResult != null) {
               // A mandatory update takes priority over opening the main activity. Without an
               // authentication result nothing navigates.
               if (authenticationResult.isUpdateMandatory()) {
                  _navigationController.navigateToUpdateActivity();
               } else {
                  _navigationController.navigateToMainActivity(redesign);
               }
            }
         }
      });

      // When there are no arguments at all, neither initialization nor navigation to login takes
      // place.
      if (getArguments() != null) {
         AuthenticationResult authenticationResult = getArguments().getParcelable(ARG_AUTHENTICATION_RESULT);
         if (authenticationResult == null) {
            // Without an authentication result the initialization can't start
            _navigationController.navigateToLogin(false);
         } else {
            viewModel.initialize(authenticationResult);
         }
      }
   }
}
