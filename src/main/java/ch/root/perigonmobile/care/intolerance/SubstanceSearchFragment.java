/*
 * Search dialog that lists substances from MedicamentData and runs its action as soon as a row is
 * tapped. The first onSearch call installs the adapter and fills it from data MedicamentData
 * already holds for the query; each later call requests a load. Load outcomes come back through
 * the DataListener callbacks, matched by token, and are received only between onResume and
 * onPause.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.Collections;
import java.util.List;

/**
 * Used to search substances.
 */
public class SubstanceSearchFragment extends SearchDialogFragment implements DataListener {

    /**
     * Token identifying load callbacks for this substance search.
     */
    private static final String TOKEN_SEARCH_SUBSTANCES = "perigonMobile:searchSubstances";

    /**
     * Starts with no items until onLoaded supplies the list.
     */
    private final SubstanceSearchRecyclerViewAdapter _adapter = new SubstanceSearchRecyclerViewAdapter(null);

    public SubstanceSearchFragment() {
        // A non-empty selection from a tap runs the dialog action at once, so selecting a row also
        // confirms it.
        _adapter.setInteractionListener(new SubstanceSearchRecyclerViewAdapter.InteractionListener() {
            @Override
            public void onSelectionChanged() {
                if (!getSelection().isEmpty()) {
                    executeAction();
                }
            }
        });
    }

    public static SubstanceSearchFragment newInstance() {
        return new SubstanceSearchFragment();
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
        // Removed here and added in onResume, so callbacks reach this fragment only while it is
        // resumed.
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
            toolbar.setTitle(getString(R.string.LabelSubstance));
        }

        // Start loading
        showProgress(getContext().getString(R.string.LabelLoading));
    }

    @Override
    protected void onSearch(String query) {
        // Prepare adapter
        if (getAdapter() != _adapter) {
            setAdapter(_adapter);
            onLoaded(TOKEN_SEARCH_SUBSTANCES);
        }

        // Start search
        else {
            // Loading is asynchronous; the results arrive in onLoaded and failures in onError
            // under the search token.
            MedicamentData.getInstance().loadSubstances(query);
        }
    }

    @Override
    protected boolean onAction() {
        return true;
    }

    /* Implement DataListener */

    @Override
    public void onError(Exception ex, String token) {
        // Errors for other tokens are not shown here.
        if (TOKEN_SEARCH_SUBSTANCES.equals(token)) {
            showRetry(ex.getLocalizedMessage());
        }
    }

    @Override
    public void onLoaded(String token) {
        if (TOKEN_SEARCH_SUBSTANCES.equals(token)) {
            // Takes the substances for the current query, sorts them in place by natural order,
            // then shows them.
            List<Substance> values = MedicamentData.getInstance().getSubstances(getQuery());
            Collections.sort(values);
            _adapter.setItems(values);
            showList();
        }
    }

    @Override
    public void onLoading(String token) {
        if (TOKEN_SEARCH_SUBSTANCES.equals(token)) {
            showProgress(getContext().getString(R.string.LabelLoading));
        }
    }
}
