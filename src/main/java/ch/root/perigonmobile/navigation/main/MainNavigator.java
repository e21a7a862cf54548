/*
 * MainNavigator carries out navigation requests from the main activity in three ways: it launches
 * activities through Intents, it pushes fragments or shows dialogs through the activity's
 * FragNavManager, or it handles results from activities started for a result. It holds
 * MainActivity only through a weak reference, so most methods go through ensureActivity or
 * ensureFragNav. Those helpers log a warning and skip the request when the activity is gone or has
 * no FragNavManager. The two "WithResult" launches start activities from a caller's fragment, and
 * that fragment must pass its onActivityResult arguments back to the matching processRequestResult
 * method. The authorization state decides whether the account and password actions run.
 */
package ch.root.perigonmobile.navigation.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.addressview.AddressDetail;
import ch.root.perigonmobile.addressview.EmployeeDetail;
import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.authorization.JwtParser;
import ch.root.perigonmobile.care.assessment.AssessmentListActivity;
import ch.root.perigonmobile.care.assessment.FormDefinitionListActivity;
import ch.root.perigonmobile.care.besa.BesaActivity;
import ch.root.perigonmobile.care.careplan.CarePlanActivity;
import ch.root.perigonmobile.care.careplan.CarePlanInfoFragment;
import ch.root.perigonmobile.care.careplan.CarePlanTaskFragment;
import ch.root.perigonmobile.care.careplan.VerifiedDiagnosisFragment;
import ch.root.perigonmobile.care.careserviceplan.CareServicePlanActivity;
import ch.root.perigonmobile.care.cmh.CmhActivity;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyListActivity;
import ch.root.perigonmobile.care.hc.HcActivity;
import ch.root.perigonmobile.care.intolerance.ClientIntoleranceActivity;
import ch.root.perigonmobile.care.medicament.ClientMedicamentsActivity;
import ch.root.perigonmobile.care.medicament.MedicamentAdministrationActivity;
import ch.root.perigonmobile.care.medicamentdelivery.ClientMedicamentDeliveryActivity;
import ch.root.perigonmobile.care.progressreport.ProgressReportActivity;
import ch.root.perigonmobile.care.progressreport.ProgressReportDetailActivity;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.care.sda.SdaActivity;
import ch.root.perigonmobile.care.wound.WoundOverviewActivity;
import ch.root.perigonmobile.cerebral.task.CerebralTaskListFragment;
import ch.root.perigonmobile.customerview.CustomerDetail;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.data.type.AddressId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.document.folderfiledisplay.DocumentActivity;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.perigoninfoview.CustomerToDoListActivity;
import ch.root.perigonmobile.perigoninfoview.MessageActivity;
import ch.root.perigonmobile.scheduleview.PlannedTimeDetail;
import ch.root.perigonmobile.scheduleview.RosterActivity;
import ch.root.perigonmobile.systemview.HelpAndSupport;
import ch.root.perigonmobile.systemview.SupportRequestAndReport;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import ch.root.perigonmobile.ui.fragments.AssignmentOverviewFragment;
import ch.root.perigonmobile.ui.fragments.CaptureMeasurementDialogFragment;
import ch.root.perigonmobile.ui.fragments.ChangePasswordDialogFragment;
import ch.root.perigonmobile.ui.fragments.ContactDetailDialogFragment;
import ch.root.perigonmobile.ui.fragments.ContactInvocationDialogFragment;
import ch.root.perigonmobile.ui.fragments.CustomerDetailsFragment;
import ch.root.perigonmobile.ui.fragments.ImportantNotesOfTheDayFragment;
import ch.root.perigonmobile.ui.fragments.MaterialOrderDialogFragment;
import ch.root.perigonmobile.ui.fragments.NoteDetailFragment;
import ch.root.perigonmobile.ui.fragments.NoteListStandaloneFragment;
import ch.root.perigonmobile.ui.fragments.ProcessCarePlanTaskPlannedTimeStatusDialogFragment;
import ch.root.perigonmobile.ui.fragments.WorkReportDetailsFragment;
import ch.root.perigonmobile.workreportview.WorkReport;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * A navigator for navigating in from the main activity
 */
public class MainNavigator implements Navigator {

    /**
     * Log tag for the warnings written when a navigation request is skipped.
     */
    private static final String TAG = MainNavigator.class.getName();

