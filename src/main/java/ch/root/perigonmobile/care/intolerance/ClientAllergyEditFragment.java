/*
 * Shows a dialog for creating or editing a client allergy and saves it through
 * ClientIntoleranceData. A factory method stores either a customer id (new allergy) or an allergy
 * id (existing one) in the arguments. onCreate reads these arguments to build or load the entity.
 * The form views are bound to the entity through a UISyncManager, whose context is set once the
 * view exists. When the user acts, the dialog checks for changes, validates, writes the views back
 * into the entity, and then creates or modifies the allergy.
 */
package ch.root.perigonmobile.care.intolerance;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.data.entity.ClientAllergy;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.UUID;

public class ClientAllergyEditFragment extends ActionDialogFragment
{
    /**
     * Argument key for an existing allergy; the insert path uses a separate literal customer-id
     * key that onCreate must spell identically.
     */
    private static final String ARGS_ALLERGY_ID = "perigonMobile:clientAllergyId";
    /**
     * Upper bound in characters applied to the name field through TextLengthInputFilter.
     */
    private static final int ALLERGY_NAME_MAX_LENGTH = 50;

    /**
     * Set in onCreate from the arguments and required by onCreateContentView, which reads its
     * creator name directly.
     */
    private ClientAllergy _clientAllergy;
    /**
     * Decides whether onAction calls createClientAllergy or modifyClientAllergy, and which of the
     * two snapshot calls in onViewCreated receives the view.
     */
    private boolean _isNew;

    /**
     * Holds the read and write lambdas registered per view; setContext fills the views from the
     * entity and updateContext copies them back.
     */
    private final UISyncManager<ClientAllergy> _uiSyncManager = new UISyncManager<>();
    private EditDate _editValidFrom;
    private EditDate _editValidThru;

