/*
 * Shows one client's entries of one intolerance category (allergies, medicament intolerances or
 * substance intolerances), chosen by an int argument. On resume it registers with the
 * ClientIntoleranceData singleton and loads from today. Each onLoaded or onModified callback
 * rebuilds the whole item list from that cache, resolving medicament and substance names, and
 * hands it to the adapter. The adapter's footer can ask to load everything; that load keeps the
 * list visible and reports errors as a toast. Tapping an item opens the matching detail dialog
 * unless one is already showing, and the data listener is removed on pause and detach.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.ClientAllergy;
import ch.root.perigonmobile.data.entity.ClientMedicamentIntolerance;
import ch.root.perigonmobile.data.entity.ClientSubstanceIntolerance;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.data.enumeration.IntoleranceItemType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * List of allergies, medicament and substances intolerances of a client
 */
public class ClientIntoleranceItemListFragment extends ListFragment<ClientIntoleranceItemListAdapter> {
    /**
     * Argument key for the IntoleranceItemType's int value, read back lazily by getItemType.
     */
    private static final String ARG_TYPE                              = "type";
    /**
     * Child fragment manager tags; looking them up before showing keeps a second tap from opening
     * a duplicate detail dialog.
     */
    private static final String DETAIL_ALLERGY_DIALOG_TAG             = "perigonMobile:clientAllergyFragment";
    private static final String DETAIL_MEDICAMENT_INTOLERANCE_DIALOG_TAG = "perigonMobile:clientMedicamentIntoleranceFragment";
    private static final String DETAIL_SUBSTANCE_INTOLERANCE_DIALOG_TAG  = "perigonMobile:clientSubstanceIntoleranceFragment";

    /**
     * Read from the arguments in onStart, which runs before onResume, so it is set before load and
     * createItems use it.
     */
    private UUID _customerId;
    private IntoleranceItemType _type;
    /**
     * True for normal loads, where the base class shows the loading state and errors. Set to false
     * only by the footer's load-everything request, so that load leaves the list on screen and
     * shows errors as a toast.
     */
    private boolean _hideListOnLoading;