    /**
     * Request codes pair each startActivityForResult call with its result handler, so they must
     * stay distinct: 1 marks the customer detail launch and 2 the assessment list launch.
     */
    private static final int REQUEST_CODE_CUSTOMER_DETAIL = 1;
    private static final int REQUEST_CODE_ASSESSMENT_LIST = 2;

    /**
     * A weak reference lets the activity be garbage collected while this navigator is still
     * referenced, so get() can return null; the ensure helpers check for that case.
     */
    private final WeakReference<MainActivity> _activity;
    /**
     * Read by navigateToMyAccount and navigateToPasswordChangeDialog to decide whether either
     * action applies.
     */
    private final IAuthStateStorage _authStateStorage;

    @Inject
    MainNavigator(MainActivity activity, IAuthStateStorage authStateStorage) {
        _activity = new WeakReference<>(activity);
        _authStateStorage = authStateStorage;
    }

    /**
     * Runs the action with the live activity, or logs "Cannot execute <operationName> ..." and
     * does nothing. No exception is thrown, so a caller cannot tell that the navigation was
     * dropped.
     */
    private void ensureActivity(String operationName, FunctionR0I1<MainActivity> executeWithActivity) {
        if (_activity.get() == null) {
            LogT.w(TAG, "Cannot execute " + operationName + " because the activity is null.");
        } else {
            executeWithActivity.invoke(_activity.get());
        }
    }

    /**
     * Builds on ensureActivity and adds a second check for the FragNavManager. The action runs
     * only when both the activity and its manager exist; a missing activity or a missing manager
     * each gets its own warning.
     */
    private void ensureFragNav(String operationName, FunctionR0I1<FragNavManager> executeWithFragNav) {
        ensureActivity(operationName, activity -> {
            FragNavManager frgNavManager = activity.getFragNavManager();
            if (frgNavManager == null) {
                LogT.w(TAG, "Cannot execute " + operationName + " because the frag nav manager is null.");
            } else {
                executeWithFragNav.invoke(frgNavManager);
            }
        });
    }

