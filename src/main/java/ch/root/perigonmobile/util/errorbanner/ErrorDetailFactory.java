/*
 * Builds ErrorDetail values from string resources fetched through the ResourceProvider.
 */
package ch.root.perigonmobile.util.errorbanner;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;

import java.util.EnumSet;

class ErrorDetailFactory
{
    private final ResourceProvider _resourceProvider;

    ErrorDetailFactory(ResourceProvider resourceProvider)
    {
        _resourceProvider = resourceProvider;
    }

    /**
     * Fallback detail for errors that have no specific description; it offers all three options,
     * including sending an error report.
     */
    ErrorDetail createUnspecifiedErrorDetail()
    {
        String title = _resourceProvider.getString(R.string.all_error);
        String message = _resourceProvider.getString(R.string.recent_error_banner_dialog_message);
        return new ErrorDetail(title, message, EnumSet.of(DetailOption.HIDE, DetailOption.CANCEL, DetailOption.SEND_REPORT));
    }
}
