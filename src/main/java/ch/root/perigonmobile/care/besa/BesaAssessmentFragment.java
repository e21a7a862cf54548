/*
 * Shows one BESA assessment for a client as a scrolling list of question items. Beside it sits a
 * navigation list of question groups, and the app bar offers edit, save, delete, terminate, open,
 * copy and perspective filter actions. newInstance stores the assessment id, client id and edit
 * mode as arguments, and onCreate and onCreateView pass them to the BesaAssessmentViewModel, whose
 * LiveData then drives the question adapter, the binding and which menu items are visible. The
 * edit, save, delete, terminate, open and copy actions each first check the client lock through
 * the injected LockProvider. Delete and terminate go through confirmation dialogs, whose listeners
 * onStart attaches again after recreation. Scrolling the list and tapping navigation entries keep
 * the two lists in step through group keys taken from the question adapter.
 */
package ch.root.perigonmobile.care.besa;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.databinding.FragmentBesaAssessmentBinding;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.ui.recyclerview.adapter.BesaAssessmentNavigationAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.BesaAssessmentQuestionItemAdapter;
import ch.root.perigonmobile.util.LockProvider;
import ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Hilt injects lockProvider when the fragment attaches, so the field is set before any menu action
 * can call hasClientLock.
 */
@AndroidEntryPoint
public class BesaAssessmentFragment extends Hilt_BesaAssessmentFragment {

    /**
     * Argument keys read back in onCreate and onCreateView; the assessment id entry is also
     * rewritten when the ViewModel reports a new id.
     */
    private static final String ARG_BESA_ASSESSMENT_ID = "perigonMobile:BESA_ASSESSMENT_ID";
    private static final String ARG_BESA_EDIT_MODE = "perigonMobile:BESA_EDIT_MODE";
    private static final String ARG_CUSTOMER_ID = "ch.root.perigonmobile.CUSTOMER_ID";
    public static final String TAG = "TAG_BESA_FRAGMENT";
    /**
     * Dialog tags let onStart find dialogs that the child FragmentManager restored, and give them
     * their result listeners again.
     */
    private static final String CUSTOMER_LOCK_DIALOG_TAG = "CUSTOMER_LOCK_DIALOG_TAG";
    private static final String TERMINATE_NOT_POSSIBLE_DIALOG_TAG = "TERMINATE_NOT_POSSIBLE_DIALOG_TAG";
    private static final String GO_TO_NET_GRAPHIC_DIALOG_TAG = "TAG_NET_GRAPHIC";
    private static final String TERMINATE_DIALOG_TAG = "TAG_TERMINATE_DIALOG";
    private static final String DELETE_DIALOG_TAG = "TAG_DELETE_DIALOG";
    @Inject
    LockProvider lockProvider;
    /**
     * The binding and the ViewModel are created in onCreateView; everything that reads them
     * assumes that method has already run.
     */
    private FragmentBesaAssessmentBinding _dataBinding;
    private BesaAssessmentViewModel _viewModel;
    private BesaAssessmentQuestionItemAdapter _adapter;
    private RecyclerView _recyclerView;
    private IBesaAssessmentListener _besaAssessmentListener;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateAppBarActions and actionFilter
     * check it before touching menu items.
     */
    private Menu _menu;
    private BesaAssessmentNavigationAdapter _navigationAdapter;
    /**
     * Set from the arguments. For a new assessment it is replaced by a random UUID and afterwards
     * follows the ViewModel's AssessmentId.
     */
    private UUID _assessmentId;
    private UUID _clientId;

