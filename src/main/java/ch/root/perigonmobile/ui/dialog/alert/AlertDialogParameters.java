/*
 * Carries the settings of one alert dialog between AlertDialogFactory, which fills them through
 * DialogParametersBuilder, and AlertDialogFragment, which flattens them into its arguments Bundle
 * and reads them back with the Bundle constructor. The fields are final, but the arrays and the
 * callback Bundle are held by reference, so their contents can still change after construction.
 * Unset int fields stay 0 and unset references stay null, and the fragment reads both as "not
 * set".
 */
package ch.root.perigonmobile.ui.dialog.alert;

import android.os.Bundle;

import androidx.annotation.StringRes;

/**
 * Immutable AlertDialogParameters.
 */
final class AlertDialogParameters {
    /**
     * Pairs with stringTitle: the fragment shows stringTitle when it is not blank, and this id
     * only when it is greater than 0.
     */
    public final int intTitle;
    public final int intMessage;
    public final int positiveButtonText;
    public final int negativeButtonText;
    /**
     * Controls both the builder's and the fragment's cancelable flag; false blocks cancelling the
     * dialog with the back key.
     */
    public final boolean cancelable;
    public final Bundle callbackData;
    /**
     * Plain list rows whose tap returns the index under ARG_CALLBACK_SELECTION; ignored when null
     * or empty.
     */
    public final int[] items;
    /**
     * Takes precedence over stringSingleSelectionItems when both are set.
     */
    public final int[] singleSelectionItems;
    public final boolean isCanceledTouchOutside;
    public final String stringMessage;
    public final String stringTitle;
    public final boolean destroyOnOrientationChange;
    public final String[] stringSingleSelectionItems;

    /**
     * The builder setters replace references rather than change them, so later calls on the same
     * builder do not alter an object that was already built.
     */
    private AlertDialogParameters(DialogParametersBuilder builder) {
        intTitle = builder._intTitle;
        intMessage = builder._intMessage;
        positiveButtonText = builder._positiveButtonText;
        negativeButtonText = builder._negativeButtonText;
        cancelable = builder._isCancelable;
        items = builder._items;
        singleSelectionItems = builder._singleSelectionItems;
        callbackData = builder._bundle;
        isCanceledTouchOutside = builder._canceledOnTouchOutside;
        stringMessage = builder._stringMessage;
        stringTitle = builder._stringTitle;
        destroyOnOrientationChange = builder._destroyOnOrientationChange;
        stringSingleSelectionItems = builder._stringSingleSelectionItems;
    }

    /**
     * Missing int keys read as 0 and missing boolean keys as false, which the fragment reads as
     * "not set".
     */
    AlertDialogParameters(Bundle bundle) {
        intTitle = bundle.getInt(AlertDialogFragment.ARG_INT_TITLE);
        intMessage = bundle.getInt(AlertDialogFragment.ARG_INT_MESSAGE);
        positiveButtonText = bundle.getInt(AlertDialogFragment.ARG_POSITIVE_BUTTON_TEXT);
        negativeButtonText = bundle.getInt(AlertDialogFragment.ARG_NEGATIVE_BUTTON_TEXT);
        cancelable = bundle.getBoolean(AlertDialogFragment.ARG_CANCELABLE);
        callbackData = bundle.getBundle(AlertDialogFragment.ARG_CALLBACK_DATA);
        items = bundle.getIntArray(AlertDialogFragment.ARG_ITEMS);
        singleSelectionItems = bundle.getIntArray(AlertDialogFragment.ARG_SINGLE_SELECTION_ITEMS);
        // The true default applies only when the key is absent; newInstance always writes it, so a
        // builder that never called withCanceledOnTouchOutsideDialog yields false.
        isCanceledTouchOutside = bundle.getBoolean(AlertDialogFragment.ARG_CANCELED_TOUCH_OUTSIDE, true);
        stringMessage = bundle.getString(AlertDialogFragment.ARG_STRING_MESSAGE);
        stringTitle = bundle.getString(AlertDialogFragment.ARG_STRING_TITLE);
        destroyOnOrientationChange = bundle.getBoolean(AlertDialogFragment.ARG_DESTROY_ON_ORIENTATION_CHANGE);
        stringSingleSelectionItems = bundle.getStringArray(AlertDialogFragment.ARG_STRING_SINGLE_SELECTION_ITEMS);
    }

    /**
     * Builder for the DialogParameters.
     */
    public static final class DialogParametersBuilder {
        /**
         * All builder fields start at 0, false or null; each with call only overwrites its own
         * field.
         */
        private int _intTitle;
        private int _intMessage;
        private int _positiveButtonText;
        private int _negativeButtonText;
        /**
         * Defaults to false, so a dialog built without withIsCancelable cannot be cancelled with
         * the back key.
         */
        private boolean _isCancelable;
        private boolean _canceledOnTouchOutside;
        private int[] _items;
        private int[] _singleSelectionItems;
        private String[] _stringSingleSelectionItems;
        private Bundle _bundle;
        private String _stringMessage;
        private String _stringTitle;
        private boolean _destroyOnOrientationChange;

        public DialogParametersBuilder() {
        }

        /**
         * Can be called repeatedly; each call yields a new object that shares the current array
         * and Bundle references.
         */
        public AlertDialogParameters build() {
            return new AlertDialogParameters(this);
        }

        public DialogParametersBuilder withTitle(@StringRes int title) {
            _intTitle = title;
            return this;
        }

        /**
         * Sets a separate field from the int overload, so both can be set; the string one wins on
         * display if it is not blank.
         */
        public DialogParametersBuilder withTitle(String title) {
            _stringTitle = title;
            return this;
        }

        public DialogParametersBuilder withMessage(@StringRes int message) {
            _intMessage = message;
            return this;
        }

        public DialogParametersBuilder withMessage(String message) {
            _stringMessage = message;
            return this;
        }

        public DialogParametersBuilder withPositiveButtonText(@StringRes int positiveButtonText) {
            _positiveButtonText = positiveButtonText;
            return this;
        }

        public DialogParametersBuilder withNegativeButtonText(@StringRes int negativeButtonText) {
            _negativeButtonText = negativeButtonText;
            return this;
        }

        public DialogParametersBuilder withIsCancelable(boolean isCancelable) {
            _isCancelable = isCancelable;
            return this;
        }

        /**
         * Returned to the target fragment as an Intent extra, and also receives the selected index
         * when a list row is tapped.
         */
        public DialogParametersBuilder withBundle(Bundle bundle) {
            _bundle = bundle;
            return this;
        }

        public DialogParametersBuilder withItems(@StringRes int[] items) {
            _items = items;
            return this;
        }

        public DialogParametersBuilder withSingleSelectionItems(@StringRes int[] singleSelectionItems) {
            _singleSelectionItems = singleSelectionItems;
            return this;
        }

        /**
         * Used only when no resource-id single-selection array is set.
         */
        public DialogParametersBuilder withSingleSelectionItems(String[] singleSelectionItems) {
            _stringSingleSelectionItems = singleSelectionItems;
            return this;
        }

        public DialogParametersBuilder withCanceledOnTouchOutsideDialog(boolean canceledOnTouchOutside) {
            _canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * When true, the fragment dismisses itself on every onPause.
         */
        public DialogParametersBuilder withDestroyOnOrientationChange(boolean destroyOnOrientationChange) {
            _destroyOnOrientationChange = destroyOnOrientationChange;
            return this;
        }
    }
}
