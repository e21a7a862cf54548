/*
 * Search dialog that lists medicament bases from MedicamentData and runs its action as soon as one
 * row is tapped. The first onSearch call only installs the adapter and shows what MedicamentData
 * already returns for the query; later calls ask MedicamentData to load. Results then arrive
 * through the DataListener callbacks, filtered by a token, and only while the fragment is resumed
 * because the listener is registered in onResume and removed in onPause.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.Collections;
import java.util.List;

/**
 * Used to search medicament bases.
 */
public class MedicamentBaseSearchFragment extends SearchDialogFragment implements DataListener {

    /**
     * Token that marks load callbacks belonging to this search.
     */
    private static final String TOKEN_SEARCH_MEDICAMENT_BASES = "perigonMobile:searchMedicamentBases";

    /**
     * Starts with no items, so the list stays empty until onLoaded fills it.
     */
    private final MedicamentBaseSearchRecyclerViewAdapter _adapter = new MedicamentBaseSearchRecyclerViewAdapter(null);

    public MedicamentBaseSearchFragment() {
        // A tap sets a one-item selection; a non-empty selection immediately runs the dialog
        // action, so one tap both selects and confirms.
        _adapter.setInteractionListener(new MedicamentBaseSearchRecyclerViewAdapter.InteractionListener() {
            @Override
            public void onSelectionChanged() {
                if (!getSelection().isEmpty()) {
                    executeAction();
                }
            }
        });
    }

    public static MedicamentBaseSearchFragment newInstance() {
        return new MedicamentBaseSearchFragment();
    }

    @Override
    public void onModified(DataListener.Action action, Object[] ids) {
    }

    @Override
    public void onNewDataAvailable() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so this fragment gets load callbacks only
        // while resumed.
        MedicamentData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MedicamentData.getInstance().registerListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.LabelMedicament));
        }

        // Start loading
        showProgress(getContext().getString(R.string.LabelLoading));
    }

    @Override
    protected void onSearch(String query) {
        // Prepare adapter
        if (getAdapter() != _adapter) {
            setAdapter(_adapter);
            onLoaded(TOKEN_SEARCH_MEDICAMENT_BASES);
        }

        // Start search
        else {
            // Later queries start a load; its outcome arrives in onLoaded or onError with the
            // search token.
            MedicamentData.getInstance().loadMedicamentBases(query);
        }
    }

    @Override
    protected boolean onAction() {
        return true;
    }

    /* Implement DataListener */

    @Override
    public void onError(Exception ex, String token) {
        // Callbacks carrying other tokens are ignored.
        if (TOKEN_SEARCH_MEDICAMENT_BASES.equals(token)) {
            showRetry(ex.getLocalizedMessage());
        }
    }

    @Override
    public void onLoaded(String token) {
        if (TOKEN_SEARCH_MEDICAMENT_BASES.equals(token)) {
            // Reads the results for the current query, sorts them in place by their natural order
            // and hands the list to the adapter before switching to the list view.
            List<MedicamentBase> values = MedicamentData.getInstance().getMedicamentBases(getQuery());
            Collections.sort(values);
            _adapter.setItems(values);
            showList();
        }
    }

    @Override
    public void onLoading(String token) {
        if (TOKEN_SEARCH_MEDICAMENT_BASES.equals(token)) {
            showProgress(getContext().getString(R.string.LabelLoading));
        }
    }
}