    /**
     * Creates a new instance.
     *
     * @param assessmentId A {@link UUID} if an existing assessment is to be shown, otherwise {@code null}.
     * @param editMode     <b>true</b> if the assessment shall be shown in edit mode; otherwise <b>false</b>.
     * @param clientId     The id of the client to which the assessment belongs.
     * @return A new BesaAssessmentFragment instance.
     */
    public static BesaAssessmentFragment newInstance(UUID assessmentId, UUID clientId, boolean editMode) {
        Bundle args = new Bundle();
        // A null id is still stored under the key, so the key exists in both cases; a null id
        // later makes observeViewModel start a new assessment.
        args.putParcelable(ARG_BESA_ASSESSMENT_ID, assessmentId != null ? new ParcelUuid(assessmentId) : null);
        args.putBoolean(ARG_BESA_EDIT_MODE, editMode);
        args.putParcelable(ARG_CUSTOMER_ID, new ParcelUuid(clientId));
        BesaAssessmentFragment fragment = new BesaAssessmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance in edit mode without id
     *
     * @param clientId The id of the client to which the assessment belongs.
     * @return A new BesaAssessmentFragment instance.
     */
    public static BesaAssessmentFragment newInstance(UUID clientId) {
        // With no id and edit mode on, opening the fragment starts a fresh assessment that can be
        // edited at once.
        return newInstance(null, clientId, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called and _menu stays null, so none of the
        // app-bar actions or filters would appear.
        setHasOptionsMenu(true);
        _dataBinding = FragmentBesaAssessmentBinding.inflate(inflater, container, false);
        _dataBinding.navigationView.setLayoutManager(new LinearLayoutManager(getContext()));
        _dataBinding.navigationView.setHasFixedSize(true);

        _viewModel = new ViewModelProvider(this).get(BesaAssessmentViewModel.class);
        _dataBinding.setViewModel(_viewModel);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        // The adapter gets the ViewModel's relevance and follow-up managers, so the ViewModel must
        // exist before the adapter is built.
        _adapter = new BesaAssessmentQuestionItemAdapter(
                _viewModel.getBesaQuestionPerspectiveRelevanceManager(),
                _viewModel.getBesaFollowUpMasterQuestionManager());

        // The inflated layout decides the mode (see isInTabletLandscapeMode). Phones get a single
        // column; tablet landscape gets a three-column grid in a different RecyclerView.
        if (!isInTabletLandscapeMode()) {
            _recyclerView = _dataBinding.recyclerviewBesaAssessmentDetail;
            _recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            _recyclerView = _dataBinding.recyclerviewBesaAssessmentDetailTablet;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            // Let header span over all three columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header view types fill a whole row. For example, a header followed by four
                    // questions takes one row for the header, one row for three questions and a
                    // third row for the last question.
                    switch (_adapter.getItemViewType(position)) {
                        case R.layout.besa_assessment_list_header_item:
                        case R.layout.besa_assessment_main_relevance_header_item:
                        case R.layout.besa_assessment_relevance_header_item:
                            return 3;
                        default:
                            return 1;
                    }
                }
            });
            _recyclerView.setLayoutManager(gridLayoutManager);
        }
        _recyclerView.setAdapter(_adapter);
        // Each scroll moves the navigation highlight to the group of the first visible item.
        _recyclerView.addOnScrollListener(getNewNavigationOnScrollListener());

        _navigationAdapter = new BesaAssessmentNavigationAdapter(_viewModel.getBesaValidationHandler());

        _dataBinding.navigationView.setAdapter(_navigationAdapter);
        // Passes the layout decision on to the ViewModel, which may shape the items differently
        // for the grid.
        _viewModel.setIsInTabletLandscapeMode(isInTabletLandscapeMode());

