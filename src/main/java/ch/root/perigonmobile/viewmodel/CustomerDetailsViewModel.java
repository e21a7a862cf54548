/*
 * Builds the customer details screen as a grid of navigation tiles from the selected customer's
 * address. Setting an address id feeds a reactive chain: the id selects a customer address from
 * AddressRepository, and each address result is turned into a list of tiles. Each tile appears
 * only if its id is present and the relevant permission, and for one tile a configuration flag,
 * allows it. Clicking a tile runs a lambda that calls the navigator, which must be supplied
 * separately through setNavigator before any tile is used.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentPermissionInfoProvider;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.navigation.CustomerDetailsNavigator;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.TileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Provides view model for customer details view
 */
public class CustomerDetailsViewModel extends NavigationViewModel {

    /**
     * Source of the whole chain; every value set here makes customerAddress query the repository
     * again.
     */
    private final MutableLiveData<UUID> _addressId = new MutableLiveData<>();
    private final PermissionInfoProvider _permissionInfoProvider;
    private final ResourceProvider _resourceProvider;
    private final ConfigurationProvider _configurationProvider;
    private final AssessmentPermissionInfoProvider _assessmentPermissionInfoProvider;
    /**
     * Read inside tile lambdas only when a tile is run, not when it is built, so it may be set
     * after the tiles exist but must be set before a click.
     */
    private CustomerDetailsNavigator _navigator;

    /**
     * Follows whichever repository LiveData belongs to the current address id.
     */
    public final LiveData<Resource<CustomerAddress>> customerAddress;
    /**
     * Recomputed each time customerAddress emits, so permission and configuration checks are
     * re-evaluated on every address update.
     */
    public final LiveData<Resource<List<BaseItem>>> tiles;

    @Inject
    CustomerDetailsViewModel(
            EventBus eventBus,
            AddressRepository addressRepository,
            PermissionInfoProvider permissionInfoProvider,
            ScheduleRepository scheduleRepository,
            ResourceProvider resourceProvider,
            ConfigurationProvider configurationProvider,
            AssessmentPermissionInfoProvider assessmentPermissionInfoProvider) {
        // The constructor fills the inherited event bus field, and the factory also injects one
        // through a NavigationViewModel setter after construction.
        this.eventBus = eventBus;
        _permissionInfoProvider = permissionInfoProvider;
        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;
        _assessmentPermissionInfoProvider = assessmentPermissionInfoProvider;

        // switchMap calls getCustomerAddress for each new id and stops forwarding the previous
        // id's LiveData. Like other LiveData transformations, it only runs while something
        // observes the result.
        customerAddress = Transformations.switchMap(_addressId, addressRepository::getCustomerAddress);
        // The ScheduleRepository is captured by the lambda rather than kept as a field, so it is
        // only used for tile building.
        tiles = Transformations.map(customerAddress, addressResource -> ResourceUtils.ifSuccess(addressResource,
                address -> createTiles(address, scheduleRepository)));
    }

    public void setAddressId(UUID addressId) {
        // Precondition: addressId must be non-null, since equals is called on it. Passing the same
        // id twice, for example A and then A again, does nothing the second time and avoids a
        // repeated load.
        if (!addressId.equals(_addressId.getValue())) {
            _addressId.setValue(addressId);
        }
    }

    public void refreshState() {
        //trigger update of customerAddress
        _addressId.setValue(_addressId.getValue());
    }

