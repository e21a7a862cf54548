/*
 * Turns a client's medication import data into preview list items. Client medicaments are split
 * into a reserve group and a regular group, and each group becomes a header followed by one row
 * per medicament. Server informations become a single warning item. The resource and configuration
 * providers given at construction serve every call and are handed to a new MedicationAdapterHelper
 * for each row. For each row, the medicament, dosage unit and route are looked up by id in the
 * lists passed alongside, and the results, possibly null, go to the row builder.
 */
package ch.root.perigonmobile.ui;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.Information;
import ch.root.perigonmobile.care.medicament.MedicationAdapterHelper;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.HeaderItem;
import ch.root.perigonmobile.vo.ui.MedicationImportWarningItem;
import ch.root.perigonmobile.vo.ui.MedicationListBaseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Creates the basic items for the medication import preview list.
 */
public final class MedicationImportBaseItemFactory {
    /**
     * Held for the factory's lifetime and used for header, warning and fallback texts and for each
     * row's helper.
     */
    private final ResourceProvider _resourceProvider;
    private final ConfigurationProvider _configurationProvider;

    public MedicationImportBaseItemFactory(ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {
        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;
    }

    /**
     * Keeps only reserve-interval entries. Because the regular list takes every other interval
     * type, an entry falls into exactly one of the two groups.
     */
    public List<BaseItem> createReserveMedicationBaseItems(
            List<ClientMedicament> clientMedicaments,
            List<Medicament> medicaments,
            List<MedicamentBaseUnit> baseUnits,
            List<RouteOfAdministration> routes) {
        int titleResId = R.string.LabelDosageIntervalReserve;
        List<ClientMedicament> itemSource = Aggregate.of(clientMedicaments)
                .where(medicament -> DosageInterval.Reserve == medicament.getIntervalType())
                .toList();
        return createMedicationBaseItems(titleResId, itemSource, medicaments, baseUnits, routes);
    }

    /**
     * Any interval type other than Reserve counts as regular, including a null interval type.
     */
    public List<BaseItem> createRegularMedicationBaseItems(
            List<ClientMedicament> clientMedicaments,
            List<Medicament> medicaments,
            List<MedicamentBaseUnit> baseUnits,
            List<RouteOfAdministration> routes) {
        int titleResId = R.string.LabelRegular;
        List<ClientMedicament> itemSource = Aggregate.of(clientMedicaments)
                .where(medicament -> DosageInterval.Reserve != medicament.getIntervalType())
                .toList();
        return createMedicationBaseItems(titleResId, itemSource, medicaments, baseUnits, routes);
    }

    /**
     * All informations are collected under a single warning title as one item holding their
     * messages.
     */
    public BaseItem createWarningsBaseItem(List<Information> informations) {
        String title = _resourceProvider.getString(R.string.medication_import_preview_warning);
        List<String> informationMessages = Aggregate.of(informations).map(information -> information.message).toList();

        return new MedicationImportWarningItem(title, informationMessages);
    }

    private List<BaseItem> createMedicationBaseItems(
            int titleResource,
            List<ClientMedicament> itemSource,
            List<Medicament> medicaments,
            List<MedicamentBaseUnit> baseUnits,
            List<RouteOfAdministration> routes) {
        List<BaseItem> baseItems = new ArrayList<>();

        // An empty group yields an empty list rather than a lone header.
        if (!itemSource.isEmpty()) {
            String headerTitle = _resourceProvider.getString(titleResource);
            String headerSubTitle = _resourceProvider.getString(R.string.LabelClientMedicaments);

            baseItems.add(new HeaderItem(headerTitle, headerSubTitle));

            for (ClientMedicament clientMedicament : itemSource) {
                // Null entries are skipped, so the group can have fewer rows than its source list.
                if (clientMedicament != null) {
                    // Each of the three lookups searches its whole list for an entry whose id
                    // matches the client medicament's reference, so the cost grows with the list
                    // sizes for every row.
                    Medicament medicament = Aggregate.of(medicaments).firstOrNull(obj -> Objects.equals(obj.MedicamentId, clientMedicament.getMedicamentId()));
                    MedicamentBaseUnit baseUnit = Aggregate.of(baseUnits).firstOrNull(obj -> Objects.equals(obj.Id, clientMedicament.getDosageUnitId()));
                    RouteOfAdministration route = Aggregate.of(routes)
                            .firstOrNull(obj -> Objects.equals(obj.getRouteOfAdministrationId(), clientMedicament.getRouteOfAdministrationId()));

                    baseItems.add(createMedicationListItem(clientMedicament, medicament, baseUnit, route));
                }
            }
        }

        return baseItems;
    }

    private MedicationListBaseItem createMedicationListItem(
            ClientMedicament clientMedicament,
            Medicament medicament,
            MedicamentBaseUnit baseUnit,
            RouteOfAdministration route) {
        // A new helper is built for each row. The "unknown medicament" text is given as the
        // fallback name for when no medicament was found.
        MedicationAdapterHelper helper = new MedicationAdapterHelper(_resourceProvider, _configurationProvider);
        String medicamentName = ObjectUtils.tryGet(medicament, helper::getMedicamentName,
                _resourceProvider.getString(R.string.medication_import_medicament_unknown));
        String duration = helper.getDurationText(clientMedicament.getValidFrom(), clientMedicament.getValidThrough());
        String scheduleText = helper.getScheduleText(clientMedicament, baseUnit, route);
        // Whether the row counts as future is judged from the valid-from date alone.
        boolean inFuture = DateHelper.isDateInFuture(clientMedicament.getValidFrom());
        return new MedicationListBaseItem(medicamentName, scheduleText, clientMedicament.getDosageNote(), duration, inFuture);
    }
}
