package ch.root.perigonmobile.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Setup and password login through the app's screens; then starts any screen with the intent the app builds. */
public final class LoggedInApp {
    private LoggedInApp() {
    }

    /** Sets the app up, logs in as anna and returns the activity the login opens (the main screen). */
    public static Activity logIn(AppDriver app) {
        // On a JVM there is no default handler behind the app's crash handler (it fails with a NullPointerException
        // after wiping the session): background crashes are printed instead, so they show in the test output.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        return app.logIn(app.setUp(app.start()), "anna", "anna1234");
    }

    /** Waits until the screen shows the text; on time-out the failure names what it showed. */
    public static void waitForText(Activity activity, String text) {
        try {
            // Lists lay out their rows on the next frame: let the frames run as the condition is polled.
            AppDriver.waitFor(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return AppDriver.screenText(activity).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' on " + activity.getClass().getSimpleName() + ":\n" + AppDriver.screenText(activity));
        }
    }

    /** The innermost row (a view group) that shows the text and holds a view of this type. */
    public static <T extends View> T inRowOf(View root, String text, Class<T> type) {
        if (!(root instanceof ViewGroup) || root.getVisibility() != View.VISIBLE || !AppDriver.screenText(root).contains(text)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            T inner = inRowOf(group.getChildAt(i), text, type);
            if (inner != null) return inner;
        }
        return first(group, type);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The rows that the lists (recycler views) on a screen show, scrolled through from the top as a person would, one block a row. */
    public static String rows(View root) {
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (androidx.recyclerview.widget.RecyclerView list : recyclers(root, new java.util.ArrayList<>()))
            scrollThrough(list, row -> {
                seen.add(AppDriver.screenText(row));
                return false;
            });
        StringBuilder sb = new StringBuilder();
        for (String row : seen) sb.append(row).append("--\n");
        return sb.toString();
    }

    /** The laid-out list row that shows the text, scrolled to. */
    public static View rowView(Activity activity, String text) {
        for (androidx.recyclerview.widget.RecyclerView list : recyclers(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            View row = scrollThrough(list, r -> AppDriver.screenText(r).contains(text));
            if (row != null) return row;
        }
        throw new AssertionError("no row '" + text + "' in:\n" + rows(activity.getWindow().getDecorView()));
    }

    /** Scrolls the list from its top until a shown row (a child within the list's laid-out height) matches; a list without room shows none. */
    private static View scrollThrough(androidx.recyclerview.widget.RecyclerView list, java.util.function.Predicate<View> match) {
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        for (int step = 0; step < 100; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.getBottom() > 0 && row.getTop() < list.getHeight() && match.test(row)) return row;
            }
            if (!list.canScrollVertically(1)) break;
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /** Clicks the list row that shows the text (its first clickable view). */
    public static void clickRow(Activity activity, String text) {
        View row = clickable(rowView(activity, text));
        if (row == null) throw new AssertionError("row '" + text + "' takes no click");
        row.performClick();
        AppDriver.idle();
    }

    private static View clickable(View view) {
        if (view.isClickable()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Waits until a list on the screen shows a row with the text. */
    public static void waitForRow(Activity activity, String text) {
        try {
            AppDriver.waitFor(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return rows(activity.getWindow().getDecorView()).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row '" + text + "' on " + activity.getClass().getSimpleName() + ":\n" + rows(activity.getWindow().getDecorView()) + AppDriver.screenText(activity));
        }
    }

    private static java.util.List<androidx.recyclerview.widget.RecyclerView> recyclers(View view, java.util.List<androidx.recyclerview.widget.RecyclerView> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) out.add((androidx.recyclerview.widget.RecyclerView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) recyclers(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
    /** Clicks the row of the activity's list view that shows the text, once it is shown. */
    public static void clickListRow(Activity activity, String text) {
        android.widget.ListView list = activity.findViewById(android.R.id.list);
        Session.waitForText(() -> Session.rows(list), text);
        Session.clickRow(list, text);
    }
}
