/*
 * Shows one work report group as a card: a header with an editable title, start and end date
 * inputs, a total-minutes input and a list of work report item rows. Every edit is passed to a
 * CardWorkReportViewModel. That view model is resolved in onActivityCreated from this fragment or
 * from its parent, then initialised with the group id taken from the arguments. Text edits open
 * TextInputDialogFragment dialogs. Their answers return through the activity's fragment result bus
 * under a per-group request key and are routed by a dialog identifier. Product selection goes
 * through an activity started for a result, and LiveData from the view model reveals the card and
 * fills each input.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.databinding.CardWorkReportBinding;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.clickhandler.WorkReportItemInputItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DynamicItemCallback;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.CardWorkReportViewModel;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.DateInputItem;
import ch.root.perigonmobile.vo.ui.NumericInput;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.WorkReportItemInputItem;
import ch.root.perigonmobile.widget.DateTimePickerDialog;
import ch.root.perigonmobile.workreportview.WorkReportItemDetail;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * This view displays the group of Work Report items.
 */
@AndroidEntryPoint
public class WorkReportGroupFragment extends Hilt_WorkReportGroupFragment {

    /**
     * Also used as the prefix of the argument and dialog keys below, which keeps them apart from
     * keys used by other fragments.
     */
    public static final String TAG = "WorkReportGroupFragment";

    /**
     * Argument key for the group id, read by getRequestKey and onActivityCreated.
     */
    private static final String ARG_WORK_REPORT_GROUP_ID = TAG + ":workReportGroupId";
    /**
     * Argument key for the flag that decides whether the view model is scoped to the parent
     * fragment.
     */
    private static final String ARG_USE_PARENT_FRAGMENT_AS_SCOPE = TAG + ":useParentFragmentAsScope";
    /**
     * Saved-state key for _refreshOnNextOnResume.
     */
    private static final String KEY_REFRESH_ON_NEXT_RESUME = "perigonMobile:refreshOnNextResume";
    /**
     * Saved-state key for the item being renamed, so a rename answer that arrives after recreation
     * still targets that item.
     */
    private static final String KEY_WORK_REPORT_ITEM_ID_FOR_DEFAULT_PRODUCT = "workReportItemIdForDefaultProduct";
    /**
     * Dialog identifiers are passed to TextInputDialogFragment and read back under "::key" in the
     * result bundle; onFragmentResult switches on them to tell which dialog answered.
     */
    private static final String DIALOG_IDENTIFIER_DEFAULT_ART = TAG + ":defaultArtDialogViewModel";
    private static final String DIALOG_IDENTIFIER_CHANGE_DEFAULT_PRODUCT = TAG + ":changeDefaultProductDialogViewModel";
    private static final String DIALOG_IDENTIFIER_CHANGE_DEFAULT_CUSTOMER = TAG + ":changeDefaultCustomerDialogViewModel";
    /**
     * getRequestKey appends the group id to this prefix, so several of these cards in one activity
     * each receive only their own dialog results.
     */
    private static final String REQUEST_CODE_FRAGMENT_RESULT = TAG + "::fragmentResult";

    /**
     * Maximum text length handed to the title dialog.
     */
    private static final int CHANGE_DEFAULT_CUSTOMER_MAX_LENGTH = 6000;

    /**
     * Null until onActivityCreated resolves it; when the scope argument is set it is the same
     * instance the parent fragment obtains.
     */
    @Nullable
    private CardWorkReportViewModel _viewModel;
    /**
     * Set when the item detail activity is started, so the next onResume reloads data that may
     * have been edited there; kept across recreation.
     */
    private boolean _refreshOnNextOnResume;
    /**
     * Created in onCreateView; observers go through tryInvoke, so they do nothing while it is
     * null.
     */
    private CardWorkReportBinding _binding;

    /**
     * Request code for the product selection activity, matched in onActivityResult.
     */
    private static final int CODE_ART = 2305;


    /**
     * Set just before the rename dialog is shown and read when its
     * DIALOG_IDENTIFIER_CHANGE_DEFAULT_PRODUCT answer arrives.
     */
    @Nullable
    private UUID _workReportItemIdForDefaultProduct;

    /**
     * The arguments built here are the only source of the group id and scope flag, so instances
     * should be created through this method.
     */
    static WorkReportGroupFragment newInstance(@NonNull final UUID workReportGroupId, final boolean useParentFragmentAsScope) {
        return FragmentUtils.newInstance(WorkReportGroupFragment.class,
                new BundleUtils.Builder().withUuid(ARG_WORK_REPORT_GROUP_ID, workReportGroupId).withBoolean(ARG_USE_PARENT_FRAGMENT_AS_SCOPE, useParentFragmentAsScope).getBundle());
    }

