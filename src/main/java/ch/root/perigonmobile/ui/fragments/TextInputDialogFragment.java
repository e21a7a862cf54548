/*
 * Shows a modal dialog with one text field and returns what the user entered as a fragment result
 * on the activity's fragment manager, keyed by the caller's request code. Title, message, default
 * text, input type, decimal digits, line mode, maximum length, identifier and extra all travel in
 * the arguments bundle. They are set by either a newInstance overload or the Builder, and each of
 * these sets a different subset. onCreateDialog builds the view and replaces the button handlers
 * once the dialog is shown. OK returns the text only when it is not blank, and Cancel returns
 * null. onResume and dismiss show and hide the soft keyboard.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.DecimalRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class TextInputDialogFragment extends Hilt_TextInputDialogFragment {
    /**
     * Keys of the result bundle built by notify; receivers read the text, the identifier and the
     * extra with them.
     */
    public static final String BUNDLE_DIALOG_IDENTIFIER = "::key";
    public static final String BUNDLE_EXTRA = "::bundle";
    public static final String BUNDLE_INPUT_TEXT = "::inputText";
    /**
     * Used when no maximum length was put in the arguments, which is the case for the Builder and
     * the deprecated overload.
     */
    private static final int DEFAULT_MAX_LENGTH = 50;
    /**
     * Only the Builder writes this key, so instances from either newInstance overload report an
     * empty extra.
     */
    private static final String ARG_EXTRA = TextInputDialogFragment.class.getCanonicalName() + "::extra";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_DIALOG_IDENTIFIER = "dialogIdentifier";
    private static final String ARG_INPUT_TYPE = "inputType";
    private static final String ARG_DECIMAL_DIGITS = "decimalDigits";
    private static final String ARG_INITIAL_VALUE = "initialValue";
    private static final String ARG_MULTILINE = "multiline";
    private static final String ARG_MAX_LENGTH = "maxLength";
    private static final String ARG_REQUEST_CODE = "requestCode";
    private EditText _editText;

    @Deprecated
    public static TextInputDialogFragment newInstance(String title, String message, String defaultText, String dialogIdentifier, Integer inputType, String requestCode) {
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        Bundle args = new BundleUtils.Builder()
                .withString(ARG_TITLE, title)
                .withString(ARG_MESSAGE, message)
                .withString(ARG_INITIAL_VALUE, defaultText)
                .withString(ARG_DIALOG_IDENTIFIER, dialogIdentifier)
                .withInteger(ARG_INPUT_TYPE, inputType)
                .withString(ARG_REQUEST_CODE, requestCode)
                .getBundle();
        fragment.setArguments(args);
        // With the dialog not cancelable, back presses and outside taps do not close it; only the
        // two buttons end it and post a result.
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Sets line mode and maximum length but no input type or decimal digits, so a single-line
     * field falls back to plain text input.
     */
    public static TextInputDialogFragment newInstance(String title, String message, String defaultText, String dialogIdentifier, boolean isTextMultiline, int maxStringLength, String requestCode) {
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        Bundle args = new BundleUtils.Builder()
                .withString(ARG_TITLE, title)
                .withString(ARG_MESSAGE, message)
                .withString(ARG_INITIAL_VALUE, defaultText)
                .withString(ARG_DIALOG_IDENTIFIER, dialogIdentifier)
                .withBoolean(ARG_MULTILINE, isTextMultiline)
                .withInteger(ARG_MAX_LENGTH, maxStringLength)
                .withString(ARG_REQUEST_CODE, requestCode)
                .getBundle();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    private String getDefaultText() {
        return BundleUtils.getString(getArguments(), ARG_INITIAL_VALUE, "");
    }

    private String getMessage() {
        return BundleUtils.getString(getArguments(), ARG_MESSAGE, "");
    }

    private String getTitle() {
        return BundleUtils.getString(getArguments(), ARG_TITLE, "");
    }

    private String getDialogIdentifier() {
        // The identifier and the request code default to null rather than an empty string, unlike
        // the text getters above.
        return BundleUtils.getString(getArguments(), ARG_DIALOG_IDENTIFIER, null);
    }

    private String getRequestCode() {
        return BundleUtils.getString(getArguments(), ARG_REQUEST_CODE, null);
    }

    private String getExtras() {
        return BundleUtils.getString(getArguments(), ARG_EXTRA, "");
    }

    private void notify(Boolean ok) {
        // On cancel the text entry is null, so receivers tell OK from Cancel by checking it.
        Bundle result = new BundleUtils.Builder()
                .withString(BUNDLE_INPUT_TEXT, ok ? _editText.getText().toString() : null)
                .withString(BUNDLE_DIALOG_IDENTIFIER, getDialogIdentifier())
                .withString(BUNDLE_EXTRA, getExtras())
                .getBundle();
        // Posted on the activity's support fragment manager, so the listener must be registered
        // there under the same request code.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        fm.setFragmentResult(getRequestCode(), result);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_input_text, null);
        TextView textView = dialogView.findViewById(R.id.text_view);
        setupMessageTextView(textView);
        _editText = dialogView.findViewById(R.id.edit_text);
        setupEditText(_editText);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setTitle(getTitle())
                .setPositiveButton(R.string.LabelOk, null)
                .setNegativeButton(R.string.LabelCancel, null)
                .create();

        // Create a click listener rather than use default behaviour to disable auto dismissal
        // Default behaviour of builders set dialogs using setPositiveButton etc. which dismisses
        // the dialog. But at this time all text input fields are blank, so dismiss the dialog only
        // if a value has been entered.
        alertDialog.setOnShowListener(dialog ->
        {
            // getButton only returns the buttons once the dialog is shown, which is why this runs
            // in the show listener.
            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(view -> {
                // Blank or whitespace-only text shows an error on the field and keeps the dialog
                // open; nothing is posted.
                if (StringT.isNullOrWhiteSpace(_editText.getText().toString())) {
                    _editText.setError(getString(R.string.LabelInputText));
                } else {
                    notify(true);
                    dismiss();
                }
            });

            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(view -> {
                // The cancel result is posted before dismissing.
                notify(false);
                dismiss();
            });
        });
        return alertDialog;
    }

    @Override
    public void dismiss() {
        // Closes the dialog first, then hides any keyboard that was shown implicitly; without a
        // context this step is skipped.
        super.dismiss();
        Context context = getContext();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selecting the whole default text means the first keystroke replaces it.
        _editText.selectAll();
        Context context = getContext();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the keyboard up and then moves focus into the field, so typing can start
            // without a tap.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        _editText.requestFocusFromTouch();
    }

    private void setupMessageTextView(TextView textView) {
        final String message = getMessage();
        // A blank message hides the text view entirely, so it takes no space above the field.
        if (StringT.isNullOrWhiteSpace(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(message);
        }
    }

    private void setupEditText(EditText editText) {
        editText.setText(getDefaultText());
        // Limits text to between 0 and the maximum length, 50 if none was given, and runs it
        // through the Windows-1252 filter.
        editText.setFilters(new InputFilter[]{
                new TextLengthInputFilter(0, BundleUtils.getInt(getArguments(), ARG_MAX_LENGTH, DEFAULT_MAX_LENGTH)),
                Windows1252InputFilter.getInstance()
        });

        // Multiline mode ignores any stored input type and decimal digits and always uses plain
        // multi-line text.
        if (BundleUtils.getBoolean(getArguments(), ARG_MULTILINE, false)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            editText.setMaxLines(1);
            editText.setInputType(BundleUtils.getInt(getArguments(), ARG_INPUT_TYPE, InputType.TYPE_CLASS_TEXT));
            final Integer decimalDigits = BundleUtils.getInteger(getArguments(), ARG_DECIMAL_DIGITS);
            if (decimalDigits != null) {
                // Accepts values from 0 up to Double.MAX_VALUE with at most decimalDigits places
                // after the point.
                DecimalRangeInputFilter decimalVerifier = new DecimalRangeInputFilter(0, Double.MAX_VALUE, decimalDigits);
                // Replaces the whole filter array, so a decimal field keeps only this filter and
                // drops the length and Windows-1252 filters set above.
                editText.setFilters(new InputFilter[]{decimalVerifier});
            }
        }
    }

    /**
     * Collects the settings for a single-line dialog that can take numbers and an extra string;
     * line mode and maximum length are not offered here.
     */
    public static final class Builder {
        private final String _title;
        private final String _message;
        private final String _dialogIdentifier;
        private String _defaultText;
        private Integer _inputType;
        private Integer _decimalDigits;

        private String _extra;
        private String _requestCode;

        public Builder(String title, String message, String dialogIdentifier) {
            _title = title;
            _message = message;
            _dialogIdentifier = dialogIdentifier;
        }

        public Builder setDefaultText(String defaultText) {
            _defaultText = defaultText;
            return this;
        }

        public Builder setInputType(Integer inputType) {
            _inputType = inputType;
            return this;
        }

        /**
         * Also overwrites the input type: 0 digits gives TYPE_CLASS_NUMBER alone, so no decimal
         * point can be typed, while 2 adds TYPE_NUMBER_FLAG_DECIMAL. A later setInputType call
         * replaces this type but keeps the digit filter.
         */
        public Builder setDecimalDigits(int decimalDigits) {
            _decimalDigits = decimalDigits;
            _inputType = InputType.TYPE_CLASS_NUMBER | (decimalDigits == 0 ? 0 : InputType.TYPE_NUMBER_FLAG_DECIMAL);
            return this;
        }

        public Builder setExtra(String extra) {
            _extra = extra;
            return this;
        }

        public Builder setRequestCode(String requestCode) {
            _requestCode = requestCode;
            return this;
        }

        /**
         * Unset fields are passed on as null, so the getters fall back to their defaults; like the
         * overloads, the result is not cancelable.
         */
        public TextInputDialogFragment createInstance() {
            Bundle arguments = new BundleUtils.Builder()
                    .withString(ARG_TITLE, _title)
                    .withString(ARG_MESSAGE, _message)
                    .withString(ARG_INITIAL_VALUE, _defaultText)
                    .withString(ARG_DIALOG_IDENTIFIER, _dialogIdentifier)
                    .withInteger(ARG_INPUT_TYPE, _inputType)
                    .withInteger(ARG_DECIMAL_DIGITS, _decimalDigits)
                    .withString(TextInputDialogFragment.ARG_EXTRA, _extra)
                    .withString(ARG_REQUEST_CODE, _requestCode)
                    .getBundle();
            TextInputDialogFragment result = FragmentUtils.newInstance(TextInputDialogFragment::new, arguments);
            result.setCancelable(false);
            return result;
        }
    }
}
