/*
 * Shows, edits or inserts one client medicament delivery inside a dialog fragment. The factory
 * methods store an optional delivery ID, an optional client ID and an edit flag as arguments, and
 * onCreate reads them to either load an existing delivery or build a new one. onCreateContentView
 * binds each form widget to an entity field through the UISyncManager, and onViewStateRestored
 * then pushes the entity into those widgets. onAction checks for changes, validates, looks for
 * overlapping date ranges and writes the widget values back before creating or updating the
 * delivery. In view mode an options menu offers edit (a nested edit-mode instance) and delete, and
 * a data listener refreshes the widgets when the data changes.
 */
package ch.root.perigonmobile.care.medicamentdelivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.ClientMedicamentDelivery;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.UUID;

/**
 * Fragment that displays a {@code ClientMedicamentDelivery} object.
 */
public class ClientMedicamentDeliveryFragment extends ActionDialogFragment {
    /**
     * Argument key for an existing delivery's UUID; onCreate checks it after the client ID key, so
     * it decides the outcome when both keys are present.
     */
    private final static String ARGS_CLIENT_MEDICAMENT_DELIVERY_ID = "perigonMobile:clientMedicamentDeliveryId";
    private final static String ARG_IS_EDIT_MODE = "perigonMobile:isEditMode";
    /**
     * Saved-state key for the edit dialog tag, so findFragmentByTag can still find an open edit
     * dialog after the fragment is recreated.
     */
    private final static String KEY_CLIENT_MEDICAMENT_DELIVERY_EDIT_DIALOG_TAG = "perigonMobile:clientMedicamentDeliveryEditDialogTag";
    /**
     * Character limits handed to TextLengthInputFilter for the note fields, one constant per
     * field.
     */
    private final static int PROCUREMENT_NOTE_MAX_LENGTH = 40;
    private final static int PROVIDED_BY_NOTE_MAX_LENGTH = 30;
    private final static int PROVIDED_NOTE_MAX_LENGTH = 40;
    private final static int REFILL_NOTE_MAX_LENGTH = 40;
    /**
     * Request code that onActivityResult uses to recognise the answer from the overlap
     * confirmation dialog.
     */
    private final static int REQUEST_CODE_DUPLICATE_DIALOG = 49;

    /**
     * Binds widgets to the entity: each registered view has a reader lambda (entity to view, which
     * must accept a null entity) and a writer lambda (view to entity).
     */
    private final UISyncManager<ClientMedicamentDelivery> _uiSyncManager = new UISyncManager<>();
    /**
     * Widgets kept as fields because validate, onAction and the listeners use them after
     * inflation; each stays null if the layout lacks it.
     */
    private EditDate _editValidFrom;
    private EditDate _editValidThru;
    private EditText _editProvidedByNote;
    private EditEnumeration _editProvidedBy;

    /**
     * Delivery being shown, set in onCreate either as a new object for a client or as one loaded
     * by its ID.
     */
    private ClientMedicamentDelivery _clientMedicamentDelivery;
    /**
     * True only when onCreate built the delivery from a client ID; onAction uses it to choose
     * create over update.
     */
    private boolean _isNew;
    /**
     * Read from the arguments in onCreate; it controls read-only widgets, which menu is used,
     * whether the data listener is registered and the visibility rules.
     */
    private Boolean _isEditMode;

    /**
     * Per-instance random tag for the edit dialog, carried over through saved state.
     */
    private String _clientMedicamentDeliveryEditDialogTag;

    /**
     * Registered only in view mode (onResume) and removed in onPause, so only a displayed,
     * non-editing instance follows data changes.
     */
    private final DataListener _clientMedicamentDataListener = new DataListener() {
        @Override
        public void onNewDataAvailable() {
        }

        @Override
        public void onLoading(String token) {
        }

        @Override
        public void onLoaded(String token) {
            // Re-reads the entity into every registered view after a load finishes.
            _uiSyncManager.updateViews();
        }

        @Override
        public void onModified(DataListener.Action modifyAction, Object[] originalRecord) {
            // Added actions are skipped; any other modification re-reads the entity into the
            // views.
            if (modifyAction != DataListener.Action.Added) {
                _uiSyncManager.updateViews();
            }
        }

        @Override
        public void onError(Exception ex, String token) {
        }
    };

