package ch.root.perigonmobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.form.EditText;

/**
 * Confirmation dialog
 */
public class ConfirmationDialogFragment extends DialogFragment {

  private static final String ARG_TITLE        = "title";
  private static final String ARG_QUESTION     = "question";
  private static final String ARG_REASON_TYPE  = "reasonType";
  private static final String ARG_REASON_LABEL = "reasonLabel";
  private static final String ARG_DATA         = "data";
  private static final String ARG_POSITIVE     = "positive";
  private static final String ARG_NEGATIVE     = "negative";

  /**
   * Intent extra key which contains reason. See {@link #EXTRA_REASON}
   */
  public static final String EXTRA_REASON = String.valueOf(ConfirmationDialogFragment.class) + "::reason";

  /**
   * Intent extra key which contains data. See {@link #EXTRA_DATA}
   */
  public static final String EXTRA_DATA = String.valueOf(ConfirmationDialogFragment.class) + "::data";

  /**
   * Tag of the confirmation dialog fragment
   */
  public static final String TAG_CONFIRMATION_DIALOG = "ch.root.perigonmobile.ConfirmationDialogFragment.tag";
  /**
   * When set, this listener takes precedence over the target fragment and the activity. It is a
   * plain field, so after the fragment is recreated it is null until set again.
   */
  private OnResultListener _listener;

  /**
   * Delegate to receive the results of the confirmation dialog without an activity result
   */
  public interface OnResultListener {

    /**
     * Callback for the user confirmed
     *
     * @param reason The reason the user inputted
     * @param data   The data that was provided on showing the confirmation dialog
     */
    void onConfirm(String reason, Parcelable data);

    /**
     * Callback for the user choose to cancel the confirm dialog
     */
    void onCancel();
  }

