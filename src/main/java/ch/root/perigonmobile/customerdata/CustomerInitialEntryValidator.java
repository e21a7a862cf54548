/*
 * Checks the fields of a new customer's initial entry, one method per field, and each method
 * returns a localized error message or null when the value passes. Messages come from the
 * ResourceProvider given to the constructor, and the shared "value required" text is fetched once
 * there.
 */
package ch.root.perigonmobile.customerdata;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.form.EditEnumeration;

import org.joda.time.LocalDate;

/**
 * Default implementation of input validator for initial customer data
 */
public class CustomerInitialEntryValidator
{
    /**
     * Compared against the raw input, dots included, before the dots are stripped for the EAN-13
     * check.
     */
    private static final int SSN_VALID_LENGTH = 16;
    private final ResourceProvider _resourceProvider;
    private final String _valueRequiredErrorMessage;

    public CustomerInitialEntryValidator(ResourceProvider resourceProvider)
    {
        _resourceProvider = resourceProvider;
        // Cached once so the required-value checks below return the same string instance without
        // repeated resource lookups.
        _valueRequiredErrorMessage = resourceProvider.getString(R.string.InfoValueRequired);
    }

    public String validateAddressGroupId(boolean isAddressAccessAuthorizationActivated, EditEnumeration.EnumerationItem addressGroup)
    {
        // A missing address group is an error only while address access authorization is active;
        // otherwise any value, including null, passes.
        return (isAddressAccessAuthorizationActivated && addressGroup==null) ? _valueRequiredErrorMessage : null;
    }

    public String validateAddressType(EditEnumeration.EnumerationItem addressType)
    {
        return addressType == null ? _valueRequiredErrorMessage : null;
    }

    public String validateString(String value)
    {
        return StringT.isNullOrWhiteSpace(value) ? _valueRequiredErrorMessage : null;
    }

    public String validateBirthDate(LocalDate birthDate)
    {
        if (birthDate == null)
        {
            // A null date reports an invalid date rather than the required-value message.
            return _resourceProvider.getString(R.string.ErrorInvalidDate);
        }

        // The lower bound is checked before the future check, so a date below DATE_MIN reports the
        // minimum, formatted with DateHelper.dateFormat.
        if (DateHelper.beforeDate(birthDate.toDate(), DateHelper.DATE_MIN))
        {
            return String.format(_resourceProvider.getString(R.string.ErrorDateSmallerThanMinDate), DateHelper.dateFormat.format(DateHelper.DATE_MIN));
        }

        return DateHelper.isDateInFuture(birthDate.toDate()) ? _resourceProvider.getString(R.string.ErrorDateMayNotBeInFuture) : null;
    }

    public String validateSsn(String ssn)
    {
        // The SSN is optional: null or empty input skips every check and returns null.
        if (!StringT.isNullOrEmpty(ssn))
        {
            if (ssn.length() != SSN_VALID_LENGTH)
            {
                return _resourceProvider.getString(R.string.ErrorInvalidSsn);
            }

            String ssnNumbers = ssn.replace(".", "");
            // The whitespace check catches input of sixteen dots, which is empty after stripping;
            // the rest must pass StringT.isEAN13Valid.
            if (StringT.isNullOrWhiteSpace(ssnNumbers) || !StringT.isEAN13Valid(ssnNumbers))
            {
                return _resourceProvider.getString(R.string.ErrorInvalidSsn);
            }
        }

        return null;
    }

    /**
     * Returns error message or null if check OK
     *
     * @param phonePrivate Can be null or empty
     * @param mobilePrivate Can be null or empty
     */
    public String validatePhone(String phonePrivate, String mobilePrivate)
    {
        // Fails only when both numbers are absent; this uses isNullOrEmpty, not the
        // isNullOrWhiteSpace used in validateString.
        return StringT.isNullOrEmpty(phonePrivate) && StringT.isNullOrEmpty(mobilePrivate)
                ? _valueRequiredErrorMessage
                : null;
    }
}
