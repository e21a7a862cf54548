/*
 * Supplies an expandable search dialog with employee resources grouped by resource group and
 * filtered by the typed query, and applies the chosen employee on dismissal. The search data is
 * cached in RosterViewModel. getItems answers from that cache immediately, or else defers a
 * RosterResourceEmployeeLoadTask whose response fills the cache before the items are built.
 * onDismiss uses the same cached data to find the selected employee's name.
 */
package ch.root.perigonmobile.scheduleview;

import androidx.core.util.Pair;

import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.entity.ResourceGroup;
import ch.root.perigonmobile.data.entity.ResourceSearchItem;
import ch.root.perigonmobile.data.entity.ResourceSearchResult;
import ch.root.perigonmobile.scheduledata.RosterResourceEmployeeLoadTask;
import ch.root.perigonmobile.scheduledata.RosterViewModel;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ExpandableListSearchDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class EmployeeResourceSearchInteractionListener implements ExpandableListSearchDialogFragment.InteractionListener {
    private ExpandableListSearchDialogFragment _fragment;
    private RosterViewModel _viewModel;

    /**
     * Package-private; the fragment is needed in onDismiss to read the selection.
     */
    EmployeeResourceSearchInteractionListener(ExpandableListSearchDialogFragment fragment, RosterViewModel viewModel) {
        _fragment = fragment;
        _viewModel = viewModel;
    }

    /**
     * Each call starts a new load task; results come back only through the given listener.
     */
    private void load(AsyncResultListener<ResourceSearchResult> listener) {
        RosterResourceEmployeeLoadTask task = new RosterResourceEmployeeLoadTask(listener);
        task.execute();
    }

    /**
     * Returns group name to matching (resourceId, name) pairs, with groups in name order and
     * resources in result order. The match is a case-insensitive substring test, so an empty query
     * keeps every resource. A resource in several groups appears under each of them, and groups
     * with no match are left out. Without cached data the map is empty.
     */
    private LinkedHashMap<String, List<Pair<UUID, String>>> createItems(final String query) {
        LinkedHashMap<String, List<Pair<UUID, String>>> returnValue = new LinkedHashMap<>();
        ResourceSearchResult resourceSearchResult = _viewModel.getResourceSearchResult();
        if (resourceSearchResult == null) {
            return returnValue;
        }

        final String queryLower = query.toLowerCase();

        LinkedHashMap<UUID, ArrayList<ResourceSearchItem>> resourceItemsByGroupId = new LinkedHashMap<>();
        // Ressourcen den Ressourcengruppen zuordnen
        for (ResourceSearchItem resourceItem : resourceSearchResult.getResourceSearchItems()) {
            for (UUID groupId : resourceItem.getResourceGroupIds()) {
                if (!resourceItemsByGroupId.containsKey(groupId)) {
                    resourceItemsByGroupId.put(groupId, new ArrayList<>());
                }
                resourceItemsByGroupId.get(groupId).add(resourceItem);
            }
        }

        // Items sortieren und den Filterquery anwenden
        _viewModel.getResourceSearchResult().getResourceGroups().sort((o1, o2) -> o1.getName().compareTo(o2.getName()));
        for (ResourceGroup resourceGroup : resourceSearchResult.getResourceGroups()) {
            if (!resourceItemsByGroupId.containsKey(resourceGroup.getResourceGroupId())) {
                continue;
            }
            List<Pair<UUID, String>> items = new ArrayList<>();
            for (ResourceSearchItem resourceItem : resourceItemsByGroupId.get(resourceGroup.getResourceGroupId())) {
                if (!resourceItem.getName().toLowerCase().contains(queryLower)) {
                    continue;
                }
                items.add(new Pair<>(resourceItem.getResourceId(), resourceItem.getName()));
            }
            if (items.size() > 0) {
                // Keyed by group name, so a later group with the same name replaces the earlier
                // entry.
                returnValue.put(resourceGroup.getName(), items);
            }
        }

        return returnValue;
    }

    @Override
    public AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> getItems(final String query) {
        AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> returnValue = new AsyncResult<>();
        if (_viewModel.getResourceSearchResult() != null) {
            returnValue.setResult(createItems(query));
            return returnValue;
        }

        returnValue.setResultLoadFunction(loadListener -> load(new AsyncResultListener<ResourceSearchResult>() {
            @Override
            public void onError(Exception exception) {
                loadListener.onError(exception);
            }

            @Override
            public void onResponse(ResourceSearchResult response) {
                _viewModel.setResourceSearchResult(response);
                loadListener.onResponse(createItems(query));
            }
        }));

        return returnValue;
    }

    @Override
    public void onDismiss(boolean isCancel) {
        // Cancelling leaves the current selection in the view model untouched.
        if (isCancel) {
            // Return if cancelled
            return;
        }
        Set<UUID> selectionSet = _fragment.getSelection();
        // Only exactly one chosen employee is applied; an empty or multiple selection is ignored.
        if (selectionSet == null || selectionSet.size() != 1) {
            // Return if selection has not been made correctly
            return;
        }
        // Get selection
        UUID selectedEmployeeId = selectionSet.iterator().next();
        // Stays empty if the chosen id is not found in the cached items.
        String selectedEmployeeName = "";
        for (ResourceSearchItem item : _viewModel.getResourceSearchResult().getResourceSearchItems()) {
            if (item.getResourceId().equals(selectedEmployeeId)) {
                selectedEmployeeName = item.getName();
                break;
            }
        }
        // Set selected employee
        _viewModel.setSelectedResource(selectedEmployeeId, selectedEmployeeName);
        // Refreshes after the resource change so the displayed data follows the new employee.
        _viewModel.refreshData();
    }

    @Override
    public BaseDialogFragment showItemDialog(UUID itemId) {
        // No item detail dialog is offered for this search.
        return null;
    }
}
