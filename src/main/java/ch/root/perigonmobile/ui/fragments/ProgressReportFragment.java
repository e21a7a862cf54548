/*
 * Shows a card listing the progress reports of one customer client. The client ID comes from the
 * arguments and is read in onCreateView, and the view model is created and bound in
 * onActivityCreated. onResume then hands the ID to the view model each time. Tapping an item opens
 * its detail view through the injected navigator, and the show-all button opens the overview for
 * the client.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.databinding.CardProgressReportBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.ui.recyclerview.adapter.ProgressReportItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.viewmodel.ProgressReportViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

@AndroidEntryPoint
public class ProgressReportFragment extends Hilt_ProgressReportFragment {

    public static final String TAG = ProgressReportFragment.class.getName();
    private static final String ARG_CUSTOMER_CLIENT_ID = "customerClientId";

    /**
     * Created in onCreateView and bound in onActivityCreated, which the lifecycle runs afterwards.
     */
    private CardProgressReportBinding _dataBinding;

    private UUID _customerClientId;
    private ProgressReportViewModel _viewModel;

    /**
     * A navigator which is used to navigate to the detail and overview views.
     */
    @Inject
    Navigator navigator;

    /**
     * Inits a new instance of {@link ProgressReportFragment}.
     *
     * @param customerClientId The client ID of the customer.
     * @return New instance of {@link ProgressReportFragment}.
     */
    public static ProgressReportFragment newInstance(@NonNull final UUID customerClientId) {

        final ProgressReportFragment fragment = new ProgressReportFragment();
        fragment.setArguments(new BundleUtils.Builder()
                .withUuid(ARG_CUSTOMER_CLIENT_ID, customerClientId)
                .getBundle());

        return fragment;
    }

    /**
     * By now onCreateView has run, so _dataBinding exists. The view model is created only here,
     * which onResume, coming later, relies on.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Initialize ViewModel.
        _viewModel = new ViewModelProvider(this).get(ProgressReportViewModel.class);

        //Set up DataBinding
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        _dataBinding.setViewModel(_viewModel);

        subscribeUi();
    }

    private void subscribeUi() {
        if (_viewModel != null) {
            _viewModel.getAllObservableItems()
                    .observe(getViewLifecycleOwner(), _dataBinding::setResource);

            // The observer ignores the emitted value and reads the LiveData's current value
            // instead before setting the subtitle.
            _viewModel.getSubTitle()
                    .observe(getViewLifecycleOwner(), newValue -> _dataBinding.setCardSubtitle(_viewModel.getSubTitle().getValue()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // A missing argument leaves _customerClientId null, and that null then reaches the view
        // model in onResume and the show-all navigation.
        _customerClientId = BundleUtils.getUuid(getArguments(), ARG_CUSTOMER_CLIENT_ID);
        _dataBinding = CardProgressReportBinding.inflate(inflater, container, false);

        //Set up RecyclerView with an Adapter
        final ProgressReportItemAdapter adapter = new ProgressReportItemAdapter(item -> navigator.navigateToProgressReportDetail(item.getUUID()));
        _dataBinding.recyclerviewProgressReport.setAdapter(adapter);

        //set Event handlers.
        _dataBinding.buttonProgressReportShowAll.setOnClickListener(l -> navigator.navigateToProgressReportOverview(_customerClientId));

        setHasOptionsMenu(false);
        return _dataBinding.getRoot();
    }

    /**
     * The client ID is passed again on every resume, before the superclass call.
     */
    @Override
    public void onResume() {
        //Set the client id on the view model
        _viewModel.setClientId(_customerClientId);

        super.onResume();
    }
}
