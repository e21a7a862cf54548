package ch.root.perigonmobile;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import ch.root.perigonmobile.ui.activities.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the application as the manifest names it, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsInitialSetup() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof PerigonMobileHiltApplication);
        try (ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            String screen = screenText(controller.get().getWindow().getDecorView());
            System.out.println("SCREEN:\n" + screen);
            assertTrue(screen, controller.get().findViewById(R.id.textinputlayout_initialsetup_serviceadress) != null);
        }
    }

    static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) sb.append(text).append('\n');
            else if (hint != null && hint.length() > 0) sb.append('[').append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
