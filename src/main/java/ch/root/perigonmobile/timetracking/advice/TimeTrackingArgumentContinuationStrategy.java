/*
 * Contract for choosing the next time tracking argument from the current date and time.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.TimeTrackingArgument;

import org.joda.time.DateTime;

interface TimeTrackingArgumentContinuationStrategy {

    TimeTrackingArgument provideNextTimeTrackingArgument(DateTime currentDateTime);
}
