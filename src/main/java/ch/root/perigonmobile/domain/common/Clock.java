/*
 * Current time as DateTime, epoch milliseconds, or second of the minute.
 */
package ch.root.perigonmobile.domain.common;

import org.joda.time.DateTime;

public interface Clock {

    DateTime getTime();

    long getMillisecondsSince1970();

    int getSecondsOfCurrentMinute();
}
