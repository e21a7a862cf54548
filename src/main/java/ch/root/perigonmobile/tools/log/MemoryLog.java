/*
 * Keeps log messages in an in-memory list in the order they were logged and notifies listeners as
 * each message is added. Nothing is encrypted or persisted, and every method is synchronized on
 * the instance.
 */
package ch.root.perigonmobile.tools.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MemoryLog implements ILogWriter, IObservableLog{

	private ArrayList<LogMessage> _messages;
	private HashSet<ILogListener> _listeners;

	public MemoryLog(){
		_messages = new ArrayList<>();
	}

	@Override
	public synchronized void delete() {
		// Registered listeners are kept.
		_messages.clear();
	}

	@Override
	public synchronized List<LogMessage> getLogMessages(){
		// Returns a snapshot, so later logging does not change a list a caller is iterating; the
		// message objects themselves are shared.
		return new ArrayList<>(_messages);
	}
	
	@Override
	public synchronized void log (Iterable<LogMessage> messages) {
		// Each message is stored and its listeners are notified before the next message; an
		// exception from a listener propagates and leaves the remaining messages unstored.
		for (LogMessage message : messages) {
			_messages.add(message);
			if (_listeners != null){
				for (ILogListener listener : _listeners) {
					listener.onNewLogMessage(message);
				}
			} 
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
		if (_listeners == null){
			_listeners = new HashSet<>();
		}
		
		_listeners.add(listener);
	}


}
