/*
 * Shows a client's care-plan tasks for one date as a list, lets the user tick tasks as executed or
 * pending, filter them by status, pick another date and open the customer's details. onCreateView
 * builds the binding, obtains the TaskListViewModel, gives it the client and address ids from the
 * arguments, and attaches LiveData observers that feed the list, the title date and the
 * important-notes card. Checkbox clicks and popup-menu actions reach the view model through
 * setTaskExecutionStatus, and its outcome returns as a one-shot CallbackEvent. That event may open
 * progress-report input, whose result comes back through the fragment-result listener registered
 * in onCreate. When real-time tracking 2 is enabled, a task set to EXECUTED is added to time
 * tracking or offered a bin assignment, and any other status removes it from tracking.
 */
package ch.root.perigonmobile.cerebral.task;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ch.root.perigonmobile.tools.NavigationUtilities.applyOnMenuItem;
import static ch.root.perigonmobile.tools.NavigationUtilities.setMenuItemVisible;
import static ch.root.perigonmobile.util.ObjectUtils.ifNull;
import static ch.root.perigonmobile.util.ObjectUtils.tryInvoke;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanTaskExecutionStatusUtilities;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputResult;
import ch.root.perigonmobile.cerebral.task.TaskListViewModel.TaskFilter;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.type.AddressId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.clickhandler.TaskClickHandler;
import ch.root.perigonmobile.ui.fragments.ImportantNoticeFragment;
import ch.root.perigonmobile.ui.fragments.TaskItemPopupMenuClickListener;
import ch.root.perigonmobile.ui.fragments.TaskItemPopupMenuFactory;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.event.CallbackEvent;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.TaskItem;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.joda.time.LocalDate;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * As a NavigationItem, its title is the relative display text of the selected date, and its action
 * opens a date picker to choose another date.
 */
