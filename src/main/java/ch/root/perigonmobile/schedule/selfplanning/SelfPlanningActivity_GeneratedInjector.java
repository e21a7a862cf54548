/*
 * Declares the single entry point that fills in a SelfPlanningActivity's injected members.
 */
package ch.root.perigonmobile.schedule.selfplanning;

public interface SelfPlanningActivity_GeneratedInjector {
  void injectSelfPlanningActivity(SelfPlanningActivity selfPlanningActivity);
}
