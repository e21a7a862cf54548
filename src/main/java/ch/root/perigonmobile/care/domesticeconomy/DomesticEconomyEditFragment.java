/*
 * Edits a domestic-economy assessment on top of AssessmentTabEditFragment's paged form.
 * newInstance stores the parameter, an item key and a completion flag; onCreate reads them back.
 * loadAssessment then calls onLoaded, which fetches or creates the assessment and passes it to
 * assessmentLoaded. In completion mode assessmentLoaded adds a completion date and validates;
 * otherwise it opens the page for the item key. The U3_1a–e room counts cap how many copies of
 * groups U4–U8 may exist, both in getError and in onMultiplyItem. onAction validates the form and
 * saves it through DomesticEconomyData under a lock id.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.assessment.AssessmentTabEditFragment;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class DomesticEconomyEditFragment extends AssessmentTabEditFragment
{
	/**
	 * Bundle key that carries _completeDateId across recreation, written in onSaveInstanceState
	 * and read in onCreateContentView.
	 */
	private static final String KEY_COMPLETE_DATE_VERIFIED_ATTRIBUTE_VALUE_ID = "completeDateVerifiedAttributeValueId";

	private static final String ARG_ITEM_KEY= "perigonMobile:itemKey";
	private static final String ARG_COMPLETE_DOMESTIC_ECONOMY = "perigonMobile:completeDomesticEconomy";

	/**
	 * @param tryCompleteDomesticEconomy True to try to complete the assessment.
	 */
	public static DomesticEconomyEditFragment newInstance(AssessmentParameter assessmentParameter, String itemKey, Boolean tryCompleteDomesticEconomy)
	{
		Bundle args = new Bundle();
		args.putParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER", assessmentParameter);
		args.putString(ARG_ITEM_KEY, itemKey);
		args.putBoolean(ARG_COMPLETE_DOMESTIC_ECONOMY, tryCompleteDomesticEconomy);
		DomesticEconomyEditFragment fragment = new DomesticEconomyEditFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private AssessmentParameter _assessmentParameter;

	private Assessment _assessment;
	private Boolean _tryCompleteDomesticEconomy;
	/**
	 * Set in onCreate when saved state exists; it stops assessmentLoaded from jumping back to the
	 * argument's page after recreation.
	 */
	private boolean _restored = false;
	@Nullable
	private UUID _completeDateId;

	/**
	 * Maps each multipliable group (U4–U8) to the token of the U3 attribute that holds its allowed
	 * room count.
	 */
	private final HashMap<UUID, String> _groupsToSyncCount = new HashMap<>();

	public DomesticEconomyEditFragment()
	{
		_groupsToSyncCount.put(DomesticEconomyData.U4_GROUP_ID, "U3_1a");
		_groupsToSyncCount.put(DomesticEconomyData.U5_GROUP_ID, "U3_1b");
		_groupsToSyncCount.put(DomesticEconomyData.U6_GROUP_ID, "U3_1c");
		_groupsToSyncCount.put(DomesticEconomyData.U7_GROUP_ID, "U3_1d");
		_groupsToSyncCount.put(DomesticEconomyData.U8_GROUP_ID, "U3_1e");
	}

	private void addCompleteDate()
	{
		// Adds at most one completion date. It passes a temporary Assessment built from
		// _assessment plus the values currently in the pager.
		if (_completeDateId == null && getViewPagerAdapter() != null)
		{
			Assessment tmpAssessment = new Assessment(_assessment);
			tmpAssessment.setVerifiedAttributeValues(getViewPagerAdapter().getValues());
			_completeDateId = DomesticEconomyData.getInstance().addCompleteDate(tmpAssessment);
		}
	}

	@Nullable
	private FormDefinitionElement getFormDefinitionElement(@Nullable String token)
	{
		// Returns null for a blank token or when no form definition is loaded; otherwise the first
		// element whose attribute token matches.
		if (StringT.isNullOrWhiteSpace(token) || getFormDefinition() == null) return null;
		for (FormDefinitionGroup group : getFormDefinition().getGroups())
		{
			if (group == null || group.getAttributeElements() == null) continue;
			for (FormDefinitionElement element : group.getAttributeElements())
			{
				Attribute attribute = FormDefinitionData.getInstance().getAttribute(element);
				if (attribute != null && token.equals(attribute.getToken()))
				{
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the room limit for the group at this position: the integer value entered for its
	 * mapped U3 attribute. It is 0 when the group is unmapped, the attribute is missing or no
	 * value was entered. Example: U3_1a = 3 gives 3 for the U4 group.
	 */
	private int getMaxMultiplications(int position) {
		int maxRooms = 0;
		FormDefinitionGroup group = getViewPagerAdapter().getGroup(position);
		if (group != null) {
			// For a group not in the map, get returns null and the lookup runs with a null token.
			Attribute attribute = getAttribute(_groupsToSyncCount.get(group.getFormDefinitionGroupId()));
			if (attribute != null && attribute.getFirstAttributeValue() != null) {
				for (VerifiedAttributeValue verifiedAttributeValue : getViewPagerAdapter().getValues()) {
					if (attribute.getFirstAttributeValue().getAttributeValueId().equals(verifiedAttributeValue.getAttributeValueId())) {
						maxRooms = verifiedAttributeValue.getValue().intValue();
						break;
					}
				}
			}
		}
		return maxRooms;
	}

	private void removeCompleteDate()
	{
		if (getViewPagerAdapter() != null)
		{
			Assessment tempAssessment = new Assessment(_assessment);
			tempAssessment.setVerifiedAttributeValues(getViewPagerAdapter().getValues());
			tempAssessment.removeVerifiedAttributeValue(_completeDateId);
		}
		// Cleared even when there is no adapter, so the next addCompleteDate call adds a fresh
		// date.
		_completeDateId = null;
	}

	String getViewPagerPositionKey()
	{
		// Null when no adapter exists; otherwise the item key of the page currently shown.
		return getViewPagerAdapter() == null ? null : getViewPagerAdapter().getItemKey(getViewPager().getCurrentItem());
	}

	@Override
	protected void assessmentLoaded(Assessment assessment)
	{
		super.assessmentLoaded(assessment);
		// In completion mode the date is added and the form validated at load time, so errors show
		// at once.
		if (_tryCompleteDomesticEconomy)
		{
			addCompleteDate();
			validate();
		}
		else
		{
			if (!_restored && getViewPagerAdapter() != null)
			{
				// On a first creation, opens the page whose key was passed to newInstance.
				getViewPager().setCurrentItem(getViewPagerAdapter().getPositionByKey(getArguments().getString(ARG_ITEM_KEY)), true);
			}
		}
	}

	@Override
	protected Assessment getAssessment()
	{
		return _assessment;
	}

	@Override
	protected UUID getClassificationId() {
		return DomesticEconomyData.DOMESTIC_ECONOMY_CLASSIFICATION_ID;
	}

	private Attribute getAttribute(String token) {
		// The token lookup is scoped to the domestic-economy classification.
		return FormDefinitionData.getInstance().getAttributeForClassificationAndToken(getClassificationId(), token);
	}

	@Override
	protected AssessmentParameter getAssessmentParameter()
	{
		// Same key that newInstance and the activity use.
		return getArguments().getParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER");
	}

	// Check for some values regarding a sync between document.
	//U3_1a, U3_1b, U3_1c, U3_1d, U3_1e vs. U4_1, U5_1, U6_1, U7_1, U8_1
	@Override
	protected String getError(String errorMessage, FormDefinitionElement formElement, int multiplyIndex, List<VerifiedAttributeValue> values)
	{
		VerifiedAttributeValue selected = null;
		String error = errorMessage;
		// Custom checks run only when the base error is blank, and only the first value is
		// examined. If the attribute or first value is missing, the blank message is returned
		// unchanged.
		if (StringT.isNullOrWhiteSpace(errorMessage))
		{
			Attribute attribute = FormDefinitionData.getInstance().getAttribute(formElement);
			if (values != null && !values.isEmpty())
			{
				selected = values.get(0);
			}
			if (attribute != null && selected != null)
			{
				// The U3 room-count tokens get the room check, the create-date attribute gets the
				// date check, and every other attribute gets null.
				if (_groupsToSyncCount.containsValue(attribute.getToken()))
				{
					// Check if U3 maxRooms is exceeded by U#_1 rooms in each group
					error = GetErrorIfTooManyRooms(attribute, selected);
				}
				else
				{
					if (DomesticEconomyData.CREATE_DATE_ATTRIBUTE_ID.equals(attribute.getAttributeId()))
					{
						error = GetErrorIfCreateDateIsInvalid(selected);
					}
					else
					{
						error = null;
					}
				}
			}
		}
		return error;
	}

	private String GetErrorIfTooManyRooms(Attribute attribute, VerifiedAttributeValue maxRoomsValue)
	{
		// Finds the group mapped to this U3 token and compares its number of copies with the
		// entered limit. Example: U3_1b = 2 while group U5 has 3 copies gives the error with 3 and
		// 2.
		for (UUID key : _groupsToSyncCount.keySet())
		{
			String attributeToken = _groupsToSyncCount.get(key);
			if (attribute.getToken().equals(attributeToken))
			{
				// intValue drops any fraction of the entered count.
				int maxRooms = maxRoomsValue.getValue().intValue();
				int groupFactor = getViewPagerAdapter().getGroupFactor(key);

				if (groupFactor > maxRooms)
					return String.format(getString(R.string.ErrorTooManyRooms), groupFactor, maxRooms);
			}
		}
		return null;
	}

	private String GetErrorIfCreateDateIsInvalid(VerifiedAttributeValue createDateValue)
	{
		RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(_assessment.getClientId());
		// Without RAI information or a case opening date, no date error is reported.
		if (raiInformation != null && raiInformation.getCaseOpeningDate() != null)
		{
			// The create date is parsed from its text form with the form-definition date format; a
			// date before the case opening date is an error.
			if(DateHelper.compare(DateHelper.tryParseDate(createDateValue.getTextValue(), DateHelper.FormDefElementDateFormat),
				raiInformation.getCaseOpeningDate()) < 0)
				return getString(R.string.ErrorDomesticEconomyCreateDateOlderThanCaseOpened);
		}
		return null;
	}

	@Override
	protected void loadAssessment()
	{
		// Passes the assessment id as the form id, so onLoaded's id check matches.
		onLoaded(String.valueOf(_assessmentParameter.assessmentId));
	}

	@Override
	protected boolean onAction()
	{
		try
		{
			// A form without changes is not saved; the user is told and false is returned.
			if (!isDirty())
			{
				Toast.makeText(getActivity(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
				return false;
			}

			// In completion mode the date is added first. If validation then fails, the date is
			// removed and the form revalidated, so valid data is still saved without completion.
			// Only a second failure aborts the save.
			if (_tryCompleteDomesticEconomy)
			{
				addCompleteDate();
				if (validate())
				{
					// Replaces the default acknowledgement set in onCreateContentView, but only
					// when completion succeeded.
					setAcknowledgementText(getString(R.string.LabelDomesticEconomySuccessfullyCompleted));
				}
				else
				{
					removeCompleteDate();
					if (!validate())
					{
						Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
						return false;
					}
				}
			}
			else if (!validate())
			{
				Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
				return false;
			}

			// With no parameter nothing is stored, yet true is still returned.
			if (_assessmentParameter != null)
			{
				// The lock id is looked up by the fixed "DomesticEconomy" name and the
				// assessment's client id.
				UUID lockId = LockData.getInstance().getLockId("DomesticEconomy", _assessment.getClientId());
				// Pager values are copied into _assessment before storing; isNew then chooses
				// between create and update.
				_assessment.setVerifiedAttributeValues(getViewPagerAdapter().getValues());
				if (_assessmentParameter.isNew())
				{
					DomesticEconomyData.getInstance().createAssessment(_assessment, lockId);
				}
				else
				{
					DomesticEconomyData.getInstance().updateAssessment(_assessment, lockId);
				}
			}
			return true;
	}
		catch (Exception ex) {
			// Any failure during validation or saving is routed to handleException and reported as
			// false.
			handleException(ex);
			return false;
		}
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = super.onCreateContentView(inflater, container, savedInstanceState);
		// Default acknowledgement text; onAction swaps it for the completion text when completion
		// succeeds.
		setAcknowledgementText(getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelDomesticEconomy)));

		// Restoring the id keeps addCompleteDate from adding a second completion date after
		// recreation.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_COMPLETE_DATE_VERIFIED_ATTRIBUTE_VALUE_ID))
		{
			_completeDateId = IntentUtilities.getUUIDExtra(savedInstanceState, KEY_COMPLETE_DATE_VERIFIED_ATTRIBUTE_VALUE_ID);
		}

		return view;
	}

	/**
	 * Used to adapt labels
	 */
	@Override
	protected View onCreateFormElementView(View view, FormDefinitionElement element, int multiplyIndex, Context context, int layout)
	{
		// Returns null for the listed label tokens. Other views come back unchanged or with a
		// changed hint or read-only state.
		View resultView = view;
		String elementName;

		Attribute attribute = FormDefinitionData.getInstance().getAttribute(element);
		if (attribute != null)
		{
			switch (attribute.getToken())
			{
				// Hide attributes we don't want to display
				case "lbl_U2_1_Anzahl":
				case "lbl_U2_1_Bem":
				case "lbl_door_u3_leer":
				case "lbl_U2_1_leer":
				case "lbl_door_u4_1_leer":
				case "lbl_door_u5_1_leer":
				case "lbl_door_u5_2_leer":
				case "lbl_door_u6_1_leer":
				case "lbl_door_u6_2_leer":
				case "lbl_door_u7_1_leer":
				case "lbl_door_u8_1_leer":
				case "lbl_door_u9_1_leer":
				case "lbl_door_u10_1_leer":
				case "lbl_door_u10_7_leer":
				case "lbl_door_u11_1_leer":
				case "lbl_door_u12_1_leer":
				{
					resultView = null;
					break;
				}

				case "U2_1a_Bemerkung":
				case "U2_1b_Bemerkung":
				case "U2_1c_Bemerkung":
				case "U2_1d_Bemerkung":
				case "U2_1e_Bemerkung":
				{
					if (view instanceof EditText)
					{
						// A remark field's hint is the name of its matching count element plus the
						// remark label's name in brackets, each falling back to its token.
						// Example: U2_1c_Bemerkung gives the name of U2_1c_Anzahl, then " (", the
						// name of lbl_U2_1_Bem, and ")".
						String extendedToken = "U2_1a_Anzahl";
						String defaultInitial = "lbl_U2_1_Bem";

						if (!attribute.getToken().equals("U2_1a_Bemerkung"))
						{
							if (attribute.getToken().equals("U2_1b_Bemerkung"))
								extendedToken = "U2_1b_Anzahl";
							else if (attribute.getToken().equals("U2_1c_Bemerkung"))
								extendedToken = "U2_1c_Anzahl";
							else if (attribute.getToken().equals("U2_1d_Bemerkung"))
								extendedToken = "U2_1d_Anzahl";
							else
								extendedToken = "U2_1e_Anzahl";
						}

						elementName = "";
						// The label elements hidden above are still in the form definition, so
						// their names can be used here.
						FormDefinitionElement extendedName = getFormDefinitionElement(extendedToken);
						elementName += extendedName == null ? extendedToken : extendedName.getName();

						FormDefinitionElement remark = getFormDefinitionElement(defaultInitial);
						elementName += " (" + (remark == null ? defaultInitial : remark.getName()) + ")";
						((EditText)view).setHint(elementName);
					}
					break;
				}
				case "U2_1b_Anzahl":
				case "U2_1a_Anzahl":
				case "U2_1c_Anzahl":
				case "U2_1d_Anzahl":
				case "U2_1e_Anzahl":
				{
					if (view instanceof EditText)
					{
						// Count fields get their own name followed by the lbl_U2_1_Anzahl label in
						// brackets, again with token fallbacks.
						String defaultInitial = "lbl_U2_1_Anzahl";

						elementName = "";
						FormDefinitionElement extendedName = getFormDefinitionElement(attribute.getToken());
						elementName += extendedName == null ? attribute.getToken() : extendedName.getName();

						FormDefinitionElement anzahl = getFormDefinitionElement(defaultInitial);
						elementName += " (" + (anzahl == null ? defaultInitial : anzahl.getName()) + ")";
						((EditText)view).setHint(elementName);
					}
					break;
				}
				case "DataComplete":
				{
					// DataComplete is shown read-only, so the user cannot change it in this form.
					if (view instanceof EditBase)
					{
						((EditBase)view).setReadonly(true);
					}
					break;
				}
				case "U4_1":
				case "U5_1":
				case "U6_1":
				case "U7_1":
				case "U8_1":
				{
					// Room-count fields show the element's help text as their hint.
					if (view instanceof EditText)
					{
						((EditText)view).setHint(element.getHelpText());
					}
					break;
				}
				// Don't hide something inside
				default:
				{
					break;
				}
			}
		}
		return resultView;
	}

	@Override
	protected void onMultiplyItem(int multiplyGroupId)
	{
		// If the group is null, the base multiplication always runs.
		boolean callSuper = true;
		FormDefinitionGroup group = getViewPagerAdapter().getGroup(multiplyGroupId);
		if (group != null)
		{
			int maxCount = getMaxMultiplications(multiplyGroupId);
			int groupFactor = getViewPagerAdapter().getGroupFactor(group.getFormDefinitionGroupId());
			// Blocks another copy once the group reaches its limit. Example: a limit of 2 with 2
			// copies shows the toast and skips super. A limit of 0, when no U3 count was entered,
			// blocks every copy.
			if (groupFactor >= maxCount)
			{
				callSuper = false;
				Toast.makeText(getContext(),
						String.format(getString(R.string.InfoIncreaseRoomCount), maxCount),
						Toast.LENGTH_LONG).show();
			}
		}
		if (callSuper)
		{
			super.onMultiplyItem(multiplyGroupId);
		}
	}

	@Override
	protected boolean setError(String errorMessage, FormDefinitionElement formDefinitionElement, int multiplyIndex)
	{
		// Returns false for every call and does nothing with the message.
		return false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Arguments are read only when present; the completion flag is unboxed later, in
		// assessmentLoaded and onAction.
		if (getArguments() != null)
		{
			_assessmentParameter = getAssessmentParameter();
			_tryCompleteDomesticEconomy = getArguments().getBoolean(ARG_COMPLETE_DOMESTIC_ECONOMY);
		}
		_restored = savedInstanceState != null;
	}

	@Override
	public void onLoaded(String formId)
	{
		super.onLoaded(formId);

		// Ignores loads for other form ids. An assessment that is not found is created new for the
		// customer.
		if (String.valueOf(_assessmentParameter.assessmentId).equals(formId))
		{
			_assessment = DomesticEconomyData.getInstance().getAssessment(_assessmentParameter.assessmentId);
			if (_assessment == null)
			{
				_assessment = DomesticEconomyData.getInstance().createNewAssessment(_assessmentParameter.customerId);
			}

			assessmentLoaded(_assessment);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Nothing is written when no completion date exists, so the id stays null after restore.
		if (_completeDateId != null)
		{
			outState.putParcelable(KEY_COMPLETE_DATE_VERIFIED_ATTRIBUTE_VALUE_ID, new ParcelUuid(_completeDateId));
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Uses the same title and subtitle as the hosting activity's toolbar.
		if (getToolbar() != null)
		{
			getToolbar().setTitle(NavigationUtilities.createCustomerActivityTitle(_assessmentParameter.customerId));
			getToolbar().setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(_assessmentParameter.customerId,
				getString(R.string.LabelDomesticEconomy)));
		}
	}
}
