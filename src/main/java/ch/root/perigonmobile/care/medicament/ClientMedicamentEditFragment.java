/*
 * Shows a dialog form for creating, continuing or editing a client's medicament prescription,
 * binding each form widget to a ClientMedicament through a UISyncManager that pushes entity values
 * into views and writes them back before saving. onCreate picks the mode and the entity from the
 * arguments, onCreateContentView wires the widgets and registers the bindings, onViewCreated loads
 * the entity into the views, and onAction validates, checks the lock, writes the views back and
 * stores the record through MedicamentData. Lookups open child search dialogs found again by
 * UniqueTag fields; their listeners copy the chosen id into the lookup and are reattached in
 * onActivityCreated after the fragment is recreated. The dosage interval is edited as a separate
 * DosageIntervalDto that takes precedence over the entity's interval fields until save. An
 * interval of type Reserve hides the schedule list and blister option, and saving clears both.
 */
package ch.root.perigonmobile.care.medicament;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.ClientMedicamentSchedule;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.data.enumeration.AdministeredBy;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.CollectionT;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.tools.UniqueTag;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR0I3;
import ch.root.perigonmobile.tools.inputfilter.DecimalRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditNumber;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ListSearchDialogFragment;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Dialog fragment whose save action is onAction; the dirty state combines its own _isDirty flag,
 * set by schedule and interval changes that bypass the bound views, with the base class check.
 */
