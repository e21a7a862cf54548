package ch.root.perigonmobile.workreportdata;

import ch.root.perigonmobile.data.entity.WorkReportGroup;

import java.util.Date;

/**
 * Interface for a listener to report events of working with a report.
 *
 */
public interface WorkReportListener {

	/**
	 * Called when the current blocking operation finished.
	 */
	void onBlockingActionFinished();

	/**
	 * Called when a process started, which needs a dialog blocking all user input.
	 */
	void onBlockingActionStarted();

	/**
	 * Called when data change occurred.
	 */
	void onDataChanged();

	/**
	 * Called when the data loading process ended.
	 */
	void onDataLoadEnd();

	/**
	 * Called when the data loading process produced an exception.
	 *
	 * @param exception The exception.
	 */
	void onDataLoadError(Exception exception);

	/**
	 * Called when the data loading process finished successfully.
	 */
	void onDataLoadSuccess();

	/**
	 * Called when the data are loading.
	 *
	 * @param startDateTime The start date time.
	 * @param endDateTime   The end date time.
	 */
	void onDataLoading(Date startDateTime, Date endDateTime);

	/**
	 * Called when information is provided.
	 *
	 * @param message The message.
	 */
	void onInformation(CharSequence message);

	/**
	 * Called when something changed which is relevant for schedule data.
	 */
	void onWorkReportRelevantScheduleDataInvalidated();

	/**
	 * Called when customer name input is requested.
	 *
	 * @param workReportGroup The work report group, which needs the customer name.
	 */
	void onCustomerNameInputRequest(WorkReportGroup workReportGroup);
}
