/*
 * Severity of a log message; LogcatLog maps each value to a logcat call.
 */
package ch.root.perigonmobile.tools.log;

@SuppressWarnings("unused")
public enum LogLevel {
	Debug,
	Error,
	Information,
	Warning
}
