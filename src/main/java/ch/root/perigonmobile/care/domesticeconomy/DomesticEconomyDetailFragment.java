/*
 * Shows one domestic economy assessment as read-only tabbed form pages and lets the user edit,
 * delete or complete it from the options menu. onCreateFormElementView filters the form. Group
 * labels appear only while at least one of their attributes has a value in the current repetition.
 * Some amount, remark and text attributes are replaced by read-only text fields built from the
 * pager adapter's values. The edit, delete and complete actions first require a confirmed customer
 * lock, and each opens a child dialog under a tag kept in the instance state so onStart can
 * reattach listeners after recreation. The assessment is loaded through onLoaded, keyed by the
 * assessment id as a string, and loaded again whenever the edit dialog closes without being
 * cancelled.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.assessment.AssessmentTabFragment;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DomesticEconomyDetailFragment extends AssessmentTabFragment
{
	/**
	 * Packs the parameter into the arguments bundle under the same key that getAssessmentParameter
	 * reads. This way the parameter survives fragment recreation instead of living only in a
	 * field.
	 */
	public static DomesticEconomyDetailFragment newInstance(AssessmentParameter assessmentParameter)
	{
		Bundle arguments = new Bundle();
		arguments.putParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER", assessmentParameter);

		DomesticEconomyDetailFragment ret = new DomesticEconomyDetailFragment();
		ret.setArguments(arguments);

		return ret;
	}
	/**
	 * Walks each group's attribute elements in order and returns the first whose resolved
	 * attribute token equals the given token, so a token defined twice yields only its first
	 * element. Returns null for a blank token, a missing form definition or no match; callers then
	 * fall back to a literal string for their hint text.
	 */
	private FormDefinitionElement getFormDefinitionElement(String attributeToken)
	{
		if (StringT.isNullOrWhiteSpace(attributeToken) || getFormDefinition() == null)
		{
			return null;
		}

		for (FormDefinitionGroup formDefinitionGroup : getFormDefinition().getGroups())
		{
			// Groups without attribute elements are skipped rather than ending the whole search.
			if (formDefinitionGroup == null || formDefinitionGroup.getAttributeElements() == null)
			{
				continue;
			}

			for (FormDefinitionElement formDefinitionElement : formDefinitionGroup.getAttributeElements())
			{
				Attribute attribute = FormDefinitionData.getInstance().getAttribute(formDefinitionElement);

				if (attribute != null && attributeToken.equals(attribute.getToken()))
				{
					return formDefinitionElement;
				}
			}
		}

		return null;
	}
	/**
	 * Gathers the values of one group repetition that belong to the element and turns them into
	 * one display string. A value matches when its attribute id, written as a decimal string,
	 * equals the element name: an attribute id of 42 matches an element named "42". Returns null
	 * when the element, the pager adapter or its values are missing. With no matching values, the
	 * empty list is still passed to the display-text builder.
	 */
	private String getTextValue(FormDefinitionElement formDefinitionElement, int groupIndex)
	{
		if (formDefinitionElement == null|| getViewPagerAdapter() == null || getViewPagerAdapter().getValues() == null)
		{
			return null;
		}

		List<VerifiedAttributeValue> verifiedAttributeValues = new ArrayList<>();

		for (VerifiedAttributeValue verifiedAttributeValue : getViewPagerAdapter().getValues())
		{
			// Values of other group indices belong to other repetitions of the form group and must
			// not show up in this one.
			if (verifiedAttributeValue == null || verifiedAttributeValue.getGroupIndex() != groupIndex)
			{
				continue;
			}

			Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());

			if (attribute != null && String.valueOf(attribute.getAttributeId()).equals(formDefinitionElement.getElementName()))
			{
				verifiedAttributeValues.add(verifiedAttributeValue);
			}
		}

		return FormDefinitionData.createVerifiedAttributeValueDisplayText(verifiedAttributeValues);
	}
	/**
	 * Logs the exception and shows the resource text as a long toast on the host activity.
	 */
	private void handleError(Exception e, int resId)
	{
		LogT.e(e);
		Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_LONG).show();
	}
	/**
	 * Answers whether no value exists for the token within the given group index; the label rules
	 * use it to decide visibility. A missing adapter, a null token or a null value list count as
	 * empty, so dependent labels are hidden while data is unavailable. Any single matching value,
	 * whatever its content, makes the token non-empty.
	 */
	private boolean isEmpty(String attributeToken, int groupIndex)
	{
		if (getViewPagerAdapter() != null && attributeToken != null)
		{
			List<VerifiedAttributeValue> attributeValues = getViewPagerAdapter().getValues();

			if (attributeValues != null)
			{
				for (VerifiedAttributeValue verifiedAttributeValue : attributeValues)
				{
					if (verifiedAttributeValue == null || verifiedAttributeValue.getGroupIndex() != groupIndex)
					{
						continue;
					}

					Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());

					if (attribute != null && attributeToken.equals(attribute.getToken()))
					{
						return false;
					}
				}
			}
		}

		return true;
	}
	/**
	 * Opens the edit dialog on the page the user is looking at by passing the current pager item
	 * key, or null when there is no adapter. tryCompleteAssessment is forwarded to the dialog and
	 * is true only when completion was requested but canCompleteAssessment refused. Callers check
	 * the edit tag first so that at most one edit dialog is attached.
	 */
	private void openDomesticEconomyEditDialog(boolean tryCompleteAssessment)
	{
		final DomesticEconomyEditFragment fragment = DomesticEconomyEditFragment.newInstance(
				_assessmentParameter,
				getViewPagerAdapter() == null ? null : getViewPagerAdapter().getItemKey(getViewPager().getCurrentItem()),
				tryCompleteAssessment);

		getChildFragmentManager().beginTransaction().add(fragment, _assessmentEditDialogTag).commit();
		// The listener is set after the transaction. The anonymous listener is not saved with the
		// dialog, so onStart sets it again when the dialog is restored after recreation.
		fragment.setOnDismissListener(_editFragmentDismissListener);
	}
	/**
	 * Bundle keys under which the generated dialog tags are saved; the tags themselves are random
	 * strings made per instance.
	 */
	private static final String KEY_ASSESSMENT_EDIT_DIALOG_TAG = "perigonMobile:assessmentEditDialog";
	private static final String KEY_ASSESSMENT_DELETE_DIALOG_TAG = "perigonMobile:assessmentDeleteDialog";
	private static final String KEY_ASSESSMENT_COMPLETE_DIALOG_TAG = "perigonMobile:assessmentCompletedDialog";
	private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";
	/**
	 * Set by onLoaded; it is null until the assessment has been loaded, and the menu actions check
	 * it before use.
	 */
	private Assessment _assessment;
	private AssessmentParameter _assessmentParameter;
	/**
	 * Child fragment tags for the four dialogs. They are generated once in onCreate and restored
	 * from saved state, so lookups by tag find dialogs that outlived a configuration change.
	 */
	private String _assessmentEditDialogTag;
	private String _assessmentDeleteDialogTag;
	private String _assessmentCompleteDialogTag;
	private String _customerLockDialogTag;
	/**
	 * Deletes the loaded assessment after the user confirms, passing the lock id held for the
	 * "DomesticEconomy" lock of the assessment's client. Whether deletion succeeds or throws, the
	 * host activity is finished, so an error surfaces only as the toast from handleError. Nothing
	 * happens when no assessment is loaded.
	 */
	private final ConfirmationDialogFragment.OnResultListener _deleteConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
	{
		@Override
		public void onCancel()
		{
		}
		@Override
		public void onConfirm(String text, Parcelable additionalData)
		{
			if (_assessment != null)
			{
				try
				{
					UUID lockId = LockData.getInstance().getLockId(
							"DomesticEconomy",
							_assessment.getClientId());

					DomesticEconomyData.getInstance().deleteAssessment(
							_assessment.getClientId(),
							_assessment.getAssessmentId(),
							lockId);
				}
				catch (Exception e)
				{
					LogT.e(e);
					handleError(e, R.string.ErrorUnexpectedError);
				}

				getActivity().finish();
			}
		}
	};
	/**
	 * Runs when the edit dialog closes. A saved edit (not cancelled) reloads the assessment
	 * through onLoaded with the assessment id key, so the pages show the new values. The pager
	 * then jumps to the page whose key the dialog reports, keeping the user on the page they
	 * edited. invalidateOptionsMenu makes onPrepareOptionsMenu recompute which items are visible,
	 * for example after the dialog completed the assessment.
	 */
	private final BaseDialogFragment.OnDismissListener _editFragmentDismissListener = new BaseDialogFragment.OnDismissListener()
	{
		@Override
		public void onDismiss(boolean cancelled)
		{
			if (!cancelled)
			{
				onLoaded(String.valueOf(_assessmentParameter.assessmentId));
			}

			// The dialog is looked up by tag rather than held in a field, so this also works for a
			// dialog restored after recreation.
			Fragment fragment = getChildFragmentManager().findFragmentByTag(_assessmentEditDialogTag);

			if (fragment instanceof DomesticEconomyEditFragment && getViewPagerAdapter() != null)
			{
				DomesticEconomyEditFragment editFragment = (DomesticEconomyEditFragment) fragment;
				int position = getViewPagerAdapter().getPositionByKey(editFragment.getViewPagerPositionKey());

				getViewPager().setCurrentItem(position, true);
			}

			getActivity().invalidateOptionsMenu();
		}
	};
	/**
	 * After confirmation, completes the assessment when canCompleteAssessment allows it. Otherwise
	 * it opens the edit dialog in completion mode so the user can supply what is missing. Nothing
	 * happens unless both the parameter and the loaded assessment are present.
	 */
	private final ConfirmationDialogFragment.OnResultListener _domesticEconomyCompleteConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
	{
		@Override
		public void onCancel()
		{

		}

		@Override
		public void onConfirm(String text, Parcelable additionalData)
		{
			if (_assessmentParameter != null && _assessment != null)
			{
				if (DomesticEconomyData.getInstance().canCompleteAssessment(_assessment))
				{
					try
					{
						DomesticEconomyData.getInstance().completeAssessment(_assessment);

						// On success the options menu is switched off, so no further edit, delete
						// or complete can be chosen from this fragment.
						setHasOptionsMenu(false);
						
						Toast.makeText(getContext(), getString(R.string.LabelDomesticEconomySuccessfullyCompleted), Toast.LENGTH_SHORT).show();
					}
					catch (Exception e)
					{
						handleException(e);
					}
				}
				else
				{
					FragmentManager fragmentManager = getChildFragmentManager();

					// Returning here avoids stacking a second edit dialog on top of one already
					// shown.
					if (fragmentManager.findFragmentByTag(_assessmentEditDialogTag) != null)
					{
						return;
					}

					openDomesticEconomyEditDialog(true);
				}
			}
		}
	};
	/**
	 * Confirming the customer-locked dialog finishes the activity with RESULT_OK and an extra set
	 * to true, telling the caller that the user left because of the lock. Cancelling keeps the
	 * user on the read-only pages.
	 */
	private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
		@Override
		public void onCancel() {}

		@Override
		public void onConfirm(String text, Parcelable additionalData) {
			Intent result = new Intent();
			result.putExtra("ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION", true);
			requireActivity().setResult(Activity.RESULT_OK, result);
			requireActivity().finish();
		}
	};
	
	@Override
	protected Assessment getAssessment()
	{
		return _assessment;
	}
	@Override
	protected UUID getClassificationId()
	{
		return DomesticEconomyData.DOMESTIC_ECONOMY_CLASSIFICATION_ID;
	}
	/**
	 * Reads the parameter stored by newInstance, which onCreate copies into _assessmentParameter
	 * before anything else uses it.
	 */
	@Override
	protected AssessmentParameter getAssessmentParameter()
	{
		return getArguments().getParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER");
	}
	/**
	 * Loading is synchronous here: it goes through onLoaded with the assessment id key, the same
	 * path used after a successful edit.
	 */
	@Override
	protected void loadAssessment()
	{
	    onLoaded(String.valueOf(_assessmentParameter.assessmentId));
	}
	// Label elements are hidden while all attributes they introduce are empty; some values are shown as read-only text.
	@Override
	protected View onCreateFormElementView(View view, FormDefinitionElement element, int multiplyIndex, Context context, int groupBackgroundId)
	{
		// The element's attribute is resolved and its token selects a rule. The given view is
		// returned unchanged when the attribute is unknown or its token has no case below, and
		// returning null drops the element. multiplyIndex is the repetition of the group being
		// built and serves as the group index in every lookup.
		Attribute attribute = FormDefinitionData.getInstance().getAttribute(element);

		if (attribute != null)
		{
			switch (attribute.getToken())
			{
				// The U2_1 heading stays visible if any of the five amounts or five remarks has a
				// value in this repetition; a value only for "U2_1d_Bemerkung", for example, is
				// enough to keep it.
				case "lbl_U2_1":
				{
					if (!isEmpty("U2_1a_Anzahl", multiplyIndex) || !isEmpty("U2_1b_Anzahl", multiplyIndex) || !isEmpty("U2_1c_Anzahl", multiplyIndex) ||
						!isEmpty("U2_1d_Anzahl", multiplyIndex) || !isEmpty("U2_1e_Anzahl", multiplyIndex) ||
						!isEmpty("U2_1a_Bemerkung", multiplyIndex)|| !isEmpty("U2_1b_Bemerkung", multiplyIndex) ||
						!isEmpty("U2_1c_Bemerkung", multiplyIndex) || !isEmpty("U2_1d_Bemerkung", multiplyIndex) || !isEmpty("U2_1e_Bemerkung", multiplyIndex))
					{
						return view;
					}

					return null;
				}
				// Amounts are shown as read-only text. The hint is the element name followed by
				// the name of the "lbl_U2_1_Anzahl" column label, which is itself dropped below;
				// if that label element cannot be found, the token string stands in its place.
				case "U2_1a_Anzahl":
				case "U2_1b_Anzahl":
				case "U2_1c_Anzahl":
				case "U2_1d_Anzahl":
				case "U2_1e_Anzahl":
				{
					EditText textView = new EditText(context, null);
					textView.setReadonly(true);
					textView.setText(getTextValue(element, multiplyIndex));

					FormDefinitionElement formDefinitionElement = getFormDefinitionElement("lbl_U2_1_Anzahl");
					String hintText = (formDefinitionElement == null ? "lbl_U2_1_Anzahl" : formDefinitionElement.getName());

					textView.setHint(element.getName() + " (" + hintText + ")");

					return textView;
				}
				case "U2_1a_Bemerkung":
				case "U2_1b_Bemerkung":
				case "U2_1c_Bemerkung":
				case "U2_1d_Bemerkung":
				case "U2_1e_Bemerkung":
				{
					EditText textView = new EditText(context, null);
					textView.setReadonly(true);
					textView.setText(getTextValue(element, multiplyIndex));

					// A remark is labelled with the name of the amount element of the same row
					String amountToken;

					if ("U2_1a_Bemerkung".equals(attribute.getToken()))
					{
						amountToken = "U2_1a_Anzahl";
					}
					else if ("U2_1b_Bemerkung".equals(attribute.getToken()))
					{
						amountToken = "U2_1b_Anzahl";
					}
					else if ("U2_1c_Bemerkung".equals(attribute.getToken()))
					{
						amountToken = "U2_1c_Anzahl";
					}
					else if ("U2_1d_Bemerkung".equals(attribute.getToken()))
					{
						amountToken = "U2_1d_Anzahl";
					}
					else
					{
						amountToken = "U2_1e_Anzahl";
					}

					// If the amount element is missing, the remark's own token forms the first
					// part of the hint. For "U2_1c_Bemerkung" with both elements found, the hint
					// reads the name of the U2_1c_Anzahl element followed by the name of the
					// lbl_U2_1_Bem element in brackets.
					FormDefinitionElement amountFormDefinitionElement = getFormDefinitionElement(amountToken);
					String amountText = (amountFormDefinitionElement == null ? attribute.getToken() : amountFormDefinitionElement.getName());

					FormDefinitionElement remarkFormDefinitionElement = getFormDefinitionElement("lbl_U2_1_Bem");
					String remarkText = (remarkFormDefinitionElement == null ? "lbl_U2_1_Bem" : remarkFormDefinitionElement.getName());

					textView.setHint(amountText + " (" + remarkText + ")");

					return textView;
				}
				// The two column labels and the spacer label are always dropped; their names
				// appear only inside the hints of the amount and remark fields.
				case "lbl_U2_1_Anzahl": {
					return null;
				}
				case "lbl_U2_1_Bem": {
					return null;
				}
				case "lbl_U2_1_leer": {
					return null;
				}
				case "lbl_U2_2":
				{
					// The U2_2, U2_3, U3_1, U5_3 and U6_3 headings follow the same rule with their
					// own sub-attributes: visible as soon as any one of them has a value.
					if (!isEmpty("U2_2a", multiplyIndex) || !isEmpty("U2_2b", multiplyIndex) || !isEmpty("U2_2c", multiplyIndex) || !isEmpty("U2_2d", multiplyIndex))
					{
						return view;
					}
					else
					{
						return null;
					}
				}
				case "lbl_U2_3":
				{
					if (!isEmpty("U2_3_Art", multiplyIndex) || !isEmpty("U2_3_Versorgung", multiplyIndex))
					{
						return view;
					}
					else
					{
						return null;
					}
				}
				case "lbl_U3_1":
				{
					if (!isEmpty("U3_1a", multiplyIndex) || !isEmpty("U3_1b", multiplyIndex) || !isEmpty("U3_1c", multiplyIndex) || !isEmpty("U3_1d", multiplyIndex) || !isEmpty("U3_1e", multiplyIndex))
					{
						return view;
					}
					else
					{
						return null;
					}
				}
				case "lbl_U5_3":
				{
					if (!isEmpty("U5_3a", multiplyIndex) || !isEmpty("U5_3b", multiplyIndex) || !isEmpty("U5_3c", multiplyIndex) || !isEmpty("U5_3d", multiplyIndex) ||
						!isEmpty("U5_3e", multiplyIndex) || !isEmpty("U5_3f", multiplyIndex) || !isEmpty("U5_3g", multiplyIndex) || !isEmpty("U5_3h", multiplyIndex) ||
						!isEmpty("U5_3i", multiplyIndex))
					{
						return view;
					}
					else
					{
						return null;
					}
				}
				case "lbl_U6_3":
				{
					if (!isEmpty("U6_3a", multiplyIndex) || !isEmpty("U6_3b", multiplyIndex) || !isEmpty("U6_3c", multiplyIndex) || !isEmpty("U6_3d", multiplyIndex) || !isEmpty("U6_3e", multiplyIndex) || !isEmpty("U6_3f", multiplyIndex))
					{
						return view;
					}
					else
					{
						return null;
					}
				}
				// These attributes are shown as read-only text whose hint is the element's help
				// text instead of its name.
				case "U4_1":
				case "U5_1":
				case "U6_1":
				case "U7_1":
				case "U8_1":
				{
					EditText textView = new EditText(context, null);
					textView.setReadonly(true);
					textView.setText(getTextValue(element, multiplyIndex));

					textView.setHint(element.getHelpText());

					return textView;
				}
				// Each door label depends on exactly one attribute and is shown only when that
				// attribute has a value in this repetition.
				case "lbl_door_u1": {
					return isEmpty("U1_3", multiplyIndex) ? null : view;
				}
				case "lbl_door_u3": {
					return isEmpty("U3_2", multiplyIndex) ? null : view;
				}
				case "lbl_door_u4": {
					return isEmpty("U4_1a", multiplyIndex) ? null : view;
				}
				// The empty door labels are dropped in every case, whatever the data.
				case "lbl_door_u3_leer": {
					return null;
				}
				case "lbl_door_u4_1_leer": {
					return null;
				}
				case "lbl_door_u5_1_leer": {
					return null;
				}
				case "lbl_door_u5_2_leer": {
					return null;
				}
				case "lbl_door_u6_1_leer":{
					return null;
				}
				case "lbl_door_u6_2_leer":{
					return null;
				}
				case "lbl_door_u7_1_leer":{
					return null;
				}
				case "lbl_door_u8_1_leer":{
					return null;
				}
				case "lbl_door_u9_1_leer":{
					return null;
				}
				case "lbl_door_u10_1_leer":{
					return null;
				}
				case "lbl_door_u10_7_leer":{
					return null;
				}
				case "lbl_door_u11_1_leer":{
					return null;
				}
				case "lbl_door_u12_1_leer":{
					return null;
				}
				case "lbl_door_u5_1": {
					return isEmpty("U5_1a", multiplyIndex) ? null : view;
				}
				case "lbl_door_u5_2": {
					return isEmpty("U5_2", multiplyIndex) ? null : view;
				}
				case "lbl_door_u6_1": {
					return isEmpty("U6_1a", multiplyIndex) ? null : view;
				}
				case "lbl_door_u6_2": {
					return isEmpty("U6_2", multiplyIndex) ? null : view;
				}
				case "lbl_door_u7_1": {
					return isEmpty("U7_1a", multiplyIndex) ? null : view;
				}
				case "lbl_door_u8_1": {
					return isEmpty("U8_1a", multiplyIndex) ? null : view;
				}
				case "lbl_door_u9_1": {
					return isEmpty("U9_1", multiplyIndex) ? null : view;
				}
				// From here on the headings state the rule the other way round, all sub-attributes
				// empty giving null, which has the same effect. Tokens are compared with equals,
				// so their case must match the attribute tokens exactly.
				case "lbl_u9_2": {
					return (isEmpty("U9_2a", multiplyIndex) &&
							isEmpty("U9_2b", multiplyIndex) && isEmpty("U9_2c", multiplyIndex) &&
							isEmpty("U9_2d", multiplyIndex) && isEmpty("U9_2e", multiplyIndex) && isEmpty("U9_2f", multiplyIndex)) ?
							null : view;
				}
				case "lbl_u9_3": {
					return (isEmpty("U9_3a", multiplyIndex) && isEmpty("U9_3b", multiplyIndex) &&
							isEmpty("U9_3C", multiplyIndex) && isEmpty("U9_3d", multiplyIndex) && isEmpty("U9_3e", multiplyIndex)) ?
							null : view;
				}
				case "lbl_u9_4": {
					return (isEmpty("U9_4a", multiplyIndex) && isEmpty("U9_4b", multiplyIndex) && isEmpty("U9_4c", multiplyIndex) &&
							isEmpty("U9_4d", multiplyIndex) && isEmpty("U9_4e", multiplyIndex)) ?
							null : view;
				}
				case "lbl_u10_2_waschraum": {
					return isEmpty("U10_2a", multiplyIndex) && isEmpty("U10_2b", multiplyIndex) &&
							isEmpty("U10_2c", multiplyIndex) ?
							null : view;
				}
				case "lbl_u11_4_organisation": {
					return isEmpty("U11_4a", multiplyIndex) && isEmpty("U11_4b", multiplyIndex) &&
							isEmpty("U11_4c", multiplyIndex) ?
							null : view;
				}
				case "lbl_u14_3_elektroinstallatione": {
					return isEmpty("U14_3a", multiplyIndex) && isEmpty("U14_3b", multiplyIndex) ?
							null : view;
				}
				case "lbl_u15_1_bereiche": {
					return (isEmpty("U15_1", multiplyIndex) &&
							isEmpty("U15_1a", multiplyIndex) && isEmpty("U15_1b", multiplyIndex) &&
							isEmpty("U15_1c", multiplyIndex) && isEmpty("U15_1d", multiplyIndex) &&
							isEmpty("U15_1e", multiplyIndex) && isEmpty("U15_1f", multiplyIndex) &&
							isEmpty("U15_1g", multiplyIndex) && isEmpty("U15_1h", multiplyIndex) &&
							isEmpty("U15_1i", multiplyIndex) && isEmpty("U15_1j", multiplyIndex)) ?
							null : view;
				}
				case "lbl_u9_5_aufbewahrungsort": {
					return isEmpty("U9_5", multiplyIndex) ? null : view;
				}
				case "lbl_door_u10_1": {
					return isEmpty("U10_1", multiplyIndex) ? null : view;
				}
				case "lbl_door_u10_7": {
					return isEmpty("U10_7", multiplyIndex) ? null : view;
				}
				case "lbl_door_u11_1": {
					return isEmpty("U11_1", multiplyIndex) ? null : view;
				}
				case "lbl_door_u12_1": {
					return isEmpty("U12_1", multiplyIndex) ? null : view;
				}
				case "lbl_U12_2":
				{
					return isEmpty("U12_2a", multiplyIndex) &&
							isEmpty("U12_2b", multiplyIndex) && isEmpty("U12_2c", multiplyIndex) && isEmpty("U12_2d", multiplyIndex) ?
							null : view;
				}
				// Although "U13_1" is not named like a label, it is handled like one: it is
				// dropped while all six of its sub-attributes are empty.
				case "U13_1": {
					return isEmpty("U13_1a", multiplyIndex) &&
							isEmpty("U13_1b", multiplyIndex) && isEmpty("U13_1c", multiplyIndex) && isEmpty("U13_1d", multiplyIndex) &&
							isEmpty("U13_1e", multiplyIndex) && isEmpty("U13_1f", multiplyIndex) ?
							null : view;
				}
			}
		}

		// Every element without a special rule keeps the view prepared by the caller.
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reads the parameter before anything uses it and turns on the options menu.
		_assessmentParameter = getAssessmentParameter();
		setHasOptionsMenu(true);

		// Each dialog tag is taken from saved state when present, otherwise a new random tag is
		// made. A fresh tag after recreation would make onStart and the duplicate checks miss
		// dialogs the system restored.
		_assessmentEditDialogTag = savedInstanceState != null && savedInstanceState.containsKey(KEY_ASSESSMENT_EDIT_DIALOG_TAG)
				? savedInstanceState.getString(KEY_ASSESSMENT_EDIT_DIALOG_TAG) : "AssessmentEditDialog_" + UUID.randomUUID();

		_assessmentDeleteDialogTag = savedInstanceState != null && savedInstanceState.containsKey(KEY_ASSESSMENT_DELETE_DIALOG_TAG)
				? savedInstanceState.getString(KEY_ASSESSMENT_DELETE_DIALOG_TAG) : "AssessmentDeleteDialog_" + UUID.randomUUID();

		_assessmentCompleteDialogTag = savedInstanceState != null && savedInstanceState.containsKey(KEY_ASSESSMENT_COMPLETE_DIALOG_TAG)
				? savedInstanceState.getString(KEY_ASSESSMENT_COMPLETE_DIALOG_TAG) : "AssessmentCompleteDialog_" + UUID.randomUUID();

		_customerLockDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CUSTOMER_LOCK_DIALOG)
				? savedInstanceState.getString(CUSTOMER_LOCK_DIALOG) : UUID.randomUUID().toString();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Inflates the shared assessment action menu; onPrepareOptionsMenu then decides which
		// items are visible.
		inflater.inflate(R.menu.rai_assessment_actions, menu);
	}
	@Override
	public void onLoaded(String loadKey)
	{
		// Only a load key equal to the assessment id as a string triggers a refresh here; the base
		// class still receives every key first. The assessment is fetched from DomesticEconomyData
		// and handed to assessmentLoaded.
		super.onLoaded(loadKey);
		
		if (String.valueOf(_assessmentParameter.assessmentId).equals(loadKey))
		{
			_assessment = DomesticEconomyData.getInstance().getAssessment(_assessmentParameter.assessmentId);
			assessmentLoaded(_assessment);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item != null && (item.getItemId() == R.id.action_edit || item.getItemId() == R.id.action_delete || item.getItemId() == R.id.action_complete))
		{
			// Edit, delete and complete all require a confirmed "DomesticEconomy" lock for the
			// customer. Without it, the customer-locked dialog is shown and the menu item counts
			// as handled.
			if (!LockData.getInstance().isLockConfirmed("DomesticEconomy", _assessmentParameter.customerId)) {
				ConfirmationDialogFragment dialogFragment = DialogFragmentFactory.createCustomerLockedDialogFragment(getActivity());
				dialogFragment.setOnResultListener(_lockConfirmResultListener);
				dialogFragment.show(getChildFragmentManager(), _customerLockDialogTag);
				return true;
			}

			if (item.getItemId() == R.id.action_edit)
			{
				// Each action opens its dialog only if none with its tag is attached, so repeated
				// taps do not stack dialogs.
				if (_assessmentParameter != null && getChildFragmentManager().findFragmentByTag(_assessmentEditDialogTag) == null)
				{
					openDomesticEconomyEditDialog(false);
				}
				return true;
			}
			else if (item.getItemId() == R.id.action_delete)
			{
				if (getChildFragmentManager().findFragmentByTag(_assessmentDeleteDialogTag) == null)
				{
					ConfirmationDialogFragment dialogFragment = DialogFragmentFactory.createConfirmDeleteDialogFragment(getContext(), null, _deleteConfirmResultListener);
					dialogFragment.show(getChildFragmentManager(), _assessmentDeleteDialogTag);
				}
				return true;
			}
			else if (item.getItemId() == R.id.action_complete)
			{
				// Unlike edit and delete, this branch does not return true itself; after showing
				// the dialog, control reaches the super call.
				if (getChildFragmentManager().findFragmentByTag(_assessmentCompleteDialogTag) == null)
				{
					ConfirmationDialogFragment dialogFragment = DialogFragmentFactory.createConfirmDialogFragment(
							getContext(),
							R.string.LabelDomesticEconomyComplete,
							R.string.LabelDomesticEconomyCompleteQuestion,
							R.string.LabelComplete,
							null,
							_domesticEconomyCompleteConfirmResultListener);

					dialogFragment.show(getChildFragmentManager(), _assessmentCompleteDialogTag);
				}
			}
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// An item is visible only when the user holds the matching permission and the assessment
		// is not completed. Edit and complete use the modify permission, and delete uses the
		// delete permission. Before the assessment is loaded it counts as not completed.
		boolean assessmentCompleted = (_assessment != null && DomesticEconomyData.getInstance().isAssessmentCompleted(_assessment.getClientId(), _assessment.getAssessmentId()));

		MenuItem editItem = menu.findItem(R.id.action_edit);
		if (editItem != null)
		{
			editItem.setVisible(PerigonMobileApplication.getInstance().isAllowedToModifyDomesticEconomy() && !assessmentCompleted);
		}

		MenuItem deleteItem = menu.findItem(R.id.action_delete);
		if (deleteItem != null)
		{
			deleteItem.setVisible(PerigonMobileApplication.getInstance().isAllowedToDeleteDomesticEconomy() && !assessmentCompleted);
		}

		MenuItem completeItem = menu.findItem(R.id.action_complete);
		if (completeItem != null)
		{
			completeItem.setVisible(PerigonMobileApplication.getInstance().isAllowedToModifyDomesticEconomy() && !assessmentCompleted);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The four dialog tags are saved so onCreate can reuse them after recreation.
		outState.putString(KEY_ASSESSMENT_EDIT_DIALOG_TAG, _assessmentEditDialogTag);
		outState.putString(KEY_ASSESSMENT_DELETE_DIALOG_TAG, _assessmentDeleteDialogTag);
		outState.putString(KEY_ASSESSMENT_COMPLETE_DIALOG_TAG, _assessmentCompleteDialogTag);
		outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
	}
	@Override
	public void onStart()
	{
		super.onStart();

		// Dialogs restored by the system keep their tags but not their listeners, so each one
		// found by tag gets its listener set again. The instanceof checks also skip tags with no
		// attached fragment.
		Fragment lockDialogFragment = getChildFragmentManager().findFragmentByTag(_customerLockDialogTag);
		if (lockDialogFragment instanceof ConfirmationDialogFragment) {
			((ConfirmationDialogFragment) lockDialogFragment).setOnResultListener(_lockConfirmResultListener);
		}
		Fragment assessmentDialogFragment = getChildFragmentManager().findFragmentByTag(_assessmentEditDialogTag);
		if (assessmentDialogFragment instanceof DomesticEconomyEditFragment)
		{
			((DomesticEconomyEditFragment)assessmentDialogFragment).setOnDismissListener(_editFragmentDismissListener);
		}

		Fragment assessmentDeleteDialogFragment = getChildFragmentManager().findFragmentByTag(_assessmentDeleteDialogTag);
		if (assessmentDeleteDialogFragment instanceof ConfirmationDialogFragment)
		{
			((ConfirmationDialogFragment)assessmentDeleteDialogFragment).setOnResultListener(_deleteConfirmResultListener);
		}

		Fragment assessmentCompletedDialogFragment = getChildFragmentManager().findFragmentByTag(_assessmentCompleteDialogTag);
		if (assessmentCompletedDialogFragment instanceof ConfirmationDialogFragment)
		{
			((ConfirmationDialogFragment)assessmentCompletedDialogFragment).setOnResultListener(_domesticEconomyCompleteConfirmResultListener);
		}
	}


}
