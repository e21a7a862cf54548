/*
 * Dialog for creating or editing one ClientMedicamentIntolerance, where the insert factory passes
 * a customer id and the edit factory passes a record id. onCreate creates or fetches the record,
 * and onCreateContentView binds each form widget to it through UISyncManager with a reader lambda
 * and, for editable fields, a writer lambda. onViewCreated pushes the record into the widgets and
 * takes snapshots for dirty checking. onAction then checks, validates, copies widget values back
 * into the record and saves it through ClientIntoleranceData. The medicament base is picked in a
 * child search dialog whose tag survives recreation, so onStart can reattach the dismiss listener
 * that copies the selection into the lookup.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.entity.ClientMedicamentIntolerance;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.UUID;

/**
 * Dialog to create or modify a client medicament intolerance
 */
public class ClientMedicamentIntoleranceEditFragment extends ActionDialogFragment {
    /**
     * Saved-state key for the search dialog tag, not a fragment argument.
     */
    private static final String ARG_MEDICAMENT_BASE_SEARCH_DIALOG_TAG = "perigonMobile:medicamentBaseSearchDialogTag";
    /**
     * Argument key whose presence selects edit mode.
     */
    private static final String ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID  = "perigonMobile:clientMedicamentIntoleranceId";

    /**
     * Chooses between create and modify in onAction.
     */
    private boolean _isNew;
    /**
     * Shared with _uiSyncManager as its context: a new object when inserting, the cached entity
     * when editing.
     */
    private ClientMedicamentIntolerance _clientMedicamentIntolerance;
    private EditLookup _editMedicamentBaseLookup;
    private EditDate _editValidFrom;
    private EditDate _editValidThru;
    private final UISyncManager<ClientMedicamentIntolerance> _uiSyncManager = new UISyncManager<>();
    /**
     * Random for each instance, restored in onCreate so that after recreation it still matches the
     * tag of a search dialog left open.
     */
    private String _medicamentBaseSearchDialogTag;

