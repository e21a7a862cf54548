/*
 * Runs a two-step dialog for creating a customer: an entry step, then a duplicate-check step, both
 * shown as child fragments in one container. _currentFragment selects the step. setFragmentType
 * stores the step, swaps the child fragment, then updates the toolbar title, the navigation icon
 * and the options menu. On the entry step the action button builds a CustomerDuplicateFragment
 * from the entered data and wires its callbacks back here. A returned address id then loads the
 * customer, adds it to favorites and hands it to the target fragment with RESULT_OK. Back and
 * close go through dismiss, which steps back, asks before discarding edits, or cancels.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.CreateCustomerViewModel;

import java.util.UUID;

/**
 * Dialog to create a new customer.
 */
public class CreateCustomerFragment extends Hilt_CreateCustomerFragment {
    /**
     * Tag for the warnings logged when a step value is not handled.
     */
    private static final String TAG = CreateCustomerFragment.class.getCanonicalName();
    /**
     * Key under which the current step is saved in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String ARGS_USED_FRAGMENT = CreateCustomerFragment.class.getCanonicalName() + "::usedFragment";
    /**
     * Arguments key for the parcelable prefill entry; it is removed from the arguments once handed
     * to the entry step.
     */
    static final String ARGS_CUSTOMER_INITIAL_ENTRY = CreateCustomerFragment.class.getCanonicalName() + "::customerInitialEntry";

    /**
     * Obtained in onViewCreated; it supplies the emergency customer for error dialogs and loads
     * the created customer by address id.
     */
    private CreateCustomerViewModel _viewModel;

    /**
     * Rebuilt in every onViewCreated from the prefill argument; dismiss, onAction and the fallback
     * dialog read it.
     */
    private CustomerInitialEntryFragment _customerInitialEntryFragment;
    /**
     * Assigned when the action button moves to the duplicate step or when that step is restored;
     * it stays null before that, so it must be set before the duplicate step is shown.
     */
    private CustomerDuplicateFragment _customerDuplicateFragment;

    /**
     * The two steps of the dialog; the value is saved as a Serializable across recreation.
     */
    private enum FragmentType {
        CUSTOMER_INITIAL_ENTRY,
        CUSTOMER_DUPLICATE
    }

    /**
     * Called by the duplicate step when it hands over an address id; a null id is ignored, any
     * other id loads the customer and closes the dialog.
     */
    private final FunctionR0I1<UUID> _customerInitialEntryResultHandoverListener = addressId -> {
        if (addressId != null) {
            processCustomerInitialEntryResult(addressId);
        }
    };

    /**
     * Called by the duplicate step on a successful entry; handles the id exactly like the
     * hand-over listener.
     */
    private final FunctionR0I1<UUID> _customerInitialEntryResultSuccessfulListener = addressId -> {
        if (addressId != null) {
            processCustomerInitialEntryResult(addressId);
        }
    };

    /**
     * Starts on the entry step; onViewCreated overwrites it from the saved state when the dialog
     * is recreated.
     */
    private FragmentType _currentFragment = FragmentType.CUSTOMER_INITIAL_ENTRY;

    /**
     * Creates a new instance of {@link CreateCustomerFragment}.
     *
     * @param customerInitialEntry information about the "minimal" customer that should be prefilled
     * @return a new instance of {@link CreateCustomerFragment}
     */
    public static CreateCustomerFragment newInstance(final CustomerInitialEntry customerInitialEntry) {
        // Packs the prefill entry into the arguments under ARGS_CUSTOMER_INITIAL_ENTRY, where
        // onViewCreated reads it.
        final var bundle = new BundleUtils.Builder()
                .withParcelable(ARGS_CUSTOMER_INITIAL_ENTRY, customerInitialEntry)
                .getBundle();
        return FragmentUtils.newInstance(CreateCustomerFragment::new, bundle);
    }

