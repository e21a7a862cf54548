/*
 * Drives the dialog that edits a care plan task. It creates a new task, edits an existing one, or
 * saves a changed copy of an earlier task ("continue and modify"). The fields are built from a
 * named form definition: `onCreateFormElementView` swaps in custom widgets for the care service,
 * the description and the duration adjustment reason, and `onCreateContentView` finds the fields
 * by tag and sets their input limits. Picking a care service fills in defaults for the other
 * fields, and changing the training flag resets the planned duration. `onAction` validates the
 * form, checks the care plan lock, copies the field values into the entity and then creates or
 * updates it through `CarePlanData`. The selected adjustment reason ids and the search dialog tags
 * are kept in the saved instance state.
 */
package ch.root.perigonmobile.care.careplan;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormActionDialogFragment;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.care.careservice.CareServiceSearchFragment;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.ShipCareDescription;
import ch.root.perigonmobile.data.entity.TextBlockItem;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.CollectionT;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UniqueTag;
import ch.root.perigonmobile.tools.inputfilter.IntegerRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditInteger;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditTextBlock;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ListSearchDialogFragment;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Generic form dialog for `CarePlanTask`. Each field is looked up by the element name of the form
 * definition, and that name is also the view tag and the property name used by
 * `copyValuesToEntity`.
 */
public class CarePlanTaskEditFragment extends EntityFormActionDialogFragment<CarePlanTask> {

    public static final String TAG = "CarePlanTaskEditFragment";

    // Extras
    private static final String EXTRA_ARGS_CARE_SERVICE_TYPE = "perigonmobile.extraCareServiceType";
    /**
     * Holds the linked diagnosis ids as a list of UUID strings. `getLinkedDiagnosisIds` parses
     * them back.
     */
    private static final String EXTRA_LINKED_DIAGNOSIS_ID = "perigonMobile:linkedDiagnosisId";

    // Arguments and saved state keys
    private static final String ARG_CARE_SERVICE_SEARCH_DIALOG = "perigonMobile:careServiceSearchDialog";
    /**
     * Argument key for the ancestor task id. When it is present, `onCreate` switches the fragment
     * into continue-and-modify mode.
     */
    private static final String ARGS_CARE_PLAN_TASK_ID_CONTINUE_MODIFIED = "perigonMobile:carePlantTaskIdContinueModified";
    /**
     * Saved-state key for the selected duration adjustment reason ids, stored as a list of
     * `ParcelUuid`.
     */
    private static final String ARG_SHIP_ADJUSTMENT_REASON_IDS = "perigonMobile:carePlanTaskShipAdjustmentReasonIds";

    /**
     * Builds the text block widget for the description field and refills its groups from linked
     * diagnoses in `refreshTextBlocks`.
     */
    private final CarePlanEditTextBlockManager _carePlanTextBlockManager = new CarePlanEditTextBlockManager();
    /**
     * Tag of the adjustment reason search dialog. It is saved in `onSaveInstanceState` and
     * restored in `onCreate`, so a dialog that is still open can be found again after the fragment
     * is recreated.
     */
    private final UniqueTag _shipAdjustmentReasonSearchDialogTag = new UniqueTag() {

        @Override
        protected String getBundleKey() {
            return "perigonMobile:carePlanTaskShipAdjustmentReasonSearchDialogTag";
        }
    };

    /**
     * Read lazily from the arguments. `onAction` also sets it after creating a task, so later
     * calls treat the task as existing.
     */
    private UUID _carePlanTaskId;
    /**
     * Cached task. In continue-and-modify mode `onCreate` sets it to the new, still unsaved task
     * built from the ancestor.
     */
    private CarePlanTask _carePlanTask;

    /**
     * The field widgets below stay null when the form lacks the element or when the hidden-task
     * notice replaces the form. Every use therefore checks for null first.
     */
    private EditText _nameEdit;
    private EditInteger _numberOfVisitsEdit;
    private EditInteger _durationEdit;
    private EditTextBlock _descriptionEdit;
    private EditTextBlock _adjustmentReasonEdit;
    private EditLookup _careServiceLookup;
    private EditEnumeration _providerEdit;
    private EditEnumeration _trainingEdit;
    private EditEnumeration _minQualificationEdit;
    private EditEnumeration _klv7Edit;
    private EditEnumeration _frequencyEdit;
    private EditLookup _shipAdjustmentReasonLookup;

    private CareServiceType _careServiceType;
    /**
     * Tag of the care service search dialog. It is a random UUID string created once per fragment
     * and kept across recreation, so `onStart` can find the open dialog again.
     */
    private String _careServiceSearchDialogTag;
    /**
     * Selected duration adjustment reason ids. A null value and an empty list are treated alike by
     * validation and display. After recreation a null value comes back as an empty list.
     */
    private ArrayList<UUID> _shipDurationAdjustmentReasonIds;

    /**
     * Parsed once from the arguments and then cached.
     */
    private List<UUID> _linkedDiagnosisIds;

    /**
     * Non-null only in continue-and-modify mode; `isContinueAndModify` tests exactly this.
     */
    private CarePlanTask _ancestor;

    // region Factory

