/*
 * Groups medicament administrations into sections of an expandable list. Each section is keyed by
 * day plus intake time, sections keep the order in which their keys first appear, and the
 * section's entries are its children. setMedicamentAdministrations rebuilds the shared map. Each
 * positional callback first turns a group position into a key through getGroup, then reads that
 * group's first entry to choose one of three group types. An entry with a date but no quantity
 * becomes a date header that cannot expand, real administrations become expandable intake-time
 * sections, and empty input yields a single placeholder group that shows an empty-list notice.
 */
package ch.root.perigonmobile.care.medicament;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.MedicamentAdministration;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

class MedicamentAdministrationListAdapter extends BaseExpandableListAdapter {
    /**
     * Group types must stay in the range 0 to getGroupTypeCount() - 1, because the list view uses
     * them to pick which recycled group view to pass back as convertView.
     */
    private static final int GROUP_TYPE_SEPARATOR     = 0;
    private static final int GROUP_TYPE_ADMINISTRATION = 1;
    private static final int GROUP_TYPE_DUMMY         = 2;

    /**
     * The map's insertion order is the group order; keys are day-plus-intake-time strings and
     * values are the administrations shown as that group's children.
     */
    private final LinkedHashMap<String, List<MedicamentAdministration>> _medicamentAdministrations = new LinkedHashMap<>();

    /**
     * Initializes a new instance of {@code MedicamentAdministrationListAdapter}.
     *
     * @param medicamentAdministrations the {@link MedicamentAdministration} to include in the list.
     */
    MedicamentAdministrationListAdapter(final List<MedicamentAdministration> medicamentAdministrations) {
        setMedicamentAdministrations(medicamentAdministrations);
    }

    private MedicamentAdministration getFirstMedicamentAdministration(final String groupName) {
        return getMedicamentAdministration(groupName, 0);
    }

    /**
     * Returns null for a null key, an unknown key or an empty list, which is how the placeholder
     * group is detected; a child position past the end is not checked, so List.get throws.
     */
    private MedicamentAdministration getMedicamentAdministration(final String groupName, final int childPosition) {
        if (groupName == null ||
            !_medicamentAdministrations.containsKey(groupName) ||
            _medicamentAdministrations.get(groupName).size() == 0) {
            return null;
        }

        return _medicamentAdministrations.get(groupName).get(childPosition);
    }

    /**
     * Sets the {@link MedicamentAdministration} to display in the list.
     *
     * @param medicamentAdministrations the {@link MedicamentAdministration} to include in the list.
     */
    void setMedicamentAdministrations(final List<MedicamentAdministration> medicamentAdministrations) {
        // The map is rebuilt from scratch, so it reflects only the latest call; callers must then
        // call notifyDataSetChanged, as the fragment does.
        _medicamentAdministrations.clear();

        if (medicamentAdministrations != null) {
            for (MedicamentAdministration medicamentAdministration : medicamentAdministrations) {
                // Entries without a date are dropped, so the all-null placeholder built by the
                // fragment leaves the map empty and leads to the dummy group below.
                if (medicamentAdministration.getDateOfAdministration() == null) {
                    continue;
                }

                // Example: two administrations on the same day with the same intake-time text
                // share one key and become two children of one group, while a different day or
                // intake time starts a new group.
                String groupName = DateHelper.getDate(medicamentAdministration.getDateOfAdministration()) + medicamentAdministration.getIntakeTimeIndependent();

                if (!_medicamentAdministrations.containsKey(groupName)) {
                    _medicamentAdministrations.put(groupName, new ArrayList<>());
                }

                _medicamentAdministrations.get(groupName).add(medicamentAdministration);
            }
        }

        // Keeps getGroupCount at one so the empty notice can be shown; the "dummy" key maps to an
        // empty list, which getGroupType reports as GROUP_TYPE_DUMMY.
        if (_medicamentAdministrations.isEmpty()) {
            _medicamentAdministrations.put("dummy", new ArrayList<>());
        }
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        MedicamentAdministration administration = getMedicamentAdministration((String) getGroup(groupPosition), childPosition);
        // Children expose the ClientMedicament, which the fragment's child click handler uses to
        // open the medicament detail.
        return administration == null ? null : administration.getClientMedicament();
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 3 gives 203; ids are not promised
        // to stay the same across data changes, because hasStableIds returns false.
        return 100 * groupPosition + childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        int groupType = getGroupType(groupPosition);
        // Only administration sections render real children; any other group type gets a marker
        // row.
        if (groupType != GROUP_TYPE_ADMINISTRATION) {
            return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_CHILD");
        }

        MedicamentAdministration medicamentAdministration = getMedicamentAdministration((String) getGroup(groupPosition), childPosition);
        if (medicamentAdministration == null) {
            return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_CHILD");
        }
        return ListItemFactory.createMedicamentAdministrationListItemView(
                parent.getContext(),
                medicamentAdministration.getMedicamentName(),
                medicamentAdministration.getDosageNote(),
                medicamentAdministration.getRouteOfAdministrationName(),
                medicamentAdministration.getQuantity(),
                medicamentAdministration.getDosageUnit(),
                medicamentAdministration.getAdministeredBy(),
                medicamentAdministration.isBlisterWrapped(),
                convertView);
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        int groupType = getGroupType(groupPosition);
        // Date headers report no children, so the fragment's group click handler never expands
        // them.
        if (groupType == GROUP_TYPE_SEPARATOR) {
            return 0;
        }

        String groupName = (String) getGroup(groupPosition);
        // The dummy group maps to an empty list and so also reports 0.
        return groupName == null ? 0 : _medicamentAdministrations.get(groupName).size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        // Walks the key set up to the requested position, so each lookup costs time in proportion
        // to the position; a position past the end returns null.
        int i = 0;

        for (String groupName : _medicamentAdministrations.keySet()) {
            if (i == groupPosition) {
                return groupName;
            }

            i++;
        }

        return null;
    }

