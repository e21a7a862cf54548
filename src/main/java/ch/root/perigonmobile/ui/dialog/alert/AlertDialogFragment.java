/*
 * Builds an android.app.AlertDialog from arguments that newInstance packs, and reports each click
 * back to the target fragment. newInstance writes every field of an AlertDialogParameters into the
 * arguments Bundle under the ARG_ keys, and onCreateDialog reads them back through the
 * AlertDialogParameters(Bundle) constructor, so both sides must use the same keys. Each build
 * helper adds a title, message, button or item list only when its input is set. Each click handler
 * wraps the callback bundle in an Intent, calls onActivityResult on the target fragment with
 * getTargetRequestCode(), then dismisses. With no target fragment, onDismiss hands the dismissal
 * to the hosting activity if that activity implements DialogInterface.OnDismissListener.
 */
package ch.root.perigonmobile.ui.dialog.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.root.perigonmobile.tools.StringT;

import java.util.Objects;

/**
 * A GeneralDialogFragment can be invoked through one of the defined methods in the {@link AlertDialogFactory}.
 * <p>
 * The result is returned to the target fragment via fragment.onActivityResult method.
 * If the target fragment is null, the dismiss event is forwarded to the activity
 * if it is a DialogInterface.OnDismissListener.
 * Additionally a callback bundle can be sent to specify what click button executes.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Every ARG_ key below is built from this prefix, so changing it changes all argument and
     * extra keys at once.
     */
    public static final String TAG = "GeneralDialogFragment";
    /**
     * Used twice: as the argument key for the caller's bundle, and as the Intent extra key under
     * which that bundle is returned on a click.
     */
    public static final String ARG_CALLBACK_DATA = TAG + ":callbackData";
    /**
     * Key written into the returned bundle with the zero-based index tapped in a plain item list.
     */
    public static final String ARG_CALLBACK_SELECTION = TAG + ":callbackSelection";
    public static final String ARG_CALLBACK_SINGLE_SELECTION = TAG + ":callbackSingleSelection";
    static final String ARG_NEGATIVE_BUTTON_TEXT = TAG + ":negativeButtonText";
    static final String ARG_POSITIVE_BUTTON_TEXT = TAG + ":positiveButtonText";
    static final String ARG_CANCELABLE = TAG + ":cancelable";
    static final String ARG_INT_TITLE = TAG + ":integerTitle";
    static final String ARG_INT_MESSAGE = TAG + ":integerMessage";
    static final String ARG_SINGLE_SELECTION_ITEMS = TAG + ":singleSelectionItems";
    static final String ARG_ITEMS = TAG + ":items";
    static final String ARG_CANCELED_TOUCH_OUTSIDE = TAG + ":cancelledTouchOutside";
    static final String ARG_STRING_TITLE = TAG + ":stringTitle";
    static final String ARG_STRING_MESSAGE = TAG + ":stringMessage";
    static final String ARG_DESTROY_ON_ORIENTATION_CHANGE = TAG + ":destroyOnOrientationChange";
    static final String ARG_STRING_SINGLE_SELECTION_ITEMS = TAG + ":stringSingleSelection";

    /**
     * Copied from the arguments in onCreateDialog because onPause has no other access to the
     * parameters.
     */
    private boolean _destroyOnOrientationChange;

    public static AlertDialogFragment newInstance(AlertDialogParameters data) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle arguments = new Bundle();
        // Unset builder ints arrive here as 0, which the build helpers read as "absent" through
        // their > 0 checks.
        arguments.putInt(ARG_INT_TITLE, data.intTitle);
        arguments.putInt(ARG_INT_MESSAGE, data.intMessage);
        arguments.putInt(ARG_POSITIVE_BUTTON_TEXT, data.positiveButtonText);
        arguments.putInt(ARG_NEGATIVE_BUTTON_TEXT, data.negativeButtonText);
        arguments.putBoolean(ARG_CANCELABLE, data.cancelable);
        arguments.putBundle(ARG_CALLBACK_DATA, data.callbackData);
        arguments.putIntArray(ARG_ITEMS, data.items);
        arguments.putIntArray(ARG_SINGLE_SELECTION_ITEMS, data.singleSelectionItems);
        // Always written, so the true default in the Bundle constructor never applies on this path
        // and the builder's false default wins.
        arguments.putBoolean(ARG_CANCELED_TOUCH_OUTSIDE, data.isCanceledTouchOutside);
        arguments.putString(ARG_STRING_MESSAGE, data.stringMessage);
        arguments.putString(ARG_STRING_TITLE, data.stringTitle);
        arguments.putBoolean(ARG_DESTROY_ON_ORIENTATION_CHANGE, data.destroyOnOrientationChange);
        arguments.putStringArray(ARG_STRING_SINGLE_SELECTION_ITEMS, data.stringSingleSelectionItems);

        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only if the fragment was made through newInstance; otherwise this throws
        // NullPointerException.
        AlertDialogParameters params = new AlertDialogParameters(Objects.requireNonNull(getArguments()));
        _destroyOnOrientationChange = params.destroyOnOrientationChange;

        // Needs the fragment to be attached to an activity when the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        buildTitle(builder, params.intTitle, params.stringTitle);
        buildMessage(builder, params.stringMessage, params.intMessage);
        buildPositiveButton(builder, params.callbackData, params.positiveButtonText);
        buildNegativeButton(builder, params.callbackData, params.negativeButtonText);
        buildItems(builder, params.callbackData, params.items);
        buildSingleSelectionItems(builder, params.callbackData, params.singleSelectionItems, params.stringSingleSelectionItems);

        // DialogFragment applies its own cancelable flag to the dialog it shows, so the flag is
        // set on the fragment as well as on the builder.
        builder.setCancelable(params.cancelable);
        setCancelable(params.cancelable);
        AlertDialog dialog = builder.create();
        // Set on the created dialog because it is a Dialog method, not a Builder one.
        dialog.setCanceledOnTouchOutside(params.isCanceledTouchOutside);
        return dialog;
    }

    private void buildTitle(AlertDialog.Builder builder, int title, String stringTitle) {
        // A non-blank string title wins over the resource id; a null or whitespace-only string
        // falls back to the id, e.g. stringTitle " " with a set id shows the resource title.
        if (!StringT.isNullOrWhiteSpace(stringTitle)) {
            builder.setTitle(stringTitle);
        } else if (title > 0) {
            builder.setTitle(title);
        }
    }

    private void buildMessage(AlertDialog.Builder builder, String stringMessage, int intMessage) {
        if (!StringT.isNullOrWhiteSpace(stringMessage)) {
            builder.setMessage(stringMessage);
        } else if (intMessage > 0) {
            builder.setMessage(intMessage);
        }
    }

    private void buildPositiveButton(AlertDialog.Builder builder, Bundle callbackData, int positiveButtonText) {
        // 0 means no button was requested, so no positive button is added.
        if (positiveButtonText > 0) {
            builder.setPositiveButton(positiveButtonText, (di, i) -> {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The Intent is null when no callback bundle was given, so the target still
                    // gets RESULT_OK but with null data.
                    Intent intent = createIntentForCallback(callbackData);

                    // Without a target fragment the click result is not delivered anywhere; the
                    // activity only learns of the dismissal through onDismiss.
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    }
                    dismiss();
                }
            });
        }
    }

    private void buildNegativeButton(AlertDialog.Builder builder, Bundle callbackData, int negativeButtonText) {
        if (negativeButtonText > 0) {
            builder.setNegativeButton(negativeButtonText, (di, i) -> {
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    Intent intent = createIntentForCallback(callbackData);

                    if (getTargetFragment() != null) {
                        // Both buttons return the same callback data, so the result code is the
                        // only thing that tells the target fragment which button was pressed.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
                    }
                    dismiss();
                }
            });
        }
    }

    private void buildItems(AlertDialog.Builder builder, Bundle callbackData, int[] items) {
        if (items != null && items.length > 0) {
            // With a callback bundle, the index is written into that same bundle, so a later click
            // overwrites the key; without one, a new bundle is made so the index can still be
            // returned.
            final Bundle choiceData = callbackData == null ? new Bundle() : callbackData;

            builder.setItems(convertItemsToStringArray(items), (dialog, item) -> {
                // item is the zero-based row, e.g. tapping the third entry stores 2 under
                // ARG_CALLBACK_SELECTION.
                choiceData.putInt(ARG_CALLBACK_SELECTION, item);
                Intent intent = createIntentForCallback(choiceData);

                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                dismiss();
            });
        }
    }

    private void buildSingleSelectionItems(AlertDialog.Builder builder, Bundle callbackData, int[] singleSelectionItems, String[] stringSingleSelectionItems) {
        // Shown when either array is non-null, even if it is empty, unlike buildItems, which also
        // needs length > 0.
        if (singleSelectionItems != null || stringSingleSelectionItems != null) {
            final Bundle singleChoiceData = callbackData == null ? new Bundle() : callbackData;

            // -1: no item is checked initially
            builder.setSingleChoiceItems(chooseItems(singleSelectionItems, stringSingleSelectionItems), -1, (dialog, which) -> {
                // A tap reports the index and dismisses at once, with no confirming button in
                // between.
                singleChoiceData.putInt(ARG_CALLBACK_SINGLE_SELECTION, which);
                Intent intent = createIntentForCallback(singleChoiceData);

                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                dismiss();
            });
        }
    }

    private String[] chooseItems(int[] singleSelectionItems, String[] stringSingleSelectionItems) {
        // Resource ids take precedence when both the id array and the string array are set.
        if (singleSelectionItems != null) {
            return convertItemsToStringArray(singleSelectionItems);
        } else if (stringSingleSelectionItems != null) {
            return stringSingleSelectionItems;
        }
        return new String[0];
    }

    private String[] convertItemsToStringArray(int[] items) {
        if (items == null) {
            return new String[0];
        }

        final String[] contents = new String[items.length];
        // Needs an attached context to resolve each resource id into its text.
        Context context = Objects.requireNonNull(getContext());
        for (int i = 0; i < items.length; i++) {
            contents[i] = context.getString(items[i]);
        }
        return contents;
    }

    private Intent createIntentForCallback(Bundle bundle) {
        // Stays null when there is no bundle, so the receiver must handle null data.
        Intent intent = null;
        if (bundle != null) {
            intent = new Intent();
            intent.putExtra(ARG_CALLBACK_DATA, bundle);
        }
        return intent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Forwarding happens only when no target fragment exists, which is the path used when the
        // dialog is shown from an activity.
        if (getTargetFragment() == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
            }
        }
    }

    @Override
    public void onPause() {
        // Dismisses on every pause, not only on rotation, whenever the flag was set through the
        // builder.
        if (_destroyOnOrientationChange)
            dismiss();

        super.onPause();
    }
}
