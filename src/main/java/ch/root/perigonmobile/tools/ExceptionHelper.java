/*
 * Turns throwables into readable text and shows them to the user as an error dialog, snackbar or
 * toast. The text helpers accept a null throwable. The error dialog adds a button that opens
 * SupportRequestAndReport through a MenuItem, passing the exception as the "EX" intent extra. The
 * view-based snackbar overloads chain to the prefix variant, and the activity variant falls back
 * to a toast when no content view is found.
 */
package ch.root.perigonmobile.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.systemview.SupportRequestAndReport;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.android.material.snackbar.Snackbar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHelper {

    /**
     * Joins the localized heading, the "Meldung: " label with the message, and the full stack
     * trace, separated by StringT.NL. It takes text from the application instance, so it needs no
     * context argument.
     */
    public static String getExceptionInfo(Throwable error) {
        StringBuilder builder = new StringBuilder();
        PerigonMobileApplication cx = PerigonMobileApplication.getInstance();

        builder
                .append(cx.getText(R.string.LabelAnErrorOccurred))
                .append(StringT.NL)
                .append("Meldung: ")
                .append(getExceptionMessage(error))
                .append(StringT.NL)
                .append(getExceptionStackTrace(error).toString());

        return builder.toString();
    }

    public static String getExceptionMessage(Throwable error) {
        // Returns "" only for a null throwable; a throwable without a message gives null, which
        // StringBuilder appends as "null".
        return (error == null) ? "" : error.getMessage();
    }

    /**
     * Returns the writer itself, whose toString() holds the trace; for null it stays empty.
     */
    public static StringWriter getExceptionStackTrace(Throwable error) {
        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack, true);

        if (error != null) {
            error.printStackTrace(writer);
        }

        writer.flush();
        stack.flush();

        return stack;
    }

    /**
     * Cancelable, and OK just closes it. The report button opens the report screen, then dismisses
     * the dialog even if opening threw, which is only logged.
     */
    public static void showErrorDialog(final Context context, CharSequence message, final Exception error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setMessage(message)
                .setCancelable(true)
                .setIcon(context.getResources().getDrawable(R.drawable.link_broke))
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(context.getText(R.string.LabelSendErrorReport), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            new MenuItem(0, null, SupportRequestAndReport.class) {

                                @Override
                                public boolean onBeforeIntent(Intent intent) {
                                    // The exception travels as a Serializable extra under the key
                                    // "EX".
                                    intent.putExtra("EX", error);
                                    return super.onBeforeIntent(intent);
                                }
                            }.invokeMenuItemAction(context);
                        } catch (Exception e) {
                            LogT.e(e);
                        }

                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showErrorDialog(Context context, Exception e) {
        // e must be non-null; its message becomes the dialog text.
        showErrorDialog(context, e.getMessage(), e);
    }

    public static void showErrorSnackbar(Activity activity, Throwable error) {
        Window window = activity.getWindow();
        // Anchors the snackbar to the activity's content view.
        View parent = ObjectUtils.tryGet(window, activityWindow -> activityWindow.findViewById(android.R.id.content));

        if (parent != null) {
            showErrorSnackbar(parent, error);
        } else {
            // Falls back to a long toast; error must not be null on this path.
            Toast.makeText(activity, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

    }

    public static void showErrorSnackbar(View view, Throwable error) {
        showErrorSnackbar(view, error, "");
    }

    public static void showErrorSnackbar(View view, Throwable error, String prefix) {
        // A null error shows the generic ErrorUnknown text without the prefix; the text view
        // allows up to 20 lines.
        Snackbar snackbar = Snackbar.make(view,
                error != null ? prefix + error.getLocalizedMessage() : view.getContext().getString(R.string.ErrorUnknown),
                Snackbar.LENGTH_SHORT);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(20);
        snackbar.show();
    }
}