    @Override
    public void onResume() {

        super.onResume();

        // Refreshes once after returning from the detail screen.
        if (_refreshOnNextOnResume &&
                _viewModel != null) {
            _viewModel.refresh();
        }
        // Cleared whether or not a refresh ran, so the request is not carried to later resumes.
        _refreshOnNextOnResume = false;
    }

    /**
     * Called from onCreateView once the binding exists; wires the three metadata inputs to their
     * handlers.
     */
    private void setupFeedback(@NonNull final CardWorkReportBinding binding) {

        binding.dateInputStartDate.setClickHandler(this::selectStartDate);
        binding.dateInputEndDate.setClickHandler(this::selectEndDate);
        binding.numericInputTotalMinutes.setClickHandler(this::setTotalDurationMinutes);
    }

    /**
     * Sends the raw text, unparsed, keyed by the item UUID; does nothing if the view model, view,
     * item or UUID is missing.
     */
    private void setTotalDurationMinutes(@Nullable final EditText view, @Nullable final NumericInput item) {
        if (_viewModel != null && view != null && item != null) {
            final var itemUuid = ObjectUtils.tryGet(item, BaseItem::getUUID);
            if (itemUuid != null) {
                _viewModel.setTotalDurationMinutes(itemUuid, view.getText().toString());
            }
        }
    }

    /**
     * A cancelled dialog leaves the title unchanged; otherwise the title is stored for the group
     * id currently held in the view model's LiveData.
     */
    private void handleChangeTitle(@Nullable final String newValue, final boolean cancelled) {

        if (!cancelled && _viewModel != null) {
            _viewModel.setTitle(newValue, _viewModel.getCurrentWorkReportGroupId().getValue());
        }
    }

    /**
     * Shows the title dialog prefilled with the current title and capped at 6000 characters. Its
     * answer comes back to onFragmentResult under DIALOG_IDENTIFIER_CHANGE_DEFAULT_CUSTOMER. It is
     * reachable only while canModifyTitle is true.
     */
    private void handleHeaderActionClicked() {

        final FragmentManager fragment = ObjectUtils.tryGet(getActivity(), FragmentActivity::getSupportFragmentManager);

        if (fragment != null) {
            TextInputDialogFragment.newInstance(getString(R.string.LabelChangeCustomerName), null,
                    ObjectUtils.tryGet(_viewModel, model -> model.title.getValue()),
                    DIALOG_IDENTIFIER_CHANGE_DEFAULT_CUSTOMER, true, CHANGE_DEFAULT_CUSTOMER_MAX_LENGTH, getRequestKey()).show(fragment, "tagChangeEmergencyCustomerDialog");
        }
    }

