package ch.root.perigonmobile.tools.log;

/**
 * Log listener
 */
public interface ILogListener {
	/**
	 * Accepts a new log message which will be logged.
	 * @param message Message, which will be logged.
	 */
	void onNewLogMessage(LogMessage message);
}
