/*
 * Shows the BESA assessments of one client in a pull-to-refresh list and passes taps to the
 * hosting activity, which is cast to IBesaAssessmentListListener each time it is used. The client
 * id arrives in the arguments bundle and is read in onCreate. It is then handed to a
 * fragment-scoped BesaAssessmentListViewModel. That view model's itemList feeds the adapter and
 * the binding, and its navigateToAddBesaAssessment event starts the add flow. Adding a new
 * assessment needs a BESA lock for the client and no open validation items from BesaLogic;
 * otherwise an alert lists those items, or a lock dialog offers to leave the screen. A pull first
 * runs the pending sync and reloads only when every task was synchronised.
 */
package ch.root.perigonmobile.care.besa;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.databinding.FragmentBesaAssessmentListBinding;
import ch.root.perigonmobile.repository.BesaRepository;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.BesaAssessmentItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.BesaAssessmentItemAdapter;
import ch.root.perigonmobile.util.LockProvider;
import ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel;
import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;
import ch.root.perigonmobile.widget.AlertDialogFragment;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class BesaAssessmentListFragment extends Hilt_BesaAssessmentListFragment {
    public static final String TAG = "TAG_BESA_LIST_FRAGMENT";
    /**
     * Used both to show the lock dialog and to find it again in onStart, so the two uses must stay
     * equal.
     */
    private static final String CUSTOMER_LOCK_DIALOG_TAG = "CUSTOMER_LOCK_DIALOG_TAG";
    private static final String CANNOT_CREATE_NEW_BESA_DIALOG_TAG = "CANNOT_CREATE_NEW_BESA_DIALOG_TAG";

    /**
     * These injected fields are package-visible so that the members injector in this package can
     * assign them directly.
     */
    @Inject LockProvider lockProvider;
    @Inject BesaRepository besaRepository;
    @Inject BesaLogic besaLogic;

    private FragmentBesaAssessmentListBinding _dataBinding;
    /**
     * Read again from getActivity() on every use, so it is null whenever the fragment is detached.
     */
    private IBesaAssessmentListListener _besaAssessmentListener;

    /**
     * Null when no arguments were given or when newInstance received null.
     */
    private UUID _clientId;
    private BesaAssessmentItemAdapter _adapter;
    /**
     * Confirming the customer-lock dialog closes the whole activity; cancelling leaves the user on
     * the list and does nothing else.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String flag, Parcelable data) {
            // leave BESA assessment list view
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onCancel() {
        }
    };
    private BesaAssessmentListViewModel _viewModel;

    // region Constructor

    public static BesaAssessmentListFragment newInstance(UUID clientId){
        final Bundle bundle = new Bundle();
        // A null id is still written under the key as a null Parcelable, so containsKey is true;
        // onCreate and onCreateView read the same key string back.
        bundle.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", clientId == null ? null : new ParcelUuid(clientId));
        final BesaAssessmentListFragment fragment = newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BesaAssessmentListFragment newInstance() {
        return new BesaAssessmentListFragment();
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            _clientId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
        }

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _dataBinding = FragmentBesaAssessmentListBinding.inflate(inflater, container, false);
        _dataBinding.recyclerviewBesaAssessmentList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Scoped to this fragment, so the same view model and its loaded list outlive view
        // recreation for as long as the fragment lives.
        _viewModel = new ViewModelProvider(this).get(BesaAssessmentListViewModel.class);

        _dataBinding.setViewModel(_viewModel);
        // Binding to the view lifecycle stops LiveData expressions in the layout from updating
        // once the view is destroyed.
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        // This runs before the adapter exists. That works because LiveData delivers to a
        // view-lifecycle observer only once that lifecycle reaches STARTED, which is after
        // onCreateView returns.
        observeViewModel(_viewModel);

        _adapter = new BesaAssessmentItemAdapter(_besaAssessmentItemClickHandler);
        _dataBinding.recyclerviewBesaAssessmentList.setAdapter(_adapter);

        if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID")) {
            _clientId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
        }

        _dataBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        _dataBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // A one-shot listener: it removes itself on its first callback. It is registered
            // before processPendingSync, so a result reported during that call still reaches it.
            SyncManager.getInstance().addListener(new SyncManagerListener() {
                @Override
                public void onPendingSyncProcessed(boolean allTasksSynchronised) {
                    SyncManager.getInstance().removeListener(this);

                    if (allTasksSynchronised) {
                        // The spinner keeps running here; it stops when itemList emits the
                        // reloaded data.
                        _viewModel.refreshData();
                    } else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.LabelSyncNotCompletelyProcessed, Toast.LENGTH_SHORT).show();
                        }
                        // A partial sync triggers no reload, so no itemList emission will come,
                        // and the spinner has to be stopped here.
                        _dataBinding.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            SyncManager.getInstance().processPendingSync();
        });

        return _dataBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A lock dialog restored by the child fragment manager, for example after rotation, is
        // found by its tag and given the listener again, so confirming it still finishes the
        // activity.
        final Fragment lockConfirmFragment = getChildFragmentManager().findFragmentByTag(CUSTOMER_LOCK_DIALOG_TAG);
        if (lockConfirmFragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment) lockConfirmFragment).setOnResultListener(_lockConfirmResultListener);
        }
    }

    // endregion

    // region Functions

    private void observeViewModel(BesaAssessmentListViewModel besaAssessmentListViewModel) {
        besaAssessmentListViewModel.setClientId(_clientId);
        besaAssessmentListViewModel.setCanAddNewBesaAssessment(PerigonMobileApplication.getInstance().isAllowedToCreateBesaAssessment());

        besaAssessmentListViewModel.itemList.observe(getViewLifecycleOwner(), resource -> {
            if(resource != null) {
                _adapter.setItems(resource.data);
            }
            _dataBinding.setResource(resource);
            // Every emission, including a null resource, ends any swipe refresh that is running.
            _dataBinding.swipeRefreshLayout.setRefreshing(false);
        });

        besaAssessmentListViewModel.navigateToAddBesaAssessment.observe(getViewLifecycleOwner(), newObserverNavigateToBesaAssessment());
    }

    private Observer<Void> newObserverNavigateToBesaAssessment() {
        return ignored -> {
            // The host activity must implement IBesaAssessmentListListener or the cast throws
            // ClassCastException; a detached fragment gets null here.
            _besaAssessmentListener = (IBesaAssessmentListListener) getActivity();

            // Example: with the lock held and BesaLogic returning two open items, the alert shows
            // the cannot-create label followed by a bulleted list of both items; an empty list
            // goes straight to onNewBesaAssessment.
            if (lockProvider.hasBesaLocked(_clientId)) {
                final List<String> incompleteBesaForValidationList = besaLogic.canCreateBesaAssessment(_clientId);

                if (getFragmentManager() != null && !incompleteBesaForValidationList.isEmpty()) {
                    AlertDialogFragment.newInstance(getString(R.string.LabelAddBesa),
                            TextUtils.concat(getString(R.string.LabelCannotCreateNewBesaAssessment),
                                    StringT.NL, StringT.NL,
                                    StringT.createBulletListAsCharSequence(incompleteBesaForValidationList)))
                            .show(getFragmentManager(), CANNOT_CREATE_NEW_BESA_DIALOG_TAG);
                } else {
                    if (_besaAssessmentListener != null) {
                        _besaAssessmentListener.onNewBesaAssessment();
                    }
                }
            } else if (getContext() != null) {
                // Without the lock the user can only confirm leaving. The dialog is shown on the
                // child fragment manager under its tag so that onStart can attach the listener
                // again.
                final ConfirmationDialogFragment dialogFragment = DialogFragmentFactory.createCustomerLockedDialogFragment(getContext());
                dialogFragment.setOnResultListener(_lockConfirmResultListener);
                dialogFragment.show(getChildFragmentManager(), CUSTOMER_LOCK_DIALOG_TAG);
            }
        };
    }

    /**
     * Item taps go to the host activity; the net graphic is opened with the item's assessment id
     * and a true flag.
     */
    private BesaAssessmentItemClickHandler _besaAssessmentItemClickHandler = new BesaAssessmentItemClickHandler() {
        @Override
        public void onBesaAssessmentItemClicked(BesaAssessmentItem besaAssessmentItem) {
            _besaAssessmentListener = (IBesaAssessmentListListener) getActivity();

            if (_besaAssessmentListener != null) {
                _besaAssessmentListener.onOpenBesaAssessment(besaAssessmentItem);
            }
        }

        @Override
        public void onNavigateToNetGraphic(BesaAssessmentItem besaAssessmentItem) {
            _besaAssessmentListener = (IBesaAssessmentListListener) getActivity();

            if (_besaAssessmentListener != null) {
                _besaAssessmentListener.onOpenNetGraphic(besaAssessmentItem.getAssessmentId(), true);
            }
        }
    };

    // endregion
}