    /**
     * Listener that is notified when user selects an item in enumeration box of the provided by field.
     */
    private AdapterView.OnItemClickListener _providedByChangedListener = (parent, clickedView, position, id) -> {
        // Shows the note only for Others. Any other choice hides it and clears its text, so the
        // writer lambda later stores an empty note rather than a hidden old one.
        if (_editProvidedByNote != null) {
            if (_editProvidedBy.getValueOfSelectedItem() == ClientMedicamentDelivery.MedicamentDeliveryProvidedBy.Others)
                _editProvidedByNote.setVisibility(View.VISIBLE);
            else {
                _editProvidedByNote.setVisibility(View.GONE);
                _editProvidedByNote.setText("");
            }
        }
    };

    /**
     * Factory method to create ClientMedicamentDeliveryFragment.
     */
    public static ClientMedicamentDeliveryFragment newInstance(UUID clientMedicamentDeliveryId) {
        // View mode for an existing delivery: no client ID, edit flag false.
        return create(clientMedicamentDeliveryId, null, false);
    }

    /**
     * Factory method to create ClientMedicamentDeliveryFragment in edit mode.
     */
    public static ClientMedicamentDeliveryFragment newInstanceForEdit(UUID clientMedicamentDeliveryId) {
        // Same as newInstance but editable; used by the edit menu action.
        return create(clientMedicamentDeliveryId, null, true);
    }

    /**
     * Factory method to create ClientMedicamentDeliveryFragment in edit mode for inserting a new
     * {@code ClientMedicamentDelivery} object.
     */
    static ClientMedicamentDeliveryFragment newInstanceForInsert(UUID clientId) {
        // Insert mode: only the client ID is stored, so onCreate creates a fresh delivery and
        // marks it new.
        return create(null, clientId, true);
    }

