/*
 * Contract for supplying the first time tracking argument, taking no input.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.TimeTrackingArgument;

interface TimeTrackingArgumentStartOffStrategy {

    TimeTrackingArgument provideInitialTimeTrackingArgument();
}