    @Override
    public void navigateToCareCoach(Integer prjId, UUID workReportGroupId) {
        ensureActivity("navigateToCareCoach", activity -> {
            // The intent is built without the activity; the activity is needed only to start it.
            Intent intent = WorkReport.createCareCoachIntent(prjId, workReportGroupId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToCarePlan(UUID clientId) {
        ensureActivity("navigateToCarePlan", activity -> {
            Intent intent = CarePlanActivity.createCarePlanIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToProgressReportOverview(UUID clientId) {
        ensureActivity("navigateToProgressReportOverview", activity -> {
            Intent intent = ProgressReportActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToProgressReportInput(ProgressReportInputRequest inputRequest) {
        ensureFragNav("navigateToNewProgressReportInput", fragNav -> {
            // Shown as a dialog over the current screen, not pushed onto the fragment stack.
            ProgressReportEditFragment fragment = ProgressReportEditFragment.newInstance(inputRequest);
            fragNav.showDialogFragment(fragment);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToProgressReportDetail(UUID progressReportId) {
        ensureActivity("navigateToProgressReportDetail", activity -> {
            // Only the report id is supplied; the third createIntent argument is passed as null.
            Intent intent = ProgressReportDetailActivity.createIntent(activity, progressReportId, null);
            activity.startActivity(intent);
        });
    }

    /**
     * Pops the given fragment instance, whereas popCurrentFragment pops whatever is currently on
     * top.
     */
    @Override
    public void finish(Fragment fragment) {
        ensureFragNav("finish", fragNav -> {
            fragNav.popFragment(fragment);
        });
    }

    @Override
    public void popCurrentFragment() {
        ensureFragNav("popCurrentFragment", fragNav -> fragNav.popCurrentFragment());
    }

    @Override
    public void navigateToCareServicePlan(UUID clientId) {
        ensureActivity("navigateToCareServicePlan", activity -> {
            Intent intent = CareServicePlanActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToWounds(UUID clientId) {
        ensureActivity("navigateToWounds", activity -> {
            Intent intent = WoundOverviewActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToMedicamentDelivery(UUID clientId) {
        ensureActivity("navigateToMedicamentDelivery", activity -> {
            Intent intent = ClientMedicamentDeliveryActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToMedicamentAdministration(UUID clientId) {
        ensureActivity("navigateToMedicamentAdministration", activity -> {
            Intent intent = MedicamentAdministrationActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToMedicaments(UUID clientId) {
        ensureActivity("navigateToMedicaments", activity -> {
            Intent intent = ClientMedicamentsActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToIntolerances(UUID clientId) {
        ensureActivity("navigateToIntolerances", activity -> {
            Intent intent = ClientIntoleranceActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToFormAssessments(UUID clientId) {
        ensureActivity("navigateToFormAssessments", activity -> {
            // The same list activity serves both form assessments and vital signs; the
            // FormDefinitionType argument selects FORM here and VITAL_SIGNS in
            // navigateToVitalSigns.
            Intent intent = FormDefinitionListActivity.createIntent(activity, clientId, FormDefinitionType.FORM);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToVitalSigns(UUID clientId) {
        ensureActivity("navigateToVitalSigns", activity -> {
            Intent intent = FormDefinitionListActivity.createIntent(activity, clientId, FormDefinitionType.VITAL_SIGNS);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToNotes(UUID addressId) {
        ensureFragNav("navigateToNotes", fragNav -> {
            // pushFragment receives the fragment class plus a factory lambda rather than a ready
            // instance, so the fragment is constructed only when FragNavManager calls the lambda.
            fragNav.pushFragment(NoteListStandaloneFragment.class, () -> NoteListStandaloneFragment.newInstance(addressId));
        });
    }

    @Override
    public void navigateToPerigonDocs(UUID addressId) {
        ensureActivity("navigateToPerigonDocs", activity -> {
            Intent intent = DocumentActivity.createIntent(activity ,addressId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToBesa(UUID clientId) {
        ensureActivity("navigateToBesaAssessments", activity -> {
            Intent intent = BesaActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToDomesticEconomy(UUID clientId) {
        ensureActivity("navigateToDomesticEconomy", activity -> {
            Intent intent = DomesticEconomyListActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToInterRaiCmh(UUID clientId) {
        ensureActivity("navigateToInterRaiCmh", activity -> {
            Intent intent = CmhActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToInterRaiHc(UUID clientId) {
        ensureActivity("navigateToInterRaiHc", activity -> {
            Intent intent = HcActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToInterRaiSda(UUID clientId) {
        ensureActivity("navigateToInterRaiSda", activity -> {
            Intent intent = SdaActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToAssignmentOverviewWithPlannedTime(UUID plannedTimeId) {
        ensureFragNav("navigateToAssignmentOverviewWithPlannedTime", fragNav -> {
            // The third argument lets FragNavManager ask an existing AssignmentOverviewFragment
            // whether it already shows this planned time. The two overloads below pass the
            // matching check for a work report group and for a project id.
            fragNav.pushFragment(
                    AssignmentOverviewFragment.class,
                    () -> AssignmentOverviewFragment.newInstanceForPlannedTime(plannedTimeId),
                    fragment -> fragment.showsPlannedTime(plannedTimeId)
            );
        });
    }

    @Override
    public void navigateToAssignmentOverviewWithWorkReportGroup(UUID workReportGroupId) {
        ensureFragNav("navigateToAssignmentOverviewWithWorkReportGroup", fragNav -> {
            fragNav.pushFragment(
                    AssignmentOverviewFragment.class,
                    () -> AssignmentOverviewFragment.newInstanceForWorkReportGroup(workReportGroupId),
                    fragment -> fragment.showsWorkReportGroup(workReportGroupId)
            );
        });
    }

    @Override
    public void navigateToAssignmentOverviewWithProjectId(int projectId) {
        ensureFragNav("navigateToAssignmentOverviewWithProjectId", fragNav -> {
            fragNav.pushFragment(
                    AssignmentOverviewFragment.class,
                    () -> AssignmentOverviewFragment.newInstanceForProjectId(projectId),
                    fragment -> fragment.showsProject(projectId)
            );
        });
    }

    @Override
    public void navigateToPlannedTimeDetail(UUID plannedTimeId){
        ensureActivity("navigateToPlannedTimeDetail", activity -> {
            // Builds the intent directly; PlannedTimeDetail must read the UUID back under the
            // exact key "PlannedTimeId".
            Intent intent = new Intent(activity, PlannedTimeDetail.class);
            intent.putExtra("PlannedTimeId", plannedTimeId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToNoteDetail(UUID noteId) {
        ensureFragNav("navigateToNoteDetail", fragNav-> {
            // Same fragment class as navigateToNoteAdd: editing is keyed by the note id, adding by
            // the address the new note belongs to.
            fragNav.pushFragment(NoteDetailFragment.class,
                    () -> NoteDetailFragment.newInstanceForEdit(noteId));
        } );
    }

    @Override
    public void navigateToNoteAdd(UUID addressId) {
        ensureFragNav("navigateToNoteAdd", fragNav-> {
            fragNav.pushFragment(NoteDetailFragment.class,
                    () -> NoteDetailFragment.newInstanceForAdd(addressId));
        } );
    }

    @Override
    public void navigateToImportantNotice(Date date) {
        ensureFragNav("navigateToImportantNotice", fragNav-> {
            fragNav.pushFragment(ImportantNotesOfTheDayFragment.class, ()-> ImportantNotesOfTheDayFragment.newInstance(date));
        } );
    }

    @Override
    public void navigateToCustomerDetails(UUID addressId) {
        ensureFragNav("navigateToCustomerDetails", fragNav -> {
            fragNav.pushFragment(
                    CustomerDetailsFragment.class,
                    () -> CustomerDetailsFragment.newInstance(addressId)
            );
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToWorkReportDetails(UUID workReportGroupId) {
        ensureFragNav("navigateToWorkReportDetails", fragNav -> {
            // Opens the details of an existing work report group; the overload below builds the
            // same fragment from start date, minutes, project, article and planned time values
            // instead.
            fragNav.pushFragment(WorkReportDetailsFragment.class, () -> WorkReportDetailsFragment.newInstance(workReportGroupId));
        });
    }

    @Override
    public void navigateToWorkReportDetails(Date startDate, Integer minutes, Integer prjId, String artId, UUID plannedTimeId) {
        ensureFragNav("navigateToWorkReportDetails", fragNav -> {
            fragNav.pushFragment(WorkReportDetailsFragment.class, () -> WorkReportDetailsFragment.newInstance(startDate, minutes, prjId, artId, plannedTimeId));
        });
    }

    @Override
    public void showLogin() {
        ensureActivity("showLogin", activity -> {
            // Uses setFlags, not addFlags, so FLAG_ACTIVITY_NEW_TASK replaces any flags
            // createIntent may have set on this intent.
            Intent intent = SetupActivity.createIntent(activity, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });
    }

    @Override
    public void showHelpAndSupport() {
        ensureActivity("showHelpAndSupport", activity -> {
            Intent intent = new Intent(activity, HelpAndSupport.class);
            activity.startActivity(intent);
        });
    }

    @Override
    public void showRoster() {
        ensureActivity("showRoster", activity -> activity.startActivity(RosterActivity.createIntent(activity)));
    }

    @Override
    public void navigateToMyAccount() {
        // The profile URL is taken from the OIDC id token
        if (!_authStateStorage.isAuthorizedOidc()) {
            return;
        }

        // The early return above means that for a non-OIDC session no activity check is made and
        // nothing is logged.
        ensureActivity("navigateToMyAccount", activity -> {

            // The id token is read only once the activity is known to exist, from the auth state
            // current at that moment.
            String idToken = _authStateStorage.getCurrent().getIdToken();

            try {
                // Extracts the "profile" claim from the JWT; a token that cannot be parsed as JSON
                // lands in the catch below.
                String profileUrl = JwtParser.getClaimValue(idToken, "profile");

                if (StringT.isNullOrEmpty(profileUrl)) {
                    // Leaves only the lambda: a token without a profile claim, or with an empty
                    // one, opens nothing and logs nothing.
                    return;
                }

                activity.startActivity(IntentHelper.getUrlViewIntent(profileUrl));
            } catch (JSONException e) {
                // A malformed token is logged and no browser intent is started.
                LogT.e(e);
            }
        });
    }

    @Override
    public void navigateToPasswordChangeDialog() {
        // This is the opposite test to navigateToMyAccount, so for any auth state at most one of
        // the two actions does anything: OIDC sessions get the profile page, and all other
        // sessions get the password dialog.
        if (_authStateStorage.isAuthorizedOidc()) {
            return;
        }

        ensureFragNav("navigateToPasswordChangeDialog", fragNav-> fragNav.showDialogFragment(ChangePasswordDialogFragment.newInstance()));
    }

    @Override
    public void navigateToProcessCarePlanTaskPlannedTimeStatus(UUID carePlanTaskId, boolean isTaskOptional, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus newStatus, Visibility visibility) {
        ensureFragNav("navigateToProcessCarePlanTaskPlannedTimeStatus", fragNav-> fragNav.showDialogFragment(
                ProcessCarePlanTaskPlannedTimeStatusDialogFragment.newInstance(carePlanTaskId, isTaskOptional, plannedTimeId, newStatus, visibility)));
    }

    @Override
    public void navigateToExtendedCustomerDetailWithResult(UUID addressId, Fragment targetFragment) {
        // Does not go through ensureActivity. The context and startActivityForResult come from
        // targetFragment, so the result is delivered to that fragment, which must forward it to
        // processRequestResultForExtendedCustomerDetail.
        Intent intent = new Intent(targetFragment.getContext(), CustomerDetail.class);
        // CustomerDetail receives the back image resource under "BACKIMG" and the address under
        // "Address". This is a different key from the "ADDRESSID" used for the employee and
        // address detail screens below.
        intent.putExtra("BACKIMG", R.drawable.adress_book_back);
        intent.putExtra("Address", addressId);
        targetFragment.startActivityForResult(intent, REQUEST_CODE_CUSTOMER_DETAIL);
    }

    @Override
    public void navigateToContactDetailDialog(UUID addressId) {
        ensureFragNav("navigateToContactDetailDialog", fragNav-> fragNav.showDialogFragment(ContactDetailDialogFragment.newInstance(addressId)));
    }

    @Override
    public void navigateToVerifiedDiagnosisDetail(UUID verifiedDiagnosisId) {
        ensureFragNav("navigateToVerifiedDiagnosisDetail", fragNav-> fragNav.showDialogFragment(VerifiedDiagnosisFragment.newInstance(verifiedDiagnosisId, true)));
    }

    @Override
    public void navigateToCarePlanInfoDetail(UUID carePlanInfoId) {
        ensureFragNav("navigateToCarePlanInfoDetail", fragNav-> fragNav.showDialogFragment(CarePlanInfoFragment.newInstance(carePlanInfoId, true)));
    }

    @Override
    public void navigateToMaterialOrder(int projectId) {
        ensureFragNav("navigateToMaterialOrder", fragNav-> fragNav.showDialogFragment(MaterialOrderDialogFragment.newInstance(projectId)));
    }

    @Override
    public void navigateToCarePlanTaskDetail(UUID carePlanTaskId) {
        ensureFragNav("navigateToCarePlanTaskDetail", fragNav-> fragNav.showDialogFragment(CarePlanTaskFragment.newInstance(carePlanTaskId, true)));
    }

    @SuppressWarnings("unused")
    @Override
    public void navigateToExtendedEmployeeDetail(UUID addressId) {
        ensureActivity("navigateToEmployeeDetailsRetro", activity -> {
            // Starts the activity without a request code, so no result is processed for employee
            // details.
            Intent intent = new Intent(activity, EmployeeDetail.class);
            intent.putExtra("BACKIMG", R.drawable.adress_book_back);
            intent.putExtra("ADDRESSID", addressId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToExtendedAddressDetail(UUID addressId) {
        ensureActivity("navigateToAddressDetailsRetro", activity -> {
            Intent intent = new Intent(activity, AddressDetail.class);
            intent.putExtra("BACKIMG", R.drawable.adress_book_back);
            intent.putExtra("ADDRESSID", addressId);
            activity.startActivity(intent);
        });
    }

    /**
     * Passes on only results that carry request code 1 and RESULT_OK; cancelled results and other
     * request codes are ignored. On success, the result intent must hold a UUID string under
     * "ch.root.perigonmobile.ADDRESS_ID", because UUID.fromString throws IllegalArgumentException
     * for text that is not a UUID.
     */
    @Override
    public void processRequestResultForExtendedCustomerDetail(final int requestCode, final int resultCode, final Intent data, CustomerDetailsResultListener handler) {
        if(requestCode == REQUEST_CODE_CUSTOMER_DETAIL){
            if(resultCode == Activity.RESULT_OK){
                UUID customerId = UUID.fromString(data.getStringExtra("ch.root.perigonmobile.ADDRESS_ID"));
                handler.handleCustomerResultListener(customerId);
            }
        }
    }

    @Override
    public void navigateToEmail(String emailAddress) {
        // Email and website go through a ContactInvocationDialogFragment first, while
        // navigateToPhone launches its intent directly.
        ensureFragNav("navigateToEmail", fragNav ->
                fragNav.showDialogFragment(ContactInvocationDialogFragment.newInstanceForEmail(emailAddress)));
    }

    @Override
    public void navigateToPhone(String phoneNumber) {
        ensureActivity("navigateToPhone", activity ->{
            // The number is prefixed as is, so "0441234567" becomes the URI "tel:0441234567",
            // which ACTION_VIEW hands to a dialer; nothing is encoded or validated.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToWebsite(String url) {
        ensureFragNav("navigateToWebsite", fragNav ->
                fragNav.showDialogFragment(ContactInvocationDialogFragment.newInstanceForWebsite(url)));
    }

    @Override
    public void navigateToCaptureMeasurementForReport(UUID carePlanTaskId, UUID workReportItemId, UUID plannedTimeId, boolean isProgressReportRequired) {
        // Opened as a dialog over the current fragment; the four arguments are passed through
        // unchanged to CaptureMeasurementDialogFragment.newInstance.
        ensureFragNav("navigateToCaptureMeasurementForReport", fragNav ->
            fragNav.showDialogFragment(CaptureMeasurementDialogFragment.newInstance(carePlanTaskId, workReportItemId, plannedTimeId, isProgressReportRequired))
        );
    }

    @Override
    public void navigateToAssessmentOverviewWithResult(UUID clientId, UUID carePlanTaskId, UUID workReportItemId, Fragment targetFragment) {
        // Follows the same pattern as the customer detail launch, using request code 2;
        // targetFragment must forward its result to processRequestResultForAssessmentOverView.
        final Intent intent = AssessmentListActivity.createIntentByCarePlanTask(targetFragment.getContext(), clientId, carePlanTaskId, workReportItemId);
        targetFragment.startActivityForResult(intent, REQUEST_CODE_ASSESSMENT_LIST);
    }

    @Override
    public void processRequestResultForAssessmentOverView(int requestCode, AssessmentsOverViewResultListener handler) {
        // Unlike the customer detail handler, this one ignores the result code and data: any
        // result for code 2, including a cancelled one, triggers the handler. A null handler is
        // skipped.
        if(requestCode == REQUEST_CODE_ASSESSMENT_LIST && handler != null){
            handler.handleAssessmentsOverViewResult();
        }
    }

    @Override
    public void navigateToCustomerToDoInbox(UUID clientId) {
        ensureActivity("navigateToCustomerToDo", activity -> {
            Intent intent = CustomerToDoListActivity.createIntent(activity, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToCustomerToDo(UUID messageId, String folderIdentifier, UUID clientId) {
        ensureActivity("navigateToCustomerToDo", activity -> {
            // Opens a single message in detail, where navigateToCustomerToDoInbox opens the list
            // for a client.
            Intent intent = MessageActivity.createMessageDetailIntent(activity, messageId, folderIdentifier, clientId);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToSendErrorReport(String errorText) {
        ensureActivity("navigateToSendErrorReport", activity -> {
            Intent intent = new Intent(activity, SupportRequestAndReport.class);
            // The error text travels to SupportRequestAndReport under the key "M".
            intent.putExtra("M", errorText);
            activity.startActivity(intent);
        });
    }

    @Override
    public void navigateToCerebralTaskList(ClientId clientId, AddressId addressId) {
        ensureFragNav("navigateToTaskListFragment", fragNav -> {
            // Switches to the customer tasks state before pushing, so the task list is added
            // there. The single-argument overload below pushes onto whatever state is current.
            fragNav.switchToCustomerTasks();
            fragNav.pushFragment(CerebralTaskListFragment.class, () -> CerebralTaskListFragment.newInstance(clientId, addressId));
        });
    }

    @Override
    public void navigateToCerebralTaskList(ClientId clientId) {
        ensureFragNav("navigateToTaskListFragment", fragNav -> {
            fragNav.pushFragment(CerebralTaskListFragment.class, () -> CerebralTaskListFragment.newInstance(clientId));
        });
    }

    @Override
    public void navigateToAssessmentOverview(UUID clientId, UUID formDefinitionId) {
        ensureActivity("navigateToAssessmentOverview", activity -> {
            // Opens the assessment list by form definition with a plain startActivity, so unlike
            // navigateToAssessmentOverviewWithResult no result code is involved.
            Intent intent = AssessmentListActivity.createIntentByFormDefinition(activity, clientId, formDefinitionId);
            activity.startActivity(intent);
        });
    }
}
