/*
 * Screen that shows a single wound of a client. createIntent packs the client id and the verified
 * diagnosis id as extras, and onCreate reads them back to set the title and to host a
 * WoundFragment for that wound. While the activity is in the foreground it is registered as a
 * listener on the WoundData singleton, and it is removed again on pause.
 */
package ch.root.perigonmobile.care.wound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.UUID;

public class WoundActivity extends ViewActivity
{
	public static Intent createIntent(@NonNull Context context, @NonNull UUID clientId, @NonNull UUID verifiedDiagnosisId)
	{
		Intent intent = new Intent(context, WoundActivity.class);
		// UUID is Serializable, so both ids travel as Serializable extras under the same keys that
		// onCreate reads.
		intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", clientId);
		intent.putExtra("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", verifiedDiagnosisId);
		return intent;
	}

	private WoundFragment getWoundFragment()
	{
		return (WoundFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wound_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		UUID clientId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
		UUID verifiedDiagnosisId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");
		setTitle(NavigationUtilities.createCustomerActivityTitle(clientId));
		setSubtitle(getString(R.string.LabelWound));

		// The fragment is added only when the layout has the container and holds no fragment yet,
		// so a recreated activity keeps the fragment the fragment manager restored instead of
		// stacking a second one.
		if (findViewById(R.id.fragment_container) != null)
		{
			if (getWoundFragment() == null)
			{
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, WoundFragment.newInstance(verifiedDiagnosisId, true))
						.commit();
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		WoundData.getInstance().removeListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Pairs with removeListener in onPause, so WoundData notifications reach this activity
		// only between resume and pause.
		WoundData.getInstance().registerListener(this);
	}
}
