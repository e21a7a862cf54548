/*
 * Shows a search dialog of active care services for an optional customer and care service type,
 * grouped under their care service groups. Each search reloads the matching services, buckets them
 * by group id, orders the groups and hands an ordered group-to-services map to the adapter. The
 * adapter reports taps and context menu actions back through the listener methods. A tap or
 * "Details" opens a child detail dialog, and "Apply", or a non-cancelled dismissal of that dialog,
 * selects the service and closes this dialog. The detail dialog tag and the adapter's expanded and
 * selected ids are saved and restored across recreation.
 */
package ch.root.perigonmobile.care.careservice;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.data.entity.CareServiceGroup;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A searchable dialog listing the active care services. The results are grouped
 * by their {@link CareServiceGroup}s.
 */
public class CareServiceSearchFragment
        extends SearchDialogFragment
        implements CareServiceSearchRecyclerViewAdapter.InteractionListener {

    /**
     * Bundle keys for the saved instance state and the type argument; the customer id argument
     * uses its own literal key in both newInstance and getCustomerId, so the two must be changed
     * together.
     */
    private static final String ARG_ADAPTER_EXPANDED_IDS = "perigonMobile:expandedIds";
    private static final String ARG_ADAPTER_SELECTED_IDS = "perigonMobile:selectedIds";
    private static final String ARG_CARE_SERVICE_DIALOG = "perigonMobile:careServiceDialog";
    private static final String ARG_CARE_SERVICE_TYPE = "perigonMobile:careServiceType";

    private CareServiceSearchRecyclerViewAdapter _adapter;
    private UUID _customerId;
    private String _careServiceFragmentDialogTag;
    /**
     * Filled lazily from the arguments by the getters below and cached for later searches.
     */
    private CareServiceType _careServiceType;

    /**
     * Called when the care service detail dialog is dismissed. Unless cancelled, the shown
     * care service is selected and this dialog is dismissed.
     */
    private final BaseDialogFragment.OnDismissListener _detailDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean isCancelled) {
            // A cancelled detail dialog leaves the selection and this dialog untouched.
            if (isCancelled) return;

            // The detail fragment is looked up by tag, not held in a field, so this also works for
            // a detail dialog the fragment manager restored after recreation.
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(_careServiceFragmentDialogTag);
            if (fragment instanceof CareServiceFragment) {
                final UUID careServiceId = ((CareServiceFragment) fragment).getCareServiceId();
                selectAndDismiss(careServiceId);
            }
        }
    };

    public static CareServiceSearchFragment newInstance(final CareServiceType careServiceType, final UUID customerId) {
        final CareServiceSearchFragment fragment = new CareServiceSearchFragment();
        final Bundle bundle = new Bundle();

        // Both arguments are optional; a missing type is later read back as 0 through getInt's
        // default, and a missing customer id is left out of the bundle.
        if (careServiceType != null)
            bundle.putInt(ARG_CARE_SERVICE_TYPE, careServiceType.getValue());

        if (customerId != null)
            bundle.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        fragment.setArguments(bundle);
        return fragment;
    }

    private UUID getCustomerId() {
        // Read from the arguments only while the cached value is null, so a missing argument is
        // looked up again on every call.
        if (_customerId == null)
            _customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");

        return _customerId;
    }

    private CareServiceType getCareServiceType() {
        if (_careServiceType == null)
            _careServiceType = CareServiceType.fromInt(getArguments().getInt(ARG_CARE_SERVICE_TYPE, 0));

        return _careServiceType;
    }

    private void selectAndDismiss(final UUID careServiceId) {
        // Does nothing before onCreate has built the adapter or for a null id, so the dialog then
        // stays open.
        if (_adapter != null && careServiceId != null) {
            // The selection is replaced by a set holding only this id, before dismissal, so
            // whatever reads the selection after the dismiss notification sees exactly the chosen
            // service.
            _adapter.setSelection(Collections.singleton(careServiceId));
            dismiss();
            // Passes false, matching the non-cancelled case of the detail dismiss listener.
            notifyOnDismiss(false);
        }
    }

    @Override
    protected void onSearch(final String searchPattern) {
        // Put the filtered care services into a hash map grouped by their care service groups.
        final HashMap<UUID, List<CareService>> mapGroupCareServices = new HashMap<>();
        final Set<CareServiceGroup> careServiceGroups = new HashSet<>();
        // Sorted with the service's natural ordering so that each group's list, filled in this
        // order below, keeps it.
        final List<CareService> careServices = CareServiceData.getInstance().getActiveCareServices(
                searchPattern, getCareServiceType(), getCustomerId());
        Collections.sort(careServices);

        for (final CareService careService : careServices) {
            // Null entries and services without a group id are left out of the result.
            if (careService != null && careService.getCareServiceGroupId() != null) {
                final UUID careServiceGroupId = careService.getCareServiceGroupId();

                // The first service of a group creates its list and fetches the group entity once.
                // Example: sorted services A (group G1), B (G2), C (G1) give G1 -> [A, C] and G2
                // -> [B], with G1 and G2 each fetched once.
                if (!mapGroupCareServices.containsKey(careServiceGroupId)) {
                    mapGroupCareServices.put(careServiceGroupId, new ArrayList<CareService>());
                    careServiceGroups.add(CareServiceData.getInstance().getCareServiceGroup(careServiceGroupId));
                }
                final List<CareService> groupCareServices = mapGroupCareServices.get(careServiceGroupId);
                groupCareServices.add(careService);
            }
        }

        // Create an ordered list of care service groups.
        final List<CareServiceGroup> orderedCareServiceGroups = new ArrayList<>(careServiceGroups);
        // Groups are ordered by name through StringT.compare; the services inside each group keep
        // the sorted order from above.
        orderedCareServiceGroups.sort(Comparator.comparing(CareServiceGroup::getName,
                (String1, String2) -> StringT.compare(String1, String2, true)));

        // Create a LinkedHashMap that provides a structure that can be handled by the adapter
        // component:
        final LinkedHashMap<CareServiceGroup, List<CareService>> itemsSource = new LinkedHashMap<>();
        // A LinkedHashMap keeps this insertion order, which the adapter copies into its group list
        // and so uses as display order.
        for (CareServiceGroup group : orderedCareServiceGroups) {
            itemsSource.put(group, mapGroupCareServices.get(group.getCareServiceGroupId()));
        }

        _adapter.update(itemsSource);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        // The adapter starts empty; rows appear once a search calls onSearch.
        _adapter = new CareServiceSearchRecyclerViewAdapter(null);
        setAdapter(_adapter);
        _adapter.setListener(this);

        // The detail dialog tag is a random UUID string per fragment instance and is restored from
        // saved state, so that after recreation the same tag still finds the detail dialog the
        // child fragment manager restored.
        _careServiceFragmentDialogTag = savedInstanceState != null &&
                savedInstanceState.containsKey(ARG_CARE_SERVICE_DIALOG) ?
                savedInstanceState.getString(ARG_CARE_SERVICE_DIALOG) : UUID.randomUUID().toString();

        if (savedInstanceState != null) {
            // Saved expanded ids are turned back into UUIDs and passed to the adapter, which sets
            // each group it currently holds expanded or collapsed by them.
            final ArrayList<ParcelUuid> expandedGroupIdParcelables = savedInstanceState.getParcelableArrayList(ARG_ADAPTER_EXPANDED_IDS);
            if (expandedGroupIdParcelables != null) {
                Set<UUID> expandedGroupIds = new HashSet<>();
                for (final ParcelUuid parcelable : expandedGroupIdParcelables) {
                    expandedGroupIds.add(parcelable.getUuid());
                }
                _adapter.setExpandedGroupIds(expandedGroupIds);
            }

            // The saved selection holds the ids returned by the adapter's getSelection, which
            // selectAndDismiss fills with care service ids.
            final ArrayList<ParcelUuid> selectedGroupIdParcelables = savedInstanceState.getParcelableArrayList(ARG_ADAPTER_SELECTED_IDS);
            if (selectedGroupIdParcelables != null) {
                Set<UUID> selectedGroupIds = new HashSet<>();
                for (final ParcelUuid parcelable : selectedGroupIdParcelables) {
                    selectedGroupIds.add(parcelable.getUuid());
                }
                _adapter.setSelection(selectedGroupIds);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the tag lets onCreate and onStart find the detail dialog again after recreation.
        outState.putString(ARG_CARE_SERVICE_DIALOG, _careServiceFragmentDialogTag);

        // ParcelUuid wraps each UUID so the sets can be stored as parcelable array lists; onCreate
        // unwraps them in the same way.
        final ArrayList<ParcelUuid> expandedGroupIdParcelables = new ArrayList<>();
        for (final UUID groupId : _adapter.getExpandedGroupIds()) {
            expandedGroupIdParcelables.add(new ParcelUuid(groupId));
        }
        outState.putParcelableArrayList(ARG_ADAPTER_EXPANDED_IDS, expandedGroupIdParcelables);

        final ArrayList<ParcelUuid> selectedGroupIdParcelables = new ArrayList<>();
        for (final UUID groupId : _adapter.getSelection()) {
            selectedGroupIdParcelables.add(new ParcelUuid(groupId));
        }
        outState.putParcelableArrayList(ARG_ADAPTER_SELECTED_IDS, selectedGroupIdParcelables);
    }

    @Override
    public void onSelectCareService(final UUID CareServiceId) {
        selectAndDismiss(CareServiceId);
    }

    @Override
    public void onShowCareService(final UUID CareServiceId) {
        // The detail dialog is shown as a child fragment under this fragment's fixed tag, the same
        // tag the dismiss listener and onStart use to find it.
        final CareServiceFragment fragment = CareServiceFragment.newInstance(CareServiceId);
        fragment.setOnDismissListener(_detailDismissListener);
        fragment.show(getChildFragmentManager(), _careServiceFragmentDialogTag);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dismiss listener is not part of the saved state, so it is attached again here to a
        // detail dialog that survived recreation; without this a restored detail dialog could not
        // select its service.
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(_careServiceFragmentDialogTag);
        if (fragment instanceof CareServiceFragment) {
            ((CareServiceFragment) fragment).setOnDismissListener(_detailDismissListener);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.LabelCareServices));
        }
    }

    @Override
    protected boolean onAction() {
        // Returns false in every case.
        return false;
    }
}