    /**
     * Factory to create a new instance of this fragment
     *
     * @param carePlanTaskId Null if a new entry is created
     * @return A new instance of fragment CarePlanTaskEditFragment
     */
    public static CarePlanTaskEditFragment newInstance(UUID carePlanTaskId, UUID clientId, CareServiceType careServiceType, UUID... linkedDiagnosisIds) {
        // The care plan task id argument is written only when given. A missing id makes the
        // fragment create a task. The linked diagnosis ids and the care service type are both
        // optional.
        CarePlanTaskEditFragment f = new CarePlanTaskEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        if (carePlanTaskId != null) {
            args.putParcelable("ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID", new ParcelUuid(carePlanTaskId));
        }
        // Ids are stored as strings in a string list. An empty varargs array writes no key, so
        // `getLinkedDiagnosisIds` then returns an empty list.
        if (linkedDiagnosisIds != null && linkedDiagnosisIds.length > 0) {
            List<String> result = new ArrayList<>();
            for (UUID id : linkedDiagnosisIds) {
                result.add(id.toString());
            }
            args.putStringArrayList(EXTRA_LINKED_DIAGNOSIS_ID, new ArrayList<>(result));
        }
        if (careServiceType != null) {
            args.putSerializable(EXTRA_ARGS_CARE_SERVICE_TYPE, careServiceType);
        }

        f.setArguments(args);
        return f;
    }

    public static CarePlanTaskEditFragment newInstance(UUID carePlanTaskId, UUID clientId, CareServiceType careServiceType) {
        // Passes an empty array, so no linked diagnosis argument is written.
        return newInstance(carePlanTaskId, clientId, careServiceType, new UUID[0]);
    }

    /**
     * No task id argument is written, so `getCarePlanTaskId` returns null and `onAction` takes the
     * create path, saving the task built from the ancestor.
     */
    static CarePlanTaskEditFragment newInstanceForContinueModified(UUID ancestorCarePlanTaskId, UUID clientId, CareServiceType careServiceType) {
        CarePlanTaskEditFragment f = new CarePlanTaskEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        args.putParcelable(ARGS_CARE_PLAN_TASK_ID_CONTINUE_MODIFIED, new ParcelUuid(ancestorCarePlanTaskId));

        if (careServiceType != null)
            args.putSerializable(EXTRA_ARGS_CARE_SERVICE_TYPE, careServiceType);

        f.setArguments(args);
        return f;
    }

    // endregion

    private void copyValues(CarePlanTask entity) {
        // A null entity is ignored.
        if (entity != null) {
            // Copies the plain form fields by element name. A name missing from the form
            // definition simply has no widget to copy from.
            copyValuesToEntity(entity, "Comment",
                    "Description",
                    "IsOptional",
                    "Name",
                    "NumberOfVisits",
                    "PlannedDuration",
                    "DurationAdjustmentReason",
                    "ProviderInfo",
                    "RaiFrequency",
                    "RaiKlv7",
                    "RaiMinQualification",
                    "RaiServiceProvider",
                    "RaiTraining",
                    "ScheduleInfo",
                    "Monday",
                    "Tuesday",
                    "Wednesday",
                    "Thursday",
                    "Friday",
                    "Saturday",
                    "Sunday",
                    "ValidFrom",
                    "ValidThru",
                    "LogPostInterval");

            // The care service is copied separately because its widget is the custom lookup from
            // `onCreateFormElementView`.
            if (_careServiceLookup != null) {
                entity.setCareServiceId(_careServiceLookup.getValue());
            }

            // Under the ship licence this overwrites the `DurationAdjustmentReason` text copied
            // above with the joined display texts of the selected reasons. It must therefore run
            // after the generic copy.
            if (PerigonMobileApplication.getInstance().isShipLicensed()) {
                entity.setShipDurationAdjustmentReason(_shipDurationAdjustmentReasonIds);
                entity.setDurationAdjustmentReason(getDisplayTextFromShipCareDescriptions());
            }
        }
    }

    /**
     * Returns an empty string when no reasons were ever set. Otherwise it joins one display text
     * per selected id, separated by the platform line separator, for example two reasons give two
     * lines.
     */
    private String getDisplayTextFromShipCareDescriptions() {
        if (_shipDurationAdjustmentReasonIds == null) {
            return "";
        }
        List<String> displayTexts = PerigonMobileApplication.getInstance().getShipCareDescriptionData().getShipCareDescriptionDisplayTexts(_shipDurationAdjustmentReasonIds);
        return StringT.join(System.lineSeparator(), displayTexts.toArray());
    }

    /**
     * Loads the task from `CarePlanData` on first use and caches it. In continue-and-modify mode
     * it returns the copy prepared in `onCreate` instead.
     */
    private CarePlanTask getCarePlanTask() {
        if (_carePlanTask == null) {
            _carePlanTask = CarePlanData.getInstance().getCarePlanTask(getCarePlanTaskId());
        }

        return _carePlanTask;
    }

    /**
     * Falls back to `CareServiceType.NONE` when the argument is absent. The result is cached after
     * the first call.
     */
    private CareServiceType getCareServiceType() {
        if (_careServiceType == null) {
            _careServiceType = IntentUtilities.getSerializable(CareServiceType.class, getArguments(), EXTRA_ARGS_CARE_SERVICE_TYPE, CareServiceType.NONE);
        }

        return _careServiceType;
    }

    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    /**
     * Parses the UUID strings once. It returns a read-only view, or an empty list when there are
     * no arguments.
     */
    private List<UUID> getLinkedDiagnosisIds() {
        if (_linkedDiagnosisIds == null && getArguments() != null) {
            _linkedDiagnosisIds = new ArrayList<>();
            List<String> linkedDiagnosisIds = getArguments().getStringArrayList(EXTRA_LINKED_DIAGNOSIS_ID);

            if (linkedDiagnosisIds != null) {
                for (String id : linkedDiagnosisIds) {
                    _linkedDiagnosisIds.add(UUID.fromString(id));
                }
            }
        }

        return _linkedDiagnosisIds == null ? Collections.emptyList() : Collections.unmodifiableList(_linkedDiagnosisIds);
    }

