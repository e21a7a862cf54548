package ch.root.perigonmobile.tools;

import android.graphics.drawable.Drawable;
import android.view.Menu;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Provides navigation data and helper methods
 * */
public final class NavigationUtilities
{
	/**
	 * Private constructor
	 */
	private NavigationUtilities()
	{
	}

	/**
	 * Replacement for unknown addresses
	 * */
	private final static String UNKNOWN_ADDRESS = "<UNKNOWN_ADDRESS>";
	
	/**
	 * Creates the subtitle for the assessmentId
	 *
	 * @param assessmentId - the id of the assessment
	 */
	public static CharSequence createAssessmentSubtitle(UUID assessmentId)
	{
		// Returns null when the assessment id is unknown.
		CharSequence text = null;

		Assessment assessment = AssessmentData.getInstance().getAssessment(assessmentId);
		if (assessment != null)
			text = createAssessmentSubtitle(assessment.getCarePlanTaskId(), assessment.getVerifiedDiagnosisId());

		return text;
	}

	/**
	 * Creates the subtitle for the CarePlanTask and VerifiedDiagnosis
	 *
	 * @param carePlanTaskId - the id of the care plan task
	 * @param verifiedDiagnosisId - the id of the verified diagnosis
	 */
	public static CharSequence createAssessmentSubtitle(UUID carePlanTaskId, UUID verifiedDiagnosisId)
	{
		CharSequence text = null;
		// A care plan task id takes precedence. If it is set but the task is not found, the result
		// is null and there is no fallback to the diagnosis. Null when both ids are null.
		if (carePlanTaskId != null)
			text = createCarePlanTaskSubtitle(carePlanTaskId);
		else if (verifiedDiagnosisId != null)
			text = createVerifiedDiagnosisSubtitle(verifiedDiagnosisId);

		return text;
	}

	/**
     * Creates the subtitle for the CarePlanTask
     *
     * @param carePlanTaskId - the id of the care plan task
     */
    public static CharSequence createCarePlanTaskSubtitle(UUID carePlanTaskId)
    {
    	CharSequence text = null;

		CarePlanTask task = CarePlanData.getInstance().getCarePlanTask(carePlanTaskId);
		if (task != null)
			text = task.getName();

		return text;
    }
    
    /**
     * Creates the subtitle for the given customer
     *
     * @param clientId - the id of the customer
     * @param activityTitle - the description of the activity
     * @return the subtitle with the format "<Date of birth> - <Activity title>"
     */
    public static CharSequence createCustomerActivitySubtitle(UUID clientId, CharSequence activityTitle)
    {
    	// Starts empty so that a missing customer, address or birthdate yields only the activity
    	// title, without the " - " separator. A null activityTitle is appended by string
    	// concatenation as the text "null".
    	String text = "";

		Customer customer = CustomerData.getInstance().getCustomerOnBaseOfClientId(clientId);
		if (customer != null)
		{
			Address address = PerigonMobileApplication.getInstance().getCustomerData().getCustomerAddress(customer);
			if (address != null)
			{
				if (address.getBirthdateDotNetUtcCorrected() != null)
					text = DateHelper.dateFormat.format(address.getBirthdateDotNetUtcCorrected()) + " - ";
			}
		}

		text = text + activityTitle;

		return text;
    }
    
    /**
     * Creates the title for the given customer
     *
     * @param clientId - the client id of the customer
     * @return the title with the format "<Full name> - <Customer-Prj-Id>"
     */
    public static CharSequence createCustomerActivityTitle(UUID clientId)
    {
    	// Stays empty, not UNKNOWN_ADDRESS, when the customer or its address is unknown.
    	String text = "";

    	Customer customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfClientId(clientId);
		if (customer != null)
		{
			Address address = PerigonMobileApplication.getInstance().getCustomerData().getCustomerAddress(customer);
			if (address != null)
				text = address.getFullName() + " - " + customer.getPrjId();
		}

		return text;
    }

	/**
	 * Creates the title for the given address
	 *
	 * @param addressId - the id of the address
	 * @return the title with the format "<Full name>"
	 */
	public static CharSequence createAddressActivityTitle(UUID addressId)
	{
		Address address = PerigonMobileApplication.getInstance().getAddressData().getAddress(addressId);
		// Returns the placeholder instead of null for an unknown id, so callers always get a
		// displayable title.
		return address == null ? UNKNOWN_ADDRESS : address.getFullName();
	}

