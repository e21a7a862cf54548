/*
 * Runs a dialog that creates, edits or invalidates one progress report for a client. The two
 * newInstance factories put everything into the argument bundle, and onCreate looks up any
 * existing report and records field locks and the spinner listener to use. onCreateFormElementView
 * then builds or wraps the form views, and onCreateContentView fills in their initial values.
 * onResume starts a care plan load when the user may read care plans or wound records; its
 * onLoaded callback, or onResume directly, fills the group, diagnosis and care plan task spinners,
 * whose changes go to the chosen listener. onAction validates and saves, and invokeDismiss posts a
 * fragment result when a request key was given.
 */
package ch.root.perigonmobile.care.progressreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.EntityFormActionDialogFragment;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.ProgressReport.PatientConditionChangeType;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.data.type.PlannedTimeId;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.data.type.ProgressReportId;
import ch.root.perigonmobile.data.type.VerifiedDiagnosisId;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditContainer;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.util.Date;
import java.util.UUID;

/**
 * Typed on the entity ProgressReport class for the form, but the working copy in _progressReport
 * is this package's own ProgressReport type; as a DataListener it reacts only to CarePlanData
 * callbacks whose token matches _carePlanLoadToken.
 */
public class ProgressReportEditFragment extends EntityFormActionDialogFragment<ch.root.perigonmobile.data.entity.ProgressReport> implements DataListener {

	/**
	 * Serializable ProgressReportStatusUpdateParameter; when it holds both a care plan task id and
	 * a planned time id and no report exists yet, the fragment runs in execution status mode.
	 */
	public static final String ARG_EXECUTION_STATUS_UPDATE = "ProgressReportEditFragment::executionStatusUpdate";
	/**
	 * Read in onCreate with a default of false, so a missing flag locks both the group and the
	 * verified diagnosis.
	 */
	private static final String ARG_CAN_CHANGE_DIAGNOSIS = "ProgressReportEditFragment::canChangeDiagnosis";
	/**
	 * Only the second factory sets this, and only to true; a missing key means normal editing.
	 */
	private static final String ARG_INVALIDATE = "ProgressReportEditFragment::invalidate";
	/**
	 * Optional key under which invokeDismiss posts a ProgressReportInputResult to the parent
	 * fragment manager.
	 */
	private static final String ARG_REQUEST_KEY = "ProgressReportEditFragment::requestKey";
	/**
	 * Read with a default of true; when false, validateText rejects text that still equals the
	 * prefilled default after trimming.
	 */
	private static final String ARG_PROGRESS_REPORT_CAN_SAVE_DEFAULT_TEXT = "ProgressReportEditFragment::canSaveDefaultText";
	private static final String LOG_COULD_NOT_SET_VALUE_ON_NULL_VIEW = "Could not set value: %s on view: null.";
	/**
	 * Saved-state keys for the three spinner selections; the default getters check them before the
	 * report or the arguments, so a recreated fragment keeps what the user picked.
	 */
	private static final String STATE_SELECTED_GROUP_ID = "groupId";
	private static final String STATE_SELECTED_DIAGNOSIS_ID = "diagnosisId";
	private static final String STATE_SELECTED_CARE_PLAN_TASK_ID = "carePlanTaskId";

	private EditText _textView;
	private EditBoolean _isProtectedView;
	private EditBoolean _important;
	private EditText _invalidationReasonView;
	private EditEnumeration _conditionChangeView;
	/**
	 * Created lazily by getSpinnerRefresher for the current customer id; the diagnosis and task
	 * initializers use the field directly, which works because creating those views already went
	 * through getSpinnerRefresher.
	 */
	private ProgressReportSpinnerRefresher _spinnerRefresher;

	private EditUUIDEnumeration _progressReportGroupSelectionView;
	private ProgressBar _progressReportGroupLoadIndicatorView;

	private EditUUIDEnumeration _verifiedDiagnosisSelectionView;
	private ProgressBar _verifiedDiagnosisLoadIndicatorView;

	private EditUUIDEnumeration _carePlanTaskSelectionView;
	private ProgressBar _carePlanTaskLoadIndicatorView;

	/**
	 * Report loaded from the repository in onCreate; null while creating until the first save
	 * assigns the newly added report, and most getters prefer it over the arguments.
	 */
	private ProgressReport _progressReport;
	/**
	 * Gathers locks from the arguments and from disabled form fields, and answers the read-only
	 * questions asked when each view is created.
	 */
	private final ProgressReportEditStateProvider _editStateProvider = new ProgressReportEditStateProvider(new PermissionInfoProvider(PerigonMobileApplication.getInstance()));
	/**
	 * Set in onResume to the client uuid string; DataListener callbacks carrying any other token
	 * are ignored.
	 */
	private String _carePlanLoadToken;
	/**
	 * Kept as fields so that the same listener instances added in the initializers can be removed
	 * again in onPause.
	 */
	private final EditBase.OnValueChangedListener _progressReportGroupChangedListener = this::onProgressReportGroupSelectionChanged;
	private final EditBase.OnValueChangedListener _verifiedDiagnosisChangedListener = this::onVerifiedDiagnosisSelectionChanged;
	private final EditBase.OnValueChangedListener _carePlanTaskChangedListener = this::onCarePlanTaskSelectionChanged;
	private EditContainer _progressReportGroupContainerView;
	private EditContainer _verifiedDiagnosisContainerView;
	private EditContainer _carePlanTaskContainerView;
	/**
	 * Bundle passed to onCreate, kept so the default getters can restore selections after
	 * recreation; null on a first start.
	 */
	private Bundle _savedInstanceState;
	/**
	 * Chosen in onCreate between the execution status and the default variant; every spinner
	 * change is forwarded to it together with this fragment.
	 */
	private IProgressReportSpinnerSelectionChangedListener _spinnerListener;

