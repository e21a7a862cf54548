/*
 * Builds a dialog for adding a provisional roster planned time: the user picks a date and a roster
 * task, and the choice is sent to RosterViewModel.createRosterPlannedTime. When the content view
 * is created, the roster edit information is fetched from the view model, either synchronously or
 * through a listener. It fills the task spinner with tasks ordered by name and schedule, and each
 * entry shows its daily time ranges. onAction runs validate, locks the inputs through setIsSaving
 * and submits. _isPlannedTimeAdded keeps the inputs locked once a submit has gone through without
 * an exception.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.data.entity.RosterEditInformation;
import ch.root.perigonmobile.data.entity.TaskDefinitionDto;
import ch.root.perigonmobile.data.entity.TaskScheduleDefinitionDto;
import ch.root.perigonmobile.scheduledata.RosterTaskSelectionAdapter;
import ch.root.perigonmobile.scheduledata.RosterTaskSelectionItem;
import ch.root.perigonmobile.scheduledata.RosterViewModel;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.form.EditDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class AddRosterPlannedTimeDialogFragment extends ActionDialogFragment {
    /**
     * Tag under which a caller can register this dialog in a FragmentManager.
     */
    public static final String FRAGMENT_TAG = "AddRosterPlannedTimeDialogFragment";
    /**
     * Argument key for the preselected date, written by newInstance and read by getDefaultDate.
     */
    public static final String EXTRA_DATE = "EXTRA_DATE";

    private EditDate _editDate;
    private Spinner _rosterTaskSpinner;
    private ProgressBar _progressBarLoadTaskSelection;
    /**
     * Set once the roster edit information has arrived; until then validate falls back to today as
     * the closed date.
     */
    private RosterEditInformation _rosterEditInformation;
    /**
     * Maps each TaskId to its schedules sorted by start time, then duration, and is rebuilt by
     * sortData on each load; the task comparator reads it, so it must exist before sorting tasks.
     */
    private LinkedHashMap<UUID, ArrayList<TaskScheduleDefinitionDto>> _taskSchedulesByTask;
    /**
     * Copy of the received task list, sorted in place by sortData and then turned one-to-one into
     * spinner items.
     */
    private ArrayList<TaskDefinitionDto> _taskDefinitionsSortedForSpiner = null;
    /** Bisher wurde provisorisch ein Planzeit hinzugefügt. => keine Bearbeitung mehr erlaubt */
    private boolean _isPlannedTimeAdded = false;
    /**
     * Message of the last failed validate call, shown as a Toast by onAction; null after a
     * successful check.
     */
    private String _lastErrorMessage = null;
    private RelativeLayout _savingLayout;

    /**
     * Packs the date into the arguments Bundle so it survives recreation of the fragment; a
     * missing date later falls back to today.
     */
    public static AddRosterPlannedTimeDialogFragment newInstance(Date date) {
        AddRosterPlannedTimeDialogFragment newFragment = new AddRosterPlannedTimeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_DATE, date);
        newFragment.setArguments(arguments);
        return newFragment;
    }

    private void displayException(Exception ex) {
        ExceptionHelper.showErrorSnackbar(getView(), ex);
    }

    private Date getDefaultDate() {
        final Bundle arguments = getArguments();
        // Uses the date passed to newInstance, or today if the arguments hold none.
        return IntentUtilities.getDateExtra(arguments, EXTRA_DATE, DateHelper.getToday());
    }

    @Override
    protected boolean validate() {
        _lastErrorMessage = null;
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (getSelectedTaskId() == null) {
            _lastErrorMessage = context.getString(R.string.ErrorSelectRosterTask);
            return false;
        }
        Date date = getSelectedDate();
        if (date == null) {
            _lastErrorMessage = context.getString(R.string.ErrorSelectDate);
            return false;
        } else {
            Date rosterClosedDate;
            if (_rosterEditInformation == null) {
                rosterClosedDate = DateHelper.getToday();
            } else {
                rosterClosedDate = _rosterEditInformation.RosterClosedDate;
            }
            // A date equal to the closed date is rejected too, because after() is strict.
            if (!date.after(rosterClosedDate)) {
                _lastErrorMessage = context.getString(R.string.ErrorBeforeRosterClosedDate, DateHelper.dateFormat.format(rosterClosedDate));
                return false;
            }
            // The upper bound is one day short of a full year from today, so the same calendar day
            // next year is already too late.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(DateHelper.getToday());
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DATE, -1);
            Date maxDate = calendar.getTime();
            if (date.after(maxDate)) {
                _lastErrorMessage = context.getString(R.string.ErrorDateMustBeMax12MonthFuture);
                return false;
            }
        }

        return StringT.isNullOrEmpty(_lastErrorMessage);
    }

    @Override
    protected boolean onAction() {
        if (validate()) {
            // Locks date and task input and shows the saving overlay before the call.
            setIsSaving(true);
            try {
                // The flag is set before the call and cleared again if it throws, so
                // setIsSaving(false) then unlocks the date and task fields.
                _isPlannedTimeAdded = true;
                RosterViewModel.getInstance().createRosterPlannedTime(getSelectedTaskId(), getSelectedDate());
            } catch (Exception ex) {
                _isPlannedTimeAdded = false;
                setIsSaving(false);
                displayException(ex);
                return false;
            }
        } else {
            if (getContext() != null) {
                Toast.makeText(getContext(), _lastErrorMessage, Toast.LENGTH_LONG).show();
            }
            return false;
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected boolean isDirty() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.LabelAddRosterPlannedTime));
        }
    }

    private void setIsSaving(boolean isSaving) {
        // Uses views assigned in onCreateContentView, so it must not run before the content view
        // exists.
        if (isSaving) {
            _editDate.setReadonly(true);
            _rosterTaskSpinner.setEnabled(false);
            _savingLayout.setVisibility(View.VISIBLE);
        } else {
            // Once a planned time was added, clearing the saving state only hides the overlay and
            // leaves the inputs locked.
            if (!_isPlannedTimeAdded) {
                _editDate.setReadonly(false);
                _rosterTaskSpinner.setEnabled(true);
            }
            _savingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The spinner and progress bar are looked up before the edit information is requested,
        // because a synchronous result fills the spinner at once.
        View view = inflater.inflate(R.layout.roster_plannedtime_edit_fragment, container, false);

        _editDate = view.findViewById(R.id.editDate);
        _editDate.setRequired(true);
        _editDate.setFragmentManager(getFragmentManager());
        // Marked required; getSelectedDate returns whatever this control holds, and validate
        // rejects a null date.
        _editDate.setDate(getDefaultDate());

        _progressBarLoadTaskSelection = view.findViewById(R.id.progress);
        _rosterTaskSpinner = view.findViewById(R.id.rosterTaskSpinner);

        AsyncResult<RosterEditInformation> rosterEditInformationResult = RosterViewModel.getInstance().getRosterEditInformation();
        // Synchronous results, such as already loaded data, populate the spinner immediately;
        // otherwise the listener does it later, and errors go to handleException.
        if (rosterEditInformationResult.getIsResultSynchronous()) {
            RosterEditInformation rosterEditInformation = rosterEditInformationResult.getResultSynchronous();
            _rosterEditInformation = rosterEditInformation;
            setRosterTaskSpinnererItemSource(rosterEditInformation);
        } else {
            rosterEditInformationResult.getResultAsync(new AsyncResultListener<RosterEditInformation>() {
                @Override
                public void onError(Exception exception) {
                    handleException(exception);
                }

                @Override
                public void onResponse(RosterEditInformation response) {
                    _rosterEditInformation = response;
                    setRosterTaskSpinnererItemSource(response);
                }
            });
        }

        _savingLayout = view.findViewById(R.id.savingLayout);

        return view;
    }

    /**
     * Orders tasks by name, then by the start time of the earliest schedule, then by number of
     * schedules, then by the duration of the earliest schedule, and finally by TaskId, so distinct
     * tasks never compare equal. For example, two tasks both named "Care" starting at 480 and 420
     * minutes place the 420 one first.
     */
    private final Comparator<TaskDefinitionDto> _taskDefinitionDtoComparator = new Comparator<TaskDefinitionDto>() {
        @Override
        public int compare(TaskDefinitionDto t1, TaskDefinitionDto t2) {
            ArrayList<TaskScheduleDefinitionDto> taskSchedules1 = _taskSchedulesByTask.get(t1.TaskId);
            ArrayList<TaskScheduleDefinitionDto> taskSchedules2 = _taskSchedulesByTask.get(t2.TaskId);

            // Tasks without schedules are sorted after all others (1440 = minutes per day)
            int startTimeOfDay1 = 1440;
            int duration1 = 1440;
            int startTimeOfDay2 = 1440;
            int duration2 = 1440;
            int schedulesCount1 = 0;
            int schedulesCount2 = 0;

            if ((taskSchedules1 != null) && (taskSchedules1.size() > 0)) {
                startTimeOfDay1 = taskSchedules1.get(0).StartTimeOfDay;
                duration1 = taskSchedules1.get(0).Duration;
                schedulesCount1 = taskSchedules1.size();
            }

            if ((taskSchedules2 != null) && (taskSchedules2.size() > 0)) {
                startTimeOfDay2 = taskSchedules2.get(0).StartTimeOfDay;
                duration2 = taskSchedules2.get(0).Duration;
                schedulesCount2 = taskSchedules2.size();
            }

            // Starting at 0 lets every criterion below use the same fall-through test, each one
            // only deciding when all earlier ones tied.
            int result = 0;

            if (result == 0) {
                result = t1.Name.compareTo(t2.Name);
            }

            if (result == 0) {
                result = startTimeOfDay1 - startTimeOfDay2;
            }

            if (result == 0) {
                result = schedulesCount1 - schedulesCount2;
            }

            if (result == 0) {
                result = duration1 - duration2;
            }

            if (result == 0) {
                result = t1.TaskId.compareTo(t2.TaskId);
            }

            return result;
        }
    };

    /**
     * Groups info.TaskSchedules by TaskId and keeps the first-seen order of task ids. It sorts
     * each group by start time and duration, then sorts _taskDefinitionsSortedForSpiner. That list
     * must already be assigned by the caller, because the comparator depends on the map built
     * here.
     */
    private void sortData(RosterEditInformation info) {
        _taskSchedulesByTask = new LinkedHashMap<>();

        for (TaskScheduleDefinitionDto taskSchedule : info.TaskSchedules) {
            ArrayList<TaskScheduleDefinitionDto> taskSchedules;
            if (!_taskSchedulesByTask.containsKey(taskSchedule.TaskId)) {
                taskSchedules = new ArrayList<>();
                _taskSchedulesByTask.put(taskSchedule.TaskId, taskSchedules);
            } else {
                taskSchedules = _taskSchedulesByTask.get(taskSchedule.TaskId);
            }
            taskSchedules.add(taskSchedule);
        }

        for (ArrayList<TaskScheduleDefinitionDto> taskSchedules : _taskSchedulesByTask.values()) {
            taskSchedules.sort(new Comparator<TaskScheduleDefinitionDto>() {
                @Override
                public int compare(TaskScheduleDefinitionDto t1, TaskScheduleDefinitionDto t2) {
                    int result = 0;

                    if (result == 0) {
                        result = t1.StartTimeOfDay - t2.StartTimeOfDay;
                    }
                    if (result == 0) {
                        result = t1.Duration - t2.Duration;
                    }
                    return result;
                }
            });
        }
        // Runs last because the comparator reads each task's first, i.e. earliest, schedule from
        // the freshly sorted groups.
        _taskDefinitionsSortedForSpiner.sort(_taskDefinitionDtoComparator);
    }

    /**
     * Builds one spinner item per sorted task, with its trimmed name and its schedules as
     * newline-separated time ranges. It then installs the adapter and hides the loading progress
     * bar. A task without schedules gets an empty timetable.
     */
    private void setRosterTaskSpinnererItemSource(final RosterEditInformation rosterEditInformation) {
        final Context context = _rosterTaskSpinner.getContext();
        // Copied so that sorting does not reorder the list held by the edit information.
        _taskDefinitionsSortedForSpiner = new ArrayList<>(rosterEditInformation.Tasks);
        sortData(rosterEditInformation);

        List<RosterTaskSelectionItem> itemList = new ArrayList<>();

        for (TaskDefinitionDto task : _taskDefinitionsSortedForSpiner) {
            String taskName = task.Name.trim();
            StringBuilder taskTimeRangesStringBuilder = new StringBuilder();

            ArrayList<TaskScheduleDefinitionDto> taskSchedules = _taskSchedulesByTask.get(task.TaskId);
            if (taskSchedules != null) {
                for (TaskScheduleDefinitionDto schedule : taskSchedules) {
                    // A cleared Calendar starts at midnight of the epoch day, so adding minutes
                    // turns the offset into a time of day. With StartTimeOfDay 450 and Duration
                    // 90, the start falls 7 h 30 min and the end 9 h after midnight.
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.clear();
                    startCalendar.add(Calendar.MINUTE, schedule.StartTimeOfDay);
                    String fromTime = DateHelper.timeFormat.format(startCalendar.getTime());

                    // Adds to the start instance, so the end time is start plus duration.
                    startCalendar.add(Calendar.MINUTE, schedule.Duration);
                    String toTime = DateHelper.timeFormat.format(startCalendar.getTime());

                    if (taskTimeRangesStringBuilder.length() > 0) {
                        taskTimeRangesStringBuilder.append(StringT.NL);
                    }
                    taskTimeRangesStringBuilder.append(context.getString(R.string.LabelTimeRange, fromTime, toTime));
                }
            }

            RosterTaskSelectionItem item = new RosterTaskSelectionItem();
            item.Name = taskName;
            item.TimeTable = taskTimeRangesStringBuilder.toString();
            item.TaskId = task.TaskId;
            itemList.add(item);
        }

        RosterTaskSelectionAdapter adapter = new RosterTaskSelectionAdapter(context, R.layout.roster_task_selection_spinner_item, itemList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _rosterTaskSpinner.setAdapter(adapter);

        _progressBarLoadTaskSelection.setVisibility(View.GONE);
    }

    /**
     * Returns null while the spinner has no items, which validate reports as no task selected.
     */
    private UUID getSelectedTaskId() {
        RosterTaskSelectionItem selectedItem = (RosterTaskSelectionItem)_rosterTaskSpinner.getSelectedItem();
        if (selectedItem == null) {
            return null;
        }
        return selectedItem.TaskId;
    }

    private Date getSelectedDate() {
        return _editDate.getDate();
    }
}
