package ch.root.perigonmobile.tools;

/**
 * Possibility to get notified about the progress
 */
public interface ProgressListener
{
	/**
	 * Called with the current state, whose progress is already limited to 0..100.
	 */
	void onProgress(ProgressState progressState);
}
