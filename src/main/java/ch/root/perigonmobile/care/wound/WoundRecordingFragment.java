/*
 * Provides the dialog that records a new wound, or edits an existing one, for a customer as a
 * VerifiedDiagnosis form. newInstance stores the customer id and an optional record id in the
 * arguments. onCreateContentView then builds the form, adds input limits, and maps classifications
 * to the wound types allowed for each. It fills the two linked selectors and loads the stored
 * record. The controls made in createCustomViews are placed into the form by
 * onCreateFormElementView. On save, onAction validates the input, may ask to confirm a passive
 * wound type, and then creates or updates the record through WoundData; the wound location comes
 * from a separate picker dialog whose dismissal is handled by onDismiss.
 */
package ch.root.perigonmobile.care.wound;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormActionDialogFragment;
import ch.root.perigonmobile.data.entity.Classification;
import ch.root.perigonmobile.data.entity.Diagnosis;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.inputfilter.IntegerRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditContainer;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditMarkImageView;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

/**
 * Implements the dismiss listener so the wound location picker can report back when it closes,
 * whether it was confirmed or cancelled.
 */
public class WoundRecordingFragment extends EntityFormActionDialogFragment<VerifiedDiagnosis> implements BaseDialogFragment.OnDismissListener {
	/**
	 * Tags used to find dialogs again in the fragment managers after recreation, so their
	 * listeners can be attached again in onStart and createCustomViews.
	 */
	private static final String TAG_WOUND_TYPE_CONFIRMATION = "woundTypeConfirmation";
	private static final String WOUND_LOCATION_FRAGMENT_TAG = "woundLocationFrag";

	/**
	 * Form tag of the boolean row that holds the record's recurrent flag, read in both
	 * updateWoundRecordView and onAction.
	 */
	private static final String OCCURRENCE_TAG = "Occurrence";

	/**
	 * Image view whose first mark is the wound location; validation requires that mark to exist.
	 */
	private EditMarkImageView _locationView;

	/**
	 * The classification selector filters which wound types the second selector offers.
	 */
	private EditUUIDEnumeration _classificationSpinner;
	private EditUUIDEnumeration _woundTypeControl;

	/**
	 * Read-only views that show the selected wound type's definition, title and token; each stays
	 * null if the form has no element with that tag.
	 */
	private EditText _definitionView;
	private EditText _titleView;
	private EditText _tokenView;

	private WoundLocationFragment _woundLocationFragment;

	/**
	 * Limits applied by tag in onCreateContentView; ProblemNumber accepts whole numbers from 0 to
	 * 999.
	 */
	private static final int COMMENT_MAX_LENGTH = 1000;
	private static final int PROBLEM_NUMBER_MAX_VALUE = 999;
	private static final int PROBLEM_NUMBER_MIN_VALUE = 0;
	private static final int ETIOLOGY_MAX_LENGTH = 1000;
	private static final int DESCRIPTION_MAX_LENGTH = 90;
	private static final int RESOURCES_MAX_LENGTH = 1000;
	private static final int RISK_MAX_LENGTH = 1000;
	private static final int RISK_POPULATION_MAX_LENGTH = 1000;
	private static final int ASSOCIATED_CONDITION_MAX_LENGTH = 1000;
	private static final int SPECIFICATION_MAX_LENGTH = 100000;
	private static final int SYMPTOM_MAX_LENGTH = 1000;
	private static final String VALID_FROM_TAG = "ValidFrom";
	private static final String VALID_THRU_TAG = "ValidThru";

	/**
	 * Classifications offered to the user, each with its sorted wound types; the key set fills the
	 * classification selector and decides whether it is shown.
	 */
	private final HashMap<Classification, ArrayList<Diagnosis>> _classificationWoundTypeMap = new HashMap<>();
	/**
	 * Reverse lookup from a wound type id to its classification id, used to preselect the
	 * classification of an existing record.
	 */
	private final HashMap<UUID, UUID> _woundTypeClassificationMap = new HashMap<>();
	/**
	 * Cached record id: read lazily from the arguments, and set after the first successful create
	 * so that a later save updates the record instead of creating another.
	 */
	private UUID _verifiedDiagnosisId;

