/*
 * Shows one customer's open assessment and locked assessments in two cards, each backed by a
 * RaiAssessmentListAdapter that the subclass creates. On resume the fragment registers as
 * DataListener, requests the attribute form definition if it is not held yet, and calls
 * load(false). The data layer then reports through onLoading, onError and onLoaded, which tell
 * requests apart by three tokens built in onCreate. A loaded form definition triggers another
 * load, and a loaded assessment or load-more token rebuilds both cards in setViewItems. Swipe
 * refresh first processes pending sync and then loads with sync forced, and the add button is
 * gated by a customer lock confirmation dialog.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.ProgressRetryView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
     * Fragment for displaying rai assessment overview of a customer.
 */
public abstract class RaiAssessmentOverviewFragment extends Fragment implements DataListener {

    /**
     * Bundle key under which the lock dialog's tag survives recreation.
     */
    private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";

    private CardView _lockedRaiAssessmentCardView;
    /**
     * Kept as a field, unlike the open-list adapter, because onError and the footer click listener
     * update its footer after setViewItems has returned.
     */
    private RaiAssessmentListAdapter _lockedRaiAssessmentListAdapter;
    private RecyclerView _lockedRaiAssessmentView;
    private CardView _openRaiAssessmentCardView;
    private RecyclerView _openRaiAssessmentView;
    private NestedScrollView _nestedScrollView;
    private OnAssessmentOverviewActionListener _onAssessmentOverviewActionListener;

    /**
     * Null until onLoaded sees the form definition token; onResume requests the form definition
     * again for as long as it stays null.
     */
    private FormDefinition _formDefinition;
    private ProgressRetryView _progressRetryView;
    private SwipeRefreshLayout _swipeRefreshLayout;

    /**
     * Gets or sets the customer ID.
     */
    protected UUID customerId;

    /**
     * Gets or sets the token opened while loading assessments.
     */
    protected String loadToken;

    /**
     * Random for a new fragment but restored from saved state, so after recreation onStart looks
     * up the same dialog in the child fragment manager.
     */
    private String _customerLockDialogTag;

    /**
     * onResume and onLoaded build the same string inline from getFormDefId, so all three agree
     * only while getFormDefId returns the same ID.
     */
    private String _formDefinitionLoadToken;

    /**
     * A loadToken of "X" gives "XLoadMore"; onError and onLoaded use it to tell load-more results
     * apart from full loads.
     */
    private String _loadMoreToken;

    /**
     * Confirming the customer lock dialog finishes the hosting activity; cancelling leaves the
     * screen as it is.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener =
            new ConfirmationDialogFragment.OnResultListener() {
                @Override
                public void onConfirm(String reason, Parcelable data) {
                    requireActivity().finish();
                }

                @Override
                public void onCancel() {
                    // Do nothing if it was cancelled
                }
            };

    /**
     * Gets all assessments of given customer so the fragment can set them in a list.
     *
     * @return List of rai assessments.
     */
    @NonNull
    protected abstract List<Assessment> getAssessments(UUID customerId);

    /**
     * Gets all locked assessments of given customer so the fragment can set them in a list.
     *
     * @return List of rai assessments.
     */
    @NonNull
    protected abstract List<Assessment> getLockedAssessments(UUID customerId);

    /**
     * Gets the currently open assessment of given {@code customerId}.
     *
     * @param customerId ID of a customer.
     * @return The open assessment or {@code null} if there wasn't one.
     */
    protected abstract Assessment getOpenAssessment(UUID customerId);

    /**
     * Checks if it is possible to load more assessments.
     *
     * @return {@code true} if more assessments can be loaded, otherwise {@code false}.
     */
    protected abstract boolean canLoadMoreAssessments(UUID customerId);

    /**
     * Gets the ID of a form definition that should be loaded and used when creating assessments.
     */
    protected abstract UUID getFormDefId();

    /**
     * Gets the lock token that must be confirmed before an assessment can be added.
     */
    protected abstract String getLockToken();

    /**
     * Creates a new instance of the rai assessment list adapter.
     *
     * @param assessments Rai assessment items.
     * @return New instance of the rai assessment list adapter.
     */
    protected abstract RaiAssessmentListAdapter createRaiAssessmentListAdapter(List<Assessment> assessments);

