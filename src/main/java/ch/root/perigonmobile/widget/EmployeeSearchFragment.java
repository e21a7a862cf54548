/*
 * Employee picker built on SearchDialogFragment. It takes employee groups and preselected employee
 * ids from the arguments, lets the user filter by name, and keeps the chosen ids across
 * recreation. onCreate fills the group list, dropping empty groups, and builds the adapter with
 * the initial selection. onSearch either shows every group sorted or gathers each matching
 * employee once into a single result group. onSaveInstanceState writes the selection back as
 * strings.
 */
package ch.root.perigonmobile.widget;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.EmployeeGroup;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class EmployeeSearchFragment extends SearchDialogFragment {

    private static final String ARG_GROUPS = "ch.root.perigonmobile.GROUPS";
    /**
     * The arguments carry the initial selection, while KEY_SELECTED_ITEMS holds the live selection
     * in saved state and takes precedence on recreation.
     */
    private static final String ARG_SELECTED_ITEMS = "ch.root.perigonmobile.SELECTED_ITEMS";
    private static final String KEY_SELECTED_ITEMS = "ch.root.perigonmobile.KEY_SELECTED_ITEMS";

    private final List<EmployeeGroup> _itemSource = new ArrayList<>();
    private EmployeeSearchRecyclerViewAdapter _adapter;

    public static EmployeeSearchFragment newInstance(HashSet<EmployeeGroup> groups, ArrayList<String> selectedEmployeeIds) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_GROUPS, groups);
        if (selectedEmployeeIds != null) {
            args.putStringArrayList(ARG_SELECTED_ITEMS, selectedEmployeeIds);
        }

        EmployeeSearchFragment fragment = new EmployeeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private List<AddressSearchItem> getAddressSearchItems(String queryString) {
        if (StringT.isNullOrWhiteSpace(queryString)) {
            return new ArrayList<>(getAddressSearchItems().values());
        }

        List<AddressSearchItem> result = new ArrayList<>();
        for (AddressSearchItem addr : getAddressSearchItems().values()) {
            // Items with no full name never match; find accepts a match anywhere in the name
            // rather than requiring the whole name.
            if (addr != null && addr.getEmployeeFullName() != null && StringT.getSearchPattern(queryString).matcher(addr.getEmployeeFullName()).find()) {
                result.add(addr);
            }
        }

        return result;
    }

    /*
     * Gibt alle Einträge von allen Gruppe als eindeutige Liste zurück
     */
    private HashMap<UUID, AddressSearchItem> getAddressSearchItems() {
        // Entries are keyed by address id, and the first group that contains an employee keeps it,
        // so an employee in two groups appears once in search results.
        HashMap<UUID, AddressSearchItem> result = new HashMap<>();

        for (EmployeeGroup group : _itemSource) {
            if (group.getAddressSearchItems() != null) {
                for (AddressSearchItem item : group.getAddressSearchItems()) {
                    if (!result.containsKey(item.getAddressId())) {
                        result.put(item.getAddressId(), item);
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected void onSearch(String queryString) {
        List<EmployeeGroup> result = new ArrayList<>();
        if (StringT.isNullOrWhiteSpace(queryString)) {
            // leere Suchnanfrage, zurücksetzen mit allen Daten
            for (EmployeeGroup group : _itemSource) {
                // Sorts the lists inside the source groups in place, so the stored groups stay
                // sorted afterwards.
                Collections.sort(group.getAddressSearchItems());
            }

            result.addAll(_itemSource);
            Collections.sort(result);
        } else {
            // zeige nur entsprechende Einträge an und gruppiere nach Ressource (hier als Ergebnis Gruppe)
            List<AddressSearchItem> filtered = getAddressSearchItems(queryString);
            // When nothing matches, the adapter receives an empty list rather than an empty result
            // group.
            if (!filtered.isEmpty()) {
                Collections.sort(filtered);
                EmployeeGroup group = new EmployeeGroup(getString(R.string.LabelSearchResult), filtered);
                result.add(group);
            }
        }

        _adapter.update(result);
    }

    public Set<Object> getSelectionObject() {
        return _adapter.getSelectionObject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _itemSource.clear();
        if (getArguments() != null) {
            HashSet<EmployeeGroup> groups = (HashSet<EmployeeGroup>) getArguments().getSerializable(ARG_GROUPS);
            if (groups != null) {
                for (EmployeeGroup employeeGroup : groups) {
                    // Dropping null and empty groups here lets onSearch sort each group's list
                    // without a null check.
                    if (employeeGroup.getAddressSearchItems() != null && !employeeGroup.getAddressSearchItems().isEmpty()) {
                        _itemSource.add(employeeGroup);
                    }
                }
            }
        }

        _adapter = new EmployeeSearchRecyclerViewAdapter(_itemSource);
        setAdapter(_adapter);

        Set<Object> selectedEmployeeIds = new HashSet<>();

        // The argument selection is read only on first creation, so changes the user made survive
        // recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_ITEMS)) {
            ArrayList<String> selectedItems = savedInstanceState.getStringArrayList(KEY_SELECTED_ITEMS);

            if (selectedItems != null) {
                for (String selectedEmployeeId : selectedItems) {
                    selectedEmployeeIds.add(selectedEmployeeId);
                }
            }
        } else if (savedInstanceState == null && this.getArguments() != null && this.getArguments().containsKey(ARG_SELECTED_ITEMS)) {
            ArrayList<String> employeeIds = this.getArguments().getStringArrayList(ARG_SELECTED_ITEMS);
            if (employeeIds != null) {
                selectedEmployeeIds.addAll(new ArrayList<>(employeeIds));
            }
        }

        _adapter.setSelectionObject(selectedEmployeeIds);
        // Refresh is turned off; the list is built only from the arguments.
        setRefreshEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<String> data = new ArrayList<>();

        if (_adapter != null) {
            // Only String entries are saved, matching how the selection is restored as strings;
            // any other selection objects are lost on recreation.
            for (Object object : _adapter.getSelectionObject()) {
                if (object instanceof String) {
                    data.add(object.toString());
                }
            }
        }
        outState.putStringArrayList(KEY_SELECTED_ITEMS, new ArrayList<>(data));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            // The title is set once the view exists, when getToolbar can return the toolbar.
            toolbar.setTitle(getString(R.string.LabelTrainee));
        }
    }

    @Override
    protected boolean onAction() {
        return true;
    }
}
