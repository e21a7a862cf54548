/*
 * Shows a customer's information card for either a customer address id or a planned time id, both
 * stored in the fragment arguments. onCreateView builds four lists: customer, misc, additional and
 * schedule. Their click handlers lead to the injected Navigator, and two expander headers flip
 * flags on the view model. onActivityCreated runs later. It obtains CustomerInformationViewModel,
 * binds its resource LiveData into the layout, and gives it whichever id is present, the address
 * id first. Tapping an address opens a confirmation dialog whose listener launches a map intent,
 * and onResume hands that listener to a dialog restored under its tag.
 */
package ch.root.perigonmobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.databinding.CardCustomerInformationBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.ui.clickhandler.AddressItemClickHandler;
import ch.root.perigonmobile.ui.clickhandler.ButtonItemClickHandler;
import ch.root.perigonmobile.ui.clickhandler.SimpleStandardItemClickHandler;
import ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.CustomerAdditionalInformationAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.CustomerScheduleInformationAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.viewmodel.CustomerInformationViewModel;
import ch.root.perigonmobile.vo.Location;
import ch.root.perigonmobile.vo.ui.AddressItem;
import ch.root.perigonmobile.vo.ui.ButtonItem;
import ch.root.perigonmobile.vo.ui.InfoItem;
import ch.root.perigonmobile.vo.ui.RelationItem;
import ch.root.perigonmobile.vo.ui.StandardItem;
import ch.root.perigonmobile.vo.ui.StatusItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

@AndroidEntryPoint
public class CustomerInformationFragment extends Hilt_CustomerInformationFragment {

