/*
 * Shows one client's cached care service plan as a validity-period line above a list of plan rows,
 * or an error text when the user may not read care service plans. The fragment listens to the
 * shared CareServicePlanData only between onResume and onPause and asks it to load on every
 * resume. The loading callbacks swap a progress container with the content container, and onLoaded
 * and onError redraw from the cache. refreshView creates or reuses the list adapter and does
 * nothing while no views exist.
 */
package ch.root.perigonmobile.care.careserviceplan;

import android.app.Fragment;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.CareServicePlan;
import ch.root.perigonmobile.data.entity.CareServicePlanRow;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.IntentUtilities;

import java.util.UUID;

public class CareServicePlanFragment extends Fragment implements DataListener {
    private View _contentContainer;
    private View _progressContainer;
    private TextView _descriptionView;

    private RecyclerView _recyclerView;

    public static CareServicePlanFragment newInstance(final UUID clientId) {
        CareServicePlanFragment fragment = new CareServicePlanFragment();
        // With a null id no arguments bundle is attached at all.
        if (clientId != null) {
            Bundle args = new Bundle();
            // Stored as a ParcelUuid under the same key the activity uses for its intent extra,
            // and read back through IntentUtilities.
            args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
            fragment.setArguments(args);
        }
        return fragment;
    }

    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    /**
     * Always rereads the plan from the shared cache rather than from callback data.
     */
    private void refreshView() {
        if (_recyclerView == null) {
            //Views haven't been created yet. We will refresh later.
            return;
        }

        CareServicePlan result = CareServicePlanData.getInstance().getCareServicePlan(getClientId());
        String servicePlanText = null;
        // Defaults to no rows, so a missing plan empties the list instead of leaving old rows on
        // screen.
        CareServicePlanRow[] careServicePlanRows = new CareServicePlanRow[0];

        if (result != null) {
            // The period line appears only when both bounds are set: the net requirement label
            // followed by "from - thru", each date formatted with DateHelper.dateFormat; otherwise
            // the description is cleared.
            if (result.getValidFrom() != null && result.getValidThru() != null) {
                servicePlanText = String.format(getString(R.string.LabelNetRequirement) + " %s - %s", DateHelper.dateFormat.format(result.getValidFrom()), DateHelper.dateFormat.format(result.getValidThru()));
            }
            careServicePlanRows = result.getRows();
        }

        if (_descriptionView != null) {
            _descriptionView.setText(servicePlanText);
        }

        // The first refresh installs an adapter, and later ones swap its rows in place so the
        // RecyclerView keeps the same adapter.
        CareServicePlanRecyclerViewAdapter adapter = (CareServicePlanRecyclerViewAdapter) _recyclerView.getAdapter();
        if (adapter == null) {
            _recyclerView.setAdapter(new CareServicePlanRecyclerViewAdapter(careServicePlanRows));
        } else {
            adapter.refreshItems(careServicePlanRows);
        }
    }

    /**
     * Both views are null-checked because the no-permission layout never assigns them.
     */
    private void setIsLoading(final boolean isLoading) {
        if (_contentContainer != null) {
            _contentContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
        if (_progressContainer != null) {
            _progressContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view;
        // Without permission only an error text is inflated, so _recyclerView stays null and
        // refreshView returns at once, while setIsLoading finds no views to toggle.
        if (PerigonMobileApplication.getInstance().isAllowedToReadCareServicePlan()) {
            view = inflater.inflate(R.layout.fragment_care_service_plan, container, false);

            _contentContainer = view.findViewById(R.id.content_container);
            _descriptionView = view.findViewById(R.id.description);
            // Starts empty until refreshView fills in the validity period.
            _descriptionView.setText(null);

            _recyclerView = view.findViewById(R.id.list);
            _recyclerView.setLayoutManager(new LinearLayoutManager(_recyclerView.getContext()));

            _progressContainer = view.findViewById(R.id.progress_container);
        } else {
            view = inflater.inflate(R.layout.errortextview, container, false);
            final TextView textView = (TextView) view;
            textView.setText(getString(R.string.ErrorNoCareServicePlanReadPermission));
        }
        return view;
    }

    @Override
    public void onError(final Exception ex, final String token) {
        // Redrawing on error still shows any plan cached earlier before the snackbar reports the
        // exception.
        refreshView();
        setIsLoading(false);
        ExceptionHelper.showErrorSnackbar(getView(), ex);
    }

    @Override
    public void onLoaded(final String token) {
        refreshView();
        setIsLoading(false);
    }

    @Override
    public void onLoading(final String token) {
        setIsLoading(true);
    }

    /**
     * Modifications and new-data notices do not trigger a redraw here.
     */
    @Override
    public void onModified(final Action action, final Object[] objects) {
    }

    @Override
    public void onNewDataAvailable() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerListener in onResume, so callbacks reach the fragment only while it
        // is resumed.
        CareServicePlanData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CareServicePlanData.getInstance().registerListener(this);
        // Registering first means the fragment is already listening when this load reports its
        // progress.
        CareServicePlanData.getInstance().load(getClientId());
    }

}
