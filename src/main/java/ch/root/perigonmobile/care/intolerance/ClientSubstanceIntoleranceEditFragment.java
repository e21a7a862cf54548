/*
 * Dialog that either creates a new client substance intolerance or edits an existing one. Each
 * factory puts one key into the arguments: a customer ID for insert or an intolerance ID for edit.
 * onCreate then builds a new entity or loads it from ClientIntoleranceData and sets _isNew.
 * onCreateContentView registers each field with a read binder and, where editable, a write binder
 * in a UISyncManager, and onViewCreated binds the entity and takes the data snapshots used for
 * dirty checks. onAction checks dirtiness and validation, including the date range, copies the
 * views into the entity, saves it and dismisses. The substance lookup opens a
 * SubstanceSearchFragment whose dismiss listener puts the first selected ID into the lookup.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.entity.ClientSubstanceIntolerance;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.UUID;

/**
 * Edits the given {@link ClientSubstanceIntolerance}
 */
public class ClientSubstanceIntoleranceEditFragment extends ActionDialogFragment {

    /**
     * Argument key for edit mode; its presence in onCreate loads an existing entity.
     */
    private static final String ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID = "perigonMobile:clientSubstanceIntoleranceId";
    /**
     * Saved-state key for the substance search dialog tag.
     */
    private static final String ARG_SUBSTANCE_SEARCH_DIALOG_TAG = "perigonMobile:substanceSearchDialogTag";

    /**
     * True only for the insert path; selects create or modify in onAction and the snapshot order
     * in onViewCreated.
     */
    private boolean _isNew;
    /**
     * The entity being edited; updateContext copies the field values into it just before saving.
     * It is null when an edit ID matches no record.
     */
    private ClientSubstanceIntolerance _clientSubstanceIntolerance;
    private String _substanceSearchDialogTag;
    /**
     * Kept as a field because validate and the search dismiss listener need it; null when the
     * layout lacks a matching lookup.
     */
    private EditLookup _editSubstanceLookup;
    /**
     * Both date fields are kept for the cross-field range check in validate.
     */
    private EditDate _editValidFrom;
    private EditDate _editValidThru;

    private final UISyncManager<ClientSubstanceIntolerance> _uiSyncManager = new UISyncManager<>();

    /**
     * Creates a new instance of the ClientSubstanceIntoleranceEditFragment which edits an existing
     * {@link ClientSubstanceIntolerance}
     *
     * @param clientSubstanceIntoleranceId ID of the {@link ClientSubstanceIntolerance} to edit
     * @return Instance of the ClientSubstanceIntoleranceEditFragment
     */
    public static ClientSubstanceIntoleranceEditFragment newInstanceForEdit(UUID clientSubstanceIntoleranceId) {
        ClientSubstanceIntoleranceEditFragment fragment = new ClientSubstanceIntoleranceEditFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID, new ParcelUuid(clientSubstanceIntoleranceId));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance of the ClientSubstanceIntoleranceEditFragment which creates a new
     * {@link ClientSubstanceIntolerance}
     *
     * @param customerId ID of the customer the new {@link ClientSubstanceIntolerance} belongs to
     * @return Instance of the ClientSubstanceIntoleranceEditFragment
     */
    static ClientSubstanceIntoleranceEditFragment newInstanceForInsert(UUID customerId) {
        ClientSubstanceIntoleranceEditFragment fragment = new ClientSubstanceIntoleranceEditFragment();

        Bundle args = new Bundle();
        // Insert-mode key; onCreate tests for the same literal to detect insert mode.
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        fragment.setArguments(args);
        return fragment;
    }

    private UUID getCustomerId() {
        // Works for both modes because a new entity is constructed with the customer ID.
        return _clientSubstanceIntolerance != null ? _clientSubstanceIntolerance.getClientId() : null;
    }

