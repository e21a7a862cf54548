/*
 * Runs a cancel-only progress dialog that collects a planned time, a customer (project id) and a
 * product (article id) step by step, and lets the shared SuggestionProviderViewModel turn them
 * into a time-tracking suggestion. The two factories write either a schedule flag or explicit ids
 * into the arguments. On first creation, onActivityCreated clears the view model's inputs, then
 * either opens the planned-time chooser or seeds the given ids and calls
 * tryCreateTimeTrackingSuggestion. The view model answers through LiveData events, which this
 * fragment turns into customer and product list activities, text input dialogs, a create-customer
 * dialog or a default-customer question; each result is fed back into the view model, followed by
 * another try. The view model must be resolved in onCreate, before onActivityCreated subscribes to
 * it.
 */
package ch.root.perigonmobile.timetracking.realtime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.databinding.FragmentProgressBinding;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.DialogFragmentStrategy;
import ch.root.perigonmobile.ui.dialog.DialogStrategy;
import ch.root.perigonmobile.ui.dialog.NestedFragmentHost;
import ch.root.perigonmobile.ui.dialog.SiblingFragmentHost;
import ch.root.perigonmobile.ui.fragments.ChoosePlannedTimeFragment;
import ch.root.perigonmobile.ui.fragments.CreateCustomerFragment;
import ch.root.perigonmobile.ui.fragments.TextInputDialogFragment;
import ch.root.perigonmobile.ui.fragments.UseDefaultCustomerFragment;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.InstanceFactory;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;
import ch.root.perigonmobile.vo.ui.ViewModelLifecycleOwner;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * A dialog fragment that offers the indirect service to the caller per
 * {@link SuggestionProviderViewModel#getTimeTrackingSuggestion()} broadcasting a {@link TimeTrackingSuggestion} object.<br>
 * <br>
 * The usage of this fragment consists of several steps
 * <ol start="1">
 * <li>Create a new fragment via a factory</li>
 * <li>Display the fragment</li>
 * <li>Subscribe to the broadcasted information.</li>
 * </ol>
 * <br>
 * The dialog can be set up in two ways:
 * <ul>
 * <li>{@link ScheduleSuggestionFragmentFactory Referring to the schedule}</li>
 * <li>{@link CustomSuggestionFragmentFactory Specifying the parameter}</li>
 * </ul>
 */
@AndroidEntryPoint
public final class SuggestionProviderDialogFragment extends Hilt_SuggestionProviderDialogFragment {
    //region NestedTypes
    static final class ScheduleSuggestionFragmentFactory implements InstanceFactory<SuggestionProviderDialogFragment> {
        /**
         * Selects whose ViewModelStore initViewModel uses; it travels to the fragment as its int
         * value in the arguments.
         */
        private final ViewModelLifecycleOwner _viewModelLifecycleOwner;

        ScheduleSuggestionFragmentFactory(@NonNull ViewModelLifecycleOwner viewModelLifecycleOwner) {
            _viewModelLifecycleOwner = viewModelLifecycleOwner;
        }

        @Override
        public SuggestionProviderDialogFragment createInstance() {
            SuggestionProviderDialogFragment fragment = new SuggestionProviderDialogFragment();
            // Only the schedule flag and owner are written, so onActivityCreated opens the
            // planned-time chooser and reads no ids.
            final Bundle arguments = new BundleUtils.Builder()
                    .withBoolean(ARG_REFER_TO_SCHEDULE, true)
                    .withInteger(ARG_VIEW_LIFECYCLE_OWNER, _viewModelLifecycleOwner.value)
                    .getBundle();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * Builds a fragment preset with any mix of planned time id, project id and article id; each
     * may be null, and onActivityCreated decides which of them are applied.
     */
    static final class CustomSuggestionFragmentFactory implements InstanceFactory<SuggestionProviderDialogFragment> {
        private final UUID _plannedTimeId;
        private final Integer _projectId;
        private final String _articleId;
        private final ViewModelLifecycleOwner _viewModelLifecycleOwner;

        CustomSuggestionFragmentFactory(@Nullable UUID plannedTimeId,
                                        @Nullable Integer projectId,
                                        @Nullable String articleId,
                                        @NonNull ViewModelLifecycleOwner viewModelLifecycleOwner) {
            _plannedTimeId = plannedTimeId;
            _projectId = projectId;
            _articleId = articleId;
            _viewModelLifecycleOwner = viewModelLifecycleOwner;
        }

        @Override
        public SuggestionProviderDialogFragment createInstance() {
            SuggestionProviderDialogFragment fragment = new SuggestionProviderDialogFragment();
            // No schedule flag is written, so onActivityCreated reads false through its default
            // and takes the path that seeds ids.
            final Bundle arguments = new BundleUtils.Builder()
                    .withUuid(ARG_PLANNED_TIME_ID, _plannedTimeId)
                    .withInteger(ARG_PROJECT_ID, _projectId)
                    .withString(ARG_ARTICLE_ID, _articleId)
                    .withInteger(ARG_VIEW_LIFECYCLE_OWNER, _viewModelLifecycleOwner.value)
                    .getBundle();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
    //endregion

    //region Fields
    private static final String TAG = SuggestionProviderDialogFragment.class.getName();

    // Keys identifying the text input dialogs in their results.
    private static final String DIALOG_IDENTIFIER_CUSTOMER_DESCRIPTION = "SuggestionProviderDialogFragment:customerDescriptionIdentifier";
    private static final String DIALOG_IDENTIFIER_PRODUCT_DESCRIPTION = "SuggestionProviderDialogFragment:productDescriptionIdentifier";

    // Unique Activity Result IDs.
    private static final int REQUEST_CODE_CHOOSE_CUSTOMER = 109;
    private static final int REQUEST_CODE_CHOOSE_SERVICE = 110;
    private static final int REQUEST_CODE_USE_DEFAULT_CUSTOMER = 111;
    private static final int REQUEST_CODE_CHOOSE_PLANNED_TIME = 112;
    private static final int REQUEST_CODE_CREATE_CUSTOMER = 113;

    // Request Key for Fragment Result
    private static final String REQUEST_CODE_FRAGMENT_RESULT = SuggestionProviderDialogFragment.class.getName() + "::fragmentResult";

    // Data to create an instance.
    private static final String ARG_VIEW_LIFECYCLE_OWNER = SuggestionProviderDialogFragment.class.getName() + ":viewLifecycleOwner";
    private static final String ARG_PROJECT_ID = SuggestionProviderDialogFragment.class.getName() + ":projectId";
    private static final String ARG_PLANNED_TIME_ID = SuggestionProviderDialogFragment.class.getName() + ":plannedTimeId";
    private static final String ARG_REFER_TO_SCHEDULE = SuggestionProviderDialogFragment.class.getName() + ":referToSchedule";
    private static final String ARG_ARTICLE_ID = SuggestionProviderDialogFragment.class.getName() + ":articleId";

    /**
     * Both text dialogs are TextInputDialogFragment instances, so these tags are what keep the
     * product and customer strategies' fragments apart.
     */
    private static final String FRAGMENT_TAG_PRODUCT_DESCRIPTION = SuggestionProviderDialogFragment.class.getName() + "::"
            + TextInputDialogFragment.class + "::" + "productDescription";
    private static final String FRAGMENT_TAG_CUSTOMER_DESCRIPTION = SuggestionProviderDialogFragment.class.getName() + "::"
            + TextInputDialogFragment.class + "::" + "customerDescription";

    // Dependencies
    @Inject ConfigurationProvider _configurationProvider;
    // View Model
    private SuggestionProviderViewModel _viewModel;
    // Dialog Displays & Event Handlers
    private final DialogStrategy _plannedTimeDialogStrategy = new DialogFragmentStrategy(
            new DialogFragmentStrategy.Builder(new SiblingFragmentHost(this), ChoosePlannedTimeFragment.class)
                    .withFragmentFactory(this::createPlannedTimeDialog)
    );

    /**
     * A customer request from the view model always opens the customer list activity, whose result
     * returns under REQUEST_CODE_CHOOSE_CUSTOMER.
     */
    private final Observer<Void> _customerRequiredHandler = v -> showCustomerList();
    /**
     * A null text ends the whole flow; onFragmentResult passes null when the result bundle has no
     * input text. Any other string, even an empty one, becomes the product description and
     * triggers another attempt.
     */
    private final Observer<String> _productDescriptionChangedHandler = s -> {
        if (s == null) {
            dismiss();
            return;
        }
        _viewModel.setProductInfoDescription(s);
        _viewModel.tryCreateTimeTrackingSuggestion();
    };
    /**
     * The product description input is hosted as a nested fragment of this dialog and built by
     * createProductDescriptionDialog.
     */
    private final DialogStrategy _productDescriptionDialogStrategy = new DialogFragmentStrategy(
            new DialogFragmentStrategy.Builder(new NestedFragmentHost(this), TextInputDialogFragment.class)
                    .withFragmentFactory(this::createProductDescriptionDialog)
                    .withFragmentTag(FRAGMENT_TAG_PRODUCT_DESCRIPTION)
    );

    /**
     * Same handling as the product description handler, except that the text is stored as the
     * customer description.
     */
    private final Observer<String> _customerDescriptionChangedHandler = s -> {
        if (s == null) {
            dismiss();
            return;
        }
        _viewModel.setCustomerInfoDescription(s);
        _viewModel.tryCreateTimeTrackingSuggestion();
    };
    private final DialogStrategy _customerDescriptionDialogStrategy = new DialogFragmentStrategy(
            new DialogFragmentStrategy.Builder(new NestedFragmentHost(this), TextInputDialogFragment.class)
                    .withFragmentFactory(this::createCustomerDescriptionDialog)
                    .withFragmentTag(FRAGMENT_TAG_CUSTOMER_DESCRIPTION)
    );
    //endregion

    //region Initialization
    void initViewModel() {
        // The owner kind defaults to ACTIVITY when the argument is absent. For example, with
        // PARENT_FRAGMENT the parent's ViewModelProvider returns the same
        // SuggestionProviderViewModel instance that the parent observes, which is how the caller
        // receives the suggestion.
        final ViewModelLifecycleOwner modelOwner = ViewModelLifecycleOwner.fromInt(BundleUtils.getInt(getArguments(), ARG_VIEW_LIFECYCLE_OWNER, ViewModelLifecycleOwner.ACTIVITY.value));
        ViewModelProvider provider = null;

        // When the requested owner is absent (no target fragment, no parent fragment or no
        // activity), provider stays null and _viewModel is not set; there is no fallback to
        // another owner.
        switch (modelOwner) {
            case TARGET_FRAGMENT:
                if (getTargetFragment() != null) {
                    provider = new ViewModelProvider(getTargetFragment());
                }
                break;

            case PARENT_FRAGMENT:
                if (getParentFragment() != null) {
                    provider = new ViewModelProvider(getParentFragment());
                }
                break;

            case ACTIVITY:
                if (getActivity() != null) {
                    provider = new ViewModelProvider(getActivity());
                }
                break;
        }

        if (provider != null) {
            _viewModel = provider.get(SuggestionProviderViewModel.class);
        }
    }
    //endregion

    //region LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved here so that _viewModel exists before onActivityCreated subscribes to it and
        // seeds it.
        initViewModel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog only shows a progress layout; all real input happens in the activities and
        // dialogs that are started on top of it.
        FragmentProgressBinding binding = FragmentProgressBinding.inflate(LayoutInflater.from(getContext()));

        // Back presses and outside taps do not close the dialog; for the user, the Cancel button,
        // handled by handleDialogButtonClick, is the way out.
        setCancelable(false);

        return new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .setNegativeButton(R.string.all_cancel, this::handleDialogButtonClick)
                .create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers and the fragment result listener are attached on every creation, including
        // after recreation. The seeding below runs only when savedInstanceState is null, so a
        // restored flow keeps its view model state.
        subscribeViewModel(_viewModel);
        setFragmentResultListener();

        if (savedInstanceState == null) {
            // Clears inputs left over from an earlier run, because the view model belongs to the
            // activity or another fragment and can outlive this dialog.
            _viewModel.setPlannedTimeId(null);
            _viewModel.setCustomerInfo(null);
            _viewModel.setProductInfo(null);

            boolean referScheduleValue = BundleUtils.getBoolean(getArguments(), ARG_REFER_TO_SCHEDULE, false);
            if (referScheduleValue) {
                _plannedTimeDialogStrategy.showDialog();
            } else {
                UUID plannedTimeId = BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID);
                Integer projectId = BundleUtils.getInteger(getArguments(), ARG_PROJECT_ID);
                String articleId = BundleUtils.getString(getArguments(), ARG_ARTICLE_ID);

                // A planned time id takes precedence, and the project and article ids are then
                // applied only when non-null. Without it, a project id sets the customer, and a
                // non-blank article id also sets the product. For example, planned time null,
                // project 7, article " " sets only customer 7; an article id without a project id
                // is ignored.
                if (plannedTimeId != null) {
                    _viewModel.setPlannedTimeId(plannedTimeId);
                    ObjectUtils.tryInvoke(projectId, prjId -> _viewModel.setCustomerInfo(new CustomerInfo(prjId)));
                    ObjectUtils.tryInvoke(articleId, artId -> _viewModel.setProductInfo(new ProductInfo(articleId)));
                } else if (projectId != null) {
                    _viewModel.setCustomerInfo(new CustomerInfo(projectId));
                    if (!StringT.isNullOrWhiteSpace(articleId)) {
                        _viewModel.setProductInfo(new ProductInfo(articleId));
                    }
                }

                // Called even when nothing was preset, leaving the view model to request whatever
                // is missing through its LiveData events.
                _viewModel.tryCreateTimeTrackingSuggestion();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-binds any text input dialog still showing after recreation to its strategy; the
        // planned-time dialog is not restored here.
        _customerDescriptionDialogStrategy.restoreDialog();
        _productDescriptionDialogStrategy.restoreDialog();
    }

    private void subscribeViewModel(@NonNull SuggestionProviderViewModel viewModel) {
        // All observers are bound to this fragment's lifecycle. A published suggestion only
        // dismisses the dialog, leaving the caller to read the suggestion from the view model.
        viewModel.getTimeTrackingSuggestion().observe(this, p -> dismiss());
        viewModel.getProductRequired().observe(this, this::provideProduct);
        viewModel.getProductDescriptionRequired().observe(this, v -> _productDescriptionDialogStrategy.showDialog());
        viewModel.getCustomerRequired().observe(this, _customerRequiredHandler);
        viewModel.getCustomerDescriptionRequired().observe(this, v -> _customerDescriptionDialogStrategy.showDialog());
        viewModel.getUseDefaultCustomerRequired().observe(this, this::showUseDefaultCustomerDialog);
        viewModel.getErrorOccurred().observe(this, this::showError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code alone, so the REQUEST_CODE constants must stay distinct
        // from each other; unknown codes go to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_CUSTOMER:
                handleCustomerActivityResult(resultCode, data);
                break;
            case REQUEST_CODE_CHOOSE_SERVICE:
                handleProductActivityResult(resultCode, data);
                break;
            case REQUEST_CODE_CHOOSE_PLANNED_TIME:
                handleTrackedPlannedTimeActivityResult(resultCode, data);
                break;
            case REQUEST_CODE_CREATE_CUSTOMER:
                handleActivityResultForCreateCustomer(resultCode, data);
                break;
            case REQUEST_CODE_USE_DEFAULT_CUSTOMER:
                handleUseDefaultCustomerDialogResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleActivityResultForCreateCustomer(int resultCode, Intent data) {
        // A created customer, or the emergency fallback, is handled like a choice from the
        // customer list. Any other result, including cancel, reopens the customer list instead of
        // dismissing.
        if (resultCode == Activity.RESULT_OK ||
            resultCode == CustomerList.RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER) {
            handleCustomerActivityResult(resultCode, data);
        } else {
            showCustomerList();
        }
    }
    //endregion

    //region Event Handler
    private void handleDialogButtonClick(DialogInterface dialogInterface, int buttonKey) {
        // Only the negative (Cancel) button is set on this dialog, and it ends the flow.
        if (buttonKey == Dialog.BUTTON_NEGATIVE) {
            dismiss();
        }
    }

    private void handleCustomerActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The project id is resolved in this order: the id from the list result, then the
                // configured emergency project id, then Integer.MIN_VALUE. This guarantees
                // setCustomerInfo receives a non-null id.
                Integer projectId = CustomerList.getPrjIdFromExtra(data);

                if (projectId == null) {
                    if (_configurationProvider != null) {
                        projectId = _configurationProvider.getEmergencyProjectId();
                    }
                }

                if (projectId == null) {
                    // Fall back to Integer.MIN_VALUE as project id.
                    projectId = Integer.MIN_VALUE;
                }

                _viewModel.setCustomerInfo(new CustomerInfo(projectId));
                _viewModel.tryCreateTimeTrackingSuggestion();
            } else {
                // When the result is OK but has no data, nothing is set and the progress dialog
                // stays open.
                LogT.w(TAG, "result code in handleCustomerActivityResult was OK, but data is null.");
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            dismiss();
        } else if (resultCode == CustomerList.RESULT_CODE_NEW_CUSTOMER) {
            // creation of a new customer requested
            showCreateCustomerFragment(null);
        } else if (resultCode == CustomerList.RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER) {
            // fallback to the emergency customer
            handleResultFallbackEmergencyCustomer(data);
        } else {
            // Unknown result codes are only logged, so the progress dialog stays open.
            LogT.w(TAG, "result code " + resultCode + " is not implemented in handleCustomerActivityResult");
        }
    }

    private void handleResultFallbackEmergencyCustomer(@Nullable Intent data) {
        // When the result carries a customer initial entry, it is turned into a readable
        // description for the emergency customer; otherwise the description stays null. The entry
        // is also stored in the view model so that provideProduct can pass it to the product list.
        if (data != null) {

            String emergencyCustomerDescription = null;
            CustomerInitialEntry customerInitialEntry = CustomerList.getCustomerInitialEntry(data);
            if (customerInitialEntry != null) {
                ResourceProvider resourceProvider = new ResourceProvider(getContext());
                emergencyCustomerDescription = CustomerInitialEntry.getCustomerInfo(resourceProvider, customerInitialEntry);
            }

            _viewModel.setCustomerInitialEntry(CustomerList.getCustomerInitialEntry(data));
            _viewModel.setCustomerInfo(new CustomerInfo(_configurationProvider.getEmergencyProjectId(), emergencyCustomerDescription));
            _viewModel.tryCreateTimeTrackingSuggestion();
        } else {
            LogT.w(TAG, "result code in handleCustomerActivityResult was FALLBACK_EMERGENCY_CUSTOMER but data is null");
        }
    }

    private void showCreateCustomerFragment(@Nullable final CustomerInitialEntry customerInitialEntry) {
        // The create dialog is shown in the same fragment manager as this fragment. It reports
        // back through the target-fragment link to onActivityResult with
        // REQUEST_CODE_CREATE_CUSTOMER.
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            LogT.w(TAG, "getFragmentManager is null and so CreateCustomerFragment can not be shown.");
            return;
        }

        final CreateCustomerFragment createCustomerFragment = CreateCustomerFragment.newInstance(customerInitialEntry);
        createCustomerFragment.setTargetFragment(this, REQUEST_CODE_CREATE_CUSTOMER);
        createCustomerFragment.show(fragmentManager, CreateCustomerFragment.class.getCanonicalName());
    }

    private void provideProduct(ProductConstraint productConstraint) {
        Context context = getContext();
        // Nothing is started while the fragment is detached or when the event carries no
        // constraint.
        if (context == null || productConstraint == null) {
            return;
        }

        // Limits the product list to the constraint's project and billable flag, and hands over
        // the stored customer initial entry. The entry is cleared right after the start, so it is
        // passed on only once.
        Intent intent = ProductList.createIntentForProductSelection(context, productConstraint.getProjectId(),
                                                                    productConstraint.isBillable(), false,
                                                                    _viewModel.getCustomerInitialEntry());
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_SERVICE);
        _viewModel.setCustomerInitialEntry(null);
    }

    private void handleProductActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The selected article id becomes the product, followed by another attempt.
            _viewModel.setProductInfo(new ProductInfo(ProductList.getSelectedArtIdFromExtra(data)));
            _viewModel.tryCreateTimeTrackingSuggestion();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, a customer initial entry found in the returned data leads to the
            // create-customer dialog instead of closing. An OK result without data changes
            // nothing.
            final CustomerInitialEntry customerInitialEntry = CustomerList.getCustomerInitialEntry(data);
            if (customerInitialEntry != null){
                showCreateCustomerFragment(customerInitialEntry);}
            else {
                dismiss();}
        }
    }

    private void showCustomerList() {
        Intent intent = new Intent(getContext(), CustomerList.class);
        // The SELECT action and the EI extra are passed to CustomerList as given; its result is
        // handled by handleCustomerActivityResult.
        intent.setAction("SELECT");
        intent.putExtra("EI", true);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_CUSTOMER);
    }

    private void showError(@NonNull String errorMessage) {
        // Any error ends the flow once the message has been shown.
        DialogHelper.showInformationDialog(getContext(), errorMessage);
        dismiss();
    }

    private void showUseDefaultCustomerDialog(@Nullable UUID plannedTimeId) {
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // The planned time id is handed to the question dialog, whose answer returns through
        // onActivityResult with REQUEST_CODE_USE_DEFAULT_CUSTOMER.
        final UseDefaultCustomerFragment defaultCutomerFragment = UseDefaultCustomerFragment.newInstance(plannedTimeId);
        defaultCutomerFragment.setTargetFragment(this, REQUEST_CODE_USE_DEFAULT_CUSTOMER);
        defaultCutomerFragment.show(fragmentManager, UseDefaultCustomerFragment.class.getName());
    }

    private void handleUseDefaultCustomerDialogResult(int resultCode, Intent data) {
        // A result without data is ignored, even a cancel, so in that case the progress dialog
        // stays open.
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Accepting lets the view model apply its default customer before it tries again.
            _viewModel.setDefaultCustomer();
            _viewModel.tryCreateTimeTrackingSuggestion();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            dismiss();
        }
    }
    //endregion

    //region Dialog Factories
    private TextInputDialogFragment createProductDescriptionDialog() {
        final String title = getString(R.string.all_product_name);
        // The label string is formatted with the product name string as its argument.
        final String label = getString(R.string.LabelProductNameDescritpion, getString(R.string.all_product_name));
        // Both text dialogs report under REQUEST_CODE_FRAGMENT_RESULT; only the identifier passed
        // here tells onFragmentResult which handler to call.
        return TextInputDialogFragment.newInstance(title,
                                                   label,
                                                   null,
                                                   DIALOG_IDENTIFIER_PRODUCT_DESCRIPTION,
                                                   null,
                                                   REQUEST_CODE_FRAGMENT_RESULT);
    }

    private TextInputDialogFragment createCustomerDescriptionDialog() {
        final String title = getString(R.string.LabelCustomerName);
        final String label = getString(R.string.LabelCustomerNameDescription);
        return TextInputDialogFragment.newInstance(title,
                                                   label,
                                                   null,
                                                   DIALOG_IDENTIFIER_CUSTOMER_DESCRIPTION,
                                                   null,
                                                   REQUEST_CODE_FRAGMENT_RESULT);
    }

    private void setFragmentResultListener() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner.
        // Results are therefore delivered only while it is at least started, and the listener is
        // removed when it is destroyed.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(REQUEST_CODE_FRAGMENT_RESULT, this, this::onFragmentResult);
    }

    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle data) {
        // Ignores results that arrive before the view model exists or that carry another request
        // key.
        if (_viewModel == null || !requestKey.equals(REQUEST_CODE_FRAGMENT_RESULT)) {
            return;
        }

        // A missing input text stays null, which makes the handler dismiss. A missing key becomes
        // an empty string, which matches neither identifier and falls to the default branch.
        final String inputTextValue = BundleUtils.getString(data, "::inputText", null);
        final String dialogKeyValue = Objects.requireNonNull(BundleUtils.getString(data, "::key", ""));

        switch (dialogKeyValue) {
            case DIALOG_IDENTIFIER_PRODUCT_DESCRIPTION:
                _productDescriptionChangedHandler.onChanged(inputTextValue);
                break;
            case DIALOG_IDENTIFIER_CUSTOMER_DESCRIPTION:
                _customerDescriptionChangedHandler.onChanged(inputTextValue);
                break;
            default:
                break;
        }
    }

    @NonNull
    private ChoosePlannedTimeFragment createPlannedTimeDialog() {
        // The chooser opens on today's date and reports the chosen planned time to this fragment
        // under REQUEST_CODE_CHOOSE_PLANNED_TIME.
        final ChoosePlannedTimeFragment choosePlannedTimeFragment = ChoosePlannedTimeFragment.newInstance(new LocalDate());
        choosePlannedTimeFragment.setTargetFragment(this, REQUEST_CODE_CHOOSE_PLANNED_TIME);
        return choosePlannedTimeFragment;
    }

    private void handleTrackedPlannedTimeActivityResult(int resultCode, Intent data) {
        // The planned time id comes back as the intent's action string and is used only if it
        // matches the UUID pattern. Otherwise an OK result changes nothing and the dialog stays
        // open.
        if (resultCode == Activity.RESULT_OK && data != null && StringT.isUUIDPattern(data.getAction())) {
            _viewModel.setPlannedTimeId(UUID.fromString(data.getAction()));
            _viewModel.tryCreateTimeTrackingSuggestion();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            dismiss();
        }
    }
    //endregion
}
