/*
 * Shows one client medicament intolerance read-only in a dialog. onCreate loads the entity by ID
 * from ClientIntoleranceData, and onViewCreated pushes it into the form through a UISyncManager
 * that binds each field view to a getter of the entity. The options menu shows edit and delete
 * according to application permissions. Edit opens ClientMedicamentIntoleranceEditFragment as a
 * child dialog under a tag that survives recreation, and its dismiss listener reloads the entity
 * and refreshes the fields unless the edit was canceled. Delete removes the record, shows a toast
 * and closes the dialog after a short delay.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.entity.ClientMedicamentIntolerance;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.UUID;

/**
 * View details of the given {@link ClientMedicamentIntolerance}
 */
public class ClientMedicamentIntoleranceFragment extends BaseDialogFragment {

    /**
     * Argument key for the intolerance ID, stored as a ParcelUuid; newInstance writes it and
     * onCreate reads it back.
     */
    private static final String ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID = "perigonMobile:clientMedicamentIntoleranceId";
    /**
     * Saved-state key for the edit dialog tag, so a recreated fragment looks up the same child
     * dialog.
     */
    private static final String ARG_EDIT_DIALOG_TAG = "perigonMobile:editDialogTag";

    /**
     * Read from the arguments in onCreate; stays null when the fragment has no arguments.
     */
    private UUID _clientMedicamentIntoleranceId;
    /**
     * Loaded in onCreate and reloaded after a saved edit; may be null when the lookup finds
     * nothing, which the binders and the toolbar code allow for.
     */
    private ClientMedicamentIntolerance _clientMedicamentIntolerance;
    /**
     * Tag of the child edit dialog: random for a fresh instance, restored from saved state after
     * recreation.
     */
    private String _editDialogTag;

    /**
     * Holds the registered views with their read binders; setValues pushes an entity into all of
     * them at once.
     */
    private final UISyncManager<ClientMedicamentIntolerance> _uiSyncManager = new UISyncManager<>();

    /**
     * Use newInstance, which puts the ID into the arguments that onCreate reads. This constructor
     * is public so that the system can recreate the fragment.
     */
    public ClientMedicamentIntoleranceFragment() {
    }

    /**
     * Creates a new instance of the ClientMedicamentIntoleranceFragment
     *
     * @param clientMedicamentIntoleranceId ID of the {@link ClientMedicamentIntolerance} to display
     * @return Instance of the ClientMedicamentIntoleranceFragment
     */
    public static ClientMedicamentIntoleranceFragment newInstance(UUID clientMedicamentIntoleranceId) {
        ClientMedicamentIntoleranceFragment fragment = new ClientMedicamentIntoleranceFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID, new ParcelUuid(clientMedicamentIntoleranceId));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binding runs first so the visibility check below reads the values just set. Text fields are
     * shown only when not null or whitespace, lookups only when they hold an ID, and date fields
     * always. Any other registered view type is hidden because hasValue stays false. For example,
     * a note of "  " hides the note field.
     */
    private void setValues(ClientMedicamentIntolerance clientMedicamentIntolerance) {
        _uiSyncManager.setContext(clientMedicamentIntolerance);

        for (View view : _uiSyncManager.getRegisteredViews()) {
            boolean hasValue = false;

            if (view instanceof EditText && !StringT.isNullOrWhiteSpace(((EditText) view).getValue()))
                hasValue = true;
            if (view instanceof EditLookup && ((EditLookup) view).getValue() != null)
                hasValue = true;
            // Dates stay visible even when null, because they then show the Unknown or Unlimited
            // text set in onCreateContentView.
            if (view instanceof EditDate)
                hasValue = true;

            view.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container the layout is attached to it and the container is returned, so
        // the lookups below search inside it.
        View view = inflater.inflate(R.layout.fragment_client_medicament_intolerance, container);

        // Construct views
        View medicamentBaseView = view.findViewById(R.id.edit_lookup_medicament_base);
        // Each field is bound only when its view exists with the expected type; a missing view or
        // one of another type is skipped.
        if (medicamentBaseView instanceof EditLookup) {
            EditLookup editMedicamentBase = (EditLookup) medicamentBaseView;
            // onSearch does nothing because this screen never changes the selection; the display
            // text resolves the stored ID to the medicament base name, or null when MedicamentData
            // does not know it.
            editMedicamentBase.setInteractionListener(new EditLookup.EditLookupInteractionListener() {
                @Override
                public void onSearch(EditLookup sender) {
                }

                @Override
                public String onGetDisplayText(EditLookup sender, UUID selection) {
                    MedicamentBase medicamentBase = MedicamentData.getInstance().getMedicamentBase(selection);
                    return medicamentBase == null ? null : medicamentBase.Name;
                }
            });
            // Only a read binder is registered, since this screen never writes values back to the
            // entity.
            _uiSyncManager.registerView(editMedicamentBase, (edit, clientMedicamentIntolerance) -> edit.setValue(clientMedicamentIntolerance == null ? null : clientMedicamentIntolerance.getMedicamentBaseId()));
        }

        View viewNote = view.findViewById(R.id.edit_text_note);
        if (viewNote instanceof EditText) {
            _uiSyncManager.registerView((EditText) viewNote, (edit, clientMedicamentIntolerance) -> edit.setText(clientMedicamentIntolerance == null ? null : clientMedicamentIntolerance.getNote()));
        }

        View viewCreatedBy = view.findViewById(R.id.edit_text_created_by);
        if (viewCreatedBy instanceof EditText) {
            _uiSyncManager.registerView((EditText) viewCreatedBy, (edit, clientMedicamentIntolerance) -> edit.setText(clientMedicamentIntolerance == null ? null : clientMedicamentIntolerance.getCreatedByAppUserName()));
        }

        View viewValidFrom = view.findViewById(R.id.edit_date_valid_from);
        if (viewValidFrom instanceof EditDate) {
            EditDate editText = (EditDate) viewValidFrom;
            // Optional date: a null valid-from is shown as the Unknown label instead of being
            // flagged.
            editText.setRequired(false);
            editText.setNullDisplayText(getString(R.string.LabelUnknown));
            _uiSyncManager.registerView(editText, (edit, clientMedicamentIntolerance) -> edit.setDate(clientMedicamentIntolerance == null ? null : clientMedicamentIntolerance.getValidFrom()));
        }

        View viewValidThru = view.findViewById(R.id.edit_date_valid_thru);
        if (viewValidThru instanceof EditDate) {
            EditDate editText = (EditDate) viewValidThru;
            editText.setRequired(false);
            // A null valid-thru is shown as the Unlimited label.
            editText.setNullDisplayText(getString(R.string.LabelUnlimited));
            _uiSyncManager.registerView(editText, (edit, clientMedicamentIntolerance) -> edit.setDate(clientMedicamentIntolerance == null ? null : clientMedicamentIntolerance.getValidThru()));
        }

        // Make all input views read-only
        for (View registeredView : _uiSyncManager.getRegisteredViews()) {
            if (registeredView instanceof EditBase)
                ((EditBase) registeredView).setReadonly(true);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to be called, which adds the edit and delete actions.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            _clientMedicamentIntoleranceId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID);
            // Loaded here, before the view exists, so onViewCreated can fill the toolbar and the
            // fields.
            _clientMedicamentIntolerance = ClientIntoleranceData.getInstance().getClientMedicamentIntolerance(_clientMedicamentIntoleranceId);
        }

        // Restore component state
        _editDialogTag = savedInstanceState != null ? savedInstanceState.getString(ARG_EDIT_DIALOG_TAG, UUID.randomUUID().toString()) : UUID.randomUUID().toString();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_actions, menu);