  /**
   * Creates a new instance of the {@link  ConfirmationDialogFragment}
   *
   * @param title                The title to be displayed. Can be null.
   * @param question             The question to be asked (required).
   * @param positiveButtonText   The label of the positive button
   * @param negativeButtonText   The label of the negative button
   * @param reasonType           Whether a reason should be inputted
   * @param reasonLabel          The display label of the input field. Can be null.
   * @param data                 Optional data to be instantiated with this fragment.
   * @return Returns an instance of {@link ConfirmationDialogFragment}
   */
  public static ConfirmationDialogFragment newInstance(CharSequence title,
                                                       @NonNull CharSequence question,
                                                       @NonNull CharSequence positiveButtonText,
                                                       @NonNull CharSequence negativeButtonText,
                                                       ReasonType reasonType,
                                                       CharSequence reasonLabel,
                                                       @Nullable Parcelable data) {
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    Bundle args = new Bundle();
    args.putCharSequence(ARG_TITLE, title);
    args.putCharSequence(ARG_QUESTION, question);
    args.putCharSequence(ARG_POSITIVE, positiveButtonText);
    args.putCharSequence(ARG_NEGATIVE, negativeButtonText);
    // A null reasonType throws here. The enum is stored as its int and read back with fromInt.
    args.putInt(ARG_REASON_TYPE, reasonType.getValue());
    // Blank labels are left out, so the hint falls back to the optional marker alone.
    if (!StringT.isNullOrWhiteSpace(reasonLabel)) {
      args.putCharSequence(ARG_REASON_LABEL, reasonLabel);
    }
    args.putParcelable(ARG_DATA, data);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Gets the data provided when instantiating the dialog
   *
   * @return Returns data provided when instantiating the dialog
   */
  private Parcelable getData() {
    // Requires the arguments set by newInstance.
    return getArguments().getParcelable(ARG_DATA);
  }

  /**
   * The reason should be requested to the user and be marked as
   * {@link ReasonType#REQUIRED} or {@link ReasonType#OPTIONAL}
   */
  public enum ReasonType {

    /**
     * The user should not be asked for a reason. Default value
     */
    NONE(0),

    /**
     * The user should be asked for a reason which is marked as required
     */
    REQUIRED(1),

    /**
     * The user should be asked for a reason which is marked as optional
     */
    OPTIONAL(2);

    private int value;

    ReasonType(int value) {
      this.value = value;
    }

    /**
     * Determines the ReasonType from the integer.
     *
     * @param reasonType The integer value from {@link ConfirmationDialogFragment#ARG_REASON_TYPE}
     * @return ReasonType
     */
    public static ReasonType fromInt(int reasonType) {
      // Unknown values map to NONE. A missing ARG_REASON_TYPE reads as 0, which also gives NONE.
      switch (reasonType) {
        case 1:
          return REQUIRED;
        case 2:
          return OPTIONAL;
        default:
          return NONE;
      }
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Notifies the listener, the target fragment or the activity that the dialog was cancelled.
   */
  private void notifyCancel() {

    // Only one receiver is notified: the listener first, else the activity when there is no target
    // fragment, else the target fragment. An activity not implementing OnResultListener receives
    // nothing.
    if (_listener != null) {
      _listener.onCancel();
    } else if (getTargetFragment() == null) {
      if (getActivity() instanceof OnResultListener) {
        ((OnResultListener)getActivity()).onCancel();
      }
    } else {
      // On cancel the target fragment gets a null intent, so the data is not returned.
      getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
    }
  }

  /**
   * Notifies the listener, the target fragment or the activity that the confirm button was clicked.
   *
   * @param reason The user's input
   */
  private void notifyConfirm(String reason) {

    if (_listener != null) {
      _listener.onConfirm(reason, getData());
    } else if (getTargetFragment() == null) {
      if (getActivity() instanceof OnResultListener) {
        ((OnResultListener)getActivity()).onConfirm(reason, getData());
      }
    } else {
      Intent activityResultIntent = createIntentForActivityResult(reason);
      getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, activityResultIntent);
    }
  }

  /**
   * Creates the intent which is returned to the target fragment
   *
   * @return Returns the intent of the result
   */
  private Intent createIntentForActivityResult(String reason) {
    Intent intent = new Intent();
    // An empty reason, as sent for NONE, adds no extra.
    if (!StringT.isNullOrEmpty(reason)) {
      intent.putExtra(EXTRA_REASON, reason);
    }
    Parcelable data = getData();
    if (data != null) {
      intent.putExtra(EXTRA_DATA, data);
    }
    return intent;
  }

  /**
   * Set the helper text to indicate whether it is an optional input field.
   */
  private void setReasonHint(EditText editText, ReasonType reasonType, CharSequence reasonLabel) {

    StringBuilder reasonHintBuilder = new StringBuilder();

    if (reasonLabel != null) {
      reasonHintBuilder.append(reasonLabel);
    }
    // With a label, the optional text is appended in parentheses. Without a label, the optional
    // text stands alone.
    if (reasonType == ReasonType.OPTIONAL) {
      if (reasonHintBuilder.length() == 0) {
        reasonHintBuilder.append(getString(R.string.LabelOptional));
      } else {
        reasonHintBuilder.append(" (").append(getString(R.string.LabelOptional)).append(")");
      }
    }

    // The same helper text is replaced by the required-reason message when confirming without a
    // reason.
    editText.setHelperText(reasonHintBuilder);
  }

  @SuppressLint("InflateParams")
  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Inflated without a parent because the dialog hosts the view. Requires an attached activity.
    final View confirmationLayout = getActivity().getLayoutInflater().inflate(R.layout.confirmation_fragment, null);

    final CharSequence title = getArguments().getCharSequence(ARG_TITLE);
    final CharSequence question = getArguments().getCharSequence(ARG_QUESTION);
    final CharSequence positiveText = getArguments().getCharSequence(ARG_POSITIVE);
    final CharSequence negativeText = getArguments().getCharSequence(ARG_NEGATIVE);
    final ReasonType reasonType = ReasonType.fromInt(getArguments().getInt(ARG_REASON_TYPE));

    final EditText reason = confirmationLayout.findViewById(R.id.text);
    setReasonHint(reason, reasonType, getArguments().getCharSequence(ARG_REASON_LABEL));

    // Because the dialog is not cancelable, the negative button is the only path to notifyCancel.
    setCancelable(false);
    final AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setMessage(question)
        .setCancelable(false)
        .setTitle(title)
        .setView(reasonType == ReasonType.NONE ? null : confirmationLayout)
        .setPositiveButton(positiveText, null) //Overriding onclick to prevent dialog from closing
        .setNegativeButton(negativeText, (alertDialog, which) -> notifyCancel())
        .create();

    // The positive click handler is replaced once the dialog is shown, because the builder's
    // handler always dismisses. This keeps the dialog open while a required reason is missing.
    dialog.setOnShowListener(alertDialog -> {
      Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      positiveButton.setOnClickListener(v -> {
        String reasonText = reason.getText().toString();
        switch (reasonType) {
          case REQUIRED:
            if (!StringT.isNullOrWhiteSpace(reasonText)) {
              // The dialog is dismissed before the result is delivered.
              dialog.dismiss();
              notifyConfirm(reasonText);
            } else {
              // Whitespace-only input counts as missing. The dialog stays open and the hint is
              // replaced by the error.
              reason.setHelperText(getString(R.string.LabelReasonRequired));
            }
            break;
          case OPTIONAL:
            dialog.dismiss();
            notifyConfirm(reasonText);
            break;
          case NONE:
          default:
            dialog.dismiss();
            // NONE confirms with an empty reason, which the result intent leaves out.
            notifyConfirm("");
            break;
        }
      });
    });
    return dialog;
  }

  /**
   * Sets the listener which receives the result of the dialog.
   */
  public void setOnResultListener(OnResultListener listener) {
    _listener = listener;
  }
}
