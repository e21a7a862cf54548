/*
 * Forwards messages to Android logcat, choosing Log.e, w, i or d by level and prefixing each tag
 * with a fixed app tag. Nothing is stored, so delete has nothing to remove.
 */
package ch.root.perigonmobile.tools.log;

import android.util.Log;

import java.util.Arrays;

public class LogcatLog implements ILogWriter {

	public final static String LOG_TAG = "PerMobile";
	
	/**
	 * For example, tag "Sync" becomes "PerMobile-Sync", and a null tag gives just "PerMobile".
	 */
	private String getTag(String additionalTag){
		if (additionalTag == null){
			return LOG_TAG; 
		}
		return LOG_TAG + '-' + additionalTag;
	}
	
	@Override
	public void log(Iterable<LogMessage> messages) {
		for (LogMessage logMessage : messages) {
			String tag = getTag(logMessage.getTag());
			String message = logMessage.getMessage();
			
			switch (logMessage.getLevel()) {
			case Error: Log.e(tag, message); break;
			case Warning: Log.w(tag, message); break;
			case Information: Log.i(tag, message); break;
			// Debug and any other level go to Log.d.
			case Debug:
			default: Log.d(tag, message);				
			} 
		}
	}

	@Override
	public void log(LogMessage message) {
		log(Arrays.asList(message));
	}

	@Override
	public void delete() {
		// Nothing to do; logcat is managed by the system.
	}	
}
