/*
 * Chooses the error detail for an InvalidTransceiverTaskException by its status code, and falls
 * back to the inherited unspecified detail for any code other than
 * WorkReportNotDeletableAssessmentExists.
 */
package ch.root.perigonmobile.util.errorbanner;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.InvalidTransceiverTaskException;
import ch.root.perigonmobile.communication.ServiceResult;

import java.util.EnumSet;

class InvalidTransceiverTaskExceptionErrorDetailFactory extends ErrorDetailFactory
{
    /**
     * Kept here as well because the base class field is private.
     */
    private final ResourceProvider _resourceProvider;

    InvalidTransceiverTaskExceptionErrorDetailFactory(ResourceProvider resourceProvider)
    {
        super(resourceProvider);
        _resourceProvider = resourceProvider;
    }

    ErrorDetail createErrorDetail(InvalidTransceiverTaskException exception)
    {
        return exception.getStatusCode() == ServiceResult.StatusCodeType.WorkReportNotDeletableAssessmentExists
               ? createAssessmentPreventsDeleteOfWorkReportErrorDetail()
               : createUnspecifiedErrorDetail();
    }

    private ErrorDetail createAssessmentPreventsDeleteOfWorkReportErrorDetail()
    {
        String title = _resourceProvider.getString(R.string.LabelRefreshWorkReport);
        String message = _resourceProvider.getString(R.string.ErrorWorkReportItemNotDeleted);
        // Offers only HIDE and CANCEL, so the dialog for this case shows no send-report button.
        return new ErrorDetail(title, message, EnumSet.of(DetailOption.HIDE, DetailOption.CANCEL));
    }
}
