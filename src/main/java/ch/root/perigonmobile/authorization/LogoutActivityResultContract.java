/*
 * Lets callers start LogoutActivity through the activity result API. It returns true only when
 * that activity finishes with RESULT_OK.
 */
package ch.root.perigonmobile.authorization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts LogoutActivity; the result tells whether the logout has finished.
 */
public class LogoutActivityResultContract extends ActivityResultContract<Void, Boolean> {

    @Override
    public Intent createIntent(Context context, Void input) {
        return LogoutActivity.createIntent(context);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // RESULT_CANCELED, or any code other than RESULT_OK, gives false.
        return resultCode == Activity.RESULT_OK;
    }
}
