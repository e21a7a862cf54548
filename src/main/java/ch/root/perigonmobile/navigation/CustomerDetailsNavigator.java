/*
 * Navigation contract for the customer detail screens. Most entries take the customer's UUID and
 * open one of that customer's areas, such as notes, assessments, medication or care plans.
 */
package ch.root.perigonmobile.navigation;

import java.util.UUID;

public interface CustomerDetailsNavigator {
    void navigateToCustomerToDoInbox(UUID customerId);

    void navigateToNotes(UUID customerId);

    void navigateToProgressReportOverview(UUID customerId);

    /**
     * Unlike the other entries, this takes the id of a single progress report rather than a
     * customer.
     */
    void navigateToProgressReportDetail(UUID progressReportId);

    void navigateToPerigonDocs(UUID customerId);

    void navigateToFormAssessments(UUID customerId);

    /**
     * Same signature as TaskItemNavigator.navigateToWounds, so Navigator, which extends both, has
     * one method that serves both.
     */
    void navigateToWounds(UUID customerId);

    void navigateToBesa(UUID customerId);

    void navigateToDomesticEconomy(UUID customerId);

    void navigateToInterRaiHc(UUID customerId);

    void navigateToInterRaiCmh(UUID customerId);

    void navigateToInterRaiSda(UUID customerId);

    void navigateToVitalSigns(UUID customerId);

    void navigateToMedicaments(UUID customerId);

    void navigateToMedicamentDelivery(UUID customerId);

    void navigateToMedicamentAdministration(UUID customerId);

    void navigateToCareServicePlan(UUID customerId);

    void navigateToCarePlan(UUID customerId);

    /**
     * Takes an int customer id instead of the UUID used by the other entries.
     */
    void navigateToMaterialOrder(int customerId);

    void navigateToIntolerances(UUID customerId);
}
