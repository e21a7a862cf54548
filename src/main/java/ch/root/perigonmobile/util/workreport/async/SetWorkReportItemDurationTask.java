/*
 * Sets a service work report item's duration and moves the later items of its group by the same
 * change, returning the outcome as a Response. call first runs validateInput, which returns null
 * when the input is acceptable. Otherwise it returns an error Response for a negative duration, a
 * zero fixed duration, an unknown item or a non-service item, and logs a warning for each of
 * these. Only on null does updateDuration build one bulk change request and pass it to the
 * repository, whose Response is returned unchanged.
 */
package ch.root.perigonmobile.util.workreport.async;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.WorkReportItemQuantityBulkChangeRequest;
import ch.root.perigonmobile.repository.WorkReportItemQuantityChangeRequest;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.log.ILogWriter;
import ch.root.perigonmobile.tools.log.LogLevel;
import ch.root.perigonmobile.tools.log.LogMessage;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.Response;
import ch.root.perigonmobile.vo.error.UnspecifiedError;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * All fields are final and set once, so one instance describes exactly one requested change;
 * calling it again re-reads the item and builds a new request.
 */
public class SetWorkReportItemDurationTask implements Callable<Response<Void>> {

    private final WorkReportDao _dao;
    private final ILogWriter _logWriter;
    private final WorkReportRepository _repository;

    private final UUID _workReportItemId;
    /**
     * Target quantity; later items are moved with plusMinutes, so this value and the item's
     * current quantity are treated as minutes.
     */
    private final int _duration;
    /**
     * Chooses FixedDuration or VariableDuration as the new quantity type; true also makes a zero
     * duration invalid.
     */
    private final boolean _fixedDuration;

    SetWorkReportItemDurationTask(UUID workReportItemId,
                                  int duration,
                                  boolean fixedDuration,
                                  WorkReportDao dao,
                                  WorkReportRepository repository,
                                  ILogWriter logWriter) {
        _dao = dao;
        _repository = repository;
        _logWriter = logWriter;

        _workReportItemId = workReportItemId;
        _fixedDuration = fixedDuration;
        _duration = duration;
    }

    @Override
    public Response<Void> call() {

        // A null result means every check passed; any non-null Response is an error and is
        // returned without writing any data.
        Response<Void> response = validateInput();

        if (response == null) {
            response = updateDuration();
        }

        return response;
    }

    private Response<Void> validateInput() {

        Response<Void> response;

        // Checks run in order and stop at the first failure, so a duration of -5 is rejected as
        // negative even when the item does not exist, and the DAO is only queried once the
        // duration itself is valid.
        if (_duration < 0) {
            logInvalidDurationWarning();
            response = createNegativeDurationResponse();
        } else if (_duration == 0 && _fixedDuration) {
            logZeroDurationFixationWarning();
            response = createZeroDurationFixationResponse();
        } else {
            // A null lookup result is handled by validateWorkReportItem as an unknown item.
            WorkReportItem workReportItem = _dao.findWorkReportItem(_workReportItemId);
            response = validateWorkReportItem(workReportItem);
        }

        return response;
    }

    private Response<Void> createNegativeDurationResponse() {
        UnspecifiedError error = new UnspecifiedError(R.string.work_report_item_update,
                                                      R.string.work_report_item_invalid_duration,
                                                      null);
        return new Response<>(error);
    }

    private void logZeroDurationFixationWarning() {
        String message = "Could not set: " + _workReportItemId + " to fixed duration for zero duration.";
        LogMessage log = new LogMessage(LogLevel.Warning,
                                        SetWorkReportItemDurationTask.class.getCanonicalName(),
                                        message);
        _logWriter.log(log);
    }

    private Response<Void> createZeroDurationFixationResponse() {
        UnspecifiedError error = new UnspecifiedError(R.string.work_report_item_update,
                                                      R.string.work_report_item_invalid_duration_for_fixation,
                                                      null);
        return new Response<>(error);
    }

    private void logInvalidDurationWarning() {
        LogMessage log = new LogMessage(LogLevel.Warning,
                                        SetWorkReportItemDurationTask.class.getCanonicalName(),
                                        "Could not set invalid duration: " + _duration + " to work report item: " + _workReportItemId + ".");
        _logWriter.log(log);
    }