    /**
     * On a non-canceled dismiss, the first element of the selection becomes the lookup value and
     * the required-field error is cleared. A cancel or an empty selection leaves the lookup as it
     * was.
     */
    private final BaseDialogFragment.OnDismissListener _medicamentBaseSearchDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(boolean isCanceled) {
            if(!isCanceled && _editMedicamentBaseLookup != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(_medicamentBaseSearchDialogTag);
                if(fragment instanceof MedicamentBaseSearchFragment) {
                    MedicamentBaseSearchFragment searchFragment = (MedicamentBaseSearchFragment)fragment;
                    if(!searchFragment.getSelection().isEmpty()) {
                        _editMedicamentBaseLookup.setValue(searchFragment.getSelection().iterator().next());
                        _editMedicamentBaseLookup.setError(null);
                    }
                }
            }
        }
    };

    private final EditLookup.EditLookupInteractionListener _medicamentBaseLookupInteractionListener = new EditLookup.EditLookupInteractionListener() {
        @Override
        public String onGetDisplayText(EditLookup editLookup, UUID netId) {
            // Returns null for an unknown base id.
            MedicamentBase medicamentBase = MedicamentData.getInstance().getMedicamentBase(netId);
            return medicamentBase == null ? null : medicamentBase.Name;
        }

        @Override
        public void onSearch(EditLookup editLookup) {
            // Each search opens a new dialog, with the dismiss listener attached before show.
            MedicamentBaseSearchFragment medicamentBaseSearchFragment = MedicamentBaseSearchFragment.newInstance();
            medicamentBaseSearchFragment.setOnDismissListener(_medicamentBaseSearchDismissListener);
            medicamentBaseSearchFragment.show(getChildFragmentManager(), _medicamentBaseSearchDialogTag);
        }
    };

    public static ClientMedicamentIntoleranceEditFragment newInstanceForEdit(UUID clientMedicamentIntoleranceId) {
        ClientMedicamentIntoleranceEditFragment fragment = new ClientMedicamentIntoleranceEditFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID, new ParcelUuid(clientMedicamentIntoleranceId));
        fragment.setArguments(arguments);
        return fragment;
    }

    static ClientMedicamentIntoleranceEditFragment newInstanceForInsert(UUID customerId) {
        ClientMedicamentIntoleranceEditFragment fragment = new ClientMedicamentIntoleranceEditFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Taken from the record, so it is null while no record is set.
     */
    private UUID getCustomerId() {
        return (_clientMedicamentIntolerance != null) ? _clientMedicamentIntolerance.getClientId() : null;
    }

    /**
     * Returns false on every path; a successful save dismisses the dialog itself. An unchanged
     * form or a failed validation shows a toast and keeps the dialog open, and exceptions from
     * saving go to handleException.
     */
    @Override
    protected boolean onAction() {
        try {
            if(!isDirty()) {
                Toast.makeText(getActivity(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
                return false;
            }
            if(!validate()) {
                Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
                return false;
            }

            // Copies widget values into the record only after validation passes, so invalid input
            // never reaches it.
            _uiSyncManager.updateContext();
            if (_isNew)
                ClientIntoleranceData.getInstance().createClientMedicamentIntolerance(_clientMedicamentIntolerance);
            else
                ClientIntoleranceData.getInstance().modifyClientMedicamentIntolerance(_clientMedicamentIntolerance);


            Toast.makeText(getActivity(), getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelClientMedicamentIntolerance)), Toast.LENGTH_LONG).show();
            // Listeners are notified with isCanceled false only after a successful save.
            dismiss();
            notifyOnDismiss(false);
        } catch (Exception error) {
            handleException(error);
        }

        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because container is non-null, the layout is attached to it and the container is
        // returned, so the lookups below search the container.
        View view = inflater.inflate(R.layout.fragment_client_medicament_intolerance, container);

        View editMedicamentBase = view.findViewById(R.id.edit_lookup_medicament_base);
        // Each field is bound only if a view of the expected widget type exists in the layout.
        if(editMedicamentBase instanceof EditLookup) {
            _editMedicamentBaseLookup = (EditLookup)editMedicamentBase;
            _editMedicamentBaseLookup.setRequired(true);
            _editMedicamentBaseLookup.setInteractionListener(_medicamentBaseLookupInteractionListener);
            // The reader lambdas accept a null record and clear the widget; the writer lambdas run
            // only through updateContext.
            _uiSyncManager.registerView(_editMedicamentBaseLookup,
                    (editLookup, medicament) -> editLookup.setValue(medicament == null ? null : medicament.getMedicamentBaseId()),
                    (medicament, editLookup) -> medicament.setMedicamentBaseId(editLookup.getValue()));
        }

        View note = view.findViewById(R.id.edit_text_note);
        if(note instanceof ch.root.perigonmobile.widget.form.EditText) {
            _uiSyncManager.registerView((ch.root.perigonmobile.widget.form.EditText)note,
                    (editText, allergy) -> editText.setText(allergy == null ? null : allergy.getNote()),
                    (allergy, editText) -> allergy.setNote(editText.getValue()));
        }

        View createdBy = view.findViewById(R.id.edit_text_created_by);
        if(createdBy instanceof ch.root.perigonmobile.widget.form.EditText) {
            ((ch.root.perigonmobile.widget.form.EditText) createdBy).setReadonly(true);
            // Registered without a writer, so the creator name is shown read-only and never copied
            // back.
            _uiSyncManager.registerView((ch.root.perigonmobile.widget.form.EditText)createdBy,
                    (editText, allergy) -> editText.setText(allergy == null ? null : allergy.getCreatedByAppUserName()));
        }

        View editValidFrom = view.findViewById(R.id.edit_date_valid_from);
        if(editValidFrom instanceof EditDate) {
            _editValidFrom = (EditDate)editValidFrom;
            // Optional; an empty date shows the "unknown" label.
            _editValidFrom.setRequired(false);
            _editValidFrom.setNullDisplayText(getString(R.string.LabelUnknown));
            _editValidFrom.setFragmentManager(getChildFragmentManager());
            _uiSyncManager.registerView(_editValidFrom,
                    (editDate, medicament) -> editDate.setDate(medicament == null ? null : medicament.getValidFrom()),
                    (medicament, editDate) -> medicament.setValidFrom(editDate.getDate()));
        }

        View editValidThru = view.findViewById(R.id.edit_date_valid_thru);
        if(editValidThru instanceof  EditDate) {
            _editValidThru = (EditDate) editValidThru;
            _editValidThru.setRequired(false);
            // An empty end date shows the "unlimited" label.
            _editValidThru.setNullDisplayText(getString(R.string.LabelUnlimited));
            _editValidThru.setFragmentManager(getChildFragmentManager());
            _uiSyncManager.registerView(_editValidThru,
                    (editDate, medicament) -> editDate.setDate(medicament == null ? null : medicament.getValidThru()),
                    (medicament, editDate) -> medicament.setValidThru(editDate.getDate()));
        }

        return view;
    }

    @Override
    protected boolean validate() {
        // Base validation runs first, covering the required medicament base, and the date-range
        // check can only add errors.
        boolean isValid = super.validate();

        boolean checkMultipleDates = _editValidFrom != null && _editValidThru != null;
        // The range is checked only when both dates are set. A start later than the end gives
        // compare > 0 and marks both fields, while equal dates pass because compare returns 0.
        if(checkMultipleDates && _editValidFrom.getDate() != null && _editValidThru.getDate() != null
                && DateHelper.compare(_editValidFrom.getDate(), _editValidThru.getDate()) > 0) {
            _editValidFrom.setError(getString(R.string.ErrorInvalidDateRange));
            _editValidThru.setError(getString(R.string.ErrorInvalidDateRange));
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a saved tag when one exists, falling back to a new random tag.
        _medicamentBaseSearchDialogTag = savedInstanceState != null ? savedInstanceState.getString(ARG_MEDICAMENT_BASE_SEARCH_DIALOG_TAG, UUID.randomUUID().toString()) : UUID.randomUUID().toString();
        if (getArguments() != null) {
            // If both keys are present, the edit key is checked second and wins, setting _isNew
            // back to false.
            if (getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID")){
                UUID customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
                _clientMedicamentIntolerance = new ClientMedicamentIntolerance(customerId);
                _isNew = true;
            }
            if (getArguments().containsKey(ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID)) {
                UUID clientMedicamentIntoleranceId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CLIENT_MEDICAMENT_INTOLERANCE_ID);
                _clientMedicamentIntolerance = ClientIntoleranceData.getInstance().getClientMedicamentIntolerance(clientMedicamentIntoleranceId);
                _isNew = false;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the tag so the restored search dialog can be found again.
        outState.putString(ARG_MEDICAMENT_BASE_SEARCH_DIALOG_TAG, _medicamentBaseSearchDialogTag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A search dialog restored by the fragment manager is a new instance, so the dismiss
        // listener is attached again here.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_medicamentBaseSearchDialogTag);
        if(fragment instanceof MedicamentBaseSearchFragment) {
            ((MedicamentBaseSearchFragment)fragment).setOnDismissListener(_medicamentBaseSearchDismissListener);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCustomerId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getCustomerId(), getString(R.string.LabelClientMedicamentIntolerance)));
        }

        if(savedInstanceState == null) {
            // For a new record the view snapshot is taken before the widgets are filled, and for
            // an existing one after. In edit mode the loaded values become the baseline that
            // isDirty compares against.
            takeDataSnapshot(_isNew ? getView() : null);
            _uiSyncManager.setContext(_clientMedicamentIntolerance);
            takeDataSnapshot(_isNew ? null : getView());
        }
        else {
            // After recreation the record is attached again with the false flag and no new
            // snapshots are taken.
            _uiSyncManager.setContext(_clientMedicamentIntolerance, false);
        }
    }
}
