/*
 * Builds the request URLs for the mobile client's server calls, each as a plain string. Most
 * methods prefix a path from the constant templates with getServiceAddress(), which reads the base
 * address from Settings on each call. The BESA key-aspect URLs are built on a separate address
 * taken from the application's authentication configuration. Paths are filled in one of two ways:
 * String.format into %s templates with plain concatenation, or an Android Uri.Builder seeded with
 * the base address, which inserts separators and encodes segments. Free-text values such as search
 * queries, user names and recipient tokens go through one helper that trims, lowercases, folds
 * common accented letters and URL-encodes them, while type and filter values are inserted as
 * given.
 */
package ch.root.perigonmobile.communication;

import android.net.Uri;
import android.util.Xml;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.UriUtils;
import ch.root.perigonmobile.tools.UrlQueryParameterBuilder;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds no state of its own: each method computes a fresh string from its arguments and the
 * current base address, so the methods can be called in any order.
 */
public final class UrlManager {

	/**
	 * Path templates start with a slash because they are concatenated directly onto the service
	 * address string. Each %s is filled by String.format, which writes a UUID as its toString text
	 * and an int or long as decimal digits.
	 */
	private static final String ADDRESS_DETAIL = "/Addresses/%s/Details";
	/**
	 * Uses positional placeholders, so arguments map by index: query "muller", offset 20, count 10
	 * and type "C" give /Addresses/Search?contains=muller&offset=20&count=10&type=C.
	 */
	private static final String ADDRESS_SEARCH = "/Addresses/Search?contains=%1$s&offset=%2$s&count=%3$s&type=%4$s";
	private static final String ADDRESS_CUSTOMER_SEARCH = "/Addresses?contains=%1$s&offset=%2$s&count=%3$s";
	private static final String CUSTOMER_DOMESTIC_ECONOMY_ASSESSMENTS = "/Customers/%s/DomesticEconomyAssessments";
	/**
	 * Has no leading slash because the Uri.Builder methods append it with appendPath, which
	 * inserts the separator between segments itself.
	 */
	private static final String MESSAGES = "Messages";
	private static final String COMPLETE_ASSESSMENT = "Complete/";
	private static final String CUSTOMER_DETAIL = "/Customers/%s/Details";
	private static final String CUSTOMER_BY_ADDRESS_ID = "/Customers?addressId=%s";
	private static final String CUSTOMER_PRODUCT_FAVOURITES = "/Customers/%s/Products/Favorites";
	private static final String NOTES = "/Notes";
	private static final String NOTES_OF_ADDRESS = "/Addresses/%s/Notes";
	private static final String DEFAULT_CUSTOMER = "/Customers/DefaultCustomer";
	private static final String CUSTOMER_MEDICATIONS = "/Customers/%s/Medications";
	private static final String CUSTOMER_WOUNDS = "/Customers/%s/Wounds";
	private static final String CUSTOMER_WOUND_TASKS = "/Customers/%s/WoundTasks";
	private static final String CUSTOMER_VERIFIED_DIAGNOSES = "/Customers/%s/VerifiedDiagnoses";
	private static final String CUSTOMER_CARE_PLAN = "/Customers/%s/CarePlan";
	private static final String CUSTOMER_CARE_PLAN_INFOS = "/Customers/%s/CarePlanInfos";
	private static final String CUSTOMER_CARE_PLAN_TASKS = "/Customers/%s/CarePlanTasks";
	private static final String CUSTOMER_MEDICAMENT_DELIVERIES = "/Customers/%s/MedicamentDeliveries";
	private static final String CUSTOMER_ASSESSMENTS = "/Customers/%s/Assessments";
	private static final String CUSTOMER_CARE_SERVICE_PLAN = "/Customers/%s/CareServicePlans";
	private static final String DISPO_SCHEDULE = "/Dispo/Schedules?resourceId=%s";
	private static final String DISPO_CARE_PLAN_TASK_PLANNED_TIMES = "/Dispo/CarePlanTaskPlannedTimes";
	private static final String PLANNED_TIME_DETAILS = "/Dispo/PlannedTimes/Details/%s";
    private static final String ROSTER_TASK_DEFINITIONS = "/Roster/RosterEditInformation";
	private static final String ROSTER_EMPLOYEE_RESOURCES = "/Roster/Resource";
	private static final String ROSTER_PLANNEDTIMES_OF_TASK = "/Roster/PlannedTimesOfTask";
	private static final String ROSTER_PLANNEDTIME = "/Roster/PlannedTime/%s";
	private static final String LOCK_BY_TOKEN = "/System/Locks?token=%s&objectId=%s";
	private static final String LOCK_BY_ID = "/System/Locks/%s";
	private static final String SERVICE_VERSION = "/Service/Version";
	/**
	 * The from value may be left empty; getClientIntolerancesUrl fills it with an empty string
	 * when no date is given.
	 */
	private static final String CUSTOMER_INTOLERANCES = "/Customers/%s/Intolerances?from=%s";
	private static final String CUSTOMER_ALLERGIES = "/Customers/%s/Intolerances/Allergies";
	private static final String CUSTOMER_SUBSTANCE_INTOLERANCES = "/Customers/%s/Intolerances/Substances";
	private static final String CUSTOMER_MEDICAMENT_INTOLERANCES = "/Customers/%s/Intolerances/Medicaments";
	private static final String WORK_REPORT = "/Employees/%s/WorkReports?date=%s&dateTo=%s";
	/**
	 * The three search templates end in an open q= parameter, and the caller appends the encoded
	 * code directly after the equals sign.
	 */
	private static final String CARE_SUBSTANCE = "/Care/Substance?q=";
	private static final String CARE_MEDICAMENT_BASE = "/Care/MedicamentBase?q=";
	private static final String CARE_MEDICAMENT = "/Care/Medicament?q=";
	private static final String CARE_CLIENT_MEDICAMENT = "/Care/ClientMedicament/%s";
	private static final String CARE_CLIENT_MEDICAMENT_FOR_CLIENT = "/Care/ClientMedicament/Client/%s?start=%s&end=%s";
	private static final String SYSTEM_SUPPORT_REQUEST = "/System/SupportRequest";
	private static final String EMPLOYEE_GROUPS = "/Employee/Groups";
	private static final String EMPLOYEE_DETAIL = "/Employees/%s/Details";
	private static final String EMPLOYEE_APPROVE_WORK_REPORTS = "/Employees/%s/ApproveWorkReports";
    private static final String EMPLOYEE_CUSTOMER_FAVOURITE = "/Employees/%s/Customers/Favorites";
	private static final String EMPLOYEE_WORK_CONTEXTS = "/Employees/%s/WorkContexts";
    private static final String EMPLOYEE_DAY_TOTALS = "/Employees/%s/DayTotals?status=%s";
	private static final String EMPLOYEE_OFFLINE_PACKAGE = "/Employees/%s/OfflinePackage";
	private static final String EMPLOYEE_OFFLINE_PACKAGE_CLIENT_MEDICAMENT = "/Employees/%s/OfflinePackage/ClientMedicament";
	private static final String PRODUCT_SEARCH = "/Products";
	/**
	 * getSalesPrice passes its arguments in the order product, address, resource, date, quantity,
	 * so customer receives the address id and employee receives the resource id.
	 */
	private static final String PRODUCT_SALES_PRICE = "/Products/%1$s/SalesPrice?customer=%2$s&employee=%3$s&date=%4$s&quantity=%5$s";
    private static final String PRODUCT_FAVORITE = "/Products/Favorites?userId=%s";
    private static final String EMPLOYEE_PRODUCT_FAVOURITE = "/Employees/%s/Products/Favorites";
	private static final String CUSTOMER_RAI_INFORMATION = "/Customers/%s/RaiInformation";
	private static final String CUSTOMER_PROGRESS_REPORTS = "/Customers/%s/ProgressReports?from=%s&to=%s";
	private static final String CUSTOMER_HC_ASSESSMENTS = "/Customers/%s/HcAssessments";
	private static final String CUSTOMER_SDA_ASSESSMENTS = "/Customers/%s/SdaAssessments";
	private static final String CUSTOMER_CMH_ASSESSMENTS = "/Customers/%s/CmhAssessments";
	private static final String MATERIAL_ORDER_LOGIN_PACKAGE = "/Customers/%s/MaterialOrder";
	private static final String PROGRESS_REPORTS = "/ProgressReports";
	/**
	 * UtcTicks receives the long passed to getEmployeeNotifications, written as plain decimal
	 * digits.
	 */
	private static final String EMPLOYEE_NOTIFICATIONS = "/Employees/%1$s/Notifications?UtcTicks=%2$s";
	private static final String SYSTEM_UPDATE_INFO = "/System/UpdateInfo";
	private static final String PERIGON_INFO_RECIPIENTS = "/System/Recipients?token=%s&take=%s";
	private static final String SYSTEM_ATTRIBUTE_FORM_DEFINITIONS = "/System/AttributeFormDefinitions";
	private static final String SYSTEM_ENTITY_FORM_DEFINITIONS = "/System/EntityFormDefinitions";
	private static final String SYSTEM_LOGOUT = "/System/Logout?phone=%1$s";
	private static final String WORK_CONTEXT = "/WorkReport/WorkContexts";
	private static final String TACS_BENEFICIARIES = "/WorkReport/TacsBeneficiaries";
	private static final String TACS_STATISTIC_CODES = "/WorkReport/TacsStatisticCodes";
	private static final String WORK_REPORT_GROUP = "/WorkReport/WorkReportGroups";
	private static final String WORK_REPORT_ITEM = "/WorkReport/WorkReportItems";
	private static final String SHIP_CARE_DESCRIPTIONS = "/Care/ShipCareDescriptions";
	private static final String CARE_SERVICES = "/Care/CareServices";
    private static final String DOCUMENT_METADATA = "/Documents/%s";
    private static final String DOCUMENT_UPDATE_METADATA = "/Document/%s";
    private static final String DOCUMENT_OFFLINEMETADATA = "/Documents/OfflineMetadata";
    private static final String DOCUMENT_DOCUMENTBLOB = "/DocumentBlobs/%s";
    /**
     * fileName is the only value encoded before it is placed here; the three ids are UUID strings
     * made of hex digits and hyphens.
     */
    private static final String DOCUMENT_DOCUMENTBLOB_UPLOAD = "/DocumentBlobs?addressId=%1$s&folderId=%2$s&documentId=%3$s&fileName=%4$s&createDateTime=%5$s";

