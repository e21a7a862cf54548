/*
 * Accumulates elapsed time per label: Start records a nanoTime start, Stop adds the time since
 * that start to the label's running total, and PrintToLogcat writes every total in milliseconds
 * when debug logging is on.
 */
package ch.root.perigonmobile.tools;

import ch.root.perigonmobile.tools.log.LogT;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Stopwatch {
    private ConcurrentHashMap<String, Long> _durations = new ConcurrentHashMap<>();
    private String _logTag;

    private ConcurrentHashMap<String, Long> _starts = new ConcurrentHashMap<>();

    public Stopwatch(String logTag) {
        _logTag = logTag;
    }

    public void PrintToLogcat() {
        if (!LogT.D) {
            return;
        }

        StringBuilder message = new StringBuilder();
        Set<String> keys = ((AbstractMap<String, Long>) _durations).keySet();

        for (String key : keys) {
            message.append(StringT.NL);
            message.append(key);
            message.append(": ");
            // Integer division truncates nanoseconds to whole milliseconds, so a total of
            // 2,500,000 ns prints as 2ms.
            message.append(_durations.get(key) / 1000000L);
            message.append("ms");
        }

        LogT.d(_logTag, message.toString());
    }

    public void Start(String label) {
        _starts.put(label, System.nanoTime());
    }

    public void Stop(String label) {
        Long stopTime = System.nanoTime();

        Long startTime = _starts.get(label);

        // A Stop without a prior Start for the label is ignored; the start entry is kept, so a
        // later Stop without a new Start measures from that same start again and adds it on top.
        if (startTime != null) {
            Long durationToAdd = stopTime - startTime;

            // Check if duration value already exists
            Long durationExists = _durations.get(label);
            if (durationExists != null) {
                durationToAdd += durationExists;
            }

            // Add the new duration value or update existing one
            _durations.put(label, durationToAdd);
        }
    }
}
