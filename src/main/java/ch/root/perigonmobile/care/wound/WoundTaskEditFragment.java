/*
 * Edits or creates a wound care plan task in a dialog whose fields come from a form definition.
 * The arguments carry the client id, an optional wound diagnosis id, and either an existing task
 * id or an ancestor task id for continue-and-modify; getCarePlanTask loads the task lazily, and
 * onActivityCreated swaps in a derived task when an ancestor is given. onCreateFormElementView
 * replaces the care service, description and duration adjustment reason elements with custom
 * widgets, and listeners on service, training and frequency refill duration, visits and other
 * defaults. onAction validates, checks the CarePlan lock, copies form and service values into the
 * entity and passes it to WoundData. The selected ship reason ids are shared by the lookup, the
 * search dialog, saved state and copyValues.
 */
package ch.root.perigonmobile.care.wound;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormActionDialogFragment;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careplan.CarePlanEditTextBlockManager;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.ShipCareDescription;
import ch.root.perigonmobile.data.entity.TextBlockItem;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.CollectionT;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UniqueTag;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.inputfilter.IntegerRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditInteger;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditTextBlock;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ListSearchDialogFragment;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * EditFragment of a {@link CarePlanTask}.
 */
public class WoundTaskEditFragment extends EntityFormActionDialogFragment<CarePlanTask> {

