/*
 * Shows a customer's medicament deliveries as pages of a ViewPager, one page per delivery id, and
 * keeps them in step with the shared ClientMedicamentDeliveryData store. The fragment registers as
 * the store's DataListener in onResume and unregisters in onPause. The store's onLoading,
 * onLoaded, onError and onModified callbacks switch the screen between the progress/retry view and
 * the swipe-refresh content. Pull-to-refresh first processes pending sync work and only then asks
 * the store to refresh. A floating button opens an insert dialog whose dismissal rebuilds the
 * pages, and the current page and the dialog tag are kept in the saved instance state.
 */
package ch.root.perigonmobile.care.medicamentdelivery;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.ClientMedicamentDelivery;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.widget.ProgressRetryView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * {@link Fragment} to display medicament deliveries.
 */
public class ClientMedicamentDeliveryListFragment extends Fragment implements DataListener {

    // region Keys

    private static final String KEY_CLIENT_MEDICAMENT_DELIVERY_EDIT_DIALOG_TAG = "perigonMobile:clientMedicamentDeliveryEditDialogTag";
    private static final String KEY_PAGE_INDEX = "perigonMobile:pageIndex";

    // endregion Keys

    // region Fields

    private ProgressRetryView _progressRetryView;
    private SwipeRefreshLayout _swipeRefreshLayout;
    private ViewPager _viewPager;
    private View _labelAncestor;
    private View _labelFollowUp;

    /**
     * Page index read from saved state in onCreateView. Null means nothing was restored, so
     * onLoaded picks the delivery valid today instead; it is cleared after its first use.
     */
    private Integer _restoredPageIndex;

    /**
     * Random tag made once per fresh instance and restored after recreation, so the open edit
     * dialog can be found again in the child fragment manager.
     */
    private String _clientMedicamentDeliveryEditDialogTag;

    private final BaseDialogFragment.OnDismissListener _editDialogDismissListener = new BaseDialogFragment.OnDismissListener() {

        @Override
        public void onDismiss(boolean cancelled) {
            // Runs whether or not the dialog was cancelled, rebuilding the pages from the store's
            // current data.
            onLoaded(null);
        }
    };

