/*
 * Stores log messages as encrypted JSON records appended to one file and reads them back
 * decrypted. log encrypts a copy of each message, serialises it with Gson and appends all records
 * in one write, then hands the original messages to the listeners. getLogMessages reads the whole
 * file, splits it on the separator, parses each record and decrypts it, falling back to the
 * default secret. truncateLogFile reads the records still encrypted, deletes the file and
 * re-appends those younger than two days without notifying listeners. Every public method is
 * synchronized on the instance, and the file path is kept in Settings so later instances reuse the
 * same file.
 */
package ch.root.perigonmobile.tools.log;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StreamT;
import ch.root.perigonmobile.tools.StringT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class FileLog implements ILogWriter, IObservableLog{

	/**
	 * Appended after every record, including the last; String.split drops the trailing empty
	 * piece, so a full file yields exactly one string per record.
	 */
	private final static String MESSAGE_SEPARATOR = "¶";

	/**
	 * Switched off only inside truncateLogFile, so the records read there are written back still
	 * encrypted.
	 */
	private boolean decryptMessagesOnRead = true;
	/**
	 * Cached log file; it is null until the first getLogFile call and again after delete.
	 */
	private File _file;
	/**
	 * Created on the first setListener call; null means there is nobody to notify.
	 */
	private HashSet<ILogListener> _listeners;
	
	@Override
	public synchronized void delete() {
		// After this, _file is null and the path stored in Settings points to a missing file, so
		// the next getLogFile creates a fresh temp file.
		getLogFile().delete();
		_file = null;
	}
	
	public synchronized File getLogFile(){
		// Resolution order is the stored path if that file still exists, otherwise a new temp file
		// in the cache dir whose path is then saved.
		if (_file == null){
			String logFilePath = Settings.getLogFileName();
			if (logFilePath != null){
				_file = new File(logFilePath);
			}
						
			if (_file == null || !_file.exists()){
				try { 
					_file = File.createTempFile("PerigonMobileLog", ".txt", PerigonMobileApplication.getInstance().getCacheDir());
					Settings.setLogFileName(_file.getPath());
				} catch (IOException e) {
					logIfDebugBuild(e);
				}
			}				
		}		
		return _file;
	}
	
	@Override
	public synchronized List<LogMessage> getLogMessages(){
		List<LogMessage> messages = new ArrayList<>();
		FileInputStream fileInputStream = null;
		try {
			File logFile = getLogFile();
			try	{
				fileInputStream = new FileInputStream(logFile);

				String logAsSignalString = StreamT.convertStreamToString(fileInputStream);
				
				if (StringT.isNullOrEmpty(logAsSignalString)){
					return  new ArrayList<>();
				}
				
				String[] messageStrings = logAsSignalString.split(MESSAGE_SEPARATOR);
				messages = new ArrayList<>(messageStrings.length);
				for (String messageString : messageStrings) {
					try {
						// Gson returns null for blank input, and such results are skipped below.
						LogMessage message = JsonHelper.getGsonInstance().fromJson(messageString, LogMessage.class);
						if (message != null){
							if(decryptMessagesOnRead){
								decryptMessage(message);
							}
							messages.add(message);
						}
					} catch (Exception e) {
						logIfDebugBuild(e);	
					}
				}
			} catch (FileNotFoundException e){
				logIfDebugBuild(e);	
			}
		}finally{
			if (fileInputStream != null){
				try {
					fileInputStream.close();
				} catch (IOException e) {
					logIfDebugBuild(e);	
				}
			}
		}
		return messages;
	}

	/**
	 * Tries the current user's secret first and then the default one. If both fail, the message
	 * keeps its ciphertext, is still returned, and its toString shows the ciphertext and salt.
	 */
	private static void decryptMessage(LogMessage message) {
		try {
			message.decryptMessage();
		} catch (Exception e) {
			logIfDebugBuild(e);	
			// Fall back to the default secret.
			try {
				message.decryptMessageWithDefaultSecret();
			} catch (Exception e1) {
				logIfDebugBuild(e1);
			}
		}
	}

	@Override
	public synchronized void log (Iterable<LogMessage> messages) {
		StringBuilder logAsSignalString = new StringBuilder();
		for (LogMessage message : messages) {
			try {
				// Encrypt a copy so the original message stays unchanged.
				LogMessage messageCopy = message.copy();
				// Records read with decryption switched off are already encrypted, so they are
				// written as they are and not encrypted twice.
				if (!messageCopy.isEncryptedMessage()){
					messageCopy.encryptMessage();
				}
				logAsSignalString.append(JsonHelper.getGsonInstance().toJson(messageCopy, LogMessage.class)).append(MESSAGE_SEPARATOR);
			} catch (Exception e) {
				logIfDebugBuild(e);	
			}			
		}

		FileOutputStream fileOutputStream = null;
		try{
			File logFile = getLogFile();

			// Append mode keeps the earlier records.
			fileOutputStream = new FileOutputStream(logFile, true);
			String messageString = logAsSignalString.toString();
			// The separator is not ASCII, so UTF-8 stores it as two bytes, and reading must use
			// the same charset to split correctly.
			fileOutputStream.write(messageString.getBytes(StandardCharsets.UTF_8));
		} catch (FileNotFoundException e){
			logIfDebugBuild(e);	
		} catch (IOException e){
			logIfDebugBuild(e);	
		}finally{
			if (fileOutputStream != null){
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					logIfDebugBuild(e);	
				}
			}
		}
		try {
			if (_listeners != null){
				for (LogMessage message : messages) {
					for (ILogListener listener : _listeners) {
						listener.onNewLogMessage(message);
					}
				}
			}
		} catch (Exception e) {
			logIfDebugBuild(e);	
		}
	}

	@Override
	public synchronized void log (LogMessage message) { 
		log(Arrays.asList(message));
	}
	
	@Override
	public synchronized void removeListener(ILogListener listener) {
		if (_listeners != null){
			_listeners.remove(listener);
		}
	}

	@Override
	public synchronized void setListener(ILogListener listener) {
		// The set makes registering the same listener twice add it only once.
		if (_listeners == null){
			_listeners = new HashSet<>();
		}
		
		_listeners.add(listener);		
	}

	// Keeps only the messages of the last two days.
	public synchronized void truncateLogFile() {
		// Keep messages encrypted while rewriting the file.
		decryptMessagesOnRead = false; 
		List<LogMessage> logMessages = getLogMessages();
		decryptMessagesOnRead = true;
		
		// Deleting before re-logging makes log write only the kept records into a fresh file.
		delete();
		List<LogMessage> messagesToKeep = new ArrayList<>();
		// Cutoff is exactly two days before now: at day 10 12:00 the cutoff is day 8 12:00, and a
		// message created at exactly that instant is dropped because after is strict.
		Date maxAgeDate = DateHelper.addDaysToDate(new Date(), -2); 
		for (LogMessage logMessage : logMessages) {
			if (logMessage.getCreateDate().after(maxAgeDate)){
				messagesToKeep.add(logMessage);
			}
		}
		// Kept messages are not passed to listeners again.
		HashSet<ILogListener> listeners = _listeners;
		_listeners = null;
		try {
			log(messagesToKeep);
		} finally {
			// Restored in finally so listeners stay registered even if log throws.
			_listeners = listeners;
		}
	}

	private static void logIfDebugBuild(Exception e) {
	}
}