@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class CerebralTaskListFragment extends Hilt_CerebralTaskListFragment implements NavigationItem {
    private static final String TAG = "CerebralTaskListFragment";

    private static final String ARG_CLIENT_ID = "perigonMobile:clientId";
    private static final String ARG_ADDRESS_ID = "perigonMobile:addressId";
    /**
     * Result key for progress-report input: each outgoing request is stamped with it, and onCreate
     * listens for it on the child fragment manager.
     */
    private static final String REQUEST_PROGRESS_REPORT_KEY = "ch.root.perigonmobile.CerebralTaskListFragment:requestProgressReport";
    
    private TaskListViewModel _viewModel;
    private CerebralTaskItemAdapter _adapter;
    private DatePickerDialog _datePickerDialog;
    /**
     * Returned by getTitle; it stays empty until the view model's date first arrives in setDate.
     */
    private String _date = "";
    /**
     * Kept so that onStop can dismiss a confirmation dialog that is still open.
     */
    private AlertDialog _executionStatusChangeConfirmationDialog;
    /**
     * Last customer address id received. It lets the notes card be skipped when the id repeats,
     * and it is the target of the navigate-to-customer menu item.
     */
    private UUID _customerAddressId;
    /**
     * Kept so that a re-created options menu can detach the previous observer, which still refers
     * to the old Menu instance.
     */
    private Observer<UUID> _menuCustomerAddressObserver;

    @Inject Navigator navigator;
    @Inject ConfigurationProvider configurationProvider;

    /**
     * Maps each filter menu item id to the status it toggles; onOptionsItemSelected uses
     * containsKey on this map to recognise filter items.
     */
    private final @NotNull Map<Integer, TaskFilter> _menuItemFilterMap = Stream.of(
            Pair.create(R.id.filter_pending, TaskFilter.SHOW_PENDING),
            Pair.create(R.id.filter_not_done, TaskFilter.SHOW_NOT_DONE),
            Pair.create(R.id.filter_done, TaskFilter.SHOW_DONE)
    ).collect(Collectors.toMap(pair -> pair.first, pair -> pair.second));

    /**
     * clientId must not be null because asUuid is called on it directly. addressId is passed
     * through ObjectUtils.tryGet instead of being dereferenced, so the one-argument overload can
     * hand in null.
     */
    public static CerebralTaskListFragment newInstance(ClientId clientId, AddressId addressId) {
        return FragmentUtils.newInstance(
                CerebralTaskListFragment::new,
                new BundleUtils.Builder()
                        .withUuid(ARG_CLIENT_ID, clientId.asUuid())
                        .withUuid(ARG_ADDRESS_ID, ObjectUtils.tryGet(addressId, id -> id.value))
                        .getBundle()
        );
    }

    public static CerebralTaskListFragment newInstance(ClientId clientId) {
        return newInstance(clientId, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is bound to this fragment's lifecycle. Registering it in onCreate rather
        // than onCreateView keeps a single registration when the view is re-created.
        getChildFragmentManager().setFragmentResultListener(
                REQUEST_PROGRESS_REPORT_KEY,
                this,
                (requestKey, bundle) -> onProgressReportInputResult(ProgressReportInputResult.fromBundle(bundle))
        );
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CerebralTaskListBinding binding = CerebralTaskListBinding.inflate(inflater, container, false);
        // Scoped to the fragment, so the same view model and its filter and date outlive a
        // re-created view.
        _viewModel = new ViewModelProvider(this).get(TaskListViewModel.class);

        // LiveData expressions in the layout only update once the binding has a lifecycle owner.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        _adapter = new CerebralTaskItemAdapter(_taskClickHandler);
        binding.recyclerviewTasks.setAdapter(_adapter);

        _viewModel.tasks.observe(getViewLifecycleOwner(), binding::setResource);
        _viewModel.getDate().observe(getViewLifecycleOwner(), this::setDate);
        // Reads back the UUIDs that newInstance stored under the two argument keys.
        _viewModel.setClientIdAndAddressId(
                ClientId.fromUuidOrNull(BundleUtils.getUuid(getArguments(), ARG_CLIENT_ID)),
                AddressId.create(BundleUtils.getUuid(getArguments(), ARG_ADDRESS_ID)));

        _viewModel.customerAddressId.observe(getViewLifecycleOwner(), customerAddressUuid -> {
            // The card is only replaced when the view model allows notes and the id differs from
            // the previous one; the id is recorded in either case, so repeated emissions of the
            // same id do nothing.
            if (_viewModel.shouldShowImportantNotesCard() && !Objects.equals(_customerAddressId, customerAddressUuid)) {
                addOrUpdateImportantNotesCard(binding, customerAddressUuid);
            }

            _customerAddressId = customerAddressUuid;
        });

        // Delivers the outcome of each status change; see onSetTaskExecutionStatusResourceChanged.
        _viewModel.getSetTaskExecutionStateResource().observe(getViewLifecycleOwner(), this::onSetTaskExecutionStatusResourceChanged);

        binding.setViewModel(_viewModel);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    /**
     * Does nothing when the layout has no card container. An existing notes fragment is reused
     * when it already shows this address; otherwise a new one is created for the address. Either
     * way it is placed into the container with replace under its tag, so at most one is attached.
     */
    private void addOrUpdateImportantNotesCard(CerebralTaskListBinding binding, UUID customerAddressId) {
        if (binding.getRoot().findViewById(R.id.framelayout_card_important_notes) != null) {
            final FragmentManager fragmentManager = getChildFragmentManager();
            ImportantNoticeFragment importantNoticeFragment = (ImportantNoticeFragment) fragmentManager.findFragmentByTag(ImportantNoticeFragment.TAG);

            if (importantNoticeFragment == null || !Objects.equals(customerAddressId, importantNoticeFragment.getAddressId())) {
                importantNoticeFragment = ImportantNoticeFragment.newInstanceForAddress(customerAddressId);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(
                    R.id.framelayout_card_important_notes,
                    importantNoticeFragment,
                    ImportantNoticeFragment.TAG);
            // commit schedules the transaction; the card appears asynchronously.
            transaction.commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.cerebral_task_menu, menu);
        // Without all-status filtering only the pending item stays visible, and it then works as a
        // pending-only switch.
        if (!_viewModel.canFilterByAllStatus()) {
            setMenuItemVisible(menu, R.id.filter_not_done, false);
            setMenuItemVisible(menu, R.id.filter_done, false);
        }
        // Removing the old observer stops several observers from piling up across menu
        // re-creations, each still toggling a stale Menu.
        if (_menuCustomerAddressObserver != null) {
            _viewModel.customerAddressId.removeObserver(_menuCustomerAddressObserver);
        }
        _menuCustomerAddressObserver = customerAddressId -> {
            // The navigate-to-customer item is shown only while a customer address id is known.
            setMenuItemVisible(menu, R.id.navigate_to_customer, customerAddressId != null);
        };
        _viewModel.customerAddressId.observe(getViewLifecycleOwner(), _menuCustomerAddressObserver);

        EnumSet<TaskFilter> taskFilters = _viewModel.getFilter();
        // For example, a filter of {SHOW_PENDING, SHOW_DONE} gives false here, while
        // {SHOW_PENDING} alone gives true.
        boolean pendingOnly = taskFilters.equals(EnumSet.of(TaskFilter.SHOW_PENDING));
        boolean canFilterByAllStatus = _viewModel.canFilterByAllStatus();

        // With all-status filtering, each item is checked when its status is in the filter; with
        // {SHOW_PENDING, SHOW_DONE}, pending and done are checked and not-done is not. Otherwise
        // each item shows pendingOnly.
        for (Map.Entry<Integer, TaskFilter> entry : _menuItemFilterMap.entrySet()) {
            applyOnMenuItem(menu, entry.getKey(), item -> item.setChecked(canFilterByAllStatus
                    ? taskFilters.contains(entry.getValue())
                    : pendingOnly));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean isMenuItemHandled = false;
        
        if (_menuItemFilterMap.containsKey(item.getItemId())) {
            // Android does not toggle checkable menu items on its own, so the new state is set
            // here before it is read below.
            item.setChecked(!item.isChecked());

            // Each checked or unchecked item adds or removes its one status from the current
            // filter.
            if (_viewModel.canFilterByAllStatus()) {
                TaskFilter filter = _menuItemFilterMap.get(item.getItemId());

                if (filter != null) {
                    _viewModel.adjustFilter(filter, item.isChecked());
                }
            }
            else {
                // checked: pending tasks only, unchecked: pending + done + not done
                EnumSet<TaskFilter> newFilter = EnumSet.of(TaskFilter.SHOW_PENDING);

                if (!item.isChecked()) {
                    newFilter.add(TaskFilter.SHOW_DONE);
                    newFilter.add(TaskFilter.SHOW_NOT_DONE);
                }

                _viewModel.setFilter(newFilter);
            }

            isMenuItemHandled = true;
        } else if (item.getItemId() == R.id.navigate_to_customer) {
            // Uses the last address id seen from customerAddressId, even though the lambda
            // parameter is named customerId.
            tryInvoke(_customerAddressId, customerId -> navigator.navigateToCustomerDetails(customerId));

            isMenuItemHandled = true;
        }

        // Unhandled items fall through to the default handling.
        return isMenuItemHandled || super.onOptionsItemSelected(item);
    }

    private void setDate(LocalDate date) {
        // Refreshing the navigation item makes the new title text visible.
        _date = SwissDateFormatHelper.createRelativeDateDisplayString(date, new ResourceProvider(getContext()));
        updateNavigationItem();
    }

    private final DatePickerDialog.OnDateSetListener _dateSetListener = (view, year, month, dayOfMonth) ->
    {
        // DatePickerDialog reports months from 0 while Joda counts from 1, so month 0 (January)
        // becomes 1.
        LocalDate newDate = new LocalDate(year, month + 1, dayOfMonth);
        _viewModel.setDate(newDate);
    };

    @Override
    public String getTitle() {
        return _date;
    }

    @Override
    public void performAction() {
        showDatePicker();
    }

    private void showDatePicker() {
        if (getContext() == null) {
            LogT.w(TAG, "Could not initialize DatePicker for cerebral tasks, because fragment context was null.");
            return;
        }

        // The dialog is built only on first use. Later calls reopen the same dialog without
        // resetting it to the view model's current date.
        if (_datePickerDialog == null) {
            // Falls back to today while the view model has no date yet.
            LocalDate selectedDate = ifNull(_viewModel.getDate().getValue(), LocalDate.now());
            _datePickerDialog = new DatePickerDialog(getContext(),
                    R.style.AppDialogTheme,
                    _dateSetListener,
                    selectedDate.getYear(),
                    selectedDate.getMonthOfYear() - 1,
                    selectedDate.getDayOfMonth());
        }

        _datePickerDialog.show();
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.all_menu_back;
    }

    @Override
    public boolean isActionAvailable() {
        return true;
    }

    private void updateNavigationItem() {
        // Guards against calls made before onCreateView has created the view model.
        if (_viewModel != null) {
            _viewModel.updateNavigationItem(this);
        }
    }

    /**
     * The client is always taken from the view model, not from the task item.
     */
    private void setTaskExecutionStatus(AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus taskExecutionStatus, boolean isProgressReportRequired) {
        _viewModel.setTaskExecutionStatus(_viewModel.getClientId(), assignmentTaskId, taskExecutionStatus, isProgressReportRequired);
    }

    private void onSetTaskExecutionStatusResourceChanged(Resource<CallbackEvent<SetTaskExecutionStatusCallback>> taskExecutionStatusResource) {
        // Events that were already handled are skipped, so re-delivery of the same resource to a
        // new observer does not run the callback again.
        if (taskExecutionStatusResource == null || taskExecutionStatusResource.data == null || !taskExecutionStatusResource.data.isUnhandled())
            return;

        taskExecutionStatusResource.data.call(new SetTaskExecutionStatusCallback() {
            @Override
            public void onProgressReportRequired(ProgressReportInputRequest inputRequest) {
                // The key routes the input screen's result to the listener registered in onCreate.
                inputRequest.setRequestKey(REQUEST_PROGRESS_REPORT_KEY);
                navigator.navigateToProgressReportInput(inputRequest);
            }

            @Override
            public void onSuccess(AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus taskExecutionStatus) {
                // After a successful change, time tracking is updated only when real-time tracking
                // 2 is enabled.
                if (configurationProvider.isRealTimeTracking2Enabled()) {
                    updateWorkReportAssignment(assignmentTaskId, taskExecutionStatus);
                }
            }

            @Override
            public void onError(AssignmentTaskId assignmentTaskId, String errorMessage) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * EXECUTED assigns the task to a work report; every other status, such as PENDING, removes it
     * from real-time tracking.
     */
    private void updateWorkReportAssignment(AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus newTaskExecutionStatus) {
        if (CarePlanTaskExecutionStatus.EXECUTED.equals(newTaskExecutionStatus)) {
            assignTaskToWorkReport(assignmentTaskId);
        } else {
            _viewModel.removeFromRealTimeTracking(assignmentTaskId.getTaskId(), assignmentTaskId.getAssignmentId());
        }
    }

    /**
     * Does nothing without a client id. While time is already being tracked for this customer, the
     * task joins that tracking directly; otherwise a bin-assignment dialog is shown on the parent
     * fragment manager.
     */
    private void assignTaskToWorkReport(AssignmentTaskId assignmentTaskId) {
        UUID clientId = _viewModel.getClientId();
        if (clientId == null) {
            return;
        }

        if (_viewModel.isCurrentlyTrackingTimeForCustomer()) {
            _viewModel.addToRealTimeTracking(assignmentTaskId.getTaskId(), assignmentTaskId.getAssignmentId());
        } else {
            BinAssignmentDialogFragment.Companion
                    .newInstance(clientId, assignmentTaskId.getTaskId(), assignmentTaskId.getAssignmentId(), true)
                    .show(getParentFragmentManager(), "BinAssignmentDialog");
        }
    }

    /**
     * Results without a task id are ignored.
     */
    private void onProgressReportInputResult(ProgressReportInputResult result)
    {
        if (result.getAssignmentTaskId() == null) {
            return;
        }

        if (result.isCancelled()) {
            // On cancel, the row is re-bound so that its checkbox returns to the state held in the
            // list data.
            int position = _adapter.getPositionByCarePlanTaskIdPlannedTimeId(result.getAssignmentTaskId().getTaskId(), result.getAssignmentTaskId().getAssignmentId());
            _adapter.notifyItemChanged(position);
        }
        else if (configurationProvider.isRealTimeTracking2Enabled()) {
            updateWorkReportAssignment(result.getAssignmentTaskId(), result.getExecutionStatus());
        }

        // The task's status is refreshed from the current progress-report data in every case,
        // including cancellation.
        _viewModel.refreshCarePlanTaskPlannedTimeStatusWithCurrentProgressReportData(
                result.getAssignmentTaskId().getTaskId(),
                result.getAssignmentTaskId().getAssignmentId());
    }

    private final TaskClickHandler _taskClickHandler = new TaskClickHandler() {
        @Override
        public void handleCheckboxClicked(CheckBox checkBox, TaskItem taskItem) {
            // Items without a task id or planned-time id cannot be addressed, so clicks on them
            // are ignored.
            if (taskItem == null || taskItem.getUUID() == null || taskItem.plannedTimeId == null)
                return;

            // isChecked already holds the state after the click, so a checkbox that has just been
            // ticked requests EXECUTED.
            CarePlanTaskExecutionStatus taskExecutionStatus = checkBox.isChecked()
                    ? CarePlanTaskExecutionStatus.EXECUTED
                    : CarePlanTaskExecutionStatus.PENDING;

            // The planned-time id goes first and the task UUID second; later code reads them back
            // with getAssignmentId and getTaskId.
            var assignmentTaskId = new AssignmentTaskId(taskItem.plannedTimeId, taskItem.getUUID());

            // pending tasks change without confirmation
            if (taskItem.status == CarePlanTaskPlannedTimeStatus.PENDING) {
                setTaskExecutionStatus(assignmentTaskId, taskExecutionStatus, taskItem.isProgressReportRequired);
            } else {
                // For tasks that are not pending, the user must confirm the change from the
                // current status. Confirming applies it, and declining toggles the checkbox back
                // to undo the click.
                _executionStatusChangeConfirmationDialog = CarePlanTaskExecutionStatusUtilities.createConfirmTaskExecutionStatusChangeDialog(
                        CarePlanTaskExecutionStatus.fromCarePlanTaskPlannedTimeStatus(taskItem.status),
                        taskExecutionStatus,
                        () -> setTaskExecutionStatus(assignmentTaskId, taskExecutionStatus, taskItem.isProgressReportRequired),
                        checkBox::toggle,
                        requireContext());
                // Stored in a field so that onStop can dismiss it.
                _executionStatusChangeConfirmationDialog.show();
            }
        }



        @Override
        public void onItemAdditionalInfoClicked(TaskItem taskItem) {
        }

        @Override
        public void handleActionsClicked(View view, TaskItem taskItem) {
            if (taskItem == null) {
                return;
            }

            // Without a client id the menu is still shown, but it has no click listener.
            PopupMenu popupMenu = TaskItemPopupMenuFactory.createPopupMenu(view, taskItem.actions);
            UUID clientId = _viewModel.getClientId();

            if (clientId != null) {
                // The lambda sends status changes chosen from the menu through the same
                // setTaskExecutionStatus path as checkbox clicks.
                var navigationAdapter = new CerebralTaskItemNavigatorAdapter(navigator, (AssignmentTaskId assignmentTaskId, CarePlanTaskExecutionStatus taskExecutionStatus, boolean isProgressReportRequired) -> setTaskExecutionStatus(assignmentTaskId, taskExecutionStatus, isProgressReportRequired));

                popupMenu.setOnMenuItemClickListener(new TaskItemPopupMenuClickListener(clientId, taskItem, navigationAdapter));
            }

            popupMenu.show();
        }

        @Override
        public void handleUnmetRequirementSymbolClicked(View view, TaskItem taskItem) {
            if (taskItem == null) {
                return;
            }

            PopupWindow popupWindow;

            AppCompatTextView message = new AppCompatTextView(view.getContext());

            // Sorts a copy, so the task item's own list keeps its order. The sort ignores case in
            // the default locale, so "b", "A" becomes "A", "b".
            List<String> unmetRequirements = new ArrayList<>(taskItem.unmetRequirements);
            unmetRequirements.sort(Comparator.comparing(item -> item.toLowerCase(Locale.getDefault())));

            message.setText(getString(R.string.LabelUnmetRequirements));
            message.append(System.lineSeparator());
            message.append(StringT.createBulletListAsCharSequence(unmetRequirements));
            int padding = ViewFactory.getSmallSpace();
            message.setPadding(padding, padding, padding, padding);
            
            // The scroll view keeps long requirement lists reachable inside a popup sized to its
            // content.
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(message);
            popupWindow = new PopupWindow(scrollView, WRAP_CONTENT, WRAP_CONTENT);

            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), android.R.drawable.dialog_holo_light_frame));
            popupWindow.setOutsideTouchable(false);
            // A focusable popup takes key input, such as the back key, away from the screen
            // beneath it.
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(view);
        }

        @Override
        public void handleCaptureMeasurementClicked(TaskItem taskItem) {
        }
    };

    /**
     * Dismissing the dialog here keeps it from outliving the fragment's visible window.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (_executionStatusChangeConfirmationDialog != null) {
            _executionStatusChangeConfirmationDialog.dismiss();
        }
    }
}