public class ClientMedicamentEditFragment extends ActionDialogFragment {
    /**
     * Each UniqueTag names one child dialog; it is restored in onCreate and saved in
     * onSaveInstanceState under its bundle key, so the same tag can locate the dialog after the
     * fragment is recreated.
     */
    private final UniqueTag _clientMedicamentScheduleEditTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:clientMedicamentScheduleEditDialogTag";
        }
    };
    private final UniqueTag _dosageIntervalDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:dosageIntervalDialogTag";
        }
    };
    private final UniqueTag _dosageUnitSearchDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:dosageUnitSearchDialogTag";
        }
    };
    /**
     * Runs when the medicament lookup changes and refreshes the read-only unit and substance texts
     * from the selected medicament's base; with no selection or an unknown medicament both texts
     * are cleared to an empty string.
     */
    private final EditLookup.EditLookupListener _medicamentLookupListener = lookup ->
    {
        Medicament medicament = null;
        MedicamentBase medicamentBase = null;

        if (lookup != null && lookup.getValue() != null) {
            medicament = MedicamentData.getInstance().getMedicament(lookup.getValue());

            if (medicament != null)
                medicamentBase = medicament.getMedicamentBase();
        }

        // The medicament data is read first, but nothing is written when the fragment has no view
        // yet, since both targets are found through getView().
        if (getView() == null)
            return;

        // Update medicament unit
        View editText = getView().findViewById(R.id.edit_text_medicament_unit);
        // Only set when the layout holds a form EditText here; a missing base or base unit shows
        // an empty string rather than null.
        if (editText instanceof EditText)
            ((EditText)editText).setText((medicamentBase == null || medicamentBase.getMedicamentBaseUnit() == null)
                    ? "" : medicamentBase.getMedicamentBaseUnit().Name);

        // Update substances
        editText = getView().findViewById(R.id.edit_text_substances);
        if (editText instanceof EditText) {
            List<String> substanceNames = new ArrayList<>();
            if (medicamentBase != null && medicamentBase.getSubstances() != null) {
                // Null entries are skipped, so substances "A", null, "B" become the text "A, B";
                // no substances give an empty text.
                for (Substance substance : medicamentBase.getSubstances())
                    if (substance != null)
                        substanceNames.add(substance.getName());
            }

            ((EditText)editText).setText(StringT.join(", ", substanceNames.toArray()));
        }
    };
    private final UniqueTag _medicamentSearchDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:medicamentSearchDialogTag";
        }
    };
    private final UniqueTag _prescribingDoctorSearchDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:prescribingDoctorSearchDialogTag";
        }
    };
    private final UniqueTag _routeOfAdministrationSearchDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:routeOfAdministrationSearchDialogTag";
        }
    };
    /**
     * Holds each registered view with a reader (entity to view) and, for editable fields, a writer
     * (view to entity); setContext in onViewCreated runs the readers and updateContext in onAction
     * runs the writers.
     */
    private final UISyncManager<ClientMedicament> _uiSyncManager = new UISyncManager<>();

    /**
     * Range and precision for both quantity inputs, applied through DecimalRangeInputFilter; a
     * value such as 0.005 or 99999 falls outside 0.01 to 99998 with two decimal places.
     */
    private static final double QUANTITY_MIN_VALUE = 0.01;
    private static final double QUANTITY_MAX_VALUE = 99998;
    private static final int QUANTITY_DECIMAL_PLACES = 2;

    /**
     * Argument keys for the edit and continue-modified modes; the insert mode uses the customer id
     * key written directly in newInstanceForInsert and read back in onCreate.
     */
    private static final String ARGS_CLIENT_MEDICAMENT_ID = "perigonMobile:clientMedicamentId";
    private static final String ARGS_CLIENT_MEDICAMENT_ID_CONTINUE_MODIFIED = "perigonMobile:clientMedicamentIdContinueModified";

    /**
     * Keys under which the dirty flag and the pending interval dto survive recreation.
     */
    private static final String KEY_IS_DIRTY = "isDirty";
    private static final String KEY_DOSAGE_INTERVAL_DTO = "perigonMobile:dosageIntervalDto";

    /**
     * Applied to the prescription note through TextLengthInputFilter.
     */
    private static final int PRESCRIPTION_NOTE_MAX_LENGTH = 100;

    private ClientMedicamentScheduleList _scheduleList;
    private EditText _editTextDosageInterval;
    private EditLookup _editMedicamentLookup;
    private EditLookup _editRouteOfAdministrationLookup;
    private EditLookup _editPrescribingDoctorLookup;
    private EditLookup _editDosageUnitLookUp;
    private EditNumber _baseQuantityView;
    private EditNumber _dosageQuantityView;
    private EditDate _editValidFrom;
    private EditDate _editValidThrough;
    private EditEnumeration _editAdministeredBy;
    private EditText _dosageNote;
    /**
     * Pending interval edit; null until the interval dialog is first opened, then used instead of
     * the entity's interval fields for visibility and copied into the entity on save.
     */
    private DosageIntervalDto _dosageIntervalDto;
    /**
     * True for both insert and continue-modified, which go through createClientMedicament; false
     * for edit, which goes through modifyClientMedicament.
     */
    private boolean _isNew;
    private boolean _isDirty;
    /**
     * Set in onCreate before the views are built and read by every setReadonly call in
     * onCreateContentView, so it has to be decided before the content view is created.
     */
    private boolean _isReadyOnly;
    /**
     * Only set in continue-modified mode; it is passed along when creating the new record and
     * stays null otherwise.
     */
    private ClientMedicament _ancestor;
    private ClientMedicament _clientMedicament;

    /**
     * Opens the form on a new record copied from an existing one; onCreate loads the existing
     * record as _ancestor and marks the copy as new.
     */
    static ClientMedicamentEditFragment newInstanceForContinueModified(UUID clientMedicamentId)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_CLIENT_MEDICAMENT_ID_CONTINUE_MODIFIED, new ParcelUuid(clientMedicamentId));

        ClientMedicamentEditFragment fragment = new ClientMedicamentEditFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens an existing record; onCreate makes it read-only unless its valid-from date lies in the
     * future.
     */
    public static ClientMedicamentEditFragment newInstanceForEdit(UUID clientMedicamentId)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_CLIENT_MEDICAMENT_ID, new ParcelUuid(clientMedicamentId));

        ClientMedicamentEditFragment fragment = new ClientMedicamentEditFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens an empty record for the given client; the key literal must match the one checked first
     * in onCreate.
     */
    static ClientMedicamentEditFragment newInstanceForInsert(UUID customerId)
    {
        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        ClientMedicamentEditFragment fragment = new ClientMedicamentEditFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Derived from the entity, so it returns null if onCreate found none of the three argument
     * keys.
     */
    private UUID getCustomerId()
    {
        return (_clientMedicament != null) ? _clientMedicament.getClientId() : null;
    }

    /**
     * Hides the list when it is empty in read-only mode or when the interval is Reserve; in
     * editable mode an empty list stays visible, and a Reserve interval hides it even when it
     * holds items.
     */
    private void refreshScheduleListVisibility() {
        if (_scheduleList != null) {
            // Both conditions must hold: an empty list in an editable form is still shown.
            boolean isListEmpty = _scheduleList.getItems().isEmpty() && _isReadyOnly;

            // A pending dialog result wins over the stored entity value, so choosing Reserve in
            // the dialog hides the list before anything is saved.
            DosageInterval dosageInterval = _dosageIntervalDto == null ? _clientMedicament.getIntervalType() :
                    _dosageIntervalDto.getIntervalType();
            boolean isDosageIntervalReserve = dosageInterval == DosageInterval.Reserve;

            _scheduleList.setVisibility(isListEmpty || isDosageIntervalReserve ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the blister option only when the configuration enables blistering and the interval is
     * not Reserve; the interval type comes from _dosageIntervalDto through ObjectUtils.tryGet,
     * with the entity's type given as the fallback, and nothing happens without a view or
     * container.
     */
    private void refreshBlisterWrappingVisibility() {
        ObjectUtils.tryInvoke(getView(), view ->
                ObjectUtils.tryInvoke((View) view.findViewById(R.id.container_is_blister_wrapped), blistering -> {
                    final boolean blisteringEnabled = PerigonMobileApplication.getConfiguration().isMedicationBlisterEnabled();
                    final DosageInterval dosageInterval = ObjectUtils.tryGet(_dosageIntervalDto,
                            DosageIntervalDto::getIntervalType, _clientMedicament.getIntervalType());
                    final boolean isDosageIntervalReserve = dosageInterval == DosageInterval.Reserve;
                    final boolean showBlistering = blisteringEnabled && !isDosageIntervalReserve;
                    blistering.setVisibility(showBlistering ? View.VISIBLE : View.GONE);
                }));
    }

    /**
     * Opens the schedule editor for an existing item, or for a new one when item is null, in which
     * case id, time and quantity are passed as null.
     */
    private void showClientMedicamentScheduleEditDialog(ClientMedicamentSchedule item) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_clientMedicamentScheduleEditTag.getTag());
        // A dialog already present under the tag is left alone, so repeated taps do not stack
        // editors.
        if (fragment == null) {
            // The unit shown in the editor follows the current dosage unit lookup, not the saved
            // entity; an unknown unit or a null name becomes an empty string.
            MedicamentBaseUnit medicamentBaseUnit = (_editDosageUnitLookUp == null) ? null :
                    MedicamentData.getInstance().getMedicamentBaseUnit(_editDosageUnitLookUp.getValue());

            ClientMedicamentScheduleEditDialog scheduleEditDialog =
                    ClientMedicamentScheduleEditDialog.newInstance(
                            item == null ? null : item.getClientMedicamentScheduleId(),
                            item == null ? null : item.getIntakeTime(),
                            item == null ? null : item.getQuantity(),
                            medicamentBaseUnit == null || medicamentBaseUnit.Name == null ? "" : medicamentBaseUnit.Name);

            scheduleEditDialog.setOnResultListener(_editClientMedicamentScheduleEditDialogResultListener);
            scheduleEditDialog.show(getChildFragmentManager(), _clientMedicamentScheduleEditTag.getTag());
        }
    }

    /**
     * Schedule and interval edits only flip _isDirty, so they count as changes even when the base
     * class sees none.
     */
    @Override
    protected boolean isDirty() {
        return _isDirty || super.isDirty();
    }

    /**
     * Save sequence; it returns false on every path, dismissing the dialog itself after a
     * successful save, and any exception is routed to handleException.
     */
    @Override
    protected boolean onAction() {
        try {
            // Nothing unchanged is saved; the user only gets a toast.
            if (!isDirty()) {
                Toast.makeText(getActivity(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
                return false;
            }

            if (!validate()) {
                Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
                return false;
            }

            // The lock is keyed by the client id, so it covers the client's medicaments as a
            // whole; an unconfirmed lock ends the save without a message here.
            UUID clientMedicamentLockId = LockData.getInstance().getLockId("ClientMedicament", _clientMedicament.getClientId());
            if (!LockData.getInstance().isLockConfirmed(clientMedicamentLockId))
                return false;

            // Runs every registered writer, copying the view values into _clientMedicament before
            // the interval and Reserve rules below are applied.
            _uiSyncManager.updateContext();

            // Runs after updateContext so the dialog's interval values are what reaches the
            // entity; without a dialog result the entity keeps its loaded interval.
            if (_dosageIntervalDto != null)
                _dosageIntervalDto.copyValues(_clientMedicament);

            // Checked after the dto copy so a Reserve chosen in this session applies; a Reserve
            // medicament is stored with no schedules and without blister wrapping.
            if (_clientMedicament.getIntervalType() == DosageInterval.Reserve) {
                _clientMedicament.setClientMedicamentSchedules(null);
                _clientMedicament.setBlisterWrapped(false);
            }

            // _ancestor is null unless the form was opened in continue-modified mode.
            if (_isNew)
                MedicamentData.getInstance().createClientMedicament(_clientMedicament, _ancestor, clientMedicamentLockId);
            else
                MedicamentData.getInstance().modifyClientMedicament(_clientMedicament, clientMedicamentLockId);

            Toast.makeText(getActivity(), getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelClientMedicament)), Toast.LENGTH_LONG).show();

            // The dismiss is followed by notifyOnDismiss(false) so the base class reports the
            // close as not cancelled.
            dismiss();
            notifyOnDismiss(false);
        } catch (Exception ex) {
            // Covers failures from validation, lock lookup and storage alike.
            handleException(ex);
        }

        return false;
    }

    /**
     * Inflates the form and configures each widget; a widget is only set up when the id resolves
     * to the expected form type, and each editable one is registered with the sync manager as a
     * reader and writer pair.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        // Create main view
        View rootView = inflater.inflate(R.layout.fragment_client_medicament, parent);

        // Initialize medicament lookup
        View mediamentLookup = rootView.findViewById(R.id.edit_lookup_medicament);
        // Marked required and, besides the bindings, drives the unit and substance texts through
        // _medicamentLookupListener.
        if (mediamentLookup instanceof EditLookup) {
            _editMedicamentLookup = (EditLookup)mediamentLookup;
            _editMedicamentLookup.setReadonly(_isReadyOnly);
            _editMedicamentLookup.setRequired(true);
            _editMedicamentLookup.registerListener(_medicamentLookupListener);
            _editMedicamentLookup.setInteractionListener(_medicamentLookupInteractionListener);
            // The reader tolerates a null entity; the writer assumes one, which holds because
            // onAction only writes back into _clientMedicament.
            _uiSyncManager.registerView(_editMedicamentLookup,
                    (lookup, clientMedicament) -> lookup.setValue(clientMedicament == null ? null : clientMedicament.getMedicamentId()),
                    (clientMedicament, lookup) -> clientMedicament.setMedicamentId(lookup.getValue()));
        }

        // Initialize substances text view
        View substancesTextView = rootView.findViewById(R.id.edit_text_substances);
        // Filled only by _medicamentLookupListener and never written back to the entity.
        if (substancesTextView instanceof EditText)
            ((EditText)substancesTextView).setReadonly(true);

        // Initialize route of administration lookup
        View routeOfAdministrationLookup = rootView.findViewById(R.id.edit_lookup_route_of_administration);
        if (routeOfAdministrationLookup instanceof EditLookup) {
            _editRouteOfAdministrationLookup = (EditLookup)routeOfAdministrationLookup;
            _editRouteOfAdministrationLookup.setReadonly(_isReadyOnly);
            _editRouteOfAdministrationLookup.setInteractionListener(_routeOfAdministrationLookupInteractionListener);
            _uiSyncManager.registerView(_editRouteOfAdministrationLookup,
                    (lookup, clientMedicament) -> lookup.setValue(clientMedicament == null ? null : clientMedicament.getRouteOfAdministrationId()),
                    (clientMedicament, lookup) -> clientMedicament.setRouteOfAdministrationId(lookup.getValue()));
        }

        // Initialize note view
        View medicamentNoteView = rootView.findViewById(R.id.edit_text_note);
        if (medicamentNoteView instanceof EditText) {
            EditText medicamentNoteEditText = ((EditText)medicamentNoteView);
            medicamentNoteEditText.setReadonly(_isReadyOnly);
            _uiSyncManager.registerView(medicamentNoteEditText,
                    (editText, clientMedicament) -> editText.setText(clientMedicament == null ? null : clientMedicament.getNote()),
                    (clientMedicament, editText) -> clientMedicament.setNote(editText.getValue()));
        }

        // Initialize prescribed on view
        View prescribedOnVIew = rootView.findViewById(R.id.edit_date_prescribed_on);
        if (prescribedOnVIew instanceof EditDate) {
            EditDate prescribedOnEditDate = (EditDate)prescribedOnVIew;
            prescribedOnEditDate.setReadonly(_isReadyOnly);
            prescribedOnEditDate.setNullDisplayText(getString(R.string.LabelUnknown));
            prescribedOnEditDate.setFragmentManager(getChildFragmentManager());
            _uiSyncManager.registerView(prescribedOnEditDate,
                    (editText, clientMedicament) -> editText.setDate(clientMedicament == null ? null : clientMedicament.getPrescribedOn()),
                    (clientMedicament, editText) -> clientMedicament.setPrescribedOn(editText.getDate()));
        }

        // Initialize prescribing doctor view
        View prescribingDoctorLookup = rootView.findViewById(R.id.edit_lookup_prescribing_doctor);
        if (prescribingDoctorLookup instanceof EditLookup) {
            _editPrescribingDoctorLookup = (EditLookup)prescribingDoctorLookup;
            _editPrescribingDoctorLookup.setReadonly(_isReadyOnly);
            _editPrescribingDoctorLookup.setInteractionListener(_prescribingDoctorLookupInteractionListener);
            _uiSyncManager.registerView(_editPrescribingDoctorLookup,
                    (lookup, clientMedicament) -> lookup.setValue(clientMedicament == null ? null : clientMedicament.getPrescribingDoctorId()),
                    (clientMedicament, lookup) -> clientMedicament.setPrescribingDoctorId(lookup.getValue()));
        }

        // Initialize prescription note view
        View prescriptionNoteView = rootView.findViewById(R.id.edit_text_prescription_note);
        if (prescriptionNoteView instanceof EditText) {
            EditText prescriptionNoteExitText = (EditText)prescriptionNoteView;
            prescriptionNoteExitText.setReadonly(_isReadyOnly);
            prescriptionNoteExitText.setFilter(new TextLengthInputFilter(PRESCRIPTION_NOTE_MAX_LENGTH));
            _uiSyncManager.registerView(prescriptionNoteExitText,
                    (editText, clientMedicament) -> editText.setText(clientMedicament == null ? null : clientMedicament.getPrescriptionNote()),
                    (clientMedicament, editText) -> clientMedicament.setPrescriptionNote(editText.getValue()));
        }

        // Initialize created by view
        View createdByView = rootView.findViewById(R.id.edit_text_created_by);
        // Registered with a reader only, so the creator name is displayed but never written back.
        if (createdByView instanceof EditText) {
            EditText createdByEditText = (EditText)createdByView;
            createdByEditText.setReadonly(true);
            _uiSyncManager.registerView(createdByEditText,
                    (editText, clientMedicament) -> editText.setText(clientMedicament == null ? null : clientMedicament.getCreatedByAppUserName()));
        }

        // Initialize valid from view
        View validFromView = rootView.findViewById(R.id.edit_date_valid_from);
        if (validFromView instanceof EditDate) {
            _editValidFrom = (EditDate)validFromView;
            _editValidFrom.setReadonly(_isReadyOnly);
            _editValidFrom.setNullDisplayText(getString(R.string.LabelUnknown));
            _editValidFrom.setFragmentManager(getChildFragmentManager());
            _uiSyncManager.registerView(_editValidFrom,
                    (editText, clientMedicament) -> editText.setDate(clientMedicament == null ? null : clientMedicament.getValidFrom()),
                    (clientMedicament, editText) -> clientMedicament.setValidFrom(editText.getDate()));
        }

        // Initialize valid thru  view
        View validThruView = rootView.findViewById(R.id.edit_date_valid_thru);
        // Unlike the other inputs, _isReadyOnly is not applied here, so this date stays editable
        // even when the rest of the form is read-only.
        if (validThruView instanceof EditDate) {
            _editValidThrough = (EditDate)validThruView;
            _editValidThrough.setNullDisplayText(getString(R.string.LabelUnlimited));
            _editValidThrough.setFragmentManager(getChildFragmentManager());
            // Picking an end date fills the closed-by field with the current service user's name,
            // and that field's writer stores it as the valid-through user on save.
            if (_editValidThrough.getDatePicker() != null)
                _editValidThrough.getDatePicker().registerListener(date -> {
                    if (getView() == null)
                        return;

                    View editText = getView().findViewById(R.id.edit_date_closed_by);
                    if (editText instanceof EditText)
                        ((EditText)editText).setText(PerigonMobileApplication.getInstance().getServiceUser().getName());
                });
            _uiSyncManager.registerView(_editValidThrough,
                    (editText, clientMedicament) -> editText.setDate(clientMedicament == null ? null : clientMedicament.getValidThrough()),
                    (clientMedicament, editText) -> clientMedicament.setValidThrough(editText.getDate()));
        }

        // Initialize valid thru by view
        View validThruByView = rootView.findViewById(R.id.edit_date_closed_by);
        // Read-only for the user but registered with a writer, so the name set by the date picker
        // listener reaches the entity.
        if (validThruByView instanceof EditText) {
            EditText validThruByEditText = (EditText)validThruByView;
            validThruByEditText.setReadonly(true);
            _uiSyncManager.registerView(validThruByEditText,
                    (editText, clientMedicament) -> editText.setText(clientMedicament == null ? null : clientMedicament.getValidThroughByAppUserName()),
                    (clientMedicament, editText) -> clientMedicament.setValidThroughByAppUserName(editText.getValue()));
        }

        // Initialize administered by view
        View administratedBy = rootView.findViewById(R.id.edit_enum_administrated_by);
        // Items are added in a fixed order starting with Null, so selection 0 is Null until the
        // entity value is loaded; validate rejects Null, forcing an explicit choice.
        if (administratedBy instanceof EditEnumeration) {
            _editAdministeredBy = (EditEnumeration)administratedBy;
            _editAdministeredBy.addItem(AdministeredBy.Null, AdministeredBy.Null.toString());
            _editAdministeredBy.addItem(AdministeredBy.Unknown, AdministeredBy.Unknown.toString());
            _editAdministeredBy.addItem(AdministeredBy.Client, AdministeredBy.Client.toString());
            _editAdministeredBy.addItem(AdministeredBy.Spitex, AdministeredBy.Spitex.toString());
            _editAdministeredBy.addItem(AdministeredBy.Other, AdministeredBy.Other.toString());
            _editAdministeredBy.setSelection(0);
            _editAdministeredBy.setReadonly(_isReadyOnly);
            _editAdministeredBy.setRequired(true);
            _uiSyncManager.registerView(_editAdministeredBy,
                    (enumeration, clientMedicament) -> enumeration.setValue(clientMedicament == null ? null : clientMedicament.getAdministeredBy()),
                    (clientMedicament, enumeration) -> clientMedicament.setAdministeredBy(enumeration.getValueOfSelectedItem()));
        }

        // Decides which dosage layout is used: with conversion, base and dosage quantities plus
        // the unit lookup inside the conversion area; without it, those containers are hidden and
        // a separate unit lookup is shown.
        boolean bDosageConversion = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().isShowDosageConversion();

        // Without conversion the quantity views are never assigned, so _baseQuantityView and
        // _dosageQuantityView stay null and the focus listener and medicament dismiss listener
        // skip them.
        if (!bDosageConversion) {
            View interval = rootView.findViewById(R.id.text_interval);
            if (interval != null)
                interval.setVisibility(View.GONE);

            View equals = rootView.findViewById(R.id.text_equals);
            if (equals != null)
                equals.setVisibility(View.GONE);

            View container = rootView.findViewById(R.id.container_dosage_conversion1);
            if (container != null)
                container.setVisibility(View.GONE);

            container = rootView.findViewById(R.id.container_dosage_conversion2);
            if (container != null)
                container.setVisibility(View.GONE);
        }

        if (bDosageConversion) {
            // Initialize base quantity view
            View baseQuantityView = rootView.findViewById(R.id.edit_number_base_quantity);
            if (baseQuantityView instanceof EditNumber) {
                _baseQuantityView = (EditNumber) baseQuantityView;
                _baseQuantityView.setReadonly(_isReadyOnly);
                // Both quantity fields share the same filter and focus listener, so leaving either
                // one pushes both values into the schedule list.
                _baseQuantityView.setFilter(new DecimalRangeInputFilter(QUANTITY_MIN_VALUE, QUANTITY_MAX_VALUE, QUANTITY_DECIMAL_PLACES));
                _baseQuantityView.setOnFocusChangeListener(_onFocusChangeListener);
                _uiSyncManager.registerView(_baseQuantityView,
                        (editText, clientMedicament) -> editText.setDoubleValue(clientMedicament == null ? null : clientMedicament.getBaseQuantity()),
                        (clientMedicament, editText) -> clientMedicament.setBaseQuantity(editText.getDoubleValue()));
            }

            // Initialize medicament unit view
            View medicamentUnitViewTwo = rootView.findViewById(R.id.edit_text_medicament_unit);
            // Display-only unit of the medicament, read from the entity's own medicament; it is
            // also rewritten live by _medicamentLookupListener.
            if (medicamentUnitViewTwo instanceof EditText) {
                EditText medicamentUnitEditText = (EditText) medicamentUnitViewTwo;
                medicamentUnitEditText.setReadonly(true);
                _uiSyncManager.registerView(medicamentUnitEditText,
                        (editText, clientMedicament) -> {
                            editText.setText((clientMedicament == null || clientMedicament.getMedicament() == null || clientMedicament.getMedicament().getMedicamentBase() == null || clientMedicament.getMedicament().getMedicamentBase().getMedicamentBaseUnit() == null)
                                    ? null : clientMedicament.getMedicament().getMedicamentBase().getMedicamentBaseUnit().Name);
                        });
            }

            // Initialize dosage quantity view
            View dosageQuantityView = rootView.findViewById(R.id.edit_number_dosage_quantity);
            if (dosageQuantityView instanceof EditNumber) {
                _dosageQuantityView = (EditNumber) dosageQuantityView;
                _dosageQuantityView.setReadonly(_isReadyOnly);
                _dosageQuantityView.setEndIconPlaceHolder();
                _dosageQuantityView.setFilter(new DecimalRangeInputFilter(QUANTITY_MIN_VALUE, QUANTITY_MAX_VALUE, QUANTITY_DECIMAL_PLACES));
                _dosageQuantityView.setOnFocusChangeListener(_onFocusChangeListener);
                _uiSyncManager.registerView(_dosageQuantityView,
                        (editText, clientMedicament) -> editText.setDoubleValue(clientMedicament == null ? null : clientMedicament.getDosageQuantity()),
                        (clientMedicament, editText) -> clientMedicament.setDosageQuantity(editText.getDoubleValue()));
            }
        }

        // Initialize dosage unit view
        View dosageUnitView = null;
        // Two layout ids hold the dosage unit lookup; the non-conversion one is made visible here,
        // while the other sits in the conversion area.
        if(bDosageConversion) {
             dosageUnitView = rootView.findViewById(R.id.edit_lookup_dosage_unit);
        } else {
             dosageUnitView = rootView.findViewById(R.id.edit_lookup_dosage_unit_without_conversion);
             dosageUnitView.setVisibility(View.VISIBLE);
        }
        if (dosageUnitView instanceof EditLookup) {
            _editDosageUnitLookUp = (EditLookup)dosageUnitView;
            _editDosageUnitLookUp.setReadonly(_isReadyOnly);
            _editDosageUnitLookUp.registerListener(_dosageUnitLookUpListener);
            _editDosageUnitLookUp.setInteractionListener(_dosageUnitLookUpInteractionListener);
            _uiSyncManager.registerView(_editDosageUnitLookUp,
                    (lookup, clientMedicament) -> lookup.setValue((clientMedicament == null) ? null : clientMedicament.getDosageUnitId()),
                    (clientMedicament, lookup) -> clientMedicament.setDosageUnitId(lookup.getValue()));
        }

        // Initialize dosage interval spinner
        if (_isReadyOnly) {
            // In read-only mode the interval is a plain read-only text filled from the entity's
            // interval text.
            View viewDosageInterval = rootView.findViewById(R.id.text_view_dosage_interval);
            if (viewDosageInterval instanceof EditText) {
                EditText editText = (EditText) viewDosageInterval;
                editText.setReadonly(true);
                viewDosageInterval.setVisibility(View.VISIBLE);
                _uiSyncManager.registerView(editText,
                        (view, clientMedicament) -> view.setText((clientMedicament == null) ? null : clientMedicament
                                .getIntervalText()));
            }
        } else {
            // In editable mode the text field acts as a dropdown button: it cannot be typed into
            // and a click opens the interval dialog.
            View viewDosageInterval = rootView.findViewById(R.id.text_view_dosage_interval_spinner);
            if (viewDosageInterval instanceof EditText) {
                _editTextDosageInterval = (EditText) viewDosageInterval;
                _editTextDosageInterval.setVisibility(View.VISIBLE);
                _editTextDosageInterval.setReadonly(true);
                _editTextDosageInterval.setTextIsSelectable(false);
                _editTextDosageInterval.setCursorVisible(false);
                _editTextDosageInterval.setEnabled(true);
                _editTextDosageInterval.setCustomEndIcon(R.drawable.ic_arrow_drop_down_black_24dp);
                // Its reader shows the stored interval text; later changes come from
                // _dosageResultListener, which sets the text directly.
                _editTextDosageInterval.setOnClickListener(_onDosageIntervalClickListener);
                _uiSyncManager.registerView(_editTextDosageInterval,
                        (view, clientMedicament) -> view.setText((clientMedicament == null) ? null : clientMedicament
                                .getIntervalText()));
            }
        }

        // Read without a type check and used right away, so the layout must contain this list; the
        // unit name comes from the entity's stored dosage unit.
        _scheduleList = rootView.findViewById(R.id.schedule_list);
        MedicamentBaseUnit medicamentBaseUnit = _clientMedicament.getDosageUnit();
        _scheduleList.setDosageUnit((medicamentBaseUnit == null) ? null : medicamentBaseUnit.Name);

        // Quantities default to 1 only on first creation; after recreation the list is not reset
        // here, and on focus loss the quantity views push their values again.
        if (savedInstanceState == null) {
            _scheduleList.setBaseQuantity(_clientMedicament.getBaseQuantity() == null ? 1d : _clientMedicament.getBaseQuantity());
            _scheduleList.setDosageQuantity(_clientMedicament.getDosageQuantity() == null ? 1d : _clientMedicament.getDosageQuantity());
        }
        _scheduleList.setReadOnly(_isReadyOnly);
        _scheduleList.setOnAddListener(() -> showClientMedicamentScheduleEditDialog(null));
        _scheduleList.setOnEditListener(this::showClientMedicamentScheduleEditDialog);
        // Removal does not go through the dialog result listener, so the dirty flag is set here.
        _scheduleList.setOnRemovedListener(item -> {
            _scheduleList.remove(item);
            _scheduleList.refresh();
            _isDirty = true;
        });

        // The reader rebuilds the list from the entity; the writer merges the list back into the
        // entity's schedules by schedule id.
        _uiSyncManager.registerView(_scheduleList,
                (list, clientMedicament) -> {
                    // Cleared first so a repeated setContext does not duplicate items.
                    list.clear();

                    if (clientMedicament != null && clientMedicament.getClientMedicamentSchedules() != null) {
                        for (ClientMedicamentSchedule schedule : clientMedicament.getClientMedicamentSchedules())
                            _scheduleList.add(schedule);

                        _scheduleList.invalidate();
                    }

                    _scheduleList.refresh();
                    refreshScheduleListVisibility();
                },
                (clientMedicament, list) -> {
                    // Initialize clientMedicamentSchedules when it is still null
                    if (clientMedicament.getClientMedicamentSchedules() == null)
                        clientMedicament.setClientMedicamentSchedules(new ArrayList<>());

                    // Copy all modified and newly added items from scheduleList to
                    // clientMedicament.getClientMedicamentSchedules
                    for (ClientMedicamentSchedule item : _scheduleList.getItems()) {

                        // For each list item, an entity schedule with the same id gets the new
                        // intake time and quantity; an item without a match is appended, so edits
                        // keep the entity's objects and new rows become new objects.
                        boolean match = false;
                        for (ClientMedicamentSchedule existing : clientMedicament.getClientMedicamentSchedules())
                            if (existing.getClientMedicamentScheduleId().equals(item.getClientMedicamentScheduleId())) {

                                existing.setIntakeTime(item.getIntakeTime());
                                existing.setQuantity(item.getQuantity());

                                match = true;
                                break;
                            }

                        if (!match)
                            clientMedicament.getClientMedicamentSchedules().add(item);
                    }

                    // Remove all deleted items in scheduleList from
                    // clientMedicament.getClientMedicamentSchedules
                    // Delete all items in list to delete from original list
                    List<ClientMedicamentSchedule> listToDelete = new ArrayList<>();
                    // Second pass drops entity schedules whose id is no longer in the list; for
                    // entity {A, B} and list {A', C}, A is updated, C appended and B removed,
                    // leaving {A, C}.
                    for (ClientMedicamentSchedule existing : clientMedicament.getClientMedicamentSchedules()) {

                        // Check if item is present in current schedule list, if not add to delete list
                        boolean match = false;
                        for (ClientMedicamentSchedule item : _scheduleList.getItems())
                            if (existing.getClientMedicamentScheduleId().equals(item.getClientMedicamentScheduleId())) {
                                match = true;
                                break;
                            }

                        if (!match)
                            listToDelete.add(existing);
                    }

                    // Removal is deferred to a separate list because removing from the collection
                    // while iterating it would throw a ConcurrentModificationException.
                    for (ClientMedicamentSchedule itemToDelete : listToDelete)
                        clientMedicament.getClientMedicamentSchedules().remove(itemToDelete);
                }
        );

        // Initialize dosage note view
        View dosageNoteView = rootView.findViewById(R.id.edit_text_dosage_note);
        // Kept in _dosageNote so validate can require it when a schedule has a zero quantity.
        if (dosageNoteView instanceof EditText) {
            EditText dosageNoteEditText = _dosageNote = ((EditText)dosageNoteView);
            dosageNoteEditText.setReadonly(_isReadyOnly);
            _uiSyncManager.registerView(dosageNoteEditText,
                    (editText, clientMedicament) -> editText.setText((clientMedicament == null) ? null : clientMedicament.getDosageNote()),
                    (clientMedicament, editText) -> clientMedicament.setDosageNote(editText.getValue()));
        }

        // set and register blister wrapped view and listener
        ObjectUtils.tryInvoke((EditBoolean) rootView.findViewById(R.id.edit_boolean_is_blister_wrapped), this::initializeBlisterWrapping);

        return rootView;
    }

    /**
     * Binds the blister checkbox; its visibility is handled separately by
     * refreshBlisterWrappingVisibility.
     */
    private void initializeBlisterWrapping(EditBoolean blisterWrapped)
    {
        blisterWrapped.setReadonly(_isReadyOnly);
        _uiSyncManager.registerView(blisterWrapped,
                (editText, clientMedicament) -> editText.setValue(clientMedicament.isBlisterWrapped()),
                (clientMedicament, editText) -> clientMedicament.setBlisterWrapped(editText.getValue()));
    }

    /**
     * Runs every check without stopping at the first failure, so all invalid fields get their
     * error at once, and returns false if any failed.
     */
    @Override
    protected boolean validate() {
        boolean bRet = super.validate();

        if (_editAdministeredBy != null) {
            // Null and the Null constant both count as missing, matching the default selection set
            // in onCreateContentView.
            if (_editAdministeredBy.getValueOfSelectedItem() == null || _editAdministeredBy.getValueOfSelectedItem() == AdministeredBy.Null) {
                _editAdministeredBy.setError(getString(R.string.InfoValueRequired));
                bRet = false;
            }
        }

        if (_editValidFrom != null && _editValidThrough != null) {
            if (_editValidFrom.getDate() != null && _editValidThrough.getDate() != null) {
                // Only a valid-from after valid-through fails; equal dates pass, and an open end
                // date is never compared.
                if (DateHelper.compare(_editValidFrom.getDate(), _editValidThrough.getDate()) > 0) {
                    _editValidFrom.setError(getString(R.string.ErrorInvalidDateRange));
                    _editValidThrough.setError(getString(R.string.ErrorInvalidDateRange));
                    bRet = false;
                }
            }
        }

        // A blank dosage note is only an error when some schedule has a zero quantity.
        if(_dosageNote != null) {
            if (StringT.isNullOrWhiteSpace(_dosageNote.getValue())) {
                for (ClientMedicamentSchedule curItem : _scheduleList.getItems()) {
                    String quantityStr = curItem.getQuantity().toString();
                    // Compares the text form of the quantity: a Double of 0 prints as "0.0" and
                    // fails, while 0.5 prints as "0.5" and passes.
                    if("0.0".equals(quantityStr)){
                        _dosageNote.setError(getString(R.string.ErrorDescriptionForClientMedicamentScheduleRequired));
                        bRet = false;
                        break;
                    }
                }
            }
        }

        return bRet;
    }

    /**
     * Child dialogs recreated by the fragment manager come back without the listeners set on the
     * old instances, so each one found by its restored tag is rewired to this fragment's listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reregister listener for the dialogs
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_clientMedicamentScheduleEditTag.getTag());
        // The type check also skips a tag that resolves to nothing.
        if (fragment instanceof ClientMedicamentScheduleEditDialog)
            ((ClientMedicamentScheduleEditDialog)fragment).setOnResultListener(_editClientMedicamentScheduleEditDialogResultListener);

        fragment = getChildFragmentManager().findFragmentByTag(_medicamentSearchDialogTag.getTag());
        if (fragment instanceof MedicamentSearchFragment)
            ((MedicamentSearchFragment)fragment).setOnDismissListener(_medicamentSearchDismissListener);

        fragment = getChildFragmentManager().findFragmentByTag(_routeOfAdministrationSearchDialogTag.getTag());
        if (fragment instanceof RouteOfAdministrationSearchFragment)
            ((RouteOfAdministrationSearchFragment)fragment).setOnDismissListener(_routeOfAdministrationSearchDismissListener);

        fragment = getChildFragmentManager().findFragmentByTag(_prescribingDoctorSearchDialogTag.getTag());
        if (fragment instanceof DoctorSearchFragment)
            ((DoctorSearchFragment)fragment).setOnDismissListener(_prescribingDoctorSearchDismissListener);

        fragment = getChildFragmentManager().findFragmentByTag(_dosageIntervalDialogTag.getTag());
        if (fragment instanceof DosageIntervalFragment)
            ((DosageIntervalFragment)fragment).setResultListener(_dosageResultListener);

        fragment = getChildFragmentManager().findFragmentByTag(_dosageUnitSearchDialogTag.getTag());
        if (fragment instanceof ListSearchDialogFragment)
            ((ListSearchDialogFragment)fragment).setInteractionListener(_dosageUnitSearchInteractionListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tags have to be restored before onActivityCreated looks the dialogs up by them.
        super.onCreate(savedInstanceState);

        // Restore tags
        _clientMedicamentScheduleEditTag.restore(savedInstanceState);
        _dosageIntervalDialogTag.restore(savedInstanceState);
        _dosageUnitSearchDialogTag.restore(savedInstanceState);
        _medicamentSearchDialogTag.restore(savedInstanceState);
        _routeOfAdministrationSearchDialogTag.restore(savedInstanceState);
        _prescribingDoctorSearchDialogTag.restore(savedInstanceState);

        // On first creation _isDirty keeps its default false.
        if (savedInstanceState != null)
            _isDirty = savedInstanceState.getBoolean(KEY_IS_DIRTY, false);

        if(getArguments() != null) {
            // Keys are checked in a fixed order and only the first present one applies; with no
            // known key _clientMedicament stays null.
            if(getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID")) {
                UUID clientId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
                _clientMedicament = new ClientMedicament(clientId);
                _isNew = true;
                _isReadyOnly = false;
            } else if(getArguments().containsKey(ARGS_CLIENT_MEDICAMENT_ID)) {
                UUID clientMedicamentId = IntentUtilities.getUUIDExtra(getArguments(), ARGS_CLIENT_MEDICAMENT_ID);
                _clientMedicament = MedicamentData.getInstance().getClientMedicament(clientMedicamentId);
                _isNew = false;
                // An existing record can only be edited while its valid-from date is in the
                // future; a missing date or one today or earlier makes the form read-only.
                _isReadyOnly = (_clientMedicament.getValidFrom() == null || !_clientMedicament.getValidFrom().after(new Date()));
            } else if(getArguments().containsKey(ARGS_CLIENT_MEDICAMENT_ID_CONTINUE_MODIFIED)) {
                UUID clientMedicamentId = IntentUtilities.getUUIDExtra(getArguments(), ARGS_CLIENT_MEDICAMENT_ID_CONTINUE_MODIFIED);
                // The ancestor is loaded from MedicamentData and the editable copy is built from
                // it, so the form starts with the ancestor's values but saves as a new record.
                _ancestor = MedicamentData.getInstance().getClientMedicament(clientMedicamentId);
                _clientMedicament = new ClientMedicament(_ancestor);
                _isNew = true;
                _isReadyOnly = false;
            }
        }

        // Restored after the mode is set up; a pending interval edit made before recreation keeps
        // overriding the entity's values.
        if (savedInstanceState != null)
            _dosageIntervalDto = savedInstanceState.getParcelable(KEY_DOSAGE_INTERVAL_DTO);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save tags
        _clientMedicamentScheduleEditTag.save(outState);
        _medicamentSearchDialogTag.save(outState);
        _routeOfAdministrationSearchDialogTag.save(outState);
        _prescribingDoctorSearchDialogTag.save(outState);
        _dosageIntervalDialogTag.save(outState);
        _dosageUnitSearchDialogTag.save(outState);

        // Save current state.
        outState.putBoolean(KEY_IS_DIRTY, _isDirty);
        // A null dto is stored as null and restored as null.
        outState.putParcelable(KEY_DOSAGE_INTERVAL_DTO, _dosageIntervalDto);
    }

    /**
     * Sets the toolbar from the client and, on first creation, loads the entity into the views; a
     * recreated fragment passes false to setContext instead.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Update toolbar
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCustomerId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getCustomerId(), getString(R.string.LabelClientMedicament)));
        }

        // The two snapshot calls bracket the load: for a new record the view snapshot is taken
        // before the entity values are pushed in, for an existing record after, and the other call
        // passes null.
        if (savedInstanceState == null) {
            takeDataSnapshot(_isNew ? getView() : null);
            _uiSyncManager.setContext(_clientMedicament);
            takeDataSnapshot(_isNew ? null : getView());
        }
        else {
            _uiSyncManager.setContext(_clientMedicament, false);
        }

        // Runs after the context is set, so the visibility reflects the loaded or restored
        // interval type.
        refreshBlisterWrappingVisibility();

    }

    /**
     * Receives the schedule editor's result; a null id means a new intake, anything else updates
     * the list item with that id.
     */
    private final FunctionR0I3<UUID, String, Double> _editClientMedicamentScheduleEditDialogResultListener = (UUID scheduleId, String intakeTime, Double quantity) ->
    {
        // The new schedule is linked to the current medicament id and only added to the list; it
        // reaches the entity through the schedule writer on save.
        if (scheduleId == null) {
            ClientMedicamentSchedule schedule = new ClientMedicamentSchedule();
            schedule.setClientMedicamentId(_clientMedicament.getClientMedicamentId());
            schedule.setIntakeTime(intakeTime);
            schedule.setQuantity(quantity);

            _scheduleList.add(schedule);
        } else
            _scheduleList.update(scheduleId, intakeTime, quantity);

        // The list is refreshed after both branches so the change is shown immediately.
        _isDirty = true;
        _scheduleList.refresh();
    };

    /**
     * Supplies and applies the dosage unit search; the unit list depends on the typed query and
     * the current valid-from date.
     */
    private final ListSearchDialogFragment.InteractionListener _dosageUnitSearchInteractionListener =
            new ListSearchDialogFragment.InteractionListener()
            {
                // Units are sorted by their natural order before being turned into id and name
                // pairs for the list.
                @Override
                public List<Pair<UUID, String>> getItems(String query)
                {
                    // Get list of dosage units matching filter
                    List<MedicamentBaseUnit> units = MedicamentData.getInstance().
                            getMedicamentBaseUnits(query, _editValidFrom == null ? null : _editValidFrom.getDate());

                    // Sort dosage units
                    Collections.sort(units);

                    // Generate id-name pairs from dosage units
                    List<Pair<UUID, String>> result = new ArrayList<>();
                    // Each unit becomes a pair of its Id and Name in result, preserving the sorted
                    // order.
                    CollectionT.parseAndFill(units, result, item -> Pair.create(item.Id, item.Name));

                    return result;
                }

                // Returning null offers no detail dialog for a unit.
                @Override
                public BaseDialogFragment showItemDialog(UUID id)
                {
                    return null;
                }

                // A cancelled search or a missing lookup leaves the value unchanged; otherwise the
                // first selected id is applied.
                @Override
                public void onDismiss(boolean cancel)
                {
                    if (cancel ||
                            _editDosageUnitLookUp == null)
                        return;

                    Fragment fragment = getChildFragmentManager().findFragmentByTag(_dosageUnitSearchDialogTag.getTag());
                    if (!(fragment instanceof SearchDialogFragment))
                        return;

                    SearchDialogFragment searchDialogFragment = (SearchDialogFragment)fragment;
                    if (!searchDialogFragment.getSelection().isEmpty())
                        _editDosageUnitLookUp.setValue(searchDialogFragment.getSelection().iterator().next());
                }
            };

    /**
     * Keeps the unit shown in the schedule list in step with the dosage unit lookup; an unknown
     * unit shows null.
     */
    private final EditLookup.EditLookupListener _dosageUnitLookUpListener = edit ->
    {
        if (_scheduleList == null || _editDosageUnitLookUp == null)
            return;

        MedicamentBaseUnit medicamentBaseUnit = MedicamentData.getInstance().getMedicamentBaseUnit(_editDosageUnitLookUp.getValue());
        _scheduleList.setDosageUnit((medicamentBaseUnit == null) ? null : medicamentBaseUnit.Name);
    };

    /**
     * Display and search behaviour of the dosage unit lookup.
     */
    private final EditLookup.EditLookupInteractionListener _dosageUnitLookUpInteractionListener =
            new EditLookup.EditLookupInteractionListener()
            {
                @Override
                public String onGetDisplayText(EditLookup edit, UUID value)
                {
                    MedicamentBaseUnit medicamentBaseUnit = MedicamentData.getInstance().getMedicamentBaseUnit(value);

                    // No value shows an empty text, while a value that resolves to no unit or a
                    // unit without a name shows the placeholder text instead.
                    return (value == null) ? "" : (medicamentBaseUnit == null || medicamentBaseUnit.Name == null) ? "<UNKNOWN_DOSAGE_UNIT>" : medicamentBaseUnit.Name;
                }

                @Override
                public void onSearch(EditLookup edit)
                {
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(_dosageUnitSearchDialogTag.getTag());
                    // Returns when a search dialog is already present under the tag, so only one
                    // is open at a time.
                    if (fragment != null)
                        return;

                    ListSearchDialogFragment dialogFragment = SearchDialogFragment.newInstance(ListSearchDialogFragment.class, false, R.string.LabelMedicationForm);
                    dialogFragment.setInteractionListener(_dosageUnitSearchInteractionListener);
                    dialogFragment.show(getChildFragmentManager(), _dosageUnitSearchDialogTag.getTag());
                }
            };


    //#region Prescribing Doctor Lookup
    private final BaseDialogFragment.OnDismissListener _prescribingDoctorSearchDismissListener = cancel ->
    {
        // Same pattern as the dosage unit search: cancel, a missing lookup or a fragment of the
        // wrong type leave the value as is.
        if (cancel ||
                _editPrescribingDoctorLookup == null)
            return;

        Fragment fragment = getChildFragmentManager().findFragmentByTag(_prescribingDoctorSearchDialogTag.getTag());
        if (!(fragment instanceof DoctorSearchFragment))
            return;

        DoctorSearchFragment doctorSearchFragment = (DoctorSearchFragment)fragment;
        if (!doctorSearchFragment.getSelection().isEmpty())
            _editPrescribingDoctorLookup.setValue(doctorSearchFragment.getSelection().iterator().next());
    };
    /**
     * Shows the doctor's prefixed full name, or null when the id resolves to no doctor.
     */
    private final EditLookup.EditLookupInteractionListener _prescribingDoctorLookupInteractionListener = new EditLookup.EditLookupInteractionListener()
    {
        @Override
        public String onGetDisplayText(EditLookup edit, UUID id)
        {
            Address doctor = MedicamentData.getInstance().getDoctor(id);
            return (doctor == null) ? null : doctor.getTitlePrefixFullName();
        }

        @Override
        public void onSearch(EditLookup edit)
        {
            // Each search creates a new dialog under the same tag, and the dismiss listener is set
            // here and again in onActivityCreated after recreation.
            DoctorSearchFragment doctorSearchFragment = DoctorSearchFragment.newInstance();
            doctorSearchFragment.setOnDismissListener(_prescribingDoctorSearchDismissListener);
            doctorSearchFragment.show(getChildFragmentManager(), _prescribingDoctorSearchDialogTag.getTag());
        }
    };
    //#endregion

    //#region Route Of Administration Lookup
    private final BaseDialogFragment.OnDismissListener _routeOfAdministrationSearchDismissListener = cancel ->
    {
        // Copies the first selected route of administration into its lookup unless the search was
        // cancelled.
        if (cancel ||
                _editRouteOfAdministrationLookup == null)
            return;

        Fragment fragment = getChildFragmentManager().findFragmentByTag(_routeOfAdministrationSearchDialogTag.getTag());
        if (!(fragment instanceof RouteOfAdministrationSearchFragment))
            return;

        RouteOfAdministrationSearchFragment routeOfAdministrationSearchFragment = (RouteOfAdministrationSearchFragment)fragment;
        if (!routeOfAdministrationSearchFragment.getSelection().isEmpty())
            _editRouteOfAdministrationLookup.setValue(routeOfAdministrationSearchFragment.getSelection().iterator().next());
    };
    /**
     * Shows the route name, or null for an unknown id.
     */
    private final EditLookup.EditLookupInteractionListener _routeOfAdministrationLookupInteractionListener = new EditLookup.EditLookupInteractionListener()
    {
        @Override
        public String onGetDisplayText(EditLookup edit, UUID id)
        {
            RouteOfAdministration routeOfAdministration = MedicamentData.getInstance().getRouteOfAdministration(id);
            return (routeOfAdministration == null) ? null : routeOfAdministration.getName();
        }

        @Override
        public void onSearch(EditLookup edit)
        {
            // The dismiss listener is what applies the selection; the dialog is shown under the
            // tag used to find it again.
            RouteOfAdministrationSearchFragment routeOfAdministrationSearchFragment = RouteOfAdministrationSearchFragment.newInstance();
            routeOfAdministrationSearchFragment.setOnDismissListener(_routeOfAdministrationSearchDismissListener);
            routeOfAdministrationSearchFragment.show(getChildFragmentManager(), _routeOfAdministrationSearchDialogTag.getTag());
        }
    };
    //#endregion

    //#region Medicament Lookup

    private final BaseDialogFragment.OnDismissListener _medicamentSearchDismissListener = cancel ->
    {
        // Besides setting the medicament, a selection prefills route, dosage unit and both
        // quantities from the medicament's base, overwriting what the user had entered.
        if (cancel ||
                _editMedicamentLookup == null)
            return;

        Fragment fragment = getChildFragmentManager().findFragmentByTag(_medicamentSearchDialogTag.getTag());
        if (!(fragment instanceof MedicamentSearchFragment))
            return;

        MedicamentSearchFragment medicamentSearchFragment = (MedicamentSearchFragment)fragment;
        if (!medicamentSearchFragment.getSelection().isEmpty()) {
            // Only the first id of the selection is used.
            _editMedicamentLookup.setValue(medicamentSearchFragment.getSelection().iterator().next());

            Medicament medicament = MedicamentData.getInstance().getMedicament(_editMedicamentLookup.getValue());
            // The base is loaded by the medicament's MedicamentBaseId; an unknown medicament
            // clears the route and dosage unit lookups to null.
            MedicamentBase medicamentBase = (medicament == null) ? null : MedicamentData.getInstance().getMedicamentBase(medicament.MedicamentBaseId);

            if (_editRouteOfAdministrationLookup != null)
                _editRouteOfAdministrationLookup.setValue(medicamentBase == null ? null : medicamentBase.RouteOfAdministrationId);

            if (_editDosageUnitLookUp != null)
                _editDosageUnitLookUp.setValue(medicamentBase == null ? null : medicamentBase.MedicamentBaseUnitId);

            // Quantities reset to 1 only when the conversion views exist.
            if (_dosageQuantityView != null)
                _dosageQuantityView.setDoubleValue(1d);

            if (_baseQuantityView != null)
                _baseQuantityView.setDoubleValue(1d);
        }
    };
    /**
     * Shows the medicament's full name, or null for an unknown id.
     */
    private final EditLookup.EditLookupInteractionListener _medicamentLookupInteractionListener = new EditLookup.EditLookupInteractionListener()
    {
        @Override
        public String onGetDisplayText(EditLookup edit, UUID id)
        {
            Medicament medicament = MedicamentData.getInstance().getMedicament(id);
            return (medicament == null) ? null : medicament.getFullName();
        }

        @Override
        public void onSearch(EditLookup edit)
        {
            // The search is filtered by client and the current validity dates, read from both date
            // views without a null check.
            MedicamentSearchFragment medicamentSearchFragment = MedicamentSearchFragment.newInstance(
                    getCustomerId(), _editValidFrom.getDate(), _editValidThrough.getDate()
            );
            medicamentSearchFragment.setOnDismissListener(_medicamentSearchDismissListener);
            medicamentSearchFragment.show(getChildFragmentManager(), _medicamentSearchDialogTag.getTag());
        }
    };
    //#endregion

    //#region Quantity
    private final View.OnFocusChangeListener _onFocusChangeListener = (view, hasFocus) ->
    {
        // Acts only when focus leaves a field and both quantity views exist; an empty field counts
        // as 1, so clearing the base quantity pushes 1 to the schedule list.
        if (hasFocus ||
                _baseQuantityView == null ||
                _dosageQuantityView == null)
            return;

        _scheduleList.setBaseQuantity((_baseQuantityView.getDoubleValue() == null) ? 1d : _baseQuantityView.getDoubleValue());
        _scheduleList.setDosageQuantity((_dosageQuantityView.getDoubleValue() == null) ? 1d : _dosageQuantityView.getDoubleValue());
    };
    //#endregion

    //#region Dosage Interval
    private final FunctionR0I1<DosageIntervalDto> _dosageResultListener = resultDto ->
    {
        // Results are ignored in read-only mode, where the dropdown text is never created, and for
        // a null result.
        if (_editTextDosageInterval == null ||
                resultDto == null)
            return;

        // The result replaces the pending dto, so the next dialog starts from these values.
        _dosageIntervalDto = resultDto;

        // Formats the text with the same static routine the entity uses; note the argument order
        // here, with day-of-month before the weekdays and dayMax last, differs from the
        // DosageIntervalDto constructor.
        String intervalText = ClientMedicament.getIntervalText(_dosageIntervalDto.getIntervalType(),
                _dosageIntervalDto.getInterval(),
                _dosageIntervalDto.getIntervalDayOfMonth(),
                _dosageIntervalDto.isIntervalMonday(),
                _dosageIntervalDto.isIntervalTuesday(),
                _dosageIntervalDto.isIntervalWednesday(),
                _dosageIntervalDto.isIntervalThursday(),
                _dosageIntervalDto.isIntervalFriday(),
                _dosageIntervalDto.isIntervalSaturday(),
                _dosageIntervalDto.isIntervalSunday(),
                _dosageIntervalDto.getDayMax());

        _editTextDosageInterval.setText(intervalText);

        // Both visibilities depend on the new interval type, so switching to or from Reserve shows
        // or hides the schedule list and blister option immediately.
        refreshScheduleListVisibility();
        refreshBlisterWrappingVisibility();

        // The interval lives outside the bound views, so the dirty flag has to be set here.
        _isDirty = true;
    };
    /**
     * Opens the interval dialog, building the dto from the entity only the first time; later
     * clicks reuse the last result.
     */
    private final View.OnClickListener _onDosageIntervalClickListener = view ->
    {
        if (_dosageIntervalDto == null)
            _dosageIntervalDto = new DosageIntervalDto(_clientMedicament.getIntervalType(),
                    _clientMedicament.getInterval(),
                    _clientMedicament.getDayMax(),
                    _clientMedicament.getIntervalDayOfMonth(),
                    _clientMedicament.getIntervalMonday(),
                    _clientMedicament.getIntervalTuesday(),
                    _clientMedicament.getIntervalWednesday(),
                    _clientMedicament.getIntervalThursday(),
                    _clientMedicament.getIntervalFriday(),
                    _clientMedicament.getIntervalSaturday(),
                    _clientMedicament.getIntervalSunday());

        MedicamentBaseUnit baseUnit = null;

        // The unit name shown in the dialog prefers the selected dosage unit.
        if(_editDosageUnitLookUp != null && _editDosageUnitLookUp.getValue() != null) {
            baseUnit = MedicamentData.getInstance().getMedicamentBaseUnit(_editDosageUnitLookUp.getValue());
        }

        // Falls back to the selected medicament's base unit when no dosage unit resolves.
        if(baseUnit == null && _editMedicamentLookup != null && _editMedicamentLookup.getValue() != null) {
            Medicament medicament = MedicamentData.getInstance().getMedicament(_editMedicamentLookup.getValue());

            if(medicament != null && medicament.getMedicamentBase() != null) {
                baseUnit = medicament.getMedicamentBase().getMedicamentBaseUnit();
            }
        }

        // With neither source available the dialog receives an empty name.
        String baseUnitName = (baseUnit == null) ? "" : baseUnit.Name;
        DosageIntervalFragment fragment = DosageIntervalFragment.newInstance(_dosageIntervalDto, baseUnitName);
        fragment.setResultListener(_dosageResultListener);
        // Unlike the dosage unit search, there is no check for an existing dialog under this tag
        // before showing.
        fragment.show(getChildFragmentManager(), _dosageIntervalDialogTag.getTag());
    };
    //#endregion
}