	/**
	 * Has no leading slash but a trailing one. It is added with appendEncodedPath, which keeps the
	 * inner slash as a path separator, and the trailing slash means the following appendPath adds
	 * no extra separator, giving <base>/Care/DiagnosisCatalog/Check.
	 */
	private static final String DIAGNOSIS_CATALOG = "Care/DiagnosisCatalog/";
	private static final String CHECK = "Check";

	/**
	 * Relative multi-segment paths for the BESA API. They are appended with appendEncodedPath so
	 * the slashes between api, v1 and the resource stay separators instead of being escaped.
	 */
	private static final String KEY_ASPECT_TO_CARE_SERVICE = "api/v1/KeyAspectToCareService";
	private static final String KEY_ASPECT_TO_GOAL = "api/v1/KeyAspectToGoal";
	/**
	 * Appended by getBesaAssessment to the main service address, not to the BESA address.
	 */
	private static final String BESA_ASSESSMENTS = "BesaAssessment";

	/**
	 * Fixed absolute address, independent of both the configured service address and the BESA
	 * address.
	 */
	public static final String SUPPORT_URL = "https://help.vendor.example/support";

	/**
	 * Builds <base>/Care/DiagnosisCatalog/Check through the Uri.Builder, so the Check segment is
	 * encoded and joined by the builder rather than by string concatenation.
	 */
	public static String getCheckDiagnosisCatalogUrl() {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder.appendEncodedPath(DIAGNOSIS_CATALOG)
				.appendPath(CHECK);
		return uriBuilder.build().toString();
	}

    /**
     * Same route as getCheckDiagnosisCatalogUrl, with the key's UUID string as the last segment.
     * focKey must not be null, since toString is called on it.
     */
    public static String getDiagnosisCatalogUrl(UUID focKey) {
	    Uri.Builder builder = getUriBuilder()
                .appendEncodedPath(DIAGNOSIS_CATALOG)
                .appendPath(focKey.toString());

        return builder.build().toString();
    }

	/**
	 * Prevents instantiation, because every member of the class is static.
	 */
	private UrlManager() {
	}

	private static String getToDoActionUrl(UUID id, String action) {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder
				.appendPath(MESSAGES)
				.appendPath(id.toString())
				.appendPath("ToDo")
				.appendPath(action);
		return uriBuilder.build().toString();
	}