    public static final String TAG = "WoundTaskEditFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the selected ship reason ids as a
     * ParcelUuid list and onCreate reads them back.
     */
    private static final String ARG_SHIP_ADJUSTMENT_REASON_IDS = "perigonMobile:woundTaskShipAdjustmentReasonIds";
    /**
     * Argument key for the ancestor task id; when it is present, onActivityCreated switches the
     * fragment into continue-and-modify mode.
     */
    private static final String ARGS_WOUND_TASK_ID_CONTINUE_MODIFIED = "perigonMobile:carePlantTaskIdContinueModified";
    /**
     * Tag of the child search dialog; it is saved and restored with the instance state so that
     * onActivityCreated can find a recreated dialog and attach its listener again.
     */
    private final UniqueTag _shipAdjustmentReasonSearchDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:woundTaskShipAdjustmentReasonSearchDialogTag";
        }
    };
    /**
     * Builds the text block widgets for description and reason, and refreshTextBlocks later fills
     * them from the diagnoses linked to this task.
     */
    private final CarePlanEditTextBlockManager _carePlanTextBlockManager = new CarePlanEditTextBlockManager();
    private EditText _careServiceNameEdit;
    /**
     * Created in createCustomViews and returned for the CareServiceId element; its selected id
     * drives duration, defaults, validation and the service fields written by copyValues.
     */
    private EditUUIDEnumeration _careServiceControl;
    private EditInteger _durationEdit;
    /**
     * Only assigned when the ship license is active; in that case it replaces the text reason
     * widget.
     */
    private EditLookup _shipAdjustmentReasonLookup;
    private EditEnumeration _raiFrequencyEdit;
    private EditInteger _numberOfVisitsEdit;
    private EditTextBlock _descriptionEdit;
    private EditEnumeration _raiKlv7Edit;
    private EditEnumeration _raiMinQualification;
    private EditEnumeration _trainingEdit;
    /**
     * Cached task: loaded lazily by getCarePlanTask, or replaced by a derived task in
     * continue-and-modify mode; stays null while a brand-new task is being created.
     */
    private CarePlanTask _carePlanTask;
    /**
     * Cached task id: read from the arguments on first access and set after a successful create,
     * so a later onAction takes the update branch.
     */
    private UUID _carePlanTaskId;
    /**
     * The CarePlanTask item to be stop modified and continue modified.
     * <p>
     * Null unless the fragment was created by newInstanceForContinueModified().
     */
    private CarePlanTask _ancestor;
    /**
     * Selected ship reason ids; null until set from the entity in setValues, from the search
     * dialog on dismiss, or from saved state in onCreate.
     */
    private ArrayList<UUID> _shipDurationAdjustmentReasonIds;

    /**
     * Initializes a new instance of {@link WoundTaskEditFragment}.
     *
     * @param clientId       The client id
     * @param woundId        The verified diagnosis id of the wound. May be null
     * @param carePlanTaskId The id of the task
     * @return A {@link WoundTaskEditFragment} object, fully initialized
     */
    public static WoundTaskEditFragment newInstance(UUID clientId, UUID woundId, UUID carePlanTaskId) {
        // Only the client id is mandatory; the wound id and task id are stored only when given,
        // and without a task id the fragment creates a new task on save.
        WoundTaskEditFragment woundTaskEditFragment = new WoundTaskEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        if (woundId != null) {
            args.putParcelable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", new ParcelUuid(woundId));
        }

        if (carePlanTaskId != null) {
            args.putParcelable("ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID", new ParcelUuid(carePlanTaskId));
        }

        woundTaskEditFragment.setArguments(args);
        return woundTaskEditFragment;
    }

    /**
     * Creates a new instance of the WoundTaskEditFragment.
     *
     * @param ancestorCarePlanTaskId the task id used by continue modify.
     * @param clientId               the client's id
     * @return new WoundTaskEditFragment
     */
    public static WoundTaskEditFragment newInstanceForContinueModified(UUID ancestorCarePlanTaskId, UUID clientId) {
        // No task id is stored here, so getCarePlanTaskId finds none and onAction goes through the
        // create branch with the task derived from the ancestor.
        WoundTaskEditFragment woundTaskEditFragment = new WoundTaskEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        args.putParcelable(ARGS_WOUND_TASK_ID_CONTINUE_MODIFIED, new ParcelUuid(ancestorCarePlanTaskId));
        woundTaskEditFragment.setArguments(args);
        return woundTaskEditFragment;
    }

    @Override
    protected Class<CarePlanTask> getEntityClass() {
        return CarePlanTask.class;
    }

    /**
     * Copies the named form fields into the entity through the base class, then overwrites service
     * id, number and name from the selected service rather than from the form. A null entity is
     * ignored.
     */
    private void copyValues(CarePlanTask entity) {
        if (entity == null) {
            return;
        }

        UUID careServiceId = _careServiceControl.getValueOfSelectedItem();
        CareService careService = CareServiceData.getInstance().getCareService(careServiceId);

        copyValuesToEntity(entity, new String[]{"Comment", "Description", "Description1", "Description2",  //
                "Description3", "Description4", "Description5", "Description6",  //
                "Description7", "Description8", "Description9", "Description10",  //
                "Description11", "IsOptional", "NumberOfVisits", "DurationAdjustmentReason",  //
                "PlannedDuration", "ProviderInfo", "ScheduleInfo", "RaiFrequency", "RaiKlv7",  //
                "RaiMinQualification", "RaiServiceProvider", "RaiTraining",  //
                "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday",  //
                "ValidFrom", "ValidThru", "LogPostInterval"});

        entity.setCareServiceId(careService.getCareServiceId());
        entity.setCareServiceNr(careService.getNumber());
        entity.setName(careService.getName());

        // With the ship license, the reason ids are stored, and the free-text reason is replaced
        // by their joined display texts so both stay in step.
        if (PerigonMobileApplication.getInstance().isShipLicensed()) {
            entity.setShipDurationAdjustmentReason(_shipDurationAdjustmentReasonIds);
            entity.setDurationAdjustmentReason(getDisplayTextFromShipCareDescriptions());
        }
    }

    /**
     * Joins the display texts of the selected ids with the platform line separator; for example
     * texts "A" and "B" give "A", a line break, then "B". With no ids yet, the result is an empty
     * string.
     */
    private String getDisplayTextFromShipCareDescriptions() {
        if (_shipDurationAdjustmentReasonIds == null) {
            return "";
        }

        List<String> displayTextList = PerigonMobileApplication.getInstance().getShipCareDescriptionData()
            .getShipCareDescriptionDisplayTexts(_shipDurationAdjustmentReasonIds);

        return StringT.join(System.lineSeparator(), displayTextList.toArray());
    }

    /**
     * Gets the CarePlanTask, which will edit
     *
     * @return CarePlanTask
     */
    private CarePlanTask getCarePlanTask() {
        // In continue-and-modify mode the derived task is already cached here, so no lookup by id
        // happens.
        if (_carePlanTask == null) {
            _carePlanTask = CarePlanData.getInstance().getCarePlanTask(getCarePlanTaskId());
        }
        return _carePlanTask;
    }

    /**
     * Gets the client id.
     *
     * @return client id
     */
    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    /**
     * Gets the verified diagnosis id, which will be used when creating a new wound task.
     *
     * @return verified diagnosis id
     */
    private UUID getVerifiedDiagnosisId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
    }

    /**
     * Gets true if is during "Continue And Modify" operation
     *
     * @return the value indicating if is during "Continue And Modify" operation
     */
    private boolean isContinueAndModify() {
        // _ancestor is only set in onActivityCreated, so this is false before that call and in
        // normal create or edit.
        return _ancestor != null;
    }

    /**
     * Refreshes the duration.
     */
    private void refreshDuration() {
        // Puts the allotted duration of the selected service into the duration field: the training
        // duration when training is Yes, otherwise the standard planned duration. It does nothing
        // when no service is selected or the duration field was not found.
        UUID careServiceId = _careServiceControl.getValueOfSelectedItem();
        CareService careService = CareServiceData.getInstance().getCareService(careServiceId);
        if (careService == null || _durationEdit == null) {
            return;
        }

        boolean isTrainingServiceProvider = _trainingEdit != null  //
                && _trainingEdit.getValueOfSelectedItem() == CarePlanTask.BooleanEnumType.Yes;

        _durationEdit.setIntegerValue(isTrainingServiceProvider  //
                ? careService.getTrainingPlannedDuration()  //
                : careService.getPlannedDuration());
    }

    /**
     * Updates the view.
     */
    private void updateView() {
        // Fills the form from the task and selects its service; the data snapshot is taken last so
        // it holds the loaded values.
        View view = getView();
        if (getCarePlanTask() == null || view == null) {
            return;
        }

        setValues(getCarePlanTask());
        _careServiceControl.setValue(getCarePlanTask().getCareServiceId());
        takeDataSnapshot();
    }

    @Override
    protected boolean applyDefaults() {
        // Defaults are applied only when there is no task id, which covers a fresh task and
        // continue-and-modify.
        return getCarePlanTaskId() == null;
    }

    /**
     * Validates the user input.
     *
     * @return A value indicating if the user input has no errors.
     */
    private boolean validateUserInput() {
        // Starts from the base form validation; each later check can only clear the flag, so all
        // errors are marked in one pass.
        boolean isValid = validate();

        // Frequency is checked here as required in addition to the base validation.
        if (_raiFrequencyEdit != null //
                && _raiFrequencyEdit.getValueOfSelectedItem() == null) {
            _raiFrequencyEdit.setError(getString(R.string.ErrorEntryRequired));
            isValid = false;
        }

        View view = getView();
        if (view != null) {
            View validFromEdit = view.findViewWithTag("ValidFrom");
            View validThruEdit = view.findViewWithTag("ValidThru");
            if (validFromEdit instanceof EditDate //
                    && validThruEdit instanceof EditDate) {

                EditDate validFromEditDate = (EditDate) validFromEdit;
                Date validFrom = validFromEditDate.getDate();
                Date validThru = ((EditDate) validThruEdit).getDate();
                // An invalid ValidFrom/ValidThru range puts the error on the ValidFrom field.
                if (!DateHelper.isDateRange(validFrom, validThru, true, true)) {
                    validFromEditDate.setError(getString(R.string.ErrorInvalidDateRange));
                    isValid = false;
                }
            }

            // validateDuration is called before the && so it runs and shows its error even when
            // the input is already invalid.
            isValid = validateDuration(view) && isValid;
        }

        // Name is read-only and filled from the service, so any error the validation put on it is
        // removed because the user cannot edit it.
        resetErrorOfAlwaysReadOnlyControls();

        return isValid;
    }

    private boolean validateDuration(View view) {
        // A duration reason is only demanded when RaiKlv7 is not None; the allotted duration is
        // chosen the same way as in refreshDuration, and no selected service counts as valid.
        UUID careServiceId = _careServiceControl.getValueOfSelectedItem();
        CareService careService = CareServiceData.getInstance().getCareService(careServiceId);
        if (careService == null) {
            return true;
        }

        boolean isTrainingServiceProvider = _trainingEdit != null  //
                && _trainingEdit.getValueOfSelectedItem() == CarePlanTask.BooleanEnumType.Yes;

        Integer allottedDuration = isTrainingServiceProvider  //
            ? careService.getTrainingPlannedDuration()  //
            : careService.getPlannedDuration();

        View raiKlv7Edit = view.findViewWithTag("RaiKlv7");
        CarePlanTask.RaiKlv7Type raiKlv7Type = CarePlanTask.RaiKlv7Type.None;
        if (raiKlv7Edit instanceof EditEnumeration) {
            // A null selection is not equal to None, so the reason check below still runs in that
            // case.
            raiKlv7Type = (CarePlanTask.RaiKlv7Type) ((EditEnumeration) raiKlv7Edit).getValueOfSelectedItem();
        }

        if (raiKlv7Type != CarePlanTask.RaiKlv7Type.None) {
            // With the ship license the reason is a set of selected ids, otherwise free text, so
            // each mode has its own check.
            return PerigonMobileApplication.getInstance().isShipLicensed()
                ? validateShipDurationAdjustmentReason(view, allottedDuration)
                : validateDurationAdjustmentReason(view, allottedDuration);
        }

        return true;
    }

    private Boolean validateShipDurationAdjustmentReason(View view, Integer allottedDuration) {
        // Fails only when no reason id is selected and the entered duration exceeds a known
        // allotted duration. Example: allotted 30, entered 45, nothing selected gives an error
        // naming 30; entered 30 passes.
        if ((_shipDurationAdjustmentReasonIds == null || _shipDurationAdjustmentReasonIds.isEmpty())
            && allottedDuration != null
            && _durationEdit.getIntegerValue() != null
            && _durationEdit.getIntegerValue() > allottedDuration) {
            // Error message for user
            View reasonEdit = view.findViewWithTag("DurationAdjustmentReason");
            if (reasonEdit instanceof EditLookup) {
                ((EditLookup) reasonEdit).setError(
                    String.format(getString(R.string.ErrorDurationAdjustmentReasonRequired), allottedDuration));
            }
            return false;
        }
        return true;
    }

    private Boolean validateDurationAdjustmentReason(View view, Integer allottedDuration) {
        View reasonView = view.findViewWithTag("DurationAdjustmentReason");

        // Runs only when the reason element is an EditText; a blank reason with a planned duration
        // above the allotted one fails, and the message includes the allotted value.
        if (_durationEdit != null && reasonView instanceof EditText) {
            Integer plannedDuration = _durationEdit.getIntegerValue();
            EditText reasonEdit = (EditText) reasonView;
            if (StringT.isNullOrWhiteSpace(reasonEdit.getValue())
                && plannedDuration != null && allottedDuration != null && plannedDuration > allottedDuration) {
                // Error message for user
                reasonEdit.setError(
                    String.format(getString(R.string.ErrorDurationAdjustmentReasonRequired), allottedDuration));
                return false;
            }
        }
        return true;
    }

    private void resetErrorOfAlwaysReadOnlyControls() {
        if (_careServiceNameEdit != null) {
            _careServiceNameEdit.setError(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ParcelUuid> parcelUUIDs = null;
        // The saved list is converted back to UUIDs; when the key is absent the ids stay null.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SHIP_ADJUSTMENT_REASON_IDS)) {
            parcelUUIDs = savedInstanceState.getParcelableArrayList(ARG_SHIP_ADJUSTMENT_REASON_IDS);
        }

        if (parcelUUIDs != null) {
            _shipDurationAdjustmentReasonIds = new ArrayList<>();

            for (ParcelUuid parcelUUID : parcelUUIDs) {
                _shipDurationAdjustmentReasonIds.add(parcelUUID.getUuid());
            }
        }
        _shipAdjustmentReasonSearchDialogTag.restore(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is always written, empty when no ids exist, so after recreation the field comes
        // back as an empty list, not null.
        ArrayList<ParcelUuid> parcelUUIDs = new ArrayList<>();

        if (_shipDurationAdjustmentReasonIds != null) {
            for (UUID shipDurationAdjustmentReasonId : _shipDurationAdjustmentReasonIds) {
                parcelUUIDs.add(new ParcelUuid(shipDurationAdjustmentReasonId));
            }
        }
        outState.putParcelableArrayList(ARG_SHIP_ADJUSTMENT_REASON_IDS, parcelUUIDs);
        _shipAdjustmentReasonSearchDialogTag.save(outState);
    }

    @Override
    public void setValues(CarePlanTask entity) {
        super.setValues(entity);

        if (_shipAdjustmentReasonLookup != null) {
            // The random UUID is never used for content: onGetDisplayText ignores the value and
            // renders the text from these ids.
            _shipDurationAdjustmentReasonIds = entity.getShipDurationAdjustmentReason();

            // This is a cheap way to trigger a call to onGetDisplayText
            _shipAdjustmentReasonLookup.setValue(UUID.randomUUID());
        }
    }

    @Override
    protected void createCustomViews() {
        // Offers every wound task service, labelled by its name, or a null label when
        // CareServiceData does not know the id.
        _careServiceControl = new EditUUIDEnumeration(getContext(), null);

        List<UUID> woundTaskCareServiceIds = CarePlanData.getWoundTaskCareServiceIds();

        for (UUID careServiceId : woundTaskCareServiceIds) {
            CareService careService = CareServiceData.getInstance().getCareService(careServiceId);
            _careServiceControl.addItem(careServiceId, careService != null ? careService.getName() : null);
        }

        CarePlanTask carePlanTask = getCarePlanTask();
        // When an existing task uses a service outside the wound list, that service is added too
        // so the task's value can still be shown.
        if (carePlanTask != null && carePlanTask.getCareServiceId() != null
            && !woundTaskCareServiceIds.contains(carePlanTask.getCareServiceId())) {

            CareService careService = CareServiceData.getInstance().getCareService(carePlanTask.getCareServiceId());
            _careServiceControl.addItem(carePlanTask.getCareServiceId(), careService != null ? careService.getName() : null);
        }

        // For an existing task the service is read-only; it can only be chosen while creating.
        _careServiceControl.setReadonly(this.getCarePlanTaskId() != null);
        _careServiceControl.addValueChangedListener(_careServiceChangedListener);
    }

    @Override
    protected boolean onAction() {
        try {
            // Returns false on invalid input, an unconfirmed lock or an exception; exceptions go
            // to handleException.
            if (!validateUserInput()) {
                return false;
            }

            // The lock is looked up per client under "CarePlan"; without a confirmed lock a toast
            // is shown and nothing is saved.
            UUID lockId = LockData.getInstance().getLockId("CarePlan", getClientId());
            if (!LockData.getInstance().isLockConfirmed(lockId)) {
                Toast.makeText(getActivity(), R.string.LabelLockRequired, Toast.LENGTH_LONG).show();
                return false;
            }

            if (this.getCarePlanTaskId() == null) {
                // create
                CarePlanTask entity;
                // In continue-and-modify mode the derived task is saved together with _ancestor;
                // otherwise a fresh task is created and _ancestor is passed as null.
                if (isContinueAndModify()) {
                    entity = getCarePlanTask();
                } else {
                    entity = CarePlanTask.create(getClientId(), null);
                }

                copyValues(entity);

                WoundData.getInstance().createWoundTask(entity, _ancestor, getVerifiedDiagnosisId(), lockId);
                // Storing the new id makes getCarePlanTaskId non-null, so a repeated action
                // updates instead of creating twice.
                _carePlanTaskId = entity.getCarePlanTaskId();
            } else {
                // update
                copyValues(getCarePlanTask());
                WoundData.getInstance().updateWoundCarePlanTask(getCarePlanTask(), lockId);
            }

            return true;
        } catch (Exception ex) {
            handleException(ex);
        }

        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the base class builds the form, the widgets are found by their element tag and
        // configured. Each cast is guarded by instanceof, except the duration and RaiKlv7 fields.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

        _durationEdit = view.findViewWithTag("PlannedDuration");
        View reasonView = view.findViewWithTag("DurationAdjustmentReason");
        if (reasonView instanceof EditText) {
            // Any key press in the reason field clears its error; returning false leaves the key
            // event unconsumed so typing still works.
            reasonView.setOnKeyListener((v, keyCode, event) -> {
                ((EditText) reasonView).setError(null);
                return false;
            });
        }

        View trainingEdit = view.findViewWithTag("RaiTraining");
        if (trainingEdit instanceof EditEnumeration) {
            _trainingEdit = (EditEnumeration) trainingEdit;
            _trainingEdit.addValueChangedListener(_trainingChangedListener);
        }

        View numberOfVisitsEdit = view.findViewWithTag("NumberOfVisits");
        if (numberOfVisitsEdit instanceof EditInteger) {
            _numberOfVisitsEdit = (EditInteger) numberOfVisitsEdit;
            // Number of visits is limited to 1 through 99.
            _numberOfVisitsEdit.setFilter(new IntegerRangeInputFilter(1, 99));
        }

        View raiFrequencyEdit = view.findViewWithTag("RaiFrequency");
        if (raiFrequencyEdit instanceof EditEnumeration) {
            _raiFrequencyEdit = (EditEnumeration) raiFrequencyEdit;
            _raiFrequencyEdit.setOnItemClickListener(_raiFrequencySelected);
        }

        View nameEdit = view.findViewWithTag("Name");
        if (nameEdit instanceof EditText) {
            _careServiceNameEdit = (EditText) nameEdit;
            _careServiceNameEdit.setReadonly(true);
        }

        View descriptionEdit = view.findViewWithTag("Description");
        if (descriptionEdit instanceof EditTextBlock) {
            _descriptionEdit = (EditTextBlock) descriptionEdit;
        }

        View caragonQualification = view.findViewWithTag("RaiMinQualification");
        if (caragonQualification instanceof EditEnumeration) {
            _raiMinQualification = (EditEnumeration) caragonQualification;
        }

        // Defaults B and Daily are only set on first creation, so values restored after recreation
        // are not overwritten.
        if (savedInstanceState == null) {
            _raiKlv7Edit = (EditEnumeration) view.findViewWithTag("RaiKlv7");
            if (_raiKlv7Edit != null) {
                _raiKlv7Edit.setValue(CarePlanTask.RaiKlv7Type.B);
            }
            if (_raiFrequencyEdit != null) {
                _raiFrequencyEdit.setValue(CarePlanTask.RaiFrequencyType.Daily);
            }
        }

        View validFromEdit = view.findViewWithTag("ValidFrom");
        if (validFromEdit instanceof EditDate) {
            EditDate validFromEditDate = (EditDate) validFromEdit;
            validFromEditDate.setShowTime(true);
        }

        View validThruEdit = view.findViewWithTag("ValidThru");
        if (validThruEdit instanceof EditDate) {
            EditDate validThruEditDate = (EditDate) validThruEdit;
            // ValidThru is optional and shows the unlimited label when empty; both dates include
            // the time of day.
            validThruEditDate.setRequired(false);
            validThruEditDate.setShowTime(true);
            validThruEditDate.setNullDisplayText(getString(R.string.LabelUnlimited));
        }

        View closeDateTimeEdit = view.findViewWithTag("CloseDateTime");
        if (closeDateTimeEdit instanceof EditDate) {
            EditDate closeDateTimeEditDate = (EditDate) closeDateTimeEdit;
            closeDateTimeEditDate.setRequired(false);
            closeDateTimeEditDate.setShowTime(true);
            closeDateTimeEditDate.setNullDisplayText("-");
        }
        // One filter instance limits all twelve description fields to 2000 characters.
        TextLengthInputFilter longLength2000Filter = new TextLengthInputFilter(2000);
        setInputFilter(view, "Description", longLength2000Filter);
        setInputFilter(view, "Description1", longLength2000Filter);
        setInputFilter(view, "Description2", longLength2000Filter);
        setInputFilter(view, "Description3", longLength2000Filter);
        setInputFilter(view, "Description4", longLength2000Filter);
        setInputFilter(view, "Description5", longLength2000Filter);
        setInputFilter(view, "Description6", longLength2000Filter);
        setInputFilter(view, "Description7", longLength2000Filter);
        setInputFilter(view, "Description8", longLength2000Filter);
        setInputFilter(view, "Description9", longLength2000Filter);
        setInputFilter(view, "Description10", longLength2000Filter);
        setInputFilter(view, "Description11", longLength2000Filter);
        setInputFilter(view, "DurationAdjustmentReason", new TextLengthInputFilter(200));
        setInputFilter(view, "ScheduleInfo", new TextLengthInputFilter(60));
        // Planned duration is limited to 1 through 4275.
        _durationEdit.setFilter(new IntegerRangeInputFilter(1, 4275));

        return view;
    }

    /**
     * Gets the care plan task id to update
     *
     * @return UUID
     */
    public UUID getCarePlanTaskId() {
        // Read from the arguments only while no id is cached; once onAction sets it after a
        // create, that value is kept.
        if (_carePlanTaskId == null) {
            _carePlanTaskId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID");
        }

        return _carePlanTaskId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The subtitle defaults to the new-intervention label and is replaced by the task name
        // whenever a task is present.
        String newWoundInterventionHeaderText = getString(R.string.LabelNewWoundIntervention);
        setAcknowledgementText(getString(R.string.LabelCarePlanTaskSaved));

        if (getArguments() != null && getArguments().containsKey(ARGS_WOUND_TASK_ID_CONTINUE_MODIFIED)) {
            // Loads the ancestor and derives the new task from it, passing the ValidFrom default
            // from the form definition, with the current minute as the default argument.
            _ancestor = CarePlanData.getInstance().getCarePlanTask(IntentUtilities.getUUIDExtra(getArguments(), ARGS_WOUND_TASK_ID_CONTINUE_MODIFIED));
            Date validFrom = FormDefinitionData.getInstance().getFormDefinitionElementDefaultValue(getForm(), "ValidFrom", DateHelper.getNowMinute());
            _carePlanTask = CarePlanTask.createCarePlanTaskForContinueAndModify(_ancestor, validFrom);

            // The next value change on service and training is suppressed, so updateView filling
            // in the derived task does not trigger service defaults or a duration refresh over its
            // values.
            ViewUtilities.preventNextValueChangedNotification(_careServiceControl);
            ViewUtilities.preventNextValueChangedNotification(_trainingEdit);
        }

        if (getCarePlanTask() != null) {
            updateView();
            newWoundInterventionHeaderText = getCarePlanTask().getName();
        }

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getClientId()));
            toolbar.setSubtitle(newWoundInterventionHeaderText);
        }

        // A search dialog restored by the fragment manager gets the interaction listener attached
        // again here.
        Fragment dialog = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
        if (dialog instanceof ListSearchDialogFragment) {
            ListSearchDialogFragment listDialog = (ListSearchDialogFragment) dialog;
            listDialog.setInteractionListener(_shipAdjustmentReasonSearchInteractionListener);
        }
    }

    @Override
    public View onCreateFormElementView(View view, FormDefinitionElement formDefinitionElement, Context context, int id) {
        // Only the service, description and duration reason elements are replaced; any other
        // element keeps the view built by the base class.
        if ("CareServiceId".equalsIgnoreCase(formDefinitionElement.getElementName())) {
            return _careServiceControl;
        }

        if (isDescription(formDefinitionElement)) {
            return createDescriptionView(view, formDefinitionElement, context);
        }

        if (isDurationAdjustmentReason(formDefinitionElement)) {
            return createDurationAdjustmentReasonView(view, formDefinitionElement, context, id);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Text blocks are rebuilt on each resume.
        refreshTextBlocks();
    }

    private static boolean isDescription(FormDefinitionElement formDefinitionElement) {
        return "Description".equalsIgnoreCase(formDefinitionElement.getElementName());
    }

    private EditTextBlock createDescriptionView(View view, FormDefinitionElement formDefinitionElement, Context context) {
        // The description widget is registered with the "TaskGroup" text block group.
        return _carePlanTextBlockManager.createAndRegisterDefaultWidget(view, context, getChildFragmentManager(), formDefinitionElement, "TaskGroup");
    }

    private static boolean isDurationAdjustmentReason(FormDefinitionElement formDefinitionElement) {
        return "DurationAdjustmentReason".equalsIgnoreCase(formDefinitionElement.getElementName());
    }

    private View createDurationAdjustmentReasonView(View view, FormDefinitionElement formDefinitionElement, Context context, int id) {
        // With the ship license the reason is a multiline lookup that opens a search dialog;
        // otherwise it is a text block widget fed by the five listed groups.
        if (PerigonMobileApplication.getInstance().isShipLicensed()) {
            _shipAdjustmentReasonLookup = new EditLookup(context);
            _shipAdjustmentReasonLookup.setId(id);
            _shipAdjustmentReasonLookup.setInteractionListener(_shipAdjustmentReasonLookupInteractionListener);
            _shipAdjustmentReasonLookup.setMultiline(true);
            return _shipAdjustmentReasonLookup;
        } else {
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(view, context, getChildFragmentManager(), formDefinitionElement,
                    "CauseGroup",  //
                    "RiskGroup",  //
                    "SymptomGroup",  //
                    "RiskPopulationGroup",  //
                    "AssociatedConditionGroup");
        }
    }

    private void refreshTextBlocks() {
        // Diagnoses linked directly or indirectly to this task supply the text blocks; with no
        // care plan for the client only the service blocks are added.
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(getClientId());
        if (carePlan != null) {
            Set<UUID> diagnosisIds = carePlan.getDirectlyOrIndirectlyLinkedDiagnosisIds(getCarePlanTaskId());
            _carePlanTextBlockManager.refreshTextBlocks(diagnosisIds.toArray(new UUID[0]));
        }

        addServiceTextBlocks();
    }

    private void addServiceTextBlocks() {
        if (_careServiceControl == null) {
            return;
        }

        UUID careServiceId = _careServiceControl.getValueOfSelectedItem();
        CareService careService = CareServiceData.getInstance().getCareService(careServiceId);
        if (careService != null) {
            // The block items are parsed from the selected service's description and added as a
            // group named after the service; nothing happens without a selected service.
            List<TextBlockItem> textBlockItems = CarePlanEditTextBlockManager.getTextBlockItemsFromCareServiceDescription(careService.getDescription());
            _descriptionEdit.addTextBlockGroup(careService.getName(), textBlockItems);
        }
    }

    @Override
    protected String getForm() {
        return "Root.CaragonForms.CarePlanWoundTaskDialog";
    }

    /**
     * A frequency that does not allow multiple visits forces the visit count to 1 and makes it
     * read-only; other frequencies make it editable and keep the current count.
     */
    private final AdapterView.OnItemClickListener _raiFrequencySelected =
            (parent, view, position, id) -> {
                if (_numberOfVisitsEdit != null) {
                    CarePlanTask.RaiFrequencyType raiFrequency = (CarePlanTask.RaiFrequencyType) _raiFrequencyEdit.getValueOfSelectedItem();
                    boolean allowSingleVisitOnly = !CarePlanTask.multipleVisitsAllowed(raiFrequency);

                    if (allowSingleVisitOnly) {
                        _numberOfVisitsEdit.setIntegerValue(1);
                    }

                    _numberOfVisitsEdit.setReadonly(allowSingleVisitOnly);
                }
            };

    /**
     * Switching training between yes and no swaps the allotted duration in the duration field.
     */
    private final EditBase.OnValueChangedListener _trainingChangedListener = (sender, value) -> refreshDuration();

    private final EditBase.OnValueChangedListener _careServiceChangedListener = (sender, value) -> {
        // Defaults are copied only while resumed, so values set during setup or restore do not
        // overwrite loaded task data; validation then runs again against the new service.
        if (isResumed()) {
            refreshDuration();

            UUID careServiceId = _careServiceControl.getValueOfSelectedItem();
            CareService careService = CareServiceData.getInstance().getCareService(careServiceId);
            if (careService != null) {
                ObjectUtils.tryInvoke(_careServiceNameEdit, name -> name.setText(careService.getName()));
                ObjectUtils.tryInvoke(_raiKlv7Edit, klv7 -> klv7.setValue(careService.getKlv7()));
                ObjectUtils.tryInvoke(_descriptionEdit, description -> description.setText(careService.getDescription()));
                ObjectUtils.tryInvoke(_numberOfVisitsEdit, numberOfVisits -> numberOfVisits.setIntegerValue(careService.getAmount()));
                ObjectUtils.tryInvoke(_raiMinQualification, minQualification -> minQualification.setValue(careService.getMinQualification()));
                ObjectUtils.tryInvoke(_raiFrequencyEdit, frequency -> {
                    // A service without a frequency clears the selection instead of setting a null
                    // value.
                    if (careService.getFrequency() == null) {
                        frequency.clearSelectedItem();
                    } else {
                        frequency.setValue(careService.getFrequency());
                    }
                });
            }

            validateUserInput();
        }

        // Text blocks are refreshed even when not resumed, so the service block group follows the
        // selection.
        refreshTextBlocks();
    };

    private final EditLookup.EditLookupInteractionListener _shipAdjustmentReasonLookupInteractionListener = new EditLookup.EditLookupInteractionListener() {
        @Override
        public String onGetDisplayText(EditLookup sender, UUID value) {
            // The value argument is ignored; the text is always rebuilt from the selected reason
            // ids.
            return getDisplayTextFromShipCareDescriptions();
        }

        @Override
        public void onSearch(EditLookup sender) {
            // The tag lookup prevents a second dialog from opening while one is already shown.
            if (getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag()) == null) {
                ListSearchDialogFragment dialog = ListSearchDialogFragment.newInstance(ListSearchDialogFragment.class, true, null);
                dialog.setInteractionListener(_shipAdjustmentReasonSearchInteractionListener);
                dialog.show(getChildFragmentManager(), _shipAdjustmentReasonSearchDialogTag.getTag());
            }
        }
    };

    private final ListSearchDialogFragment.InteractionListener _shipAdjustmentReasonSearchInteractionListener = new ListSearchDialogFragment.InteractionListener() {
        @Override
        public List<Pair<UUID, String>> getItems(String text) {
            return getShipDurationAdjustmentReasonItems(text);
        }

        @Override
        public BaseDialogFragment showItemDialog(UUID id) {
            // Reason items have no detail dialog.
            return null;
        }

        @Override
        public void onDismiss(boolean cancelled) {
            // A cancelled dialog keeps the previous selection unchanged.
            if (cancelled) {
                return;
            }

            Fragment dialog = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
            if (dialog instanceof SearchDialogFragment) {
                // The dialog's selection replaces the stored ids as a new list, and the lookup is
                // refreshed to show the new texts.
                _shipDurationAdjustmentReasonIds = new ArrayList<>(((SearchDialogFragment) dialog).getSelection());

                // This is a cheap way to trigger a call to onGetDisplayText
                _shipAdjustmentReasonLookup.setValue(UUID.randomUUID());
            }
        }

        // Pre-selects the stored ids in the open dialog, then lists ship care descriptions
        // matching the search text and the current RaiKlv7 value as id/text pairs. Without a view
        // an empty list is returned.
        private List<Pair<UUID, String>> getShipDurationAdjustmentReasonItems(String searchText) {
            List<Pair<UUID, String>> items = new ArrayList<>();

            Fragment dialog = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
            if (dialog instanceof ListSearchDialogFragment && _shipDurationAdjustmentReasonIds != null) {
                Set<UUID> selectedIds = Collections.unmodifiableSet(new HashSet<>(_shipDurationAdjustmentReasonIds));
                ((ListSearchDialogFragment) dialog).setSelection(selectedIds);
            }

            View view = getView();
            if (view == null) {
                return items;
            }

            View raiKlv7View = view.findViewWithTag("RaiKlv7");
            CarePlanTask.RaiKlv7Type raiKlv7Type = CarePlanTask.RaiKlv7Type.None;
            if (raiKlv7View instanceof EditEnumeration) {
                raiKlv7Type = (CarePlanTask.RaiKlv7Type) ((EditEnumeration) raiKlv7View).getValueOfSelectedItem();
            }
            List<ShipCareDescription> shipCareDescriptions = PerigonMobileApplication.getInstance()
                    .getShipCareDescriptionData()
                    .getShipCareDescriptions(searchText, raiKlv7Type);

            CollectionT.parseAndFill(shipCareDescriptions, items,
                    x -> Pair.create(x.getShipCareDescriptionId(), x.getText()));

            // Items are sorted by display text, so the list order does not depend on the order
            // returned by the data source.
            items.sort(Comparator.comparing(x -> x.second));

            return items;
        }
    };
}