        MenuItem menuItemEdit = menu.findItem(R.id.action_edit);
        if (menuItemEdit != null) {
            // Items absent from the menu resource are ignored; present ones follow the
            // application's modify and delete permissions.
            menuItemEdit.setVisible(PerigonMobileApplication.getInstance().isAllowedToModifyIntolerancesOfCustomer());
        }

        MenuItem menuItemDelete = menu.findItem(R.id.action_delete);
        if (menuItemDelete != null) {
            menuItemDelete.setVisible(PerigonMobileApplication.getInstance().isAllowedToDeleteIntolerancesOfCustomer());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            // Opens the editor for the same ID; its dismiss listener refreshes this view after a
            // save.
            ClientMedicamentIntoleranceEditFragment editDialog = ClientMedicamentIntoleranceEditFragment.newInstanceForEdit(_clientMedicamentIntoleranceId);
            editDialog.setOnDismissListener(_editDialogDismissListener);
            editDialog.show(getChildFragmentManager(), _editDialogTag);
            return true;
        } else if (itemId == R.id.action_delete) {
            try {
                // If the delete throws, no toast is shown, the dialog stays open and
                // handleException receives the error.
                ClientIntoleranceData.getInstance().deleteClientMedicamentIntolerance(_clientMedicamentIntoleranceId);

                Toast.makeText(getActivity(), getString(R.string.LabelDeleted, getString(R.string.LabelClientMedicamentIntolerance)), Toast.LENGTH_LONG).show();

                // Close the dialog after a short delay
                Handler messageQueuer = new Handler(Looper.getMainLooper());
                messageQueuer.postDelayed(() -> {
                    dismiss();
                    notifyOnDismiss(false);
                }, 100);
            } catch (Exception e) {
                handleException(e);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the tag so the restored child edit dialog can be found again in onStart.
        outState.putString(ARG_EDIT_DIALOG_TAG, _editDialogTag);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Edit-Dialog
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_editDialogTag);
        if (fragment instanceof ClientMedicamentIntoleranceEditFragment) {
            ClientMedicamentIntoleranceEditFragment editDialog = (ClientMedicamentIntoleranceEditFragment) fragment;
            editDialog.setOnDismissListener(_editDialogDismissListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = getToolbar();
        // Title and subtitle are set only when the entity was found, since both need its client
        // ID.
        if (toolbar != null && _clientMedicamentIntolerance != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_clientMedicamentIntolerance.getClientId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(_clientMedicamentIntolerance.getClientId(), getString(R.string.LabelClientMedicamentIntolerance)));
        }

        // Fill data fields
        setValues(_clientMedicamentIntolerance);
    }

    //region EditDialogs

    private final BaseDialogFragment.OnDismissListener _editDialogDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean canceled) {
            // A canceled edit saved nothing, so no reload is needed. Otherwise the entity is
            // re-read by ID and rebound so the read-only view shows the saved values.
            if (canceled) return;

            _clientMedicamentIntolerance = ClientIntoleranceData.getInstance().getClientMedicamentIntolerance(_clientMedicamentIntoleranceId);
            setValues(_clientMedicamentIntolerance);
        }
    };

    //endregion
}
