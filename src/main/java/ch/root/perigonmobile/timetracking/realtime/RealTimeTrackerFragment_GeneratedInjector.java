/*
 * Hilt injection entry point in the fragment component, through which RealTimeTrackerFragment
 * receives its fields.
 */
package ch.root.perigonmobile.timetracking.realtime;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@InstallIn(FragmentComponent.class)
public interface RealTimeTrackerFragment_GeneratedInjector {
  void injectRealTimeTrackerFragment(RealTimeTrackerFragment realTimeTrackerFragment);
}