	/**
	 * Stays true until the user confirms a passive wound type once; after that, onAction no longer
	 * asks for the rest of this fragment's life.
	 */
	private boolean _promptPassiveWoundTypes = true;

	/**
	 * On confirm, the flag is cleared before executeAction runs so the repeated save skips the
	 * prompt. Cancel leaves the flag set and the form open for editing.
	 */
	private final ConfirmationDialogFragment.OnResultListener _woundTypeConfirmationListener = new ConfirmationDialogFragment.OnResultListener() {
		@Override
		public void onConfirm(String reason, Parcelable parameter) {
			_promptPassiveWoundTypes = false;
			executeAction();
		}

		@Override
		public void onCancel() {
		}
	};


	/**
	 * A null verifiedDiagnosisId leaves the record key out of the arguments, and every other
	 * method treats that as creating a new record.
	 */
	public static WoundRecordingFragment newInstance(UUID customerId, UUID verifiedDiagnosisId) {
		WoundRecordingFragment fragmentWoundRecording = new WoundRecordingFragment();

		Bundle arguments = new Bundle();
		arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

		if (verifiedDiagnosisId != null) {
			arguments.putParcelable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", new ParcelUuid(verifiedDiagnosisId));
		}

		fragmentWoundRecording.setArguments(arguments);

		return fragmentWoundRecording;
	}


	/**
	 * Create classification & wound type map. This is a preselection to provide only valid combinations to the user. Active and passive wound types may be selected.
	 */
	private void buildWoundTypeMap() {
		// The record being edited, or null for a new one; it lets the record's current wound type
		// be kept even if it is no longer valid.
		VerifiedDiagnosis verifiedDiagnosis = WoundData.getInstance().getWound(getVerifiedDiagnosisId());

		ArrayList<Classification> classifications = WoundData.getInstance().getWoundClassifications();
		Diagnosis verifiedWoundType = null;
		for (Classification classification : classifications) {
			ArrayList<Diagnosis> woundTypes = new ArrayList<>();

			// A classification is offered if it is valid itself or if it holds the edited record's
			// wound type, even when that classification is invalid.
			boolean classificationIsValid = classification.isValid();
			for (Diagnosis woundType : classification.getDiagnoses()) {

				// A wound type is kept if it is valid or if it is the record's own type. For
				// example, an existing record whose type has since become invalid still finds it
				// listed.
				boolean verifiedDiagnosisIdIsDiagnosisId = (verifiedDiagnosis != null && verifiedDiagnosis.getDiagnosisId().equals(woundType.getDiagnosisId()));
				if (woundType.isValid() || verifiedDiagnosisIdIsDiagnosisId) {
					if (verifiedDiagnosisIdIsDiagnosisId) {
						verifiedWoundType = woundType;
						classificationIsValid = true;
					}

					_woundTypeClassificationMap.put(woundType.getDiagnosisId(), classification.getClassificationId());
					woundTypes.add(woundType);
				}
			}

			if (classificationIsValid) {
				woundTypes.sort(WoundData.getInstance().getDiagnosisComparator());
				_classificationWoundTypeMap.put(classification, woundTypes);
			}
		}

		classifications.sort(WoundData.getInstance().getClassificationComparator());

		// If the record's wound type was not found in any classification, a placeholder
		// classification is added. It has a random id and holds a single "unknown" wound type with
		// the record's diagnosis id, so the selectors can still show that diagnosis.
		if (verifiedDiagnosis != null && verifiedWoundType == null) {
			Diagnosis woundType = new Diagnosis(verifiedDiagnosis.getDiagnosisId(), requireActivity().getString(R.string.LabelUnknownWoundType));
			Classification classification = new Classification(UUID.randomUUID(), getActivity().getString(R.string.LabelUnknownClassification));
			classification.getDiagnoses().add(woundType);

			_classificationWoundTypeMap.put(classification, classification.getDiagnoses());
			_woundTypeClassificationMap.put(woundType.getDiagnosisId(), classification.getClassificationId());
		}
	}


