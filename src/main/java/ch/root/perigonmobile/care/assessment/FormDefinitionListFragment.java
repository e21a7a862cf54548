/*
 * Lists the active attribute form definitions of one FormDefinitionType and opens the assessment
 * list for the chosen definition and customer. The customer id and type travel as arguments from
 * newInstance, and onCreate reads them and installs the adapter with its selection listener. While
 * resumed, the fragment is registered with the FormDefinitionData singleton and requests a load
 * tagged with loadToken. onLoaded for that token fills the adapter with the definitions of the
 * stored type, and pausing removes the registration again.
 */
package ch.root.perigonmobile.care.assessment;

import android.os.Bundle;
import android.os.ParcelUuid;

import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.widget.fragment.ListFragment;

import java.util.UUID;

public class FormDefinitionListFragment extends ListFragment<FormDefinitionListAdapter> {
    /**
     * The type is stored as its int value and converted back through getTypeFromBundle.
     */
    public static final String ARG_TYPE = "formDefinitionList:type";
    /**
     * A null selection is ignored; otherwise the activity is started for the customer id read in
     * onCreate and the tapped definition's id.
     */
    private final FormDefinitionListAdapter.InteractionListener _adapterInteractionListener = formDefinition -> {
        if (formDefinition != null) {
            startActivity(AssessmentListActivity.createIntentByFormDefinition(getContext(), this._customerId, formDefinition.getFormDefinitionId()));
        }
    };
    private UUID _customerId;
    private FormDefinitionType _type;

    public FormDefinitionListFragment() {
        super();
        // The same token is passed with the load request and checked in onLoaded, so completions
        // for other tokens do not replace the adapter's items.
        loadToken = "AttributeFormDefinitions";
    }

    public static FormDefinitionListFragment newInstance(UUID customerId, FormDefinitionType type) {
        var args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));
        args.putInt(ARG_TYPE, type.getValue());

        var fragment = new FormDefinitionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FormDefinitionType getTypeFromBundle(Bundle bundle) {
        // A bundle without ARG_TYPE falls back to the int value of VITAL_SIGNS, which fromInt then
        // turns back into the type.
        return FormDefinitionType.fromInt(BundleUtils.getInt(bundle, ARG_TYPE, FormDefinitionType.VITAL_SIGNS.getValue()));
    }

    @Override
    protected void load(boolean reload) {
        // The request carries null and the caller's reload flag; the type does not go into it,
        // since filtering by type happens in onLoaded.
        FormDefinitionData.getInstance().load(new FormDefinitionData.AttributeFormDefinitionRequest(null, reload), loadToken);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, _customerId and _type stay null and are passed on as null to the
        // activity intent and to the filter in onLoaded.
        if (getArguments() != null) {
            _customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
            _type = getTypeFromBundle(getArguments());
        }

        setListAdapter(new FormDefinitionListAdapter());
        getListAdapter().setInteractionListener(_adapterInteractionListener);
    }

    @Override
    public void onLoaded(String token) {
        if (loadToken.equals(token)) {
            getListAdapter().setItems(FormDefinitionData.getInstance().getActiveAttributeFormDefinitions(_type));
        }
        super.onLoaded(token);
    }

    @Override
    public void onPause() {
        super.onPause();
        FormDefinitionData.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FormDefinitionData.getInstance().registerListener(this);
        // Registration comes before the load request so that this fragment is already listening
        // when the load completes; onResume always passes reload as false.
        load(false);
    }
}
