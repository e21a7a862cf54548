/*
 * Builds the ErrorDetail for a TransceiverException: a FORBIDDEN status code yields an
 * access-denied title and help text offering send report, hide and cancel, and every other status
 * code falls back to the unspecified detail inherited from ErrorDetailFactory.
 */
package ch.root.perigonmobile.util.errorbanner;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;

import java.util.EnumSet;

class TransceiverExceptionErrorDetailFactory extends ErrorDetailFactory {

    private final ResourceProvider _resourceProvider;

    TransceiverExceptionErrorDetailFactory(ResourceProvider resourceProvider) {
        super(resourceProvider);

        _resourceProvider = resourceProvider;
    }

    ErrorDetail createErrorDetail(TransceiverException transceiverException) {
        if (transceiverException.getStatusCode() == StatusCode.FORBIDDEN) {
            return createForbiddenRequestErrorDetail();
        }

        // A null status code also lands here, since it does not equal FORBIDDEN.
        return createUnspecifiedErrorDetail();
    }

    private ErrorDetail createForbiddenRequestErrorDetail() {
        String title = _resourceProvider.getString(R.string.recent_error_banner_access_denied);
        String helpText = _resourceProvider.getString(R.string.recent_error_banner_access_denied_help_text);
        return new ErrorDetail(
                title,
                helpText,
                EnumSet.of(DetailOption.SEND_REPORT, DetailOption.HIDE, DetailOption.CANCEL));
    }
}
