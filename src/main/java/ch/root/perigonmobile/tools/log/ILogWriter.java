package ch.root.perigonmobile.tools.log;

/**
 * Defines the write part of the log interface
 */
public interface ILogWriter {
	/**
	 * Keeps given message for log purposes.
	 * @param message Message, which will be logged.
	 */
	void log(LogMessage message);
	
	/**
	 * Keeps given messages for log purposes.
	 * @param messages Messages, which will be logged.
	 */
	void log(Iterable<LogMessage> messages);
	
	/**
	 * Removes all persisted messages.
	 */
	void delete();
}