	private UUID getCustomerId() {
		return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
	}


	/**
	 * Classifications are sorted by name because the HashMap key order is arbitrary.
	 */
	private void populateClassificationSpinner() {
		_classificationSpinner.clearItems();

		ArrayList<Classification> classifications = new ArrayList<>(_classificationWoundTypeMap.keySet());
		classifications.sort(Comparator.comparing(Classification::getName));
		for (Classification it : classifications) {
			_classificationSpinner.addItem(it.getClassificationId(), it.getName());
		}

		if (_woundTypeControl.getValueOfSelectedItem() == null) {
			_woundTypeControl.clearSelectedItem();
		}
	}


	/**
	 * Adds the wound types of the classification whose id equals the selector's current value;
	 * with nothing selected, the list stays empty. The types are already in comparator order from
	 * buildWoundTypeMap.
	 */
	private void populateWoundTypeControl() {
		_woundTypeControl.clearItems();

		for (HashMap.Entry<Classification, ArrayList<Diagnosis>> entry : _classificationWoundTypeMap.entrySet()) {
			if (entry.getKey().getClassificationId().equals(_classificationSpinner.getValueOfSelectedItem())) {
				for (Diagnosis woundType : entry.getValue()) {
					_woundTypeControl.addItem(woundType.getDiagnosisId(), woundType.getTitle());
				}
			}
		}

		if (_woundTypeControl.getValueOfSelectedItem() == null) {
			_woundTypeControl.clearSelectedItem();
		}
	}


	/**
	 * Looks up the selected wound type in WoundData; when nothing is selected or no type is found,
	 * all three read-only views are set to empty text.
	 */
	private void updateDiagnosisView() {
		Diagnosis diagnosis = WoundData.getInstance().getWoundType(_woundTypeControl.getValueOfSelectedItem());

		String definition = diagnosis == null ? "" : diagnosis.getDefinition();
		String title = diagnosis == null ? "" : diagnosis.getTitle();
		String token = diagnosis == null ? "" : diagnosis.getToken();

		if (_definitionView != null) {
			_definitionView.setText(definition);
		}

		if (_titleView != null) {
			_titleView.setText(title);
		}

		if (_tokenView != null) {
			_tokenView.setText(token);
		}
	}


	/**
	 * Always refreshes the classification selector's visibility first. Only an existing record
	 * then has its values, location mark, recurrent flag and selections loaded.
	 */
	private void updateWoundRecordView(View view) {
		if (view == null) {
			return;
		}

		refreshClassificationSelection();

		UUID verifiedDiagnosisId = getVerifiedDiagnosisId();
		if (verifiedDiagnosisId == null) {
			return;
		}

		VerifiedDiagnosis verifiedDiagnosis = WoundData.getInstance().getWound(verifiedDiagnosisId);

		if (verifiedDiagnosis == null) {
			return;
		}

		setValues(verifiedDiagnosis);

		// A mark is placed only when both coordinates are stored; fractional values are truncated
		// by intValue.
		if (verifiedDiagnosis.getLocationX() != null && verifiedDiagnosis.getLocationY() != null) {
			_locationView.getMarkImageView().clear();
			_locationView.getMarkImageView().addMark(verifiedDiagnosis.getLocationX().intValue(), verifiedDiagnosis.getLocationY().intValue(), verifiedDiagnosis.getVerifiedDiagnosisId());
		}

		EditBoolean occurrence = view.findViewWithTag(OCCURRENCE_TAG);
		if (occurrence != null) {
			occurrence.setValue(verifiedDiagnosis.isRecurrent());
		}

		_classificationSpinner.setValue(_woundTypeClassificationMap.get(verifiedDiagnosis.getDiagnosisId()));
		// For an existing record the selector is always hidden, so the wound type list is filled
		// and the record's type is selected directly here.
		if (_classificationSpinner.getVisibility() == View.GONE) {
			populateWoundTypeControl();
			_woundTypeControl.setValue(verifiedDiagnosis.getDiagnosisId());
		}

		// The snapshot is taken last so that it matches the loaded record and not a partly filled
		// form.
		takeDataSnapshot(view);
	}


