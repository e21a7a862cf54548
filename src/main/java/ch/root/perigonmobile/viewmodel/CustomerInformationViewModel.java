/*
 * Turns one input, either a customer address id or a planned time id kept in
 * _addressIdPlannedTimeId, into the LiveData streams the customer information screen observes. A
 * planned time id loads assignment info and the customer address is then read from it, while an
 * address id loads the address directly. The resolved address id drives the private contact
 * overview and customer details loads. Their resources are merged into one overall status and
 * mapped to item lists by CustomerInformationBaseItemBuilder, gated by expansion flags written by
 * the view, a configuration switch and the schedule read permission. Nothing loads until
 * setAddressId or setPlannedTimeId stores a first pair.
 */
package ch.root.perigonmobile.viewmodel;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.db.entity.AssignmentInfo;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.db.entity.PrivateContactOverview;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.AppRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.InfoItem;
import ch.root.perigonmobile.vo.ui.StandardItem;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class CustomerInformationViewModel extends ViewModel {

    public final LiveData<CustomerAddress> customerAddress;
    public final LiveData<Boolean> isEmployeeAllowedToSeeCustomerInformation;
    public final LiveData<String> additionalEmployeeInformation;
    public final LiveData<List<BaseItem>> customerInformation;
    public final LiveData<Boolean> isCustomerDataAvailable;
    public final LiveData<Boolean> isBirthdayToday;
    public final LiveData<String> headerSubtitle;
    public final LiveData<String> customerName;
    public final LiveData<Resource<Void>> resource;
    public final LiveData<StandardItem> additionalCustomerInformationHeader;
    public final LiveData<List<BaseItem>> additionalCustomerInformation;
    public final LiveData<Boolean> showMiscCustomerInformationSection;
    public final LiveData<StandardItem> miscCustomerInformationHeader;
    public final LiveData<List<BaseItem>> miscCustomerInformation;

    /**
     * The setters always leave the other slot null, so a stored pair carries either an address id
     * or a planned time id, never both.
     */
    private final MutableLiveData<Pair<UUID, UUID>> _addressIdPlannedTimeId = new MutableLiveData<>();
    /**
     * Written by the view to open or close the section; it starts as false and must not be set to
     * null, since the header mapping unboxes it.
     */
    public final MutableLiveData<Boolean> isAdditionalInformationExpanded = new MutableLiveData<>();
    /**
     * Same rules as isAdditionalInformationExpanded; it only affects anything when the
     * configuration supports the misc section.
     */
    public final MutableLiveData<Boolean> isMiscInformationExpanded = new MutableLiveData<>();
    public final LiveData<List<BaseItem>> schedule;
    private final CustomerInformationBaseItemBuilder _itemBuilder;
    private final ResourceProvider _resourceProvider;
    private final PermissionInfoProvider _permissionInfoProvider;
    private final AddressRepository _addressRepository;
    private final ScheduleRepository _scheduleRepository;
    /**
     * Read once at construction and used when counting additional employees and building items, so
     * a later change of the current user is not seen by this instance.
     */
    private final UUID _currentUserAddressId;

    @Inject
    CustomerInformationViewModel(AddressRepository addressRepository,
                                 ScheduleRepository scheduleRepository,
                                 AppRepository appRepository,
                                 PermissionInfoProvider permissionInfoProvider,
                                 ResourceProvider resourceProvider,
                                 ConfigurationProvider config) {
        _addressRepository = addressRepository;
        _currentUserAddressId = appRepository.getCurrentUserAddressId();
        _permissionInfoProvider = permissionInfoProvider;
        _resourceProvider = resourceProvider;
        _itemBuilder = new CustomerInformationBaseItemBuilder(resourceProvider);
        _scheduleRepository = scheduleRepository;

        // With a planned time id the assignment info is loaded; with only an address id a constant
        // success with null data is emitted, so the overall status and the schedule do not count
        // the assignment as loading.
        final LiveData<Resource<AssignmentInfo>> assignmentInfoResource = Transformations.switchMap(_addressIdPlannedTimeId, addressIdPlannedTimeId ->
                addressIdPlannedTimeId != null && addressIdPlannedTimeId.second != null
                        ? scheduleRepository.loadAssignmentInfo(addressIdPlannedTimeId.second)
                        : ConstantLiveData.create(Resource.createSuccess(null)));

        // without an address id the customer address is taken from the assignment info
        final LiveData<Resource<CustomerAddress>> customerAddresWithAssignmentInfoResource = Transformations.switchMap(_addressIdPlannedTimeId, addressIdPlannedTimeId ->
                addressIdPlannedTimeId != null && addressIdPlannedTimeId.first != null
                        ? addressRepository.getCustomerAddress(addressIdPlannedTimeId.first)
                        : Transformations.map(DistinctLiveData.wrapOne(assignmentInfoResource), CustomerInformationViewModel::mapCustomerAddressFromAssignmentInfo));

        // Keyed on the resolved customer address id, so it follows whichever source, address id or
        // assignment info, supplied the address.
        LiveData<Resource<PrivateContactOverview>> privateContactOverviewResource = getPrivateContactOverviewResource(customerAddresWithAssignmentInfoResource);

        // Customer details are loaded for the resolved address id; the schedule and the misc
        // section both read them.
        LiveData<Resource<CustomerDetails>> customerDetailsResource = Transformations.switchMap(customerAddresWithAssignmentInfoResource, addressResource -> addressResource.data != null
                ? scheduleRepository.getCustomerDetails(addressResource.data.addressId)
                : AbsentLiveData.create());

        // Reports loading while any of the four resources loads, otherwise the status and message
        // of the customer address resource.
        resource = mapOverallResourceState(assignmentInfoResource, customerAddresWithAssignmentInfoResource, privateContactOverviewResource, customerDetailsResource);

        LiveData<AssignmentInfo> assignmentInfo = Transformations.map(assignmentInfoResource, assignmentInfoRes -> assignmentInfoRes == null ? null : assignmentInfoRes.data);

        this.customerAddress = Transformations.map(customerAddresWithAssignmentInfoResource, addressResource -> addressResource == null ? null : addressResource.data);

        this.additionalEmployeeInformation = Transformations.map(assignmentInfo, this::createAdditionalEmployeeInformation);

        // Asked of the schedule repository each time the address emits; a missing address counts
        // as not allowed.
        this.isEmployeeAllowedToSeeCustomerInformation = Transformations.map(customerAddress, address -> address != null && scheduleRepository.isEmployeeAllowedToSeeCustomerData(address.addressId));

        this.customerInformation = createCustomerInformation(customerAddress, assignmentInfo, privateContactOverviewResource);

        this.isCustomerDataAvailable = Transformations.map(customerAddress, Objects::nonNull);

        this.isBirthdayToday = Transformations.map(customerAddress, CustomerInformationViewModel::isBirthDayToday);

        this.headerSubtitle = Transformations.map(customerAddress, this::getSubtitle);

        this.customerName = Transformations.map(customerAddress, CustomerInformationViewModel::getCustomerName);

        // Set before the header mapping is built so the header receives a non-null value to unbox
        // from the start.
        isAdditionalInformationExpanded.setValue(false);
        this.additionalCustomerInformationHeader = Transformations.map(isAdditionalInformationExpanded, this::createAdditionalCustomerInformationHeaderItem);
        this.additionalCustomerInformation = mapAdditionalCustomerInformation(isAdditionalInformationExpanded, privateContactOverviewResource);

        isMiscInformationExpanded.setValue(false);
        // The configuration is read once here; when the helplessness info is not supported the
        // misc header and list are absent streams not wired to any data.
        showMiscCustomerInformationSection = ConstantLiveData.create(config.isHelplessnessInfoSupported());
        if(config.isHelplessnessInfoSupported()) {
            this.miscCustomerInformationHeader = Transformations.map(isMiscInformationExpanded, this::createMiscInformationHeaderItem);
            this.miscCustomerInformation = mapMiscCustomerInformation(isMiscInformationExpanded, customerDetailsResource, customerAddresWithAssignmentInfoResource);
        } else {
            this.miscCustomerInformationHeader = AbsentLiveData.create();
            this.miscCustomerInformation = AbsentLiveData.create();
        }
        this.schedule = mapSchedule(customerDetailsResource, assignmentInfo);
    }

    /**
     * Only the address resource's status and message are copied. Example: assignment success,
     * address error with message M, contacts and details success gives an error with message M and
     * no data, while a failed contact or details load alone yields that address status.
     */
    private static LiveData<Resource<Void>> mapOverallResourceState(LiveData<Resource<AssignmentInfo>> assignmentInfoResource,
                                                                    LiveData<Resource<CustomerAddress>> customerAddressResource,
                                                                    LiveData<Resource<PrivateContactOverview>> contactResource,
                                                                    LiveData<Resource<CustomerDetails>> customerDetail) {
        return Transformations.map(LiveDataUtils.aggregate(assignmentInfoResource, customerAddressResource, contactResource, customerDetail), quadriplet ->
                ResourceUtils.isAnyLoading(quadriplet.first, quadriplet.second, quadriplet.third, quadriplet.fourth)
                        ? Resource.createLoading((Void) null)
                        : new Resource<>(quadriplet.second.status, quadriplet.second.message, null));
    }

    /**
     * Empty while the section is collapsed or the contacts are still loading; once expanded, items
     * are built from the contact data, which is null when no address id is known.
     */
    @NonNull
    private LiveData<List<BaseItem>> mapAdditionalCustomerInformation(LiveData<Boolean> isAdditionalInformationExpanded,
                                                                      LiveData<Resource<PrivateContactOverview>> privateContactOverview) {
        return Transformations.map(LiveDataUtils.aggregate(isAdditionalInformationExpanded, privateContactOverview), pair ->
                pair == null || pair.second.isLoading() || !Boolean.TRUE.equals(pair.first)
                        ? Collections.emptyList()
                        : _itemBuilder.buildAdditionalCustomerInformation((pair.second.data)));
    }

    /**
     * Items are built only when expanded and neither the customer details nor the address resource
     * is loading; the builder receives both data values, either of which may be null.
     */
    @NonNull
    private LiveData<List<BaseItem>> mapMiscCustomerInformation(MutableLiveData<Boolean> isMiscInformationExpanded,
                                                                LiveData<Resource<CustomerDetails>> customerDetailsResource,
                                                                LiveData<Resource<CustomerAddress>> customerAddress) {
        return Transformations.map(LiveDataUtils.aggregate(isMiscInformationExpanded, customerDetailsResource, customerAddress), triplet ->
        {
            boolean isExpanded = triplet != null && Boolean.TRUE.equals(triplet.first);
            return (triplet == null || !ResourceUtils.isAnyLoading(triplet.second, triplet.third)) && isExpanded
                    ? _itemBuilder.buildMiscCustomerInformation((triplet.second.data), (triplet.third.data))
                    : Collections.emptyList();
        });
    }

    /**
     * The read permission is checked once when the stream is created, so a denied permission gives
     * a constant empty list for the life of this view model.
     */
    private LiveData<List<BaseItem>> mapSchedule(LiveData<Resource<CustomerDetails>> customerDetailsResource, LiveData<AssignmentInfo> assignmentInfo) {
        if (!_permissionInfoProvider.canReadSchedule())
            return ConstantLiveData.create(Collections.emptyList());

        return Transformations.map(LiveDataUtils.aggregate(customerDetailsResource, DistinctLiveData.wrapOne(assignmentInfo, info -> info == null ? null : info.plannedTimeId)), pair ->
        {
            if (pair == null || pair.first == null || pair.first.isLoading())
                return Collections.emptyList();
            // The address id comes from the loaded details, and their message is passed only when
            // the load failed, so a successful load passes no message.
            return _itemBuilder.buildSchedule(pair.first.data, pair.second,
                    pair.first.data == null ? null : pair.first.data.getAddress().getAddressId(),
                    pair.first.isError() ? pair.first.message : null);
        });
    }

    @NonNull
    private LiveData<Resource<PrivateContactOverview>> getPrivateContactOverviewResource(LiveData<Resource<CustomerAddress>> customerAddresWithAssignmentInfoResource) {
        // The switch is keyed on the address id taken from the resource; with no id a constant
        // success with null data is used, so the contact resource does not report loading.
        return Transformations.switchMap(DistinctLiveData.wrapOne(customerAddresWithAssignmentInfoResource, addressResource -> addressResource == null || addressResource.data == null ? null : addressResource.data.addressId),
                address -> address == null
                        ? ConstantLiveData.create(Resource.createSuccess(null))
                        : _addressRepository.loadPrivateContactOverview(address));
    }

    /**
     * Returns an empty string, not null, when no address is known.
     */
    private static String getCustomerName(CustomerAddress customerAddress) {
        return customerAddress == null ? "" : AddressUtil.getSimpleFormalName(customerAddress.firstName, customerAddress.lastName);
    }

    /**
     * Joins the birthday info and the address type label with " | "; both parts are computed
     * through null-tolerant calls, so a missing address is handled.
     */
    private String getSubtitle(CustomerAddress customerAddress) {
        return StringT.join(" | ",
                AddressUtil.getBirthDayInfo(customerAddress == null ? null : customerAddress.birthDate, _resourceProvider),
                ObjectUtils.tryGet(customerAddress, address -> getAddressTypeLabel(address.addressType)));
    }

    /**
     * AddressType.Null is treated like a missing type and yields no label; any other value shows
     * its enum toString.
     */
    private static String getAddressTypeLabel(AddressType addressType) {
        return addressType == null || addressType == AddressType.Null
                ? null
                : addressType.toString();
    }

    /**
     * Compared with the current date at the moment the address emits; the flag is not re-evaluated
     * when the date changes later.
     */
    private static boolean isBirthDayToday(CustomerAddress customerAddress) {
        return customerAddress != null && AddressUtil.isBirthDay(customerAddress.birthDate, LocalDate.now());
    }

    @NonNull
    private StandardItem createAdditionalCustomerInformationHeaderItem(Boolean additionalInformationExpanded) {
        StandardItem item = new StandardItem();
        item.setTitle(_resourceProvider.getString(R.string.card_customer_information_additional_info));
        item.setHasSeparatorLine(!additionalInformationExpanded);
        item.setLeftDrawableResourceId(R.drawable.all_context_menu_horizontal);
        item.setRightDrawableResourceId(Boolean.TRUE.equals(additionalInformationExpanded)
                ? R.drawable.all_disclosure_up_accent
                : R.drawable.all_disclosure_down_accent);

        return item;
    }

    @NonNull
    private StandardItem createMiscInformationHeaderItem(Boolean miscInformationExpanded) {
        StandardItem item = new StandardItem();
        item.setTitle(_resourceProvider.getString(R.string.card_customer_information_misc));
        item.setHasSeparatorLine(!miscInformationExpanded);
        item.setLeftDrawableResourceId(R.drawable.all_context_menu_horizontal);
        item.setRightDrawableResourceId(Boolean.TRUE.equals(miscInformationExpanded)
                ? R.drawable.all_disclosure_up_accent
                : R.drawable.all_disclosure_down_accent);

        return item;
    }

    /**
     * Example: a count of 2 selects the plural form for 2 and formats 2 into it; a count of 0 or
     * less, or no assignment info, gives null.
     */
    private String createAdditionalEmployeeInformation(AssignmentInfo assignmentInfo) {
        if(assignmentInfo != null) {
            int additionalEmployeeCount = assignmentInfo.getAdditionalEmployeeCount(_currentUserAddressId);
            if(additionalEmployeeCount > 0)
                return _resourceProvider.getQuantityString(R.plurals.item_planned_times_additional_employee, additionalEmployeeCount, additionalEmployeeCount);
        }
        return null;
    }

    /**
     * Keeps the assignment's status and message, so a loading or failed assignment shows up as a
     * loading or failed address; a null input maps to null.
     */
    private static Resource<CustomerAddress> mapCustomerAddressFromAssignmentInfo(Resource<AssignmentInfo> assignmentInfoResource) {
        if(assignmentInfoResource == null)
            return null;
        final CustomerAddress customerAddress = assignmentInfoResource.data != null ? assignmentInfoResource.data.customerAddress : null;
        return new Resource<>(assignmentInfoResource.status, assignmentInfoResource.message, customerAddress);
    }

    /**
     * Emits null instead of a list while no customer address is known.
     */
    private LiveData<List<BaseItem>> createCustomerInformation(LiveData<CustomerAddress> customerAddress, LiveData<AssignmentInfo> assignmentInfo, LiveData<Resource<PrivateContactOverview>> privateContactOverviewResource) {
        return Transformations.map(LiveDataUtils.aggregate(customerAddress, assignmentInfo, Transformations.map(privateContactOverviewResource, privateContactOverviewRes -> privateContactOverviewRes == null ? null : privateContactOverviewRes.data)),
                triplet -> triplet == null || triplet.first == null ? null : createCustomerInformation(triplet.first, triplet.second, triplet.third));
    }

    /**
     * Employees without access to this customer's data get one info item with the repository's
     * restriction text instead of the customer items.
     */
    private List<BaseItem> createCustomerInformation(CustomerAddress customerAddress, AssignmentInfo assignmentInfo, PrivateContactOverview contact) {
        if (_scheduleRepository.isEmployeeAllowedToSeeCustomerData(customerAddress.addressId))
            return _itemBuilder.buildCustomerInformation(customerAddress, assignmentInfo, _currentUserAddressId, contact);
        return Collections.singletonList(new InfoItem(_scheduleRepository.getInfoCustomerDataRestrictionActive()));
    }

    /**
     * Clears any planned time id; repeating the current address id is ignored so the loads are not
     * restarted. Example: with (null, P) stored, setAddressId(A) stores (A, null).
     */
    public void setAddressId(UUID addressId) {
        if (doParametersDifferFromCurrentOnes(addressId, null))
            _addressIdPlannedTimeId.setValue(Pair.create(addressId, null));
    }

    /**
     * Mirrors setAddressId: the address id slot is cleared, and passing the current planned time
     * id again does nothing.
     */
    public void setPlannedTimeId(UUID plannedTimeId) {
        if (doParametersDifferFromCurrentOnes(null, plannedTimeId))
            _addressIdPlannedTimeId.setValue(Pair.create(null, plannedTimeId));
    }

    /**
     * With no value yet, only a non-null id counts as different, so an initial call with null
     * leaves the streams idle. Otherwise both slots are compared: with (A, null) stored, (A, null)
     * gives false, while (null, null) from setPlannedTimeId(null) gives true.
     */
    private boolean doParametersDifferFromCurrentOnes(UUID addressId, UUID plannedTimeId) {
        Pair<UUID, UUID> current = _addressIdPlannedTimeId.getValue();
        return current == null
                ? addressId != null || plannedTimeId != null
                : !Objects.equals(addressId, current.first) || !Objects.equals(plannedTimeId, current.second);
    }
}
