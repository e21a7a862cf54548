/*
 * Shows one client substance intolerance as a read-only dialog, with edit and delete actions gated
 * by app permissions. onCreate reads the id from the arguments and loads the entity from
 * ClientIntoleranceData. onCreateContentView registers each form field with a UISyncManager,
 * together with a lambda that maps the entity, or null, onto that view. onViewCreated then pushes
 * the entity through setValues. Editing opens a child edit dialog under a tag kept across
 * recreation, and a non-cancelled dismissal of it reloads the entity and refreshes the fields;
 * deleting removes the entity, shows a toast and closes this dialog shortly after.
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
import ch.root.perigonmobile.data.entity.ClientSubstanceIntolerance;
import ch.root.perigonmobile.data.entity.Substance;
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
 * Used to display and edit the details of an client substance intolerance.
 */
public class ClientSubstanceIntoleranceFragment extends BaseDialogFragment {

    private static final String ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID = "perigonMobile:clientSubstanceIntoleranceId";
    /**
     * Bundle key under which the child edit dialog's tag survives recreation of this fragment.
     */
    private static final String ARG_EDIT_DIALOG_TAG = "perigonMobile:editDialogTag";

    private final UISyncManager<ClientSubstanceIntolerance> _uiSyncManager = new UISyncManager<>();
    /**
     * Set again in onStart on a restored edit dialog, because a listener object is not saved with
     * the child fragment. Only a confirmed, not cancelled, edit triggers a reload: the entity is
     * fetched again by id instead of reusing the old object, then values and visibility are
     * refreshed.
     */
    private final OnDismissListener _editDialogDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(boolean cancelled) {
            if (!cancelled) {
                _clientSubstanceIntolerance = ClientIntoleranceData.getInstance().getClientSubstanceIntolerance(_clientSubstanceIntoleranceId);
                setValues(_clientSubstanceIntolerance);
            }
        }
    };

    private ClientSubstanceIntolerance _clientSubstanceIntolerance;
    private UUID _clientSubstanceIntoleranceId;

    /**
     * Random per fragment instance and restored from saved state, so the same edit dialog can
     * still be found after recreation.
     */
    private String _editDialogTag;

    /**
     * Stores the id as a ParcelUuid argument that onCreate reads back; a fragment built through
     * the plain constructor keeps a null id and entity.
     */
    public static ClientSubstanceIntoleranceFragment newInstance(UUID clientSubstanceIntoleranceId) {
        ClientSubstanceIntoleranceFragment fragment = new ClientSubstanceIntoleranceFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID, new ParcelUuid(clientSubstanceIntoleranceId));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every registered view from the entity, then hides empty rows: a text field stays
     * visible only with non-blank text, a lookup only with a non-null value, a date field always,
     * and any other registered view never. For example, an intolerance with a substance and both
     * dates but a blank note shows substance and dates while the note row is gone. With a null
     * entity each registration lambda maps null, so text and lookup rows end up hidden.
     */
    private void setValues(ClientSubstanceIntolerance clientSubstanceIntolerance) {
        _uiSyncManager.setContext(clientSubstanceIntolerance);

        for (View view : _uiSyncManager.getRegisteredViews()) {
            boolean hasValue = view instanceof EditText && !StringT.isNullOrWhiteSpace(((EditText) view).getValue());
            hasValue = hasValue || view instanceof EditLookup && ((EditLookup) view).getValue() != null;
            hasValue = hasValue || view instanceof EditDate;

            view.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // The two-argument inflate attaches the layout to viewGroup and returns viewGroup itself,
        // so the lookups below search within it.
        View view = layoutInflater.inflate(R.layout.fragment_client_substance_intolerance, viewGroup);

        // Substance
        View itemView = view.findViewById(R.id.edit_lookup_substance);
        // Each field is wired only when a view with that id exists and has the expected type;
        // otherwise it is never registered, so setValues and the read-only pass ignore it.
        if (itemView instanceof EditLookup) {
            EditLookup editLookup = (EditLookup) itemView;
            editLookup.setInteractionListener(new EditLookup.EditLookupInteractionListener() {
                @Override
                public String onGetDisplayText(EditLookup sender, UUID value) {
                    // The lookup holds only the substance id; its label is resolved through
                    // MedicamentData, and an unknown id yields null text.
                    Substance substance = MedicamentData.getInstance().getSubstance(value);
                    return substance == null ? null : substance.getName();
                }

                @Override
                public void onSearch(EditLookup sender) {
                }
            });

            _uiSyncManager.registerView(editLookup,
                    (target, context) -> target.setValue(context == null ? null : context.getSubstanceId()));
        }

        // Note
        itemView = view.findViewById(R.id.edit_text_note);
        if (itemView instanceof EditText) {
            EditText editText = (EditText) itemView;
            _uiSyncManager.registerView(editText,
                    (target, context) -> target.setText(context == null ? null : context.getNote()));
        }

        //CreatedByAppUserName
        itemView = view.findViewById(R.id.edit_text_created_by);
        if (itemView instanceof EditText) {
            EditText editText = (EditText) itemView;
            _uiSyncManager.registerView(editText,
                    (target, context) -> target.setText(context == null ? null : context.getCreatedByAppUserName()));
        }

        // ValidFrom
        itemView = view.findViewById(R.id.edit_date_valid_from);
        if (itemView instanceof EditDate) {
            EditDate editDate = (EditDate) itemView;
            // The start date is optional; a null value shows the unknown label instead of an empty
            // field.
            editDate.setRequired(false);
            editDate.setNullDisplayText(getString(R.string.LabelUnknown));
            _uiSyncManager.registerView(editDate,
                    (target, context) -> target.setDate(context == null ? null : context.getValidFrom()));
        }

        // ValidThru
        itemView = view.findViewById(R.id.edit_date_valid_thru);
        if (itemView instanceof EditDate) {
            EditDate editDate = (EditDate) itemView;
            editDate.setRequired(false);
            // A null end date shows the unlimited label.
            editDate.setNullDisplayText(getString(R.string.LabelUnlimited));
            _uiSyncManager.registerView(editDate,
                    (target, context) -> target.setDate(context == null ? null : context.getValidThru()));
        }

        // Read only
        for (View registeredView : _uiSyncManager.getRegisteredViews()) {
            // Runs after all registrations, so every registered form field is read-only; changes
            // go through the separate edit dialog.
            if (registeredView instanceof EditBase) {
                ((EditBase<?>) registeredView).setReadonly(true);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);

        // Without arguments the id and entity stay null; onViewCreated then skips the toolbar
        // title and passes null to setValues.
        if (getArguments() != null) {
            _clientSubstanceIntoleranceId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CLIENT_SUBSTANCE_INTOLERANCE_ID);
            _clientSubstanceIntolerance = ClientIntoleranceData.getInstance().getClientSubstanceIntolerance(_clientSubstanceIntoleranceId);
        }
        // First creation draws a fresh random tag; recreation reuses the saved one, falling back
        // to a new random tag only if the key is absent.
        _editDialogTag = savedInstanceState == null
                ? UUID.randomUUID().toString()
                : savedInstanceState.getString(ARG_EDIT_DIALOG_TAG, UUID.randomUUID().toString());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail_actions, menu);
        MenuItem editMenuItem = menu.findItem(R.id.action_edit);
        if (editMenuItem != null) {
            // Edit and delete are shown per permission; each item is null-checked so a menu
            // resource lacking it is tolerated.
            editMenuItem.setVisible(PerigonMobileApplication.getInstance().isAllowedToModifyIntolerancesOfCustomer());
        }
        MenuItem deleteMenuItem = menu.findItem(R.id.action_delete);
        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(PerigonMobileApplication.getInstance().isAllowedToDeleteIntolerancesOfCustomer());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_edit) {
            // Shown through the child fragment manager under _editDialogTag, which is what lets
            // onStart find it again after recreation.
            ClientSubstanceIntoleranceEditFragment fragment = ClientSubstanceIntoleranceEditFragment.newInstanceForEdit(_clientSubstanceIntoleranceId);
            fragment.setOnDismissListener(_editDialogDismissListener);
            fragment.show(getChildFragmentManager(), _editDialogTag);
            return true;
        } else if (id == R.id.action_delete) {
            try {
                // If deletion throws, no toast appears, this dialog stays open and the error goes
                // to handleException; the item still counts as handled.
                ClientIntoleranceData.getInstance().deleteClientSubstanceIntolerance(_clientSubstanceIntoleranceId);
                Toast.makeText(getActivity(), getString(R.string.LabelDeleted, getString(R.string.LabelClientSubstanceIntolerance)), Toast.LENGTH_LONG).show();

                // Dismiss dialog
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dismiss();
                    notifyOnDismiss(false);
                }, 100);
            } catch (Exception ex) {
                handleException(ex);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can reuse the tag when the fragment is recreated.
        outState.putString(ARG_EDIT_DIALOG_TAG, _editDialogTag);

    }

    @Override
    public void onStart() {
        super.onStart();

        // A restored child edit dialog comes back without its listener; finding it by tag and
        // setting the listener again keeps the refresh on dismissal working.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_editDialogTag);
        if (fragment instanceof ClientSubstanceIntoleranceEditFragment) {
            ((ClientSubstanceIntoleranceEditFragment) fragment).setOnDismissListener(_editDialogDismissListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();
        // Title and subtitle derive from the intolerance's client id; both are skipped when the
        // toolbar or the entity is missing.
        if (toolbar != null && _clientSubstanceIntolerance != null) {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_clientSubstanceIntolerance.getClientId()));
            toolbar.setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(_clientSubstanceIntolerance.getClientId(), getString(R.string.LabelClientSubstanceIntolerance)));
        }
        // Runs after onCreateContentView has registered the views, so the bindings exist when the
        // entity is applied.
        setValues(_clientSubstanceIntolerance);
    }
}