    /**
     * Checks, if the fragment is used for continue and modify
     */
    private boolean isContinueAndModify() {
        return _ancestor != null;
    }

    /**
     * Defaults are applied whenever no task id was passed. That includes continue-and-modify mode,
     * whose values are then set from the prepared copy.
     */
    @Override
    protected boolean applyDefaults() {
        return getCarePlanTaskId() == null;
    }

    @Override
    protected Class<CarePlanTask> getEntityClass() {
        return CarePlanTask.class;
    }

    /**
     * Refreshes _numberOfVisitsEdit
     */
    private void refreshNumberOfVisits() {
        if (_numberOfVisitsEdit != null) {
            boolean multipleVisitsAllowed = CarePlanTask.multipleVisitsAllowed(_frequencyEdit.<CarePlanTask.RaiFrequencyType>getValueOfSelectedItem());

            if (!multipleVisitsAllowed) {
                _numberOfVisitsEdit.setIntegerValue(1);
            }

            _numberOfVisitsEdit.setReadonly(!multipleVisitsAllowed);
        }
    }

    /**
     * Updates the textblock widget items.
     */
    private void refreshTextBlocks() {
        // Text blocks come from the diagnoses linked to this task in the care plan, plus any
        // diagnosis ids passed in the arguments.
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(getClientId());
        if (carePlan != null) {
            Set<UUID> diagnosisIds = carePlan.getDirectlyOrIndirectlyLinkedDiagnosisIds(getCarePlanTaskId());
            if (getLinkedDiagnosisIds() != null && !getLinkedDiagnosisIds().isEmpty()) {
                diagnosisIds.addAll(getLinkedDiagnosisIds());
            }
            _carePlanTextBlockManager.refreshTextBlocks(diagnosisIds.toArray(new UUID[diagnosisIds.size()]));
        }

        // Adds a text block group named after the selected care service, built from that service's
        // description.
        if (_careServiceLookup != null) {
            CareService careService = CareServiceData.getInstance().getCareService(_careServiceLookup.getValue());
            if (careService != null) {
                List<TextBlockItem> textBlockItems = CarePlanEditTextBlockManager.getTextBlockItemsFromCareServiceDescription(careService.getDescription());
                _descriptionEdit.addTextBlockGroup(careService.getName(), textBlockItems);
            }
        }
    }

    private void setReadonlyOnNameControl(UUID selectedCareServiceId) {
        if (_nameEdit != null) {
            // The name is editable only when the task is visible and either the type is
            // `NURSING_HOME` or the selected service is a custom one. For example, a visible task
            // of type `NONE` with a standard service gives a read-only name.
            boolean readonly = !(
                    !isCarePlanTaskHidden() && (
                            getCareServiceType() == CareServiceType.NURSING_HOME ||
                                    CareServiceData.getInstance().isCustomService(selectedCareServiceId)
                    )
            );

            _nameEdit.setReadonly(readonly);
        }
    }

    private void setVisibilityOnProviderControl() {
        if (_providerEdit != null) {
            // The provider field is hidden while `DisabilityPension` is selected in it.
            int visibility = CarePlanTask.RaiServiceProviderType.DisabilityPension == _providerEdit.<CarePlanTask.RaiServiceProviderType>getValueOfSelectedItem() ?
                    View.GONE :
                    View.VISIBLE;

            _providerEdit.setVisibility(visibility);
        }
    }

