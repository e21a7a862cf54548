package ch.root.perigonmobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.systemdata.LogoutWorker;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.NavigationWord;

/**
 * Base of the classic screens: title and title image in the action bar, back navigation (to the
 * back intent if there is one), error display, and the inactivity timer of the automatic logout,
 * which every resume and every touch restarts.
 */
public abstract class RActivity extends AppCompatActivity {
    private View _progressView;

    /**
     * Title of the screen.
     */
    public String getViewTitle() {
        return getTitle() == null ? null : getTitle().toString();
    }

    /**
     * Image shown beside the title; 0 for none.
     */
    public int getTitleImageResource() {
        return 0;
    }

    /**
     * Image of the back navigation; 0 for the default.
     */
    public int getBackImageResource() {
        return 0;
    }

    /**
     * The screen that back navigation opens; null to just close this one.
     */
    public Intent getBackIntent() {
        return null;
    }

    public void handleException(Exception exception) {
        handleException(this, exception);
    }

    /**
     * Logs the exception and shows it in an error dialog (from which an error report can be sent).
     */
    public static void handleException(Context context, Exception exception) {
        LogT.e(exception);
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Toast.makeText(context.getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            ExceptionHelper.showErrorDialog(context, exception);
        }
    }

    /**
     * Shows a progress indicator with the message in the middle of the screen, over the content.
     */
    public void showProgressCentered(CharSequence message) {
        if (_progressView == null) {
            LinearLayout progressView = new LinearLayout(this);
            progressView.setOrientation(LinearLayout.VERTICAL);
            progressView.setGravity(Gravity.CENTER);
            progressView.setClickable(true);
            progressView.addView(new ProgressBar(this));
            progressView.addView(new TextView(this));
            ((ViewGroup) findViewById(android.R.id.content)).addView(progressView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            _progressView = progressView;
        }
        ((TextView) ((ViewGroup) _progressView).getChildAt(1)).setText(message);
        _progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgressCentered() {
        if (_progressView != null) {
            _progressView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the screen was opened (for example by another app) while nobody is logged in; the
     * caller then leads to the login.
     */
    protected boolean redirectExternalCallToLogin(Intent intent) {
        return intent != null && !PerigonMobileApplication.getInstance().isLoggedIn();
    }

    /**
     * Restarts the inactivity timer of the automatic logout while a user is logged in.
     */
    public static void restoreActiveTime() {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        if (application != null && application.isLoggedIn()) {
            LogoutWorker.startOrReset(application);
        }
    }

    /**
     * Called when a screen resumes: restarts the inactivity timer. A screen resumed without a login
     * is sent to the login by ShowLoginBroadcastReceiver.
     */
    public static void OnResume(Activity activity) {
        restoreActiveTime();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getViewTitle();
            if (title != null) {
                actionBar.setTitle(title);
            }
            int titleImage = getTitleImageResource();
            if (titleImage != 0) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayUseLogoEnabled(true);
                // a gap between the logo and the title
                actionBar.setLogo(new InsetDrawable(AppCompatResources.getDrawable(this, titleImage), 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_small), 0));
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            NavigationWord.set(actionBar, getBackImageResource());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResume(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        restoreActiveTime();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent backIntent = getBackIntent();
        if (backIntent != null) {
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
        }
        finish();
        return true;
    }
}