    @Override
    protected boolean onAction() {
        try {
            // A save is refused when no field differs from the snapshot taken in onViewCreated.
            if (!isDirty()) {
                Toast.makeText(getActivity(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
                return false;
            }

            if (!validate()) {
                Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
                return false;
            }

            // Values are copied into the entity only after validation passes, so a rejected input
            // does not alter the entity.
            _uiSyncManager.updateContext();
            if (_isNew)
                ClientIntoleranceData.getInstance().createClientSubstanceIntolerance(_clientSubstanceIntolerance);
            else
                ClientIntoleranceData.getInstance().modifyClientSubstanceIntolerance(_clientSubstanceIntolerance);

            Toast.makeText(getActivity(), getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelClientSubstanceIntolerance)), Toast.LENGTH_LONG).show();
            // Dismisses and then notifies with canceled false, so a listener such as the detail
            // view reloads the saved record.
            dismiss();
            notifyOnDismiss(false);
        } catch (Exception e) {
            // On a failed save, no success toast is shown and the dialog stays open for another
            // try.
            handleException(e);
        }

        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_substance_intolerance, container);

        // Construct views
        View viewSubstanceLookup = view.findViewById(R.id.edit_lookup_substance);
        if (viewSubstanceLookup instanceof EditLookup) {
            _editSubstanceLookup = (EditLookup) viewSubstanceLookup;
            _editSubstanceLookup.setRequired(true);
            _editSubstanceLookup.setInteractionListener(_substanceLookupInteractionListener);
            // The first binder fills the view from the entity; the second writes the chosen ID
            // back during updateContext.
            _uiSyncManager.registerView(_editSubstanceLookup,
                    (edit, clientSubstanceIntolerance) -> edit.setValue(clientSubstanceIntolerance == null ? null : clientSubstanceIntolerance.getSubstanceId()),
                    (clientSubstanceIntolerance, edit) -> clientSubstanceIntolerance.setSubstanceId(edit.getValue()));
        }

        View viewNote = view.findViewById(R.id.edit_text_note);
        if (viewNote instanceof EditText) {
            _uiSyncManager.registerView((EditText) viewNote,
                    (edit, clientSubstanceIntolerance) -> edit.setText(clientSubstanceIntolerance == null ? null : clientSubstanceIntolerance.getNote()),
                    (clientSubstanceIntolerance, edit) -> clientSubstanceIntolerance.setNote(edit.getValue()));
        }

        View viewCreatedBy = view.findViewById(R.id.edit_text_created_by);
        if (viewCreatedBy instanceof EditText) {
            EditText editText = (EditText) viewCreatedBy;
            // Creator name is read-only and has no write binder, so it is never copied back into
            // the entity.
            editText.setReadonly(true);
            _uiSyncManager.registerView(editText, (edit, clientSubstanceIntolerance) -> edit.setText(clientSubstanceIntolerance == null ? null : clientSubstanceIntolerance.getCreatedByAppUserName()));
        }

        View viewValidFrom = view.findViewById(R.id.edit_date_valid_from);
        if (viewValidFrom instanceof EditDate) {
            _editValidFrom = (EditDate) viewValidFrom;
            // Optional: a null valid-from shows the Unknown label.
            _editValidFrom.setRequired(false);
            _editValidFrom.setNullDisplayText(getString(R.string.LabelUnknown));
            _editValidFrom.setFragmentManager(getChildFragmentManager());

            _uiSyncManager.registerView(_editValidFrom,
                    (edit, clientSubstanceIntolerance) -> edit.setDate(clientSubstanceIntolerance == null ? null : clientSubstanceIntolerance.getValidFrom()),
                    (clientSubstanceIntolerance, edit) -> clientSubstanceIntolerance.setValidFrom(edit.getDate()));
        }

        View viewValidThru = view.findViewById(R.id.edit_date_valid_thru);
        if (viewValidThru instanceof EditDate) {
            _editValidThru = (EditDate) viewValidThru;
            _editValidThru.setRequired(false);
            // A null valid-thru shows the Unlimited label.
            _editValidThru.setNullDisplayText(getString(R.string.LabelUnlimited));
            _editValidThru.setFragmentManager(getChildFragmentManager());

            _uiSyncManager.registerView(_editValidThru,
                    (edit, clientSubstanceIntolerance) -> edit.setDate(clientSubstanceIntolerance == null ? null : clientSubstanceIntolerance.getValidThru()),
                    (clientSubstanceIntolerance, edit) -> clientSubstanceIntolerance.setValidThru(edit.getDate()));
        }