    /**
     * Gets the data of the rai assessments.
     */
    protected abstract RaiAssessmentData getRaiAssessmentData();

    /**
     * Gets the token used for loading the assessments of given customer.
     */
    protected abstract String getLoadToken(UUID customerId);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments customerId stays null, and the tokens below are still built from
            // it.
            customerId = IntentUtilities.getUUIDExtra(arguments, "ch.root.perigonmobile.CUSTOMER_ID");
        }

        setHasOptionsMenu(false);
        _formDefinitionLoadToken = "AttributeFormDefinitions" + getFormDefId();
        // The tokens are derived once here, before any view or listener exists, because every
        // DataListener callback compares against them.
        loadToken = getLoadToken(customerId);
        _loadMoreToken = loadToken + "LoadMore";

        _customerLockDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CUSTOMER_LOCK_DIALOG)
                ? savedInstanceState.getString(CUSTOMER_LOCK_DIALOG)
                : UUID.randomUUID().toString();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rai_assessment_overview, container, false);

        _openRaiAssessmentCardView = view.findViewById(R.id.card_view_open_rai_assessment);
        _lockedRaiAssessmentCardView = view.findViewById(R.id.card_view_locked_rai_assessment);
        // Both cards start hidden; setViewItems shows each one only when it has something to list.
        _openRaiAssessmentCardView.setVisibility(View.GONE);
        _lockedRaiAssessmentCardView.setVisibility(View.GONE);

        _openRaiAssessmentView = _openRaiAssessmentCardView.findViewById(R.id.assessments);
        _lockedRaiAssessmentView = _lockedRaiAssessmentCardView.findViewById(R.id.assessments);

        // Dividers are added only when a context is available.
        if (getContext() != null) {
            _openRaiAssessmentView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            _lockedRaiAssessmentView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        _progressRetryView = view.findViewById(R.id.progress_retry_view);
        _swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        _nestedScrollView = view.findViewById(R.id.scroll_view);
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The sync listener is added before processPendingSync starts so its callback is not
        // missed. It loads with sync forced whatever noErrors reports and then removes itself, so
        // it fires once. The spinner stays until onLoaded or onError turns it off.
        _swipeRefreshLayout.setOnRefreshListener(() -> {
            SyncManager.getInstance().addListener(new SyncManagerListener() {
                @Override
                public void onPendingSyncProcessed(boolean noErrors) {
                    load(true);
                    SyncManager.getInstance().removeListener(this);
                }
            });
            SyncManager.getInstance().processPendingSync();
        });

        FloatingActionButton button = view.<FloatingActionButton>findViewById(R.id.add);
        // Read once while the view is created, so the button's visibility does not follow later
        // changes to the permission.
        boolean isAddEnabled = isAllowedToCreateRaiAssessment();

        if (isAddEnabled) {
            button.show();
        } else {
            button.hide();
        }

        button.setOnClickListener(v -> {
            // With no context, or with the lock already confirmed for this customer, the click
            // goes straight to the action listener. Otherwise the dialog is shown under the
            // restorable tag so onStart can reattach its listener.
            if (getContext() != null && !LockData.getInstance().isLockConfirmed(getLockToken(), customerId)) {
                ConfirmationDialogFragment lockDialog = DialogFragmentFactory.createCustomerLockedDialogFragment(getContext());
                lockDialog.setOnResultListener(_lockConfirmResultListener);
                lockDialog.show(getChildFragmentManager(), _customerLockDialogTag);
            } else {
                _onAssessmentOverviewActionListener.onAddClicked(customerId);
            }
        });

        return view;
    }

    /**
     * Decides whether the add button is shown; it is evaluated only in onCreateView.
     */
    protected abstract boolean isAllowedToCreateRaiAssessment();

    @Override
    public void onError(Exception exception, String loadToken) {
        // Errors are routed by token. A form definition failure replaces the content with a retry
        // message, and a main-load failure shows a snackbar during swipe refresh or the retry view
        // otherwise. A load-more failure goes into the locked list's footer, which stays visible.
        if (TextUtils.equals(loadToken, _formDefinitionLoadToken)) {
            _progressRetryView.setVisibility(View.VISIBLE);
            _progressRetryView.showRetry(getString(R.string.ErrorLoadingFormDefinition));
            _nestedScrollView.setVisibility(View.GONE);
        } else if (TextUtils.equals(loadToken, this.loadToken)) {
            if (_swipeRefreshLayout.isRefreshing()) {
                ExceptionHelper.showErrorSnackbar(getView(), exception);
            } else {
                _progressRetryView.setVisibility(View.VISIBLE);
                _progressRetryView.showRetry(exception.getMessage());
                _nestedScrollView.setVisibility(View.GONE);
            }

            // Both branches of a main-load error end the swipe spinner.
            _swipeRefreshLayout.setRefreshing(false);
        } else if (StringT.compare(_loadMoreToken, loadToken, true) == 0) {
            _lockedRaiAssessmentListAdapter.updateFooter(true, false, exception);
        }
    }

    @Override
    public void onLoaded(String loadToken) {
        // This string equals _formDefinitionLoadToken as long as getFormDefId returns the same ID.
        if (("AttributeFormDefinitions" + getFormDefId()).equals(loadToken)) {
            _formDefinition = FormDefinitionData.getInstance().getFormDefinition(getFormDefId());
            // The assessments are requested again once the form definition arrives, so the list is
            // loaded with the form definition in place.
            load(false);
        } else if (StringT.compare(this.loadToken, loadToken, true) == 0
                || StringT.compare(_loadMoreToken, loadToken, true) == 0) {
            // Full loads and load-more results both rebuild both cards with new adapters. The
            // empty check uses getAssessments, not the open or locked lists shown in the cards.
            List<Assessment> assessments = Collections.emptyList();
            // With no customer the list stays empty, so the information message is shown.
            if (this.customerId != null) {
                assessments = getAssessments(customerId);
            }

            setViewItems();
            if (!assessments.isEmpty()) {
                _progressRetryView.setVisibility(View.GONE);
                _nestedScrollView.setVisibility(View.VISIBLE);
            } else {
                _progressRetryView.setVisibility(View.VISIBLE);
                _progressRetryView.showInformation(getString(R.string.InfoListEmpty));
                _nestedScrollView.setVisibility(View.GONE);
            }

            if (_swipeRefreshLayout.isRefreshing()) {
                _swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoading(String loadToken) {
        // The retry view shows progress only when swipe refresh isn't already showing its own
        // spinner. A load-more token matches neither branch, so its progress is left to the
        // footer.
        if (TextUtils.equals(loadToken, _formDefinitionLoadToken)) {
            if (!_swipeRefreshLayout.isRefreshing()) {
                _progressRetryView.setVisibility(View.VISIBLE);
                _progressRetryView.showProgress(getString(R.string.InfoLoadingFormDefinition));
            }
        } else if (TextUtils.equals(loadToken, this.loadToken)) {
            if (!_swipeRefreshLayout.isRefreshing()) {
                _progressRetryView.setVisibility(View.VISIBLE);
                _progressRetryView.showProgress(getString(R.string.LabelLoadingData));
            }
        }
    }

    @Override
    public void onModified(Action action, Object[] identifier) {
        // Empty implementation
    }

    @Override
    public void onNewDataAvailable() {
        // Empty implementation
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both the retry listener and the data listener are dropped while paused; onResume sets
        // them again.
        _progressRetryView.setOnRetryListener(null);

        getRaiAssessmentData().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        RaiAssessmentData data = getRaiAssessmentData();
        // Registering before the loads below start lets this fragment receive their callbacks.
        data.registerListener(this);

        // The form definition is requested only while none is held, under the same token that
        // onLoading, onError and onLoaded match.
        if (_formDefinition == null) {
            FormDefinitionData.getInstance().load(
                    new FormDefinitionData.AttributeFormDefinitionRequest(getFormDefId(), false),
                    "AttributeFormDefinitions" + getFormDefId());
        }

        // Retry reloads without forcing sync, both after a form definition error and after a
        // main-load error.
        _progressRetryView.setOnRetryListener(view -> {
            load(false);
        });

        // load(false) runs on every resume even while the form definition is still pending;
        // onLoaded calls it again once the form definition arrives.
        load(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the dialog tag is saved; the dialog itself is restored by the child fragment
        // manager.
        outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The result listener is not part of the saved state, so a dialog that the child fragment
        // manager restored gets it again here, and confirming still finishes the activity.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_customerLockDialogTag);
        if (fragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment) fragment).setOnResultListener(_lockConfirmResultListener);
        }
    }

    /**
     * Called with true after a swipe-triggered sync and with false on resume, on retry and when
     * the form definition has loaded.
     */
    protected abstract void load(boolean isSyncForced);

    /**
     * Abstract method that loads more assessments.
     *
     * @param customerId    Customer ID of the assessments that will be loaded.
     * @param loadMoreToken token for identification of the load request.
     */
    protected abstract void loadMoreAssessments(UUID customerId, String loadMoreToken);

    /**
     * Rebuilds both cards from the current data with new adapters on every call. The open card
     * lists only the single open assessment with no footer. The locked card shows its footer when
     * canLoadMoreAssessments is true.
     */
    private void setViewItems() {

        Assessment openAssessment = getOpenAssessment(customerId);

        if (openAssessment != null) {
            _openRaiAssessmentCardView.setVisibility(View.VISIBLE);

            TextView title = _openRaiAssessmentCardView.findViewById(R.id.title);
            title.setText(R.string.LabelOpenRaiAssessment);

            RaiAssessmentListAdapter listAdapter = createRaiAssessmentListAdapter(Collections.singletonList(openAssessment));
            // A new adapter starts with its footer shown, so it is hidden explicitly for the
            // single open assessment.
            listAdapter.updateFooter(false, false, null);
            listAdapter.setItemClickListener(item -> {
                if (_onAssessmentOverviewActionListener != null) {
                    _onAssessmentOverviewActionListener.onAssessmentClicked(item);
                }
            });

            _openRaiAssessmentView.setAdapter(listAdapter);
        } else {
            _openRaiAssessmentCardView.setVisibility(View.GONE);
        }

        List<Assessment> lockedAssessments = getLockedAssessments(customerId);
        if (!lockedAssessments.isEmpty()) {
            _lockedRaiAssessmentCardView.setVisibility(View.VISIBLE);

            TextView title = _lockedRaiAssessmentCardView.findViewById(R.id.title);
            title.setText(R.string.LabelLockedRaiAssessment);

            _lockedRaiAssessmentListAdapter = createRaiAssessmentListAdapter(lockedAssessments);
            _lockedRaiAssessmentListAdapter.updateFooter(canLoadMoreAssessments(customerId), false, null);
            _lockedRaiAssessmentListAdapter.setItemClickListener(item -> {
                if (_onAssessmentOverviewActionListener != null) {
                    _onAssessmentOverviewActionListener.onAssessmentClicked(item);
                }
            });
            // A footer click starts loadMoreAssessments with the load-more token. When the clicked
            // view is a ProgressRetryView, it switches to progress and the footer is marked
            // loading. Afterwards, onLoaded replaces this adapter or onError puts the exception
            // into the footer.
            _lockedRaiAssessmentListAdapter.setFooterClickListener(v -> {
                loadMoreAssessments(customerId, _loadMoreToken);

                if (v instanceof ProgressRetryView) {
                    ((ProgressRetryView) v).showProgress(getString(R.string.LabelLoadingData));
                    _lockedRaiAssessmentListAdapter.updateFooter(true, true, null);
                }
            });

            _lockedRaiAssessmentView.setAdapter(_lockedRaiAssessmentListAdapter);
        } else {
            _lockedRaiAssessmentCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Item clicks in both cards check this listener for null before forwarding to it.
     */
    void setAssessmentOverviewActionListener(OnAssessmentOverviewActionListener listener) {
        _onAssessmentOverviewActionListener = listener;
    }

    /**
     * Host callbacks for the add button and for clicks on the rows of either card.
     */
    public interface OnAssessmentOverviewActionListener {

        /**
         * Raised when the user wants to add an assessment.
         *
         * @param customerId customer id.
         */
        void onAddClicked(UUID customerId);

        /**
         * Raised when an assessment is clicked.
         *
         * @param assessment The clicked assessment.
         */
        void onAssessmentClicked(Assessment assessment);
    }
}
