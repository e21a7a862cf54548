/*
 * Static logging facade that sends messages to a single writer, by default a FileLog. Each level
 * method checks its flag and that a writer is set, then builds a LogMessage and passes it on while
 * holding the singleton's lock, swallowing any exception. Errors are always logged; the other
 * levels follow the debug-build setting. cleanUp and setLogWriter truncate the current writer's
 * file when that writer is a FileLog.
 */
package ch.root.perigonmobile.tools.log;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.StringT;

/**
 * Log facade that writes to the configured log writer.
 */
public class LogT {

	/**
	 * Public and non-final, so the level switches can be changed at runtime.
	 */
	public static boolean D = PerigonMobileApplication.IsDebug;
	public static boolean E = true;
	public static boolean I = PerigonMobileApplication.IsDebug;
	public static boolean W = PerigonMobileApplication.IsDebug;

	private static final LogT _instance = new LogT();
	private ILogWriter _logWriter;

	private LogT(){
		_logWriter = new FileLog();
	}
	
	/**
	 * Only FileLog supports truncation; any other writer is left untouched.
	 */
	public static void cleanUp(){
		if (_instance._logWriter instanceof FileLog){
			FileLog fileLog = (FileLog) _instance._logWriter;
			fileLog.truncateLogFile();
		}
	}

	public static void d(String tag, String message){
		if (D && _instance._logWriter != null){
			// Same monitor as the synchronized setLogWriter, so a write and a writer swap never
			// interleave.
			synchronized (_instance) {
				try {
					_instance._logWriter.log(new LogMessage(LogLevel.Debug, tag, message));
				} catch (Exception exception) {
					// Logging must never throw.
				}
			}
		}
	}

	public static void e(String tag, String message){
		if (E && _instance._logWriter != null){
			synchronized (_instance) {
				try {
					_instance._logWriter.log(new LogMessage(LogLevel.Error, tag, message));
				} catch (Exception exception) {
					// Logging must never throw.
				}
			}
		}
	}
	/**
	 * The exception details from ExceptionHelper become the message text, and the three-argument
	 * form places them after the message on a new line.
	 */
	public static void e(String tag, Throwable throwable){
		e(tag, ExceptionHelper.getExceptionInfo(throwable));
	}

	public static void e(String tag, String message, Throwable throwable){
		e(tag, message + StringT.NL + ExceptionHelper.getExceptionInfo(throwable));
	}

	public static void e(Throwable throwable){
		e(null, throwable);
	}

	public static LogT getInstance() {
		return _instance;
	}

	public static void i(String tag, String message){
		if (I && _instance._logWriter != null){
			synchronized (_instance) {
				try {
					_instance._logWriter.log(new LogMessage(LogLevel.Information, tag, message));
				} catch (Exception exception) {
					// Logging must never throw.
				}
			}
		}
	}

	public static void w(String tag, String message){
		if (W && _instance._logWriter != null){
			synchronized (_instance) {
				try {
					_instance._logWriter.log(new LogMessage(LogLevel.Warning, tag, message));
				}catch( Exception exception) {
					// Logging must never throw.
				}
			}
		}
	}

	public ILogWriter getLogWriter(){
		return _logWriter;
	}

	/**
	 * The outgoing writer is truncated before it is replaced.
	 */
	public synchronized void setLogWriter(ILogWriter logWriter){
		cleanUp();
		_logWriter = logWriter;
	}
}