        return view;
    }

    @Override
    protected boolean validate() {
        boolean valid = super.validate();

        // The range is checked only when both date views exist and both hold a date, since a null
        // bound means unknown or unlimited. When DateHelper.compare of start against end is
        // positive, both fields get the range error and validation fails on top of the base
        // checks.
        if ((_editValidFrom != null && _editValidThru != null)
                && _editValidFrom.getDate() != null
                && _editValidThru.getDate() != null) {

            if (DateHelper.compare(_editValidFrom.getDate(), _editValidThru.getDate()) > 0) {
                _editValidFrom.setError(getString(R.string.ErrorInvalidDateRange));
                _editValidThru.setError(getString(R.string.ErrorInvalidDateRange));
                valid = false;
            }
        }

        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the saved tag after recreation so onStart can find the restored search dialog.
        _substanceSearchDialogTag = savedInstanceState != null ? savedInstanceState.getString(ARG_SUBSTANCE_SEARCH_DIALOG_TAG, UUID.randomUUID().toString()) : UUID.randomUUID().toString();

        if (getArguments() != null) {
            // Each factory sets only one key; if both were present, the ID lookup runs second and
            // wins. With neither, the entity stays null and _isNew stays false.
            if (getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID")) {
                _clientSubstanceIntolerance = new ClientSubstanceIntolerance(IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID"));
                _isNew = true;
            }

            if (getArguments().containsKey(ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID)) {
                _clientSubstanceIntolerance = ClientIntoleranceData.getInstance().getClientSubstanceIntolerance(
                        IntentUtilities.getUUIDExtra(getArguments(), ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID)
                );
                _isNew = false;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_SUBSTANCE_SEARCH_DIALOG_TAG, _substanceSearchDialogTag);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Substance search dialog
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_substanceSearchDialogTag);
        // A restored search dialog gets the dismiss listener again, since only its tag survives
        // recreation.
        if (fragment instanceof SubstanceSearchFragment) {
            SubstanceSearchFragment substanceSearchFragment = (SubstanceSearchFragment) fragment;
            substanceSearchFragment.setOnDismissListener(_substanceSearchDismissListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCustomerId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getCustomerId(), getString(R.string.LabelClientSubstanceIntolerance)));
        }

        // On first creation a new entity's view is snapshotted before binding and an existing
        // one's after binding, so for an existing record the baseline holds the loaded values.
        if (savedInstanceState == null) {
            takeDataSnapshot(_isNew ? getView() : null);
            _uiSyncManager.setContext(_clientSubstanceIntolerance);
            takeDataSnapshot(!_isNew ? getView() : null);
        } else
            _uiSyncManager.setContext(_clientSubstanceIntolerance, false);
    }

    //region EditDialogs

    private final BaseDialogFragment.OnDismissListener _substanceSearchDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean canceled) {
            // A canceled search, or a layout without the lookup, leaves the current substance
            // unchanged.
            if (canceled || _editSubstanceLookup == null) return;

            Fragment fragment = getChildFragmentManager().findFragmentByTag(_substanceSearchDialogTag);
            if (!(fragment instanceof SubstanceSearchFragment)) return;

            SubstanceSearchFragment substanceSearchFragment = (SubstanceSearchFragment) fragment;
            // An empty selection changes nothing; otherwise only the first selected ID is used,
            // and any earlier required-field error is cleared.
            if (substanceSearchFragment.getSelection().isEmpty()) return;

            _editSubstanceLookup.setValue(substanceSearchFragment.getSelection().iterator().next());
            _editSubstanceLookup.setError(null);
        }
    };

    //endregion

    //region Event Listeners

    private final EditLookup.EditLookupInteractionListener _substanceLookupInteractionListener = new EditLookup.EditLookupInteractionListener() {

        @Override
        public void onSearch(EditLookup sender) {
            // A new search dialog is shown under the stored tag, so onStart can find it after
            // recreation.
            SubstanceSearchFragment fragment = SubstanceSearchFragment.newInstance();
            fragment.setOnDismissListener(_substanceSearchDismissListener);
            fragment.show(getChildFragmentManager(), _substanceSearchDialogTag);
        }

        @Override
        public String onGetDisplayText(EditLookup sender, UUID selection) {
            // Resolves the selected ID to the substance name through MedicamentData, or null when
            // the substance is unknown.
            Substance substance = MedicamentData.getInstance().getSubstance(selection);
            return substance != null ? substance.getName() : null;
        }
    };

    //endregion
}