    private final View.OnClickListener _floatingActionButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A new dialog is shown only when none exists under the tag, so repeated taps do not
            // stack dialogs.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(_clientMedicamentDeliveryEditDialogTag);
            if (fragment == null) {

                ClientMedicamentDeliveryFragment medicamentDeliveryFragment = ClientMedicamentDeliveryFragment.newInstanceForInsert(getCustomerId());
                medicamentDeliveryFragment.setOnDismissListener(_editDialogDismissListener);
                medicamentDeliveryFragment.show(getChildFragmentManager(), _clientMedicamentDeliveryEditDialogTag);
            }
        }
    };

    private UUID _customerId;

    private final ViewPager.OnPageChangeListener _onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            setLabelVisibility();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // endregion Fields

    // region Constructors

    public ClientMedicamentDeliveryListFragment() {
    }

    public static ClientMedicamentDeliveryListFragment newInstance(UUID customerId) {

        ClientMedicamentDeliveryListFragment fragment = new ClientMedicamentDeliveryListFragment();

        Bundle args = new Bundle();
        // This key must match the one read back in getCustomerId.
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        fragment.setArguments(args);

        return fragment;
    }

    // endregion Constructors

    // region Properties

    private UUID getCustomerId() {

        // Read lazily from the arguments on the first call and cached afterwards.
        if (_customerId == null)
            _customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");

        return _customerId;
    }

    private void setLabelVisibility() {

        // Visible only when a page before the current one exists: with 3 pages, item 0 hides it
        // while items 1 and 2 show it.
        if (_labelAncestor != null)
            _labelAncestor.setVisibility(_viewPager != null && _viewPager.getAdapter() != null && _viewPager.getAdapter().getCount() > 0 && _viewPager.getCurrentItem() > 0 ? View.VISIBLE : View.INVISIBLE);

        // The follow-up label shows only when a page after the current one exists. With 3 pages,
        // items 0 and 1 show it and the last page does not; with one page it is hidden.
        if (_labelFollowUp != null)
            _labelFollowUp.setVisibility(_viewPager != null && _viewPager.getAdapter() != null && _viewPager.getAdapter().getCount() > 0 && _viewPager.getCurrentItem() < _viewPager.getAdapter().getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    // endregion Properties

    // region Fragment overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Falls back to a new random tag when the saved state lacks the key.
        _clientMedicamentDeliveryEditDialogTag = savedInstanceState != null ? savedInstanceState.getString(KEY_CLIENT_MEDICAMENT_DELIVERY_EDIT_DIALOG_TAG, UUID.randomUUID().toString()) : UUID.randomUUID().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_client_medicament_delivery_list, container, false);

        _swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A new one-shot listener is added on each pull; it refreshes whether or not all
                // tasks synchronised, then removes itself.
                SyncManager.getInstance().addListener(new SyncManagerListener() {

                    @Override
                    public void onPendingSyncProcessed(boolean allTasksSynchronised) {

                        ClientMedicamentDeliveryData.getInstance().refresh(getCustomerId());
                        SyncManager.getInstance().removeListener(this);
                    }
                });

                // The listener above is already registered when sync processing starts.
                SyncManager.getInstance().processPendingSync();
            }
        });

        _viewPager = view.findViewById(R.id.view_pager);
        _viewPager.setAdapter(new ClientMedicamentDeliveryAdapter(getChildFragmentManager()));
        _viewPager.addOnPageChangeListener(_onPageChangeListener);

        // onSaveInstanceState always writes this key, so a restored index is present whenever
        // saved state exists.
        if (savedInstanceState != null)
            _restoredPageIndex = savedInstanceState.getInt(KEY_PAGE_INDEX);

        _progressRetryView = view.findViewById(R.id.progress_retry_view);

        FloatingActionButton floatingActionButton = view.findViewById(R.id.action_add);
        // Without permission the button is hidden and disabled and gets no click listener.
        if (PerigonMobileApplication.getInstance().isAllowedToCreateClientMedicament())
            floatingActionButton.setOnClickListener(_floatingActionButtonListener);
        else {
            floatingActionButton.setVisibility(View.GONE);
            floatingActionButton.setEnabled(false);
        }

        _labelAncestor = view.findViewById(R.id.text_view_ancestor);
        _labelFollowUp = view.findViewById(R.id.text_view_follow_up);

        return view;
    }

    // endregion Fragment overrides

    // region DataListener implementation

    @Override
    public void onError(Exception exception, String operationToken) {

        // With no network, the existing content stays visible and only a toast is shown. Any other
        // error hides the content and shows the retry view with the message.
        if (exception instanceof TransceiverException &&
                ((TransceiverException) exception).getStatusCode() == StatusCode.NO_NETWORK_PRESENT) {

            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();

            if (_swipeRefreshLayout.isRefreshing())
                _swipeRefreshLayout.setRefreshing(false);

            _swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            _swipeRefreshLayout.setVisibility(View.GONE);
            _progressRetryView.showRetry(exception.getLocalizedMessage());
        }
    }

    @Override
    public void onLoaded(String operationToken) {

        List<ClientMedicamentDelivery> clientMedicamentDeliveries = ClientMedicamentDeliveryData.getInstance().getClientMedicamentDeliveries(getCustomerId());
        // Null or empty data clears the adapter and shows the empty-list text in the retry view.
        if (clientMedicamentDeliveries == null || clientMedicamentDeliveries.size() <= 0) {
            ((ClientMedicamentDeliveryAdapter) _viewPager.getAdapter()).setItems(null);
            _swipeRefreshLayout.setVisibility(View.GONE);
            _progressRetryView.showRetry(getString(R.string.InfoListEmpty));
        } else {

            // Sorting in natural order makes each page index equal the delivery's position in this
            // list.
            Collections.sort(clientMedicamentDeliveries);

            int pageIndex = 0;
            List<UUID> list = new ArrayList<>();
            Date date = DateHelper.getToday();
            for (ClientMedicamentDelivery clientMedicamentDelivery : clientMedicamentDeliveries) {

                list.add(clientMedicamentDelivery.getClientMedicamentDeliveryId());

                // Because the loop keeps overwriting, the last delivery covering today wins. For
                // example, with four deliveries where today falls in the 2nd and 3rd, page 2 is
                // chosen; if none matches, page 0 is used.
                if (_restoredPageIndex == null && DateHelper.isBetween(date, clientMedicamentDelivery.getValidFrom(), clientMedicamentDelivery.getValidThru())) {
                    pageIndex = clientMedicamentDeliveries.indexOf(clientMedicamentDelivery);
                }
            }

            ((ClientMedicamentDeliveryAdapter) _viewPager.getAdapter()).setItems(list);
            _viewPager.getAdapter().notifyDataSetChanged();
            // A restored index takes precedence over today's delivery; the jump is not animated.
            _viewPager.setCurrentItem(_restoredPageIndex != null ? _restoredPageIndex : pageIndex, false);
            // Cleared so that later reloads go back to today's delivery.
            _restoredPageIndex = null;

            _swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        // Stops the pull indicator on both the empty and the filled path.
        if (_swipeRefreshLayout.isRefreshing())
            _swipeRefreshLayout.setRefreshing(false);

        // Recomputes the labels for the new page count and current item, which the page change
        // listener does not cover when only the count changes.
        setLabelVisibility();
    }

    @Override
    public void onLoading(String operationToken) {

        // During a pull-to-refresh the swipe indicator already shows progress, so the full-screen
        // progress view is skipped.
        if (!_swipeRefreshLayout.isRefreshing()) {
            _progressRetryView.showProgress(getString(R.string.LabelLoading));
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModified(DataListener.Action action, Object[] keys) {

        // Additions do not rebuild the pages here; every other action reloads from the store.
        if (action != DataListener.Action.Added)
            onLoaded(null);
    }

    @Override
    public void onNewDataAvailable() {

    }

    // endregion DataListener implementation

    // region Android overrides

    @Override
    public void onPause() {

        super.onPause();

        // Once paused, no store callbacks reach this fragment's views, and retry taps do nothing.
        ClientMedicamentDeliveryData.getInstance().removeListener(this);
        _progressRetryView.setOnRetryListener(null);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registering before load means the loading and loaded callbacks of this load reach the
        // fragment.
        ClientMedicamentDeliveryData.getInstance().registerListener(this);
        ClientMedicamentDeliveryData.getInstance().load(getCustomerId());
        _progressRetryView.setOnRetryListener(new ProgressRetryView.OnRetryListener() {

            @Override
            public void onRetry(ProgressRetryView sender) {
                // Retry forces a refresh rather than a plain load.
                ClientMedicamentDeliveryData.getInstance().refresh(getCustomerId());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Read back in onCreateView and applied on the next onLoaded.
        outState.putInt(KEY_PAGE_INDEX, _viewPager.getCurrentItem());
        outState.putString(KEY_CLIENT_MEDICAMENT_DELIVERY_EDIT_DIALOG_TAG, _clientMedicamentDeliveryEditDialogTag);
    }

    @Override
    public void onStart() {

        super.onStart();

        // Reattaches the dismiss listener to an edit dialog still present under the saved tag, so
        // that its dismissal still rebuilds the pages.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_clientMedicamentDeliveryEditDialogTag);
        if (fragment instanceof ClientMedicamentDeliveryFragment)
            ((ClientMedicamentDeliveryFragment) fragment).setOnDismissListener(_editDialogDismissListener);
    }

    // endregion Android overrides
}
