package ch.root.perigonmobile.ui.dialog.alert;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ArrayUtils;
import ch.root.perigonmobile.util.ui.UIComponent;
import ch.root.perigonmobile.util.ui.UIComponentFactory;

import java.util.List;
import java.util.Objects;

/**
 * Each method in this class defines a unique dialog as AlertDialog, which can either be used with
 * Fragment using callbacks or with an AppCompatActivity.<br>
 * It is important to provide a unique Arguments Bundle for each showed dialog to avoid mixups with
 * multiple occurring dialogs of the same type. All possible arguments can be depicted in the
 * ARG_xxx constant variables within {@link AlertDialogFragment}. Based on a dialog type and the set arguments a
 * resultCode and an extra data Bundle is returned to the Fragment.
 * <p>
 * MUST BE USED only from a Fragment or AppCompatActivity.
 */
public final class AlertDialogFactory {
    /**
     * Exactly one of the two targets is non-null; the chosen constructor decides whether the
     * dialog is shown from a fragment or from an activity.
     */
    private final Fragment _targetFragment;
    private final AppCompatActivity _targetActivity;
    /**
     * -1 means show only; any other value makes the dialog report its result under this code.
     */
    private final int _requestCode;

    /**
     * Initialize the dialog with a target Fragment to return to.
     *
     * @param targetFragment to return values
     */
    public AlertDialogFactory(Fragment targetFragment) {
        _targetFragment = targetFragment;
        _targetActivity = null;
        _requestCode = -1;
    }

    /**
     * Initialize the dialog with a target Activity to return to.
     *
     * @param targetActivity to return values
     */
    public AlertDialogFactory(AppCompatActivity targetActivity) {
        _targetFragment = null;
        _targetActivity = targetActivity;
        _requestCode = -1;
    }

    /**
     * Initialize the dialog with a target Fragment to return to and the specified requestCode instead of -1.
     * This will enable you to create multiple instances of the dialogs with different result handling.
     *
     * @param targetFragment to return values
     */
    public AlertDialogFactory(Fragment targetFragment, Integer requestCode) {
        _targetFragment = targetFragment;
        _targetActivity = null;
        // Unboxing a null requestCode throws NullPointerException here.
        _requestCode = requestCode;
    }

    /**
     * Initialize the dialog with a target Activity to return to and the specified requestCode instead of -1.
     * This will enable you to create multiple instances of the dialogs with different result handling.
     *
     * @param targetActivity to return values
     */
    public AlertDialogFactory(AppCompatActivity targetActivity, Integer requestCode) {
        _targetFragment = null;
        _targetActivity = targetActivity;
        // Unboxing a null requestCode throws NullPointerException here, as in the fragment
        // variant.
        _requestCode = requestCode;
    }

    /**
     * Display a confirmation dialog with default confirmation and dismiss button.
     *
     * @param title   the title to display
     * @param message the message to display
     * @param bundle  a callback bundle which is returned in the result intent
     */
    public void showConfirmationDialog(@StringRes int title, @StringRes int message, Bundle bundle) {
        showConfirmationDialog(title, message, R.string.LabelOk, R.string.LabelCancel, bundle);
    }

