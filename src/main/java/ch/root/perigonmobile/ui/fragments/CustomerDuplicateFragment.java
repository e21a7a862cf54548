/*
 * Shows possible duplicate addresses for a new customer initial entry and lets the user take one
 * over or save the entry as a new customer. The entry arrives in the fragment arguments and is
 * handed to a view model shared with the parent fragment, which runs the duplicate check. Four
 * observers react to the view model's responses: saving, completing a duplicate or loading a
 * missing customer. Picking a row leads through a confirmation dialog, and sometimes a message
 * compose dialog, to processSelectedCustomerDuplicate. Results reach the host only through the
 * four listener fields, which the host fills with the register methods at the end.
 */
package ch.root.perigonmobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.AddressDuplicateResult;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.ToDoType;
import ch.root.perigonmobile.databinding.FragmentCustomerDuplicateListBinding;
import ch.root.perigonmobile.perigoninfoview.MessageComposeFragment;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR0I2;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.clickhandler.CustomerDuplicateItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.CustomerDuplicateComparator;
import ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import java.util.Objects;
import java.util.UUID;

public final class CustomerDuplicateFragment extends Hilt_CustomerDuplicateFragment {

    /**
     * The key is prefixed with the canonical class name so it cannot clash with other keys in the
     * same arguments bundle.
     */
    private static final String ARG_CUSTOMER_INITIAL_ENTRY = CustomerDuplicateFragment.class.getCanonicalName() + "::customerInitialEntry";

    private static final String TAG = CustomerDuplicateFragment.class.getCanonicalName();
    /**
     * Tag for the message compose dialog, built from TAG so it is unique to this fragment.
     */
    private static final String TAG_MESSAGE_COMPOSE_FRAGMENT = TAG + ":messageComposeFragment";

    /**
     * Taken from the parent fragment's ViewModelProvider in onCreateView, so it stays null when
     * there is no parent fragment, and the parent shares the same instance, entry and responses.
     */
    private CustomerDuplicateViewModel _viewModel;

    /**
     * Receives the UUID of the newly saved initial entry once saving succeeded with data.
     */
    private FunctionR0I1<UUID> _customerInitialEntryResultHandoverListener;
    /**
     * Receives the address id of the chosen duplicate once it is resolved to an existing customer
     * or completed.
     */
    private FunctionR0I1<UUID> _customerInitialEntryResultSuccessfulListener;
    /**
     * Receives the text to show and a request code naming the failed step; the code is null when
     * there is no network.
     */
    private FunctionR0I2<String, Integer> _customerInitialEntryErrorListener;
    /**
     * Asked to switch back to the initial entry view when the duplicate check or saving fails.
     */
    private FunctionR0I0 _changeFragmentTypeToCustomerInitialEntryListener;

    public CustomerDuplicateFragment() {
    }

    /**
     * onCreateView reads the entry back with requireNonNull, so the entry must be given here.
     */
    public static CustomerDuplicateFragment newInstance(CustomerInitialEntry customerInitialEntry) {
        Bundle arguments = new Bundle();
        BundleUtils.putParcelable(arguments, ARG_CUSTOMER_INITIAL_ENTRY, customerInitialEntry);

        CustomerDuplicateFragment fragment = new CustomerDuplicateFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping the view model to the parent rather than to this fragment lets both fragments
        // work on one entry.
        ObjectUtils.tryInvoke(
            getParentFragment(),
            parent -> _viewModel = new ViewModelProvider(parent).get(CustomerDuplicateViewModel.class));

        FragmentCustomerDuplicateListBinding binding = FragmentCustomerDuplicateListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        binding.setViewModel(_viewModel);

        setAdapters(binding);
        ObjectUtils.tryInvoke(getContext(), context -> addItemDecoration(binding, context));

        // Runs only on first creation: after re-creation savedInstanceState is non-null and the
        // parent-scoped view model still holds the entry and results, so the check is not started
        // again.
        if (savedInstanceState == null && _viewModel != null) {
            if (getArguments() != null) {
                // The reset comes before the new entry is set and the check started, so responses
                // from an earlier entry are not mixed in.
                _viewModel.resetResponsibleLiveData();
                _viewModel.setCustomerInitialEntry(Objects.requireNonNull(BundleUtils.getParcelable(getArguments(), ARG_CUSTOMER_INITIAL_ENTRY)));
                _viewModel.setDuplicateCheckCustomerInitialEntry();
            }
        }

        if (_viewModel != null) {
            registerObservers(_viewModel);
        }

        // Saves the entry as a new customer without taking over a duplicate; the outcome arrives
        // in observeResponseOfCreatedCustomerInitialEntry.
        binding.buttonContinueWithoutTakeover.setOnClickListener(
                view -> _viewModel.saveCustomerInitialEntry());

        return binding.getRoot();
    }

