/*
 * Shows one day's work report, lets the user change the day, add entries, delete or approve them,
 * and keeps the list in sync with WorkReportViewModel. Input comes from the options menu, a popup
 * on the floating add button, per-item context menus and a date picker. Each input either calls
 * the view model directly or opens a dialog whose result returns through onActivityResult under
 * one of the request codes and is routed to a matching handler. LiveData from the view model
 * drives the title, the refresh spinner, error dialogs and navigation through the injected
 * Navigator. The selected date and any pending break slot survive recreation through the saved
 * state bundle.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentWorkReportBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.recyclerview.adapter.WorkReportItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.viewmodel.WorkReportViewModel;
import ch.root.perigonmobile.vo.ui.WorkReportItem;
import ch.root.perigonmobile.workreportview.WorkReport;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class WorkReportFragment extends Hilt_WorkReportFragment implements NavigationItem {

    private static final String TAG = WorkReportFragment.class.getName();
    /**
     * Request codes tell onActivityResult which dialog a result belongs to; each handler claims
     * exactly one of them, so the values must stay distinct.
     */
    private static final int
            REQUEST_CODE_CHOOSE_PLANNED_TIME = 0x000F0000,
            REQUEST_CODE_USE_DEFAULT_CUSTOMER = 0x000F0001,
            REQUEST_CODE_APPROVE_WORK_REPORTS = 0x000F0002,
            REQUEST_CODE_DELETE_WORK_REPORT_ITEM = 0x0000F003,
            REQUEST_CODE_DATE_PICKER_DIALOG = 20;
    private static final String STATE_SELECTED_DATE = "selectedDate";
    /**
     * Keys prefixed with the class name carry the previous and the picked day through the
     * date-difference confirmation dialog and back to handleDatePickerDialogResult.
     */
    private static final String DATE_PICKER_BUNDLE_OLD_DATE = TAG + ":oldDate";
    private static final String DATE_PICKER_BUNDLE_PICKED_DATE = TAG + ":pickedDate";
    /**
     * Keys for the two halves of _breakToReplace; both must be present for restoreState to rebuild
     * it.
     */
    private static final String STATE_BREAK_TO_REPLACE_START = "perigonMobile:breakToReplaceStart";
    private static final String STATE_BREAK_TO_REPLACE_MINUTES = "perigonMobile:breakToReplaceMinutes";
    /**
     * Created on the first showDatePicker call and reused afterwards, so its picker keeps the last
     * day shown instead of resyncing to the view model date.
     */
    private DatePickerDialog _datePickerDialog;
    private FragmentWorkReportBinding _dataBinding;
    private WorkReportViewModel _viewModel;
    private String _titleString;
    /**
     * Break slot that a planned-time entry is meant to fill; it must outlive the
     * choose-planned-time and default-customer dialogs, which is why it is saved in the instance
     * state.
     */
    private Break _breakToReplace;

    @Inject
    Navigator navigator;

    public static WorkReportFragment newInstance() {
        return new WorkReportFragment();
    }

    /**
     * Returns early without a fragment manager or while an approve dialog with that tag is already
     * attached, so repeated taps open only one; its OK result reloads the current day.
     */
    private void showApproveDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null ||
            fragmentManager.findFragmentByTag(ApproveWorkReportFragment.TAG) != null) {
            return;
        }
        ApproveWorkReportFragment approveDialog = ApproveWorkReportFragment.newInstance(getSelectedDate(LocalDate.now()));
        approveDialog.setTargetFragment(this, REQUEST_CODE_APPROVE_WORK_REPORTS);
        approveDialog.show(fragmentManager, ApproveWorkReportFragment.TAG);
    }

    /**
     * A pick far from today and from the current selection needs confirmation; any other pick goes
     * straight to the view model.
     */
    private void showDatePicker() {

        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, dayOfMonth) -> {

            LocalDate chosenDate = new LocalDate(year, month + 1, dayOfMonth); // month+1: Android returns 0-based index, joda 1-based index
            LocalDate today = LocalDate.now();
            LocalDate currentlySelectedDate = getSelectedDate(today);

             /* if time difference is more than 10 days and the chosen day is before (or after) both the currently selected day and today then popup question dialog */
            long daysDiff = Math.abs(Days.daysBetween(today, chosenDate).getDays());
            boolean choiceBeforeToday = chosenDate.isBefore(today) && chosenDate.isBefore(currentlySelectedDate);
            boolean choiceAfterToday = chosenDate.isAfter(today) && chosenDate.isAfter(currentlySelectedDate);

            // Example: with the selection on today, a pick 12 days earlier gives daysDiff 12 and
            // lies before both, so the dialog opens; a pick 12 days before today while the
            // selection is 20 days back is not before the selection and is applied directly, as is
            // any pick within 10 days.
            if (daysDiff > 10 && (choiceBeforeToday || choiceAfterToday)) {
                // Posting to the main looper shows the dialog after the picker callback has
                // returned; the bundle lets the result handler either apply the pick or restore
                // the picker to the old day.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Bundle data = new Bundle();
                    BundleUtils.putLocalDate(data, DATE_PICKER_BUNDLE_OLD_DATE, currentlySelectedDate);
                    BundleUtils.putLocalDate(data, DATE_PICKER_BUNDLE_PICKED_DATE, chosenDate);
                    AlertDialogFactory dialogFactory = new AlertDialogFactory(
                            this, REQUEST_CODE_DATE_PICKER_DIALOG);
                    dialogFactory.showDatePickerTimeDifferenceDialog(getString(R.string.show_work_reports),
                            getString(R.string.work_report_show_time_difference, SwissDateFormatHelper.createDateDisplayString(chosenDate)),
                            data,
                            true);
                });
            }
            else {
                _viewModel.setDate(chosenDate);
            }
        };

        // initialize a date picker
        LocalDate dateTime = getSelectedDate(LocalDate.now());
        // The dialog starts on the current selection only when first built; the listener reads the
        // selected day at pick time, not at creation.
        if (_datePickerDialog == null) {
            if (getContext() != null) {
                _datePickerDialog = new DatePickerDialog(getContext(), R.style.AppDialogTheme, onDateSetListener, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
            }
        }
        _datePickerDialog.show();
    }

    /**
     * Falls back to the given value while the view model's date LiveData still holds nothing;
     * callers pass today.
     */
    private LocalDate getSelectedDate(@Nullable LocalDate nullReplacementValue) {
        LocalDate selectedDate = _viewModel.getDate().getValue();
        return selectedDate != null ? selectedDate : nullReplacementValue;
    }

    /**
     * Popup anchored to the floating add button, with the planned-time entry hidden when
     * scheduling is off. Items pass no break start or length, so the new entry is not tied to a
     * slot.
     */
    private void showPopupMenu() {
        if (getContext() != null) {
            PopupMenu popupMenu = new PopupMenu(getContext(), _dataBinding.fabWorkReportAdd, Gravity.BOTTOM);
            popupMenu.getMenuInflater().inflate(R.menu.menu_work_report_popup, popupMenu.getMenu());
            NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_add_planned_time, _viewModel.isScheduleEnabled());

            popupMenu.setOnMenuItemClickListener(menuItem -> handleWorkReportMenuClicked(menuItem.getItemId(), null, null));

            popupMenu.setForceShowIcon(true);
            popupMenu.show();
        }
    }

    /**
     * The chooser gets the selected day; on OK it returns the planned time id as the intent
     * action, which handleChoosePlannedTimeDialogResult passes on to showUseDefaultCustomerDialog.
     */
    private void showChoosePlannedTimeDialog() {
        if (getActivity() == null) {
            return;
        }
        ChoosePlannedTimeFragment choosePlannedTimeFragment = ChoosePlannedTimeFragment.newInstance(getSelectedDate(LocalDate.now()));
        //noinspection deprecation
        choosePlannedTimeFragment.setTargetFragment(this, REQUEST_CODE_CHOOSE_PLANNED_TIME);
        choosePlannedTimeFragment.show(getActivity().getSupportFragmentManager(), ChoosePlannedTimeFragment.class.getName());
    }

    /**
     * Second step of adding a planned time: its result carries the planned time id and the
     * default-customer choice encoded in the intent action.
     */
    private void showUseDefaultCustomerDialog(UUID plannedTimeId) {
        if (getActivity() == null) {
            return;
        }
        UseDefaultCustomerFragment useDefaultCustomer = UseDefaultCustomerFragment.newInstance(plannedTimeId);
        //noinspection deprecation
        useDefaultCustomer.setTargetFragment(this, REQUEST_CODE_USE_DEFAULT_CUSTOMER);
        useDefaultCustomer.show(getActivity().getSupportFragmentManager(), UseDefaultCustomerFragment.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handlers run in this order and evaluation stops at the first one returning true; the
        // superclass sees the result only when none claims it.
        if (!handleApproveWorkReportDialogResult(requestCode, resultCode)
                && !handleChoosePlannedTimeDialogResult(requestCode, resultCode, data)
                && !handleUseDefaultCustomerDialogResult(requestCode, resultCode, data)
                && !handleDeleteWorkReportItemDialogResult(requestCode, resultCode, data)
                && !handleDatePickerDialogResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean handleDatePickerDialogResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_DATE_PICKER_DIALOG || data == null) {
            return false;
        }
        // The alert dialog returns the bundle it was given under this extra key.
        Bundle bundle = data.getBundleExtra("GeneralDialogFragment:callbackData");
        @Nullable LocalDate newDate = BundleUtils.getLocalDate(bundle, DATE_PICKER_BUNDLE_PICKED_DATE);
        @Nullable LocalDate oldDate = BundleUtils.getLocalDate(bundle, DATE_PICKER_BUNDLE_OLD_DATE);

        // Confirming applies the picked day. Cancelling resets the reused picker to the previous
        // day so it does not reopen on the rejected one. Any other case returns false and falls
        // through to the superclass.
        if (resultCode == Activity.RESULT_OK && newDate != null) {
            _viewModel.setDate(newDate);
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED && oldDate != null) {
            _datePickerDialog.getDatePicker().updateDate(oldDate.getYear(), oldDate.getMonthOfYear() - 1, oldDate.getDayOfMonth());
            // updateDate() needs a month in range [0..11]
            return true;
        }
        return false;
    }

    private boolean handleDeleteWorkReportItemDialogResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_DELETE_WORK_REPORT_ITEM || resultCode != Activity.RESULT_OK) {
            return false;
        }
        // The item id sits under the same key inside the callback bundle, matching how the context
        // menu's delete action stored it.
        Bundle dataBundle = data.getBundleExtra("GeneralDialogFragment:callbackData");
        UUID plannedTimeId = BundleUtils.getUuid(dataBundle, "GeneralDialogFragment:callbackData");
        _viewModel.deleteWorkReport(plannedTimeId);
        return true;
    }

    private boolean handleApproveWorkReportDialogResult(int requestCode, int resultCode) {
        // Only an OK result reloads the list; a cancelled approval falls through the remaining
        // handlers.
        if (requestCode != REQUEST_CODE_APPROVE_WORK_REPORTS || resultCode != Activity.RESULT_OK) {
            return false;
        }

        _viewModel.reloadWorkReportForCurrentDate();

        return true;
    }

    private boolean handleChoosePlannedTimeDialogResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result under this request code counts as handled, even a cancelled one, so it never
        // reaches the later handlers; the next dialog opens only for OK with a UUID-shaped action.
        boolean handled = requestCode == REQUEST_CODE_CHOOSE_PLANNED_TIME;

        if (handled && resultCode == Activity.RESULT_OK && data != null) {
            // action = plannedTimeId
            if (StringT.isUUIDPattern(data.getAction())) {
                showUseDefaultCustomerDialog(UUID.fromString(data.getAction()));
            }
        }
        return handled;
    }

    private boolean handleUseDefaultCustomerDialogResult(int requestCode, int resultCode, @Nullable Intent data) {
        boolean handled = requestCode == REQUEST_CODE_USE_DEFAULT_CUSTOMER;

        // The action string encodes both the planned time id and the default-customer flag; the
        // pending break's start and length are passed so the entry fills that slot, or nulls when
        // no break is pending.
        if (handled
                && resultCode == Activity.RESULT_OK
                && data != null
                && UseDefaultCustomerFragment.isIntentActionValid(data.getAction())) {

            _viewModel.addPlannedTimeEntry(
                    UseDefaultCustomerFragment.getPlannedTimeIdFromAction(data.getAction()),
                    _breakToReplace == null ? null : _breakToReplace.start,
                    _breakToReplace == null ? null : _breakToReplace.minutes,
                    UseDefaultCustomerFragment.getUseDefaultCustomerFromAction(data.getAction()));
        }
        return handled;
    }

    private void updateNavigationItem() {
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public String getTitle() {
        return _titleString;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_work_report_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        _dataBinding = FragmentWorkReportBinding.inflate(inflater, container, false);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        // determines if care coach is installed
        boolean isCareCoachInstalled = false;
        // Resolves a sample care coach intent built with placeholder arguments against the package
        // manager; the flag is true only if some installed activity can handle it.
        if (getContext() != null) {
            Intent intent = WorkReport.createCareCoachIntent(0, UUID.randomUUID());
            isCareCoachInstalled = intent.resolveActivity(getContext().getPackageManager()) != null;
        }

        // Scoped to this fragment, so the view model and its date outlive recreation of the view;
        // init receives the care coach flag.
        _viewModel = new ViewModelProvider(this).get(WorkReportViewModel.class);
        _viewModel.init(isCareCoachInstalled);
        _dataBinding.setViewModel(_viewModel);

        // adapter
        WorkReportItemAdapter itemAdapter = new WorkReportItemAdapter(new WorkReportItemClickHandler() {

            @Override
            public void onWorkReportItemClick(WorkReportItem item) {
                _viewModel.itemSelected(item);
            }

            @Override
            public void onWorkReportItemContextMenuClick(View view, WorkReportItem item) {
                PopupMenu contextMenu = createWorkReportContextMenu(view, item);
                if (contextMenu != null) {
                    // Care coach and delete are handled here. Delete asks for confirmation with
                    // the item id in the callback bundle, and the OK result arrives at
                    // handleDeleteWorkReportItemDialogResult.
                    contextMenu.setOnMenuItemClickListener(menuItem -> {

                        if (menuItem.getItemId() == R.id.work_report_open_care_coach) {
                            navigator.navigateToCareCoach(item.projectId, item.getUUID());
                        }

                        if (menuItem.getItemId() == R.id.work_report_delete) {
                            Bundle bundle = new Bundle();
                            BundleUtils.putUuid(bundle, "GeneralDialogFragment:callbackData", item.getUUID());
                            AlertDialogFactory factory = new AlertDialogFactory(
                                    WorkReportFragment.this, REQUEST_CODE_DELETE_WORK_REPORT_ITEM);
                            factory.showConfirmationDialog(R.string.LabelConfirmDelete,
                                    R.string.QuestionConfirmDelete, bundle);
                            return true;
                        }

                        // For the add items the clicked entry is the break slot: its start, plus
                        // its start-to-end span in minutes when both ends are set, otherwise a
                        // null length.
                        Integer breakMinutes = null;
                        if (item.start != null && item.end != null) {
                            breakMinutes = DateHelper.getMinuteDifference(item.start, item.end);
                        }
                        return handleWorkReportMenuClicked(menuItem.getItemId(), item.start, breakMinutes);
                    });
                    contextMenu.show();
                }
            }
        });

        _dataBinding.recyclerviewWorkReport.setAdapter(itemAdapter);
        // Pull-to-refresh flags refreshing in the view model, whose LiveData drives the spinner,
        // then reloads the day.
        _dataBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            _viewModel.setRefreshing(true);
            _viewModel.reloadWorkReportForCurrentDate();
        });
        _dataBinding.setTimeWorkedClickHandler(view -> showTimeWorkedDialog());

        subscribeToViewModel(_viewModel);

        // Needed for onCreateOptionsMenu to add the send item.
        setHasOptionsMenu(true);
        restoreState(savedInstanceState);

        return _dataBinding.getRoot();
    }

    private void showTimeWorkedDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null ||
            fragmentManager.findFragmentByTag(TimeWorkedFragment.TAG) != null) {
            return;
        }

        TimeWorkedFragment timeWorkedFragment = TimeWorkedFragment.newInstance(getSelectedDate(LocalDate.now()));
        timeWorkedFragment.show(fragmentManager, TimeWorkedFragment.TAG);
    }

    /**
     * A date from the bundle, or today as the fallback, is applied only when the view model has
     * none, so a retained view model's date wins over saved state. The break is rebuilt only when
     * both start and minutes were saved.
     */
    private void restoreState(@Nullable Bundle bundle) {
        boolean noSelectedDate = _viewModel.getDate().getValue() == null;
        if (noSelectedDate) {
            _viewModel.setDate(BundleUtils.getLocalDate(bundle, STATE_SELECTED_DATE, LocalDate.now()));
        }

        Date start = BundleUtils.getDate(bundle, STATE_BREAK_TO_REPLACE_START);
        Integer minutes = BundleUtils.getInteger(bundle, STATE_BREAK_TO_REPLACE_MINUTES);
        if (start != null && minutes != null) {
            _breakToReplace = new Break(start, minutes);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State can be saved before onCreateView has created the view model, hence the null check.
        if (_viewModel != null) {
            LocalDate date = _viewModel.getDate().getValue();
            if (date != null) {
                BundleUtils.putLocalDate(outState, STATE_SELECTED_DATE, date);
            }
            if (_breakToReplace != null) {
                BundleUtils.putDate(outState, STATE_BREAK_TO_REPLACE_START, _breakToReplace.start);
                BundleUtils.putInteger(outState, STATE_BREAK_TO_REPLACE_MINUTES, _breakToReplace.minutes);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns null without a context. Delete shows only for deletable items; the add actions only
     * for breaks, planned time also requiring scheduling; care coach only for items with a project
     * and an active care coach.
     */
    @Nullable
    private PopupMenu createWorkReportContextMenu(@NonNull View anchor,@NonNull WorkReportItem selectedItem) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_work_report_context_popup, popupMenu.getMenu());

        NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_delete, selectedItem.canDelete());
        NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_add_customer_entry, selectedItem.isBreak);
        NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_add_planned_time, selectedItem.isBreak && _viewModel.isScheduleEnabled());
        NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_add_internal_service, selectedItem.isBreak);
        NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_add_travel_time, selectedItem.isBreak);
        NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.work_report_open_care_coach, selectedItem.projectId != null && selectedItem.isCareCoachActive);

        popupMenu.setForceShowIcon(true);
        return popupMenu;
    }

    /**
     * Clears _breakToReplace first, so only a planned-time choice leaves a pending break. The
     * other add actions go straight to the view model with the given start and length, which are
     * null from the floating button. Unknown ids return false.
     */
    private boolean handleWorkReportMenuClicked(int menuItemId, Date breakStart, Integer breakMinutes) {
        _breakToReplace = null;
        switch (menuItemId) {
            case R.id.work_report_add_customer_entry:
                _viewModel.addCustomerEntry(breakStart, breakMinutes);
                return true;
            case R.id.work_report_add_planned_time:
                _breakToReplace = new Break(breakStart, breakMinutes);
                showChoosePlannedTimeDialog();
                return true;
            case R.id.work_report_add_internal_service:
                _viewModel.addInternalEntry(breakStart, breakMinutes);
                return true;
            case R.id.work_report_add_travel_time:
                _viewModel.addTravelTime(breakStart, breakMinutes);
                return true;
            default:
                return false;
        }
    }

    /**
     * Observers are bound to the view lifecycle. The three add events navigate to the details
     * screen with one, two or three extra values filled in, and the plain id event opens an
     * existing report.
     */
    private void subscribeToViewModel(final WorkReportViewModel viewModel) {
        viewModel.getMenuEvent().observe(getViewLifecycleOwner(), event -> showPopupMenu());

        // Each date change rebuilds the title as text relative to today and asks the view model to
        // push this fragment's title to the navigation item.
        viewModel.getDate().observe(getViewLifecycleOwner(), selectedDate -> {
            _titleString = SwissDateFormatHelper.createRelativeDateDisplayString(
                    selectedDate, new ResourceProvider(getContext()));
            updateNavigationItem();
        });

        viewModel.getAddCustomerEntry().observe(getViewLifecycleOwner(), simpleTuple -> {
            ObjectUtils.tryInvoke(simpleTuple, tuple ->
                    navigator.navigateToWorkReportDetails(
                            tuple.first,
                            tuple.second,
                            null,
                            null,
                            null));
        });

        viewModel.getAddInternalEntry().observe(getViewLifecycleOwner(), triplet -> {
            ObjectUtils.tryInvoke(triplet, tuple ->
                    navigator.navigateToWorkReportDetails(
                            tuple.first,
                            tuple.second,
                            tuple.third,
                            null,
                            null));
        });

        viewModel.getAddPlannedTimeWithoutProduct().observe(getViewLifecycleOwner(), quadruplet -> {
            ObjectUtils.tryInvoke(quadruplet, tuple ->
                    navigator.navigateToWorkReportDetails(
                            tuple.first,
                            tuple.second,
                            tuple.third,
                            null,
                            tuple.fourth));
        });

        viewModel.getNavigateToWorkReportDetails().observe(getViewLifecycleOwner(), uuid -> {
            ObjectUtils.tryInvoke(uuid, id -> navigator.navigateToWorkReportDetails(id));
        });

        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), message ->
                DialogHelper.showInformationDialog(getContext(), message));

        viewModel.getRefreshing().observe(getViewLifecycleOwner(), refreshing -> {

            ObjectUtils.tryInvoke(refreshing, isRefreshing -> {
                _dataBinding.swipeRefreshLayout.setRefreshing(isRefreshing);
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Only the send item is handled here; it opens the approve dialog.
        if (id == R.id.work_report_menu_send) {
            showApproveDialog();
            return true;
        }

        return false;
    }

    /**
     * The navigation item's action opens the date picker.
     */
    @Override
    public void performAction() {
        showDatePicker();
    }

    @Override
    public int getNavigationIcon() {
        return -1;
    }

    @Override
    public boolean isActionAvailable() {
        return true;
    }

    /**
     * Holds a break slot's start and length in minutes; either may be null when the slot comes
     * from the floating button popup.
     */
    private static class Break {
        final Date start;
        final Integer minutes;

        Break(Date start, Integer minutes) {
            this.start = start;
            this.minutes = minutes;
        }
    }
}