	/**
	 * The classification selector is visible only for a new record with more than one
	 * classification. With exactly one, it is selected automatically and its wound types are
	 * listed; with none, it is hidden and left empty.
	 */
	private void refreshClassificationSelection() {
		if (_classificationSpinner != null) {
			_classificationSpinner.setVisibility(_classificationWoundTypeMap.keySet().size() > 1 && getVerifiedDiagnosisId() == null ? View.VISIBLE : View.GONE);

			if (_classificationWoundTypeMap.keySet().size() == 1) {
				_classificationSpinner.setSelection(0);
				populateWoundTypeControl();
			}
		}
	}


	/**
	 * Runs every check instead of stopping at the first failure, so that all errors are shown
	 * together. It returns false if any check fails.
	 */
	private boolean validateUserInput() {
		boolean result = validate();

		if (getView() != null) {
			View fromView = getView().findViewWithTag(VALID_FROM_TAG);
			View toView = getView().findViewWithTag(VALID_THRU_TAG);

			if (fromView instanceof EditDate && toView instanceof EditDate) {
				EditDate fromEditDate = (EditDate) fromView;
				EditDate toEditDate = (EditDate) toView;

				// A Valid From date later than Valid Thru fails here, and the error is shown on
				// the Valid From field.
				if (!DateHelper.isDateRange(fromEditDate.getDate(), toEditDate.getDate(), true, true)) {
					fromEditDate.setError(getString(R.string.ErrorInvalidDateRange));
					result = false;
				}
			}
		}

		PointF locationOfWoundMark = _locationView.getMarkImageView().getFirstLocation();
		if (locationOfWoundMark == null) {
			_locationView.setError(getString(R.string.ErrorWoundLocationRequired));
			result = false;
		}

		// Clears errors that the base validation may have set on the read-only definition, title
		// and token views, which the user cannot correct.
		resetErrorOfAlwaysReadOnlyControls();

		return result;
	}


	private void resetErrorOfAlwaysReadOnlyControls() {
		if (_definitionView != null) {
			_definitionView.setError(null);
		}
		if (_titleView != null) {
			_titleView.setError(null);
		}
		if (_tokenView != null) {
			_tokenView.setError(null);
		}
	}


	@Override
	protected boolean applyDefaults() {
		// Form defaults are applied only when creating a new record.
		return getVerifiedDiagnosisId() == null;
	}