	/**
	 * Turns free text into a query value. A null input gives an empty string; otherwise the text
	 * is trimmed, lowercased and accent-folded by replaceSpecialChars, then form-encoded as UTF-8,
	 * where spaces become plus signs. For "  Müller Zoë " the steps give "muller zoe" and then
	 * "muller+zoe".
	 */
	private static String getTrimmedUrlSafeParameter(String parameter) {
		String urlSafeParameter = "";
		if (parameter != null) {
			try {
				parameter = replaceSpecialChars(parameter.trim());
				// If the encoding is reported unsupported, the exception is logged and the method
				// returns the empty default, not the unencoded text.
				urlSafeParameter = URLEncoder.encode(parameter, Xml.Encoding.UTF_8.name());
			} catch (UnsupportedEncodingException e) {
				LogT.e(e);
			}
		}
		return urlSafeParameter;
	}

	/**
	 * Seeds a builder with the whole service address as an already-encoded path and no scheme or
	 * authority. build().toString() then returns that address unchanged, followed by any appended
	 * segments; appendPath inserts a slash only where the path does not already end with one.
	 */
	private static Uri.Builder getUriBuilder() {
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.encodedPath(getServiceAddress());
		return uriBuilder;
	}

	/**
	 * Lowercases first with the English locale, so capital accented letters such as Ä become the
	 * lowercase forms listed below and are folded too. A null input is returned as null.
	 */
	private static String replaceSpecialChars(String parameter) {
		String replacedString = parameter;
		if (replacedString != null) {
			replacedString = replacedString.toLowerCase(Locale.ENGLISH).replace('ä', 'a');
			// Each replace maps one accented vowel, ñ or y form to its plain letter. Characters
			// not listed, such as ç, are left unchanged here and percent-encoded later by
			// URLEncoder.
			replacedString = replacedString.replace('à', 'a');
			replacedString = replacedString.replace('á', 'a');
			replacedString = replacedString.replace('â', 'a');
			replacedString = replacedString.replace('ë', 'e');
			replacedString = replacedString.replace('é', 'e');
			replacedString = replacedString.replace('è', 'e');
			replacedString = replacedString.replace('ê', 'e');
			replacedString = replacedString.replace('ñ', 'n');
			replacedString = replacedString.replace('ö', 'o');
			replacedString = replacedString.replace('ó', 'o');
			replacedString = replacedString.replace('ò', 'o');
			replacedString = replacedString.replace('ô', 'o');
			replacedString = replacedString.replace('ü', 'u');
			replacedString = replacedString.replace('ú', 'u');
			replacedString = replacedString.replace('ù', 'u');
			replacedString = replacedString.replace('û', 'u');
			replacedString = replacedString.replace('ÿ', 'y');
			replacedString = replacedString.replace('ý', 'y');
		}
		return replacedString;
	}

	public static String getAddressDetails(UUID addressId) {
		return getServiceAddress() + String.format(ADDRESS_DETAIL, addressId
				.toString());
	}

	public static String getAddressSearchUrl(String query, int offset,
			int count, String addressType) {
		// Only the free-text query is normalised and encoded. addressType is inserted exactly as
		// given, and offset and count are written as decimal integers.
		query = getTrimmedUrlSafeParameter(query);
		return getServiceAddress()
				+ String.format(ADDRESS_SEARCH, query, offset, count,
						addressType);
	}

	public static String getAssumeToDoUrl(UUID messageId) {
		return getToDoActionUrl(messageId, "Assume");
	}

	/**
	 * Fetches a single definition by id as a path segment, while the plural form below filters by
	 * a hash passed as a query parameter.
	 */
	public static String getAttributeFormDefinitionUrl(UUID id) {
		return getServiceAddress() + SYSTEM_ATTRIBUTE_FORM_DEFINITIONS
				+ "/" + id;
	}

	public static String getAttributeFormDefinitionsUrl(
			String formDefinitionIdHash) {
		// The hash is appended without encoding, so it must already be URL-safe.
		return getServiceAddress() + SYSTEM_ATTRIBUTE_FORM_DEFINITIONS
				+ "?formDefinitionIdHash=" + formDefinitionIdHash;
	}

	public static String getCarePlanTaskPlannedTimeUrl() {
		return getServiceAddress() + DISPO_CARE_PLAN_TASK_PLANNED_TIMES;
	}

	/**
	 * Overload of the collection URL that adds the planned time's UUID as one more path segment.
	 */
	public static String getCarePlanTaskPlannedTimeUrl(UUID plannedTimeId) {
		return getServiceAddress() + DISPO_CARE_PLAN_TASK_PLANNED_TIMES + "/"
				+ plannedTimeId.toString();
	}