    /**
     * Display a confirmation dialog with customizable button text.
     *
     * @param title   the title to display
     * @param message the message to display
     * @param okText  the text of the positive button
     * @param noText  the text of the negative button
     * @param bundle  a callback bundle which is returned in the result intent
     */
    public void showConfirmationDialog(
            @StringRes int title,
            @StringRes int message,
            @StringRes int okText,
            @StringRes int noText,
            Bundle bundle) {
        // Not cancelable, so back cannot close it; the user has to pick one of the two buttons,
        // and both report back with the bundle.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withTitle(title)
                .withMessage(message)
                .withPositiveButtonText(okText)
                .withNegativeButtonText(noText)
                .withIsCancelable(false)
                .withBundle(bundle)
                .build());
    }

    /**
     * Displays the assessment copy veto dialog.
     */
    public void showAssessmentVetoDialog() {
        // No bundle is set, so a button click delivers a null result intent; the receiver can tell
        // the choice only from the result code.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withMessage(R.string.assessment_unable_to_copy_unloaded_images)
                .withPositiveButtonText(R.string.all_copy_anyway)
                .withNegativeButtonText(R.string.LabelCancel)
                .withIsCancelable(true)
                .build());
    }

    /**
     * Display a time difference message with two buttons.
     *
     * @param title                      the title to display
     * @param message                    the message to display
     * @param bundle                     a bundle which is returned in the result intent
     * @param destroyOnOrientationChange whether the dialog is dismissed when the fragment pauses
     */
    public void showDatePickerTimeDifferenceDialog(String title, String message, Bundle bundle, boolean destroyOnOrientationChange) {
        // Cancelable is left at the builder default of false, so neither back nor an outside touch
        // closes this dialog; only the two buttons do.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withTitle(title)
                .withMessage(message)
                .withPositiveButtonText(R.string.show_time_difference_yes)
                .withNegativeButtonText(R.string.all_cancel)
                .withCanceledOnTouchOutsideDialog(false)
                .withBundle(bundle)
                .withDestroyOnOrientationChange(destroyOnOrientationChange)
                .build());
    }

    /**
     * Display the care plan information abbreviations list.
     */
    public void showCarePlanInfoDialog() {
        // The item order is the index contract with
        // AlertDialogResultHelper.getCarePlanInfoEditFragment: 0 Target, 1 Intermediate, 2 Final,
        // 3 ProblemComment. Reordering here changes which edit fragment opens.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withItems(new int[]{
                        R.string.LabelCarePlanInfoTypeTarget,
                        R.string.LabelCarePlanInfoTypeIntermediate,
                        R.string.LabelCarePlanInfoTypeFinal,
                        R.string.LabelCarePlanInfoTypeProblemComment})
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .build());
    }

    /**
     * Displays a care plan task type selection dialog.
     *
     * @param alterDialogOptions the string resources of the options, in the order of the click actionNumber.
     * @param bundle             a bundle which is returned in the result intent
     */
    public void showCarePlanTaskTypeSelectionDialog(@NonNull List<Integer> alterDialogOptions, Bundle bundle) {
        // The tapped index is looked up in the caller's option map, so the order of this list must
        // match that map's keys.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withItems(ArrayUtils.convertIntegerListToIntArray(alterDialogOptions))
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .withBundle(bundle)
                .build());
    }

    /**
     * Show a simple error dialog to display error messages to the user.
     *
     * @param errorMessage the message to be shown.
     */
    public void showErrorDialog(String errorMessage) {
        // If errorMessage is null or whitespace, no message is shown and the dialog holds only the
        // OK button.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withMessage(errorMessage)
                .withPositiveButtonText(R.string.LabelOk)
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .build());
    }

    /**
     * Shows a dialog to handle duplicate client medicament deliveries.
     */
    public void showDuplicateClientMedicamentDeliveryDialog() {
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withTitle(R.string.LabelSave)
                .withMessage(R.string.InfoClientMedicamentDeliveryConflictOccurred)
                .withPositiveButtonText(R.string.LabelSave)
                .withNegativeButtonText(R.string.LabelCancel)
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .build());
    }

    /**
     * Display a choose dialog with customizable items.
     *
     * @param title  the title of the dialog
     * @param items  the string resources of all the options
     * @param bundle a callback bundle which is returned in the result intent
     */
    public void showSelectDialog(@StringRes int title, @StringRes int[] items, Bundle bundle) {
        // No buttons: the first tap selects and closes the dialog, and the chosen index is put
        // into the bundle under ARG_CALLBACK_SINGLE_SELECTION.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withTitle(title)
                .withSingleSelectionItems(items)
                .withBundle(bundle)
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .build());
    }

    /**
     * Display a choose dialog with customizable items.
     *
     * @param title  the title of the dialog
     * @param items  the array containing all the options
     * @param bundle a callback bundle which is returned in the result intent
     */
    public void showSelectDialog(@StringRes int title, String[] items, Bundle bundle) {
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withTitle(title)
                .withSingleSelectionItems(items)
                .withBundle(bundle)
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .build());
    }

    /**
     * Display a yes/no validation dialog.
     *
     * @param title the title to display
     */
    public void showYesNoDialog(@StringRes int title) {
        // Title only, no message body; the answer comes back only as RESULT_OK or RESULT_CANCELED
        // with a null intent.
        showDialog(new AlertDialogParameters.DialogParametersBuilder()
                .withTitle(title)
                .withPositiveButtonText(R.string.LabelYes)
                .withNegativeButtonText(R.string.LabelNo)
                .withIsCancelable(true)
                .withCanceledOnTouchOutsideDialog(true)
                .build());
    }

    /**
     * Show the dialog from the target fragment or activity. If requestCode is -1, the fragment is only shown, otherwise,
     * the fragment waits for the result of the called dialog.
     *
     * @param parameters of the dialog
     */
    private void showDialog(AlertDialogParameters parameters) {
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(parameters);
        if (_targetFragment != null) {
            showDialogFromFragment(fragment);
        } else if (_targetActivity != null) {
            showDialogFromActivity(fragment);
        } else {
            // Reached only when the constructor was given a null target.
            throw new IllegalStateException();
        }
    }

    private void showDialogFromFragment(DialogFragment fragment) {
        UIComponent component = UIComponentFactory.fromFragment(Objects.requireNonNull(_targetFragment));
        int requestCode = _requestCode;

        // Only the exact value -1 skips result delivery; other negative codes still go through the
        // result path.
        if (requestCode == -1) {
            component.showDialogFragment(fragment);
        } else {
            component.showDialogFragmentWithResult(fragment, requestCode);
        }
    }

    private void showDialogFromActivity(DialogFragment fragment) {
        UIComponent component = UIComponentFactory.fromActivity(Objects.requireNonNull(_targetActivity));
        int requestCode = _requestCode;

        // Same -1 rule as the fragment path.
        if (requestCode == -1) {
            component.showDialogFragment(fragment);
        } else {
            component.showDialogFragmentWithResult(fragment, requestCode);
        }
    }
}
