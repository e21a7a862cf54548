/*
 * Backs a form for entering a new customer's basic data: name, address, address type and group,
 * birth date, social security number, and private phone and mobile numbers. Each input is a public
 * LiveData field, and each has an error stream that runs the shared CustomerInitialEntryValidator
 * on the field's current value. The choice lists for address type and address group are built once
 * in the constructor. setData copies an existing entry into the fields, and it must run after the
 * constructor because it matches types and groups against those lists. save() calls validate()
 * and, only on success, builds the CustomerInitialEntry that getCustomerInitialEntry() returns.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerdata.CustomerInitialEntryValidator;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.AddressGroup;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.widget.form.EditEnumeration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class CustomerInitialEntryViewModel extends ViewModel {

    public static final int SSN_LENGTH_EIGHT = 8;
    public static final int SSN_LENGTH_THREE = 3;
    public static final int SSN_LENGTH_THIRTEEN = 13;

    /**
     * Accepts one or two digits, a separator, one or two digits, a separator and four digits. Each
     * unescaped '.' matches any single character, so the strict parse in convertTextToDate decides
     * whether the text is really a valid date.
     */
    private static final Pattern REGEX_FOR_DATE_FORMAT = Pattern.compile("^\\d{1,2}.\\d{1,2}.\\d{4}$");

    /**
     * Supplies the localized overall error message that save() shows when validation fails.
     */
    private final ResourceProvider _resourceProvider;

    private final CustomerInitialEntryValidator _customerInitialEntryValidator;

    /**
     * Read from the configuration once at construction. It decides whether an address group is
     * validated and whether setData restores one.
     */
    private final boolean _isAddressAccessAuthorizationActivated;

    /**
     * Choice list for the address type picker, filled once in the constructor and never changed
     * afterwards.
     */
    private final MutableLiveData<List<EditEnumeration.EnumerationItem>> _addressTypes = new MutableLiveData<>();
    /**
     * Choice list for the address group picker, built from the groups the user may read. It may be
     * empty.
     */
    private final MutableLiveData<List<EditEnumeration.EnumerationItem>> _addressGroups = new MutableLiveData<>();

    /**
     * Stays null until save() succeeds, then holds the entry built from the form at that moment.
     */
    private CustomerInitialEntry _customerInitialEntry;

    /**
     * Form inputs. Null means the field was never set, which hasChanges relies on. An empty string
     * still counts as set.
     */
    public final MutableLiveData<String> lastName = new MutableLiveData<>();
    public final MutableLiveData<String> firstName = new MutableLiveData<>();
    public final MutableLiveData<EditEnumeration.EnumerationItem> addressType = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> street = new MutableLiveData<>();
    public final MutableLiveData<String> postalCode = new MutableLiveData<>();
    public final MutableLiveData<String> city = new MutableLiveData<>();
    public final MutableLiveData<EditEnumeration.EnumerationItem> addressGroup = new MutableLiveData<>();
    public final MutableLiveData<String> birthDate = new MutableLiveData<>();
    public final MutableLiveData<String> ssn = new MutableLiveData<>();
    /**
     * Phone and mobile are validated together, so each error stream below reads both numbers.
     */
    public final MediatorLiveData<String> phonePrivate = new MediatorLiveData<>();
    public final MutableLiveData<String> phonePrivateDescription = new MutableLiveData<>();
    public final MediatorLiveData<String> mobilePrivate = new MediatorLiveData<>();
    public final MutableLiveData<String> mobilePrivateDescription = new MutableLiveData<>();

    /**
     * Carries the overall validation message from save(), wrapped in a SingleLiveEvent.
     */
    private final SingleLiveEvent<String> _overallError = new SingleLiveEvent<>();
    /**
     * Set only by validate(). It is an extra input of every error stream below.
     */
    private final MediatorLiveData<Boolean> _errorExists = new MediatorLiveData<>();

    public final LiveData<String> addressTypeError;
    public final LiveData<String> firstNameError;
    public final LiveData<String> lastNameError;
    public final LiveData<String> postalCodeError;
    public final LiveData<String> cityError;
    public final LiveData<String> ssnError;
    public final LiveData<String> phonePrivateError;
    public final LiveData<String> mobilePrivateError;
    public final LiveData<String> birthDateError;
    public final LiveData<String> addressGroupIdError;

    /**
     * Becomes true once setData has filled the form from an existing entry, and is never reset.
     */
    private boolean _customerInitialEntrySetByArgs = false;

    @Inject
    CustomerInitialEntryViewModel(ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {

        _resourceProvider = resourceProvider;
        _customerInitialEntryValidator = new CustomerInitialEntryValidator(resourceProvider);
        _isAddressAccessAuthorizationActivated = configurationProvider.isAddressAccessAuthorizationActivated();

        List<EditEnumeration.EnumerationItem> addressTypesItems = new ArrayList<>();
        for (AddressType type : AddressType.values()) {
            if (CustomerInitialEntry.getAllowedAddressTypes().contains(type)) {
                addressTypesItems.add(new EditEnumeration.EnumerationItem(type, type.toString()));
            }
        }
        _addressTypes.setValue(addressTypesItems);

        List<EditEnumeration.EnumerationItem> addressGroupItems = new ArrayList<>();
        // A null group list from the configuration leaves the picker empty instead of failing.
        if (configurationProvider.getAddressGroupsWithReadPermission() != null) {
            for (AddressGroup group : configurationProvider.getAddressGroupsWithReadPermission()) {
                addressGroupItems.add(new EditEnumeration.EnumerationItem(group.getGroupId(), group.getName()));
            }
        }
        _addressGroups.setValue(addressGroupItems);

        // With exactly one readable group, that group is preselected. The user then does not have
        // to pick it, though hasChanges() reports a change from the start.
        if (addressGroupItems.size() == 1) {
            addressGroup.setValue(addressGroupItems.get(0));
        }

        // Each error stream maps the pair from LiveDataUtils.oneOf and validates the field value
        // taken from first. A null result means the field has no error.
        addressTypeError = Transformations.map(LiveDataUtils.oneOf(addressType, _errorExists), data -> _customerInitialEntryValidator.validateAddressType((EditEnumeration.EnumerationItem) data.first));
        firstNameError = Transformations.map(LiveDataUtils.oneOf(firstName, _errorExists), data -> _customerInitialEntryValidator.validateString((String) data.first));
        lastNameError = Transformations.map(LiveDataUtils.oneOf(lastName, _errorExists), data -> _customerInitialEntryValidator.validateString((String) data.first));
        postalCodeError = Transformations.map(LiveDataUtils.oneOf(postalCode, _errorExists), data -> _customerInitialEntryValidator.validateString((String) data.first));
        cityError = Transformations.map(LiveDataUtils.oneOf(city, _errorExists), data -> _customerInitialEntryValidator.validateString((String) data.first));
        ssnError = Transformations.map(LiveDataUtils.oneOf(ssn, _errorExists), data -> _customerInitialEntryValidator.validateSsn((String) data.first));
        // The phone streams pass both numbers, each stream putting its own field first. So
        // phonePrivateError validates (phone, mobile) and mobilePrivateError validates (mobile,
        // phone).
        phonePrivateError = Transformations.map(LiveDataUtils.oneOf(phonePrivate, mobilePrivate, _errorExists), data -> _customerInitialEntryValidator.validatePhone((String) data.first, (String) data.second));
        mobilePrivateError = Transformations.map(LiveDataUtils.oneOf(mobilePrivate, phonePrivate, _errorExists), data -> _customerInitialEntryValidator.validatePhone((String) data.first, (String) data.second));
        // A blank birth date is optional and yields no error. Text that cannot be parsed reaches
        // validateBirthDate as a null date.
        birthDateError = Transformations.map(LiveDataUtils.oneOf(birthDate, _errorExists), data -> StringT.isNullOrWhiteSpace((String) data.first) ? null : _customerInitialEntryValidator.validateBirthDate(convertTextToDate((String) data.first)));
        addressGroupIdError = Transformations.map(LiveDataUtils.oneOf(addressGroup, _errorExists), data -> _customerInitialEntryValidator.validateAddressGroupId(_isAddressAccessAuthorizationActivated, (EditEnumeration.EnumerationItem) data.first));
    }

    /**
     * Returns null when the text fails the pattern or the strict parse. For example, "31.02.2020"
     * passes the pattern, but a non-lenient parse rejects the 31st of February, so the result is
     * null.
     */
    private static LocalDate convertTextToDate(String text) {
        if (!REGEX_FOR_DATE_FORMAT.matcher(text).matches()) {
            return null;
        }
        SimpleDateFormat dateFormat = DateHelper.dateFormat;
        // This sets non-lenient mode on the DateHelper format object itself, not on a copy. Other
        // users of DateHelper.dateFormat then parse strictly as well.
        dateFormat.setLenient(false);
        Date date = null;
        try {
            date = dateFormat.parse(text);
        } catch (ParseException ignored) {
        }
        // The Date is turned into a Joda LocalDate in the default time zone. A failed parse leaves
        // date null, so the method returns null.
        return date != null ? new LocalDate(date) : null;
    }

    public LiveData<List<EditEnumeration.EnumerationItem>> getAddressTypes() {
        return _addressTypes;
    }

    public LiveData<List<EditEnumeration.EnumerationItem>> getAddressGroups() {
        return _addressGroups;
    }

    public boolean isAddressAccessAuthorizationActivated() {
        return _isAddressAccessAuthorizationActivated;
    }

    public CustomerInitialEntry getCustomerInitialEntry() {
        return _customerInitialEntry;
    }

    /**
     * Blank text gives null, just like text that cannot be parsed.
     */
    private LocalDate getBirthDate() {
        if (StringT.isNullOrWhiteSpace(birthDate.getValue())) {
            return null;
        }
        return convertTextToDate(birthDate.getValue());
    }

    /**
     * Builds a fresh entry from the current field values. Null text fields become empty strings.
     * Each contact is added only when its number is not blank, and a description without a number
     * is dropped.
     */
    private CustomerInitialEntry createCustomerInitialEntry() {
        CustomerInitialEntry customerInitialEntry = new CustomerInitialEntry();

        customerInitialEntry.setAddressData(
                ObjectUtils.ifNull(lastName.getValue(), ""),
                ObjectUtils.ifNull(firstName.getValue(), ""),
                ObjectUtils.ifNull(title.getValue(), ""),
                ObjectUtils.ifNull(street.getValue(), ""),
                ObjectUtils.ifNull(postalCode.getValue(), ""),
                ObjectUtils.ifNull(city.getValue(), "")
        );

        // The enumeration items hold the enum constant and the group UUID as their values, so they
        // are cast back here. No selection gives null.
        AddressType addressType = this.addressType.getValue() != null ? (AddressType) this.addressType.getValue().getValue() : null;
        UUID addressGroupId = this.addressGroup.getValue() != null ? (UUID) this.addressGroup.getValue().getValue() : null;

        customerInitialEntry.setAdditionalData(
                getBirthDate(),
                ObjectUtils.ifNull(ssn.getValue(), ""),
                addressType,
                addressGroupId
        );

        if (!StringT.isNullOrWhiteSpace(phonePrivate.getValue())) {
            customerInitialEntry.addContact(
                    phonePrivate.getValue(),
                    ObjectUtils.ifNull(phonePrivateDescription.getValue(), ""),
                    AddressContact.ContactType.Phone);
        }

        if (!StringT.isNullOrWhiteSpace(mobilePrivate.getValue())) {
            customerInitialEntry.addContact(
                    mobilePrivate.getValue(),
                    ObjectUtils.ifNull(mobilePrivateDescription.getValue(), ""),
                    AddressContact.ContactType.Mobile);
        }
        return customerInitialEntry;
    }

    /**
     * Selects the list item whose value is the given type. A type left out of the list, a null
     * type, or a missing list leaves the current selection unchanged.
     */
    private void setAddressType(AddressType inputAddressType) {
        if (inputAddressType == null || _addressTypes.getValue() == null) {
            return;
        }

        for (EditEnumeration.EnumerationItem item : _addressTypes.getValue()) {
            // Identity comparison is enough because the items hold the enum constants themselves.
            if (inputAddressType == item.getValue()) {
                addressType.setValue(item);
            }
        }
    }

    /**
     * When address access authorization is off, a stored group is never restored into the form. An
     * id that matches no readable group is ignored as well.
     */
    private void setAddressGroup(UUID inputAddressGroupId) {
        if (inputAddressGroupId == null || !_isAddressAccessAuthorizationActivated || _addressGroups.getValue() == null) {
            return;
        }

        for (EditEnumeration.EnumerationItem item : _addressGroups.getValue()) {
            if (inputAddressGroupId.equals(item.getValue())) {
                addressGroup.setValue(item);
            }
        }
    }

    /**
     * Copies an existing entry into the form and marks the form as filled from arguments. Only
     * non-null birth dates are written back, formatted with the same DateHelper format that
     * convertTextToDate parses.
     */
    public void setData(CustomerInitialEntry customerInitialEntry) {
        _customerInitialEntrySetByArgs = true;

        lastName.setValue(customerInitialEntry.getAddress().getLastName());
        firstName.setValue(customerInitialEntry.getAddress().getFirstName());
        setAddressType(customerInitialEntry.getAddress().getAddressType());
        title.setValue(customerInitialEntry.getAddress().getTitle());
        street.setValue(customerInitialEntry.getAddress().getStreet());
        postalCode.setValue(customerInitialEntry.getAddress().getPostalCode());
        city.setValue(customerInitialEntry.getAddress().getCity());
        setAddressGroup(customerInitialEntry.getAddressGroupId());
        if (customerInitialEntry.getAddress().getBirthdateDotNetUtcCorrected() != null) {
            birthDate.setValue(DateHelper.dateFormat.format(customerInitialEntry.getAddress().getBirthdateDotNetUtcCorrected()));
        }
        ssn.setValue(customerInitialEntry.getAddress().getSSN());

        // When several contacts share a type, the last one in the list wins for phone or mobile.
        // Contacts of any other type are not shown.
        for (AddressContact contact : customerInitialEntry.getContacts()) {
            if (contact.getType() == AddressContact.ContactType.Phone) {
                phonePrivate.setValue(contact.getContact());
                phonePrivateDescription.setValue(contact.getDescription());
            }

            if (contact.getType() == AddressContact.ContactType.Mobile) {
                mobilePrivate.setValue(contact.getContact());
                mobilePrivateDescription.setValue(contact.getDescription());
            }
        }
    }

    public LiveData<String> getOverallError() {
        return _overallError;
    }

    public boolean isCustomerInitialEntrySetByArgs() {
        return _customerInitialEntrySetByArgs;
    }

    /**
     * Validation runs first so that a failed save leaves _customerInitialEntry as it was and
     * raises the overall error event instead.
     */
    public boolean save() {
        boolean valid = validate();
        if (valid) {
            _customerInitialEntry = createCustomerInitialEntry();
        } else {
            _overallError.setValue(_resourceProvider.getString(R.string.InfoCheckUserInput));
        }
        return valid;
    }

    /**
     * Reports whether any input has ever been set. It does not compare values with what setData
     * loaded, so a form filled by setData always counts as changed.
     */
    public boolean hasChanges() {
        return hasPersonalChanges()
                || hasAddressChanges()
                || hasAddressContactChanges();
    }

    private boolean hasPersonalChanges() {
        return hasPersonalNameChanges()
                || hasPersonalRegistrationChanges()
                || hasPersonalAdditionalChanges();
    }

    private boolean hasPersonalNameChanges() {
        return lastName.getValue() != null || firstName.getValue() != null;
    }

    private boolean hasPersonalRegistrationChanges() {
        return birthDate.getValue() != null || ssn.getValue() != null;
    }

    private boolean hasPersonalAdditionalChanges() {
        return title.getValue() != null || addressType.getValue() != null || addressGroup.getValue() != null;
    }

    private boolean hasAddressChanges() {
        return street.getValue() != null || postalCode.getValue() != null || city.getValue() != null;
    }

    private boolean hasAddressContactChanges() {
        return phonePrivate.getValue() != null || phonePrivateDescription.getValue() != null
                || mobilePrivate.getValue() != null || mobilePrivateDescription.getValue() != null;
    }

    /**
     * Runs the same checks as the error streams in one pass and records the outcome in
     * _errorExists. Because && binds tighter than ||, the birth date is validated only when it is
     * not blank. For example, firstName "A" with a blank birth date skips that check entirely.
     */
    public boolean validate() {
        boolean hasError = _customerInitialEntryValidator.validateString(firstName.getValue()) != null
                || _customerInitialEntryValidator.validateString(lastName.getValue()) != null
                || _customerInitialEntryValidator.validateString(postalCode.getValue()) != null
                || _customerInitialEntryValidator.validateString(city.getValue()) != null
                || !StringT.isNullOrWhiteSpace(birthDate.getValue())
                && _customerInitialEntryValidator.validateBirthDate(convertTextToDate(birthDate.getValue())) != null
                || _customerInitialEntryValidator.validateSsn(ssn.getValue()) != null
                || _customerInitialEntryValidator.validatePhone(phonePrivate.getValue(), mobilePrivate.getValue()) != null
                || _customerInitialEntryValidator.validateAddressType(addressType.getValue()) != null
                || _customerInitialEntryValidator.validateAddressGroupId(_isAddressAccessAuthorizationActivated, addressGroup.getValue()) != null;
        _errorExists.setValue(hasError);
        return !hasError;
    }
}
