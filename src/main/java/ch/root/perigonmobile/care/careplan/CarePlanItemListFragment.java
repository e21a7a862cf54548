/*
 * Lists one kind of care plan item for one customer: verified diagnoses, info entries or tasks,
 * chosen by a type argument. Loading first processes the pending sync and then asks CarePlanData
 * to load the customer's care plan. The fragment listens to CarePlanData between onResume and
 * onPause, and on each load or modification it pushes the current items into an adapter of the
 * matching class. The host activity must implement OnListFragmentInteractionListener, and that
 * listener receives row taps. Task lists also get a sort menu that stores the order in Settings
 * and reloads.
 */
package ch.root.perigonmobile.care.careplan;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.UUID;

public class CarePlanItemListFragment extends ListFragment<RecyclerView.Adapter> {

    private static final String ARG_TYPE = "type";

    private OnListFragmentInteractionListener _listener;
    private UUID _customerId;
    private CarePlanItemType _itemType;

    /**
     * The customer id and the numeric item type travel in the arguments, so the fragment can be
     * recreated with the same content.
     */
    public static CarePlanItemListFragment newInstance(UUID customerId, CarePlanItemType itemType) {

        final CarePlanItemListFragment fragment = new CarePlanItemListFragment();

        final Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        args.putInt(ARG_TYPE, itemType.getValue());

        fragment.setArguments(args);

        return fragment;
    }

    private UUID getCustomerId() {

        if (_customerId == null) {
            _customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
        }

        return _customerId;
    }

    @Override
    protected void load(boolean forceLoad) {

        // Without a customer there is nothing to load, so the load is reported finished at once
        // with no error.
        final UUID customerId = getCustomerId();
        if (customerId == null) {

            onLoaded(null);
            return;
        }

        // This listener is one-shot: it removes itself and then loads the care plan, whether or
        // not every pending change was synced.
        SyncManager.getInstance().addListener(new SyncManagerListener() {
            @Override
            public void onPendingSyncProcessed(boolean allSynced) {

                SyncManager.getInstance().removeListener(this);
                CarePlanData.getInstance().load(customerId, forceLoad);
            }
        });

        // Pending sync runs before the care plan load, so the loaded data comes after local
        // changes have been processed.
        SyncManager.getInstance().processPendingSync();
    }

    public CarePlanItemType getItemType() {
        if(_itemType == null) {
            // A missing or unknown argument means a Diagnosis list.
            _itemType = CarePlanItemType.fromInt(getArguments().getInt(ARG_TYPE, CarePlanItemType.Diagnosis.getValue()));
        }

        return _itemType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener; any other context makes attaching fail
        // with a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            _listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only task lists contribute an options menu, and it holds the sort choices.
        if(getItemType() == CarePlanItemType.Task) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(getItemType() == CarePlanItemType.Task) {
            inflater.inflate(R.menu.menu_list_care_plan_task, menu);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _listener = null;
    }

    @Override
    public void onLoaded(String error) {

        // The adapter is refreshed before the base class handles the finished load, so it already
        // holds the new items.
        refreshAdapterData();

        super.onLoaded(error);
    }

    private void refreshAdapterData() {

        // An adapter of the right class is reused through setItems; otherwise a new one is created
        // and set. If no care plan is loaded, the current adapter is left as it is.
        final RecyclerView.Adapter adapter = getListAdapter();
        final CarePlan carePlan = CarePlanData.getInstance().getCarePlan(getCustomerId());
        if (carePlan != null) {

            // Whether rows show diagnosis type icons comes from one configuration flag and applies
            // to all three list kinds.
            final boolean showTypeIcons = PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive();
            switch (getItemType()) {

                case Diagnosis:
                    if (adapter instanceof VerifiedDiagnosisRecyclerViewAdapter) {
                        ((VerifiedDiagnosisRecyclerViewAdapter) adapter).setItems(carePlan.getVerifiedDiagnoses());
                    } else {
                        setListAdapter(new VerifiedDiagnosisRecyclerViewAdapter(carePlan.getVerifiedDiagnoses(), _listener, showTypeIcons));
                    }
                    break;
                case Info:
                    if (adapter instanceof CarePlanInfoRecyclerViewAdapter) {
                        ((CarePlanInfoRecyclerViewAdapter) adapter).setItems(carePlan.getCarePlanInfoItems());
                    } else {
                        setListAdapter(new CarePlanInfoRecyclerViewAdapter(carePlan.getCarePlanInfoItems(), _listener, showTypeIcons));
                    }
                    break;
                case Task:
                    if (adapter instanceof CarePlanTaskRecyclerViewAdapter) {
                        ((CarePlanTaskRecyclerViewAdapter) adapter).setItems(carePlan.getAllVisibleCarePlanTasks());
                    } else {
                        setListAdapter(new CarePlanTaskRecyclerViewAdapter(carePlan.getAllVisibleCarePlanTasks(), _listener, showTypeIcons));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(getItemType() == CarePlanItemType.Task) {

            switch (item.getItemId()) {
                case R.id.sort_by_default:
                    // Sort order 0 is the default order and 1 sorts by weekday; the list is
                    // reloaded without forcing so the new order is applied.
                    Settings.CarePlanTask.setSortOrder(0);
                    load(false);
                    return true;

                case R.id.sort_by_weekday:
                    Settings.CarePlanTask.setSortOrder(1);
                    load(false);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModified(DataListener.Action action, Object[] data) {

        refreshAdapterData();

        super.onModified(action, data);
    }

    @Override
    public void onPause() {

        super.onPause();
        // The listener removed here is registered again in onResume, so modifications reach the
        // fragment only while it is resumed.
        CarePlanData.getInstance().removeListener(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if(menu != null) {
            final MenuItem sortMenuItem = menu.findItem(R.id.action_sort);
            if (sortMenuItem != null) {
                final Drawable itemDrawable = sortMenuItem.getIcon();
                // The sort icon is tinted with the action bar text colour; SRC_ATOP keeps the icon
                // shape and replaces its colour.
                itemDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Registering before load means a care plan change made during the load still reaches
        // onModified.
        CarePlanData.getInstance().registerListener(this);

        load(false);
    }

    public enum CarePlanItemType {

        Diagnosis(0),
        Info(1),
        Task(2);

        private final int _value;

        CarePlanItemType(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }

        public static CarePlanItemType fromInt(int value) {

            // Any value other than 1 or 2, including unknown ones, maps to Diagnosis.
            switch (value) {

                case 1:
                    return Info;
                case 2:
                    return Task;
                default:
                    return Diagnosis;
            }
        }
    }

    public interface OnListFragmentInteractionListener {
        /**
         * Receives the id of the tapped item and the kind of list it came from.
         */
        void onItemClicked(UUID carePlanItemId, CarePlanItemType type);
    }
}
