package ch.root.perigonmobile.tools.log;

import java.util.List;

/**
 * Defines the observable part of the log interface
 */
public interface IObservableLog {
	/**
	 * Returns logged messages
	 * @return Logged messages
	 */
	List<LogMessage> getLogMessages();

	/**
	 * setListener adds to a set, and removeListener takes one back out.
	 */
	void removeListener(ILogListener listener);
	void setListener(ILogListener listener);
}
