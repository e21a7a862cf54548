/*
 * Declares the single hook through which a ProcessCarePlanTaskPlannedTimeStatusDialogFragment
 * instance receives its injected dependencies.
 */
package ch.root.perigonmobile.ui.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface ProcessCarePlanTaskPlannedTimeStatusDialogFragment_GeneratedInjector {
  void injectProcessCarePlanTaskPlannedTimeStatusDialogFragment(
      ProcessCarePlanTaskPlannedTimeStatusDialogFragment processCarePlanTaskPlannedTimeStatusDialogFragment);
}