    @Nullable
    @Override
    protected View onCreateContentView(final LayoutInflater inflater,
                                       final ViewGroup container,
                                       final Bundle savedInstanceState) {
        // Inflated without attaching; the layout must contain R.id.fragment_container, which both
        // steps replace.
        return inflater.inflate(R.layout.fragment_create_customer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change.
        _viewModel = new ViewModelProvider(this).get(CreateCustomerViewModel.class);
        // A fresh entry step is built on every call from the prefill argument.
        _customerInitialEntryFragment =
                CustomerInitialEntryFragment.newInstance(BundleUtils.getParcelable(getArguments(), ARGS_CUSTOMER_INITIAL_ENTRY));

        // After this removal the key is absent from the arguments, so later calls of onViewCreated
        // find no prefill under it.
        getArguments().remove(ARGS_CUSTOMER_INITIAL_ENTRY);

        if (savedInstanceState != null) {
            // When restoring the duplicate step, the restored CustomerDuplicateFragment needs its
            // listeners registered here. Otherwise showAppropriateFragment would replace the
            // container with a null fragment.
            _currentFragment = (FragmentType)savedInstanceState.get(ARGS_USED_FRAGMENT);
            if (_currentFragment == FragmentType.CUSTOMER_DUPLICATE) {
                final var restoredFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
                // Reuses the child that the fragment manager restored in the container; a new
                // CustomerDuplicateFragment is only created when none is found there.
                _customerDuplicateFragment = restoredFragment instanceof CustomerDuplicateFragment
                        ? (CustomerDuplicateFragment) restoredFragment
                        : new CustomerDuplicateFragment();
                registerListeners(_customerDuplicateFragment);
            }
        }

        // Shows the child for the current step and sets up the toolbar; on a first creation this
        // is the entry step.
        setFragmentType(_currentFragment);
    }

    /**
     * Single place for switching steps; the field is set before changeFragment because every later
     * method reads it.
     */
    private void setFragmentType(FragmentType usedFragment) {
        _currentFragment = usedFragment;
        changeFragment();
    }

    /**
     * The child is replaced first, then the toolbar and menu are updated for the same step.
     */
    private void changeFragment() {
        showAppropriateFragment();
        changeBehaviorOfToolbar();
    }

    /**
     * Without a toolbar nothing changes, including the navigation icon.
     */
    private void setToolbarTitle() {
        if (getToolbar() != null) {
            getToolbar().setTitle(_currentFragment == FragmentType.CUSTOMER_INITIAL_ENTRY
                    ? R.string.LabelCreateCustomerInitialEntry
                    : R.string.customer_duplicate_title);
            changeNavigationIcon();
        }
    }

    /**
     * A close icon on the entry step and a back arrow on the duplicate step, matching dismiss,
     * which steps back from the duplicate step.
     */
    private void changeNavigationIcon() {
        final var navigationIcon = _currentFragment == FragmentType.CUSTOMER_INITIAL_ENTRY
                ? R.drawable.ic_close_white_24dp
                : R.drawable.ic_arrow_back_white_24dp;
        NavigationWord.set(getToolbar(), navigationIcon);
    }

    private void changeBehaviorOfToolbar() {
        setToolbarTitle();
        // Makes onPrepareOptionsMenu run again, which enables or disables the action for the new
        // step.
        invalidateOptionsMenu();
    }

    /**
     * Replaces whatever the container holds with the child for the current step; for the duplicate
     * step, _customerDuplicateFragment must already be assigned.
     */
    private void showAppropriateFragment() {
        final var transaction = getChildFragmentManager().beginTransaction();

        switch (_currentFragment) {
            case CUSTOMER_INITIAL_ENTRY -> transaction
                    .replace(R.id.fragment_container, _customerInitialEntryFragment)
                    .commit();
            case CUSTOMER_DUPLICATE -> transaction
                    .replace(R.id.fragment_container, _customerDuplicateFragment)
                    .commit();
            default -> LogT.w(TAG, "not handled fragment type");
        }
    }

    /**
     * Passed to the duplicate step as a callback so it can return the user to the entry step.
     */
    private void changeFragmentTypeToCustomerInitialEntry() {
        setFragmentType(FragmentType.CUSTOMER_INITIAL_ENTRY);
    }

    /**
     * Builds the error text from an optional header string and the message; a null or empty
     * message shows nothing. If the view model's emergency customer has an address id, a
     * confirmation dialog offers falling back to that customer. Otherwise a plain information
     * dialog shows the text.
     */
    private void showErrorMessage(final String message, @Nullable final Integer headerResId) {
        if (StringT.isNullOrEmpty(message)) {
            return;
        }

        final var messageBuilder = new StringBuilder();

        if (headerResId != null) {
            messageBuilder.append(getString(headerResId)).append(System.lineSeparator());
        }

        // Example: with header H and message M, the text reads H, M, a blank line, then the
        // confirmation description and the fallback description on separate lines.
        if (ObjectUtils.tryGet(_viewModel.getEmergencyCustomer(), Customer::getAddressId) != null) {
            messageBuilder
                    .append(message)
                    .append(System.lineSeparator())
                    .append(System.lineSeparator())
                    .append(getString(R.string.LabelCustomerInitialEntryErrorConfirmationDescription))
                    .append(System.lineSeparator())
                    .append(getString(R.string.LabelCustomerInitialEntryFallbackEmergencyCustomerDescription));

            DialogHelper.showConfirmationDialog(
                    getContext(),
                    getString(R.string.LabelCustomerInitialEntryNoConnection),
                    messageBuilder,
                    getString(R.string.LabelCustomerInitialEntryFallbackEmergencyCustomer),
                    getString(R.string.LabelOk),
                    (d, i) -> {
                    },
                    (d, i) -> {
                        // The entry data comes from the step being shown: the entry fragment's
                        // edited data or the entry held by the duplicate step.
                        final var intent = new Intent();
                        intent.putExtra("CIE", _currentFragment == FragmentType.CUSTOMER_INITIAL_ENTRY
                                ? _customerInitialEntryFragment.getCustomerInitialEntryData()
                                : _customerDuplicateFragment.getCustomerInitialEntry());
                        // Closes with RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER and the entry data under "CIE", skipping
                        // the back-navigation logic in dismiss().
                        dismissCustomerInitialEntry(CustomerList.RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER, intent);
                    });
        } else {
            // Without a fallback customer, the header (if any) and the message appear together in
            // one information dialog.
            DialogHelper.showInformationDialog(getContext(), messageBuilder.append(message));
        }
    }

    /**
     * Connects the duplicate step's four callbacks to this dialog; every new or restored
     * CustomerDuplicateFragment instance needs this before it is used.
     */
    private void registerListeners(CustomerDuplicateFragment customerDuplicateFragment) {
        customerDuplicateFragment.registerListenerForCustomerInitialEntryResultHandover(_customerInitialEntryResultHandoverListener);
        customerDuplicateFragment.registerListenerInCaseOfCustomerInitialEntryResultSuccessful(_customerInitialEntryResultSuccessfulListener);
        customerDuplicateFragment.registerListenerCustomerInitialEntryError(this::showErrorMessage);
        customerDuplicateFragment.registerListenerChangeFragmentTypeToCustomerInitialEntry(this::changeFragmentTypeToCustomerInitialEntry);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onViewCreated to restore the step.
        outState.putSerializable(ARGS_USED_FRAGMENT, _currentFragment);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // On the entry step the action is an enabled Save button; on the duplicate step it is
        // disabled and its title is empty.
        switch (_currentFragment) {
            case CUSTOMER_INITIAL_ENTRY:
                setActionEnabled(true);
                setActionTitle(R.string.LabelSave);
                break;
            case CUSTOMER_DUPLICATE:
                setActionEnabled(false);
                setActionTitle(R.string.LabelEmpty);
                break;
            default:
                LogT.w(TAG, "not handled fragment type");
                break;
        }
    }

    /**
     * Closes through the superclass dismiss, which bypasses this class's step handling. It then
     * reports the result with the target request code, but only if a target fragment is set.
     */
    private void dismissCustomerInitialEntry(final int resultCode, final Intent data) {
        super.dismiss();

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
        }
    }

