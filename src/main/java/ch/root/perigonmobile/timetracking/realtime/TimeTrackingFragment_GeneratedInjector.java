/*
 * Declares the entry point through which a TimeTrackingFragment gets its members injected.
 */
package ch.root.perigonmobile.timetracking.realtime;

public interface TimeTrackingFragment_GeneratedInjector {
  void injectTimeTrackingFragment(TimeTrackingFragment timeTrackingFragment);
}