	/**
	 * Creates a fragment to edit an existing Progress Report or apply defaults for a new Progress Report.
	 *
	 * @param inputRequest the values for the progress report that will be edited/created
	 * @return {@link ProgressReportEditFragment}
	 */
	public static ProgressReportEditFragment newInstance(@NotNull ProgressReportInputRequest inputRequest) {
		var fragment = new ProgressReportEditFragment();

		var arguments = new Bundle();
		// The customer id is always stored; getCustomerId falls back to it while no report is
		// loaded.
		arguments.putSerializable("ch.root.perigonmobile.CUSTOMER_ID", ClientId.fromUuid(inputRequest.getClientId()));
		ObjectUtils.tryInvoke(inputRequest.getVerifiedDiagnosisId(),
				diagnosisId -> arguments.putSerializable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", VerifiedDiagnosisId.fromUuid(diagnosisId)));
		// The diagnosis stays changeable only when the request brings none; for example, a request
		// with a diagnosis id stores false, and onCreate then locks group and diagnosis.
		arguments.putBoolean(ARG_CAN_CHANGE_DIAGNOSIS, inputRequest.getVerifiedDiagnosisId() == null);
		ObjectUtils.tryInvoke(inputRequest.getProgressReportId(),
				progressReportUuid -> arguments.putSerializable("ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID",
						ProgressReportId.fromUuid(progressReportUuid)));
		// Stored even when null; getProgressReportTextDefault then falls back to the report text
		// or an empty string.
		arguments.putString("ch.root.perigonmobile.TEXT", inputRequest.getDefaultText());
		arguments.putBoolean(ARG_PROGRESS_REPORT_CAN_SAVE_DEFAULT_TEXT, inputRequest.getCanSaveDefaultText());
		arguments.putSerializable(ARG_EXECUTION_STATUS_UPDATE, inputRequest.getStatusUpdate());
		// The request key is stored only when present, so without one invokeDismiss posts no
		// result.
		ObjectUtils.tryInvoke(inputRequest.getRequestKey(), requestKey -> arguments.putString(ARG_REQUEST_KEY, requestKey));

		fragment.setArguments(arguments);

		return fragment;
	}

	/**
	 * Creates a fragment to create a new progress report with the given diagnosis or invalidates an existing progress report if {@paramref invalidate} is true.
	 *
	 * @return {@link ProgressReportEditFragment}
	 */
	public static ProgressReportEditFragment newInstance(UUID progressReportId, boolean invalidate, boolean canChangeDiagnose) {
		var fragment = new ProgressReportEditFragment();

		var arguments = new Bundle();
		// This factory stores no customer id, so getCustomerId relies on the repository finding
		// the report for this id.
		if (progressReportId != null) {
			arguments.putSerializable("ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID", ProgressReportId.fromUuid(progressReportId));
		}

		if (invalidate) {
			arguments.putBoolean(ARG_INVALIDATE, true);
		}
		arguments.putBoolean(ARG_CAN_CHANGE_DIAGNOSIS, canChangeDiagnose);

		fragment.setArguments(arguments);

		return fragment;
	}

	/**
	 * Before a report is loaded the decision comes from the arguments, and afterwards from the
	 * report itself; both the task id and the planned time id must be present in either case.
	 */
	private boolean isExecutionStatusMode() {
		if (_progressReport == null) {
			ProgressReportStatusUpdateParameter parameter = getExecutionStatusUpdateFromArguments();
			return parameter != null && parameter.carePlanTaskId != null && parameter.plannedTimeId != null;
		}

		return _progressReport.getCarePlanTaskId() != null && _progressReport.getPlannedTimeId() != null;
	}

	/**
	 * Called after a successful save so the text view no longer shows the saved text.
	 */
	private void clearUserInput() {
		if (_textView != null) {
			_textView.setText(null);
		}
	}

	private ClientId getCustomerId() {
		return _progressReport != null
				? _progressReport.getClientId()
				: BundleUtils.getSerializable(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID", ClientId.class);
	}

	public ProgressReportId getProgressReportId() {
		return _progressReport != null
				? _progressReport.getProgressReportId()
				: BundleUtils.getSerializable(getArguments(), "ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID", ProgressReportId.class);
	}

	private boolean canSaveDefaultText() {
		return BundleUtils.getBoolean(getArguments(), ARG_PROGRESS_REPORT_CAN_SAVE_DEFAULT_TEXT, true);
	}

	@Nullable
	private ProgressReportStatusUpdateParameter getExecutionStatusUpdateFromArguments() {
		return (ProgressReportStatusUpdateParameter) requireArguments().getSerializable(ARG_EXECUTION_STATUS_UPDATE);
	}

	@Nullable
	private ProgressReportStatusUpdateParameter getExecutionStatusUpdate() {
		// Arguments win; otherwise a parameter is rebuilt from an existing report that has both a
		// task and a planned time, so editing such a report later still yields its status update.
		ProgressReportStatusUpdateParameter parameter = getExecutionStatusUpdateFromArguments();
		if (parameter != null)
			return parameter;

		if (_progressReport != null && _progressReport.getCarePlanTaskId() != null && _progressReport.getPlannedTimeId() != null)
			return new ProgressReportStatusUpdateParameter(_progressReport.getCarePlanTaskId().asUuid(),
					_progressReport.getPlannedTimeId().asUuid(), _progressReport.getCarePlanTaskExecutionStatus());

		return null;
	}

	private String getProgressReportText() {
		String text;
		// Falls back to an empty string and logs when the text view was never created.
		if (_textView == null) {
			text = "";
			LogT.w(ProgressReportEditFragment.class.getCanonicalName() + "#getProgressReportText()", "Could not get text value from view: null.");
		} else {
			text = _textView.getValue();
		}
		return text;
	}

	private boolean isCareSystemGroupOrCarePlanSystemType(ProgressReportGroupId groupId) {
		// A group unknown to ProgressReportData counts as neither kind and yields false.
		return ObjectUtils.tryGet(ProgressReportData.getInstance().findProgressReportGroup(groupId.asUuid()),
				progressReportGroup -> progressReportGroup.isCareSystemGroup() || progressReportGroup.isCarePlanSystemType(), false);
	}

	private VerifiedDiagnosisId getDefaultVerifiedDiagnosisId() {
		// Priority is saved state, then the loaded report, then the diagnosis argument.
		if (_savedInstanceState != null && _savedInstanceState.containsKey(STATE_SELECTED_DIAGNOSIS_ID))
			return (VerifiedDiagnosisId) _savedInstanceState.getSerializable(STATE_SELECTED_DIAGNOSIS_ID);

		return _progressReport != null
				? _progressReport.getVerifiedDiagnosisId()
				: getVerifiedDiagnosisIdArgument();
	}

	private VerifiedDiagnosisId getVerifiedDiagnosisId() {
		// Without a diagnosis view, the default diagnosis is kept only for care system or care
		// plan system groups and is null otherwise; with the view, the selected uuid is wrapped,
		// giving null when nothing is selected. This calls getProgressReportGroupId, which in turn
		// only uses the default getter while this view is null, so there is no loop.
		return _verifiedDiagnosisSelectionView == null
				? isCareSystemGroupOrCarePlanSystemType(getProgressReportGroupId())
				? getDefaultVerifiedDiagnosisId()
				: null
				: ObjectUtils.tryGet(_verifiedDiagnosisSelectionView.getValueOfSelectedItem(), VerifiedDiagnosisId::fromUuid);
	}

	private CarePlanTaskId getCarePlanTaskId() {
		// Same rule as for the diagnosis: the default task is used only without a task view and
		// only for care system or care plan system groups.
		return _carePlanTaskSelectionView == null
				? isCareSystemGroupOrCarePlanSystemType(getProgressReportGroupId())
				? getDefaultCarePlanTaskId()
				: null
				: ObjectUtils.tryGet(_carePlanTaskSelectionView.getValueOfSelectedItem(), CarePlanTaskId::fromUuid);
	}

	private CarePlanTaskId getDefaultCarePlanTaskId() {
		// Priority is saved state, then the loaded report, then the care plan task id of the
		// execution status update.
		if (_savedInstanceState != null && _savedInstanceState.containsKey(STATE_SELECTED_CARE_PLAN_TASK_ID))
			return (CarePlanTaskId) _savedInstanceState.getSerializable(STATE_SELECTED_CARE_PLAN_TASK_ID);

		return _progressReport != null
				? _progressReport.getCarePlanTaskId()
				: ObjectUtils.tryGet(ObjectUtils.tryGet(getExecutionStatusUpdate(), e -> e.carePlanTaskId),
				CarePlanTaskId::fromUuid);
	}

	private VerifiedDiagnosisId getVerifiedDiagnosisIdArgument() {
		return BundleUtils.getSerializable(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", VerifiedDiagnosisId.class);
	}

	private boolean isInvalidationMode() {
		// True only when the second factory was called with invalidate set.
		return getArguments() != null && getArguments().getBoolean(ARG_INVALIDATE, false);
	}

	private ProgressReportSpinnerRefresher getSpinnerRefresher() {
		if (_spinnerRefresher == null)
			_spinnerRefresher = new ProgressReportSpinnerRefresher(getCustomerId());

		return _spinnerRefresher;
	}

	@Override
	protected boolean applyDefaults() {
		return _progressReport == null;
	}

	@Override
	protected Class<ch.root.perigonmobile.data.entity.ProgressReport> getEntityClass() {
		return ch.root.perigonmobile.data.entity.ProgressReport.class;
	}

	@Override
	protected String getForm() {
		return getLogPostForm();
	}

	@Override
	protected boolean onAction() {
		// Returns false for invalid input, after a toast, or when saving throws, after
		// handleException; returns true once the report is saved and the text cleared.
		try {
			if (!validateUserInput()) {
				Toast.makeText(getContext(), R.string.InfoCheckUserInput, Toast.LENGTH_LONG)
						.show();
				return false;
			}

			saveProgressReport(_progressReport);
			clearUserInput();

			return true;
		} catch (Exception e) {
			handleException(e);
			return false;
		}
	}

	private boolean validateUserInput() {
		// Every check runs even after an earlier failure, so all offending fields show their
		// errors at the same time.
		var isValid = true;

		if (_textView != null) {
			isValid &= !StringT.isNullOrWhiteSpace(getProgressReportText());

			_textView.setError(isValid ? null : getText(R.string.ErrorProgressReportEmpty));
		}

		// The condition change is required only while its view is visible; getConditionChange
		// returns Undefined outside care system groups, so null can only come from the view's own
		// selection.
		if (getConditionChange() == null && _conditionChangeView != null && _conditionChangeView.getVisibility() == View.VISIBLE) {
			isValid = false;
			_conditionChangeView.setError(getString(R.string.InfoValueRequired));
		} else if (_conditionChangeView != null) {
			_conditionChangeView.setError(null);
		}

		// Runs after the empty-text check and replaces that error message on the text view when
		// the default text is unchanged.
		if (!validateText()) {
			isValid = false;
			if (_textView != null)
				_textView.setError(getString(R.string.progress_report_default_text_not_changed));
		}

		// Invalidation needs a non-blank reason; saveProgressReport reads the reason view without
		// a null check, which this check guards.
		if (isInvalidationMode() && (_invalidationReasonView == null || StringT.isNullOrWhiteSpace(_invalidationReasonView.getValue()))) {
			isValid = false;

			//noinspection ConstantConditions
			if (_invalidationReasonView != null)
				_invalidationReasonView.setError(getString(R.string.LabelReasonRequired));
		}

		return isValid;
	}

	private boolean validateText() {
		if (canSaveDefaultText())
			return true;

		// For example, with the default text "Visit:" and the user entering " Visit: ", both trim
		// to "Visit:", so the text counts as unchanged and is rejected.
		var prefilledText = getDefaultTextFromExtra().trim();

		return !getProgressReportText().trim().equals(prefilledText);
	}

	private void saveProgressReport(@Nullable ProgressReport progressReport) throws Exception {
		var isNew = false;
		// A new report takes the id from the arguments if there is one, otherwise a random UUID,
		// plus the current customer and an author address from ProgressReportData.
		if (progressReport == null) {
			ProgressReportId progressReportId = getProgressReportId();
			if (progressReportId == null)
				progressReportId = ProgressReportId.fromUuid(UUID.randomUUID());

			progressReport = new ProgressReport(progressReportId, getCustomerId(), ProgressReportData.getInstance().createAuthorAddress());
			isNew = true;
		}

		// Verified reports keep their group, diagnosis, task, condition change and text; only
		// importance, protection and invalidation are written for them.
		if (!progressReport.isVerified()) {
			progressReport.setGroupId(getProgressReportGroupId());
			progressReport.setVerifiedDiagnosisId(getVerifiedDiagnosisId());
			progressReport.setCarePlanTaskId(getCarePlanTaskId());
			// A missing condition change is stored as Undefined, never as null.
			progressReport.setConditionChange(ObjectUtils.ifNull(getConditionChange(), PatientConditionChangeType.Undefined));
			progressReport.setText(getProgressReportText());

			ProgressReportStatusUpdateParameter parameter = getExecutionStatusUpdate();
			// The execution status is attached to the task currently selected in the form, not to
			// the task id inside the parameter, along with the parameter's planned time and
			// status.
			if (parameter != null) {
				progressReport.setCarePlanTaskExecutionStatus(
						getCarePlanTaskId(),
						PlannedTimeId.fromUuid(parameter.plannedTimeId),
						parameter.carePlanTaskExecutionStatus);
			}
		}

		// protected and important are also updated for verified reports
		if (isImportant())
			progressReport.markAsImportant();
		else
			progressReport.markAsNormal();

		if (isProtected())
			progressReport.protect();
		else
			progressReport.unprotect();

		// The invalidation records the reason, the current time and the service user from the
		// application.
		if (isInvalidationMode())
			progressReport.invalidate(_invalidationReasonView.getValue(), new Date(), PerigonMobileApplication.getInstance().getServiceUser());

		// A new report is added and becomes _progressReport, so a later save of the same dialog
		// goes through updateProgressReport, and the edit state provider sees the saved report.
		if (isNew) {
			ProgressReportRepository.addProgressReport(progressReport);

			_progressReport = progressReport;

			_editStateProvider.setProgressReport(_progressReport);
		} else {
			ProgressReportRepository.updateProgressReport(progressReport);
		}
	}

	@NotNull
	private ProgressReportGroupId getProgressReportGroupId() {
		// Without a group view, the group is derived from the diagnosis: none gives the care
		// group, otherwise the group mapped from the diagnosis type.
		if (_progressReportGroupSelectionView == null) {
			var verifiedDiagnosisId = _verifiedDiagnosisSelectionView == null ? getDefaultVerifiedDiagnosisId() : getVerifiedDiagnosisId();

			return verifiedDiagnosisId == null
					? ProgressReportGroupId.fromUuid(ProgressReportGroup.GROUP_ID_CARE)
					: getProgressReportGroupId(verifiedDiagnosisId);
		}

		UUID groupId = _progressReportGroupSelectionView.getValueOfSelectedItem();
		// No group selected falls back to the care group, so the result is never null.
		if (groupId == null)
			return ProgressReportGroupId.fromUuid(ProgressReportGroup.GROUP_ID_CARE);

		return ProgressReportGroupId.fromUuid(groupId);
	}

	private boolean isProtected() {
		return _isProtectedView != null && _isProtectedView.getValue();
	}

	private PatientConditionChangeType getConditionChange() {
		// Undefined whenever there is no condition view or the group is not a care system group,
		// so other groups never carry a condition change.
		if (_conditionChangeView == null || !ProgressReportGroup.isCareSystemGroup(getProgressReportGroupId()))
			return PatientConditionChangeType.Undefined;

		return (PatientConditionChangeType) _conditionChangeView.getValueOfSelectedItem();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		var view = super.onCreateContentView(inflater, container, savedInstanceState);

		// Each setter only logs when its view was not created, so a form without one of these
		// fields still opens.
		setConditionChange(getConditionChangeDefault());
		setProtected(_progressReport != null && _progressReport.isProtected());
		// The current view text is followed by the default: the argument text, else the report
		// text, else an empty string.
		setProgressReportText(getProgressReportText() + getProgressReportTextDefault());
		setImportant(getImportanceDefault());
		setAcknowledgementText(_progressReport != null
				? getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelProgressReport))
				: getString(R.string.InfoProgressReportCreated));

		// Invalidation hides everything except the read-only text and the focused reason field,
		// and retitles the action and the acknowledgement.
		if (isInvalidationMode()) {
			if (_invalidationReasonView != null) {
				_invalidationReasonView.setVisibility(View.VISIBLE);
				_invalidationReasonView.requestFocus();
			}
			// the text is read-only while invalidating
			if (_textView != null)
				_textView.setReadonly(true);

			ViewUtilities.setVisibilityOfView(_isProtectedView, View.GONE);
			ViewUtilities.setVisibilityOfView(_conditionChangeView, View.GONE);
			ViewUtilities.setVisibilityOfView(_progressReportGroupContainerView, View.GONE);
			ViewUtilities.setVisibilityOfView(_verifiedDiagnosisContainerView, View.GONE);
			ViewUtilities.setVisibilityOfView(_carePlanTaskContainerView, View.GONE);
			ViewUtilities.setVisibilityOfView(_important, View.GONE);

			setActionTitle(R.string.LabelInvalidate);
			setAcknowledgementText(getString(R.string.InfoProgressReportInvalidated));
		}

		return view;
	}

	private void setConditionChange(PatientConditionChangeType value) {
		if (_conditionChangeView == null) {
			LogT.w(ProgressReportEditFragment.class.getCanonicalName() + "#setConditionChange(PatientConditionChangeType)", String.format(LOG_COULD_NOT_SET_VALUE_ON_NULL_VIEW, "" + value));
		} else {
			// Null clears the selection, so a new report starts with the empty item chosen.
			if (value == null) {
				_conditionChangeView.clearSelectedItem();
			} else {
				_conditionChangeView.setValue(value);
			}
		}
	}

	private PatientConditionChangeType getConditionChangeDefault() {
		return _progressReport == null ? null : _progressReport.getConditionChange();
	}

	private void setProgressReportText(String text) {
		// Logs the text in quotes, or null without quotes, when the view is missing.
		if (_textView == null) {
			var resultValue = text == null ? null : "\"" + text + "\"";
			LogT.w(ProgressReportFragment.class.getCanonicalName() + "#setText(String)", String.format(LOG_COULD_NOT_SET_VALUE_ON_NULL_VIEW, resultValue));
		} else {
			_textView.setText(text);
		}
	}

	private void setProtected(boolean value) {
		if (_isProtectedView == null) {
			LogT.w(ProgressReportEditFragment.class.getCanonicalName() + "#setProtected(boolean)", String.format(LOG_COULD_NOT_SET_VALUE_ON_NULL_VIEW, "" + value));
		} else {
			_isProtectedView.setValue(value);
		}
	}

	private String getProgressReportTextDefault() {
		String textDefault = getDefaultTextFromExtra();

		// The argument text wins even over an existing report's text; only a missing argument
		// falls back to the report, or to an empty string.
		if (textDefault == null)
			textDefault = _progressReport != null ? _progressReport.getText() : "";

		return textDefault;
	}

	private String getDefaultTextFromExtra() {
		return IntentUtilities.getStringExtra(getArguments(), "ch.root.perigonmobile.TEXT");
	}

	private boolean isImportant() {
		// Falls back to the report's stored importance when the view is missing, so saving keeps
		// the previous flag.
		if (_important == null) {
			LogT.w(ProgressReportEditFragment.class.getCanonicalName() + "#isImportant()", "Could not get boolean value from view: null. Default value will be used as fallback.");
			return getImportanceDefault();
		} else {
			return _important.getValue();
		}
	}

	private boolean getImportanceDefault() {
		return _progressReport != null && _progressReport.isImportant();
	}

	private void setImportant(boolean value) {
		if (_important == null) {
			LogT.w(ProgressReportEditFragment.class.getCanonicalName() + "#setImportant(boolean)", String.format(LOG_COULD_NOT_SET_VALUE_ON_NULL_VIEW, "" + value));
		} else {
			_important.setValue(value);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters: the report must be looked up before isExecutionStatusMode and the
		// edit state provider use it, and locks are recorded before the views ask whether they are
		// read-only.
		_savedInstanceState = savedInstanceState;
		_progressReport = ProgressReportRepository.findProgressReport(getProgressReportId());

		// A status update that names a care plan task fixes that task for the whole dialog.
		if (ObjectUtils.tryGet(getExecutionStatusUpdate(), e -> e.carePlanTaskId) != null)
			_editStateProvider.lockCarePlanTask();

		if (!BundleUtils.getBoolean(getArguments(), ARG_CAN_CHANGE_DIAGNOSIS, false)) {
			_editStateProvider.lockGroup();
			_editStateProvider.lockVerifiedDiagnosis();
		}

		if (isExecutionStatusMode())
			_spinnerListener = new ExecutionStatusProgressReportSpinnerListener();
		else
			_spinnerListener = new DefaultProgressReportSpinnerListener();

		_editStateProvider.setProgressReport(_progressReport);
	}

	/**
	 * Refreshes with no preselected diagnosis, using the current group and task.
	 */
	void refreshVerifiedDiagnoses() {
		getSpinnerRefresher().refreshVerifiedDiagnoses(_verifiedDiagnosisSelectionView,
				getProgressReportId(), getProgressReportGroupId(), getCarePlanTaskId(),
				null);
	}

	/**
	 * Refreshes with no preselected task, using the current diagnosis.
	 */
	void refreshCarePlanTasks() {
		getSpinnerRefresher().refreshCarePlanTasks(_carePlanTaskSelectionView,
				getProgressReportId(), getVerifiedDiagnosisId(),
				null);
	}

	@Override
	public View onCreateFormElementView(@Nullable View view, FormDefinitionElement field, Context context, int elementId) {
		// For each known element, a disabled field locks that value before its view is created,
		// because the create methods read the read-only state from _editStateProvider.
		if (isElement("Text", field) && view instanceof EditText) {
			if (!field.isEnabled())
				_editStateProvider.lockText();

			_textView = createTextView((EditText) view);
		} else if (isElement("VerifiedDiagnosisId", field)) {
			if (!field.isEnabled())
				_editStateProvider.lockVerifiedDiagnosis();

			_verifiedDiagnosisLoadIndicatorView = createLoadIndicatorView(context);

			_verifiedDiagnosisSelectionView = createVerifiedDiagnosisView(context, elementId);

			// Selection views are wrapped with a hidden load indicator, and the container replaces
			// the given view in the form.
			_verifiedDiagnosisContainerView = new EditContainer(context, _verifiedDiagnosisSelectionView,
					_verifiedDiagnosisLoadIndicatorView);
			_verifiedDiagnosisContainerView.setLabel(field.getName());

			view = _verifiedDiagnosisContainerView;

			// Fills the list right away with no preselection; onLoaded or onResume later refreshes
			// it again with the defaults.
			refreshVerifiedDiagnoses();
		} else if (isElement("CarePlanTaskId", field)) {
			if (!field.isEnabled())
				_editStateProvider.lockCarePlanTask();

			_carePlanTaskLoadIndicatorView = createLoadIndicatorView(context);

			_carePlanTaskSelectionView = createCarePlanTaskView(context, elementId);

			_carePlanTaskContainerView = new EditContainer(context, _carePlanTaskSelectionView,
					_carePlanTaskLoadIndicatorView);
			_carePlanTaskContainerView.setLabel(field.getName());

			view = _carePlanTaskContainerView;

			refreshCarePlanTasks();
		} else if (isElement("Protected", field)) {
			if (!field.isEnabled())
				_editStateProvider.lockProtection();

			view = _isProtectedView = createProtectionView(field, context);
		} else if (isElement("ConditionChange", field) && view instanceof EditEnumeration) {
			if (!field.isEnabled())
				_editStateProvider.lockConditionChange();

			_conditionChangeView = (EditEnumeration) view;
			// The empty item lets the condition change stay unselected, which validation then
			// reports in care system groups.
			_conditionChangeView.addEmptyItem();
			_conditionChangeView.setReadonly(_editStateProvider.isConditionChangeReadOnly());
		} else if (isElement("InvalidationReason", field) && view instanceof EditText) {
			if (!field.isEnabled())
				_editStateProvider.lockInvalidationReason();

			_invalidationReasonView = createInvalidationReasonView((EditText) view);
		} else if (isElement("IsImportant", field) && view instanceof EditBoolean) {
			if (!field.isEnabled())
				_editStateProvider.lockImportance();

			_important = (EditBoolean) view;
			_important.setReadonly(_editStateProvider.isImportanceReadOnly());
		} else if (isElement("GroupId", field)) {
			if (!field.isEnabled())
				_editStateProvider.lockGroup();

			_progressReportGroupLoadIndicatorView = createLoadIndicatorView(context);
			_progressReportGroupSelectionView = createGroupView(context, elementId);

			_progressReportGroupContainerView = new EditContainer(context, _progressReportGroupSelectionView,
					_progressReportGroupLoadIndicatorView);
			_progressReportGroupContainerView.setLabel(field.getName());

			view = _progressReportGroupContainerView;
		} else if (field.getElementName().equalsIgnoreCase("InvalidatedOn")
				|| field.getElementName().equalsIgnoreCase("InvalidatedBy")
				|| field.getElementName().equalsIgnoreCase("CreateDateTime")
				|| field.getElementName().equalsIgnoreCase("CreatorAddressId")) {
			view = null;
		}

		return view;
	}

	private EditText createTextView(EditText editText) {
		// Limits the report text to 5000 characters.
		editText.setFilter(new TextLengthInputFilter(5000));
		editText.setReadonly(_editStateProvider.isTextReadOnly());

		return editText;
	}

	private static ProgressBar createLoadIndicatorView(Context context) {
		// An indeterminate horizontal bar hidden until onLoading shows it.
		var indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		indicator.setIndeterminate(true);
		indicator.setVisibility(View.GONE);
		return indicator;
	}

	private EditUUIDEnumeration createVerifiedDiagnosisView(Context context, int elementId) {
		var view = new EditUUIDEnumeration(context, null);
		view.setId(elementId);
		view.setReadonly(_editStateProvider.isVerifiedDiagnosisReadOnly());
		return view;
	}

	private EditUUIDEnumeration createCarePlanTaskView(Context context, int elementId) {
		var view = new EditUUIDEnumeration(context, null);
		view.setId(elementId);
		view.setReadonly(_editStateProvider.isCarePlanTaskReadOnly());
		return view;
	}

	private EditBoolean createProtectionView(FormDefinitionElement field, Context context) {
		// The protection row is never required and is shown only to users allowed to write
		// protected progress reports.
		final boolean isRequired = false;
		var protection = (EditBoolean) FormFactory.createBooleanRow(field, context, isRequired);
		protection.setVisibility(PerigonMobileApplication.getInstance().isAllowedToWriteProtectedProgressReports()
				? View.VISIBLE
				: View.GONE);
		protection.setReadonly(_editStateProvider.isProtectionReadOnly());
		return protection;
	}

	private EditText createInvalidationReasonView(EditText editText) {
		// Hidden until onCreateContentView shows it in invalidation mode.
		editText.setVisibility(View.GONE);
		editText.setReadonly(_editStateProvider.isInvalidationReasonReadOnly());
		return editText;
	}

	private EditUUIDEnumeration createGroupView(Context context, int elementId) {
		var view = new EditUUIDEnumeration(context, null);
		view.setId(elementId);
		view.setReadonly(_editStateProvider.isGroupReadOnly());
		return view;
	}

	@Override
	public void onError(Exception e, String token) {
		var context = getContext();
		// Only errors for the care plan load are handled, and only when a context and the
		// diagnosis indicator exist; the other indicators stay as they are.
		var isLoadToken = _carePlanLoadToken != null && _carePlanLoadToken.equals(token);

		if (isLoadToken && context != null && _verifiedDiagnosisLoadIndicatorView != null) {
			ViewUtilities.setVisibilityOfView(_verifiedDiagnosisLoadIndicatorView, View.GONE);

			Toast.makeText(context, getString(R.string.ErrorVerifiedDiagnosisLoadForProgressReportFailed), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onLoaded(String token) {
		// Fills all three spinners and then hides all three indicators once the care plan for this
		// client has loaded.
		if (_carePlanLoadToken != null && _carePlanLoadToken.equals(token)) {
			initializeLookups();
			ViewUtilities.setVisibilityOfView(_progressReportGroupLoadIndicatorView, View.GONE);
			ViewUtilities.setVisibilityOfView(_verifiedDiagnosisLoadIndicatorView, View.GONE);
			ViewUtilities.setVisibilityOfView(_carePlanTaskLoadIndicatorView, View.GONE);
		}
	}

	@Override
	public void onLoading(String token) {
		// Empties the spinners while loading; diagnosis and task get a single empty item back, the
		// group list stays empty.
		if (_carePlanLoadToken != null && _carePlanLoadToken.equals(token)) {
			if (_progressReportGroupSelectionView != null) {
				_progressReportGroupSelectionView.clear();
			}
			ViewUtilities.setVisibilityOfView(_progressReportGroupLoadIndicatorView, View.VISIBLE);

			if (_verifiedDiagnosisSelectionView != null) {
				_verifiedDiagnosisSelectionView.clear();
				_verifiedDiagnosisSelectionView.addEmptyItem();
			}
			ViewUtilities.setVisibilityOfView(_verifiedDiagnosisLoadIndicatorView, View.VISIBLE);

			if (_carePlanTaskSelectionView != null) {
				_carePlanTaskSelectionView.clear();
				_carePlanTaskSelectionView.addEmptyItem();
			}
			ViewUtilities.setVisibilityOfView(_carePlanTaskLoadIndicatorView, View.VISIBLE);
		}
	}

	@Override
	public void onModified(Action action, Object[] items) {
		// not used
	}

	@Override
	public void onNewDataAvailable() {
		// not used
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregisters from CarePlanData and removes the spinner listeners, pairing with the
		// registrations made during onResume.
		CarePlanData.getInstance().removeListener(this);

		if (_progressReportGroupSelectionView != null)
			_progressReportGroupSelectionView.removeValueChangedListener(_progressReportGroupChangedListener);
		if (_verifiedDiagnosisSelectionView != null)
			_verifiedDiagnosisSelectionView.removeValueChangedListener(_verifiedDiagnosisChangedListener);
		if (_carePlanTaskSelectionView != null)
			_carePlanTaskSelectionView.removeValueChangedListener(_carePlanTaskChangedListener);
	}

	@Override
	public void onResume() {
		super.onResume();

		var customerId = getCustomerId();
		var application = PerigonMobileApplication.getInstance();
		// A load is needed only when the user may read care plans or wound records and a customer
		// id is known; otherwise the spinners are filled at once from the data already available.
		var loadNeeded = (application.isAllowedToReadCaragonCarePlan()
				|| application.isAllowedToReadWoundRecords())
				&& customerId != null;

		if (loadNeeded) {
			CarePlanData.getInstance().registerListener(this);

			// The token is set before load so that callbacks issued during the load already match.
			_carePlanLoadToken = customerId.asUuid().toString();
			CarePlanData.getInstance().load(customerId.asUuid(), false);
		} else {
			initializeLookups();
		}
	}

	@Override
	protected void invokeDismiss(boolean isCanceled) {
		// Runs after the base dismissal and posts a result only when a request key was given.
		super.invokeDismiss(isCanceled);

		var requestKey = BundleUtils.getString(getArguments(), ARG_REQUEST_KEY);
		if (requestKey != null) {
			notifyFragmentResult(requestKey, isCanceled);
		}
	}

	private void notifyFragmentResult(String requestKey, boolean isCanceled) {
		var result = new ProgressReportInputResult(isCanceled);
		// The assignment task id and execution status are added only when there is a status
		// update, from the arguments or from the loaded report.
		var statusUpdate = getExecutionStatusUpdate();
		if (statusUpdate != null) {
			result.setAssignmentTaskId(new AssignmentTaskId(statusUpdate.plannedTimeId, statusUpdate.carePlanTaskId));
			result.setExecutionStatus(statusUpdate.carePlanTaskExecutionStatus);
		}
		getParentFragmentManager().setFragmentResult(requestKey, result.asBundle());
	}

	private void initializeLookups() {
		// Fills the group first, then the diagnoses and the care plan tasks, each from its default
		// selection.
		initializeProgressReportGroupView();
		initializeVerifiedDiagnosisView();
		initializeCarePlanTaskView();
	}

	@NotNull
	private ProgressReportGroupId getDefaultProgressReportGroupId() {
		// Priority is saved state, then the report's group, then the group mapped from the
		// diagnosis argument, then the wound group if the default task is a wound task, else the
		// care group.
		if (_savedInstanceState != null && _savedInstanceState.containsKey(STATE_SELECTED_GROUP_ID))
			return (ProgressReportGroupId) _savedInstanceState.getSerializable(STATE_SELECTED_GROUP_ID);

		if (_progressReport != null)
			return _progressReport.getGroupId();

		var verifiedDiagnosisId = getVerifiedDiagnosisIdArgument();
		if (verifiedDiagnosisId != null)
			return getProgressReportGroupId(verifiedDiagnosisId);

		return useWoundProgressReportGroupId()
				? ProgressReportGroupId.fromUuid(ProgressReportGroup.GROUP_ID_WOUND)
				: ProgressReportGroupId.fromUuid(ProgressReportGroup.GROUP_ID_CARE);
	}

	private boolean useWoundProgressReportGroupId() {
		var carePlanTaskId = getDefaultCarePlanTaskId();

		if (carePlanTaskId != null)
			return ProgressReportRepository.isCarePlanTaskWound(carePlanTaskId);

		return false;
	}

	@NotNull
	private static ProgressReportGroupId getProgressReportGroupId(@NotNull VerifiedDiagnosisId verifiedDiagnosisId) {
		// A diagnosis not found in CarePlanData passes a null type to the mapper.
		VerifiedDiagnosis verifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId.asUuid());
		return ProgressReportMapper.mapProgressReportGroupId(verifiedDiagnosis == null ? null : verifiedDiagnosis.getType());
	}

	private void initializeProgressReportGroupView() {
		if (_progressReportGroupSelectionView != null) {
			var groupId = _progressReport == null ? null : _progressReport.getGroupId();
			// The refresher gets whether a status update exists and the report's current group;
			// afterwards the default group is selected and the dependent fields are shown or
			// hidden to match.
			getSpinnerRefresher().refreshProgressReportGroups(_progressReportGroupSelectionView,
					getExecutionStatusUpdate() != null, getProgressReportId(), groupId);

			var defaultGroupId = getDefaultProgressReportGroupId();
			_progressReportGroupSelectionView.setValue(defaultGroupId.asUuid());
			toggleVisibilityDependingOnGroup(defaultGroupId);

			// The listener is added after the default is selected, so setting that selection
			// cannot reach the spinner listener.
			_progressReportGroupSelectionView.addValueChangedListener(_progressReportGroupChangedListener);
		}
	}

	private void initializeVerifiedDiagnosisView() {
		if (_verifiedDiagnosisSelectionView != null) {
			_spinnerRefresher.refreshVerifiedDiagnoses(_verifiedDiagnosisSelectionView, getProgressReportId(),
					getDefaultProgressReportGroupId(),
					getDefaultCarePlanTaskId(),
					getDefaultVerifiedDiagnosisId());

			var defaultDiagnosisId = getDefaultVerifiedDiagnosisId();
			if (defaultDiagnosisId != null)
				_verifiedDiagnosisSelectionView.setValue(defaultDiagnosisId.asUuid());

			_verifiedDiagnosisSelectionView.addValueChangedListener(_verifiedDiagnosisChangedListener);
		}
	}

	private void initializeCarePlanTaskView() {
		if (_carePlanTaskSelectionView != null) {
			_spinnerRefresher.refreshCarePlanTasks(_carePlanTaskSelectionView, getProgressReportId(),
					getDefaultVerifiedDiagnosisId(),
					getDefaultCarePlanTaskId());

			var carePlanTaskId = getDefaultCarePlanTaskId();
			if (carePlanTaskId != null)
				_carePlanTaskSelectionView.setValue(carePlanTaskId.asUuid());

			_carePlanTaskSelectionView.addValueChangedListener(_carePlanTaskChangedListener);
		}
	}

	/**
	 * Each of the three handlers forwards the change to the spinner listener picked in onCreate,
	 * passing this fragment along.
	 */
	private void onProgressReportGroupSelectionChanged(EditBase view, Object oldValue) {
		_spinnerListener.onProgressReportGroupSelectionChanged(view, oldValue, this);
	}

	private void onVerifiedDiagnosisSelectionChanged(EditBase view, Object oldValue) {
		_spinnerListener.onVerifiedDiagnosisSelectionChanged(view, oldValue, this);
	}

	private void onCarePlanTaskSelectionChanged(EditBase view, Object oldValue) {
		_spinnerListener.onCarePlanTaskSelectionChanged(view, oldValue, this);
	}

	void toggleVisibilityDependingOnGroup(ProgressReportGroupId groupId) {
		// The condition change is shown only for care system groups, and diagnosis and task only
		// for care plan system groups; an unknown group hides all three, and a null id changes
		// nothing.
		if (groupId != null) {
			var group = ProgressReportData.getInstance().findProgressReportGroup(groupId.asUuid());
			int conditionChangeVisibility = group != null && group.isCareSystemGroup() ? View.VISIBLE : View.GONE;
			ViewUtilities.setVisibilityOfView(_conditionChangeView, conditionChangeVisibility);
			int diagnosisVisibility = group != null && group.isCarePlanSystemType() ? View.VISIBLE : View.GONE;
			ViewUtilities.setVisibilityOfView(_verifiedDiagnosisContainerView, diagnosisVisibility);
			ViewUtilities.setVisibilityOfView(_carePlanTaskContainerView, diagnosisVisibility);
		}
	}

	void resetSpinnerItems(ProgressReportGroupId groupId) {
		if (groupId != null) {
			// For care system or care plan system groups, both spinners go back to position 0,
			// which is the empty item after onLoading.
			if (isCareSystemGroupOrCarePlanSystemType(groupId)) {
				ObjectUtils.tryInvoke(_verifiedDiagnosisSelectionView, listView -> listView.setSelection(0));
				ObjectUtils.tryInvoke(_carePlanTaskSelectionView, listView -> listView.setSelection(0));
			}
		}
	}

	@Override
	public void onSaveInstanceState(@NotNull Bundle outState) {
		// Stores the current selections; with a view missing, each getter falls back to its
		// default, so unchanged defaults also survive recreation.
		outState.putSerializable(STATE_SELECTED_GROUP_ID, getProgressReportGroupId());
		outState.putSerializable(STATE_SELECTED_DIAGNOSIS_ID, getVerifiedDiagnosisId());
		outState.putSerializable(STATE_SELECTED_CARE_PLAN_TASK_ID, getCarePlanTaskId());

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// select all text on focus while the default text is unchanged
		setFocusOnAllText();
	}

	private void setFocusOnAllText() {
		// Select-all on focus is enabled only when the default text is non-empty, the text still
		// equals it and saving the default text is allowed; for example, default "Bath" with the
		// view showing "Bath" selects all.
		if (_textView != null) {
			boolean shouldSelectAllText = !StringT.isNullOrEmpty(getDefaultTextFromExtra()) && getProgressReportText().equals(getDefaultTextFromExtra());
			_textView.setSelectAllOnFocus(shouldSelectAllText && canSaveDefaultText());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		var toolbar = getToolbar();
		if (toolbar != null) {
			toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(ObjectUtils.tryGet(getCustomerId(), ClientId::asUuid)));

			toolbar.setSubtitle(isInvalidationMode()
					? R.string.LabelInvalidateProgressReport
					: _progressReport != null
					? R.string.LabelModifyProgressReport
					: R.string.LabelCreateProgressReport);
		}
	}

	/**
	 * Static name of the form definition that getForm returns for this dialog.
	 */
	public static String getLogPostForm() {
		return "Root.RootAppData.LogPostViewModel_LogPostView_Care";
	}
}
