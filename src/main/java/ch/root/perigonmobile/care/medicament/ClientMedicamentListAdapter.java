/*
 * Backs a flat list of client medicaments, one row per entry. The adapter keeps its own list of
 * the entries it is given. Both the constructor and setMedications sort each medicament's schedule
 * list in place by natural order before any row is built. For each row, getView looks up the base
 * unit, the medicament and the route of administration in MedicamentData. It then turns them into
 * name, schedule and duration text through MedicationAdapterHelper and hands that text, together
 * with convertView, to ListItemFactory.
 */
package ch.root.perigonmobile.care.medicament;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientMedicamentListAdapter extends BaseAdapter {
    /**
     * A separate list, so later changes to the caller's list do not show until setMedications is
     * called.
     */
    private final List<ClientMedicament> _medications;
    private final MedicationAdapterHelper _helper = new MedicationAdapterHelper(
            new ResourceProvider(PerigonMobileApplication.getInstance()),
            new ConfigurationProvider(PerigonMobileApplication.getInstance())
    );

    ClientMedicamentListAdapter(List<ClientMedicament> clientMedications) {
        if (clientMedications == null) {
            _medications = new ArrayList<>();
        } else {
            // Copies the entries and then sorts each schedule list returned by the entity. Null
            // entries and null schedule lists are skipped.
            _medications = new ArrayList<>(clientMedications);
            for (ClientMedicament medication : clientMedications) {
                if (medication != null && medication.getClientMedicamentSchedules() != null) {
                    Collections.sort(medication.getClientMedicamentSchedules());
                }
            }
        }
    }

    /**
     * Unlike the constructor, this method has no null check, so the list passed in must be
     * non-null. The old entries are replaced and the same schedule sorting is applied.
     */
    void setMedications(List<ClientMedicament> medications) {
        _medications.clear();
        _medications.addAll(medications);
        for (ClientMedicament medication : medications) {
            if (medication != null && medication.getClientMedicamentSchedules() != null) {
                Collections.sort(medication.getClientMedicamentSchedules());
            }
        }
    }

    @Override
    public int getCount() {
        return _medications.size();
    }

    @Override
    public Object getItem(int position) {
        return _medications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a medicament and -1 for anything else, including null entries.
        return getItem(position) instanceof ClientMedicament ? 1 : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Null entries get an empty row instead of failing on the casts below.
        if (item == null) {
            return ListItemFactory.getEmptyView(parent.getContext());
        }
        if (item instanceof ClientMedicament) {
            ClientMedicament clientMedication = (ClientMedicament) item;
            MedicamentData medicamentData = PerigonMobileApplication.getInstance().getMedicamentData();
            MedicamentBaseUnit baseUnit = medicamentData.getMedicamentBaseUnit(clientMedication.getDosageUnitId());
            Medicament medicament = medicamentData.getMedicament(clientMedication.getMedicamentId());
            RouteOfAdministration routeOfAdministration = medicamentData.getRouteOfAdministration(clientMedication.getRouteOfAdministrationId());

            // The duration text is built from validFrom and validThrough. A medicament whose
            // validFrom lies in the future is flagged so its row can be marked as such.
            String duration = _helper.getDurationText(clientMedication.getValidFrom(), clientMedication.getValidThrough());
            boolean isFutureMedication = DateHelper.isDateInFuture(clientMedication.getValidFrom());
            // The blister marking needs both the configuration flag and the medicament being
            // blister wrapped.
            boolean showBlisterPackMarking = PerigonMobileApplication.getConfiguration().isMedicationBlisterEnabled() && clientMedication.isBlisterWrapped();

            return ListItemFactory.getClientMedicamentListItem(
                    parent.getContext(),
                    _helper.getMedicamentName(medicament),
                    _helper.getScheduleText(clientMedication, baseUnit, routeOfAdministration),
                    clientMedication.getDosageNote(), duration,
                    isFutureMedication,
                    showBlisterPackMarking,
                    convertView
            );
        } else {
            // Any entry that is not a medicament is shown as a one-line "INVALID_ITEM" row.
            return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_ITEM");
        }
    }
}
