/*
 * Hosts the domestic-economy screen for one customer assessment. createIntent packs an
 * AssessmentParameter under a fixed extra key, and onCreate reads it back under the same key.
 * onCreate then sets up the rule manager, the toolbar titles and a DomesticEconomyDetailFragment
 * built from that parameter. onResume runs the shared RActivity resume handling before the
 * framework's own.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

public class DomesticEconomyActivity extends AppCompatActivity
{
	AssessmentParameter _assessmentParameter;

	public static Intent createIntent(Context context, AssessmentParameter assessmentParameter)
	{
		Intent intent = new Intent(context, DomesticEconomyActivity.class);
		// The same key string is read back in onCreate, so the two must stay identical.
		intent.putExtra("ch.root.perigonmobile.ASSESSMENT_PARAMETER", assessmentParameter);
		return intent;
	}

	@Nullable
	private DomesticEconomyDetailFragment getListFragment()
	{
		return (DomesticEconomyDetailFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	protected void restoreActiveTimeOrPerformAutomaticLogout()
	{
		RActivity.OnResume(this);
	}
	@Override
	protected void onResume()
	{
		// Runs before super.onResume, so the RActivity handling happens before the activity and
		// its fragments resume.
		restoreActiveTimeOrPerformAutomaticLogout();
		super.onResume();
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		// The toolbar's up arrow behaves like back; returning true marks the navigation as
		// handled.
		onBackPressed();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme is applied before super.onCreate and setContentView, so the inflated views and
		// toolbar pick it up.
		setTheme(R.style.PerigonTheme_Light_NoActionBar);

		super.onCreate(savedInstanceState);

		// Runs before the layout and fragment are created, so the rule manager is ready before any
		// fragment work begins.
		DomesticEconomyData.getInstance().initializeRuleManager();

		_assessmentParameter = IntentUtilities.getObjectFromParcelableExtra(AssessmentParameter.class,
			getIntent().getExtras(), "ch.root.perigonmobile.ASSESSMENT_PARAMETER");

		setContentView(R.layout.activity_domestic_economy);
		setSupportActionBar(findViewById(R.id.toolbar));

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(NavigationUtilities.createCustomerActivityTitle(_assessmentParameter.customerId));
			getSupportActionBar().setSubtitle(NavigationUtilities.createCustomerActivitySubtitle(_assessmentParameter.customerId,
				getString(R.string.LabelDomesticEconomy)));
		}

		// Skips fragment setup when the layout has no fragment_container.
		if (findViewById(R.id.fragment_container) != null)
		{
			// After recreation the fragment manager restores the earlier fragment, so adding only
			// when none is found prevents a second copy.
			if (getListFragment() == null)
			{
				getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, DomesticEconomyDetailFragment.newInstance(_assessmentParameter))
					.commit();
			}
		}
	}
}
