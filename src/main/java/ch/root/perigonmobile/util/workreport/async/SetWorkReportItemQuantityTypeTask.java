/*
 * Asks WorkReportDataAdapter to change one work report item's quantity type. On success, it stores
 * through WorkReportDao the group row data that the adapter gives for the returned id. The
 * Response payload is always null, and on failure it carries an UnspecifiedError with the
 * adapter's error message.
 */
package ch.root.perigonmobile.util.workreport.async;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Response;
import ch.root.perigonmobile.vo.error.Error;
import ch.root.perigonmobile.vo.error.UnspecifiedError;

import java.util.UUID;
import java.util.concurrent.Callable;

public class SetWorkReportItemQuantityTypeTask implements Callable<Response<Error>> {

    private UUID _workReportItemId;
    private WorkReportItem.WorkReportItemQuantityType _workReportItemQuantityType;
    private WorkReportDataAdapter _workReportDataAdapter;
    private WorkReportDao _workReportDao;

    public SetWorkReportItemQuantityTypeTask(UUID workReportItemId,
                                             WorkReportItem.WorkReportItemQuantityType workReportItemQuantityType,
                                             WorkReportDataAdapter workReportDataAdapter,
                                             WorkReportDao workReportDao) {
        _workReportItemId = workReportItemId;
        _workReportItemQuantityType = workReportItemQuantityType;
        _workReportDataAdapter = workReportDataAdapter;
        _workReportDao = workReportDao;
    }

    @Override
    public Response<Error> call() {
        ApiResponse<UUID> result = _workReportDataAdapter.setQuantityType(_workReportItemId, _workReportItemQuantityType);
        // A successful call that returns no body goes down the error path too, since the returned
        // id is needed to fetch the group data to save.
        if (!result.successful || result.body == null) {
            UnspecifiedError error = new UnspecifiedError(R.string.LabelAnErrorOccurred,
                                                          R.string.time_tracking_fixing_error,
                                                          result.errorMessage);
            return new Response<>(null, true, error);
        } else {
            // Saving happens only after the adapter has reported success, so the local store is
            // not written for a failed request.
            _workReportDao.save(_workReportDataAdapter.getWorkReportGroupRowData(result.body));
            return new Response<>(null, false, null);
        }
    }
}
