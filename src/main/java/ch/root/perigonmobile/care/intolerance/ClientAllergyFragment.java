/*
 * Shows one client allergy read-only inside a dialog, with its client in the toolbar and menu
 * actions to edit or delete it. onCreate loads the allergy from ClientIntoleranceData by the id in
 * the arguments. onCreateContentView registers each field view with a UISyncManager, each with a
 * lambda that copies one allergy property into it, and onViewCreated pushes the loaded allergy
 * through that manager. Editing opens a ClientAllergyEditFragment under a tag that is kept across
 * state saves; when that dialog closes without being cancelled, the allergy is reloaded and the
 * fields are refreshed. Deleting removes the record, shows a toast and then closes this dialog.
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
import ch.root.perigonmobile.data.entity.ClientAllergy;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UISyncManager;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.UUID;

public class ClientAllergyFragment extends BaseDialogFragment {

    private static final String ARGS_ALLERGY_ID = "perigonMobile:clientAllergyId";
    /**
     * Serves as the saved-state key for the edit dialog tag, not as a fragment argument.
     */
    private static final String ARGS_EDIT_DIALOG_TAG = "perigonMobile:clientAllergyEditFragment";

    /**
     * Stays null when no arguments were given.
     */
    private ClientAllergy _clientAllergy;
    private UUID _clientAllergyId;
    /**
     * Set once per fresh creation and restored after recreation, so onStart and the edit action
     * find the same edit dialog instance.
     */
    private String _editDialogTag;
    private final UISyncManager<ClientAllergy> _uiSyncManager = new UISyncManager<>();

    /**
     * onStart attaches this listener again to an edit dialog restored by the fragment manager, so
     * a dialog that outlives a recreation still reports to the current instance.
     */
    private final OnDismissListener _editDialogDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(boolean cancelled) {
            // ignore cancelled edit dialog because nothing changed
            if(!cancelled) {
                // Reads the allergy back from the store instead of taking a result from the
                // dialog, and updates the cached field and the views in one step.
                setValues(_clientAllergy = ClientIntoleranceData.getInstance().getClientAllergy(_clientAllergyId));
            }
        }
    };

    @SuppressWarnings("unused")
    public static ClientAllergyFragment newInstance(UUID customerId, UUID clientAllergyId) {
        ClientAllergyFragment fragment = new ClientAllergyFragment();
        Bundle arguments = new Bundle();
        // onCreate reads the allergy id back under ARGS_ALLERGY_ID.
        arguments.putParcelable(ARGS_ALLERGY_ID, new ParcelUuid(clientAllergyId));
        arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Pushes an allergy, or null, into all registered views and hides empty text fields. An
     * EditText is shown only when its value is not blank; an EditDate is always shown, because a
     * null date displays its null text. Any other view type is hidden. For example, an allergy
     * without a note hides the note field but still shows both dates.
     */
    private void setValues(ClientAllergy clientAllergy) {

        // Each registered lambda turns a null allergy into an empty field, so null may be passed
        // here.
        _uiSyncManager.setContext(clientAllergy);

        for (View view : _uiSyncManager.getRegisteredViews()) {
            view.setVisibility((view instanceof EditText && !StringT.isNullOrWhiteSpace(((EditText) view).getValue()))
                    || view instanceof EditDate ?
                    View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_client_allergy, container);

        View nameView = view.findViewById(R.id.allergy_name);
        // Each instanceof check skips a view whose layout type differs, so that field is neither
        // registered nor synced.
        if (nameView instanceof EditText) {
            _uiSyncManager.registerView((EditText) nameView, (v, t) -> v.setText(t == null ? null : t.getName()));
        }

        View noteView = view.findViewById(R.id.allergy_note);
        if (noteView instanceof EditText) {
            _uiSyncManager.registerView((EditText) noteView, (v, t) -> v.setText(t == null ? null : t.getNote()));
        }

        View createdBy = view.findViewById(R.id.created_by);
        if (createdBy instanceof EditText) {
            _uiSyncManager.registerView((EditText) createdBy, (v, t) -> v.setText(t == null ? null : t.getCreatedByAppUserName()));
        }

        View validFrom = view.findViewById(R.id.valid_from);
        if(validFrom instanceof EditDate) {
            EditDate edit = (EditDate) validFrom;
            // Dates are optional. A missing start date shows the LabelUnknown text, and a missing
            // end date below shows LabelUnlimited.
            edit.setRequired(false);
            edit.setNullDisplayText(getString(R.string.LabelUnknown));
            _uiSyncManager.registerView(edit, (v, t) -> v.setDate(t == null ? null : t.getValidFrom()));
        }

        View validThru = view.findViewById(R.id.valid_thru);
        if(validThru instanceof EditDate) {
            EditDate edit = (EditDate) validThru;
            edit.setRequired(false);
            edit.setNullDisplayText(getString(R.string.LabelUnlimited));
            _uiSyncManager.registerView(edit, (v, t) -> v.setDate(t == null ? null : t.getValidThru()));
        }

        // Makes every registered form view read-only; changes go only through the edit dialog.
        for(View v : _uiSyncManager.getRegisteredViews()) {
            if(v instanceof EditBase) {
                EditBase edit = (EditBase) v;
                edit.setReadonly(true);
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        // read arguments
        if (getArguments() != null) {
            _clientAllergyId = IntentUtilities.getUUIDExtra(getArguments(), ARGS_ALLERGY_ID);
            _clientAllergy = ClientIntoleranceData.getInstance().getClientAllergy(_clientAllergyId);
        }

        // On recreation the earlier tag is kept so an edit dialog that is still open is found
        // again; otherwise a new random tag is made.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARGS_EDIT_DIALOG_TAG)) {
            _editDialogTag = savedInstanceState.getString(ARGS_EDIT_DIALOG_TAG);
        }
        else {
            _editDialogTag = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_detail_actions, menu);

        MenuItem itemEdit = menu.findItem(R.id.action_edit);
        if (itemEdit != null) {
            // Edit and delete are each shown only when the application grants the matching
            // permission.
            itemEdit.setVisible(PerigonMobileApplication.getInstance().isAllowedToModifyIntolerancesOfCustomer());
        }

        MenuItem itemDelete = menu.findItem(R.id.action_delete);
        if (itemDelete != null) {
            itemDelete.setVisible(PerigonMobileApplication.getInstance().isAllowedToDeleteIntolerancesOfCustomer());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_delete:
                // If the delete throws, the exception goes to handleException and the dialog stays
                // open.
                try {
                    ClientIntoleranceData.getInstance().deleteClientAllergy(_clientAllergyId);
                    Toast.makeText(getActivity(), getString(R.string.LabelDeleted, getString(R.string.LabelAllergy)), Toast.LENGTH_LONG).show();
                    // Closes the dialog 100 ms later on the main thread, then reports a
                    // non-cancelled close to the dismiss listener.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            dismiss();
                            notifyOnDismiss(false); // cancelled = false
                        }
                    }, 100);
                } catch (Exception e) {
                    handleException(e);
                }

                return true;

            case R.id.action_edit:

                // show edit dialog
                if(getFragmentManager().findFragmentByTag(_editDialogTag) == null) {
                    ClientAllergyEditFragment f = ClientAllergyEditFragment.newInstanceForEdit(_clientAllergyId);
                    f.setOnDismissListener(_editDialogDismissListener);
                    f.show(getFragmentManager(), _editDialogTag);
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putString(ARGS_EDIT_DIALOG_TAG, _editDialogTag);
    }

    @Override
    public void onStart() {

        super.onStart();

        // Runs on every start, including after recreation, when the restored dialog still needs
        // this listener.
        Fragment editDialog = getFragmentManager().findFragmentByTag(_editDialogTag);
        if(editDialog instanceof ClientAllergyEditFragment) {
            ((ClientAllergyEditFragment) editDialog).setOnDismissListener(_editDialogDismissListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = getToolbar();
        if(toolbar != null) {
            // Titles are set only for a loaded allergy, because both need its client id; setValues
            // below still runs with null.
            if(_clientAllergy != null) {
                toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_clientAllergy.getClientId()));
                toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(_clientAllergy.getClientId(), getString(R.string.LabelAllergy)));
            }
        }

        setValues(_clientAllergy);
    }
}
