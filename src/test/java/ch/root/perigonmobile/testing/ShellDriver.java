package ch.root.perigonmobile.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RListActivity;

/** Steps through the shell (drawer, classic list menus, dialogs) on top of AppDriver. */
public final class ShellDriver {
    private ShellDriver() {
    }

    /** Waits until the activity starts one of this type and creates it; the controller pauses it again. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        AppDriver.idle();
        return controller;
    }

    /** Opens the main screen's drawer and taps an item once it is enabled. */
    public static void drawer(Activity main, int itemId) {
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawerlayout_main)).openDrawer(androidx.core.view.GravityCompat.START, false);
        NavigationView navigation = main.findViewById(R.id.navigationview_main);
        AppDriver.waitFor(() -> navigation.getMenu().findItem(itemId).isEnabled());
        navigation.getMenu().performIdentifierAction(itemId, 0);
        AppDriver.idle();
    }

    /** Taps a row that a classic list screen shows. */
    public static void row(Activity activity, int position) {
        android.widget.ListView list = list(activity);
        AppDriver.waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getAdapter().getItemId(position));
        AppDriver.idle();
    }

    /** The list of a list screen. */
    private static android.widget.ListView list(Activity activity) {
        return activity instanceof RListActivity ? ((RListActivity) activity).getListView() : find(activity.getWindow().getDecorView());
    }

    private static android.widget.ListView find(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The position of the row with this text on a classic list screen. */
    public static int rowOf(Activity activity, CharSequence text) {
        android.widget.ListView list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ch.root.perigonmobile.tools.MenuItem && String.valueOf(((ch.root.perigonmobile.tools.MenuItem) item).getText()).equals(String.valueOf(text))) return i;
        }
        throw new AssertionError("no row " + text + " on " + AppDriver.screenText(activity));
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last. */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        AppDriver.idle();
    }

    public static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