    /**
     * Only non-null IDs go into the bundle, so onCreate can tell insert from edit or view with
     * containsKey alone.
     */
    private static ClientMedicamentDeliveryFragment create(UUID clientMedicamentDeliveryId, UUID clientId, boolean isEditMode) {
        final ClientMedicamentDeliveryFragment fragment = new ClientMedicamentDeliveryFragment();

        final Bundle args = new Bundle();
        if (clientMedicamentDeliveryId != null)
            args.putParcelable(ARGS_CLIENT_MEDICAMENT_DELIVERY_ID, new ParcelUuid(clientMedicamentDeliveryId));
        if (clientId != null)
            args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        args.putBoolean(ARG_IS_EDIT_MODE, isEditMode);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns, Id of {@code Client} for which this {@code ClientMedicamentDelivery} was created.
     */
    private UUID getCustomerId() {
        return _clientMedicamentDelivery.getClientId();
    }

    @Override
    protected boolean onAction() {
        // Steps run in order: change check, validation, overlap check, then write. Only a
        // completed create or update returns true; every earlier stop shows feedback and returns
        // false, and any exception goes to handleException.
        try {
            // Nothing changed compared with the snapshot taken in onViewStateRestored.
            if (!isDirty()) {
                Toast.makeText(getActivity(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
                return false;
            }

            if (!validate()) {
                Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
                return false;
            }

            // Missing date widgets count as null bounds; the client, the entered range and this
            // delivery's own ID are passed to the overlap check.
            if (ClientMedicamentDeliveryData.getInstance().isOverlapping(getCustomerId(),
                    _editValidFrom == null ? null : _editValidFrom.getDate(),
                    _editValidThru == null ? null : _editValidThru.getDate(),
                    getClientMedicamentDeliveryId())) {
                // The answer to this dialog arrives in onActivityResult under
                // REQUEST_CODE_DUPLICATE_DIALOG.
                AlertDialogFactory factory = new AlertDialogFactory(this, REQUEST_CODE_DUPLICATE_DIALOG);
                factory.showDuplicateClientMedicamentDeliveryDialog();
                return false;
            }

            // Copies the widget values into the entity through the writer lambdas; this must come
            // after validation and before create or update, or the stored entity would keep its
            // old values.
            _uiSyncManager.updateContext();
            if (_isNew)
                ClientMedicamentDeliveryData.getInstance().createClientMedicamentDelivery(_clientMedicamentDelivery);
            else
                ClientMedicamentDeliveryData.getInstance().updateClientMedicmanetDelivery(_clientMedicamentDelivery);
            return true;
        } catch (Exception ex) {
            handleException(ex);
            return false;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Every widget lookup below is optional: the instanceof check skips ids that are missing
        // or of an unexpected type.
        final View parentView = inflater.inflate(R.layout.fragment_client_medicament_delivery, parent);

        View view = parentView.findViewById(R.id.procurement_note);
        if (view instanceof EditText) {
            EditText editProcurementNote = (EditText) view;
            editProcurementNote.setFilter(new TextLengthInputFilter(PROCUREMENT_NOTE_MAX_LENGTH));
            // The reader lambda writes null when there is no entity; the writer copies the field
            // value back during updateContext.
            _uiSyncManager.registerView(editProcurementNote, (f, s) -> f.setText(s == null ? null : s.getProcurementNote()), (s, f) -> s.setProcurementNote(f.getValue()));
        }

        view = parentView.findViewById(R.id.refill_note);
        if (view instanceof EditText) {
            EditText editRefillNote = (EditText) view;
            editRefillNote.setFilter(new TextLengthInputFilter(REFILL_NOTE_MAX_LENGTH));
            _uiSyncManager.registerView(editRefillNote, (f, s) -> f.setText(s == null ? null : s.getDosetteRefillNote()), (s, f) -> s.setDosetteRefillNote(f.getValue()));
        }

        view = parentView.findViewById(R.id.provided_by);
        if (view instanceof EditEnumeration) {
            _editProvidedBy = (EditEnumeration) view;
            // The choices come from all values of the provided-by enum.
            _editProvidedBy.setItems(ClientMedicamentDelivery.MedicamentDeliveryProvidedBy.values());
            _uiSyncManager.registerView(_editProvidedBy, (f, s) -> f.setValue(s == null ? null : s.getProvidedBy()), (s, f) -> s.setProvidedBy(f.getValueOfSelectedItem()));
        }

        view = parentView.findViewById(R.id.provided_by_note);
        if (view instanceof EditText) {
            _editProvidedByNote = (EditText) view;
            _editProvidedByNote.setFilter(new TextLengthInputFilter(PROVIDED_BY_NOTE_MAX_LENGTH));
            _uiSyncManager.registerView(_editProvidedByNote, (f, s) -> f.setText(s == null ? null : s.getProvidedByNote()), (s, f) -> s.setProvidedByNote(f.getValue()));
        }

        view = parentView.findViewById(R.id.provide_note);
        if (view instanceof EditText) {
            final EditText editProvideNote = (EditText) view;
            editProvideNote.setFilter(new TextLengthInputFilter(PROVIDED_NOTE_MAX_LENGTH));
            _uiSyncManager.registerView(editProvideNote, (f, s) -> f.setText(s == null ? null : s.getProvideNote()), (s, f) -> s.setProvideNote(f.getValue()));
        }

        view = parentView.findViewById(R.id.note);
        if (view instanceof EditText) {
            final EditText editNote = (EditText) view;
            // Sets read-only on the general note; the loop at the end also covers it.
            editNote.setReadonly(!_isEditMode);
            _uiSyncManager.registerView(editNote, (f, s) -> f.setText(s == null ? null : s.getNote()), (s, f) -> s.setNote(f.getValue()));
        }

        view = parentView.findViewById(R.id.valid_from);
        if (view instanceof EditDate) {
            _editValidFrom = (EditDate) view;
            // Both dates are optional: an empty start shows an "unknown" label and an empty end an
            // "unlimited" label, which allows open-ended ranges.
            _editValidFrom.setRequired(false);
            _editValidFrom.setNullDisplayText(getString(R.string.LabelUnknown));
            // Gives the date widget the child fragment manager, presumably for its picker dialog.
            _editValidFrom.setFragmentManager(getChildFragmentManager());
            _uiSyncManager.registerView(_editValidFrom, (f, s) -> f.setDate(s == null ? null : s.getValidFrom()), (s, f) -> s.setValidFrom(f.getDate()));
        }

        view = parentView.findViewById(R.id.valid_thru);
        if (view instanceof EditDate) {
            _editValidThru = (EditDate) view;
            _editValidThru.setRequired(false);
            _editValidThru.setNullDisplayText(getString(R.string.LabelUnlimited));
            _editValidThru.setFragmentManager(getChildFragmentManager());
            _uiSyncManager.registerView(_editValidThru, (f, s) -> f.setDate(s == null ? null : s.getValidThru()), (s, f) -> s.setValidThru(f.getDate()));
        }

        // In view mode every registered EditBase widget becomes read-only.
        for (View v : _uiSyncManager.getRegisteredViews()) {
            if (v instanceof EditBase)
                ((EditBase) v).setReadonly(!_isEditMode);
        }

        return parentView;
    }

    @Override
    protected boolean validate() {
        // Starts from the base result; each rule below can only turn it false.
        boolean result = super.validate();

        // The range is checked only when a start date exists, and both date fields are marked on
        // failure. Example: start 10 March, end 1 March fails; an empty start skips the check
        // entirely.
        if (_editValidFrom != null && _editValidFrom.getDate() != null
                && !DateHelper.isDateRange(_editValidFrom.getDate(), _editValidThru.getDate(), true, true)) {
            final String error = getString(R.string.ErrorInvalidDateRange);
            _editValidFrom.setError(error);
            _editValidThru.setError(error);
            result = false;
        }

        // Choosing Others makes the provided-by note required; whitespace alone counts as empty.
        if (_editProvidedBy != null && _editProvidedByNote != null && _editProvidedBy.getValueOfSelectedItem() == ClientMedicamentDelivery.MedicamentDeliveryProvidedBy.Others
                && StringT.isNullOrWhiteSpace(_editProvidedByNote.getValue())) {
            _editProvidedByNote.setError(getString(R.string.InfoValueRequired));
            result = false;
        }

        return result;
    }

    /**
     * Returns the ID of {@code ClientMedicamentDelivery} that is handled by this fragment.
     */
    UUID getClientMedicamentDeliveryId() {
        // This ID feeds the overlap check, the fit call, the edit dialog and deletion.
        return _clientMedicamentDelivery.getClientMedicamentDeliveryId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Text for the base class to show after a successful save.
        setAcknowledgementText(getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelClientMedicamentDelivery)));
        // get client medicament delivery by its customer ID for insert or by its own ID for edit or view
        if (getArguments() != null) {
            // A client ID means a new delivery for that client; a delivery ID loads the existing
            // one and, being checked second, wins.
            if (getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID")) {
                _clientMedicamentDelivery = new ClientMedicamentDelivery(IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID"));
                _isNew = true;
            }

            if (getArguments().containsKey(ARGS_CLIENT_MEDICAMENT_DELIVERY_ID)) {
                _clientMedicamentDelivery = ClientMedicamentDeliveryData.getInstance().getClientMedicamentDelivery(IntentUtilities.getUUIDExtra(getArguments(), ARGS_CLIENT_MEDICAMENT_DELIVERY_ID));
                _isNew = false;
            }

            // A missing flag counts as view mode.
            _isEditMode = getArguments().getBoolean(ARG_IS_EDIT_MODE, false);
        }

        // Only view mode adds its own edit/delete menu; edit mode leaves menus to the base class.
        if (!_isEditMode)
            setHasOptionsMenu(true);

        // tag of the edit dialog
        _clientMedicamentDeliveryEditDialogTag = savedInstanceState != null ? savedInstanceState.getString(KEY_CLIENT_MEDICAMENT_DELIVERY_EDIT_DIALOG_TAG, UUID.randomUUID().toString()) : UUID.randomUUID().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The duplicate dialog result is handled before the base class sees the result.
        handleDuplicateDeliveryDialogResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the result of the duplicate delivery dialog: when the user confirms, the overlapping
     * {@code ClientMedicamentDelivery} objects are fitted to the entered dates and the current one is saved.
     */
    private void handleDuplicateDeliveryDialogResult(int requestCode, int resultCode) {
        // Only an OK from the overlap dialog counts. The other deliveries are fitted using the
        // same client, range and ID as the overlap check, and then executeAction runs the save
        // path again.
        if (requestCode == REQUEST_CODE_DUPLICATE_DIALOG && resultCode == Activity.RESULT_OK) {
            ClientMedicamentDeliveryData.getInstance().fitClientMedicamentDelivery(getCustomerId(),
                    _editValidFrom == null ? null : _editValidFrom.getDate(),
                    _editValidThru == null ? null : _editValidThru.getDate(),
                    getClientMedicamentDeliveryId());
            executeAction();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Edit mode defers to the base menu; view mode inflates the edit and delete actions.
        if (_isEditMode) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            inflater.inflate(R.menu.menu_detail_actions, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (_isEditMode) {
            return super.onOptionsItemSelected(menuItem);
        } else if (menuItem == null || !menuItem.isEnabled()) {
            return false;
        }

        final int itemId = menuItem.getItemId();
        if (itemId == R.id.action_edit) {
            // The tag check stops a second edit dialog from opening on repeated taps or after
            // recreation.
            if (getChildFragmentManager().findFragmentByTag(_clientMedicamentDeliveryEditDialogTag) == null)
                newInstanceForEdit(getClientMedicamentDeliveryId()).show(getChildFragmentManager(), _clientMedicamentDeliveryEditDialogTag);
            return true;
        }

        if (itemId == R.id.action_delete) {
            try {
                // Delete, confirm with a toast, then remove the menu so edit and delete are no
                // longer offered for the deleted record.
                ClientMedicamentDeliveryData.getInstance().deleteClientMedicamentDelivery(getClientMedicamentDeliveryId());
                Toast.makeText(PerigonMobileApplication.getInstance(),
                        getString(R.string.LabelDeleted, getString(R.string.LabelClientMedicamentDelivery)), Toast.LENGTH_LONG).show();

                setHasOptionsMenu(false);
            } catch (Exception ex) {
                // Failures show an error snackbar; the item still counts as handled.
                ExceptionHelper.showErrorSnackbar(getView(), ex);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: removes the data listener and the provided-by click listener.
        ClientMedicamentDeliveryData.getInstance().removeListener(_clientMedicamentDataListener);
        if (_editProvidedBy != null)
            _editProvidedBy.setOnItemClickListener(null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (_isEditMode)
            super.onPrepareOptionsMenu(menu);
        else if (menu != null) {
            // Edit and delete are shown only when the application grants the matching permission.
            NavigationUtilities.setMenuItemVisible(menu, R.id.action_edit, PerigonMobileApplication.getInstance().isAllowedToModifyClientMedicament());
            NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete, PerigonMobileApplication.getInstance().isAllowedToDeleteClientMedicament());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data listener is registered only in view mode; edit mode keeps the user's input
        // instead.
        if (!_isEditMode)
            ClientMedicamentDeliveryData.getInstance().registerListener(_clientMedicamentDataListener);
        if (_editProvidedBy != null)
            _editProvidedBy.setOnItemClickListener(_providedByChangedListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // keep track of opened dialogs
        outState.putString(KEY_CLIENT_MEDICAMENT_DELIVERY_EDIT_DIALOG_TAG, _clientMedicamentDeliveryEditDialogTag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // Title and subtitle come from the delivery's client ID, so the entity must already be
            // set by onCreate.
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCustomerId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getCustomerId(), getString(R.string.LabelClientMedicamentDelivery)));
        }

        // Sets visibility after each view update. Dates stay visible because an empty date shows a
        // label. Provided-by hides in view mode when nothing is selected. Its note shows only for
        // Others, and in view mode only when it has text. Any other field hides in view mode when
        // it is empty and is always visible in edit mode.
        _uiSyncManager.registerUpdateListener(new UISyncManager.UpdateListener() {
            @Override
            public void onViewUpdated(UISyncManager sender, View v) {
                if (v == null)
                    return;

                if (v.getId() == R.id.valid_from || v.getId() == R.id.valid_thru)
                    v.setVisibility(View.VISIBLE);
                else if (v == _editProvidedBy || v == _editProvidedByNote) {
                    if (v == _editProvidedBy) {
                        _editProvidedBy.setVisibility(_isEditMode || _editProvidedBy.getValueOfSelectedItem() != null ? View.VISIBLE : View.GONE);
                    }

                    if (_editProvidedByNote != null)
                        _editProvidedByNote.setVisibility(_editProvidedBy == null
                                || _editProvidedBy.getValueOfSelectedItem() != ClientMedicamentDelivery.MedicamentDeliveryProvidedBy.Others
                                || !_isEditMode && StringT.isNullOrWhiteSpace(_editProvidedByNote.getValue()) ? View.GONE : View.VISIBLE);
                } else
                    v.setVisibility(!_isEditMode && (!(v instanceof EditText) || StringT.isNullOrWhiteSpace(((EditText) v).getValue()))
                            && (!(v instanceof EditEnumeration) || ((EditEnumeration) v).getValueOfSelectedItem() == null) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onContextUpdated(UISyncManager sender) {

            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            // On first creation a view snapshot is taken only in edit mode: before binding for a
            // new delivery and after binding for an existing one. onAction's isDirty check later
            // compares against it, and the other call passes null.
            takeDataSnapshot(_isEditMode && _isNew ? getView() : null);
            // The first binding fills the widgets from the entity; after recreation the entity is
            // rebound with false as the second argument and no snapshot is taken.
            _uiSyncManager.setContext(_clientMedicamentDelivery);
            takeDataSnapshot(_isEditMode && !_isNew ? getView() : null);
        } else
            _uiSyncManager.setContext(_clientMedicamentDelivery, false);
    }
}