	@Override
	protected void createCustomViews() {
		int mdSpacing = ViewUtilities.transformDpToPixel(requireContext(), ViewFactory.getTinySpace());

		final Context context = getContext();

		_woundTypeControl = new EditUUIDEnumeration(context, null);
		_woundTypeControl.setId(R.id.wound_type_selection_view);
		// The wound type of an existing record cannot be changed.
		_woundTypeControl.setReadonly(getVerifiedDiagnosisId() != null);
		_woundTypeControl.setRequired(true);
		_woundTypeControl.addValueChangedListener((control, value) -> {
			updateDiagnosisView();
			_woundTypeControl.validate();
		});

		_classificationSpinner = new EditUUIDEnumeration(context, null);
		_classificationSpinner.setId(R.id.wound_classification_selection_view);
		_classificationSpinner.setRequired(true);
		_classificationSpinner.setPadding(0, mdSpacing, 0, mdSpacing);
		// A change of classification refills the wound type list. For an existing record, its own
		// wound type is selected again so the selection is not lost.
		_classificationSpinner.addValueChangedListener((control, value) -> {
			_classificationSpinner.validate();
			populateWoundTypeControl();

			VerifiedDiagnosis verifiedDiagnosis = WoundData.getInstance().getWound(getVerifiedDiagnosisId());
			if (verifiedDiagnosis != null) {
				_woundTypeControl.setValue(verifiedDiagnosis.getDiagnosisId());
				_woundTypeControl.validate();
			}

			updateDiagnosisView();
		});

		// A location picker still open from before recreation gets this fragment as its dismiss
		// listener again.
		if (getFragmentManager() != null) {
			_woundLocationFragment = (WoundLocationFragment)getFragmentManager().findFragmentByTag(WOUND_LOCATION_FRAGMENT_TAG);
			if (_woundLocationFragment != null) {
				_woundLocationFragment.setOnDismissListener(this);
			}
		}

		_locationView = ViewFactory.createWoundLocationView(context, true);
		// Each click opens a new picker, preloaded with the stored location of an existing record,
		// not with a mark placed earlier in this session.
		_locationView.getMarkImageView().setOnClickListener(view -> {
			_woundLocationFragment = WoundLocationFragment.newInstance(getVerifiedDiagnosisId());
			VerifiedDiagnosis verifiedDiagnosis = WoundData.getInstance().getWound(getVerifiedDiagnosisId());

			if (verifiedDiagnosis != null && verifiedDiagnosis.hasLocation()) {
				_woundLocationFragment.setLocation(new PointF(verifiedDiagnosis.getLocationX().intValue(), verifiedDiagnosis.getLocationY().intValue()));
			}

			_woundLocationFragment.setOnDismissListener(this);
			_woundLocationFragment.show(getFragmentManager(), WOUND_LOCATION_FRAGMENT_TAG);
		});
	}


	@Override
	protected Class<VerifiedDiagnosis> getEntityClass() {
		return VerifiedDiagnosis.class;
	}


	/**
	 * Returns true only after the record has been created or updated. Invalid input, the
	 * passive-type prompt and exceptions all return false.
	 */
	@Override
	protected boolean onAction() {
		try {
			if (!validateUserInput()) {
				Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
				return false;
			}

			Diagnosis woundType = WoundData.getInstance().getWoundType(_woundTypeControl.getValueOfSelectedItem());
			// A wound type that is not valid counts as passive. The save stops here and resumes
			// only through the confirmation listener.
			if (_promptPassiveWoundTypes && !woundType.isValid()) {
				ConfirmationDialogFragment confirmationDialog = ConfirmationDialogFragment.newInstance(
						getString(R.string.LabelWoundTypePassive), getString(R.string.QuestionWoundTypePassive),
						getString(R.string.LabelSave), getString(R.string.LabelProceedEditing),
						ConfirmationDialogFragment.ReasonType.NONE, null, null
				);
				confirmationDialog.setOnResultListener(_woundTypeConfirmationListener);

				confirmationDialog.show(getChildFragmentManager(), TAG_WOUND_TYPE_CONFIRMATION);

				return false;
			}

			VerifiedDiagnosis verifiedDiagnosis;

			// A new record is built for the customer. Otherwise the stored instance is fetched and
			// changed in place before being updated.
			if (getVerifiedDiagnosisId() == null) {
				verifiedDiagnosis = VerifiedDiagnosis.constructWoundRecord(getCustomerId());
			}
			else {
				verifiedDiagnosis = WoundData.getInstance().getWound(getVerifiedDiagnosisId());
			}

			copyValuesToEntity(verifiedDiagnosis, new String[] {
					"Comment",
					"Description",
					"Etiology",
					"Resources",
					"ProblemNumber",
					"Risk",
					"RiskPopulation",
					"AssociatedCondition",
					"Specification",
					"Symptom",
					VALID_FROM_TAG,
					VALID_THRU_TAG,
			});

			if (getView() != null) {
				EditBoolean controlOccurrence = getView().findViewWithTag(OCCURRENCE_TAG);
				if (controlOccurrence != null) {
					verifiedDiagnosis.setRecurrent(controlOccurrence.getValue());
				}
			}

			// Title and diagnosis id are taken from the selected wound type, not from the form
			// fields.
			verifiedDiagnosis.setTitle(woundType.getTitle());
			verifiedDiagnosis.setDiagnosisId(woundType.getDiagnosisId());

			PointF location = _locationView.getMarkImageView().getFirstLocation();
			if (location != null) {
				// Coordinates are truncated by the cast; for example, 12.7 becomes 12.
				verifiedDiagnosis.setLocation((int)location.x, (int)location.y);
			}

			if (getVerifiedDiagnosisId() == null) {
				WoundData.getInstance().createWoundRecord(verifiedDiagnosis);
				// Caching the new id makes getVerifiedDiagnosisId non-null, so a repeated save
				// goes to updateWoundRecord.
				_verifiedDiagnosisId = verifiedDiagnosis.getVerifiedDiagnosisId();
			}
			else {
				WoundData.getInstance().updateWoundRecord(verifiedDiagnosis);
			}

			return true;

		}
		catch (Exception ex) {
			handleException(ex);
			return false;
		}
	}


	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base form is built first; the views below are then found by their form tags, and
		// each step skips a tag that is not present.
		View view = super.onCreateContentView(inflater, container, savedInstanceState);