    /**
     * The customer id is stored as a ParcelUuid under the shared customer key, and the type as its
     * int value.
     */
    public static ClientIntoleranceItemListFragment newInstance(UUID customerId, IntoleranceItemType type) {
        ClientIntoleranceItemListFragment fragment = new ClientIntoleranceItemListFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        arguments.putInt(ARG_TYPE, type.getValue());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds items only from data already cached in ClientIntoleranceData for _customerId; it
     * loads nothing itself.
     */
    private List<ClientIntoleranceItemListAdapter.IntoleranceItem> createItems () {
        List<ClientIntoleranceItemListAdapter.IntoleranceItem> items = new ArrayList<>();

        switch (getItemType()) {
        case Allergy:
            List<ClientAllergy> allergies = ClientIntoleranceData.getInstance().getClientAllergies(_customerId);
            // Only the allergy list is null-checked; the other two lists are iterated directly.
            if(allergies != null) {
                for (ClientAllergy allergy : allergies)
                    items.add(getListAdapter().createItem(allergy.getClientId(), allergy.getClientAllergyId(), allergy.getNote(), allergy.getName(), allergy.getValidFrom(), allergy.getValidThru()));
            }
            break;
        case Medicament:
            List<ClientMedicamentIntolerance> medicamentIntolerances = ClientIntoleranceData.getInstance().getClientMedicamentIntolerances(_customerId);
            for (ClientMedicamentIntolerance clientMedicamentIntolerance : medicamentIntolerances) {
                // An entry whose medicament base is not found stays in the list, with a fixed
                // placeholder name.
                MedicamentBase medicamentBase = MedicamentData.getInstance().getMedicamentBase(clientMedicamentIntolerance.getMedicamentBaseId());
                items.add(getListAdapter().createItem(clientMedicamentIntolerance.getClientId(),
                        clientMedicamentIntolerance.getClientMedicamentIntoleranceId(),
                        clientMedicamentIntolerance.getNote(),
                        (medicamentBase != null) ? medicamentBase.Name : "UNKNOWN_MEDICAMENT_BASE",
                        clientMedicamentIntolerance.getValidFrom(),
                        clientMedicamentIntolerance.getValidThru()));
            }
            break;
        case Substance:
            List<ClientSubstanceIntolerance> substanceIntolerances = ClientIntoleranceData.getInstance().getClientSubstanceIntolerances(_customerId);
            for (ClientSubstanceIntolerance clientSubstanceIntolerance : substanceIntolerances) {
                // Substance names come from the application's medicament data, and missing ones
                // fall back to a localized label.
                Substance substance = PerigonMobileApplication.getInstance().getMedicamentData().getSubstance(clientSubstanceIntolerance.getSubstanceId());
                items.add(getListAdapter().createItem(clientSubstanceIntolerance.getClientId(),
                        clientSubstanceIntolerance.getClientSubstanceIntoleranceId(),
                        clientSubstanceIntolerance.getNote(),
                        (substance != null) ? substance.getName() : getString(R.string.medicament_unknown_substance),
                        clientSubstanceIntolerance.getValidFrom(),
                        clientSubstanceIntolerance.getValidThru()));
            }
            break;
        }

        // Sorted by IntoleranceItem's natural ordering, so the order does not depend on the
        // category's source list.
        Collections.sort(items);
        return items;
    }

    /**
     * With forceReload the client's data is refreshed and searchFrom is ignored. Otherwise it
     * loads from searchFrom, which is null for the load-everything request.
     */
    private void load(boolean forceReload, Date searchFrom) {
        if (forceReload)
            ClientIntoleranceData.getInstance().refresh(_customerId);
        else {
            ClientIntoleranceData.getInstance().load(_customerId, searchFrom);
        }
    }

    @Override
    protected void load(boolean forceReload) {
        // Normal loads always reset the flag, so a later error after a load-everything request
        // goes through the base class again.
        _hideListOnLoading = true;
        load(forceReload, DateHelper.getToday());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onPause also removes the listener, so no data callbacks reach a fragment that is paused
        // or detached.
        ClientIntoleranceData.getInstance().removeListener(this);
    }

    @Override
    public void onError(Exception error, String token) {
        if(_hideListOnLoading)
            super.onError(error, token);
        // A hidden-list error goes to the adapter. Otherwise the adapter's error is cleared so its
        // items stay visible, and the message appears as a toast.
        if(_hideListOnLoading)
        {
            getListAdapter().setError(error);
        } else {
            getListAdapter().setError(null);
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoaded(String operationTag) {
        ClientIntoleranceItemListAdapter adapter = getListAdapter();
        // Replaces every item on each load or modification, rather than merging.
        adapter.setIntoleranceItems(createItems());

        // Skip 'Load more'
        boolean skipLoadEverything = !ClientIntoleranceData.getInstance().existsAdditionalData(_customerId);
        if (skipLoadEverything)
            adapter.showFooter(false);

        // Called after the items are set, so the base class sees the current content.
        super.onLoaded(operationTag);

        // An empty list that still has more data is shown anyway, so the load-everything footer
        // can be reached.
        if (isEmpty() && !skipLoadEverything)
            setShown(true);
    }

    @Override
    public void onLoading(String operationTag) {
        // Load-everything requests skip the base loading state, so the list is not hidden while
        // they run.
        if(_hideListOnLoading)
            super.onLoading(operationTag);
    }

    @Override
    public void onModified(DataListener.Action action, Object[] keys) {
        // Creations and modifications reuse the load path with a null tag and rebuild from the
        // cache.
        onLoaded(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        ClientIntoleranceData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClientIntoleranceData.getInstance().registerListener(this);
        // Loads without force, so entries are searched from today.
        load(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        _customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");

        // A new adapter is built on every start, with its footer shown until onLoaded finds
        // nothing more to load.
        ClientIntoleranceItemListAdapter adapter = new ClientIntoleranceItemListAdapter();
        adapter.showFooter(true);
        adapter.setLoadEverythingListener(new FunctionR0I0() {
            @Override
            public void invoke() {
                // Set before loading so the onLoading and onError calls for this load take the
                // visible-list path.
                _hideListOnLoading = false;
                load(false, null);
            }
        });

        adapter.setItemClickedListener(new OnItemListener<ClientIntoleranceItemListAdapter.IntoleranceItem>() {
            @Override
            public void onItem(ClientIntoleranceItemListAdapter.IntoleranceItem anItem) {
                switch(getItemType()) {
                case Allergy:
                    if (getChildFragmentManager().findFragmentByTag(DETAIL_ALLERGY_DIALOG_TAG) == null)
                        ClientAllergyFragment.newInstance(anItem.getClientId(), anItem.getIntoleranceId()).show(getChildFragmentManager(), DETAIL_ALLERGY_DIALOG_TAG);
                    break;
                case Medicament:
                    if (getChildFragmentManager().findFragmentByTag(DETAIL_MEDICAMENT_INTOLERANCE_DIALOG_TAG) == null)
                        ClientMedicamentIntoleranceFragment.newInstance(anItem.getIntoleranceId()).show(getChildFragmentManager(), DETAIL_MEDICAMENT_INTOLERANCE_DIALOG_TAG);
                    break;
                case Substance:
                    if (getChildFragmentManager().findFragmentByTag(DETAIL_SUBSTANCE_INTOLERANCE_DIALOG_TAG) == null)
                        ClientSubstanceIntoleranceFragment.newInstance(anItem.getIntoleranceId()).show(getChildFragmentManager(), DETAIL_SUBSTANCE_INTOLERANCE_DIALOG_TAG);
                    break;

                }
            }
        });

        setListAdapter(adapter);
    }

    /**
     * Parses the type once and caches it. A missing key uses 0, and with no arguments the result
     * stays null.
     */
    public IntoleranceItemType getItemType() {
        if(_type == null && getArguments() != null) {
            _type = IntoleranceItemType.fromInt(getArguments().getInt(ARG_TYPE, 0));
        }
        return _type;
    }
}
