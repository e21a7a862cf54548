package ch.root.perigonmobile.care.medicament;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.MedicamentAdministration;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * Presents reserve medicaments as a flat list inside an ExpandableListView: each
 * MedicamentAdministration is one group and no group has children. The fragment fills it through
 * the constructor or setMedicamentAdministrations. getGroup exposes each entry's ClientMedicament
 * for the fragment's group click handler, and getGroupView renders either the empty notice, for an
 * entry without a date, or the standard administration row.
 */
class MedicamentAdministrationReserveListAdapter extends BaseExpandableListAdapter {
    /**
     * Entries are kept in the order the caller supplies; LinkedList.get walks the list, so each
     * position lookup takes time in proportion to the position.
     */
    private final LinkedList<MedicamentAdministration> _medicamentAdministrations = new LinkedList<>();

    /**
     * Initializes a new instance of {@code MedicamentAdministrationReserveListAdapter}.
     *
     * @param medicamentAdministrations the {@link MedicamentAdministration} to include in the list.
     */
    MedicamentAdministrationReserveListAdapter(final List<MedicamentAdministration> medicamentAdministrations) {
        setMedicamentAdministrations(medicamentAdministrations);
    }

    /**
     * Sets the {@link MedicamentAdministration} to display in the list.
     *
     * @param medicamentAdministrations the {@link MedicamentAdministration} to include in the list.
     */
    void setMedicamentAdministrations(final List<MedicamentAdministration> medicamentAdministrations) {
        // Replaces the whole content; a null list leaves zero groups.
        _medicamentAdministrations.clear();
        if (medicamentAdministrations != null) {
            _medicamentAdministrations.addAll(medicamentAdministrations);
        }
    }

    @Override
    public Object getGroup(final int groupPosition) {
        // Positions out of range make LinkedList.get throw; the placeholder entry yields a null
        // ClientMedicament, which the fragment's click handler checks before opening anything.
        MedicamentAdministration medicamentAdministration = _medicamentAdministrations.get(groupPosition);
        return medicamentAdministration == null ? null : medicamentAdministration.getClientMedicament();
    }

    @Override
    public int getGroupCount() {
        return _medicamentAdministrations.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        MedicamentAdministration medicamentAdministration = _medicamentAdministrations.get(groupPosition);
        if (medicamentAdministration == null) {
            return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_GROUP");
        }

        // An entry without a date is the all-null placeholder the fragment adds when no reserve
        // medicaments are found.
        if (medicamentAdministration.getDateOfAdministration() == null) {
            View view = ListItemFactory.getOneLineListItem(parent.getContext(), parent.getContext().getText(R.string.InfoListEmpty), null);
            if (view instanceof TextView) {
                TextView tvView = (TextView) view;

                // this may be changed right here, because the view is not used for reuse
                ViewUtilities.setTextAppearance(tvView, android.R.style.TextAppearance_Small);
                tvView.setGravity(Gravity.CENTER);
            }

            return view;
        }
        else {
            // Passing null instead of convertView builds a fresh row on every call, which is what
            // allows the empty notice above to be restyled in place.
            return ListItemFactory.createMedicamentAdministrationListItemView(
                    parent.getContext(),
                    medicamentAdministration.getMedicamentName(),
                    medicamentAdministration.getDosageNote(),
                    medicamentAdministration.getRouteOfAdministrationName(),
                    medicamentAdministration.getQuantity(),
                    medicamentAdministration.getDosageUnit(),
                    medicamentAdministration.getAdministeredBy(),
                    medicamentAdministration.isBlisterWrapped(),
                    null);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Groups have no children, so child lookups return null and getChildrenCount reports 0.
        return null;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return 100 * groupPosition + childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return 0;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // No children exist, so none can be selected; the fragment's child click handler also
        // returns early in reserve mode.
        return false;
    }
}
