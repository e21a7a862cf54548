package ch.root.perigonmobile.util.errorbanner;

import ch.root.perigonmobile.R;

/**
 * Defines a error detail option.
 */
enum DetailOption
{
    /**
     * Just cancels the dialog.
     */
    CANCEL,
    /**
     * Hides the error.
     */
    HIDE,
    /**
     * Requests to send an error report.
     */
    SEND_REPORT,
    /**
     * The separate semicolon ends the constants so that methods can follow.
     */
    ;

    /**
     * Gets the string resource id for this option.
     *
     * @return The string resource id for this option.
     */
    int getTextId()
    {
        switch (this)
        {
            case CANCEL:
                return R.string.recent_error_banner_detail_option_cancel;
            case HIDE:
                return R.string.recent_error_banner_detail_option_hide;
            case SEND_REPORT:
                return R.string.recent_error_banner_detail_option_send_feedback;
            default:
                // Reached only by a constant added without a case here. Every current option has a
                // text.
                throw new IllegalArgumentException("Not implemented!");
        }
    }
}