        // Read only on first creation. After a configuration change the fragment-scoped ViewModel
        // is kept, so applying the initial edit mode again would undo a mode the user changed. The
        // ids were already read in onCreate.
        if (savedInstanceState == null && getArguments() != null) {
            if (getArguments().containsKey(BesaAssessmentFragment.ARG_BESA_ASSESSMENT_ID)) {
                _assessmentId = IntentUtilities.getUUIDExtra(getArguments(), BesaAssessmentFragment.ARG_BESA_ASSESSMENT_ID);
            }
            if (getArguments().containsKey(BesaAssessmentFragment.ARG_BESA_EDIT_MODE)) {
                _viewModel.setIsInEditMode(getArguments().getBoolean(BesaAssessmentFragment.ARG_BESA_EDIT_MODE));
            }
            if (getArguments().containsKey(ARG_CUSTOMER_ID)) {
                _clientId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CUSTOMER_ID);
            }
        }

        // Must run after the ids are read, because observeViewModel decides from _assessmentId
        // whether the assessment is new.
        observeViewModel(_viewModel);

        return _dataBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the ids on every creation, including recreation. Because observeViewModel
            // writes the current id back into the arguments, a recreated fragment reopens the same
            // assessment instead of making up another id.
            _assessmentId = IntentUtilities.getUUIDExtra(getArguments(), BesaAssessmentFragment.ARG_BESA_ASSESSMENT_ID);
            _clientId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CUSTOMER_ID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A dialog restored after recreation is a new instance, so the listeners set in code
        // before must be set again. Each tag is matched to its listener.
        Fragment deleteFragment = getChildFragmentManager().findFragmentByTag(DELETE_DIALOG_TAG);

        if (deleteFragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment)deleteFragment).setOnResultListener(_assessmentDeleteConfirmResultListener);
        }

        Fragment terminateFragment = getChildFragmentManager().findFragmentByTag(TERMINATE_DIALOG_TAG);

        if (terminateFragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment)terminateFragment).setOnResultListener(_assessmentTerminateConfirmResultListener);
        }

        Fragment goToNetGraphicFragment = getChildFragmentManager().findFragmentByTag(GO_TO_NET_GRAPHIC_DIALOG_TAG);

        if (goToNetGraphicFragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment)goToNetGraphicFragment).setOnResultListener(_goToNetGraphicConfirmResultListener);
        }

        Fragment lockFragment = getChildFragmentManager().findFragmentByTag(CUSTOMER_LOCK_DIALOG_TAG);

        if (lockFragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment)lockFragment).setOnResultListener(_lockConfirmResultListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here rather than in onCreateView, so navigation taps scroll the question list
        // through scrollToGroup.
        _navigationAdapter.setListener(this::scrollToGroup);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        _menu = menu;
        inflater.inflate(R.menu.menu_besa_assessment, _menu);
        // Checks the filter items to match the ViewModel's saved filter first. actionFilter then
        // rebuilds the filter from these check states; without this step, menu defaults would
        // overwrite the saved filter.
        if (_viewModel.besaPerspectiveFilter.getValue() != null) {
            BesaPerspectiveFilter besaPerspectiveFilter = _viewModel.besaPerspectiveFilter.getValue();
            _menu.findItem(R.id.besa_filter_customer_observation).setChecked(besaPerspectiveFilter.isCustomerObservation());
            _menu.findItem(R.id.besa_filter_customer_interview).setChecked(besaPerspectiveFilter.isCustomerInterview());
            _menu.findItem(R.id.besa_filter_attachment_figure_interview).setChecked(besaPerspectiveFilter.isAttachmentFigureInterview());
        }

        actionFilter();
        updateAppBarActions();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                actionEdit();
                break;
            case R.id.action_save:
                actionSave();
                break;
            case R.id.action_delete:
                actionDelete();
                break;
            case R.id.action_terminate:
                actionTerminate();
                break;
            case R.id.action_open:
                actionOpen();
                break;
            case R.id.action_copy:
                actionCopy();
                break;
            case R.id.besa_filter_customer_observation:
            case R.id.besa_filter_customer_interview:
            case R.id.besa_filter_attachment_figure_interview:
                // The check state of the filter items is flipped here in code before actionFilter
                // reads the three states.
                item.setChecked(!item.isChecked());
                actionFilter();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void observeViewModel(BesaAssessmentViewModel besaAssessmentViewModel) {
        // No id means a new assessment: the ViewModel is told so, and a random UUID becomes its
        // id.
        if (_assessmentId == null) {
            besaAssessmentViewModel.setNewAssessment();
            _assessmentId = UUID.randomUUID();
        }
        besaAssessmentViewModel.setAssessmentId(_assessmentId);

        // Saves every id the ViewModel publishes into the arguments, so the next onCreate uses
        // that id.
        besaAssessmentViewModel.AssessmentId.observe(getViewLifecycleOwner(), id -> {
            _assessmentId = id;

            if (getArguments() != null) {
                IntentUtilities.setUUIDExtra(getArguments(), ARG_BESA_ASSESSMENT_ID, _assessmentId);
            }
        });

        besaAssessmentViewModel.setClientId(_clientId);

        // Each list update refreshes menu visibility. Items reach the adapter only when the
        // resource is non-null, but the binding gets the resource even when it is null.
        besaAssessmentViewModel.getFilteredItemList().observe(getViewLifecycleOwner(), listResource -> {
            updateAppBarActions();
            if (listResource != null) {
                _adapter.setItems(listResource.data);
            }
            _dataBinding.setResource(listResource);
        });

        besaAssessmentViewModel.getIsCurrentAssessmentMostActualLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            updateAppBarActions();
        });
    }

    /**
     * Shows each action according to the ViewModel's current permission checks. It runs on menu
     * creation and whenever the list or the most-actual flag changes.
     */
    private void updateAppBarActions() {
        if (_menu != null) {
            setMenuItemVisibility(R.id.action_edit, _viewModel.canEditAssessment());
            setMenuItemVisibility(R.id.action_save, _viewModel.isInEditMode());
            setMenuItemVisibility(R.id.action_delete, _viewModel.canDeleteAssessment());
            setMenuItemVisibility(R.id.action_terminate, _viewModel.canTryTerminateAssessment());
            setMenuItemVisibility(R.id.action_open, _viewModel.canOpenAssessment());
            setMenuItemVisibility(R.id.action_copy, _viewModel.canCopyAssessment());
        }
    }

    private void setMenuItemVisibility(int menuItemId, boolean isVisible) {
        // Ids not found in the inflated menu are skipped.
        MenuItem item = _menu.findItem(menuItemId);

        if (item != null) {
            item.setVisible(isVisible);
        }
    }

    private void actionEdit() {
        // Each action below starts with this guard. Without the lock it shows the lock dialog and
        // does nothing else.
        if(!hasClientLock())
            return;

        if (_viewModel.canEditAssessment()) {
            _viewModel.setIsInEditMode(true);
        }
    }

    private void actionSave() {
        if(!hasClientLock())
            return;

        if (_viewModel.isInEditMode()) {
            // Leaves edit mode before saving, so the menu and the items switch back to read-only
            // however the save turns out.
            _viewModel.setIsInEditMode(false);
            _viewModel.onSavedClicked();
        }
    }

    private void actionDelete() {
        if(!hasClientLock())
            return;

        if (_viewModel.canDeleteAssessment()) {
            DialogFragmentFactory.createConfirmDialogFragment(getContext(), R.string.LabelBesaDelete, R.string.LabelBesaDeleteQuestion, R.string.LabelDelete, null, _assessmentDeleteConfirmResultListener)
                    .show(getChildFragmentManager(), DELETE_DIALOG_TAG);
        }
    }

    private void actionTerminate() {
        if(!hasClientLock())
            return;

        if (_viewModel.canTryTerminateAssessment()) {
            // An assessment that is not valid for terminating gets only an information dialog; the
            // confirmation dialog, and so the terminate call, is never reached.
            if (!_viewModel.isAssessmentValidForTerminate()) {
                DialogFragmentFactory.createInformationDialogFragment(getString(R.string.LabelBesaTerminateNotCompleteTitle), getString(R.string.LabelBesaTerminateNotComplete)).show(getChildFragmentManager(), TERMINATE_NOT_POSSIBLE_DIALOG_TAG);
                return;
            }

            DialogFragmentFactory.createConfirmDialogFragment(getContext(), R.string.LabelBesaTerminate, R.string.LabelBesaTerminateQuestion, R.string.LabelComplete, null, _assessmentTerminateConfirmResultListener)
                    .show(getChildFragmentManager(), TERMINATE_DIALOG_TAG);
        }
    }

    private void actionFilter() {
        if (_menu != null) {
            MenuItem customerObservation = _menu.findItem(R.id.besa_filter_customer_observation);
            MenuItem customerInterview = _menu.findItem(R.id.besa_filter_customer_interview);
            MenuItem attachmentFigureInterview = _menu.findItem(R.id.besa_filter_attachment_figure_interview);

            // Turns the three perspective check states into a filter object through the ViewModel
            // and applies it. That updates the filtered list observed in observeViewModel.
            BesaPerspectiveFilter newBesaPerspectiveFilter = _viewModel.getNewBesaPerspectiveFilter(
                    customerObservation.isChecked(), customerInterview.isChecked(), attachmentFigureInterview.isChecked());
            _viewModel.setBesaPerspectiveFilter(newBesaPerspectiveFilter);
        }

        if (_recyclerView.getLayoutManager() != null) {
            // The cast works for both layouts, because GridLayoutManager extends
            // LinearLayoutManager. After filtering, the highlight follows whatever item is now at
            // the top.
            int firstVisibleItemPosition = ((LinearLayoutManager)_recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            updateNavigationItemIsSelected(firstVisibleItemPosition);
        }
    }

    private void scrollToGroup(Integer group) {
        if (_recyclerView.getLayoutManager() != null) {
            // Offset 0 puts the group's header at the very top of the list.
            int groupHeaderPosition = _adapter.getGroupHeaderPosition(group);
            ((LinearLayoutManager)_recyclerView.getLayoutManager()).scrollToPositionWithOffset(groupHeaderPosition, 0);
        }
    }

    private void updateNavigationItemIsSelected(int positionOfVisibleItem) {
        // Maps an adapter position to its group key and marks the matching navigation entry as
        // selected.
        Integer currentGroupKey = _adapter.getGroupByPosition(positionOfVisibleItem);
        _navigationAdapter.updateIsSelected(currentGroupKey);
    }

    private final ConfirmationDialogFragment.OnResultListener _assessmentDeleteConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String requestTag, Parcelable payload) {
            try {
                _viewModel.onDeleteClicked();
                // If the activity does not implement IBesaAssessmentListener, the cast throws. The
                // catch then shows the message as a toast, after the ViewModel delete has already
                // run.
                _besaAssessmentListener = (IBesaAssessmentListener)getActivity();

                if (_besaAssessmentListener != null) {
                    _besaAssessmentListener.onDeleteBesaAssessment();
                }
            } catch (Exception e) {
                handleException(e);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private final ConfirmationDialogFragment.OnResultListener _assessmentTerminateConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String requestTag, Parcelable payload) {
            try {
                // The outcome arrives later through _asyncTerminateResultListener, not through
                // this call.
                _viewModel.onTerminateClicked(_asyncTerminateResultListener);
            } catch (Exception e) {
                handleException(e);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private final ConfirmationDialogFragment.OnResultListener _goToNetGraphicConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String requestTag, Parcelable payload) {
            try {
                // Opens the net graphic for the current assessment id through the hosting
                // activity, passing false as the second argument.
                IBesaAssessmentListListener besaAssessmentListListener = (IBesaAssessmentListListener)getActivity();

                if (besaAssessmentListListener != null) {
                    besaAssessmentListListener.onOpenNetGraphic(_assessmentId, false);
                }
            } catch (Exception e) {
                handleException(e);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private final AsyncResultListener<ServiceResult> _asyncTerminateResultListener = new AsyncResultListener<ServiceResult>() {
        @Override
        public void onError(Exception exception) {
            DialogHelper.showInformationDialog(getContext(), exception.getMessage());
            ViewUtilities.reactivateOrientationChange(getActivity());
        }

        @Override
        public void onResponse(ServiceResult serviceResult) {
            // On success, shows a toast. If the application allows reading the BESA net graphic,
            // it then offers a dialog to go there; any other status is reported as an unknown
            // error through onError.
            if (serviceResult.getStatusCodeType() == ServiceResult.StatusCodeType.Success) {
                if(getActivity() != null) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.LabelBesaTerminateSuccessful), Toast.LENGTH_SHORT).show();

                    if (PerigonMobileApplication.getInstance().isAllowedToReadBesaNetGraphic()) {
                        DialogFragmentFactory.createConfirmDialogFragment(getContext(), R.string.LabelBesaNetGraphic, R.string.QuestionGoToBesaNetGraphic, R.string.LabelBesaNetGraphic, null, _goToNetGraphicConfirmResultListener)
                            .show(getChildFragmentManager(), GO_TO_NET_GRAPHIC_DIALOG_TAG);
                    }
                }
            } else {
                onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
            }

            // Orientation changes are allowed again after the response, whatever it was.
            ViewUtilities.reactivateOrientationChange(getActivity());
        }
    };

    private void actionOpen() {
        if(!hasClientLock())
            return;

        if (_viewModel.canOpenAssessment()) {
            // The outcome arrives later through _asyncOpenResultListener.
            _viewModel.onOpenClicked(_asyncOpenResultListener);
        }
    }

    private void actionCopy() {
        if(!hasClientLock())
            return;

        if (_viewModel.canCopyAssessment()) {
            _viewModel.onCopyClicked();
        }
    }

    private final AsyncResultListener<ServiceResult> _asyncOpenResultListener = new AsyncResultListener<ServiceResult>() {
        @Override
        public void onError(Exception exception) {
            DialogHelper.showInformationDialog(getContext(), exception.getMessage());
            ViewUtilities.reactivateOrientationChange(getActivity());
        }

        @Override
        public void onResponse(ServiceResult serviceResult) {
            // Only the Success status gives the confirmation toast; any other status shows the
            // generic unknown-error dialog.
            if (serviceResult.getStatusCodeType() == ServiceResult.StatusCodeType.Success) {
                if(getActivity() != null) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.LabelBesaOpenSuccessful), Toast.LENGTH_SHORT).show();
                }
            } else {
                onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
            }

            ViewUtilities.reactivateOrientationChange(getActivity());
        }
    };

    private boolean hasClientLock() {
        // The lock is checked for _clientId, so the client id must have been read from the
        // arguments before any action runs.
        boolean hasLock = lockProvider.hasBesaLocked(_clientId);

        if(!hasLock) {
            showClientLockHint();
        }

        return hasLock;
    }

    private void showClientLockHint() {
        Context context = getContext();

        if(context != null) {
            // Skipped while the fragment has no context, so the lock check can fail without
            // showing anything.
            ConfirmationDialogFragment dialog = DialogFragmentFactory.createCustomerLockedDialogFragment(context);
            dialog.setOnResultListener(_lockConfirmResultListener);
            dialog.show(getChildFragmentManager(), CUSTOMER_LOCK_DIALOG_TAG);
        }
    }

    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String requestTag, Parcelable payload) {
            // Confirming the lock hint closes the whole activity instead of just the dialog.
            FragmentActivity activity = getActivity();

            if(activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onCancel() {
        }
    };

    boolean isInEditMode() {
        return _viewModel.isInEditMode();
    }

    private boolean isInTabletLandscapeMode() {
        // A layout without the phone list view means the tablet landscape variant was inflated.
        // The grid view is used only in that case.
        return _dataBinding.recyclerviewBesaAssessmentDetail == null;
    }

    private RecyclerView.OnScrollListener getNewNavigationOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() != null) {
                    // Uses the first visible position so the highlighted group matches the top of
                    // the visible list.
                    int firstVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    updateNavigationItemIsSelected(firstVisibleItemPosition);
                }
            }
        };
    }

    public void handleException(Exception ex) {
        // Shows the exception message as a long toast on the hosting activity.
        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
    }
}
