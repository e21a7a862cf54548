/*
 * Builds the contact list shown in a dialog for one address. setAddressId drives two lookups, the
 * address's formal name and its contacts, and mapToBaseItems turns their latest values into a
 * Resource of UI items. Each contact becomes an info header followed by one item per filled phone,
 * mail, web or fax field, and the block's last StandardItem gets a separator line. When the
 * configured personal-data restriction applies to an employee contact, only its perigonMobile
 * number is listed, and the contacts after it are dropped.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.enumeration.EmployeePersonalDataRestrictionOption;
import ch.root.perigonmobile.db.entity.Contact;
import ch.root.perigonmobile.db.entity.ContactDialogOverview;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.InfoItem;
import ch.root.perigonmobile.vo.ui.StandardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class ContactDetailDialogViewModel extends ViewModel {

    /**
     * May hold null. The contacts branch then avoids the repository, as described at its
     * switchMap.
     */
    private final MutableLiveData<UUID> _addressId = new MutableLiveData<>();
    private final ResourceProvider _resourceProvider;
    private final ConfigurationProvider _configurationProvider;
    public final LiveData<Resource<List<BaseItem>>> items;

    @Inject
    ContactDetailDialogViewModel(
            AddressRepository addressRepository,
            ResourceProvider resourceProvider,
            ConfigurationProvider configurationProvider) {
        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;

        var addressName = Transformations.switchMap(_addressId, addressRepository::getFormalAddressName);
        // For a null id, a constant Resource.createSuccess(null) is used instead of a repository
        // query. Once mapped, that yields the single "no available contacts" item.
        var loadAddressContacts = Transformations.switchMap(_addressId, addressId -> addressId == null ? ConstantLiveData.create(Resource.createSuccess(null))
                : addressRepository.loadContacts(addressId));

        // The pair holds the name first and the contacts second; mapToBaseItems takes them in the
        // reverse order.
        items = Transformations.map(LiveDataUtils.aggregate(addressName, loadAddressContacts),
                pair -> mapToBaseItems(pair.second, pair.first));
    }

    /**
     * Keeps the status and message of the contacts resource and replaces only its data. Data stays
     * null while loading, and also for an error with no contacts. Empty or null data without an
     * error becomes a single placeholder item. A null resource yields null.
     */
    private Resource<List<BaseItem>> mapToBaseItems(Resource<List<ContactDialogOverview>> contactsResource, String addressName) {
        List<BaseItem> baseItems = null;
        if (contactsResource == null) {
            return null;
        } else if (!contactsResource.isLoading()) {
            if (contactsResource.data == null || contactsResource.data.isEmpty()) {
                if (!contactsResource.isError()) {
                    baseItems = Collections.singletonList(new StandardItem.Builder()
                            .withSubTitle(_resourceProvider.getString(R.string.contact_detail_no_available_contacts))
                            .withHasSeparatorLine(false)
                            .build());
                }
            } else {
                baseItems = new ArrayList<>();
                for (ContactDialogOverview contactDialogOverview : contactsResource.data) {
                    boolean hideSensitiveData = shouldAnonymizePersonalData(contactDialogOverview);
                    // A null address name becomes "". For example, a main entry with description
                    // "Office" then reads ", Office".
                    baseItems.add(createInfoItem(contactDialogOverview.contact, addressName == null ? "" : addressName));
                    addBaseItems(baseItems, contactDialogOverview, hideSensitiveData);
                    // Only a StandardItem can receive the separator. If a contact has no filled
                    // fields and is not restricted, its block ends with the InfoItem and gets no
                    // separator.
                    if (baseItems.get(baseItems.size() - 1) instanceof StandardItem) {
                        ((StandardItem) baseItems.get(baseItems.size() - 1)).setHasSeparatorLine(true);
                    }
                    // Once a restricted contact has been shown, the remaining contacts are
                    // skipped.
                    if (hideSensitiveData) {
                        break;
                    }
                }
            }
        }

        return new Resource<>(contactsResource.status, contactsResource.message, baseItems);
    }

    /**
     * Applies only to employee contacts (non-null employeeId). RESTRICTED hides data always;
     * NO_RESTRICTIONS_IF_ALSO_CUSTOMER hides it only when projectId is null, since && binds
     * tighter than ||. Any other option shows everything.
     */
    private boolean shouldAnonymizePersonalData(ContactDialogOverview contactDialogOverview) {
        var employeePersonalDataRestriction = _configurationProvider.getEmployeePersonalDataRestriction();
        return contactDialogOverview.employeeId != null && (employeePersonalDataRestriction == EmployeePersonalDataRestrictionOption.RESTRICTED
                || employeePersonalDataRestriction == EmployeePersonalDataRestrictionOption.NO_RESTRICTIONS_IF_ALSO_CUSTOMER && contactDialogOverview.projectId == null);
    }

    /**
     * A main entry reads "name, description", or just the name when the description is blank.
     * Example: name "A" with description "Office" gives "A, Office". Other entries show the
     * description alone.
     */
    private static InfoItem createInfoItem(Contact contact, String addressName) {
        return contact.mainEntry ? new InfoItem(addressName + (!StringT.isNullOrWhiteSpace(contact.description) ? ", " + contact.description : ""))
                : new InfoItem(contact.description);
    }

    /**
     * Adds one item per non-blank field in a fixed order. The type string chosen for each field
     * selects telephone, email, website or default presentation.
     */
    private void addBaseItems(List<BaseItem> baseItems, ContactDialogOverview contactDialogOverview, boolean restricted) {
        Contact contact = contactDialogOverview.contact;
        // Checked before the restriction, so this number appears even for restricted contacts.
        if (!StringT.isNullOrWhiteSpace(contact.perigonMobile)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.perigonMobile, "", _resourceProvider.getString(R.string.contact_detail_perigon_mobile), "itemTypeTelephone"));
        }
        if (restricted) {
            // The placeholder text depends on whether the perigonMobile number was listed above,
            // so it says either that nothing else is available or that nothing is available.
            baseItems.add(new StandardItem.Builder()
                    .withSubTitle(!StringT.isNullOrWhiteSpace(contact.perigonMobile)
                            ? _resourceProvider.getString(R.string.contact_detail_no_data_except_perigon_mobile_available)
                            : _resourceProvider.getString(R.string.contact_detail_no_data_available))
                    .withHasSeparatorLine(false)
                    .build());
            // Returning here keeps all other phone, email, web and fax fields of a restricted
            // contact out of the list.
            return;
        }

        if (!StringT.isNullOrWhiteSpace(contact.phonePrivate)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.phonePrivate, contact.phonePrivateDescription, _resourceProvider.getString(R.string.contact_detail_phone_private), "itemTypeTelephone"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.phoneBusiness)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.phoneBusiness, contact.phoneBusinessDescription, _resourceProvider.getString(R.string.contact_detail_phone_business), "itemTypeTelephone"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.mobilePhonePrivate)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.mobilePhonePrivate, contact.mobilePhonePrivateDescription, _resourceProvider.getString(R.string.contact_detail_mobile_private), "itemTypeTelephone"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.mobilePhoneBusiness)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.mobilePhoneBusiness, contact.mobilePhoneBusinessDescription, _resourceProvider.getString(R.string.contact_detail_mobile_business), "itemTypeTelephone"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.emailPrivate)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.emailPrivate, contact.emailPrivateDescription, _resourceProvider.getString(R.string.contact_detail_email_private), "itemTypeEmail"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.emailBusiness)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.emailBusiness, contact.emailBusinessDescription, _resourceProvider.getString(R.string.contact_detail_email_business), "itemTypeEmail"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.webPrivate)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.webPrivate, contact.webPrivateDescription, _resourceProvider.getString(R.string.contact_detail_web_private), "itemTypeWebsite"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.webBusiness)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.webBusiness, contact.webBusinessDescription, _resourceProvider.getString(R.string.contact_detail_web_business), "itemTypeWebsite"));
        }

        if (!StringT.isNullOrWhiteSpace(contact.faxPrivate)) {
            // Fax numbers use the default item type, unlike phones, emails and websites.
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.faxPrivate, contact.faxPrivateDescription, _resourceProvider.getString(R.string.contact_detail_fax_private), BaseItem.TYPE_DEFAULT));
        }

        if (!StringT.isNullOrWhiteSpace(contact.faxBusiness)) {
            baseItems.add(BaseItemFactory.createAddressContactItem(contact.addressId, contact.faxBusiness, contact.faxBusinessDescription, _resourceProvider.getString(R.string.contact_detail_fax_business), BaseItem.TYPE_DEFAULT));
        }
    }

    public void setAddressId(UUID addressId) {
        // setValue must be called on the main thread, as LiveData requires. Each call reruns both
        // the name and the contacts lookups.
        _addressId.setValue(addressId);
    }
}
