/*
 * Shows one client medicament as an expandable list and offers edit, delete, continue-modified,
 * complete and delivery-report actions from the options menu. The medicament id is read from the
 * fragment arguments, and every lookup goes through the application-wide MedicamentData. The
 * fragment listens to MedicamentData only between onResume and onPause, and onLoaded pushes each
 * loaded medicament into the adapter. Every menu action except the delivery report first needs a
 * confirmed client lock; without one, a lock dialog is shown instead. Dialog tags and picker state
 * are saved in the instance bundle so that onStart can reattach listeners to dialogs the child
 * fragment manager restores.
 */
package ch.root.perigonmobile.care.medicament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDataExpandableListFragment;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DateTimePickerDialog;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.Date;
import java.util.UUID;

public class ClientMedicamentFragment extends BaseDataExpandableListFragment<ClientMedicamentAdapter> {
    private static final String EDIT_CLIENT_MEDICAMENT_DIALOG_TAG = "perigonMobile:clientClientMedicamentEditFragment";
    private static final String KEY_CONTINUE_MODIFIED_CLIENT_MEDICAMENT_DIALOG_TAG = "perigonMobile:continueModifiedClientMedicamentFragment";
    private static final String KEY_LOCK_DIALOG_TAG = "perigonMobile:lockDialog";
    private static final String PROGRESS_REPORT_DELIVERY_FRAGMENT_TAG = "clientMedicamentFragment:progressReportEditFragment";
    private static final String TAG = "ClientMedicamentFragment";
    /**
     * Runs when a date is picked for completing the medicament. The date is accepted only if it is
     * on or after validFrom (compare result >= 0). The new validThrough is written onto the stored
     * entity before saving, and if saving throws it is set back to the old value so the entity in
     * memory does not keep an unsaved end date.
     */
    private final DateTimePickerDialog.DateResultListener _onDateResultListener = new DateTimePickerDialog.DateResultListener() {
        @Override
        public void onDateSet(Date validThrough) {
            ClientMedicament clientMedicament = getMedicamentData().getClientMedicament(getClientMedicamentId());
            if (DateHelper.compare(validThrough, clientMedicament.getValidFrom()) >= 0) {
                final UUID currentLockId = LockData.getInstance().getLockId("ClientMedicament", getClientId());
                // Read before the entity is changed on the next line, because the rollback in the
                // catch block needs the old value.
                final Date previousValidThrough = getMedicamentData().getClientMedicament(getClientMedicamentId()).getValidThrough();
                getMedicamentData().getClientMedicament(getClientMedicamentId()).setValidThrough(validThrough);
                try {
                    getMedicamentData().modifyClientMedicament(clientMedicament, currentLockId);
                    Toast.makeText(getContext(), R.string.LabelCompleteClientMedicament, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    getMedicamentData().getClientMedicament(getClientMedicamentId()).setValidThrough(previousValidThrough);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Navigates back after both the success toast and the error toast. Only a date
                // before validFrom keeps the user on this screen.
                getActivity().onBackPressed();
            } else {
                Toast.makeText(getContext(), R.string.LabelValidFromNotGreaterThanValidThru, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Only a dismissal that was not cancelled closes the host activity. Cancelling the
     * continue-modified dialog leaves the detail screen open.
     */
    private final BaseDialogFragment.OnDismissListener _onContinueModifiedDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean cancelled) {
            if (!cancelled) {
                getActivity().finish();
            }
        }
    };
    /**
     * Confirming the lock dialog finishes the activity with RESULT_OK and the back-navigation
     * extra, but only while the medicament can still be found in MedicamentData. Otherwise nothing
     * happens.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String editedText, Parcelable requester) {
            if (getMedicamentData().getClientMedicament(getClientMedicamentId()) != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION", true);
                requireActivity().setResult(Activity.RESULT_OK, resultIntent);
                requireActivity().finish();
            }
        }

        @Override
        public void onCancel() {
            // Do not close the client medicament detail fragment if the lock was not granted.
        }
    };

    /**
     * Random UUID tags, one pair per fragment instance. They are kept in onSaveInstanceState so
     * that a recreated fragment can find its own dialogs again in onStart.
     */
    private String _continueModifiedClientMedicamentTag;
    private String _lockDialogTag;

    /**
     * Used only by the complete action. Its state travels through the same bundle as the dialog
     * tags.
     */
    private DateTimePickerDialog _dateTimePickerDialog = new DateTimePickerDialog();

    private static MedicamentData getMedicamentData() {
        return PerigonMobileApplication.getInstance().getMedicamentData();
    }

    /**
     * With a null id no arguments bundle is set at all.
     */
    public static ClientMedicamentFragment newInstance(UUID clientMedicamentId) {
        ClientMedicamentFragment fragment = new ClientMedicamentFragment();
        if (clientMedicamentId != null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("ch.root.perigonmobile.CLIENT_MEDICAMENT_ID", new ParcelUuid(clientMedicamentId));
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * Returns null while the medicament is not present in MedicamentData. The lock lookup and the
     * delivery report both take this value.
     */
    private UUID getClientId() {
        ClientMedicament clientMedicament = getMedicamentData().getClientMedicament(getClientMedicamentId());
        return clientMedicament == null ? null : clientMedicament.getClientId();
    }

    /**
     * Read from the arguments on every call rather than cached in a field.
     */
    private UUID getClientMedicamentId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CLIENT_MEDICAMENT_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // A random tag is the fallback when the saved bundle lacks the key.
            _continueModifiedClientMedicamentTag = savedInstanceState.getString(KEY_CONTINUE_MODIFIED_CLIENT_MEDICAMENT_DIALOG_TAG, UUID.randomUUID().toString());
            _lockDialogTag = savedInstanceState.getString(KEY_LOCK_DIALOG_TAG, UUID.randomUUID().toString());
        } else {
            _continueModifiedClientMedicamentTag = UUID.randomUUID().toString();
            _lockDialogTag = UUID.randomUUID().toString();
        }

        _dateTimePickerDialog.restoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.client_medicament_actions, menu);

        // The visibility of each action is decided by MedicamentData for this id. The delivery
        // action follows canWriteProgressReport.
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_edit, getMedicamentData().canEditClientMedicament(getClientMedicamentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete, getMedicamentData().canDeleteClientMedicament(getClientMedicamentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_continue_modified, getMedicamentData().canContinueModifiedClientMedicament(getClientMedicamentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_complete, getMedicamentData().canCompleteClientMedicament(getClientMedicamentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_medicament_delivery, getMedicamentData().canWriteProgressReport(getClientMedicamentId()));
    }

    /**
     * Called after MedicamentData finishes a load. The first call creates the adapter, and later
     * calls only swap the medicament into the existing adapter.
     */
    @Override
    public void onLoaded(String token) {
        super.onLoaded(token);
        ClientMedicament clientMedicament = getMedicamentData().getClientMedicament(getClientMedicamentId());

        ClientMedicamentAdapter adapter = getListAdapter();
        if (adapter == null) {
            adapter = new ClientMedicamentAdapter(clientMedicament);
            setListAdapter(adapter);
        } else {
            adapter.setClientMedicament(clientMedicament);
        }

        ExpandableListView expandableListView = getListView();
        // Without a list view the adapter is still updated, but no groups are expanded.
        if (expandableListView == null) {
            return;
        }

        // Expands each group that has at least one child, so empty groups stay collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getChildrenCount(i) > 0) {
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ClientMedicament clientMedicament = getMedicamentData().getClientMedicament(getClientMedicamentId());

        // Handled before the lock check, so a delivery report can be written without a confirmed
        // lock.
        if (item.getItemId() == R.id.action_medicament_delivery) {
            showProgressReportFragmentForDelivery();
            return true;
        }

        // The lock is looked up by the type name "ClientMedicament" and the client id. The client
        // id is null if the medicament is not loaded.
        final UUID currentLockId = LockData.getInstance().getLockId("ClientMedicament", getClientId());
        boolean lockConfirmed = LockData.getInstance().isLockConfirmed(currentLockId);
        // Without a confirmed lock none of the actions run. The lock dialog is shown and the item
        // still counts as handled.
        if (!lockConfirmed) {
            ConfirmationDialogFragment confirmationDialog = DialogFragmentFactory.createCustomerLockedDialogFragment(requireContext());
            confirmationDialog.setOnResultListener(_lockConfirmResultListener);
            confirmationDialog.show(getChildFragmentManager(), _lockDialogTag);
        } else if (item.getItemId() == R.id.action_edit) {
            editClientMedicament(clientMedicament);
        } else if (item.getItemId() == R.id.action_delete) {
            deleteClientMedicament(currentLockId);
        } else if (item.getItemId() == R.id.action_continue_modified) {
            continueModifiedClientMedicament(clientMedicament);
        } else if (item.getItemId() == R.id.action_complete) {
            completeClientMedicament();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showProgressReportFragmentForDelivery() {
        // Prevents a second report dialog when one is already attached, for example after a double
        // tap or a recreation.
        if (getChildFragmentManager().findFragmentByTag(PROGRESS_REPORT_DELIVERY_FRAGMENT_TAG) != null) {
            return;
        }
        UUID clientId = getClientId();
        // A null client id happens when the medicament is not loaded. The user gets the error as a
        // toast instead of an empty report.
        if (clientId == null) {
            String error = "The client ID is null, and therefore a progress report could not be created.";
            LogT.e(TAG, error);
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
            return;
        }
        ProgressReportInputRequest request = new ProgressReportInputRequest(clientId);
        // Prefills the report with the delivery text built by createProgressReportDefaultText.
        request.setDefaultText(createProgressReportDefaultText());
        request.setCanSaveDefaultText(false);
        ProgressReportEditFragment.newInstance(request).show(getChildFragmentManager(),PROGRESS_REPORT_DELIVERY_FRAGMENT_TAG);
    }

    private void editClientMedicament(ClientMedicament clientMedicament) {
        // The same tag guard stops a second edit dialog. Nothing opens while the medicament is
        // missing.
        if (getChildFragmentManager().findFragmentByTag(EDIT_CLIENT_MEDICAMENT_DIALOG_TAG) == null && clientMedicament != null) {
            ClientMedicamentEditFragment dialogFragment = ClientMedicamentEditFragment.newInstanceForEdit(getClientMedicamentId());
            dialogFragment.show(getChildFragmentManager(), EDIT_CLIENT_MEDICAMENT_DIALOG_TAG);
        }
    }

    /**
     * Deletes with the given lock id. On success it navigates back and then shows the deleted
     * label. On any exception only the message is shown and the screen stays open.
     */
    private void deleteClientMedicament(UUID lockID) {
        try {
            MedicamentData.getInstance().deleteClientMedicament(getClientMedicamentId(), lockID);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            Toast.makeText(getContext(), getString(R.string.LabelDeleted, getString(R.string.LabelClientMedicament)), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void continueModifiedClientMedicament(ClientMedicament clientMedicament) {
        // The dialog is shown under the per-instance tag so that onStart can reattach the dismiss
        // listener after recreation.
        if (getChildFragmentManager().findFragmentByTag(EDIT_CLIENT_MEDICAMENT_DIALOG_TAG) == null && clientMedicament != null) {
            UUID clientMedicamentId = clientMedicament.getClientMedicamentId();
            ClientMedicamentEditFragment dialogFragment = ClientMedicamentEditFragment.newInstanceForContinueModified(clientMedicamentId);
            dialogFragment.setOnDismissListener(_onContinueModifiedDismissListener);

            dialogFragment.show(getChildFragmentManager(), _continueModifiedClientMedicamentTag);
        }
    }

    private void completeClientMedicament() {
        // The listener is set before every show. After recreation, onStart reconnects it through
        // restart.
        _dateTimePickerDialog.setOnDismissListener(_onDateResultListener);
        _dateTimePickerDialog.show(getChildFragmentManager());
    }

    /**
     * Produces the delivery label followed by ": '<full name>'". For example, the name Aspirin
     * gives "<label>: 'Aspirin'". A missing medicament gives empty quotes.
     */
    private String createProgressReportDefaultText() {
        StringBuilder stringBuilder = new StringBuilder();
        ClientMedicament clientMedicament = getMedicamentData().getClientMedicament(getClientMedicamentId());
        stringBuilder.append(getString(R.string.medicament_reserve_delivery));
        stringBuilder.append(String.format(": '%s'", clientMedicament == null ? "" : clientMedicament.getMedicamentFullName()));
        return stringBuilder.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, paired with registering in onResume, keeps load callbacks from
        // reaching a paused fragment.
        getMedicamentData().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getMedicamentData().registerListener(this);
        // Each resume reloads the medicament, which ends in onLoaded and refreshes the list.
        getMedicamentData().loadClientMedicament(getClientMedicamentId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTINUE_MODIFIED_CLIENT_MEDICAMENT_DIALOG_TAG, _continueModifiedClientMedicamentTag);
        outState.putString(KEY_LOCK_DIALOG_TAG, _lockDialogTag);
        _dateTimePickerDialog.saveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list styling is applied only when the list view exists.
        if (getListView() != null) {
            // Do not show the indicating arrow for expandable groups
            getListView().setGroupIndicator(null);
            getListView().setDrawSelectorOnTop(true);
        }

        // Dialogs restored by the child fragment manager lose the listeners they were given. They
        // are found again by their saved tags, and the listeners are reattached here.
        Fragment lockDialog = getChildFragmentManager().findFragmentByTag(_lockDialogTag);
        if (lockDialog instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment) lockDialog).setOnResultListener(_lockConfirmResultListener);
        }
        Fragment continueModified = getChildFragmentManager().findFragmentByTag(_continueModifiedClientMedicamentTag);
        if (continueModified instanceof ClientMedicamentEditFragment) {
            ClientMedicamentEditFragment fragment = (ClientMedicamentEditFragment) continueModified;
            fragment.setOnDismissListener(_onContinueModifiedDismissListener);
        }

        // Reconnects a picker that was open before recreation to the fragment manager and the
        // completion callback.
        _dateTimePickerDialog.restart(getChildFragmentManager(), _onDateResultListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getListView() != null) {
            // A height of zero removes the divider lines between rows.
            getListView().setDividerHeight(0);
        }
    }

    @Override
    public void refresh() {
        // Only asks MedicamentData to refresh; the result arrives later through onLoaded.
        getMedicamentData().refreshClientMedicament(getClientMedicamentId());
    }

    /**
     * A single medicament has no paging, so this and the following three hooks report no extra
     * data and no loading, and the two load methods do nothing.
     */
    @Override
    protected boolean existsAdditionalDataAbove() {
        return false;
    }

    @Override
    protected boolean existsAdditionalDataBelow() {
        return false;
    }

    @Override
    protected boolean isLoadingAbove() {
        return false;
    }

    @Override
    protected boolean isLoadingBelow() {
        return false;
    }

    @Override
    protected void loadAdditionalDataAbove() {
    }

    @Override
    protected void loadAdditionalDataBelow() {
    }

}
