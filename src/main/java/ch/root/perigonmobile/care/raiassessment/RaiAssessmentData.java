/*
 * Keeps an in-memory cache of one assessment catalog's assessments for each customer, fills it
 * page by page from the server, and offers helpers that read and write the verified attribute
 * values inside an assessment. Subclasses supply the catalog, form definition, page sizes,
 * load-token prefix and completion rules through the abstract hooks. loadAssessments turns a
 * caller's request into a LoadRequest with skip/take values. LoadTask fetches and parses the JSON
 * off the main thread, then on the main thread puts each result into customerAssessmentMap,
 * records whether another page may exist, and notifies listeners with the request's token. The
 * same map is rebuilt from a Parcel or from an offline package through putAssessment, so each
 * customer's list stays sorted and free of duplicate assessment ids.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.text.TextUtils;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.OfflinePackage;
import ch.root.perigonmobile.data.entity.PartialInvoiceDefinition;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.CivilStatus;
import ch.root.perigonmobile.data.enumeration.InvoiceLawType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public abstract class RaiAssessmentData extends BaseData<RaiAssessmentData.LoadRequest>
{
    /**
     * Counts of informal helpers, exposed as named constants from 0 to 5 for callers.
     */
    public static final int NO_INFORMAL_HELPER = 0;
    public static final int ONE_INFORMAL_HELPER = 1;
    public static final int TWO_INFORMAL_HELPER = 2;
    public static final int THREE_INFORMAL_HELPER = 3;
    public static final int FOUR_INFORMAL_HELPER = 4;
    public static final int FIVE_INFORMAL_HELPER = 5;
    /**
     * Unit tags and attribute tokens; tokens are resolved to attributes through
     * getFormDefinitionAccessor().getAttribute, as done here for TOKEN_A5B and TOKEN_DATA_COPY.
     */
    public static final String TAG_KG = "kg";
    public static final String TAG_CM = "cm";
    public static final String TOKEN_A9 = "A9";
    public static final String TOKEN_A8 = "A8";
    public static final String TOKEN_A7C = "A7c";
    public static final String TOKEN_A7B = "A7b";
    public static final String TOKEN_A7A = "A7a";
    public static final String TOKEN_A6 = "A6";
    public static final String TOKEN_A5B = "A5b";
    public static final String TOKEN_A5A = "A5a";
    public static final String TOKEN_A4 = "A4";
    public static final String TOKEN_A3 = "A3";
    public static final String TOKEN_A2 = "A2";
    public static final String TOKEN_A1B = "A1b";
    public static final String TOKEN_A1A = "A1a";
    public static final String TOKEN_DATA_COMPLETE = "DataComplete";
    public static final String TOKEN_DATA_COPY = "DataCopy";
    protected static final String TOKEN_CH_CITIZENSHIP = "CH";
    protected static final String TOKEN_QUITTIEREN_A = "Quittieren_A";
    protected static final String TOKEN_QUITTIEREN_B = "Quittieren_B";
    protected static final String TOKEN_QUITTIEREN_C = "Quittieren_C";
    protected static final String TOKEN_QUITTIEREN_D = "Quittieren_D";
    protected static final String TOKEN_QUITTIEREN_E = "Quittieren_E";
    protected static final String TOKEN_QUITTIEREN_F = "Quittieren_F";
    protected static final String TOKEN_QUITTIEREN_G = "Quittieren_G";
    protected static final String TOKEN_QUITTIEREN_H = "Quittieren_H";
    protected static final String TOKEN_QUITTIEREN_I = "Quittieren_I";
    protected static final String TOKEN_QUITTIEREN_J = "Quittieren_J";
    protected static final String TOKEN_QUITTIEREN_K = "Quittieren_K";
    protected static final String TOKEN_QUITTIEREN_L = "Quittieren_L";
    protected static final String TOKEN_QUITTIEREN_M = "Quittieren_M";
    protected static final String TOKEN_QUITTIEREN_N = "Quittieren_N";
    protected static final String TOKEN_QUITTIEREN_O = "Quittieren_O";
    protected static final String TOKEN_QUITTIEREN_P = "Quittieren_P";
    protected static final String TOKEN_QUITTIEREN_Q = "Quittieren_Q";
    protected static final String TOKEN_QUITTIEREN_R = "Quittieren_R";
    /**
     * Evaluates to 4, the number of leading characters getDisplayTextWithoutPrefix drops from a
     * value name that contains "=".
     */
    private static final int PREFIX_LENGTH = "xxx=".length();
    public final static String INDIVIDUAL_CLARIFICATION_TOKEN_PREFIX = "IP";
    /**
     * Assessments per customer id; putAssessment keeps each list sorted by Assessment's natural
     * order and holds at most one entry per assessment id.
     */
    private final HashMap<UUID, List<Assessment>> customerAssessmentMap = new HashMap<>();
    /**
     * Per customer, whether the last non-refresh load filled its page; a missing entry is read as
     * "more may exist" by canLoadMoreAssessments.
     */
    private final HashMap<UUID, Boolean> _existMoreAssessmentsMap = new HashMap<>();

    /**
     * Builds a display text for a deadline 15 days after the given date: the formatted deadline
     * plus a label chosen from the day difference between today and that deadline. A null, empty
     * or unparseable input gives an empty string. A difference of 0 picks the "today" label, a
     * negative one the "since days" label with its sign dropped (for example -3 is shown as 3),
     * and a positive one the "in days" label.
     */
    public static String createAlertText(String serialisedDate, Context context)
    {
        if (StringT.isNullOrEmpty(serialisedDate))
        {
            return "";
        }

        String resultStr = "";
        Date deserializedDate = DateHelper.tryParseDate(serialisedDate, DateHelper.dateFormat);
        if (deserializedDate != null)
        {
            deserializedDate = DateHelper.addDaysToDate(deserializedDate, 15);
            Date today = DateHelper.getToday();
            resultStr = DateHelper.dateFormat.format(deserializedDate);

            Integer diffDays = DateHelper.getDayDifference(today, deserializedDate);

            if (diffDays.equals(0))
            {
                resultStr += " " + context.getString(R.string.LabelRaiAssessmentAlertToday);
            }
            else if (diffDays < 0)
            {
                resultStr += " " + String.format(context.getString(R.string.LabelRaiAssesmentAlertSinceDays), diffDays * -1);
            }
            else
            {
                resultStr += " " + String.format(context.getString(R.string.LabelRaiAssessmentAlertInDays), diffDays);
            }
        }
        return resultStr;
    }

    protected abstract FormDefinitionAccessor getFormDefinitionAccessor();

    protected abstract void updateAssessment(Assessment assessment, UUID customerId) throws Exception;

    protected abstract void createAssessment(Assessment assessment, UUID customerId) throws Exception;

    protected abstract void deleteAssessment(UUID customerId, UUID assessmentId, UUID groupContextId) throws Exception;

    protected abstract UUID getClassificationId();

    protected abstract int getErrorDescriptionLockRaiAssessmentText(boolean isActiveCaseOpenedBySda);

    protected abstract int getErrorHelpLockRaiAssessmentText(boolean isActiveCaseOpenedBySda);

    protected abstract int getErrorCompleteRaiAssessmentText();

    protected abstract int getDefaultLoadCount();

    protected abstract int getDefaultLoadMoreCount();

    protected abstract String getLoadTokenPrefix();

    protected abstract Attribute getDataCompleteAttribute();

    protected abstract AssessmentCatalog getAssessmentCatalog();

    protected abstract boolean canCompleteAssessment(Assessment assessment);

    protected abstract boolean isAssessmentCompleted(Assessment assessment);

    protected abstract List<String> canCreateAssessment(Customer customer);

    protected abstract Set<UUID> getFormDefGroupsWhichShouldNotBeShown();

    /**
     * Inserts or replaces an assessment in its customer's list: the list is created on first use,
     * any entry with the same assessment id is removed first so repeated loads do not duplicate
     * it, then the list is re-sorted.
     */
    protected void putAssessment(Assessment assessment)
    {
        if (!customerAssessmentMap.containsKey(assessment.getClientId()))
        {
            customerAssessmentMap.put(assessment.getClientId(), new ArrayList<Assessment>());
        }

        removeAssessment(assessment.getClientId(), assessment.getAssessmentId());

        customerAssessmentMap.get(assessment.getClientId()).add(assessment);

        Collections.sort(customerAssessmentMap.get(assessment.getClientId()));
    }

    /**
     * Removes the assessment with this id only when it belongs to the given customer; an unknown
     * customer or id leaves the map unchanged.
     */
    protected void removeAssessment(UUID customerId, UUID assessmentId)
    {
        List<Assessment> assessments = customerAssessmentMap.get(customerId);

        if (!customerAssessmentMap.containsKey(customerId))
        {
            return;
        }

        // getAssessment searches every customer's list, so the client id check keeps a matching id
        // under another customer from being touched.
        Assessment assessment = getAssessment(assessmentId);
        if (assessment != null && assessment.getClientId().equals(customerId))
        {
            assessments.remove(assessment);
        }
    }

    /**
     * Computes the paging window and starts a load for one customer; a null loadToken is replaced
     * by createLoadToken(customerId) so listeners can match the reply.
     */
    public void loadAssessments(UUID customerId, boolean refresh, boolean loadMore, String loadToken)
    {
        // Page size: the "load more" count when appending, otherwise the default count.
        int take = loadMore ? getDefaultLoadMoreCount() : getDefaultLoadCount();
        int currentLoadedAssessmentsForCustomer = 0;

        if (customerAssessmentMap.containsKey(customerId))
        {
            List<Assessment> assessments = customerAssessmentMap.get(customerId);
            if (assessments != null)
            {
                currentLoadedAssessmentsForCustomer = assessments.size();
            }
        }

        if (loadToken == null)
        {
            loadToken = createLoadToken(customerId);
        }

        // Only a plain "load more" skips what is cached; refresh and first loads start at 0. With
        // 10 cached, default 5 and more 3: refresh only gives skip 0, take max(10, 5) = 10;
        // refresh with load more gives skip 0, take max(13, 3) = 13; load more only gives skip 10,
        // take 3; neither gives skip 0, take 5.
        int skip = refresh || !loadMore ? 0 : currentLoadedAssessmentsForCustomer;
        take = Math.max((refresh ? currentLoadedAssessmentsForCustomer : 0) + (loadMore ? take : 0), take);

        load(new LoadRequest(customerId, refresh, skip, take, loadToken, getAssessmentCatalog()), loadToken);
    }

    /**
     * Returns the device's default language when it is one of the application's supported
     * languages, otherwise German's language code.
     */
    public static String getLanguageForHelp()
    {
        String currentLanguageString = Locale.getDefault().getLanguage();

        boolean isSupportedLanguage = false;
        for (Locale locale : PerigonMobileApplication.SUPPORTED_LANGUAGES)
        {
            if (locale.getLanguage().equals(currentLanguageString))
            {
                isSupportedLanguage = true;
                break;
            }
        }

        if (!isSupportedLanguage)
        {
            currentLanguageString = Locale.GERMAN.getLanguage();
        }

        return currentLanguageString;
    }

    /**
     * The token is the subclass prefix followed by the customer id's string form, and is what
     * listeners receive with the load notification.
     */
    public String createLoadToken(UUID customerId)
    {
        return getLoadTokenPrefix() + customerId;
    }

    /**
     * Empties both per-customer maps before the base class clears its own state, so the "more
     * available" flags do not outlive the cached lists.
     */
    @Override
    public void clear()
    {
        _existMoreAssessmentsMap.clear();
        customerAssessmentMap.clear();

        super.clear();
    }

    /**
     * Unknown customers report true, so the first "load more" is allowed before any page has been
     * loaded.
     */
    public boolean canLoadMoreAssessments(UUID customerId)
    {
        Boolean existMoreAssessments = _existMoreAssessmentsMap.get(customerId);
        return existMoreAssessments == null || existMoreAssessments;
    }

    /**
     * Returns an empty string when the assessment may be completed, otherwise a message to show.
     * Only CMH and HC assessments are checked: missing RAI information for the client gives the
     * completion error followed by a one-item bullet list, and a catalog whose lock check fails
     * gives the lock description and help texts, both chosen by whether the active case was opened
     * by SDA.
     */
    String checkCanComplete(Assessment assessment)
    {
        if (assessment.getCatalog() == AssessmentCatalog.CMH || assessment.getCatalog() == AssessmentCatalog.HC)
        {
            RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(assessment.getClientId());
            final PerigonMobileApplication app = PerigonMobileApplication.getInstance();
            if (raiInformation == null)
            {
                CharSequence informationMissingText = StringT.createBulletListAsCharSequence(Collections.singleton(app.getString(R.string.ErrorNoCustomerRaiInformation)));
                return TextUtils.concat(app.getString(getErrorCompleteRaiAssessmentText())
                        , System.lineSeparator(), System.lineSeparator(), informationMissingText).toString();
            }
            else if (assessment.getCatalog() == AssessmentCatalog.CMH && !raiInformation.canLockCmh()
                    || assessment.getCatalog() == AssessmentCatalog.HC && !raiInformation.canLockHc())
            {
                return TextUtils.concat(app.getString(getErrorDescriptionLockRaiAssessmentText(raiInformation.isActiveCaseOpenedBySda()))
                        , System.lineSeparator(), System.lineSeparator(), app.getString(getErrorHelpLockRaiAssessmentText(raiInformation.isActiveCaseOpenedBySda()))).toString();
            }
        }

        return "";
    }

    /**
     * Treats an assessment as completed when the value stored for the lock-date attribute has
     * non-empty text. Only the first value whose attribute matches is examined; an unknown token
     * or no matching value yields false.
     */
    protected boolean isAssessmentCompleted(List<VerifiedAttributeValue> verifiedAttributeValues, String lockDateAttributeToken)
    {
        Attribute lockDateAttribute = getFormDefinitionAccessor().getAttribute(lockDateAttributeToken);
        if (lockDateAttribute != null)
        {
            for (VerifiedAttributeValue verifiedAttributeValue : verifiedAttributeValues)
            {
                Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());

                if (attribute != null && attribute.getAttributeId().equals(lockDateAttribute.getAttributeId()))
                {
                    return !StringT.isNullOrEmpty(verifiedAttributeValue.getTextValue());
                }
            }
        }

        return false;
    }

    /**
     * Converts a form-element date string into the display date format; blank or unparseable text
     * yields an empty string.
     */
    private static String createDateDisplayText(String textValue)
    {
        String result = "";

        if (!StringT.isNullOrWhiteSpace(textValue))
        {
            Date date = DateHelper.tryParseDate(textValue, DateHelper.FormDefElementDateFormat);
            if (date != null)
            {
                result = DateHelper.dateFormat.format(date);
            }
        }

        return result;
    }

    /**
     * Looks up the assessment only within this customer's cached list and delegates to the
     * subclass rule; an id not cached for that customer yields false.
     */
    public boolean isAssessmentCompleted(UUID customerId, UUID assessmentId)
    {
        for (Assessment assessment : getAssessments(customerId))
        {
            if (assessment.getAssessmentId().equals(assessmentId))
            {
                return isAssessmentCompleted(assessment);
            }
        }

        return false;
    }

    /**
     * Copies every verified value of the source assessment into the new one as fresh values with
     * new ids and the given creation date, skipping values whose attribute is unknown or whose
     * token is in the exclusion set. A DataCopy marker value with empty text is then added so the
     * new assessment records that it was copied.
     */
    protected void copyValuesOfLastAssessment(UUID assessmentIdToCopyFrom, Assessment assessment, Date createDate, Set<String> tokenToExcludeFromCopy)
    {
        Assessment lastAssessment = getAssessment(assessmentIdToCopyFrom);
        for (VerifiedAttributeValue verifiedAttributeValue : lastAssessment.getVerifiedAttributeValues())
        {
            Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());
            if (attribute != null && !tokenToExcludeFromCopy.contains(getFormDefinitionAccessor().getToken(attribute.getAttributeId())))
            {
                VerifiedAttributeValue clone = createVerifiedAttributeValue(verifiedAttributeValue.getAttributeValueId(),
                        verifiedAttributeValue.getTextValue(), verifiedAttributeValue.getValue(), createDate);
                assessment.addVerifiedAttributeValue(clone);
            }
        }

        VerifiedAttributeValue verifiedAttributeValue = createVerifiedAttributeValue(getFormDefinitionAccessor().getAttribute(TOKEN_DATA_COPY).getFirstAttributeValue().getAttributeValueId(), createDate);
        assessment.addVerifiedAttributeValue(verifiedAttributeValue);
    }

    /**
     * Returns the id of the first assessment in the customer's sorted list when its case-opening
     * value (A5b) matches caseNumber, otherwise null; only that first entry is checked.
     */
    protected UUID getLastAssessmentIdInCase(UUID customerId, String caseNumber)
    {
        List<Assessment> assessments = getAssessments(customerId);
        if (!assessments.isEmpty())
        {
            Assessment lastAssessment = assessments.get(0);
            if (lastAssessment != null && isLastAssessmentInCase(caseNumber, lastAssessment))
            {
                return lastAssessment.getAssessmentId();
            }
        }
        return null;
    }

    /**
     * Scans the assessment's values for the first value id of the A5b attribute and compares its
     * text with the case number exactly.
     */
    private boolean isLastAssessmentInCase(String caseNumber, Assessment lastAssessment)
    {
        FormDefinitionAccessor definitionAccessor = getFormDefinitionAccessor();
        Attribute caseOpeningDateAttribute = definitionAccessor.getAttribute(TOKEN_A5B);

        UUID caseOpeningDateAttributeValueId = caseOpeningDateAttribute.getFirstAttributeValue().getAttributeValueId();
        for (VerifiedAttributeValue verifiedAttributeValue : lastAssessment.getVerifiedAttributeValues())
        {
            if (verifiedAttributeValue.getAttributeValueId().equals(caseOpeningDateAttributeValueId)
                    && verifiedAttributeValue.getTextValue().equals(caseNumber))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a value for the first attribute value of the attribute named by the token, with a
     * random id and no numeric value.
     */
    protected VerifiedAttributeValue createVerifiedAttributeValue(String attributeToken, String value, Date createDate)
    {
        Attribute attribute = getFormDefinitionAccessor().getAttribute(attributeToken);
        return new VerifiedAttributeValue(UUID.randomUUID(), attribute.getFirstAttributeValue().getAttributeValueId(), value, null, createDate, 0);
    }

    /**
     * Variant for marker values that carry only an attribute value id, with empty text and no
     * number.
     */
    protected static VerifiedAttributeValue createVerifiedAttributeValue(UUID attributeValueId, Date createDate)
    {
        return new VerifiedAttributeValue(UUID.randomUUID(), attributeValueId, "", null, createDate, 0);
    }

    static VerifiedAttributeValue createVerifiedAttributeValue(UUID attributeValueId, String textValue, Double value, Date createDate)
    {
        return new VerifiedAttributeValue(UUID.randomUUID(), attributeValueId, textValue, value, createDate, 0);
    }

    /**
     * Records the current service user's reversed name under the given attribute token; with no
     * service user the text is empty.
     */
    protected VerifiedAttributeValue createVerifiedAttributeValueForCreator(String attrToken, Date createDate)
    {
        ServiceUser user = PerigonMobileApplication.getInstance().getServiceUser();
        return createVerifiedAttributeValue(attrToken, user != null ? user.getReversedName() : "", createDate);
    }

    /**
     * When the assessment exists and is still open, adds a lock-date value (now, in ISO date
     * format) and a locked-by value (the service user's reversed name) and returns their new ids.
     * Either id stays null when the assessment is missing or already completed, or when its
     * attribute or first attribute value is missing, so callers can tell which values were added.
     */
    protected CanCompleteResult getCanCompleteResult(Assessment currentAssessment, String dateToken, String userToken)
    {
        Date currentDate = DateHelper.getNow();

        UUID assessmentLockedDateId = null;
        UUID assessmentLockedByUserId = null;

        if (currentAssessment != null && !isAssessmentCompleted(currentAssessment))
        {
            Attribute lockDate = getFormDefinitionAccessor().getAttribute(dateToken);
            if (lockDate != null && lockDate.getFirstAttributeValue() != null)
            {
                assessmentLockedDateId = UUID.randomUUID();
                VerifiedAttributeValue verifiedAttributeValue = new VerifiedAttributeValue(assessmentLockedDateId, lockDate.getFirstAttributeValue().getAttributeValueId(), DateHelper.getISODateFormatString(currentDate), null, currentDate, 0);
                currentAssessment.addVerifiedAttributeValue(verifiedAttributeValue);
            }

            Attribute serviceUserAttribute = getFormDefinitionAccessor().getAttribute(userToken);
            if (serviceUserAttribute != null && serviceUserAttribute.getFirstAttributeValue() != null)
            {
                assessmentLockedByUserId = UUID.randomUUID();
                String userName = PerigonMobileApplication.getInstance().getServiceUser().getReversedName();
                VerifiedAttributeValue serviceUserAttributeValue = new VerifiedAttributeValue(assessmentLockedByUserId, serviceUserAttribute.getFirstAttributeValue().getAttributeValueId(), userName, null, currentDate, 0);
                currentAssessment.addVerifiedAttributeValue(serviceUserAttributeValue);
            }
        }

        return new CanCompleteResult(assessmentLockedDateId, assessmentLockedByUserId);
    }

    /**
     * Picks the insurer among definitions of the requested law types: the first match is kept
     * until one with a linked project appears, which wins and ends the search. For matches [KVG
     * without project "A", NKVG with project "B", KVG with project "C"] the result is "B". No
     * match gives an empty string.
     */
    private static String getHealthInsuranceName(ArrayList<PartialInvoiceDefinition> partialInvoiceDefinitions, InvoiceLawType... insuranceType)
    {
        PartialInvoiceDefinition health_insurance = null;
        List<InvoiceLawType> filterInsuranceTypes = Arrays.asList(insuranceType);
        for (PartialInvoiceDefinition definition : partialInvoiceDefinitions)
        {
            boolean shouldBeChecked = filterInsuranceTypes.contains(definition.getInsuranceType());
            if (shouldBeChecked)
            {
                if (health_insurance == null || definition.getHasPrjLinked())
                {
                    health_insurance = definition;
                    if (health_insurance.getHasPrjLinked())
                        break;
                }
            }
        }

        return health_insurance != null ? health_insurance.getInsuranceName() : "";
    }

    /**
     * Finds the value stored for the token and returns the name of the chosen attribute value with
     * its prefix removed; a missing value or attribute gives an empty string.
     */
    public String getEnumDisplayTextWithoutPrefix(Assessment assessment, String token)
    {
        VerifiedAttributeValue verifiedAttributeValue = AssessmentData.getVerifiedAttributeValue(getClassificationId(), assessment, token, 0);
        if (verifiedAttributeValue == null)
            return "";

        Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());
        return attribute != null && attribute.getAttributeValues() != null ? getDisplayTextWithoutPrefix(attribute, verifiedAttributeValue) : "";
    }

    /**
     * Matches the stored value id against the attribute's values. Any name containing "=" loses
     * its first four characters whatever the position of "=", so "abc=Text" becomes "Text"; names
     * without "=" are returned unchanged.
     */
    private static String getDisplayTextWithoutPrefix(Attribute attribute, VerifiedAttributeValue verifiedAttributeValue)
    {
        for (AttributeValue attrVal : attribute.getAttributeValues())
        {
            if (attrVal.getAttributeValueId().equals(verifiedAttributeValue.getAttributeValueId()))
            {
                String text = attrVal.getName();
                if (text.contains("="))
                    return text.substring(PREFIX_LENGTH);
                else
                    return text;

            }
        }

        return "";
    }

    /**
     * Returns an empty list rather than null when the form definition or its groups are missing,
     * so callers can iterate directly.
     */
    protected static List<FormDefinitionGroup> getFormDefinitionGroups(UUID formDefinitionId)
    {
        FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition(formDefinitionId);
        if (formDefinition == null || formDefinition.getGroups() == null)
        {
            return new ArrayList<>();
        }
        else
        {
            return formDefinition.getGroups();
        }
    }

    /**
     * Keeps the DataComplete marker in step with the subclass rule: added once when the assessment
     * can be completed, removed when it cannot. Nothing happens when the subclass has no such
     * attribute or it has no first value.
     */
    protected void refreshDataComplete(Assessment assessment)
    {
        Attribute dataCompleteAttribute = getDataCompleteAttribute();

        if (dataCompleteAttribute != null && dataCompleteAttribute.getFirstAttributeValue() != null)
        {
            if (canCompleteAssessment(assessment))
            {
                // Checking first keeps the marker from being added twice on repeated refreshes.
                if (!hasDataComplete(assessment, dataCompleteAttribute))
                {
                    addDataComplete(assessment, dataCompleteAttribute);
                }
            }
            else
            {
                removeDataComplete(assessment, dataCompleteAttribute);
            }
        }
    }

    private static boolean hasDataComplete(Assessment assessment, Attribute dataCompleteAttribute)
    {
        for (VerifiedAttributeValue verifiedAttributeValue : assessment.getVerifiedAttributeValues())
        {
            if (dataCompleteAttribute.getFirstAttributeValue().getAttributeValueId().equals(verifiedAttributeValue.getAttributeValueId()))
            {
                return true;
            }
        }
        return false;
    }

    private static void addDataComplete(Assessment assessment, Attribute dataCompleteAttribute)
    {
        assessment.addVerifiedAttributeValue(new VerifiedAttributeValue(UUID.randomUUID(), dataCompleteAttribute.getFirstAttributeValue().getAttributeValueId(), "", null, DateHelper.getNow(), 0));
    }

    /**
     * Removes only the first marker found and then leaves the loop, so iteration does not continue
     * over a list that removeVerifiedAttributeValue may have changed.
     */
    private static void removeDataComplete(Assessment assessment, Attribute dataCompleteAttribute)
    {
        Iterator<VerifiedAttributeValue> verifiedEntryIterator = assessment.getVerifiedAttributeValues().iterator();
        while (verifiedEntryIterator.hasNext())
        {
            VerifiedAttributeValue verifiedAttributeValue = verifiedEntryIterator.next();
            if (dataCompleteAttribute.getFirstAttributeValue().getAttributeValueId().equals(verifiedAttributeValue.getAttributeValueId()))
            {
                assessment.removeVerifiedAttributeValue(verifiedAttributeValue.getVerifiedAttributeValueId());
                break;
            }
        }
    }

    /**
     * Returns a read-only view of the cached, sorted list, or an empty list for a customer with
     * nothing cached.
     */
    public List<Assessment> getAssessments(UUID customerId)
    {
        return customerAssessmentMap.containsKey(customerId) ? Collections.unmodifiableList(customerAssessmentMap.get(customerId)) : Collections.<Assessment>emptyList();
    }

    /**
     * Returns the stored date text for the token in display format, or an empty string when no
     * value exists.
     */
    public String getDateValue(Assessment assessment, String token)
    {
        VerifiedAttributeValue verifiedAttributeValue = AssessmentData.getVerifiedAttributeValue(getClassificationId(), assessment, token, 0);
        return verifiedAttributeValue != null ? createDateDisplayText(verifiedAttributeValue.getTextValue()) : "";
    }

    /**
     * Filters the customer's cached list by the subclass completion rule, keeping sorted order; an
     * uncached customer gives an empty list.
     */
    public List<Assessment> getLockedAssessments(UUID customerId)
    {
        List<Assessment> lockedAssessmentList = new ArrayList<>();

        if (customerAssessmentMap.containsKey(customerId))
        {
            lockedAssessmentList = getLockedAssessments(customerAssessmentMap.get(customerId));
        }

        return lockedAssessmentList;
    }

    private List<Assessment> getLockedAssessments(List<Assessment> assessments)
    {
        List<Assessment> lockedAssessments = new ArrayList<>();
        if (assessments != null)
        {
            for (Assessment assessment : assessments)
            {
                if (isAssessmentCompleted(assessment))
                {
                    lockedAssessments.add(assessment);
                }
            }
        }

        return lockedAssessments;
    }

    /**
     * Returns the first assessment in sorted order that the subclass rule does not report as
     * completed, or null when every cached assessment is completed or nothing is cached.
     */
    public Assessment getOpenAssessment(UUID customerId)
    {
        if (customerAssessmentMap.containsKey(customerId))
        {
            return getOpenAssessment(customerAssessmentMap.get(customerId));
        }

        return null;
    }

    private Assessment getOpenAssessment(List<Assessment> assessments)
    {
        if (assessments != null)
        {
            for (Assessment assessment : assessments)
            {
                if (assessment != null && !isAssessmentCompleted(assessment))
                {
                    return assessment;
                }
            }
        }

        return null;
    }

    /**
     * Formats the corrected birth date as an ISO date string, or returns an empty string when it
     * is missing.
     */
    private static String getBirthDateStringFromCustomerAddress(Address customerAddress)
    {
        if (customerAddress.getBirthdateDotNetUtcCorrected() == null)
        {
            return "";
        }

        return DateHelper.getISODateFormatString(customerAddress.getBirthdateDotNetUtcCorrected());
    }

    /**
     * Fills a CustomerInfo from the customer's address and cached details; fields not found keep
     * the constructor defaults. Postal code and city are joined as "postal/city". Three insurer
     * names are chosen by law type: KVG or NKVG as the health insurer, VVG as the additional
     * insurer, and IVG, UVG or MVG as the IV/UV/MV insurer.
     */
    protected CustomerInfo getCustomerInfo(Customer customer)
    {
        CustomerInfo customerInfo = new CustomerInfo();
        Address customerAddress = CustomerData.getInstance().getCustomerAddress(customer);
        if (customerAddress != null)
        {
            customerInfo.setLastName(customerAddress.getLastName());
            customerInfo.setFirstName(customerAddress.getFirstName());
            customerInfo.setAddressType(customerAddress.getAddressType());
            customerInfo.setBirthDate(getBirthDateStringFromCustomerAddress(customerAddress));
            customerInfo.setCivilStatus(customerAddress.getCivilStatus());
            customerInfo.setSsn(customerAddress.getSSN());
            customerInfo.setPostalCodeCity(customerAddress.getPostalCode() + "/" + customerAddress.getCity());
            customerInfo.setCitizenshipCountryId(customerAddress.getCitizenshipCountryId());
            customerInfo.setCitizenshipCountryName(customerAddress.getCitizenship());
            CustomerDetails customerDetails = CustomerData.getInstance().getCustomerDetailCache().get(customerAddress.getAddressId(), true);
            if (customerDetails != null)
            {
                customerInfo.setHealthInsuranceAddressName(getHealthInsuranceName(customerDetails.getPartialInvoiceDefinitions(), InvoiceLawType.KVG, InvoiceLawType.NKVG));
                customerInfo.setAdditionalHealthInsurerName(getHealthInsuranceName(customerDetails.getPartialInvoiceDefinitions(), InvoiceLawType.VVG));
                customerInfo.setAdditionalIvUvMvInsurerName(getHealthInsuranceName(customerDetails.getPartialInvoiceDefinitions(), InvoiceLawType.IVG, InvoiceLawType.UVG, InvoiceLawType.MVG));
            }
        }

        return customerInfo;
    }

    /**
     * Keeps the groups that are non-null, not in groupsToExclude and have at least one element
     * that is not disabled; a missing definition or group list gives an empty list.
     */
    public static List<FormDefinitionGroup> getVisibleGroups(FormDefinition formDefinition, Collection<UUID> groupsToExclude)
    {
        List<FormDefinitionGroup> formDefinitionGroups = new ArrayList<>();

        if (formDefinition != null && formDefinition.getGroups() != null)
        {
            for (FormDefinitionGroup formDefinitionGroup : formDefinition.getGroups())
            {
                if (formDefinitionGroup == null)
                {
                    continue;
                }

                if (!groupsToExclude.contains(formDefinitionGroup.getFormDefinitionGroupId()) && containsGroupElementsToShow(formDefinitionGroup))
                {
                    formDefinitionGroups.add(formDefinitionGroup);
                }
            }
        }
        return formDefinitionGroups;
    }

    /**
     * True when any attribute element has a view mode other than Disabled; a group with no
     * elements yields false.
     */
    private static boolean containsGroupElementsToShow(FormDefinitionGroup formDefinitionGroup)
    {
        boolean groupContainsElementsToShow = false;
        for (FormDefinitionElement groupElement : formDefinitionGroup.getAttributeElements())
        {
            if (!groupContainsElementsToShow && groupElement.getViewMode() != FormDefinitionElement.ElementMode.Disabled)
            {
                groupContainsElementsToShow = true;
            }
        }
        return groupContainsElementsToShow;
    }

    /**
     * Returns the text before the first colon, so "A:Personal" gives "A"; text without a colon is
     * returned whole.
     */
    public static String getGroupArea(String groupText)
    {
        int separatorPos = groupText.indexOf(':');
        return separatorPos != -1 ? groupText.substring(0, separatorPos) : groupText;
    }

    /**
     * Returns the first value's text for the token, or an empty string when no value is stored.
     */
    public String getStringValue(Assessment assessment, String attributeToken)
    {
        VerifiedAttributeValue verifiedAttributeValue = AssessmentData.getVerifiedAttributeValue(getClassificationId(), assessment, attributeToken, 0);
        return verifiedAttributeValue != null ? verifiedAttributeValue.getTextValue() : "";
    }

    /**
     * A load is needed for a customer not yet in the cache, for a refresh, or for a page beyond
     * the first; a repeated first-page request for a cached customer is answered from the cache.
     */
    @Override
    protected boolean isLoadingRequired(LoadRequest loadData)
    {
        return loadData != null && (!customerAssessmentMap.containsKey(loadData.customerId) || loadData.refresh || loadData.skip > 0);
    }

    @Override
    protected void loadData(LoadRequest loadData)
    {
        new LoadTask(this).execute(loadData);
    }

    /**
     * Rebuilds the map from the flat list written by writeToParcel; putAssessment regroups by
     * client id and restores sorting.
     */
    @Override
    protected void readFromParcel(Parcel parcel)
    {
        super.readFromParcel(parcel);

        ArrayList<Assessment> assessments = ParcelableT.readArrayList(parcel, Assessment.CREATOR);
        if (assessments != null)
        {
            for (Assessment assessment : assessments)
            {
                putAssessment(assessment);
            }
        }
    }

    public Assessment getAssessment(UUID assessmentId)
    {
        if (assessmentId == null)
        {
            return null;
        }

        for (List<Assessment> assessmentList : customerAssessmentMap.values())
        {
            for (Assessment assessment : assessmentList)
            {
                if (assessmentId.equals(assessment.getAssessmentId()))
                {
                    return assessment;
                }
            }
        }

        return null;
    }

    /**
     * Takes only assessments of this subclass's catalog from the package, then marks offline data
     * loaded, sets the status and notifies listeners with the bare token prefix rather than a
     * customer-specific token.
     */
    public void setOfflineData(OfflinePackage offlinePackage)
    {
        if (offlinePackage != null && offlinePackage.getAssessments() != null)
        {
            for (Assessment assessment : offlinePackage.getAssessments())
            {
                if (assessment.getCatalog() == getAssessmentCatalog())
                {
                    putAssessment(assessment);
                }
            }
        }
        setIsOfflineDataLoaded(true);
        status = DataStatus.Loaded;
        notifyListeners(DataMessage.DataLoaded, getLoadTokenPrefix());
    }

    /**
     * Writes all customers' assessments as one flat list after the base state; grouping is
     * restored from each assessment's client id on read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        ArrayList<Assessment> assessments = new ArrayList<>();
        for (List<Assessment> customerAssessments : customerAssessmentMap.values())
        {
            if (customerAssessments != null)
            {
                assessments.addAll(customerAssessments);
            }
        }
        ParcelableT.writeArrayList(parcel, assessments);
    }

    /**
     * Ids of the lock-date and locked-by values added by getCanCompleteResult; either is null when
     * that value was not added.
     */
    public static class CanCompleteResult
    {
        private final UUID _lockDateVerifiedAttributeValueId;
        private final UUID _lockedByUserNameVerifiedAttributeValueId;

        CanCompleteResult(UUID lockDateVerifiedAttributeValueId, UUID lockedByUserNameVerifiedAttributeValueId)
        {
            _lockDateVerifiedAttributeValueId = lockDateVerifiedAttributeValueId;
            _lockedByUserNameVerifiedAttributeValueId = lockedByUserNameVerifiedAttributeValueId;
        }

        public UUID getLockedByUserNameVerifiedAttributeValueId()
        {
            return _lockedByUserNameVerifiedAttributeValueId;
        }

        public UUID getLockDateVerifiedAttributeValueId()
        {
            return _lockDateVerifiedAttributeValueId;
        }
    }

    /**
     * Customer data gathered for an assessment; every field starts with an empty string or a
     * default enum so readers never see null unless a setter stores one.
     */
    public static class CustomerInfo
    {
        private String _lastName;
        private String _firstName;
        private AddressType _addressType;
        private String _birthDate;
        private CivilStatus _civilStatus;
        private String _ssn;
        private String _postalCodeCity;
        private String _citizenshipCountryId;
        private String _citizenshipCountryName;
        private String _healthInsuranceAddressName;
        private String _additionalHealthInsurerName;
        private String _additionalIvUvMvInsurerName;

        protected CustomerInfo()
        {
            this._lastName = "";
            this._firstName = "";
            this._addressType = AddressType.Null;
            this._birthDate = "";
            this._civilStatus = CivilStatus.OTHER;
            this._ssn = "";
            this._postalCodeCity = "";
            this._citizenshipCountryId = "";
            this._citizenshipCountryName = "";
            this._healthInsuranceAddressName = "";
            this._additionalHealthInsurerName = "";
            this._additionalIvUvMvInsurerName = "";
        }

        public String getLastName()
        {
            return _lastName;
        }

        void setLastName(String lastName)
        {
            this._lastName = lastName;
        }

        public String getFirstName()
        {
            return _firstName;
        }

        void setFirstName(String firstName)
        {
            this._firstName = firstName;
        }

        public AddressType getAddressType()
        {
            return _addressType;
        }

        void setAddressType(AddressType addressType)
        {
            this._addressType = addressType;
        }

        public String getBirthDate()
        {
            return _birthDate;
        }

        void setBirthDate(String birthDate)
        {
            this._birthDate = birthDate;
        }

        public CivilStatus getCivilStatus()
        {
            return _civilStatus;
        }

        void setCivilStatus(CivilStatus civilStatus)
        {
            this._civilStatus = civilStatus;
        }

        public String getSsn()
        {
            return _ssn;
        }

        void setSsn(String ssn)
        {
            this._ssn = ssn;
        }

        public String getPostalCodeCity()
        {
            return _postalCodeCity;
        }

        void setPostalCodeCity(String postalCodeCity)
        {
            this._postalCodeCity = postalCodeCity;
        }

        public String getCitizenshipCountryId()
        {
            return _citizenshipCountryId;
        }

        void setCitizenshipCountryId(String citizenshipCountryId)
        {
            this._citizenshipCountryId = citizenshipCountryId;
        }

        public String getCitizenshipCountryName()
        {
            return _citizenshipCountryName;
        }

        void setCitizenshipCountryName(String citizenshipCountryName)
        {
            this._citizenshipCountryName = citizenshipCountryName;
        }

        public String getHealthInsuranceAddressName()
        {
            return _healthInsuranceAddressName;
        }

        void setHealthInsuranceAddressName(String healthInsuranceAddressName)
        {
            this._healthInsuranceAddressName = healthInsuranceAddressName;
        }

        public String getAdditionalHealthInsurerName()
        {
            return _additionalHealthInsurerName;
        }

        void setAdditionalHealthInsurerName(String additionalHealthInsurerName)
        {
            this._additionalHealthInsurerName = additionalHealthInsurerName;
        }

        public String getAdditionalIvUvMvInsurerName()
        {
            return _additionalIvUvMvInsurerName;
        }

        void setAdditionalIvUvMvInsurerName(String additionalIvUvMvInsurerName)
        {
            this._additionalIvUvMvInsurerName = additionalIvUvMvInsurerName;
        }
    }

    /**
     * Fetches one page of assessments in the background and applies it to the owning data object
     * on the main thread.
     */
    private static class LoadTask extends AsyncTask<LoadRequest, Void, Collection<Assessment>>
    {
        private final RaiAssessmentData _raiAssessmentData;
        /**
         * Set by doInBackground when the fetch or parse throws; onPostExecute reads it to skip
         * applying results and to report the error.
         */
        private Exception _exception;
        /**
         * Kept from doInBackground so onPostExecute knows the customer, paging and token of the
         * request.
         */
        private LoadRequest _loadRequest;

        LoadTask(RaiAssessmentData raiAssessmentData)
        {
            this._raiAssessmentData = raiAssessmentData;
        }

        /**
         * Chooses the endpoint by catalog and parses the JSON body into assessments. A catalog
         * outside the four cases, or a blank response, leaves the result null; any exception is
         * stored instead of thrown.
         */
        @Override
        protected Collection<Assessment> doInBackground(LoadRequest... data)
        {
            Collection<Assessment> result = null;
            try
            {
                _loadRequest = data[0];

                if (_loadRequest != null)
                {
                    String response = "";
                    switch (_loadRequest.assessmentCatalog)
                    {
                        case SDA:
                            response = HttpTransceiver.getInstance().get(UrlManager.getSdaAssessmentsUrl(_loadRequest.customerId, _loadRequest.skip, _loadRequest.take));
                            break;
                        case DOMESTIC_ECONOMY:
                            response = HttpTransceiver.getInstance().get(UrlManager.getDomesticEconomyAssessmentsUrl(_loadRequest.customerId, _loadRequest.skip, _loadRequest.take));
                            break;
                        case CMH:
                            response = HttpTransceiver.getInstance().get(UrlManager.getCmhAssessmentsUrl(_loadRequest.customerId, _loadRequest.skip, _loadRequest.take));
                            break;
                        case HC:
                            response = HttpTransceiver.getInstance().get(UrlManager.getHcAssessmentsUrl(_loadRequest.customerId, _loadRequest.skip, _loadRequest.take));
                            break;
                    }

                    if (!StringT.isNullOrWhiteSpace(response))
                    {
                        result = JsonHelper.getGsonInstance().fromJson(response, new TypeToken<Collection<Assessment>>()
                        {
                        }.getType());
                    }
                }
            }
            catch (Exception e)
            {
                this._exception = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Collection<Assessment> assessments)
        {
            // Results are applied only after a fetch with no exception.
            if (_exception == null && _loadRequest != null)
            {
                if (assessments != null)
                {
                    // A refresh replaces the cached list: clearing it first drops assessments the
                    // server no longer returned.
                    if (_loadRequest.refresh)
                    {
                        List<Assessment> assessmentList = _raiAssessmentData.customerAssessmentMap.get(_loadRequest.customerId);
                        if (assessmentList != null)
                        {
                            assessmentList.clear();
                        }
                    }

                    for (Assessment assessment : assessments)
                    {
                        _raiAssessmentData.putAssessment(assessment);
                    }
                }

                // A full page means another may exist: with take 5, receiving 5 stores true and
                // receiving 3 or none stores false. Refresh loads do not change the flag.
                if (!_loadRequest.refresh && _loadRequest.customerId != null)
                {
                    boolean existMoreAssessments = assessments != null && assessments.size() >= _loadRequest.take;
                    _raiAssessmentData._existMoreAssessmentsMap.put(_loadRequest.customerId, existMoreAssessments);
                }
            }

            // Status and notification happen on success and on failure, so listeners waiting on
            // the token are always told the load ended.
            _raiAssessmentData.status = DataStatus.Loaded;
            String token = _loadRequest == null ? _raiAssessmentData.getLoadTokenPrefix() : _loadRequest.token;

            _raiAssessmentData.notifyListeners(_exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData, _exception, token);
        }
    }

    /**
     * Immutable description of one page request: the customer, whether it replaces the cached
     * list, the paging window, the token to notify with, and the catalog that selects the
     * endpoint.
     */
    static class LoadRequest
    {
        final UUID customerId;
        final boolean refresh;
        final int skip;
        final int take;
        final String token;
        final AssessmentCatalog assessmentCatalog;

        LoadRequest(UUID customerId, boolean refresh, int skip, int take, String token, AssessmentCatalog assessmentCatalog)
        {
            this.customerId = customerId;
            this.refresh = refresh;
            this.skip = skip;
            this.take = take;
            this.token = token;
            this.assessmentCatalog = assessmentCatalog;
        }
    }
}