		setInputFilter(view, "Comment", new TextLengthInputFilter(COMMENT_MAX_LENGTH));
		setInputFilter(view, "Description", new TextLengthInputFilter(DESCRIPTION_MAX_LENGTH));
		setInputFilter(view, "Etiology", new TextLengthInputFilter(ETIOLOGY_MAX_LENGTH));
		setInputFilter(view, "ProblemNumber", new IntegerRangeInputFilter(PROBLEM_NUMBER_MIN_VALUE, PROBLEM_NUMBER_MAX_VALUE));
		setInputFilter(view, "Resources", new TextLengthInputFilter(RESOURCES_MAX_LENGTH));
		setInputFilter(view, "Risk", new TextLengthInputFilter(RISK_MAX_LENGTH));
		setInputFilter(view, "RiskPopulation", new TextLengthInputFilter(RISK_POPULATION_MAX_LENGTH));
		setInputFilter(view, "AssociatedCondition", new TextLengthInputFilter(ASSOCIATED_CONDITION_MAX_LENGTH));
		setInputFilter(view, "Specification", new TextLengthInputFilter(SPECIFICATION_MAX_LENGTH));
		setInputFilter(view, "Symptom", new TextLengthInputFilter(SYMPTOM_MAX_LENGTH));

		View viewValidFrom = view.findViewWithTag(VALID_FROM_TAG);
		if (viewValidFrom instanceof EditDate) {
			((EditDate)viewValidFrom).setShowTime(true);
		}

		View viewValidThru = view.findViewWithTag(VALID_THRU_TAG);
		// Valid Thru is optional, and an empty value is shown as unlimited.
		if (viewValidThru instanceof EditDate) {
			EditDate editDateValidThru = (EditDate)viewValidThru;
			editDateValidThru.setRequired(false);
			editDateValidThru.setShowTime(true);
			editDateValidThru.setNullDisplayText(getString(R.string.LabelUnlimited));
		}

		View viewCloseDateTime = view.findViewWithTag("CloseDateTime");
		if (viewCloseDateTime instanceof EditDate) {
			EditDate editDateClosedDateTime = (EditDate)viewCloseDateTime;
			editDateClosedDateTime.setRequired(false);
			editDateClosedDateTime.setShowTime(true);
			editDateClosedDateTime.setNullDisplayText("-");
		}


		View viewDefinition = view.findViewWithTag("Definition");
		if (viewDefinition instanceof EditText) {
			_definitionView = (EditText)viewDefinition;
		}

