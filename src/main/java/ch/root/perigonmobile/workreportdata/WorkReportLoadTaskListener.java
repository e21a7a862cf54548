package ch.root.perigonmobile.workreportdata;

import ch.root.perigonmobile.data.entity.WorkContext;

import java.util.ArrayList;

/**
 * Interface for a listener which gets called by a work report loader task.
 *
 */
interface WorkReportLoadTaskListener {

	/**
	 * Called when an exception occurs during the loading of the bundle.
	 *
	 * @param exception The exception.
	 * @param refresh   Whether the total work report is being refreshed.
	 */
	void onBundleLoadError(Exception exception, boolean refresh);

	/**
	 * Called when the loading of a bundle of work report data starts.
	 */
	void onBundleLoadStart();

	/**
	 * Called when the loading of a bundle of work report data is finished.
	 *
	 * @param bundle  The loaded bundle.
	 * @param refresh Whether the total work report is being refreshed.
	 */
	void onBundleLoaded(ArrayList<WorkReportDataBundle> bundle, boolean refresh);

	/**
	 * Called when the employee work context is loaded.
	 *
	 * @param workContexts The loaded employee work contexts.
	 */
	void onEmployeeWorkContextLoaded(WorkContext[] workContexts);

	/**
	 * Called when the work context is loaded.
	 *
	 * @param workContexts The loaded work contexts.
	 */
	void onWorkContextLoaded(WorkContext[] workContexts);
}