	/**
	 * Creates the title for the given address
	 *
	 * @param address to get the name of
	 * @return the title with the format "<Full name>"
	 */
	public static CharSequence createAddressActivityTitle(AddressSearchItem address)
	{
		return address == null ? UNKNOWN_ADDRESS : address.getFullName();
	}
	
    /**
     * Creates the subtitle for the given verifiedDiagnosisId
     *
     * @param verifiedDiagnosisId - the id of the verifiedDiagnosis
     */
    public static CharSequence createVerifiedDiagnosisSubtitle(UUID verifiedDiagnosisId)
    {
    	CharSequence text = null;

		// Returns null when the diagnosis id is unknown.
		VerifiedDiagnosis verifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId);
		if (verifiedDiagnosis != null)
			text = verifiedDiagnosis.toTitleString();

		return text;
    }
    
    /**
     * Gets the information (title and subtitle) for a customer
     *
     * @param clientId - the id of the customer. The method calculates the currently active customer on base of the client id
     * @return a list with the length 2 with: title = 0, subtitle = 1; empty if the customer is unknown
     */
    public static List<String> getCustomerInformation(UUID clientId)
    {
    	// The list holds either no entries (unknown customer) or exactly two: title at 0 and
    	// subtitle at 1.
    	List<String> textToDisplay = new ArrayList<String>();

    	Customer customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfClientId(clientId);
		if (customer != null)
		{
			Address address = PerigonMobileApplication.getInstance().getCustomerData().getCustomerAddress(customer);
			String title;
			// The subtitle stays empty when there is no address or no birthdate. The title falls
			// back to the placeholder only when the address is missing.
			String subtitle = "";
			if (address != null)
			{
				title = address.getFullName() + " - " + customer.getPrjId();
				if (address.getBirthdateDotNetUtcCorrected() != null)
					subtitle = DateHelper.dateFormat.format(address.getBirthdateDotNetUtcCorrected());
			}
			else
				title = UNKNOWN_ADDRESS;

			textToDisplay.add(title);
			textToDisplay.add(subtitle);
		}

		return textToDisplay;
    }

	/**
	 * Sets a flag whether the menu item should be visible or not
	 *
	 * @param menu the menu to change
	 * @param menuItemResourceId the resource id of the menu item to show
	 * @param visible value
	 */
	public static void setMenuItemVisible(Menu menu, int menuItemResourceId, boolean visible)
	{
		// Unknown ids are ignored. A hidden item is also disabled, so it cannot be triggered while
		// invisible.
		android.view.MenuItem menuItem = menu.findItem(menuItemResourceId);
		if (menuItem != null)
		{
			menuItem.setEnabled(visible);
			menuItem.setVisible(visible);
		}
	}

	/**
	 * Alpha values on the 0..255 scale. 127 draws the icon at about half opacity.
	 */
	private static final int TRANSPARENCY_NONE = 255;
	private static final int TRANSPARENCY_HALF = 127;

	/**
	 * Sets a flag whether the menu item should be enabled or not
	 *
	 * @param menu the menu to change
	 * @param menuItemResourceId the resource id of the menu item to change
	 * @param enabled value
	 */
	public static void setMenuItemEnabled(Menu menu, int menuItemResourceId, boolean enabled)
	{
		android.view.MenuItem menuItem = menu.findItem(menuItemResourceId);
		if (menuItem != null)
		{
			// Make the Icon visually to be in enabled / disabled state
			Drawable drawable = menuItem.getIcon();
			// A disabled item keeps its icon but dims it to alpha 127. Enabling it restores full
			// opacity at 255.
			if (drawable != null)
				drawable.setAlpha(enabled ? TRANSPARENCY_NONE : TRANSPARENCY_HALF);
			menuItem.setEnabled(enabled);
		}
	}

	/**
	 * Applies an action to the menu item identified by menuItemResourceId
	 *
	 * @param menu the menu to find the menu item and to apply the action on
	 * @param menuItemResourceId the resource id of the menu item on which to apply the action
	 * @param apply action which will be executed if the menu item with resourceId was found; otherwise the
	 * 				callback is not executed.
	 */
	public static void applyOnMenuItem(Menu menu, int menuItemResourceId, Consumer<android.view.MenuItem> apply)
	{
		android.view.MenuItem menuItem = menu.findItem(menuItemResourceId);
		// If the id is not in the menu, the callback is never invoked.
		if (menuItem != null)
			apply.accept(menuItem);
	}
}