    private Response<Void> validateWorkReportItem(WorkReportItem workReportItem) {
        Response<Void> response;

        if (workReportItem == null) {
            logUnknownWorkReportItemWarning(_workReportItemId);
            response = createUnknownWorkReportItemResponse();
        } else if (!workReportItem.isService()) {
            logInvalidWorkReportTypeWarning(workReportItem);
            response = createInvalidWorkReportTypeResponse();
        } else {
            response = null;

        }

        return response;
    }

    private void logUnknownWorkReportItemWarning(UUID workReportItemId) {

        LogMessage message = new LogMessage(LogLevel.Warning,
                                            SetWorkReportItemDurationTask.class.getCanonicalName(),
                                            "Could not set duration for unknown work report item: " + workReportItemId + ".");
        _logWriter.log(message);
    }

    private static Response<Void> createUnknownWorkReportItemResponse() {
        UnspecifiedError error = new UnspecifiedError(R.string.work_report_item_update,
                                                      R.string.ErrorWorkReportItemNotFound,
                                                      null);
        return new Response<>(error);
    }

    private void logInvalidWorkReportTypeWarning(WorkReportItem workReportItem) {
        String message = "Could not set duration for work report item: "
                + _workReportItemId
                + " of type "
                + workReportItem.getQuantityType()
                + ".";

        LogMessage log = new LogMessage(LogLevel.Warning,
                                        SetWorkReportItemDurationTask.class.getCanonicalName(),
                                        message);
        _logWriter.log(log);
    }

    private static Response<Void> createInvalidWorkReportTypeResponse() {
        UnspecifiedError error = new UnspecifiedError(R.string.work_report_item_update,
                                                      R.string.work_report_item_invalid_service_type,
                                                      null);
        return new Response<>(error);
    }

    private Response<Void> updateDuration() {
        // The item is looked up again rather than passed on from validation, so this relies on
        // call having run validateInput first.
        WorkReportItem workReportItem = _dao.findWorkReportItem(_workReportItemId);
        WorkReportItemQuantityBulkChangeRequest changeRequest = new WorkReportItemQuantityBulkChangeRequest();

        // The change in length drives the shift: with a current quantity of 30 and a new duration
        // of 45, offsetInMinutes is 15, so each later item in the group starts 15 minutes later;
        // shortening to 20 gives -10 and moves them 10 minutes earlier.
        int offsetInMinutes = (int) Math.round(_duration - workReportItem.getQuantity());
        WorkReportItem.WorkReportItemQuantityType quantityType = _fixedDuration ? WorkReportItem.WorkReportItemQuantityType.FixedDuration : WorkReportItem.WorkReportItemQuantityType.VariableDuration;
        // The edited item keeps its start time and receives the new duration and quantity type.
        changeRequest.add(new WorkReportItemQuantityChangeRequest(workReportItem.getWorkReportItemId(),
                                                                  new DateTime(workReportItem.getStartDateTime()),
                                                                  _duration,
                                                                  quantityType));
        // Only items the DAO returns as following this one in the same group are moved; an empty
        // list leaves the request with just the edited item.
        List<WorkReportItem> subsequentWorkReportItems = _dao.findSubsequentWorkReportItemsOfSameGroup(_workReportItemId);

        List<WorkReportItemQuantityChangeRequest> shiftTimeRequests = Aggregate.of(subsequentWorkReportItems)
                .map(subsequentWorkReportItem -> createShiftStartDateChangeRequest(subsequentWorkReportItem, offsetInMinutes))
                .toList();

        changeRequest.addAll(shiftTimeRequests);

        // All changes go to the repository together in one bulk request.
        return _repository.updateWorkReportItems(changeRequest);
    }

    private static WorkReportItemQuantityChangeRequest createShiftStartDateChangeRequest(WorkReportItem workReportItem,
                                                                                         int offsetInMinutes) {

        // The start time moves by the offset while quantity and quantity type are copied
        // unchanged, so the item keeps its length and only moves in time.
        DateTime shiftedEndTime = createDateTimeWithOffset(workReportItem.getStartDateTime(), offsetInMinutes);
        return new WorkReportItemQuantityChangeRequest(workReportItem.getWorkReportItemId(),
                                                       shiftedEndTime,
                                                       workReportItem.getQuantity(),
                                                       workReportItem.getQuantityType());
    }

    /**
     * Wraps the java.util.Date in a Joda DateTime so whole minutes can be added; a negative offset
     * gives an earlier time.
     */
    private static DateTime createDateTimeWithOffset(Date javaUtilDate, int offsetInMinutes) {
        return new DateTime(javaUtilDate).plusMinutes(offsetInMinutes);
    }
}