    /**
     * Reports RESULT_CANCELED with no data.
     */
    private void cancel() {
        dismissCustomerInitialEntry(Activity.RESULT_CANCELED, null);
    }

    /**
     * Asks whether to discard the entered data; the listener passed here cancels the dialog with
     * RESULT_CANCELED.
     */
    private void confirmDismissCustomerInitialEntry() {
        DialogHelper.showConfirmationDialog(
                getContext(),
                " ",
                getString(R.string.QuestionDiscardInitialEntry),
                getString(R.string.LabelCancel),
                getString(R.string.LabelDiscard),
                (d, i) -> cancel());
    }

    /**
     * Loads the customer for the address id asynchronously. The callback adds the customer to the
     * application's favorites and returns it under the extra "C" with RESULT_OK.
     */
    private void processCustomerInitialEntryResult(final UUID addressId) {
        _viewModel.loadCustomerAsync(addressId, customer -> {
            final var app = PerigonMobileApplication.getInstance();
            app.getCustomerData().addFavorite(customer);
            final var intent = new Intent();
            intent.putExtra("C", customer);
            dismissCustomerInitialEntry(Activity.RESULT_OK, intent);
        });
    }


    @Override
    protected boolean onAction() {
        // Only the entry step acts; a null entry from the entry fragment leaves the dialog on that
        // step.
        if (_currentFragment == FragmentType.CUSTOMER_INITIAL_ENTRY) {
            final var customerInitialEntry = _customerInitialEntryFragment.getCustomerInitialEntry();
            if (customerInitialEntry != null) {
                // A new duplicate step is built for each confirmed entry, and its listeners are
                // registered before setFragmentType shows it.
                _customerDuplicateFragment = CustomerDuplicateFragment.newInstance(customerInitialEntry);
                registerListeners(_customerDuplicateFragment);
                setFragmentType(FragmentType.CUSTOMER_DUPLICATE);
            }
        }

        return false;
    }

    @Override
    public void dismiss() {
        // Back from the duplicate step returns to the entry step instead of closing. The entry
        // step asks before closing if it has changes, and cancels at once if it has none.
        if (_currentFragment == FragmentType.CUSTOMER_DUPLICATE) {
            setFragmentType(FragmentType.CUSTOMER_INITIAL_ENTRY);
        } else if (_currentFragment == FragmentType.CUSTOMER_INITIAL_ENTRY && _customerInitialEntryFragment.hasChanges()) {
            confirmDismissCustomerInitialEntry();
        } else {
            cancel();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // route the back button through this fragment's dismiss handling
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                CreateCustomerFragment.this.dismiss();
            }
        };
    }

    @Override
    protected boolean isLargeLayout() {
        return false;
    }
}