    /**
     * A missing address, or an employee not allowed to see the customer's data, still yields a
     * success result with an empty list rather than an error.
     */
    private Resource<List<BaseItem>> createTiles(CustomerAddress address,
                                                 ScheduleRepository scheduleRepository) {
        List<BaseItem> tiles = new ArrayList<>();

        // Visibility of customer data is decided per address by the schedule repository before any
        // individual tile permission is checked.
        if (address != null && scheduleRepository.isEmployeeAllowedToSeeCustomerData(address.addressId)) {
            // The call order below sets the on-screen tile order, so reordering these lines
            // reorders the grid.
            addProgressReportTileConditionally(tiles, address.clientId);
            addCarePlanTileConditionally(tiles, address.clientId);
            addVitalSignsTileConditionally(tiles, address.clientId);
            addFormAssessmentTileConditionally(tiles, address.clientId);
            addMedicamentAdministrationTileConditionally(tiles, address.clientId);
            addMedicamentsTileConditionally(tiles, address.clientId);
            addIntoleranceTileConditionally(tiles, address.clientId);
            addMedicamentDeliveryTileConditionally(tiles, address.clientId);
            addWoundTileConditionally(tiles, address.clientId);
            // Material orders are keyed by the project id, while the notes and documents tiles use
            // the address id and all others use the client id.
            addMaterialOrderTileConditionally(tiles, address.projectId);
            addCustomerInboxTileConditionally(tiles, address.clientId);
            addNotesTileConditionally(tiles, address.addressId);
            addInterRaiSdaTileConditionally(tiles, address.clientId);
            addInterRaiHcTileConditionally(tiles, address.clientId);
            addInterRaiCmhTileConditionally(tiles, address.clientId);
            addBesaTileConditionally(tiles, address.clientId);
            addDomesticEconomyTileConditionally(tiles, address.clientId);
            addCareServicePlanTileConditionally(tiles, address.clientId);
            addMobileDocsTileConditionally(tiles, address.addressId);
        }

        return Resource.createSuccess(tiles);
    }

    /**
     * Only this tile passes null as its uid, because it is keyed by an Integer project id rather
     * than a UUID.
     */
    private void addMaterialOrderTileConditionally(List<BaseItem> tiles, Integer projectId) {
        if (projectId != null && _permissionInfoProvider.canOrderMaterial()) {
            addTileToList(tiles, R.string.LabelMaterialOrder, R.drawable.all_cart_black,
                    () -> _navigator.navigateToMaterialOrder(projectId),
                    null);
        }
    }

    private void addCareServicePlanTileConditionally(List<BaseItem> tiles, UUID clientId) {
        // This is the only tile that also needs a configuration switch, so the permission alone is
        // not enough for it to appear.
        if (clientId != null && _permissionInfoProvider.canReadCareServicePlan() && _configurationProvider.isCareServicePlanEnabled()) {
            addTileToList(tiles, R.string.LabelCareServicePlan, R.drawable.all_flag_black,
                    () -> _navigator.navigateToCareServicePlan(clientId),
                    clientId);
        }
    }

