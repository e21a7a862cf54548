package ch.root.perigonmobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Supplier;

import org.robolectric.Robolectric;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.activities.SetupActivity;

/** Sets the app up and logs in, then opens screens directly with the intents the app builds. */
public final class Session {
    private static AppDriver current;

    private Session() {
    }

    /** Setup and password login; returns once the app asks for its next screen (not opened). */
    public static Intent logIn(AppDriver app, String user, String password) {
        current = app;
        SetupActivity setup = app.setUp(app.start());
        AppDriver.submitLogIn(setup, user, password);
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(setup).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    /** Logs in as anna and opens Hedwig Brunner's customer hub as a person does: the address book's search, her row, then her customer number in the details that open. */
    public static ch.root.perigonmobile.ui.activities.MainActivity customerHub(AppDriver app) {
        ch.root.perigonmobile.ui.activities.MainActivity main = open(ch.root.perigonmobile.ui.activities.MainActivity.class, logIn(app, "anna", "anna1234"));
        addressSearch(main, "Brunner");
        LoggedInApp.waitForRow(main, "Hedwig");
        LoggedInApp.clickRow(main, "Hedwig");
        forResult(main, detail -> {
            LoggedInApp.clickListRow(detail, "70001");
            AppDriver.waitFor(detail::isFinishing);
        });
        waitForText(main, "Brunner Hedwig - 70001");
        return main;
    }

    /** Creates the activity that this one started for a result, lets the person act there, and hands its result back. */
    @SuppressWarnings("unchecked")
    public static void forResult(Activity from, java.util.function.Consumer<Activity> act) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<Activity> started;
        try {
            started = Robolectric.buildActivity((Class<Activity>) Class.forName(request.intent.getComponent().getClassName()), request.intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(started.get()).setCallingActivity(from.getComponentName());
        Activity opened = started.setup().get();
        AppDriver.idle();
        act.accept(opened);
        shadowOf(from).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppDriver.idle();
    }

    /** Opens the address book tab and searches as a person types into its search field. */
    public static void addressSearch(ch.root.perigonmobile.ui.activities.MainActivity main, String text) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_address);
        AppDriver.idle();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar_all)).getMenu();
        ((androidx.appcompat.widget.SearchView) menu.findItem(R.id.menu_address_book_search).getActionView()).setQuery(text, true);
        AppDriver.idle();
    }

    /** The activity that this one started last, created. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return AppDriver.create(next[0]);
    }

    /** Types into the search field of a classic list (a widget.form.EditText). */
    public static void search(Activity activity, String text) {
        TextView edit = activity.findViewById(R.id.SearchEditText).findViewById(R.id.edit_view);
        edit.setText(text);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
    }

    /** Waits until the screen shows the text; fails with what it shows. */
    public static void waitForText(Activity activity, String text) {
        waitForText(() -> AppDriver.screenText(activity), text);
    }

    public static void waitForText(Supplier<String> screen, String text) {
        try {
            // lets frames pass too, so lists lay out their new rows
            AppDriver.waitFor(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return screen.get().contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown on:\n" + screen.get() + "\ndialog: " + dialogText() + "\nrequests: " + current.server.received());
        }
    }

    /** The text of the dialog shown last, or null. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? null : AppDriver.screenText(d.getWindow().getDecorView());
    }

    /** The first fragment of the type, looked for through the child fragment managers. */
    public static androidx.fragment.app.Fragment fragment(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return f;
            androidx.fragment.app.Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Waits until the server got a request with this method and path prefix. */
    public static void waitForRequest(String method, String path) {
        try {
            AppDriver.waitFor(() -> !current.server.received(method, path).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError("no " + method + " " + path + "\ndialog: " + dialogText() + "\nrequests: " + current.server.received());
        }
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no '" + text + "' on:\n" + AppDriver.screenText(activity));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        AppDriver.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the item of the popup (menu or drop-down) that the activity shows last, in its popup window's list. */
    public static void popupItem(Activity activity, String text) {
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        if (!popup.getClass().getName().contains("Popup")) throw new AssertionError("no popup shown");
        ListView list = listIn(popup);
        waitForText(() -> rows(list), text);
        clickRow(list, text);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        return null;
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirmDialog() {
        AppDriver.idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Button ok = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        AppDriver.idle();
    }

    /** The rows that a list view shows after layout, one block a row. */
    public static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) sb.append(AppDriver.screenText(list.getChildAt(i))).append("--\n");
        return sb.toString();
    }

    public static String rows(Activity activity) {
        return rows((ListView) activity.findViewById(android.R.id.list));
    }

    /** Clicks the shown row of a list view whose text contains the given text. */
    public static void clickRow(Activity activity, String text) {
        clickRow((ListView) activity.findViewById(android.R.id.list), text);
    }

    public static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.screenText(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row '" + text + "' in:\n" + rows(list));
    }
}
