/*
 * Declares the hook through which Hilt's component injects a CustomRecurrenceDialogFragment.
 */
package ch.root.perigonmobile.task.common.recurrence;

public interface CustomRecurrenceDialogFragment_GeneratedInjector {
  void injectCustomRecurrenceDialogFragment(CustomRecurrenceDialogFragment customRecurrenceDialogFragment);
}