    public static ClientAllergyEditFragment newInstanceForEdit(UUID clientAllergyId)
    {
        ClientAllergyEditFragment result = new ClientAllergyEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ALLERGY_ID, new ParcelUuid(clientAllergyId));
        result.setArguments(bundle);
        return result;
    }

    static ClientAllergyEditFragment newInstanceForInsert(UUID customerId)
    {
        ClientAllergyEditFragment fragment = new ClientAllergyEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null while no entity is loaded, which the toolbar helpers then receive as the
     * customer id.
     */
    private UUID getCustomerId()
    {
        return _clientAllergy != null ? _clientAllergy.getClientId() : null;
    }

    /**
     * Every path returns false; on success the dialog closes itself through dismiss and
     * notifyOnDismiss instead. Any exception raised while saving goes to handleException and
     * leaves the dialog open.
     */
    @Override
    protected boolean onAction()
    {
        try
        {
            if (!isDirty())
            {
                // Nothing to save
                Toast.makeText(getActivity(), getString((R.string.ErrorNothingToSave)), Toast.LENGTH_LONG).show();
                return false;
            }

            if (!validate())
            {
                Toast.makeText(getActivity(), getString((R.string.InfoCheckUserInput)), Toast.LENGTH_LONG).show();
                return false;
            }

            // Must run after validation and before the save so that the entity carries the values
            // currently shown in the views.
            _uiSyncManager.updateContext();

            ClientIntoleranceData clientData = ClientIntoleranceData.getInstance();
            if (_isNew)
            {
                clientData.createClientAllergy(_clientAllergy);
            }
            else
            {
                clientData.modifyClientAllergy(_clientAllergy);
            }

            Toast.makeText(getActivity(), getString(R.string.LabelSuccesfulSaved, getString(R.string.LabelAllergy)), Toast.LENGTH_LONG).show();
            dismiss();
            notifyOnDismiss(false);
        }
        catch (Exception e)
        {
            handleException(e);
        }

        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        // Each view is bound only if it exists and has the expected widget type, so a missing or
        // differently typed view is silently skipped.
        final View result = inflater.inflate(R.layout.fragment_client_allergy, container);

        View editValue = result.findViewById(R.id.allergy_name);
        if (editValue instanceof EditText)
        {
            EditText editName = (EditText)editValue;
            editName.setRequired(true);
            editName.setFilter(new TextLengthInputFilter(ALLERGY_NAME_MAX_LENGTH));
            // The read lambda clears the text when the context is null, while the write lambda
            // copies the field's current value back into the entity name.
            _uiSyncManager.registerView(editName, (d, v) -> d.setText(v == null ? null : v.getName()), (v, d) -> v.setName(d.getValue()));
        }

        editValue = result.findViewById(R.id.allergy_note);
        if (editValue instanceof EditText)
        {
            _uiSyncManager.registerView((EditText)editValue, (d, v)-> d.setText(v == null ? null : v.getNote()), (v, d) -> v.setNote(d.getValue()));
        }

        editValue = result.findViewById(R.id.created_by);
        if (editValue instanceof EditText)
        {
            EditText editCreatedBy = (EditText)editValue;
            editCreatedBy.setReadonly(true);
            // Not registered with the sync manager, so it is filled once from the entity and never
            // written back.
            editCreatedBy.setText(_clientAllergy.getCreatedByAppUserName());
        }

        editValue = result.findViewById(R.id.valid_from);
        if (editValue instanceof EditDate)
        {
            _editValidFrom = (EditDate)editValue;
            _editValidFrom.setFragmentManager(getFragmentManager());
            _editValidFrom.setNullDisplayText(getString(R.string.LabelUnknown));
            _editValidFrom.setRequired(false);
            // Unlike the text binders, the date binders leave the view untouched when the context
            // is null instead of clearing it.
            _uiSyncManager.registerView(_editValidFrom, (d, v) -> {
                if (v != null)
                {
                    d.setDate(v.getValidFrom());
                }
            }, (v, d) -> v.setValidFrom(d.getDate()));
        }

        editValue = result.findViewById(R.id.valid_thru);
        if (editValue instanceof EditDate)
        {
            _editValidThru = (EditDate)editValue;
            _editValidThru.setFragmentManager(getFragmentManager());
            _editValidThru.setRequired(false);
            _editValidThru.setNullDisplayText(getString(R.string.LabelUnlimited));
            _uiSyncManager.registerView(_editValidThru, (d, v) -> {
                if (v != null)
                {
                    d.setDate(v.getValidThru());
                }
            }, (v, d) -> v.setValidThru(d.getDate()));
        }

        return result;
    }

    /**
     * Adds a cross-field rule on top of the base validation: a from-date one day after the
     * thru-date gives a positive compare, so both fields are marked and false is returned. An
     * empty date on either side skips the rule.
     */
    @Override
    protected boolean validate()
    {
        boolean result = super.validate();
        if (_editValidFrom != null && _editValidThru != null &&
                _editValidFrom.getDate() != null && _editValidThru.getDate() != null)
        {
            if (DateHelper.compare(_editValidFrom.getDate(), _editValidThru.getDate()) > 0)
            {
                _editValidFrom.setError(getString(R.string.ErrorInvalidDateRange));
                _editValidThru.setError(getString(R.string.ErrorInvalidDateRange));
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If both keys were present, the allergy-id branch runs second and overwrites the new
        // entity, so editing takes precedence.
        if (getArguments() != null)
        {
            if (getArguments().containsKey("ch.root.perigonmobile.CUSTOMER_ID"))
            {
                _clientAllergy = new ClientAllergy(IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID"));
                _isNew = true;
            }

            if (getArguments().containsKey(ARGS_ALLERGY_ID))
            {
                _clientAllergy = ClientIntoleranceData.getInstance().getClientAllergy(IntentUtilities.getUUIDExtra(getArguments(), ARGS_ALLERGY_ID));
                _isNew = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolbar();
        if (toolbar != null)
        {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(getCustomerId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(getCustomerId(), getString(R.string.LabelAllergy)));
        }

        // Exactly one of the two snapshot calls receives the view: for a new allergy it is taken
        // before setContext fills the views, and for an existing one after. On a restored state
        // the context is set with false and no snapshot is taken.
        if (savedInstanceState == null)
        {
            takeDataSnapshot(_isNew ? getView() : null);
            _uiSyncManager.setContext(_clientAllergy);
            takeDataSnapshot(!_isNew ? getView() : null);
        }
        else
        {
            _uiSyncManager.setContext(_clientAllergy, false);
        }
    }
}