    @Override
    protected boolean onAction() {
        try {
            if (validate()) {
                // Saving needs a confirmed lock on the client's care plan. Without one the user
                // sees a toast and nothing is written.
                UUID lockId = LockData.getInstance().getLockId("CarePlan", getClientId());

                if (LockData.getInstance().isLockConfirmed(lockId)) {
                    if (getCarePlanTaskId() == null) {
                        CarePlanTask taskToSave;
                        // Continue-and-modify saves the copy prepared in `onCreate` and passes the
                        // ancestor along. A plain create builds a fresh task from the selected
                        // care service.
                        if (isContinueAndModify()) {
                            taskToSave = _carePlanTask;
                        } else {
                            CareService service = CareServiceData.getInstance().getCareService(_careServiceLookup.getValue());
                            taskToSave = CarePlanTask.create(getClientId(), service);
                        }

                        // The id is stored before saving, so `getCarePlanTaskId` treats the task
                        // as existing from now on.
                        _carePlanTaskId = taskToSave.getCarePlanTaskId();
                        copyValues(taskToSave);
                        CarePlanData.getInstance().createCarePlanTask(taskToSave, _ancestor, lockId);
                    } else {
                        // An update reloads the task from `CarePlanData` instead of using the
                        // cached `_carePlanTask`, then writes the form values into it.
                        CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(getCarePlanTaskId());
                        copyValues(carePlanTask);
                        CarePlanData.getInstance().updateCarePlanTask(carePlanTask, lockId);
                    }

                    return true;
                } else {
                    Toast.makeText(getActivity(), R.string.LabelLockRequired, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Any failure is handed to `handleException` and the dialog reports that it did not
            // save.
            handleException(ex);
        }

        return false;
    }

    /**
     * False when there is no task, as for a new one.
     */
    private boolean isCarePlanTaskHidden() {
        return getCarePlanTask() != null && getCarePlanTask().isHidden();
    }

    /**
     * Builds a plain notice in place of the form. No form widgets are created, so every field
     * reference stays null.
     */
    private static ScrollView getCarePlanTaskHiddenView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        int mediumSpace = ViewFactory.getMediumSpace();

        TextView textView = new TextView(context);
        textView.setPadding(mediumSpace, mediumSpace, mediumSpace, mediumSpace);
        textView.setText(R.string.LabelCarePlanTaskIsHidden);

        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView;

        if (isCarePlanTaskHidden()) {
            contentView = getCarePlanTaskHiddenView(getContext());
        } else {
            // The base class builds the form. The fields are then found by the tag that matches
            // their element name.
            contentView = super.onCreateContentView(inflater, container, savedInstanceState);

            // Text length limits: 60 characters for provider and schedule info, 1000 for the
            // comment.
            setInputFilter(contentView, "ProviderInfo", new TextLengthInputFilter(60));
            setInputFilter(contentView, "Comment", new TextLengthInputFilter(1000));
            setInputFilter(contentView, "ScheduleInfo", new TextLengthInputFilter(60));

            View descriptionView = contentView.findViewWithTag("Description");
            if (descriptionView instanceof EditTextBlock) {
                _descriptionEdit = (EditTextBlock) descriptionView;
                // The description allows up to 2000 characters; the adjustment reason text allows
                // 200.
                _descriptionEdit.setFilter(new TextLengthInputFilter(2000));
            }

            View adjustmentReasonEdit = contentView.findViewWithTag("DurationAdjustmentReason");
            if (adjustmentReasonEdit instanceof EditTextBlock) {
                _adjustmentReasonEdit = (EditTextBlock) adjustmentReasonEdit;
                _adjustmentReasonEdit.setFilter(new TextLengthInputFilter(200));
            }

            View nameControl = contentView.findViewWithTag("Name");
            if (nameControl instanceof EditText) {
                _nameEdit = (EditText) nameControl;
                _nameEdit.setFilter(new TextLengthInputFilter(255));
            }

            View numberOfVisitsControl = contentView.findViewWithTag("NumberOfVisits");
            if (numberOfVisitsControl instanceof EditInteger) {
                _numberOfVisitsEdit = (EditInteger) numberOfVisitsControl;
                // The number of visits is limited to the range 1 to 99.
                _numberOfVisitsEdit.setFilter(new IntegerRangeInputFilter(1, 99));
            }

            View durationControl = contentView.findViewWithTag("PlannedDuration");
            if (durationControl instanceof EditInteger) {
                _durationEdit = (EditInteger) durationControl;
                // The planned duration is limited to the range 1 to 4275.
                _durationEdit.setFilter(new IntegerRangeInputFilter(1, 4275));
            }

            View frequencyControl = contentView.findViewWithTag("RaiFrequency");
            if (frequencyControl instanceof EditEnumeration) {
                _frequencyEdit = (EditEnumeration) frequencyControl;
                // Choosing a frequency re-applies the visit count rule in `refreshNumberOfVisits`.
                _frequencyEdit.setOnItemClickListener(_raiFrequencySelected);
            }

            View klv7Control = contentView.findViewWithTag("RaiKlv7");
            if (klv7Control instanceof EditEnumeration) {
                _klv7Edit = (EditEnumeration) klv7Control;
            }

            View minQualificationControl = contentView.findViewWithTag("RaiMinQualification");
            if (minQualificationControl instanceof EditEnumeration) {
                _minQualificationEdit = (EditEnumeration) minQualificationControl;
            }

            View serviceProviderControl = contentView.findViewWithTag("RaiServiceProvider");
            if (serviceProviderControl instanceof EditEnumeration) {
                _providerEdit = (EditEnumeration) serviceProviderControl;
            }

            View trainingControl = contentView.findViewWithTag("RaiTraining");
            if (trainingControl instanceof EditEnumeration) {
                _trainingEdit = (EditEnumeration) trainingControl;
                // A change of training can reset the planned duration to the care service's
                // default.
                _trainingEdit.addValueChangedListener(_durationRelevantControlChangedListener);

                if (isContinueAndModify()) {
                    // The next change notification is suppressed, so the first value written into
                    // the training field does not reset the duration taken over from the ancestor.
                    _trainingEdit.preventNextValueChangedNotification();
                }
            }

            View validFromControl = contentView.findViewWithTag("ValidFrom");
            if (validFromControl instanceof EditDate) {
                ((EditDate) validFromControl).setShowTime(true);
            }

            View validThruControl = contentView.findViewWithTag("ValidThru");
            if (validThruControl instanceof EditDate) {
                EditDate editDate = (EditDate) validThruControl;
                editDate.setRequired(false);
                editDate.setShowTime(true);
                // `ValidThru` is optional. An empty value is shown as unlimited.
                editDate.setNullDisplayText(getString(R.string.LabelUnlimited));
            }

            View closeDateTimeControl = contentView.findViewWithTag("CloseDateTime");
            if (closeDateTimeControl instanceof EditDate) {
                EditDate editDate = (EditDate) closeDateTimeControl;
                editDate.setRequired(false);
                editDate.setShowTime(true);
                // `CloseDateTime` is optional and shows "-" when empty.
                editDate.setNullDisplayText("-");
            }

            View logPostIntervalControl = contentView.findViewWithTag("LogPostInterval");
            if (logPostIntervalControl instanceof EditInteger) {
                ((EditInteger) logPostIntervalControl).setFilter(new IntegerRangeInputFilter(0, 99));
            }
        }

        return contentView;
    }

    @Override
    protected boolean validate() {
        // Each check below only clears `valid` and leaves the other checks running, so every
        // invalid field gets its error shown at once.
        boolean valid = super.validate();

        if (_careServiceLookup != null) {
            if (_careServiceLookup.getValue() == null) {
                _careServiceLookup.setError(getString(R.string.ErrorCareServiceRequired));
                valid = false;
            }
        }

        if (_frequencyEdit != null) {
            if (_frequencyEdit.getValueOfSelectedItem() == null) {
                _frequencyEdit.setError(getString(R.string.ErrorEntryRequired));
                valid = false;
            }
        }

        // Without a view, the duration reason check and the date range check are skipped.
        View rootView = getView();
        if (rootView == null) {
            return valid;
        }

        CarePlanTask.RaiKlv7Type selectedVal = CarePlanTask.RaiKlv7Type.None;
        if (_klv7Edit != null) {
            selectedVal = _klv7Edit.getValueOfSelectedItem();
        }

        // The duration reason check applies only when a KLV7 value other than `None` is selected.
        if (selectedVal != CarePlanTask.RaiKlv7Type.None) {
            if (PerigonMobileApplication.getInstance().isShipLicensed()) {
                // The non-short-circuit `&` runs the check, and shows its error, even when `valid`
                // is already false.
                valid = valid & validateShipDurationAdjustmentReason(rootView);
            } else {
                valid = valid & validateDurationAdjustmentReason(rootView);
            }
        }

        View validFromControl = rootView.findViewWithTag("ValidFrom");
        View validThruControl = rootView.findViewWithTag("ValidThru");

        if (validFromControl instanceof EditDate && validThruControl instanceof EditDate) {
            EditDate validFromEdit = (EditDate) validFromControl;
            EditDate validThruEdit = (EditDate) validThruControl;
            boolean includeNull = true;
            boolean includePresentDay = true;

            // The two flags let a null date count as an open end and let the present day count as
            // inside the range.
            if (!DateHelper.isDateRange(validFromEdit.getDate(), validThruEdit.getDate(), includeNull, includePresentDay)) {
                validFromEdit.setError(getString(R.string.ErrorInvalidDateRange));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * A reason is required only when none is selected and the entered duration exceeds the service
     * default. For example, a default of 20 and an entry of 30 fail with a message that includes
     * 20. The result is false even when the control is not a lookup and no error can be shown on
     * it.
     */
    private Boolean validateShipDurationAdjustmentReason(View rootView) {
        if (_shipDurationAdjustmentReasonIds == null || _shipDurationAdjustmentReasonIds.isEmpty()) {
            Integer defaultDuration = getDefaultDuration();
            if (defaultDuration != null) {
                if (_durationEdit.getIntegerValue() > defaultDuration) {
                    View adjustmentReasonControl = rootView.findViewWithTag("DurationAdjustmentReason");

                    if (adjustmentReasonControl instanceof EditLookup) {
                        EditLookup adjustmentReasonEdit = (EditLookup) adjustmentReasonControl;
                        adjustmentReasonEdit.setError(String.format(getString(R.string.ErrorDurationAdjustmentReasonRequired), defaultDuration));
                    }

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks only when the reason control is an `EditText`. An empty text fails when the duration
     * exceeds the default; any other control passes.
     */
    private Boolean validateDurationAdjustmentReason(View rootView) {
        View adjustmentReasonControl = rootView.findViewWithTag("DurationAdjustmentReason");

        if (adjustmentReasonControl instanceof EditText) {
            EditText adjustmentReasonEdit = (EditText) adjustmentReasonControl;

            if (adjustmentReasonEdit.getValue().length() == 0) {
                Integer defaultDuration = getDefaultDuration();
                if (defaultDuration != null) {
                    if (_durationEdit.getIntegerValue() > defaultDuration) {
                        adjustmentReasonEdit.setError(String.format(getString(R.string.ErrorDurationAdjustmentReasonRequired), defaultDuration));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns the training duration when training is Yes and the normal planned duration
     * otherwise. It returns null for a custom service, for a missing service or when either field
     * widget is missing, and a null result skips the duration reason checks.
     */
    private Integer getDefaultDuration() {
        CareService selectedService = CareServiceData.getInstance().getCareService(_careServiceLookup.getValue());

        if (selectedService != null && _durationEdit != null && _trainingEdit != null) {

            if (!CareServiceData.getInstance().isCustomService(selectedService.getCareServiceId())) {

                return _trainingEdit.getValueOfSelectedItem() == CarePlanTask.BooleanEnumType.Yes ?
                        selectedService.getTrainingPlannedDuration() :
                        selectedService.getPlannedDuration();
            }
        }

        return null;
    }

    /**
     * Read lazily from the arguments and then cached.
     */
    public UUID getCarePlanTaskId() {
        if (_carePlanTaskId == null) {
            _carePlanTaskId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_CARE_PLAN_TASK_ID");
        }

        return _carePlanTaskId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the toolbar title from the client, then fills the form from the existing task or
        // from the continue-and-modify copy.
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getClientId()));
            toolbar.setSubtitle(getString(R.string.LabelCarePlanTask));
        }
        if (getCarePlanTask() != null) {
            setValues(getCarePlanTask());
        }
        // A search dialog restored after recreation has no interaction listener, so it is attached
        // again here.
        Fragment adjustmentReasonFragment = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
        if (adjustmentReasonFragment instanceof ListSearchDialogFragment) {
            ((ListSearchDialogFragment) adjustmentReasonFragment).setInteractionListener(_shipAdjustmentReasonSearchInteractionListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<ParcelUuid> shipDurationAdjustmentReasonIdParcels = null;

        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SHIP_ADJUSTMENT_REASON_IDS)) {
            shipDurationAdjustmentReasonIdParcels = savedInstanceState.getParcelableArrayList(ARG_SHIP_ADJUSTMENT_REASON_IDS);
        }

        if (shipDurationAdjustmentReasonIdParcels != null) {
            _shipDurationAdjustmentReasonIds = new ArrayList<>();
            for (ParcelUuid uuid : shipDurationAdjustmentReasonIdParcels) {
                _shipDurationAdjustmentReasonIds.add(uuid.getUuid());
            }
        }

        _careServiceSearchDialogTag = savedInstanceState != null && savedInstanceState.containsKey(ARG_CARE_SERVICE_SEARCH_DIALOG) ?
                savedInstanceState.getString(ARG_CARE_SERVICE_SEARCH_DIALOG) :
                UUID.randomUUID().toString();

        _shipAdjustmentReasonSearchDialogTag.restore(savedInstanceState);

        // Continue-and-modify mode loads the ancestor and prepares a new task from it. Its start
        // date is the form's `ValidFrom` default, or the current minute when the form gives none.
        if (getArguments() != null && getArguments().containsKey(ARGS_CARE_PLAN_TASK_ID_CONTINUE_MODIFIED)) {
            UUID ancestorCarePlanTaskId = IntentUtilities.getUUIDExtra(getArguments(), ARGS_CARE_PLAN_TASK_ID_CONTINUE_MODIFIED);
            _ancestor = CarePlanData.getInstance().getCarePlanTask(ancestorCarePlanTaskId);

            Date validFrom = FormDefinitionData.getInstance().getFormDefinitionElementDefaultValue(getForm(), "ValidFrom", DateHelper.getNowMinute());
            _carePlanTask = CarePlanTask.createCarePlanTaskForContinueAndModify(_ancestor, validFrom);
        }
    }

    /**
     * @see EntityFormActionDialogFragment#onCreateFormElementView(View, FormDefinitionElement, Context, int)
     */
    @Override
    public View onCreateFormElementView(View parentView, FormDefinitionElement formDefinitionElement, Context context, int newControlId) {
        if ("CareServiceId".equals(formDefinitionElement.getElementName())) {
            _careServiceLookup = new EditLookup(context);
            _careServiceLookup.setId(newControlId);
            // The care service can only be chosen for a task that has no id yet, which includes
            // continue-and-modify mode.
            _careServiceLookup.setReadonly(getCarePlanTaskId() != null);
            _careServiceLookup.setInteractionListener(_careServiceLookupInteractionListener);
            _careServiceLookup.registerListener(_careServiceLookupListener);
            return _careServiceLookup;
        }

        // These elements get no widget.
        if ("MinMeasurements".equals(formDefinitionElement.getElementName())
                || "FormDefinitionId".equals(formDefinitionElement.getElementName())) {
            return null;
        }

        if ("Description".equals(formDefinitionElement.getElementName())) {
            // Wraps the description field in the text block widget, offering the "TaskGroup"
            // groups.
            parentView = _carePlanTextBlockManager.createAndRegisterDefaultWidget(parentView, context, this.getChildFragmentManager(), formDefinitionElement, "TaskGroup");
        }

        // Under the ship licence the adjustment reason becomes a multi-line lookup filled from a
        // multi-select search dialog instead of free text.
        if ("DurationAdjustmentReason".equals(formDefinitionElement.getElementName()) && PerigonMobileApplication.getInstance().isShipLicensed()) {
            if (PerigonMobileApplication.getInstance().isShipLicensed()) {
                _shipAdjustmentReasonLookup = new EditLookup(context);
                _shipAdjustmentReasonLookup.setId(newControlId);
                _shipAdjustmentReasonLookup.setInteractionListener(_shipAdjustmentReasonLookupInteractionListener);
                _shipAdjustmentReasonLookup.setMultiline(true);
                parentView = _shipAdjustmentReasonLookup;
            } else {
                parentView = _carePlanTextBlockManager.createAndRegisterDefaultWidget(parentView, context, this.getChildFragmentManager(), formDefinitionElement, "CauseGroup", "RiskGroup", "SymptomGroup", "RiskPopulationGroup", "AssociatedConditionGroup");
            }
        }

        return parentView;
    }

    @Override
    public void onResume() {
        // The text block groups, the name lock and the provider visibility are recomputed on every
        // resume. A hidden task has no form widgets, so its text block refresh is skipped.
        super.onResume();

        if (!isCarePlanTaskHidden()) {
            refreshTextBlocks();
        }

        // `tryGet` yields null when there is no care service lookup, and the name lock is then
        // left as it is.
        UUID selectedCareServiceId = ObjectUtils.tryGet(_careServiceLookup, EditLookup::getValue);
        if (selectedCareServiceId != null) {
            setReadonlyOnNameControl(selectedCareServiceId);
        }
        setVisibilityOnProviderControl();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Always stores a list of reason ids, empty when none were set, next to both dialog tags.
        super.onSaveInstanceState(outState);
        outState.putString(ARG_CARE_SERVICE_SEARCH_DIALOG, _careServiceSearchDialogTag);

        ArrayList<ParcelUuid> result = new ArrayList<>();
        if (_shipDurationAdjustmentReasonIds != null) {
            for (UUID id : _shipDurationAdjustmentReasonIds) {
                result.add(new ParcelUuid(id));
            }
        }
        outState.putParcelableArrayList(ARG_SHIP_ADJUSTMENT_REASON_IDS, result);
        _shipAdjustmentReasonSearchDialogTag.save(outState);
    }

    // region EventListener

    @Override
    public void onStart() {
        // A care service search dialog restored after recreation gets its dismiss listener
        // attached again.
        super.onStart();

        Fragment f = getChildFragmentManager().findFragmentByTag(_careServiceSearchDialogTag);
        if (f instanceof CareServiceSearchFragment) {
            ((CareServiceSearchFragment) f).setOnDismissListener(_careServiceSearchDismissListener);
        }
    }

    /**
     * On confirmation, takes the first element the selection's iterator returns as the care
     * service. A cancelled or empty selection leaves the lookup unchanged.
     */
    private final BaseDialogFragment.OnDismissListener _careServiceSearchDismissListener = cancelled -> {
        if (!cancelled) {
            Fragment f = getChildFragmentManager().findFragmentByTag(_careServiceSearchDialogTag);
            if (f instanceof CareServiceSearchFragment) {
                CareServiceSearchFragment careServiceSearchFragment = (CareServiceSearchFragment) f;
                if (!careServiceSearchFragment.getSelection().isEmpty()) {
                    _careServiceLookup.setValue(careServiceSearchFragment.getSelection().iterator().next());
                }
            }
        }
    };

    /**
     * Feeds the adjustment reason search dialog and takes over its selection when it is dismissed.
     */
    private final ListSearchDialogFragment.InteractionListener _shipAdjustmentReasonSearchInteractionListener = new ListSearchDialogFragment.InteractionListener() {

        @Override
        public List<Pair<UUID, String>> getItems(String filter) {
            return getShipDurationAdjustmentReasonItems(filter);
        }

        @Override
        public void onDismiss(boolean cancelled) {
            if (!cancelled) {
                Fragment f = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
                if (f instanceof SearchDialogFragment) {
                    SearchDialogFragment shipAdjustmentReasonSearchFragment = (SearchDialogFragment) f;

                    // Copies the whole multi-selection. The random UUID only gives the lookup a
                    // non-null value, because its display text is computed from the ids, not from
                    // this value.
                    _shipDurationAdjustmentReasonIds = new ArrayList<>(shipAdjustmentReasonSearchFragment.getSelection());
                    _shipAdjustmentReasonLookup.setValue(UUID.randomUUID());
                }
            }
        }

        @Override
        public BaseDialogFragment showItemDialog(UUID id) {
            // No detail dialog is offered for single items.
            return null;
        }

        private List<Pair<UUID, String>> getShipDurationAdjustmentReasonItems(String filter) {
            // The current reasons are marked as selected in the dialog whenever it asks for items.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
            if (fragment instanceof ListSearchDialogFragment) {
                ListSearchDialogFragment listSearchDialogFragment = (ListSearchDialogFragment) fragment;
                if (_shipDurationAdjustmentReasonIds != null) {
                    Set<UUID> result = Collections.unmodifiableSet(new HashSet<>(_shipDurationAdjustmentReasonIds));
                    listSearchDialogFragment.setSelection(result);
                }
            }

            // The offered reasons depend on the selected KLV7 value, and on the filter text typed
            // into the dialog.
            CarePlanTask.RaiKlv7Type raiKlv7Type = CarePlanTask.RaiKlv7Type.None;
            if (_klv7Edit != null) {
                raiKlv7Type = _klv7Edit.getValueOfSelectedItem();
            }

            List<ShipCareDescription> shipCareDescriptions = PerigonMobileApplication.getInstance().getShipCareDescriptionData().getShipCareDescriptions(filter, raiKlv7Type);

            List<Pair<UUID, String>> result = new ArrayList<>();
            CollectionT.parseAndFill(shipCareDescriptions, result, p -> Pair.create(p.getShipCareDescriptionId(), p.getText()));
            // Items are sorted by display text using plain string order.
            result.sort(Comparator.comparing(p -> p.second));
            return result;
        }
    };

    private final EditLookup.EditLookupInteractionListener _careServiceLookupInteractionListener = new EditLookup.EditLookupInteractionListener() {

        @Override
        public String onGetDisplayText(EditLookup editLookup, UUID id) {
            // Shown as "number, name", or "-" when the id matches no care service.
            CareService selectedService = CareServiceData.getInstance().getCareService(id);

            if (selectedService == null) {
                return "-";
            }

            return String.format(Locale.getDefault(), "%s, %s", selectedService.getShownNumber(), selectedService.getName());
        }

        @Override
        public void onSearch(EditLookup editLookup) {
            // Opens the search for the current care service type and client under the stored tag,
            // so `onStart` can find it again.
            CareServiceSearchFragment f = CareServiceSearchFragment.newInstance(getCareServiceType(), getClientId());
            f.setOnDismissListener(_careServiceSearchDismissListener);
            f.show(getChildFragmentManager(), _careServiceSearchDialogTag);
        }
    };

    private final EditLookup.EditLookupInteractionListener _shipAdjustmentReasonLookupInteractionListener = new EditLookup.EditLookupInteractionListener() {

        @Override
        public String onGetDisplayText(EditLookup editLookup, UUID id) {
            return getDisplayTextFromShipCareDescriptions();
        }

        @Override
        public void onSearch(EditLookup editLookup) {
            Fragment existingFragment = getChildFragmentManager().findFragmentByTag(_shipAdjustmentReasonSearchDialogTag.getTag());
            // Opens the dialog only when none with this tag exists, so repeated taps do not stack
            // dialogs.
            if (existingFragment == null) {
                ListSearchDialogFragment f = ListSearchDialogFragment.newInstance(ListSearchDialogFragment.class, true, null);
                f.setInteractionListener(_shipAdjustmentReasonSearchInteractionListener);
                f.show(getChildFragmentManager(), _shipAdjustmentReasonSearchDialogTag.getTag());
            }
        }
    };

    private final AdapterView.OnItemClickListener _raiFrequencySelected = (adapterView, view, i, l) -> refreshNumberOfVisits();

    /**
     * Field values are overwritten only while the fragment is resumed, so a notification during
     * setup does not replace values loaded into the form.
     */
    private final EditLookup.EditLookupListener _careServiceLookupListener = editLookup -> {
        if (isResumed()) {
            CareService selectedService = CareServiceData.getInstance().getCareService(editLookup.getValue());

            if (selectedService == null) {
                // With no service selected, each field goes back to its form definition default.
                trySetFormDefDefault(_nameEdit);
                trySetFormDefDefault(_providerEdit);
                trySetFormDefDefault(_trainingEdit);
                trySetFormDefDefault(_numberOfVisitsEdit);
                trySetFormDefDefault(_frequencyEdit);
                trySetFormDefDefault(_durationEdit);
                trySetFormDefDefault(_adjustmentReasonEdit);
                trySetFormDefDefault(_minQualificationEdit);
                trySetFormDefDefault(_klv7Edit);
                trySetFormDefDefault(_descriptionEdit);

            } else {
                if (_nameEdit != null) {
                    // A custom service leaves the name empty for the user to enter; any other
                    // service supplies its own name.
                    _nameEdit.setText(CareServiceData.getInstance().isCustomService(selectedService.getCareServiceId()) ? "" : selectedService.getName());
                }

                if (_providerEdit != null) {
                    _providerEdit.setValue(selectedService.getProvider());
                }

                if (_trainingEdit != null) {
                    // Training starts as No, so the duration below is the normal planned duration.
                    _trainingEdit.setValue(CarePlanTask.BooleanEnumType.No);
                }

                if (_numberOfVisitsEdit != null) {
                    // A `NonRecurring` frequency always gives one visit; otherwise the service's
                    // amount is used.
                    _numberOfVisitsEdit.setIntegerValue(selectedService.getFrequency() == CarePlanTask.RaiFrequencyType.NonRecurring ? Integer.valueOf(1) : selectedService.getAmount());
                }

                if (_frequencyEdit != null) {
                    if (selectedService.getFrequency() == null) {
                        _frequencyEdit.clearSelectedItem();
                    } else {
                        _frequencyEdit.setValue(selectedService.getFrequency());
                    }

                    // Runs after the frequency is set, so the visit count lock matches the new
                    // frequency.
                    refreshNumberOfVisits();
                }

                if (_durationEdit != null) {
                    _durationEdit.setIntegerValue(selectedService.getPlannedDuration());
                }

                if (_adjustmentReasonEdit != null) {
                    _adjustmentReasonEdit.setText("");
                }

                if (_minQualificationEdit != null) {
                    _minQualificationEdit.setValue(selectedService.getMinQualification());
                }

                if (_klv7Edit != null) {
                    _klv7Edit.setValue(selectedService.getKlv7());
                }

                if (_descriptionEdit != null) {
                    // The description is left empty for a `DisabilityPension` provider.
                    _descriptionEdit.setText(selectedService.getProvider() != CarePlanTask.RaiServiceProviderType.DisabilityPension
                            ? selectedService.getDescription()
                            : "");
                }
            }
        }

        // The name lock, the provider visibility and the text block groups follow the lookup even
        // when the fragment is not resumed.
        setReadonlyOnNameControl(editLookup.getValue());
        setVisibilityOnProviderControl();

        refreshTextBlocks();
    };

    private final EditBase.OnValueChangedListener _durationRelevantControlChangedListener = new EditBase.OnValueChangedListener() {
        // Last training value seen. It stays null until the first notification.
        private CarePlanTask.BooleanEnumType _previousValue;

        @Override
        public void onValueChanged(EditBase editText, Object value) {
            if (getView() != null) {
                if (_durationEdit != null && _careServiceLookup != null && _trainingEdit != null) {
                    // The first notification only records the value. The duration changes only
                    // when training really changes, for example from No to Yes with planned 30 and
                    // training 45 the duration becomes 45.
                    boolean hasChanged = _previousValue != null && _previousValue != _trainingEdit.getValueOfSelectedItem();

                    if (hasChanged) {
                        CareService selectedCareService = CareServiceData.getInstance().getCareService(_careServiceLookup.getValue());

                        // Custom services keep the duration the user entered.
                        if (selectedCareService != null && !CareServiceData.getInstance().isCustomService(selectedCareService.getCareServiceId())) {
                            _durationEdit.setIntegerValue(_trainingEdit.getValueOfSelectedItem() == CarePlanTask.BooleanEnumType.Yes ?
                                    selectedCareService.getTrainingPlannedDuration() :
                                    selectedCareService.getPlannedDuration());
                        }
                    }
                }
            }

            // Recorded after every notification, including those that occur while there is no
            // view.
            _previousValue = _trainingEdit != null ? _trainingEdit.<CarePlanTask.BooleanEnumType>getValueOfSelectedItem() : null;
        }
    };

    @Override
    public void setValues(CarePlanTask entity) {
        // The base class fills the plain fields. The care service lookup and the reason ids are
        // set separately here.
        super.setValues(entity);

        if (_careServiceLookup != null) {
            _careServiceLookup.setValue(entity == null ? null : entity.getCareServiceId());
        }
        // The reason ids are taken from the entity only when the ship reason lookup exists. The
        // random UUID just marks the lookup as filled so it shows the joined texts.
        if (_shipAdjustmentReasonLookup != null && entity != null) {
            _shipDurationAdjustmentReasonIds = entity.getShipDurationAdjustmentReason();
            _shipAdjustmentReasonLookup.setValue(UUID.randomUUID());
        }

    }

    // endregion

    @Override
    protected String getForm() {
        // The form definition name the fields are built from, which `onCreate` also uses to look
        // up the `ValidFrom` default.
        return "Root.CaragonForms.CarePlanTaskDialog";
    }
}
