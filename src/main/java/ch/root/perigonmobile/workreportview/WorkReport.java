/*
 * Activity with no screen of its own: on each resume it either starts the logout flow, when
 * redirectExternalCallToLogin accepts the launching intent, or forwards to MainActivity's work
 * report view and finishes. It also offers a static builder for an intent that opens an external
 * task overview for a customer and work report group.
 */
package ch.root.perigonmobile.workreportview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.Home;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.authorization.LogoutActivityResultCallback;
import ch.root.perigonmobile.authorization.LogoutActivityResultContract;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.ui.activities.MainActivity;

import java.util.UUID;

/**
 * Redirects to the work report view of MainActivity and finishes itself.
 */
public class WorkReport extends RFragmentActivity {

	/**
	 * Registered in a field initializer because AndroidX requires registerForActivityResult to be
	 * called before the activity is started; results go to a LogoutActivityResultCallback bound to
	 * this activity.
	 */
	ActivityResultLauncher<Void> _logoutActivityResultLauncher = registerForActivityResult(new LogoutActivityResultContract(), new LogoutActivityResultCallback(this));

	/**
	 * Creates an intent to start the CareCoach activity
	 *
	 * @param customerId       CareCoach customer ID
	 * @param workReportGroupId CareCoach work report group ID
	 *
	 * @return Intent
	 */
	public static Intent createCareCoachIntent(Integer customerId, UUID workReportGroupId) {

		String action = "ch.topcare.carecoach.action.TASK_OVERVIEW";

		Intent intent = new Intent(action);
		// Reads the login name from the application's current service user at the moment the
		// intent is built.
		intent.putExtra("ch.topcare.carecoach.extra.UserName", PerigonMobileApplication.getInstance().getServiceUser().getLoginName());
		intent.putExtra("ch.topcare.carecoach.extra.CustomerId", customerId);
		intent.putExtra("ch.topcare.carecoach.extra.WorkReportGroupId", workReportGroupId);
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context and runs
		// the target in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}

	/**
	 *  See {@link RActivity#onResume()}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The early return keeps this activity open while the logout flow runs instead of
		// redirecting and finishing.
		if (redirectExternalCallToLogin(getIntent())) {
			_logoutActivityResultLauncher.launch(null);

			return;
		}
			Intent intent = MainActivity.createWorkReportIntent(this);
			startActivity(intent);
			// Finishing removes this placeholder activity, so going back from the work report does
			// not land on its empty screen.
			finish();
	}

	/**
	 * See {@link RActivity#getBackIntent()}
	 */
	@Override
	public Intent getBackIntent() {
		return new Intent(this, Home.class);
	}


	/**
	 * See {@link RActivity#getTitleImageResource()}
	 */
	@Override
	public int getTitleImageResource() {
		return R.drawable.time_sheet;
	}

	/**
	 * See {@link RActivity#getViewTitle()}
	 */
	@Override
	public String getViewTitle() {
		return getString(R.string.MenuWorkReport);
	}

	/**
	 * See {@link RActivity#handleException(Exception)}
	 */
	@Override
	public void handleException(Exception exc) {

		try {
			// Errors the parent handler rethrows are shown in an error dialog instead of
			// propagating further.
			super.handleException(exc);
		} catch (Exception parentExc) {
			ExceptionHelper.showErrorDialog(this, parentExc);
		}
	}

	/**
	 * See {@link RFragmentActivity#onCreate(Bundle)}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty TextView serves as content because the activity redirects or launches logout in
		// onResume.
		setContentView(new TextView(this));
	}
}
