/*
 * Receives which one of four care plan task types was selected.
 */
package ch.root.perigonmobile.widget;

public interface CarePlanTaskTypeSelectionListener {

  void onBesaCarePlanTask();

  void onNursingHomeTask();

  void onWoundTask();

  void onCarePlanTask();
}
