/*
 * Gives a search dialog for picking a route of administration. onSearch loads the routes that
 * MedicamentData returns for the search string into a RouteOfAdministrationRecyclerViewAdapter,
 * and a pick dismisses the dialog. The adapter already holds the chosen id as its selection when
 * the dismiss runs.
 */
package ch.root.perigonmobile.care.medicament;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.UUID;

public class RouteOfAdministrationSearchFragment extends SearchDialogFragment {

    public RouteOfAdministrationSearchFragment() {
        RouteOfAdministrationRecyclerViewAdapter adapter = new RouteOfAdministrationRecyclerViewAdapter();
        // Selecting a row closes the dialog; the id is not used here, because the adapter has
        // already stored it as its selection.
        adapter.setItemSelectedListener(new FunctionR0I1<UUID>() {
            @Override
            public void invoke(UUID routeOfAdministrationId) {
                RouteOfAdministrationSearchFragment.this.dismiss();
                notifyOnDismiss(false);
            }
        });
        setAdapter(adapter);
    }

    public static RouteOfAdministrationSearchFragment newInstance() {
        return new RouteOfAdministrationSearchFragment();
    }

    @Override
    protected boolean onAction() {
        return false;
    }

    @Override
    protected void onSearch(String searchString) {
        // Fills the list only when the adapter is the route adapter set in the constructor, so a
        // replaced adapter is left untouched.
        if ((getAdapter() != null) && (getAdapter() instanceof RouteOfAdministrationRecyclerViewAdapter)) {
            RouteOfAdministrationRecyclerViewAdapter adapter = (RouteOfAdministrationRecyclerViewAdapter) getAdapter();
            adapter.setItems(MedicamentData.getInstance().getRouteOfAdministrations(searchString));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No options menu is added; the toolbar only receives the title set in onViewCreated.
        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.LabelRouteOfAdministration));
        }
    }
}