    @SuppressWarnings("WeakerAccess")
    public static final String TAG = CustomerInformationFragment.class.getName();
    /**
     * Bundle key for the customer address id; onActivityCreated checks it before the planned time
     * id, so it wins when both read back non-null.
     */
    private static final String ARG_CUSTOMER_ADDRESS_ID = "customerAddressId";
    private static final String ARG_PLANNED_TIME_ID = "plannedTimeId";
    /**
     * Tag of the navigation confirmation dialog in the child fragment manager; onResume finds a
     * restored dialog by this tag.
     */
    private static final String TAG_CONFIRM_NAVIGATION_DIALOG = "confirmNavigationDialog";
    /**
     * Package-visible so CustomerInformationFragment_MembersInjector.injectNavigator can assign
     * it; every click handler below routes through it.
     */
    @Inject
    Navigator navigator;
    /**
     * Stays null until onActivityCreated, which runs after onCreateView; the handlers built in
     * onCreateView dereference it only when invoked.
     */
    private CustomerInformationViewModel _viewModel;
    private CardCustomerInformationBinding _dataBinding;
    /**
     * Kept in a field so the same listener object can be given both to new dialogs in
     * tryNavigateToAddress and to restored ones in onResume.
     */
    private final ConfirmationDialogFragment.OnResultListener _confirmNavigationResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String activityName, Parcelable activity) {
            // Without an attached activity there is no package manager to resolve the intent and
            // nothing to start it from.
            if (getActivity() == null) return;
            // The cast holds for dialogs opened by tryNavigateToAddress, which always passes an
            // Address as the dialog's Parcelable.
            Intent intent = IntentHelper.getGoogleMapIntent((Address) activity);
            // resolveActivity returns null when no installed app handles the intent; starting it
            // anyway would throw ActivityNotFoundException, so a toast is shown instead.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                Toast.makeText(getContext(), getString(R.string.LabelNoApplicationForIntent), Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(intent);
        }

        @Override
        public void onCancel() {
            // in this case we don't have to do anything
        }
    };
    /**
     * Shared by the customer and misc adapters; only a right-icon tap does anything.
     */
    private final StandardItemClickHandler _standardItemClickHandler = new StandardItemClickHandler() {

        @Override
        public void onStandardItemClicked(StandardItem item) {
            //noop
        }

        @Override
        public void onStandardItemLeftIconClicked(StandardItem item) {
            //noop
        }

        @Override
        public void onStandardItemRightIconClicked(StandardItem item) {
            if (item == null) return;
            // For telephone items the displayed title is the number handed to navigateToPhone.
            if ("itemTypeTelephone".equals(item.type)) {
                navigator.navigateToPhone(item.getTitle());
            }
        }
    };

    /**
     * Leaves the planned time id null, so onActivityCreated loads by address.
     */
    public static CustomerInformationFragment createForCustomerAddress(UUID addressId) {
        return newInstance(addressId, null);
    }

    /**
     * Leaves the address id null, so onActivityCreated falls through to the planned time id.
     */
    public static CustomerInformationFragment createForPlannedTime(UUID plannedTimeId) {
        return newInstance(null, plannedTimeId);
    }

    /**
     * Both keys are always written, one of them with null; onActivityCreated tells them apart by
     * which id reads back non-null.
     */
    private static CustomerInformationFragment newInstance(UUID addressId, UUID plannedTimeId) {
        CustomerInformationFragment fragment = new CustomerInformationFragment();
        Bundle args = new BundleUtils.Builder()
                .withUuid(ARG_CUSTOMER_ADDRESS_ID, addressId)
                .withUuid(ARG_PLANNED_TIME_ID, plannedTimeId)
                .getBundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToParent because the fragment manager attaches the returned root
        // view itself.
        _dataBinding = CardCustomerInformationBinding.inflate(inflater, container, false);

        // customer information
        BaseItemAdapter.Default customerAdapter = new BaseItemAdapter.Default();
        customerAdapter.registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        // Each registerLayout call maps an item class to its layout and, where given, a click
        // handler; items of classes not registered here have no layout in this adapter.
        customerAdapter.registerLayout(StandardItem.class, R.layout.item_standard, _standardItemClickHandler);
        customerAdapter.registerLayout(InfoItem.class, R.layout.item_info);
        // The casts fix which handler interface each lambda implements; address taps open the
        // navigation confirmation dialog.
        customerAdapter.registerLayout(AddressItem.class, R.layout.item_address, (AddressItemClickHandler) this::tryNavigateToAddress);
        // Button items open the contact detail dialog for the item's UUID.
        customerAdapter.registerLayout(ButtonItem.class, R.layout.item_button, (ButtonItemClickHandler) item -> navigator.navigateToContactDetailDialog(item.getUUID()));

        _dataBinding.recyclerviewCustomerInformation.setAdapter(customerAdapter);

        //misc customer information
        _dataBinding.customerMiscInformationExpander.setClickHandler(new StandardItemClickHandler() {

            @Override
            public void onStandardItemClicked(StandardItem item) {
                // Delegates so that tapping the header body and tapping its right icon both toggle
                // the section.
                onStandardItemRightIconClicked(item);
            }

            @Override
            public void onStandardItemLeftIconClicked(StandardItem item) {
                // noop
            }

            @Override
            public void onStandardItemRightIconClicked(StandardItem item) {
                // Boolean.TRUE.equals treats a null value as collapsed: from null the first tap
                // sets true, the next false.
                _viewModel.isMiscInformationExpanded.setValue(!Boolean.TRUE.equals(_viewModel.isMiscInformationExpanded.getValue()));
            }
        });
        BaseItemAdapter.Default miscCustomerInformationAdapter = new BaseItemAdapter.Default();
        // Unlike the customer list, this list shows StatusItem and has no address or button items.
        miscCustomerInformationAdapter.registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        miscCustomerInformationAdapter.registerLayout(StatusItem.class, R.layout.item_status);
        miscCustomerInformationAdapter.registerLayout(StandardItem.class, R.layout.item_standard, _standardItemClickHandler);

        _dataBinding.recyclerviewMiscCustomerInformation.setAdapter(miscCustomerInformationAdapter);

        //additional customer information

        _dataBinding.customerInformationExpander.setClickHandler(new StandardItemClickHandler() {
            @Override
            public void onStandardItemClicked(StandardItem item) {
                toggleAdditionalInformationExpander();
            }

            @Override
            public void onStandardItemLeftIconClicked(StandardItem item) {
                // noop
            }

            @Override
            public void onStandardItemRightIconClicked(StandardItem item) {
                toggleAdditionalInformationExpander();
            }

            private void toggleAdditionalInformationExpander() {
                // Same null-as-collapsed toggle as the misc expander, applied to the
                // additional-information flag.
                _viewModel.isAdditionalInformationExpanded.setValue(!Boolean.TRUE.equals(_viewModel.isAdditionalInformationExpanded.getValue()));
            }
        });

        CustomerAdditionalInformationAdapter customerAdditionalInformationAdapter = new CustomerAdditionalInformationAdapter((RelationItem relationItem) -> {
            // Null relation items and relations without a UUID are ignored; only those with an id
            // open the contact detail dialog.
            if (relationItem == null) return;
            if (relationItem.getUUID() != null) {
                navigator.navigateToContactDetailDialog(relationItem.getUUID());
            }
        });

        _dataBinding.recyclerviewAdditionalCustomerInformation.setAdapter(customerAdditionalInformationAdapter);

        // schedule information
        CustomerScheduleInformationAdapter customerScheduleInformationAdapter = new CustomerScheduleInformationAdapter(
            new SimpleStandardItemClickHandler() {

                @Override
                public void onStandardItemClicked(StandardItem item) {
                    // Only planned-time items react; other schedule items are ignored.
                    if ("itemTypePlannedTime".equals(item.type)) {
                        navigator.navigateToPlannedTimeDetail(item.getUUID());
                    }
                }
            },
            item -> navigator.navigateToExtendedCustomerDetailWithResult(item.getUUID(), this));

        // The schedule adapter's second handler opens the extended customer detail with this
        // fragment as the result receiver, so its answer comes back through onActivityResult.
        _dataBinding.customerSchedule.setAdapter(customerScheduleInformationAdapter);
        return _dataBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the Navigator together with handleNavigationToCustomerDetails
        // as the callback that receives an address id.
        navigator.processRequestResultForExtendedCustomerDetail(requestCode, resultCode, data, this::handleNavigationToCustomerDetails);
    }

    private void handleNavigationToCustomerDetails(UUID addressId) {
        navigator.navigateToCustomerDetails(addressId);
    }

    private void tryNavigateToAddress(View view, Location location) {
        // A null location means there is nowhere to navigate, so no dialog is shown.
        if (location == null) return;
        // The location is wrapped in an Address with the first two string fields empty; the dialog
        // hands this object back as the Parcelable in onConfirm.
        DialogFragmentFactory.createConfirmDialogFragment(view.getContext(),
            R.string.MenuNavigateToAddress,
            R.string.LabelNavigateToAddress,
            R.string.MenuNavigateToAddress,
            new Address("", "", location.street, location.postalCode, location.city, location.longitude, location.latitude, location.coordinateAccuracy),
            _confirmNavigationResultListener)
            .show(getChildFragmentManager(), TAG_CONFIRM_NAVIGATION_DIALOG);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change.
        _viewModel = new ViewModelProvider(this).get(CustomerInformationViewModel.class);
        _dataBinding.setViewModel(_viewModel);
        // Uses the view's lifecycle so LiveData bindings stop when the view is destroyed even if
        // the fragment remains.
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Must follow the view model assignment, since subscribeUi does nothing while _viewModel
        // is null.
        subscribeUi();
        UUID addressId = BundleUtils.getUuid(getArguments(), ARG_CUSTOMER_ADDRESS_ID);
        UUID plannedTimeId = BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID);
        // If neither id is present, the view model receives no id.
        if (addressId != null) {
            _viewModel.setAddressId(addressId);
        } else if (plannedTimeId != null) {
            _viewModel.setPlannedTimeId(plannedTimeId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-supplies the listener to a dialog the child fragment manager restored under this tag,
        // so confirming still reaches this fragment after recreation.
        Fragment dialog = getChildFragmentManager().findFragmentByTag(TAG_CONFIRM_NAVIGATION_DIALOG);
        if (dialog instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment) dialog).setOnResultListener(_confirmNavigationResultListener);
        }
    }

    private void subscribeUi() {
        if (_viewModel != null) {
            // Each resource emission is pushed into the binding while the view lifecycle is
            // active.
            _viewModel.resource.observe(getViewLifecycleOwner(), _dataBinding::setResource);
        }
    }
}
