/*
 * Single navigation contract that joins the customer-detail, planned-time, time-tracking,
 * work-report and task-item navigators and adds app-wide targets: customer, employee, address and
 * contact details, login, roster, account, help, email, phone, website and fragment popping. The
 * methods ending in WithResult open a screen for a calling fragment. The matching
 * processRequestResult methods take the returned codes together with a listener type declared here
 * for the outcome.
 */
package ch.root.perigonmobile.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.data.type.AddressId;
import ch.root.perigonmobile.data.type.ClientId;

import java.util.Date;
import java.util.UUID;

/**
 * Methods inherited twice with the same signature, such as
 * navigateToAssignmentOverviewWithPlannedTime and navigateToWorkReportDetails(UUID), merge into
 * one method here.
 */
public interface Navigator extends CustomerDetailsNavigator, PlannedTimesNavigator, TimeTrackingNavigator, WorkReportDetailsNavigator, WorkReportNavigator, TaskItemNavigator {
    void navigateToAssessmentOverviewWithResult(UUID customerId, UUID requestId, UUID answerSetId, Fragment fragment);

    void navigateToVerifiedDiagnosisDetail(UUID verifiedDiagnosisId);

    void finish(Fragment fragment);

    /**
     * Receives the request code, result code and Intent returned to the caller, along with a
     * listener whose callback takes a contact id.
     */
    void processRequestResultForExtendedCustomerDetail(int requestCode, int resultCode, Intent data, CustomerDetailsResultListener customerDetailsResultListener);

    void navigateToExtendedEmployeeDetail(UUID employeeId);

    void navigateToCustomerDetails(UUID customerId);

    void navigateToSendErrorReport(String errorDescription);

    void navigateToImportantNotice(Date date);

    void showLogin();

    void navigateToContactDetailDialog(UUID contactId);

    void navigateToExtendedAddressDetail(UUID addressId);

    interface CustomerDetailsResultListener {
        void handleCustomerResultListener(UUID contactId);
    }

    void navigateToExtendedCustomerDetailWithResult(UUID customerId, Fragment callingFragment);

    void showRoster();

    void navigateToEmail(String emailAddress);

    void navigateToMyAccount();

    void navigateToPasswordChangeDialog();

    void showHelpAndSupport();

    void navigateToWebsite(String website);

    void navigateToPhone(String phone);

    void navigateToCarePlanInfoDetail(UUID infoId);

    void navigateToCarePlanTaskDetail(UUID taskId);

    void popCurrentFragment();

    void navigateToCustomerToDo(UUID customerId, String toDoText, UUID toDoId);

    void navigateToCerebralTaskList(ClientId clientId);

    /**
     * Overload that adds an employee address id to the client id.
     */
    void navigateToCerebralTaskList(ClientId clientId, AddressId employeeAddressId);

    /**
     * Redeclares the CustomerDetailsNavigator method with an unchanged signature, so implementers
     * gain no new obligation.
     */
    @Override
    void navigateToProgressReportOverview(UUID customerId);

    void navigateToPlannedTimeDetail(UUID plannedTimeId);

    /**
     * Unlike the extended customer detail variant, this takes only the request code, with no
     * result code or Intent.
     */
    void processRequestResultForAssessmentOverView(int requestCode, Navigator.AssessmentsOverViewResultListener assessmentOverViewResultListener);

    interface AssessmentsOverViewResultListener {
        void handleAssessmentsOverViewResult();
    }
}
