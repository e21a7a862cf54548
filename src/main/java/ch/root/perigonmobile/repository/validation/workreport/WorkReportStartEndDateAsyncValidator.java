/*
 * Validates a date-time for work reports reactively, in two stages. First the DAO reports whether
 * the date lies in the range loaded for work reports; if it does not, that failure, with the
 * formatted date, is the final result. Otherwise the date is compared with the DAO's
 * approved-through date and fails if it lies before it. Results arrive as LiveData built from both
 * DAO sources.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.repository.validation.AsyncValidator;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.tuple.Pair;

import java.util.Date;

import org.joda.time.DateTime;

public class WorkReportStartEndDateAsyncValidator implements AsyncValidator<DateTime> {

    private final WorkReportDao _workReportDao;
    private final ResourceProvider _resourceProvider;

    public WorkReportStartEndDateAsyncValidator(WorkReportDao workReportDao, ResourceProvider resourceProvider) {
        _workReportDao = workReportDao;
        _resourceProvider = resourceProvider;
    }

    @Override
    public LiveData<ValidationResult> validate(DateTime dateTime) {
        // LiveDataUtils.aggregate combines the range result with the approved-through date into
        // one Pair, so the second stage can see both.
        LiveData<Pair<ValidationResult,Date>> validationResultLiveData = LiveDataUtils.aggregate(
                Transformations.map(
                        _workReportDao.isDateBackedForWorkReports(dateTime),
                        b -> new ValidationResult(b, b ? null : _resourceProvider.getString(R.string.work_report_date_exceeds_loaded_range, SwissDateFormatHelper.getLongDateTimeInstance().format(dateTime.toDate())))),
                _workReportDao.getBackedApprovedThroughDate());

        return Transformations.map(
                validationResultLiveData,
                pair -> {
                    if (pair.first.isValid) {
                        // A date equal to the approved-through date passes; only earlier dates
                        // fail. The message shows the approved-through date, not the date being
                        // checked.
                        boolean isValid = !dateTime.isBefore(pair.second.getTime());
                        return new ValidationResult(
                                isValid,
                                isValid
                                        ? null
                                        : _resourceProvider.getString(
                                                R.string.controlling_reports_already_approved_through,
                                                SwissDateFormatHelper.getLongDateTimeInstance().format(pair.second)));
                    } else {
                        return pair.first;
                    }
                }
        );
    }
}