    private void addWoundTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadWounds()) {
            addTileToList(tiles, R.string.LabelWounds, R.drawable.all_drop_black,
                    () -> _navigator.navigateToWounds(clientId),
                    clientId);
        }
    }

    private void addMedicamentDeliveryTileConditionally(List<BaseItem> tiles, UUID clientId) {
        // The delivery, administration and medicaments tiles share the same permission check, so
        // they appear or disappear together.
        if (clientId != null && _permissionInfoProvider.canReadMedicamentOfCustomer()) {
            addTileToList(tiles, R.string.LabelClientMedicamentDelivery, R.drawable.all_clock_black,
                    () -> _navigator.navigateToMedicamentDelivery(clientId),
                    clientId);
        }
    }

    private void addMedicamentAdministrationTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadMedicamentOfCustomer()) {
            addTileToList(tiles, R.string.LabelMedicamentAdministration, R.drawable.all_syringe_black,
                    () -> _navigator.navigateToMedicamentAdministration(clientId),
                    clientId);
        }
    }

    private void addMedicamentsTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadMedicamentOfCustomer()) {
            addTileToList(tiles, R.string.LabelClientMedicaments, R.drawable.all_pill_black,
                    () -> _navigator.navigateToMedicaments(clientId),
                    clientId);
        }
    }

    private void addIntoleranceTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadIntolerances()) {
            addTileToList(tiles, R.string.LabelIntolerances, R.drawable.all_attention_black,
                    () -> _navigator.navigateToIntolerances(clientId),
                    clientId);
        }
    }

    private void addVitalSignsTileConditionally(List<BaseItem> tiles, UUID clientId) {
        // Vital signs and form assessments are gated through the assessment permission provider by
        // form definition type, not by PermissionInfoProvider.
        if (clientId != null && _assessmentPermissionInfoProvider.canReadAny(FormDefinitionType.VITAL_SIGNS)) {
            addTileToList(tiles, R.string.LabelVitalSigns, R.drawable.all_heart_black,
                    () -> _navigator.navigateToVitalSigns(clientId),
                    clientId);
        }
    }

    private void addFormAssessmentTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _assessmentPermissionInfoProvider.canReadAny(FormDefinitionType.FORM)) {
            addTileToList(tiles, R.string.LabelFormAssessments, R.drawable.all_form_black,
                    () -> _navigator.navigateToFormAssessments(clientId),
                    clientId);
        }
    }

    private void addProgressReportTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadProgressReports()) {
            // The clientId captured here is the effectively final parameter, so each tile keeps
            // the id it was built with even if the address changes later.
            addTileToList(tiles, R.string.card_progress_report_title, R.drawable.all_folder_blck,
                    () -> _navigator.navigateToProgressReportOverview(clientId),
                    clientId);
        }
    }

    private void addCarePlanTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadCarePlan()) {
            addTileToList(tiles, R.string.LabelCarePlan, R.drawable.all_hierarchy_black,
                    () -> _navigator.navigateToCarePlan(clientId),
                    clientId);
        }
    }

    /**
     * Notes are tied to the address id rather than the client id, matching the argument passed
     * from createTiles.
     */
    private void addNotesTileConditionally(List<BaseItem> tiles, UUID addressId) {
        if (addressId != null && _permissionInfoProvider.canReadNotes()) {
            addTileToList(tiles, R.string.LabelNotes, R.drawable.all_note_black,
                    () -> _navigator.navigateToNotes(addressId),
                    addressId);
        }
    }

    private void addDomesticEconomyTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadDomesticEconomy()) {
            addTileToList(tiles, R.string.LabelDomesticEconomy, R.drawable.all_home_black,
                    () -> _navigator.navigateToDomesticEconomy(clientId),
                    clientId);
        }
    }

    private void addBesaTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadBesa()) {
            // Uses the same null-id-plus-permission pattern as the other client tiles; only the
            // label, icon and navigation target differ.
            addTileToList(tiles, R.string.LabelBesa, R.drawable.besa,
                    () -> _navigator.navigateToBesa(clientId),
                    clientId);
        }
    }

    private void addInterRaiCmhTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadInterRaiCmh()) {
            addTileToList(tiles, R.string.LabelCmh, R.drawable.all_interrai_cmh_black,
                    () -> _navigator.navigateToInterRaiCmh(clientId),
                    clientId);
        }
    }

    private void addInterRaiSdaTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadInterRaiSda()) {
            addTileToList(tiles, R.string.LabelSda, R.drawable.all_document_black,
                    () -> _navigator.navigateToInterRaiSda(clientId),
                    clientId);
        }
    }

    private void addInterRaiHcTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadInterRaiHc()) {
            addTileToList(tiles, R.string.LabelInterRaiHc, R.drawable.all_temperature_black,
                    () -> _navigator.navigateToInterRaiHc(clientId),
                    clientId);
        }
    }

    private void addCustomerInboxTileConditionally(List<BaseItem> tiles, UUID clientId) {
        if (clientId != null && _permissionInfoProvider.canReadCustomerToDos()) {
            addTileToList(tiles, R.string.LabelCustomerToDos, R.drawable.all_quality_black,
                    () -> _navigator.navigateToCustomerToDoInbox(clientId),
                    clientId);
        }
    }

    /**
     * Documents are keyed by the address id, like notes.
     */
    private void addMobileDocsTileConditionally(List<BaseItem> tiles, UUID addressId) {
        if (addressId != null && _permissionInfoProvider.canReadPerigonDocs()) {
            addTileToList(tiles, R.string.LabelDocuments, R.drawable.all_folderopen_black,
                    () -> _navigator.navigateToPerigonDocs(addressId),
                    addressId);
        }
    }

    /**
     * The title text is resolved through the resource provider when the tile is built, so a later
     * change of language needs a rebuild to update existing tiles.
     */
    private void addTileToList(List<BaseItem> tiles, int titleId, int imageId,
                               Runnable runnable, UUID uid) {
        String title = _resourceProvider.getString(titleId);
        TileItem tile = new TileItem(title, imageId, runnable);
        // The uid stored on the tile is the same id passed to the navigator, or null for material
        // orders.
        tile.setUuid(uid);
        tiles.add(tile);
    }

    @Deprecated
    public void setNavigator(CustomerDetailsNavigator navigator) {
        _navigator = navigator;
    }

    public void updateNavigationItem(NavigationItem navigationItem) {
        // Uses the inherited event bus field; subscribers to EventNavigationItem receive the item
        // wrapped in a new event each call.
        eventBus.post(new EventNavigationItem(navigationItem));
    }
}