		View viewTitle = view.findViewWithTag("Title");
		if (viewTitle instanceof EditText) {
			_titleView = (EditText)viewTitle;
		}

		View viewToken = view.findViewWithTag("Token");
		if (viewToken instanceof EditText) {
			_tokenView = (EditText)viewToken;
		}

		// The maps must be built before the selectors are filled, since both selectors read only
		// from them.
		buildWoundTypeMap();

		populateClassificationSpinner();
		populateWoundTypeControl();

		// On first creation the stored record is loaded into the form. After recreation, only the
		// classification visibility is refreshed, so the restored control state is not overwritten
		// with stored values.
		if (savedInstanceState == null) {
			updateWoundRecordView(view);
		}
		else {
			refreshClassificationSelection();
		}

		return view;
	}


	/**
	 * Reads the argument only while no id is cached, so an id set after creating a record takes
	 * precedence over the arguments.
	 */
	public UUID getVerifiedDiagnosisId() {
		if (_verifiedDiagnosisId == null) {
			_verifiedDiagnosisId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
		}

		return _verifiedDiagnosisId;
	}


	/**
	 * Replaces certain form elements: DiagnosisId becomes a container holding both selectors, and
	 * Location becomes the mark image. Occurrence becomes a boolean row with the given id, and
	 * Type is dropped by returning null. Every other element keeps the view it was passed.
	 */
	@Override
	public View onCreateFormElementView(View view, FormDefinitionElement element, Context context, int id) {
		if ("DiagnosisId".equalsIgnoreCase(element.getElementName())) {
			EditContainer container = new EditContainer(context, _classificationSpinner, _woundTypeControl);
			view = container;
			container = (EditContainer)view;
			container.setLabel(element.getName());
		}
		else if ("Location".equalsIgnoreCase(element.getElementName())) {
			view = _locationView;
		}
		else if ("Occurrence".equalsIgnoreCase(element.getElementName())) {
			view = FormFactory.createBooleanRow(element, context, false);
			view.setId(id);
		}
		else if ("Type".equalsIgnoreCase(element.getElementName())) {
			view = null;
		}

		return view;
	}


	/**
	 * The location error is cleared only on a confirmed close. The mark is replaced whenever the
	 * picker holds a location, including after a cancel.
	 */
	@Override
	public void onDismiss(boolean cancelled) {
		if (!cancelled) {
			_locationView.setError(null);
		}

		if (_woundLocationFragment != null && _woundLocationFragment.getLocation() != null) {
			_locationView.getMarkImageView().clear();
			_locationView.getMarkImageView().addMark(_woundLocationFragment.getLocation(), getVerifiedDiagnosisId());
		}
	}


	/**
	 * Sets the customer title, and for a new record the new-item subtitle. It also attaches the
	 * confirmation listener again to a confirmation dialog restored by the child fragment manager.
	 */
	@Override
	public void onStart() {
		super.onStart();

		Toolbar toolbar = getToolbar();
		if (toolbar != null) {
			toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCustomerId()));

			if (getVerifiedDiagnosisId() == null) {
				toolbar.setSubtitle(R.string.LabelNewWoundItem);
			}
		}

		ConfirmationDialogFragment fragment = (ConfirmationDialogFragment)getChildFragmentManager().findFragmentByTag(TAG_WOUND_TYPE_CONFIRMATION);
		if (fragment != null) {
			fragment.setOnResultListener(_woundTypeConfirmationListener);
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		// Refills the wound type list for the currently selected classification each time the
		// fragment resumes, keeping the wound type that was selected before.
		UUID selectedWoundTypeId = _woundTypeControl.getValueOfSelectedItem();
		populateWoundTypeControl();
		if (selectedWoundTypeId != null) {
			_woundTypeControl.setValue(selectedWoundTypeId);
		}
	}


	/**
	 * Name of the form definition the base class builds this dialog's fields from.
	 */
	@Override
	protected String getForm() {
		return "Root.CaragonData.CarePlanWoundDialog";
	}
}
