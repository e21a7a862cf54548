/*
 * Bridges callers to the shared ProgressReportData singleton for loading a client's progress
 * reports, writing single reports and looking up care plan tasks and groups. load asks
 * isLoadNecessary whether the cached range already covers the requested day. If it does, load
 * emits an immediate success; otherwise it runs ProgressReportLoadExecutor. In both cases the
 * outcome is mapped to the client's reports, read back from ProgressReportData. The write methods
 * return ApiResponse values instead of throwing, and any exception becomes an error response
 * carrying its localized message.
 */
package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTaskLookup;
import ch.root.perigonmobile.data.entity.GroupLookup;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosisLookup;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.redesignadapter.executors.ProgressReportLoadExecutor;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public class ProgressReportDataAdapter
{
	private static final String TAG = ProgressReportDataAdapter.class.getName();

	/**
	 * Captured from the singleton once, at construction.
	 */
	private final ProgressReportData _progressReportData;

	public ProgressReportDataAdapter()
	{
		_progressReportData = ProgressReportData.getInstance();
	}

	public Address createAuthorAddress()
	{
		return _progressReportData.createAuthorAddress();
	}

	public LiveData<ApiResponse<List<ProgressReport>>> load(UUID clientId, LocalDate dayOfInterest)
	{
		boolean needsLoading = isLoadNecessary(_progressReportData, clientId, dayOfInterest);

		// The no-load branch emits a success with a null payload so the mapping below still runs
		// and reads the cache. The executor's payload is never used either; only its successful
		// flag and error message matter.
		LiveData<ApiResponse<List<ProgressReport>>> loadStatus = needsLoading
				? new ProgressReportLoadExecutor(clientId, dayOfInterest).execute()
				: new MutableLiveData<>(ApiResponse.createSuccess(null));

		return Transformations.map(loadStatus, response -> response.successful
				? ApiResponse.createSuccess(getLoadedProgressReports(clientId))
				: ApiResponse.createError(response.errorMessage));
	}

	/**
	 * The map's values are themselves collections of reports, so mapMany with the identity
	 * function flattens them into one list.
	 */
	private List<ProgressReport> getLoadedProgressReports(UUID clientId)
	{
		return Aggregate.of(_progressReportData.getProgressReports(clientId, null).values())
				.mapMany(progressReport -> progressReport).toList();
	}

	/**
	 * Keeps the stored report's condition type, text, diagnosis, importance flag and group. Only
	 * the care plan task, planned time and execution status come from the update, plus the given
	 * visibility. An unknown id gives an error response with a fixed marker instead of an
	 * exception.
	 */
	public ApiResponse<Void> updateProgressReport(UUID progressReportId, ProgressReportStatusUpdateParameter update, Visibility visibility)
	{
		ProgressReport progressReport = ProgressReportData.getInstance().getProgressReport(progressReportId);

		if (progressReport == null)
		{
			LogT.e(TAG, "updateProgressReportText -> progress report not found for UUID " + progressReportId);
			return ApiResponse.createError("<PROGRESS_REPORT_NOT_FOUND>");
		}

		try
		{
			_progressReportData.updateProgressReport(progressReport.getProgressReportId(),
					progressReport.getConditionType(), progressReport.getText(), ObjectUtils.tryGet(progressReport.getVerifiedDiagnosis(), VerifiedDiagnosisLookup::getVerifiedDiagnosisId),
					progressReport.isImportant(),
					update.carePlanTaskId,
					update.plannedTimeId,
					update.carePlanTaskExecutionStatus,
					visibility,
					progressReport.getGroupId());

			return ApiResponse.createSuccess(null);
		} catch (Exception e)
		{
			LogT.e(TAG, e);
			return ApiResponse.createError(e.getLocalizedMessage());
		}
	}

	/**
	 * The given report only carries the values; its fields are copied one by one into
	 * createProgressReport, and any exception becomes an error response.
	 */
	public ApiResponse<Void> createProgressReport(ProgressReport progressReportParameter)
	{
		try
		{
			_progressReportData.createProgressReport(
					progressReportParameter.getClientId(),
					progressReportParameter.getProgressReportId(),
					progressReportParameter.getText(),
					progressReportParameter.getConditionType(),
					progressReportParameter.getAuthorAddress(),
					ObjectUtils.tryGet(progressReportParameter.getVerifiedDiagnosis(), VerifiedDiagnosisLookup::getVerifiedDiagnosisId),
					progressReportParameter.getCarePlanTaskId(),
					progressReportParameter.getPlannedTimeId(),
					progressReportParameter.isImportant(),
					progressReportParameter.getCarePlanTaskExecutionStatus(),
					progressReportParameter.getVisibility(),
					progressReportParameter.getGroupId());

			return ApiResponse.createSuccess(null);
		} catch (Exception e)
		{
			LogT.e(TAG, e);
			return ApiResponse.createError(e.getLocalizedMessage());
		}
	}

	public CarePlanTaskLookup getCarePlanTaskLookup(UUID carePlanTaskId)
	{
		return _progressReportData.getCarePlanTaskLookup(carePlanTaskId);
	}

	public GroupLookup getGroupLookup(UUID groupId)
	{
		return _progressReportData.getGroupLookup(groupId);
	}

	/**
	 * A load is needed when nothing has been loaded for the client yet, or when the day starts
	 * before the earliest loaded date. Example: loaded from day 10, asking for day 8 gives true,
	 * and asking for day 12 gives false. A null day with cached data gives false.
	 */
	public static boolean isLoadNecessary(ProgressReportData progressReportData, UUID clientId, LocalDate day)
	{
		Date loadedFrom = progressReportData.getLoadedFrom(clientId);
		return loadedFrom == null || (day != null && day.toDate().before(loadedFrom));
	}
}
