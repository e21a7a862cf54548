/*
 * Hilt entry point on the fragment component; its single method is called with the fragment whose
 * fields are to be filled.
 */
package ch.root.perigonmobile.cerebral.task;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CerebralTaskListFragment_GeneratedInjector {
  void injectCerebralTaskListFragment(CerebralTaskListFragment cerebralTaskListFragment);
}