    /**
     * Each response ends in one of the observe methods below; since LiveData hands its latest
     * value to a new observer, a re-created view receives the last result of each again.
     */
    private void registerObservers(CustomerDuplicateViewModel viewModel) {
        // The fragment's view, not the fragment itself, is the lifecycle owner of these observers.
        viewModel.getResponseOfAddressDuplicates().observe(getViewLifecycleOwner(), this::observeResponseOfAddressDuplicates);
        viewModel.getResponseOfCreatedCustomerInitialEntry().observe(getViewLifecycleOwner(), this::observeResponseOfCreatedCustomerInitialEntry);
        viewModel.getResponseOfCompleteCustomerDuplicate().observe(getViewLifecycleOwner(), this::observeResponseOfCompleteCustomerDuplicate);
        viewModel.getResponseOfLoadingMissingCustomer().observe(getViewLifecycleOwner(), this::observeResponseOfMissingCustomer);
    }

    /**
     * Errors and a success without data both switch back to the initial entry view and report with
     * the duplicate-check request code, using the generic unknown-error text when no message came.
     * Responses that are neither error nor success are ignored.
     */
    private void observeResponseOfAddressDuplicates(Resource<AddressDuplicateResult> response) {
        if (ResourceUtils.isError(response)) {
            if (StringT.isNullOrEmpty(response.message)) {

                changeFragmentTypeToCustomerInitialEntry();

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_duplicate_check_error);
                LogT.w(TAG, "error while loading address duplicates but no error message available");
            } else {

                changeFragmentTypeToCustomerInitialEntry();

                showErrorMessage(response.message, R.string.customer_duplicate_check_error);
            }
        } else if (ResourceUtils.isSuccess(response)) {
            if (ResourceUtils.hasData(response)) {
                // An empty list means there is nothing to choose, so the entry is saved at once
                // and handling continues in observeResponseOfCreatedCustomerInitialEntry; a
                // non-empty list waits for the user's pick.
                if (response.data.getAddressDuplicates().isEmpty()) {
                    _viewModel.saveCustomerInitialEntry();
                }
            } else {

                changeFragmentTypeToCustomerInitialEntry();

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_duplicate_check_error);
                LogT.w(TAG, "loading address duplicates was successful but no data available");
            }
        }
    }

    /**
     * Same error pattern as the duplicate check, with the saving request code; on success the user
     * gets a toast and the new UUID goes to the handover listener.
     */
    private void observeResponseOfCreatedCustomerInitialEntry(Resource<UUID> response) {
        if (ResourceUtils.isError(response)) {
            if (StringT.isNullOrEmpty(response.message)) {

                changeFragmentTypeToCustomerInitialEntry();

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_initial_entry_saving_error);
                LogT.w(TAG, "error while saving customer initial entry, but no error message available");
            } else {

                changeFragmentTypeToCustomerInitialEntry();

                showErrorMessage(response.message, R.string.customer_initial_entry_saving_error);
            }
        } else if (ResourceUtils.isSuccess(response)) {
            if (ResourceUtils.hasData(response)) {
                Toast.makeText(getContext(), R.string.customer_initial_entry_successfully_saved, Toast.LENGTH_LONG).show();
                ObjectUtils.tryInvoke(_customerInitialEntryResultHandoverListener, result -> result.invoke(response.data));
            } else {

                changeFragmentTypeToCustomerInitialEntry();

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_initial_entry_saving_error);
                LogT.w(TAG, "save customer initial entry was successful but no data available");
            }
        }
    }

    /**
     * Unlike the two methods above, failures here do not switch back to the initial entry view, so
     * the user stays on the duplicate list and can pick again.
     */
    private void observeResponseOfCompleteCustomerDuplicate(Resource<UUID> response) {
        if (ResourceUtils.isError(response)) {
            if (StringT.isNullOrEmpty(response.message)) {

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_duplicate_complete_error);
                LogT.w(TAG, "error while completing customer duplicate, but no error message available");
            } else {

                showErrorMessage(response.message, R.string.customer_duplicate_complete_error);
            }
        } else if (ResourceUtils.isSuccess(response)) {
            if (ResourceUtils.hasData(response)) {
                // The data is the address id of the completed duplicate.
                processResultOfInitialCustomerEntry(response.data);
            } else {

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_duplicate_complete_error);
                LogT.w(TAG, "complete customer duplicate was successful but no data available");
            }
        }
    }

    /**
     * Handles the result of loadMissingCustomer; on success the loaded customer's address id is
     * passed on as the chosen result.
     */
    private void observeResponseOfMissingCustomer(Resource<Customer> response) {
        if (ResourceUtils.isError(response)) {
            if (StringT.isNullOrEmpty(response.message)) {

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_duplicate_load_of_customer_error);
                LogT.w(TAG, "error while loading missing customer but no error message available");
            } else {

                showErrorMessage(response.message, R.string.customer_duplicate_load_of_customer_error);
            }
        } else if (ResourceUtils.isSuccess(response)) {
            if (ResourceUtils.hasData(response)) {
                processResultOfInitialCustomerEntry(response.data.getAddressId());
            } else {

                showErrorMessage(getString(R.string.ErrorUnknown), R.string.customer_duplicate_load_of_customer_error);
                LogT.w(TAG, "load missing customer was successful but no data available");
            }
        }
    }

    private void changeFragmentTypeToCustomerInitialEntry() {
        ObjectUtils.tryInvoke(_changeFragmentTypeToCustomerInitialEntryListener, FunctionR0I0::invoke);
    }

    /**
     * requestCode is a string resource id naming the failed step, or null when no step applies.
     */
    private void showErrorMessage(String message, Integer requestCode) {
        ObjectUtils.tryInvoke(_customerInitialEntryErrorListener, handler -> handler.invoke(message, requestCode));
    }

    /**
     * The one exit for a resolved duplicate, reached from the completion observer, the
     * missing-customer observer and a customer found by loadCustomerAsync.
     */
    private void processResultOfInitialCustomerEntry(UUID addressId) {
        ObjectUtils.tryInvoke(_customerInitialEntryResultSuccessfulListener, result -> result.invoke(addressId));
    }

    private void setAdapters(FragmentCustomerDuplicateListBinding binding) {
        binding.recyclerViewDuplicates.setAdapter(createAdapter());
    }

    /**
     * Static because it only needs the binding and a Context for the divider.
     */
    private static void addItemDecoration(FragmentCustomerDuplicateListBinding binding, Context context) {
        binding.recyclerViewDuplicates.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
    }

    private BaseItemAdapter.Default createAdapter() {
        BaseItemAdapter.Default adapter = new BaseItemAdapter.Default();

        // Rows of CustomerDuplicateListBaseItem use this layout and send clicks to
        // handleItemClicked; the cast selects the handler interface for the method reference.
        adapter.registerLayout(CustomerDuplicateListBaseItem.class, R.layout.item_list_customer_duplicate, (CustomerDuplicateItemClickHandler)this::handleItemClicked);

        return adapter;
    }

    /**
     * Package-private accessor for the host; it throws NullPointerException if no view model was
     * obtained.
     */
    CustomerInitialEntry getCustomerInitialEntry() {
        return _viewModel.getCustomerInitialEntry();
    }

    private void handleItemClicked(CustomerDuplicateListBaseItem customerDuplicateListBaseItem) {
        // Builds the block placed in the confirmation text: a blank line, then name, street and
        // city each on its own line, then a blank line, e.g. a separator, separator, full name,
        // separator, street, separator, city, separator, separator.
        String sender = System.lineSeparator() + System.lineSeparator()
                + customerDuplicateListBaseItem.address.getFullName() + System.lineSeparator()
                + customerDuplicateListBaseItem.clientStreet + System.lineSeparator()
                + customerDuplicateListBaseItem.clientCity + System.lineSeparator() + System.lineSeparator();

        // The dialog title is a single space; the question is carried by the message text.
        DialogHelper.showConfirmationDialog(
            getContext(),
            " ",
            getString(R.string.customer_duplicate_info_accept, sender),
            getString(R.string.LabelCancel),
            getString(R.string.LabelApply),
            (dialog, which) -> {
                // A message is composed first only when the initial entry differs from the chosen
                // duplicate; matching data is taken over at once.
                if (CustomerDuplicateComparator.isInitialEntryOfCustomerDifferentFromCustomerDuplicate(customerDuplicateListBaseItem, _viewModel.getCustomerInitialEntry())) {
                    showMessageComposeFragment(customerDuplicateListBaseItem);
                } else {
                    processSelectedCustomerDuplicate(customerDuplicateListBaseItem);
                }
            });

    }

    /**
     * The address data is saved before either branch, so later steps work on the chosen address.
     */
    private void processSelectedCustomerDuplicate(CustomerDuplicateListBaseItem customerDuplicateListBaseItem) {
        _viewModel.saveToAddressData(customerDuplicateListBaseItem.address);
        // Both flags set means the address already belongs to a customer: it is looked up with
        // loadCustomerAsync, and a null result asks loadMissingCustomer to fetch it, which ends in
        // observeResponseOfMissingCustomer. Otherwise completeCustomerDuplicate runs and ends in
        // observeResponseOfCompleteCustomerDuplicate.
        if (customerDuplicateListBaseItem.hasClient && customerDuplicateListBaseItem.hasCustomerAddressGroup) {
            _viewModel.loadCustomerAsync(
                customerDuplicateListBaseItem.address.getAddressId(),
                customer -> {
                    if (customer == null) {
                        _viewModel.loadMissingCustomer(customerDuplicateListBaseItem.address.getAddressId());
                        return;
                    }

                    processResultOfInitialCustomerEntry(customerDuplicateListBaseItem.address.getAddressId());
                });
        } else {
            _viewModel.completeCustomerDuplicate(customerDuplicateListBaseItem.address.getAddressId());
        }
    }

    /**
     * Builds a to-do message comparing the existing address with the new entry and lets the user
     * send it before the takeover; a network connection is required.
     */
    private void showMessageComposeFragment(CustomerDuplicateListBaseItem customerDuplicateListBaseItem) {
        String subject = getString(R.string.customer_initial_entry_todo_subject);

        if (HttpTransceiver.isConnected()) {
            FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager == null) {
                LogT.w(TAG, "getFragmentManager is null and so MessageComposeFragment can not be shown.");
                return;
            }

            // The header names the duplicate by full name and AdrId and is followed by a blank
            // line.
            String message = String.format(
                    getString(R.string.customer_initial_entry_todo_message),
                    customerDuplicateListBaseItem.address.getFullName(),
                    customerDuplicateListBaseItem.address.getAdrId().toString())
                    + System.lineSeparator() + System.lineSeparator();

            // The existing data: the duplicate's address with its private phone and mobile
            // contacts, looked up by contact type.
            message += getString(R.string.customer_initial_entry_todo_message_data_already_exists) + System.lineSeparator() +
                CustomerInitialEntry.getAllInformation(
                    new ResourceProvider(getContext()),
                    customerDuplicateListBaseItem.address,
                    CustomerInitialEntry.tryGetPrivateContact(
                        customerDuplicateListBaseItem.contacts,
                        AddressContact.ContactType.Phone),
                    CustomerInitialEntry.tryGetPrivateContact(
                        customerDuplicateListBaseItem.contacts,
                        AddressContact.ContactType.Mobile)) + System.lineSeparator();

            // The new data, built the same way from the initial entry held by the view model.
            message += getString(R.string.customer_initial_entry_todo_message_new_data) + System.lineSeparator() +
                CustomerInitialEntry.getAllInformation(
                    new ResourceProvider(getContext()),
                    _viewModel.getCustomerInitialEntry().getAddress(),
                    CustomerInitialEntry.tryGetPrivateContact(
                        _viewModel.getCustomerInitialEntry().getContacts(),
                        AddressContact.ContactType.Phone),
                    CustomerInitialEntry.tryGetPrivateContact(
                        _viewModel.getCustomerInitialEntry().getContacts(),
                        AddressContact.ContactType.Mobile));

            MessageComposeFragment messageComposeFragment = MessageComposeFragment.newInstance(subject, message, ImportanceType.Normal, ToDoType.OneOfTheRecipients);
            // The takeover continues only when the dialog is dismissed without the user
            // cancelling; a cancel leaves the list as it is.
            messageComposeFragment.setOnDismissListener(customerInitialEntryCancelledByUser -> {
                if (!customerInitialEntryCancelledByUser) {
                    processSelectedCustomerDuplicate(customerDuplicateListBaseItem);
                }
            });

            messageComposeFragment.show(fragmentManager, TAG_MESSAGE_COMPOSE_FRAGMENT);
        } else {
            // Without a network nothing is composed or taken over; the error carries a null
            // request code because it is not tied to a step.
            showErrorMessage(getString(R.string.ErrorNoNetworkConnection), null);
        }
    }

    /**
     * The four register methods are package-private and each replaces the listener set before.
     */
    void registerListenerForCustomerInitialEntryResultHandover(FunctionR0I1<UUID> handler) {
        _customerInitialEntryResultHandoverListener = handler;
    }

    void registerListenerInCaseOfCustomerInitialEntryResultSuccessful(FunctionR0I1<UUID> handler) {
        _customerInitialEntryResultSuccessfulListener = handler;
    }

    void registerListenerCustomerInitialEntryError(FunctionR0I2<String, Integer> handler) {
        _customerInitialEntryErrorListener = handler;
    }

    void registerListenerChangeFragmentTypeToCustomerInitialEntry(FunctionR0I0 handler) {
        _changeFragmentTypeToCustomerInitialEntryListener = handler;
    }

}