    /**
     * Opens a date-time picker at the item's date, or at the current time when the item has none;
     * the chosen time becomes the start date for the item's UUID, and cancelling changes nothing.
     */
    private void selectStartDate(@NonNull final View view, @NonNull final DateInputItem item) {

        final var workReportGroupId = ObjectUtils.tryGet(item, BaseItem::getUUID);
        if (workReportGroupId != null &&
                getContext() != null) {
            final var dialog = DateTimePickerDialog.createDateTimeDialog(getContext(), getString(R.string.all_start_time), ObjectUtils.ifNull(item.getDate(), new Date()), new DateTimePickerDialog.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(DateTimePickerDialog view, Calendar value) {

                    _viewModel.setStartDateForWorkReportItem(workReportGroupId, value.getTime());
                }

                @Override
                public void onCancel(DateTimePickerDialog view) {
                }
            });

            dialog.show();
        }
    }

    /**
     * Same flow as selectStartDate, but the chosen time is sent through setEndDateForWorkReport.
     */
    private void selectEndDate(@NonNull final View view, @NonNull final DateInputItem item) {

        final var workReportGroupId = ObjectUtils.tryGet(item, BaseItem::getUUID);
        if (workReportGroupId != null && getContext() != null) {
            DateTimePickerDialog dialog;
            dialog = DateTimePickerDialog.createDateTimeDialog(getContext(), getString(R.string.all_end_time), ObjectUtils.ifNull(item.getDate(), new Date()), new DateTimePickerDialog.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(DateTimePickerDialog view, Calendar value) {

                    _viewModel.setEndDateForWorkReport(workReportGroupId, value.getTime());
                }

                @Override
                public void onCancel(DateTimePickerDialog view) {
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the refresh flag and the pending rename id so that onCreate can restore them.
        outState.putBoolean(KEY_REFRESH_ON_NEXT_RESUME, _refreshOnNextOnResume);
        BundleUtils.putUuid(outState, KEY_WORK_REPORT_ITEM_ID_FOR_DEFAULT_PRODUCT, _workReportItemIdForDefaultProduct);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Without saved state the flag keeps its default of false; both fields are restored before
        // super.onCreate runs.
        if (savedInstanceState != null) {
            _refreshOnNextOnResume = savedInstanceState.getBoolean(KEY_REFRESH_ON_NEXT_RESUME, false);
        }
        _workReportItemIdForDefaultProduct = BundleUtils.getUuid(savedInstanceState, KEY_WORK_REPORT_ITEM_ID_FOR_DEFAULT_PRODUCT);

        super.onCreate(savedInstanceState);
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
     * added again by the next onActivityCreated.
     */
    private void subscribeToViewModelModel(@Nullable final CardWorkReportViewModel viewModel) {

        if (viewModel != null) {
            // A null or false canModifyTitle removes the header click handler, which makes the
            // title read-only.
            viewModel.canModifyTitle.observe(getViewLifecycleOwner(), canModifyTitle ->
                    ObjectUtils.tryInvoke(_binding, binding -> binding.workReportHeader.setClickHandler(
                            canModifyTitle != null && canModifyTitle ? this::handleHeaderActionClicked : null)));

            // Any emission of allItems, whatever it holds, swaps the placeholder and progress bar
            // for the header, divider and metadata; the emitted value itself is not used.
            viewModel.allItems.observe(getViewLifecycleOwner(), item -> ObjectUtils.tryInvoke(_binding, b -> {
                b.workReportHeaderPlaceholder.setVisibility(View.GONE);
                b.progressbarWorkReportRecyclerview.setVisibility(View.GONE);
                b.workReportHeader.getRoot().setVisibility(View.VISIBLE);
                b.viewCardStandardDivider.setVisibility(View.VISIBLE);
                b.workReportMetadataContainer.setVisibility(View.VISIBLE);
            }));

            viewModel.startTimeOfDay.observe(getViewLifecycleOwner(), item -> ObjectUtils.tryInvoke(_binding, b -> b.dateInputStartDate.setItem(item)));
            viewModel.endTimeOfDay.observe(getViewLifecycleOwner(), item -> ObjectUtils.tryInvoke(_binding, b -> b.dateInputEndDate.setItem(item)));
            viewModel.totalDurationMinutes.observe(getViewLifecycleOwner(), item -> ObjectUtils.tryInvoke(_binding, b -> b.numericInputTotalMinutes.setItem(item)));

            // The view model raises these requests, and the fragment answers each one with a
            // product picker, a name dialog or an information dialog.
            viewModel.getRequestArt().observe(getViewLifecycleOwner(), this::requestArt);
            viewModel.getRequestDefaultProductDescription().observe(getViewLifecycleOwner(), this::requestDefaultArtDescription);
            viewModel.getRecentError().observe(getViewLifecycleOwner(), message -> DialogHelper.showInformationDialog(getContext(), message));
        }
    }

    /**
     * Results under another request key belong to another group's card and are ignored.
     */
    private void onFragmentResult(@NonNull final String requestKey, @NonNull final Bundle result) {

        if (_viewModel != null && requestKey.equals(getRequestKey())) {

            // A null text means the dialog was cancelled; a missing key becomes "", which matches
            // no case and is dropped.
            final var text = BundleUtils.getString(result, "::inputText", null);
            final var key = Objects.requireNonNull(BundleUtils.getString(result, "::key", ""));

            switch (key) {
                case DIALOG_IDENTIFIER_CHANGE_DEFAULT_PRODUCT:
                    // A rename is applied only when text is present, using the item id stored when
                    // the dialog opened.
                    ObjectUtils.tryInvoke(text, t -> _viewModel.setNumericInputName(t, _workReportItemIdForDefaultProduct));
                    break;
                case DIALOG_IDENTIFIER_CHANGE_DEFAULT_CUSTOMER:
                    handleChangeTitle(text, text == null);
                    break;
                case DIALOG_IDENTIFIER_DEFAULT_ART:
                    // Cancelled answers are still reported, as "" with cancelled set to true, so
                    // the view model's pending request always gets a response.
                    _viewModel.respondDefaultProductDescription(text != null ? text : "", text == null);
                    break;
            }
        }
    }

    /**
     * Opens the product list filtered by project and billable flag; the selection comes back in
     * onActivityResult under CODE_ART.
     */
    private void requestArt(@Nullable final ProductConstraint productConstraint) {

        if (getContext() != null && productConstraint != null) {
            final var intent = ProductList.createIntentForProductSelection(getContext(), productConstraint.getProjectId(),
                    productConstraint.isBillable());
            startActivityForResult(intent, CODE_ART);
        }
    }

    /**
     * isService picks the service-name or the material-name label, which is used as the title and
     * inserted into the description; the answer is routed with DIALOG_IDENTIFIER_DEFAULT_ART.
     */
    private void requestDefaultArtDescription(final boolean isService) {

        final var fragment = ObjectUtils.tryGet(getActivity(), FragmentActivity::getSupportFragmentManager);
        if (fragment != null) {
            final var productIdentifier = isService ? R.string.LabelServiceName : R.string.LabelMaterialName;
            final var name = getString(productIdentifier);
            TextInputDialogFragment.newInstance(name, getString(R.string.LabelProductNameDescritpion, name), null,
                    DIALOG_IDENTIFIER_DEFAULT_ART, null, getRequestKey()).show(fragment, "tagEmergencyProductDialog");
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {

        if (_viewModel != null) {
            if (requestCode == CODE_ART) {
                // RESULT_CANCELED is reported as the cancelled flag; any other result code counts
                // as a selection.
                _viewModel.respondArt(ProductList.getSelectedArtIdFromExtra(data), ProductList.getSelectedTraineesFromExtra(data), resultCode == Activity.RESULT_CANCELED);
            } else {
                // Other request codes are only logged, and super is still called for every result.
                LogT.w(TAG, "Unknown activity result with request code " + requestCode);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs in a fixed order: binding, observers, result listener, and init last, so the first
     * state loaded by init reaches observers that are already attached.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (_viewModel == null) {
            // The parent scope is used only when a parent exists and the argument is true;
            // otherwise the view model belongs to this fragment.
            final var useParentFragment = getParentFragment() != null && BundleUtils.getBoolean(getArguments(), ARG_USE_PARENT_FRAGMENT_AS_SCOPE, false);
            final var fragment = useParentFragment ?
                    getParentFragment() :
                    this;
            _viewModel = new ViewModelProvider(fragment).get(CardWorkReportViewModel.class);
        }
        ObjectUtils.tryInvoke(_binding, b -> b.setViewModel(_viewModel));
        subscribeToViewModelModel(_viewModel);

        setFragmentResultListener();

        if (_viewModel != null) {
            _viewModel.init(BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_GROUP_ID));
        }
    }

    /**
     * The listener sits on the activity's support fragment manager because the dialogs are shown
     * with that manager; tying it to the view lifecycle removes it together with the view.
     */
    private void setFragmentResultListener() {

        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener(getRequestKey(), getViewLifecycleOwner(),
                        this::onFragmentResult);
    }

    /**
     * For example, the group id is appended after "::fragmentResult:", giving one key per group
     * card.
     */
    @NonNull
    private String getRequestKey() {
        return REQUEST_CODE_FRAGMENT_RESULT + ":" + BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_GROUP_ID);
    }

    /**
     * Sets up a vertical list with two row types. Only WorkReportItemInputItem rows get the click
     * handler. Each type has its own DiffUtil callback, so list updates compare items only with
     * others of the same type.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        _binding = CardWorkReportBinding.inflate(inflater, container, false);
        _binding.recyclerviewWorkReport.setLayoutManager(new LinearLayoutManager(getContext()));
        _binding.setLifecycleOwner(getViewLifecycleOwner());
        _binding.setFragment(this);
        final var adapter = new BaseItemAdapter.Default();


        adapter.registerLayout(SubHeaderItem.class, R.layout.item_subheader);
        adapter.registerLayout(WorkReportItemInputItem.class, R.layout.item_work_report_item_input, _numericItemInterface);

        adapter.diffUtilItemCallback = new DynamicItemCallback.Builder<BaseItem>()
                .with(SubHeaderItem.class, SubHeaderItem.DiffUtil.CALLBACK)
                .with(WorkReportItemInputItem.class, WorkReportItemInputItem.DiffUtil.CALLBACK)
                .build();

        _binding.recyclerviewWorkReport.setAdapter(adapter);

        setupFeedback(_binding);

        return _binding.getRoot();
    }

    /**
     * Handles events from the item input rows; each action is keyed by the row item's UUID.
     */
    private final WorkReportItemInputItemClickHandler _numericItemInterface = new WorkReportItemInputItemClickHandler() {

        @Override
        public void onCommit(EditText sender, NumericInput item) {
            if (_viewModel != null) {
                if (item != null) {
                    Log.d(TAG, "onNumericItemEndEdit" + item.caption + ", " + item.value + ", " + sender);

                    // Sends the committed quantity with the flag set to true; a null item is
                    // ignored.
                    _viewModel.setQuantityForWorkReportItem(item.getUUID(), item.value, true);
                }
            }
        }

        @Override
        public void onOverflowButtonClicked(View view, WorkReportItemInputItem item) {
            final PopupMenu popup = new PopupMenu(getContext(), view);
            popup.getMenuInflater().inflate(R.menu.menu_work_report_item_popup, popup.getMenu());

            // Each menu entry is visible only when the item's secondary actions contain the
            // matching view model constant.
            popup.getMenu().findItem(R.id.work_report_details).setVisible(item.getSecondaryActions().contains(CardWorkReportViewModel.WORK_REPORT_ITEM_DETAILS_ENABLED));
            popup.getMenu().findItem(R.id.work_report_rename).setVisible(item.getSecondaryActions().contains(CardWorkReportViewModel.WORK_REPORT_ITEM_RENAME_ENABLED));
            popup.getMenu().findItem(R.id.work_report_delete).setVisible(item.getSecondaryActions().contains(CardWorkReportViewModel.WORK_REPORT_ITEM_DELETE_ENABLED));
            popup.getMenu().findItem(R.id.work_report_fix_duration).setVisible(item.getSecondaryActions().contains(CardWorkReportViewModel.WORK_REPORT_ITEM_FIX_DURATION_ENABLED));
            popup.getMenu().findItem(R.id.work_report_unfix_duration).setVisible(item.getSecondaryActions().contains(CardWorkReportViewModel.WORK_REPORT_ITEM_UNFIX_DURATION_ENABLED));

            popup.setOnMenuItemClickListener(menuItem -> {
                final var id = menuItem.getItemId();

                switch (id) {
                    case R.id.work_report_details -> {
                        // Hands the item to the app-wide work report data as the detail to show,
                        // then marks the card for refresh on return. If the item is not found
                        // nothing opens, but the click is still consumed.
                        final var data = PerigonMobileApplication.getInstance().getWorkReportData();
                        final var workReportItem = data.getWorkReportItemById(item.getUUID());
                        if (workReportItem != null) {
                            data.setWorkReportItemDetail(workReportItem);
                            startActivity(WorkReportItemDetail.createIntent(getContext(), true, false));
                            _refreshOnNextOnResume = true;
                        }
                        return true;
                    }
                    case R.id.work_report_fix_duration -> {
                        _viewModel.fixDuration(item.getUUID());
                        return true;
                    }
                    case R.id.work_report_unfix_duration -> {
                        _viewModel.unfixDuration(item.getUUID());
                        return true;
                    }
                    case R.id.work_report_rename -> {
                        final var workReport = PerigonMobileApplication.getInstance().getWorkReportData()
                                .getWorkReportItemById(item.getUUID());
                        final var manager = ObjectUtils.tryGet(getActivity(), FragmentActivity::getSupportFragmentManager);
                        if (manager != null) {
                            // Stored before the dialog is shown so the answer can find the item,
                            // even after recreation.
                            _workReportItemIdForDefaultProduct = item.getUUID();
                            TextInputDialogFragment.newInstance(getString(R.string.LabelChangeDefaultServiceName), null,
                                    ObjectUtils.tryGet(workReport, WorkReportItem::getComment), DIALOG_IDENTIFIER_CHANGE_DEFAULT_PRODUCT, null, getRequestKey()).show(manager, "tagChangeEmergencyCustomerDialog");
                        }
                        return true;
                    }
                    case R.id.work_report_delete -> {
                        // Deletion runs only after confirmation; tryInvoke skips it if the view
                        // model is gone by then.
                        DialogHelper.showConfirmationDialog(getContext(), getString(R.string.LabelConfirmDelete),
                                getString(R.string.work_report_item_delete_confirmation),
                                (dialog, which) -> ObjectUtils.tryInvoke(_viewModel, viewModel -> viewModel.deleteWorkReportItem(item.getUUID())));
                        return true;
                    }
                    // Unknown menu ids are left unhandled by returning false.
                    default -> {
                        return false;
                    }
                }
            });

            popup.show();
        }

        @Override
        public void onSelfApplicationCheckedChanged(@Nullable WorkReportItemInputItem item, boolean applyToSelf) {
            // Sends the self-application checkbox state for the item; nothing happens without a
            // view model or an item.
            if (_viewModel != null && item != null) {
                _viewModel.setSelfApplication(item.getUUID(), applyToSelf);
            }
        }
    };
}