	public static String getCareServicePlansUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_CARE_SERVICE_PLAN,
						clientId.toString());
	}

    public static String getCareServicesUrl() {
        return getServiceAddress()
                + CARE_SERVICES;
    }

	/**
	 * Targets one allergy under the client's allergy collection. Both ids must be non-null,
	 * because toString is called on them.
	 */
	public static String getClientAllergyUrl(UUID clientId, UUID allergyId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_ALLERGIES, clientId.toString()) + "/"
				+ allergyId.toString();
	}

	/**
	 * A null from date is sent as an empty from= value rather than omitted; otherwise the date is
	 * written with DateHelper.ISO_DATE_FORMAT.
	 */
	public static String getClientIntolerancesUrl(UUID clientId, Date from) {
		return getServiceAddress()
				+ String.format(CUSTOMER_INTOLERANCES, clientId.toString(),
						from == null ? "" : DateHelper.ISO_DATE_FORMAT
								.format(from));
	}

	public static String getClientMedicamentDeliveriesUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_MEDICAMENT_DELIVERIES, clientId
						.toString());
	}

	/**
	 * Builds on the collection URL, so single-delivery and list URLs share one template.
	 */
	public static String getClientMedicamentDeliveryUrl(UUID clientId,
			UUID id) {
		return getClientMedicamentDeliveriesUrl(clientId) + "/" + id.toString();
	}

	public static String getClientMedicamentIntoleranceUrl(UUID clientId,
			UUID intoleranceId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_MEDICAMENT_INTOLERANCES, clientId
						.toString()) + "/" + intoleranceId.toString();
	}

	/**
	 * Passes the UUID itself to %s, which yields the same text as its toString.
	 */
	public static String getClientMedicamentPackageUrl(UUID id) {
		return getServiceAddress() + String.format(CARE_CLIENT_MEDICAMENT, id);
	}

	public static String getClientMedicamentPackageUrl(UUID clientId,
			Date start, Date end) {
		// Either bound may be null and is then sent as an empty start= or end= value; both
		// parameters are always present in the result.
		String startTime = start == null ? "" : DateHelper.ISO_DATE_FORMAT
				.format(start);
		String endTime = end == null ? "" : DateHelper.ISO_DATE_FORMAT
				.format(end);
		String url = getServiceAddress()
				+ String.format(CARE_CLIENT_MEDICAMENT_FOR_CLIENT, clientId
						.toString(), startTime, endTime);
		return url;
	}

	public static String getClientSubstanceIntoleranceUrl(UUID clientId,
			UUID intoleranceId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_SUBSTANCE_INTOLERANCES, clientId
						.toString()) + "/" + intoleranceId.toString();
	}

	public static String getCompleteToDoUrl(UUID messageId) {
		return getToDoActionUrl(messageId, "Complete");
	}

	public static String getConfirmReceiptMessageUrl(UUID messageId) {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder.appendPath(MESSAGES).appendPath(messageId.toString())
				.appendPath("ConfirmReceipt");
		return uriBuilder.build().toString();

	}

	public static String getCreateCarePlanInfoUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_CARE_PLAN_INFOS, clientId.toString());
	}

	public static String getCreateCarePlanTaskUrl(UUID clientId,
			UUID ancestorId) {
		// Adds the ancestorId query only when an ancestor is given, for example
		// <base>/Customers/<c>/CarePlanTasks?ancestorId=<a>; without one, the bare collection URL
		// is returned.
		return getServiceAddress()
				+ String.format(CUSTOMER_CARE_PLAN_TASKS, clientId.toString())
				+ (ancestorId == null ? "" : "?ancestorId=" + ancestorId);
	}

	public static String getCreateClientAllergyURL(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_ALLERGIES, clientId.toString());
	}

	public static String getCreateClientMedicamentIntoleranceUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_MEDICAMENT_INTOLERANCES, clientId
						.toString());
	}

	public static String getCreateClientMedicamentUrl(UUID clientId,
			UUID ancestorId) {
		// CUSTOMER_MEDICATIONS is filled with the UUID itself, and ancestorId is optional as in
		// getCreateCarePlanTaskUrl.
		return getServiceAddress()
				+ String.format(CUSTOMER_MEDICATIONS, clientId)
				+ (ancestorId == null ? "" : "?ancestorId=" + ancestorId);
	}

	public static String getCreateClientSubstanceIntoleranceUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_SUBSTANCE_INTOLERANCES, clientId
						.toString());
	}

	public static String getCreateVerifiedDiagnosesUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_VERIFIED_DIAGNOSES, clientId
						.toString());
	}

	public static String getCreateWoundTaskUrl(UUID clientId, UUID ancestorId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_WOUND_TASKS, clientId.toString())
				+ (ancestorId == null ? "" : "?ancestorId=" + ancestorId);
	}

	public static String getCreateWoundUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_WOUNDS, clientId.toString());
	}

	public static String getCustomerAddressSearch(String query, int offset,
			int count) {
		// Applies the same normalisation as the address search, so the query reaches the server
		// trimmed, lowercased, accent-folded and encoded.
		final String searchString = getTrimmedUrlSafeParameter(query);
		return getServiceAddress()
				+ String.format(ADDRESS_CUSTOMER_SEARCH, searchString, offset,
						count);
	}

	public static String getCustomerAssessmentUrl(UUID clientId,
			UUID assessmentId) {
		// Appends the assessment id to the collection URL built by getCustomerAssessmentsUrl.
		return getCustomerAssessmentsUrl(clientId) + "/" + assessmentId;
	}

	public static String getCustomerAssessmentsUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_ASSESSMENTS, clientId.toString());
	}

	public static String getCustomerCarePlan(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_CARE_PLAN, clientId) + "?nullableDates=true";
	}

	public static String getCustomerDetail(UUID clientId) {
		return getServiceAddress() + String.format(CUSTOMER_DETAIL, clientId);
	}

	public static String getCustomerFromAddressId(UUID addressId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_BY_ADDRESS_ID, addressId.toString());
	}

	public static String getCustomerRaiInformation(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_RAI_INFORMATION, clientId);
	}

	public static String getShipCareDescriptions() {
		return getServiceAddress()
				+ SHIP_CARE_DESCRIPTIONS;
	}

    /**
     * Fills the employee offline-package path with employeeReference as given and adds
     * nullableDates=true.
     */
    public static String getCustomerOfflinePackage(String employeeReference) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_OFFLINE_PACKAGE, employeeReference) + "?nullableDates=true";
	}

    /**
     * resId is an int, so %s writes its decimal digits; for example, 17 gives
     * /Customers/17/Products/Favorites.
     */
    public static String getCustomerProductFavourites(int resId) {
        return getServiceAddress()
                + String.format(CUSTOMER_PRODUCT_FAVOURITES, resId);
    }

	public static String getAddressNotes(UUID addressId) {
		return getServiceAddress()
				+ String.format(NOTES_OF_ADDRESS, addressId.toString());
	}

	public static String getNotesUrl() {
		return getServiceAddress() + NOTES;
	}

	/**
	 * Same base as getNotesUrl, with the note id as one more segment.
	 */
	public static String getNotesDeleteUrl(UUID id) {
		return getServiceAddress() + NOTES + "/" + id.toString();
	}

	public static String getDefaultCustomer() {
		return getServiceAddress() + DEFAULT_CUSTOMER;
	}

	public static String getDeleteClientMedicamentUrl(UUID clientId,
			UUID clientMedicationId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_MEDICATIONS, clientId) + "/"
				+ clientMedicationId;
	}

	/**
	 * Shared by the domestic-economy, Cmh, Sda and Hc list methods. It appends the query text that
	 * UrlQueryParameterBuilder produces for skip and take to the given collection URL.
	 */
	private static String getRaiAssessmentsUrl(String assessmentsUrl,
			Integer skip, Integer take) {
		String url = assessmentsUrl;
		UrlQueryParameterBuilder getParameters = new UrlQueryParameterBuilder();
		getParameters.append("skip", skip);
		getParameters.append("take", take);
		// String concatenation calls the builder's toString, which supplies the query text
		// appended after the path.
		url += getParameters;
		return url;
	}

	public static String getDomesticEconomyAssessmentsUrl(UUID clientId,
			Integer skip, Integer take) {
		// Paging values are passed through unchanged, and rendering of null skip or take is left
		// to UrlQueryParameterBuilder.
		String assessmentsUrl = getDomesticEconomyUrl(clientId);
		return getRaiAssessmentsUrl(assessmentsUrl, skip, take);
	}

	public static String getCmhAssessmentsUrl(UUID clientId, Integer skip,
			Integer take) {
		String assessmentsUrl = getCmhUrl(clientId);
		return getRaiAssessmentsUrl(assessmentsUrl, skip, take);
	}

	public static String getSdaAssessmentsUrl(UUID clientId, Integer skip,
			Integer take) {
		String assessmentsUrl = getSdaUrl(clientId);
		return getRaiAssessmentsUrl(assessmentsUrl, skip, take);
	}

	public static String getHcAssessmentsUrl(UUID clientId, Integer skip,
			Integer take) {
		String assessmentsUrl = getHcUrl(clientId);
		return getRaiAssessmentsUrl(assessmentsUrl, skip, take);
	}

	/**
	 * The modify URL for each assessment kind is its collection URL plus a slash and the
	 * assessment id.
	 */
	public static String getDomesticEconomyModifyUrl(UUID clientId,
			UUID assessmentId) {
		return getDomesticEconomyUrl(clientId) + "/"
				+ assessmentId;
	}

    public static String getCmhModifyUrl(UUID clientId, UUID assessmentId) {
		return getCmhUrl(clientId) + "/" + assessmentId;
	}

    public static String getCmhCompleteUrl(UUID clientId, UUID assessmentId) {
		return getCmhUrl(clientId) + COMPLETE_ASSESSMENT + assessmentId;
	}

	public static String getSdaCompleteUrl(UUID clientId, UUID assessmentId) {
		return getSdaUrl(clientId) + COMPLETE_ASSESSMENT + assessmentId;
	}

	public static String getHcCompleteUrl(UUID clientId, UUID assessmentId) {
		return getHcUrl(clientId) + COMPLETE_ASSESSMENT + assessmentId;
	}


	public static String getSdaModifyUrl(UUID clientId, UUID assessmentId) {
		return getSdaUrl(clientId) + "/" + assessmentId;
	}

	public static String getHcModifyUrl(UUID clientId, UUID assessmentId) {
		return getHcUrl(clientId) + "/" + assessmentId;
	}

	/**
	 * Public, unlike the Cmh, Sda and Hc base helpers below, which are reached only through their
	 * public wrappers.
	 */
	public static String getDomesticEconomyUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_DOMESTIC_ECONOMY_ASSESSMENTS, clientId);
	}

	private static String getCmhUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_CMH_ASSESSMENTS, clientId);
	}

	private static String getSdaUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_SDA_ASSESSMENTS, clientId);
	}

	private static String getHcUrl(UUID clientId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_HC_ASSESSMENTS, clientId);
	}

	/**
	 * The create URL is the bare collection URL, the same as the list URL without paging
	 * parameters.
	 */
	public static String getCmhCreateUrl(UUID clientId) {
		return getCmhUrl(clientId);
	}

	public static String getHcCreateUrl(UUID clientId) {
		return getHcUrl(clientId);
	}

	public static String getSdaCreateUrl(UUID clientId) {
		return getSdaUrl(clientId);
	}

	public static String getEmployeeApproveWorkReports(String employeeReference) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_APPROVE_WORK_REPORTS,
						employeeReference);
	}

	public static String getEmployeeCustomerFavorite(String employeeReference) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_CUSTOMER_FAVOURITE, employeeReference);
	}

	/**
	 * The status query is always unchecked; no other status can be requested through this method.
	 */
	public static String getEmployeeDayTotals(String employeeReference) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_DAY_TOTALS, employeeReference, "unchecked");
	}

	public static String getEmployeeDetails(UUID employeeId) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_DETAIL, employeeId.toString());
	}

	public static String getEmployeeGroups() {
		return getServiceAddress() + EMPLOYEE_GROUPS;
	}

	/**
	 * mobileLoginTime goes into UtcTicks as a decimal long, and the employee id is rendered as its
	 * UUID string.
	 */
	public static String getEmployeeNotifications(UUID employeeId,
			long mobileLoginTime) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_NOTIFICATIONS, employeeId.toString(),
						mobileLoginTime);
	}

    public static String getEmployeeWorkContexts(String employeeReference) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_WORK_CONTEXTS, employeeReference);
    }

	public static String getEntityFormDefinitionsUrl() {
		return getServiceAddress() + SYSTEM_ENTITY_FORM_DEFINITIONS;
	}

	/**
	 * Builds <base>/Messages/<folderType>/<messageId>, with folderType encoded as one segment by
	 * appendPath.
	 */
	public static String getFolderDeleteMessageUrl(String folderType,
			UUID messageId) {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder.appendPath(MESSAGES).appendPath(folderType)
				.appendPath(messageId.toString());
		return uriBuilder.build().toString();
	}

	/**
	 * The three ids fill the template in order: client, care plan task, care plan info.
	 */
	public static String getLinkCarePlanTaskToCarePlanInfoUrl(UUID clientId,
			UUID carePlanTaskId, UUID carePlanInfoId) {
		return getServiceAddress()
				+ String.format(
						"/Customers/%s/CarePlanTasks/%s/CarePlanInfos/%s",
						clientId, carePlanTaskId, carePlanInfoId);
	}

	public static String getLinkVerifiedDiagnosisToCarePlanInfoUrl(
			UUID clientId, UUID verifiedDiagnosisId, UUID carePlanInfoId) {
		return getServiceAddress()
				+ String
						.format("/Customers/%s/VerifiedDiagnoses/%s/CarePlanInfos/%s",
								clientId, verifiedDiagnosisId, carePlanInfoId);
	}

	public static String getLinkVerifiedDiagnosisToCarePlanTaskUrl(
			UUID clientId, UUID verifiedDiagnosisId, UUID carePlanTaskId) {
		return getServiceAddress()
				+ String
						.format("/Customers/%s/VerifiedDiagnoses/%s/CarePlanTasks/%s",
								clientId, verifiedDiagnosisId, carePlanTaskId);
	}

	/**
	 * Ends in /WoundTasks under a single wound, giving <base>/Customers/<c>/Wounds/<w>/WoundTasks.
	 */
	public static String getLinkWoundTaskToWoundUrl(UUID clientId, UUID woundId) {
		return getServiceAddress()
				+ String.format(CUSTOMER_WOUNDS, clientId.toString()) + "/"
				+ woundId.toString() + "/WoundTasks";
	}

	/**
	 * Produces the same URL as getLockFreeUrl for the same lock id.
	 */
	public static String getLockConfirmUrl(UUID lockId) {
		return getServiceAddress() + String.format(LOCK_BY_ID, lockId);
	}

	public static String getLockFreeUrl(UUID lockId) {
		return getServiceAddress() + String.format(LOCK_BY_ID, lockId);
	}

	/**
	 * Produces the same URL as getLockRequestUrl. The token is inserted without encoding, so it
	 * must already be URL-safe, and objectId is written as its UUID string.
	 */
	public static String getLockInfoUrl(String token, UUID objectId) {
		return getServiceAddress()
				+ String.format(LOCK_BY_TOKEN, token, objectId);
	}

	public static String getLockRequestUrl(String token, UUID objectId) {
		return getServiceAddress()
				+ String.format(LOCK_BY_TOKEN, token, objectId);
	}

	/**
	 * The user name is normalised like search text, so it is sent trimmed, lowercased and
	 * accent-folded in the phone parameter. A null name gives phone= with an empty value.
	 */
	public static String getLogout(String username) {
		return getServiceAddress()
				+ String.format(SYSTEM_LOGOUT,
						getTrimmedUrlSafeParameter(username));
	}

	/**
	 * Fills the customer path segment with the int resId in decimal.
	 */
	public static String getMaterialOrder(int resId) {
		return getServiceAddress()
				+ String.format(MATERIAL_ORDER_LOGIN_PACKAGE, resId);
	}

	/**
	 * Encodes artCode as UTF-8 form data but, unlike getTrimmedUrlSafeParameter, does not trim,
	 * lowercase or fold it. artCode must not be null, because URLEncoder.encode rejects null. If
	 * encoding fails, the raw code is appended.
	 */
	public static String getMedicamentBaseSearchUrl(String artCode) {
		try {
			artCode = URLEncoder.encode(artCode, Xml.Encoding.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			LogT.e(e);
		}
		return getServiceAddress() + CARE_MEDICAMENT_BASE + artCode;
	}

	/**
	 * Same handling as getMedicamentBaseSearchUrl, against the medicament search route.
	 */
	public static String getMedicamentSearchUrl(String pharmaCode) {
		try {
			pharmaCode = URLEncoder
					.encode(pharmaCode, Xml.Encoding.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			LogT.e(e);
		}
		return getServiceAddress() + CARE_MEDICAMENT + pharmaCode;
	}

	/**
	 * The path is <base>/Messages/<folderType>, plus the address id as a further segment when one
	 * is given. Each query value is passed to UriUtils.appendQueryParameter, with null standing
	 * for a missing date, a count of zero or less, or no include value.
	 */
	public static String getMessageFolderUrl(String folderType, Date from,
			Date thru, int count, String include, UUID addressId) {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder.appendPath(MESSAGES).appendPath(folderType);

		if (addressId != null) {
			uriBuilder.appendPath(addressId.toString());
		}

		// Dates are written with DateHelper.transferDateFormat here, unlike the ISO_DATE_FORMAT
		// and dateFormat used elsewhere in this class.
		UriUtils.appendQueryParameter(uriBuilder, "from", from == null ? null
				: DateHelper.transferDateFormat.format(from));
		UriUtils.appendQueryParameter(uriBuilder, "thru",
				thru == null ? null : DateHelper.transferDateFormat
						.format(thru));
		// A count of zero or less is passed as null, the same value used for a missing date.
		UriUtils.appendQueryParameter(uriBuilder, "count",
				count > 0 ? count : null);
		UriUtils.appendQueryParameter(uriBuilder, "include", include);

		return uriBuilder.build().toString();
	}

	public static String getOfflineClientMedicamentPackageUrl(
			String employeeReference) {
		return getServiceAddress()
				+ String.format(EMPLOYEE_OFFLINE_PACKAGE_CLIENT_MEDICAMENT,
						employeeReference);
	}

	/**
	 * Url to read the details of a planned time.
	 */
	public static String getPlannedTimeDetails(UUID plannedTimeId) {
		return getServiceAddress()
				+ String.format(PLANNED_TIME_DETAILS, plannedTimeId.toString());
	}

    /**
     * PRODUCT_FAVORITE already opens the query with ?userId=, so each optional filter is joined
     * with &. For example, type "S" and false give ...?userId=<id>&type=S&billable=false; neither
     * filter value is encoded.
     */
    public static String getProductFavorite(UUID userId, String billableType, Boolean billableFilter) {
        String url = getServiceAddress() + String.format(PRODUCT_FAVORITE, userId.toString());

        if (billableType != null) url = url + "&type=" + billableType;
        if (billableFilter != null) url = url + "&billable=" + billableFilter;

        return url;
    }

	public static String getProductFavouriteByCustomerFavourite(String prjId) {
        return getServiceAddress()
                + String.format(EMPLOYEE_PRODUCT_FAVOURITE, prjId);
    }

	/**
	 * Builds the query in filter, which starts as a lone ? of length 1. Any added clause makes it
	 * longer than 2, so the length check decides whether an & separator is needed and, at the end,
	 * whether any query is appended.
	 */
	public static String getProductSearch(String pattern, String billableType, Boolean billableFilter, String resId) {
		String url = getServiceAddress() + PRODUCT_SEARCH;
		String filter = "?";

		if (pattern != null && pattern.length() > 0) {
			// The pattern goes through getTrimmedUrlSafeParameter, so it is lowercased and
			// accent-folded as well as encoded, while billableType and resId are inserted as
			// given.
			filter = filter + "contains=" + getTrimmedUrlSafeParameter(pattern.trim());
		}

		if (billableType != null && billableType.length() > 0) {
			if (filter.length() > 2) filter = filter + "&";
			filter = filter + "type=" + billableType;
		}

		if (billableFilter != null) {
			if (filter.length() > 2) filter = filter + "&";
			filter = filter + "billable=" + billableFilter;
		}

		if (resId != null && resId.length() > 0) {
			// Example: no pattern, type "S", billable true and resId "12" build
			// ?type=S&billable=true&userId=12.
			filter = filter + (filter.length() > 2 ? "&" : "")+ "userId=" + resId;
		}

		// When every filter is null or empty, filter is still ? and the bare /Products URL is
		// returned.
		if (filter.length() > 2) url = url + filter;
		return url;
	}

	public static String getProgressReportUrl() {
		return getServiceAddress() + PROGRESS_REPORTS;
	}

	public static String getProgressReportUrl(UUID id) {
		return getServiceAddress() + PROGRESS_REPORTS + "/" + id.toString();
	}

	/**
	 * Both dates are formatted with DateHelper.dateFormat and fill from and to in that order.
	 */
	public static String getProgressReports(UUID clientId, Date from, Date to) {
		return getServiceAddress()
				+ String.format(CUSTOMER_PROGRESS_REPORTS,
						clientId, DateHelper.dateFormat.format(from), DateHelper.dateFormat.format(to));
	}

	/**
	 * Extends the customer assessments collection URL with six optional filters. They are added to
	 * UrlQueryParameterBuilder in a fixed order: care plan task, verified diagnosis, form
	 * definition, creator-name flag, skip, take.
	 */
	public static String getQueryCustomerAssessmentsUrl(UUID clientId,
			UUID carePlanTaskId, UUID verifiedDiagnosisId,
			UUID formDefinitionId, Boolean loadNameOfCreator, Integer skip,
			Integer take) {
		String url = getCustomerAssessmentsUrl(clientId);
		UrlQueryParameterBuilder getParameters = new UrlQueryParameterBuilder();
		getParameters.append("carePlanTaskId", carePlanTaskId);
		getParameters.append("verifiedDiagnosisId", verifiedDiagnosisId);
		getParameters.append("formDefinitionId", formDefinitionId); 
		getParameters.append("loadNameOfCreator", loadNameOfCreator);
		getParameters.append("skip", skip);
		getParameters.append("take", take);
		url += getParameters;
		return url;
	}

	public static String getReadMessageUrl(UUID messageId) {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder.appendPath(MESSAGES).appendPath(messageId.toString())
				.appendPath("Read");
		String readMessageUrl = uriBuilder.build().toString();
		return readMessageUrl;
	}

	/**
	 * The token is normalised like search text, so it reaches the server trimmed, lowercased and
	 * encoded; take is written as a decimal int.
	 */
	public static String getRecipientUrl(String token, int take) {
		token = getTrimmedUrlSafeParameter(token);
		return getServiceAddress() + String.format(PERIGON_INFO_RECIPIENTS, token, take);
	}

	public static String getRejectToDoUrl(UUID messageId) {
		return getToDoActionUrl(messageId, "Reject");
	}

	public static String getReturnToDoUrl(UUID messageId) {
		return getToDoActionUrl(messageId, "Return");
	}

	/**
	 * Example: getSalesPrice("P1", 42, date, 2.5, "7") yields
	 * /Products/P1/SalesPrice?customer=42&employee=7&date=<date>&quantity=2.5. The quantity uses
	 * Double's text form, so 2 is sent as 2.0, and the product code is not encoded.
	 */
	public static String getSalesPrice(String productCode, int addressId,
			Date date, double materialQuantity, String resId) {
		return getServiceAddress()
				+ String.format(PRODUCT_SALES_PRICE, productCode, addressId, resId,
						DateHelper.dateFormat.format(date), materialQuantity);
	}

	/**
	 * Maps scheduleFilter 1, 2 and 3 to Roster, Schedule and Both; any other value, including 0 or
	 * a negative number, becomes None.
	 */
	public static String getSchedule(UUID employeeId, Date startDate,
			Date endDate, int scheduleFilter) {
		String scheduleFilterValue;
		switch (scheduleFilter) {
		case 1: // Roster
			scheduleFilterValue = "Roster";
			break;
		case 2: // Schedule
			scheduleFilterValue = "Schedule";
			break;
		case 3: // Both
			scheduleFilterValue = "Both";
			break;
		default: // None
			scheduleFilterValue = "None";
			break;
		}

		// A null employee id leaves resourceId empty instead of dropping the parameter.
		String url = getServiceAddress()
				+ String.format(DISPO_SCHEDULE, (employeeId != null ? employeeId
						.toString() : ""));

		// The template already contains ?resourceId=, so every further parameter is joined with &.
		// startDate is always written.
		url += String.format("&date=%s",
				DateHelper.dateFormat.format(startDate));

		// Optional upper bound. With scheduleFilter 3 and no end date, the URL ends
		// ...&date=<d>&module=Both.
		if (endDate != null) {
			url += String.format("&dateTo=%s",
					DateHelper.dateFormat.format(endDate));
		}

		// Scheduling module value.
		url += "&module=" + scheduleFilterValue;
		return url;
	}

    public static String getEmployeeResources() {
        return getServiceAddress() + ROSTER_EMPLOYEE_RESOURCES;
    }

    public static String getRosterTaskDefinitions() {
        return getServiceAddress() + ROSTER_TASK_DEFINITIONS;
    }

	public static String getPlannedTimesOfTask() {
		return getServiceAddress() + ROSTER_PLANNEDTIMES_OF_TASK;
	}

	public static String getRosterPlannedTime(UUID plannedTimeId) {
		return getServiceAddress() + String.format(ROSTER_PLANNEDTIME, plannedTimeId.toString());
	}

    /**
     * Joins MESSAGES to the service address by plain concatenation, with no separator added here,
     * unlike the Uri.Builder routes that use the same constant.
     */
    public static String getSendMessageUrl() {
		return getServiceAddress() + MESSAGES;
	}

	/**
	 * Single source of the main base address, read from Settings.getUrl on every call; the
	 * relative paths in this class, other than the BESA key-aspect ones, are appended to it.
	 */
	public static String getServiceAddress() {
		return Settings.getUrl();
	}

	/**
	 * Reads the BESA base from the configuration of the application's current authentication
	 * result. The application, the result and its configuration are dereferenced without checks
	 * and must be present, while a missing URL becomes an empty string.
	 */
	public static String getBesaServiceAddress() {
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();
		String besaUrl = application.getAuthenticationResult().getConfiguration().getBesaApiUrl();
		if (besaUrl == null) besaUrl = "";
		return besaUrl;
	}

	public static String getServiceVersion() {
		return getServiceAddress() + SERVICE_VERSION;
	}

	/**
	 * Uses the same encoding as the medicament searches: UTF-8 form encoding without trimming or
	 * lowercasing, and the raw value if encoding fails.
	 */
	public static String getSubstanceSearchUrl(String artCode) {
		try {
			artCode = URLEncoder.encode(artCode, Xml.Encoding.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			LogT.e(e);
		}
		return getServiceAddress() + CARE_SUBSTANCE + artCode;
	}

	public static String getSupportRequest() {
		return getServiceAddress()
				+ SYSTEM_SUPPORT_REQUEST;
	}

	public static String getTacsBeneficiaries() {
		return getServiceAddress() + TACS_BENEFICIARIES;
	}

	public static String getTacsStatisticCodes() {
		return getServiceAddress() + TACS_STATISTIC_CODES;
	}

	/**
	 * Builds the fixed route <base>/Messages/Inbox/UnreadCount through the Uri.Builder.
	 */
	public static String getUnreadMessageCountUrl() {
		final Uri.Builder uriBuilder = getUriBuilder();
		uriBuilder.appendPath(MESSAGES).appendPath("Inbox")
				.appendPath("UnreadCount");

		return uriBuilder.build().toString();
	}

	public static String getUpdateCarePlanInfoUrl(UUID clientId,
			UUID carePlanInfoId) {
		return getServiceAddress()
				+ String.format("/Customers/%s/CarePlanInfos/%s", clientId
						.toString(), carePlanInfoId.toString());
	}

	public static String getUpdateCarePlanTaskUrl(UUID clientId,
			UUID carePlanTaskId) {
		return getServiceAddress()
				+ String.format("/Customers/%s/CarePlanTasks/%s", clientId,
						carePlanTaskId);
	}

	public static String getUpdateClientMedicament(UUID clientId, UUID id) {
		return getServiceAddress()
				+ String.format("/Customers/%s/Medications/%s", clientId, id);
	}

	public static String getUpdateInfo() {
		return getServiceAddress() + SYSTEM_UPDATE_INFO;
	}

	public static String getUpdateWoundTaskUrl(UUID clientId,
			UUID carePlanTaskId) {
		return getServiceAddress()
				+ String.format("/Customers/%s/WoundTasks/%s", clientId
						.toString(), carePlanTaskId.toString());
	}

	/**
	 * Reuses the create URL, so single-wound and collection URLs share one template.
	 */
	public static String getUpdateWoundUrl(UUID clientId, UUID woundId) {
		return getCreateWoundUrl(clientId) + "/" + woundId.toString();
	}

	/**
	 * Blob route for one verified attribute value, with the id placed between
	 * VerifiedAttributeValue and Blob.
	 */
	public static String getVerifiedAttributeValueBlobUrl(
			UUID verifiedAttributeValueId) {
		return getServiceAddress()
				+ String.format("/Care/VerifiedAttributeValue/%s/Blob",
						verifiedAttributeValueId.toString());
	}

	public static String getWorkContextById(UUID workContextId) {
		return getServiceAddress() + WORK_CONTEXT + "/"
				+ workContextId.toString();
	}

	/**
	 * startDate and endDate are both formatted with DateHelper.dateFormat into date and dateTo.
	 */
	public static String getWorkReport(String employeeReference, Date startDate,
			Date endDate) {
		return getServiceAddress()
				+ String.format(WORK_REPORT, employeeReference,
						DateHelper.dateFormat.format(startDate), DateHelper.dateFormat.format(endDate));
	}

	/**
	 * The classification type filter is fixed to W.
	 */
	public static String getWoundClassifications() {
		return getServiceAddress() + "/Care/Classifications?type=W";
	}

	public static String getWriteToLogUrl() {
		return getServiceAddress() + "/System/WriteToLog";
	}

	public static String workReportGroup() {
		return getServiceAddress() + WORK_REPORT_GROUP;
	}

	public static String workReportGroup(UUID workReportGroupId) {
		return getServiceAddress() + WORK_REPORT_GROUP + "/"
				+ workReportGroupId.toString();
	}

	public static String workReportItem() {
		return getServiceAddress() + WORK_REPORT_ITEM;
	}

	public static String workReportItem(UUID workReportItemId) {
		return getServiceAddress() + WORK_REPORT_ITEM + "/"
				+ workReportItemId.toString();
	}

    public static String getDocumentsMetadata(UUID addressId) {
		return getServiceAddress()
                + String.format(DOCUMENT_METADATA, addressId.toString());
    }

	/**
	 * Reads use the plural /Documents/<addressId> route, keyed by address, while this update uses
	 * the singular /Document/<documentId>, keyed by document.
	 */
	public static String updateDocumentMetadata(UUID documentId) {
		return getServiceAddress()
                + String.format(DOCUMENT_UPDATE_METADATA, documentId.toString());
	}

	public static String getOfflineDocumentsMetadata() {
		return getServiceAddress()
				+ DOCUMENT_OFFLINEMETADATA;
	}

	public static String getDocumentBlob(UUID documentId) {
		return getServiceAddress()
				+ String.format(DOCUMENT_DOCUMENTBLOB, documentId.toString());
	}

	/**
	 * Unlike the search helpers, an encoding failure is not caught here but thrown to the caller.
	 * Only fileName is encoded, keeping its case, and createDate is written by
	 * DateHelper.toIso8601.
	 */
	public static String getDocumentDocumentBlobUpload(UUID addressId, UUID folderId, UUID perigonDocumentId, String fileName, Date createDate)
			throws UnsupportedEncodingException {
		return getServiceAddress()
				+ String.format(DOCUMENT_DOCUMENTBLOB_UPLOAD,
				addressId.toString(), folderId.toString(), perigonDocumentId.toString(),
						URLEncoder.encode(fileName, Xml.Encoding.UTF_8.name()),
				DateHelper.toIso8601(createDate));
	}


    public static String getBesaKeyAspectToCareService() {
		// Parses the BESA base into a Uri and appends the relative path; a slash is inserted only
		// when the base path does not already end with one.
		Uri.Builder uriBuilder = Uri.parse(getBesaServiceAddress()).buildUpon();
		uriBuilder.appendEncodedPath(KEY_ASPECT_TO_CARE_SERVICE);
		return uriBuilder.build().toString();
	}

	public static String getBesaKeyAspectToGoal() {
		Uri.Builder uriBuilder = Uri.parse(getBesaServiceAddress()).buildUpon();
		uriBuilder.appendEncodedPath(KEY_ASPECT_TO_GOAL);
		return uriBuilder.build().toString();
	}

    public static String getBesaAssessment() {
		// Same pattern as the key-aspect URLs but on the main service address, appending
		// BesaAssessment without encoding.
		Uri.Builder uriBuilder = Uri.parse(getServiceAddress()).buildUpon();
		uriBuilder.appendEncodedPath(BESA_ASSESSMENTS);
		return uriBuilder.build().toString();
    }

    /**
     * Targets a single assessment: <base>/BesaAssessment/<id>.
     */
    public static String getBesaAssessmentDelete(UUID assessmentId) {
		return getBesaAssessment() + "/" + assessmentId.toString();
    }

    /**
     * Appends /Lock after the assessment id under the same BesaAssessment route.
     */
    public static String getBesaAssessmentTerminate(UUID assessmentId) {
		return getBesaAssessment() + "/" + assessmentId.toString() + "/Lock";
	}

    public static String getBesaNetGraphic(UUID assessmentId) {
	    // Appends BesaNetGraphic and the assessment id as two segments, giving
	    // <base>/BesaNetGraphic/<id>.
	    Uri.Builder builder = Uri.parse(getServiceAddress()).buildUpon()
                .appendEncodedPath("BesaNetGraphic")
                .appendEncodedPath(assessmentId.toString());

        return builder.build().toString();
    }
}
