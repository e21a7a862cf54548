/*
 * Shows the recent-error banner and its detail dialog. The layout is bound to
 * RecentErrorBannerViewModel; a click on the banner button opens an AlertDialog built from the
 * view model's ErrorDetail, and a report request emitted by the view model leads to the error
 * report screen. _navigator is filled by dependency injection.
 */
package ch.root.perigonmobile.util.errorbanner;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.util.event.Event;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class RecentErrorBannerFragment extends Hilt_RecentErrorBannerFragment
{
    @Inject
    Navigator _navigator;

    private RecentErrorBannerViewModel _viewModel;
    /**
     * The last dialog shown, kept so that onStop can dismiss it.
     */
    private AlertDialog _recentAlertDialog;

    public static RecentErrorBannerFragment newInstance()
    {
        return new RecentErrorBannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentRecentErrorBannerBinding binding = FragmentRecentErrorBannerBinding.inflate(inflater, container, false);
        // The view model is scoped to this fragment, so a re-created view gets the same instance.
        _viewModel = new ViewModelProvider(this).get(RecentErrorBannerViewModel.class);

        // Setting the lifecycle owner lets the binding observe the view model's LiveData.
        binding.setLifecycleOwner(this);
        binding.setViewModel(_viewModel);
        binding.setClickHandler(this::createRecentErrorBannerClickHandler);

        subscribeToViewModel();

        return binding.getRoot();
    }

    private void subscribeToViewModel()
    {
        // @formatter:off
        _viewModel.getShowErrorReportRequest()
                  .observe(getViewLifecycleOwner(),
                           LiveDataUtils.onNonNull(this::onShowErrorReport));
        // @formatter:on
    }

    private void onShowErrorReport(Event<String> event)
    {
        event.ifUnhandled(message ->
                          {
                              _navigator.navigateToSendErrorReport(message);
                              return true;
                          });
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Dismissing here keeps a dialog from staying open after the fragment stops.
        if (_recentAlertDialog != null)
        {
            _recentAlertDialog.dismiss();
        }
    }

    private void createRecentErrorBannerClickHandler()
    {
        ErrorDetail errorDetail = _viewModel.getErrorDetail();
        // Without an error detail, a click does nothing.
        if (errorDetail != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(errorDetail.getTitle())
                    .setMessage(errorDetail.getMessage());

            // Each option maps to a fixed button slot: SEND_REPORT is positive, HIDE negative and
            // CANCEL neutral; CANCEL has no listener, so it only closes the dialog.
            if (errorDetail.getOptions().contains(DetailOption.SEND_REPORT))
            {
                builder.setPositiveButton(DetailOption.SEND_REPORT.getTextId(), (dialogInterface, which) -> _viewModel.sendErrorReport());
            }

            if (errorDetail.getOptions().contains(DetailOption.HIDE))
            {
                builder.setNegativeButton(DetailOption.HIDE.getTextId(), (dialogInterface, which) -> _viewModel.hideError());
            }

            if (errorDetail.getOptions().contains(DetailOption.CANCEL))
            {
                builder.setNeutralButton(DetailOption.CANCEL.getTextId(), null);
            }

            _recentAlertDialog = builder.show();
        }
    }
}