    @Override
    public int getGroupCount() {
        return _medicamentAdministrations.size();
    }

    @Override
    public int getGroupTypeCount() {
        //separator, administration, dummy
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        String groupName = (String) getGroup(groupPosition);
        MedicamentAdministration medicamentAdministration = getFirstMedicamentAdministration(groupName);

        // The null check comes first, so the dummy group never reaches the quantity test.
        if (medicamentAdministration == null) {
            return GROUP_TYPE_DUMMY;
        }
        else if (medicamentAdministration.getQuantity() == null && medicamentAdministration.getDateOfAdministration() != null) {
            return GROUP_TYPE_SEPARATOR;
        }

        return GROUP_TYPE_ADMINISTRATION;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        int groupType = getGroupType(groupPosition);
        if (groupType == GROUP_TYPE_DUMMY) {
            // A recycled convertView always comes from the same group type, so reusing it here
            // keeps the dummy layout.
            View view = ListItemFactory.getOneLineListItem(parent.getContext(), parent.getContext().getText(R.string.InfoListEmpty), convertView);
            if (view instanceof TextView) {
                TextView tvView = (TextView)view;

                ViewUtilities.setTextAppearance(tvView, android.R.style.TextAppearance_Small);
                tvView.setGravity(Gravity.CENTER);
            }
            return view;
        }

        String groupName = (String) getGroup(groupPosition);
        MedicamentAdministration medicamentAdministration = getFirstMedicamentAdministration(groupName);
        if (medicamentAdministration == null) {
            return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_GROUP");
        }

        if (groupType == GROUP_TYPE_SEPARATOR) {
            // The header text is the first entry's date, formatted with the weekday, and shown
            // right-aligned in medium text.
            String text = DateHelper.weekDayDateFormat.format(medicamentAdministration.getDateOfAdministration());
            View view = ListItemFactory.getOneLineListItem(parent.getContext(), text, convertView);

            if (view instanceof TextView) {
                TextView tvView = (TextView) view;

                ViewUtilities.setTextAppearance(tvView, android.R.style.TextAppearance_Medium);
                tvView.setGravity(Gravity.END);
            }
            return view;
        }
        else if (groupType == GROUP_TYPE_ADMINISTRATION) {
            // The section row is the one-line item used as a TextView; it shows the intake time on
            // the primary dark background.
            TextView view = (TextView) ListItemFactory.getOneLineListItem(parent.getContext(), medicamentAdministration.getIntakeTimeIndependent(), convertView);

            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark));
            view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.TextColor));

            return view;
        }
        else {
            return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_GROUP");
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Children are selectable so that the fragment's child click listener fires.
        return true;
    }
}
