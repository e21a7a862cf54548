/*
 * Hosts FormDefinitionListFragment in a fragment container for one customer and one form
 * definition type, and titles the screen according to that type.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.tools.IntentUtilities;

import java.util.UUID;

/**
 * Lists the form definitions of the given type for a customer.
 */
public class FormDefinitionListActivity extends ViewActivity
{
    /**
     * The type is stored as its value under "formDefinitionList:type", and
     * FormDefinitionListFragment.getTypeFromBundle reads it back in onCreate.
     */
    public static Intent createIntent(Context context, UUID customerId, FormDefinitionType formDefinitionType)
    {
        Intent intent = new Intent(context, FormDefinitionListActivity.class);
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        intent.putExtra("formDefinitionList:type", formDefinitionType.getValue());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        FormDefinitionType formDefinitionType = FormDefinitionListFragment.getTypeFromBundle(getIntent().getExtras());

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null)
        {
            UUID customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FormDefinitionListFragment.newInstance(customerId, formDefinitionType))
                    .commit();
        }

        // FORM gets the form assessments title, and every other type falls back to the vital signs
        // title.
        setTitle(getString(formDefinitionType == FormDefinitionType.FORM
                           ? R.string.LabelFormAssessments
                           : R.string.LabelVitalSigns));
    }

    public static int getImageResId()
    {
        return R.drawable.node_2;
    }
}
