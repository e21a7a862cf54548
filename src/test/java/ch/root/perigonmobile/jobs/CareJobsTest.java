package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.careplan.CarePlanActivity;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careplan.CarePlanInfoEditFragment;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.care.intolerance.ClientIntoleranceActivity;
import ch.root.perigonmobile.care.intolerance.ClientMedicamentIntoleranceEditFragment;
import ch.root.perigonmobile.care.intolerance.ClientMedicamentIntoleranceFragment;
import ch.root.perigonmobile.care.intolerance.ClientSubstanceIntoleranceEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.care.wound.WoundLocationFragment;
import ch.root.perigonmobile.lock.LockStateFragment;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.ui.fragments.CustomerDetailsFragment;
import ch.root.perigonmobile.ui.fragments.UglyTmpCustomerOverviewLockingRefreshDataHelper;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.widget.MarkImageView;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.MedicationImportActivity;
import stubs.BackendServer;

/**
 * Care documentation: from the app's start (setup, login) through the address book to Hedwig Brunner's
 * customer hub, then the care tile and the screen's own rows, menus and buttons. The stand-in grants no licence: a
 * tile that a licence check hides is opened as the tile would open it (the navigator method it calls, from the hub).
 */
@RunWith(AppProcessRunner.class)
public class CareJobsTest {
    private static final UUID BRUNNER = UUID.fromString(BackendServer.id("cli-brunner"));
    private AppDriver app;
    private MainActivity hub;

    @Before
    public void openHub() throws Exception {
        app = new AppDriver();
        hub = Session.customerHub(app);
    }

    @After
    public void close() {
        app.close();
    }

    /** Taps the hub's tile and returns the screen it opens. */
    private Activity tile(String name) {
        LoggedInApp.waitForRow(hub, name);
        LoggedInApp.clickRow(hub, name);
        return Session.next(hub);
    }

    /** A tile hidden by a licence check: it is absent, and what it would open is opened as it would (see the callers). */
    private Activity behindCheck(String name, Runnable tileAction) {
        LoggedInApp.waitForRow(hub, "Notes");
        assertFalse(name, LoggedInApp.rows(hub.getWindow().getDecorView()).contains(name));
        tileAction.run();
        return Session.next(hub);
    }

    /** The vital signs form's assessments, opened from its tile, with the seeded one shown. */
    private FragmentActivity vitalSigns() {
        Activity forms = tile("Vital signs");
        LoggedInApp.waitForRow(forms, "Vitalzeichen");
        LoggedInApp.clickRow(forms, "Vitalzeichen");
        FragmentActivity assessments = (FragmentActivity) Session.next(forms);
        Session.waitForText(assessments, "Muster Anna");
        return assessments;
    }

    /** Taps the screen's "new" menu item (Menu.FIRST + 100) and gives the form of the dialog it opens. */
    private static View newEntryForm(FragmentActivity screen) {
        shadowOf(screen).clickMenuItem(Menu.FIRST + 100);
        AppDriver.idle();
        return screen.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    /** The form dialog's Save action. */
    private static void save(View form) {
        ArrayList<View> save = new ArrayList<>();
        form.findViewsWithText(save, form.getContext().getString(R.string.LabelSave), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        AppDriver.idle();
    }

    /** The hub's lock as the hub makes it for a user who may change the care plan or the medication (a Pro licence), then taken as a person does. */
    private void lockBehindCheck(boolean carePlan, boolean medicaments) {
        CustomerDetailsFragment details = (CustomerDetailsFragment) Session.fragment(hub, CustomerDetailsFragment.class);
        LockStateFragment lock = UglyTmpCustomerOverviewLockingRefreshDataHelper.createLockStateFragmentForCustomerOverview(BRUNNER, carePlan, false, medicaments, false, false, false, false, false);
        details.getChildFragmentManager().beginTransaction().replace(R.id.framelayout_customer_details_lock, lock).commitNow();
        lock.setInteractionListener(details);
        Session.waitForText(hub, "Lock");
        Session.clickText(hub, "Lock");
        Session.waitForText(hub, "Unlock");
    }

    /** Taps the form's lookup, types the query into the search dialog it opens and waits for the dialog to list the row; gives its text. */
    private static String searchFor(Fragment form, int lookup, String query, String row) {
        form.getView().findViewById(lookup).findViewById(R.id.edit_view).performClick();
        AppDriver.idle();
        View picker = form.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get().getView();
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery(query, true);
        Session.waitForText(() -> AppDriver.screenText(picker), row);
        return AppDriver.screenText(picker);
    }

    /** The care plan's information tab, then the add button's form for a new target. */
    private CarePlanActivity newTargetForm() {
        // The hub's lock holds the care plan only with isAllowedToModifyCaragonCarePlan (Pro): begins behind that check.
        lockBehindCheck(true, false);
        CarePlanActivity a = (CarePlanActivity) tile("Care plan");
        LoggedInApp.waitForRow(a, "Sturzgefahr");
        Session.clickText(a, a.getString(R.string.LabelCarePlanInformation));
        // The add button shows only with isAllowedToModifyCaragonCarePlan (a Pro licence): begins behind that check, at its click.
        assertEquals(View.GONE, a.getFab().getVisibility());
        a.getFab().performClick();
        AppDriver.idle();
        Session.clickRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), a.getString(R.string.LabelCarePlanInfoTypeTarget));
        return a;
    }

    @Test
    public void carePlanInfoFormRefusesAnEmptyNameAndPostsTheUsersTarget() {
        CarePlanActivity a = newTargetForm();
        View form = a.getSupportFragmentManager().findFragmentByTag("CarePlanInfoEditFragment").getView();
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Description")).setText("Geht täglich mit dem Rollator.");
        save(form);
        assertTrue(AppDriver.screenText(form).contains(a.getString(R.string.InfoValueRequired)));
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Name")).setText("Mobilität");
        save(form);
        LoggedInApp.waitForRow(a, "Mobilität");
        AppDriver.waitFor(() -> app.server.rows("CarePlanInfos").stream().anyMatch(i -> "Mobilität".equals(i.get("Name").getAsString()) && "Geht täglich mit dem Rollator.".equals(i.get("Description").getAsString())));
    }

    /** A new target whose first save fails (the sync queue not yet recovered) is stored by the next save. */
    @Test
    public void carePlanInfoSavedAgainAfterAFailedSaveIsPosted() {
        View form = newTargetForm().getSupportFragmentManager().findFragmentByTag("CarePlanInfoEditFragment").getView();
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Name")).setText("Mobilität");
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Description")).setText("Geht täglich mit dem Rollator.");
        SyncManager.getInstance().setInitialState();
        save(form);
        SyncManager.getInstance().recoverPendingTransceiverTasks(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(), false);
        save(form);
        AppDriver.waitFor(() -> app.server.rows("CarePlanInfos").stream().anyMatch(i -> "Mobilität".equals(i.get("Name").getAsString())));
    }

    /** Completing the diagnosis with a final evaluation ends its goal at the evaluation and keeps the goal's start. */
    @Test
    public void completingADiagnosisEndsItsGoalAndKeepsItsStart() {
        lockBehindCheck(true, false);
        CarePlanActivity a = (CarePlanActivity) tile("Care plan");
        LoggedInApp.waitForRow(a, "Sturzgefahr");
        LoggedInApp.clickRow(a, "Sturzgefahr");
        Fragment diagnosis = a.getSupportFragmentManager().findFragmentByTag("DiagnosisFragment");
        UUID goalId = UUID.fromString(BackendServer.id("cpi-1"));
        Date start = CarePlanData.getInstance().getCarePlanInfo(goalId).getValidFrom();
        // The complete item shows only with isAllowedToModifyCaragonCarePlan (a Pro licence): begins behind that check, at its click.
        diagnosis.onOptionsItemSelected(new RoboMenuItem(R.id.action_complete));
        AppDriver.idle();
        View form = diagnosis.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CarePlanInfoEditFragment).findFirst().get().getView();
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Name")).setText("Keine Stürze");
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Description")).setText("Ziel erreicht.");
        save(form);
        AppDriver.waitFor(() -> app.server.rows("CarePlanInfos").stream().anyMatch(i -> goalId.toString().equals(i.get("CarePlanInfoId").getAsString()) && !i.get("ValidThru").isJsonNull()));
        JsonObject goal = app.server.rows("CarePlanInfos").stream().filter(i -> goalId.toString().equals(i.get("CarePlanInfoId").getAsString())).findFirst().get();
        assertEquals(start, JsonHelper.getGsonInstance().fromJson(goal, CarePlanInfo.class).getValidFrom());
    }

    /** Completing the care plan info with the date picked: its form shows that date as the end and keeps its start. */
    @Test
    public void completingACarePlanInfoKeepsItsStartAndShowsTheEnd() {
        lockBehindCheck(true, false);
        CarePlanActivity a = (CarePlanActivity) tile("Care plan");
        LoggedInApp.waitForRow(a, "Sturzgefahr");
        Session.clickText(a, a.getString(R.string.LabelCarePlanInformation));
        LoggedInApp.waitForRow(a, "Ziel");
        LoggedInApp.clickRow(a, "Ziel");
        BaseDialogFragment info = (BaseDialogFragment) a.getSupportFragmentManager().findFragmentByTag("CarePlanInfoFragment");
        EditDate validFrom = info.getView().findViewWithTag("ValidFrom"), validThru = info.getView().findViewWithTag("ValidThru");
        Date start = validFrom.getDate();
        assertNull(validThru.getDate());
        info.getToolbar().getMenu().performIdentifierAction(R.id.action_complete, 0);
        AppDriver.idle();
        // the day and time the pickers offer (now)
        ShellDriver.yes();
        ShellDriver.yes();
        assertEquals(start, validFrom.getDate());
        assertTrue(validThru.getDate().after(start));
    }

    /** A new vital signs entry with a value entered: the form's close button asks before the value is discarded. */
    @Test
    public void closingANewVitalSignsEntryWithAValueAsksFirst() {
        FragmentActivity assessments = vitalSigns();
        View form = newEntryForm(assessments);
        LoggedInApp.inRowOf(form, "Puls", android.widget.EditText.class).setText("72");
        BaseDialogFragment dialog = (BaseDialogFragment) assessments.getSupportFragmentManager().findFragmentByTag("dialog");
        Toolbar toolbar = dialog.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon())
                toolbar.getChildAt(i).performClick();
        AppDriver.idle();
        assertTrue(dialog.isAdded());
        assertTrue(Session.dialogText(), Session.dialogText().contains(assessments.getString(R.string.QuestionDiscardChanges)));
    }

    @Test
    public void progressReportListDetailAndNewReport() {
        FragmentActivity list = (FragmentActivity) tile("Progress reports");
        LoggedInApp.waitForRow(list, "Leichte Schwellung am linken Knöchel");
        LoggedInApp.clickRow(list, "Leichte Schwellung am linken Knöchel");
        Session.waitForText(Session.next(list), "Leichte Schwellung am linken Knöchel");
        View form = newEntryForm(list);
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Text")).setText("Hat gut gegessen.");
        save(form);
        AppDriver.waitFor(() -> app.server.rows("ProgressReports").stream().anyMatch(p -> "Hat gut gegessen.".equals(p.get("Text").getAsString())));
        LoggedInApp.waitForRow(list, "Hat gut gegessen.");
    }

    @Test
    public void progressReportWithoutItsAuthorIsNotOfferedForInvalidation() {
        // The server holds one of her reports without its author.
        app.server.rows("ProgressReports").stream().filter(p -> p.get("ProgressReportId").getAsString().equals(BackendServer.id("pr-2")))
                .forEach(p -> p.add("AuthorAddress", JsonNull.INSTANCE));
        FragmentActivity detail = seededReport();
        shadowOf(detail).clickMenuItem(R.id.action_invalidate);
        AppDriver.idle();
        assertTrue(Session.dialogText(), Session.dialogText().contains(detail.getString(R.string.InfoProgressReportInvalidationNotAllowed)));
    }

    /** The detail of her seeded report "Leichte Schwellung am linken Knöchel", opened from the progress reports. */
    private FragmentActivity seededReport() {
        FragmentActivity list = (FragmentActivity) tile("Progress reports");
        LoggedInApp.waitForRow(list, "Leichte Schwellung am linken Knöchel");
        LoggedInApp.clickRow(list, "Leichte Schwellung am linken Knöchel");
        FragmentActivity detail = (FragmentActivity) Session.next(list);
        Session.waitForText(detail, "Leichte Schwellung am linken Knöchel");
        return detail;
    }

    /** The new report's type, an editable drop-down whose form sets no multiline mode, stays on one line. */
    @Test
    public void newProgressReportTypeFieldStaysOnOneLine() {
        View form = newEntryForm((FragmentActivity) tile("Progress reports"));
        assertFalse(LoggedInApp.inRowOf(form, "Typ", EditUUIDEnumeration.class).isMultiline());
    }

    /** A report that Beat Keller invalidated, saved again from its edit form, still names him as the one who invalidated it. */
    @Test
    public void invalidatedReportSavedAgainKeepsWhoInvalidatedIt() {
        String pr2 = BackendServer.id("pr-2");
        app.server.rows("ProgressReports").stream().filter(p -> p.get("ProgressReportId").getAsString().equals(pr2)).forEach(p -> {
            p.addProperty("Status", 0);
            p.addProperty("IsVerified", true);
            p.addProperty("InvalidationReason", "Falscher Kunde");
            p.add("InvalidatedOn", p.get("CreateDateTime"));
            p.addProperty("InvalidatedBy", "Keller Beat");
        });
        FragmentActivity detail = seededReport();
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        AppDriver.idle();
        save(Session.fragment(detail, ProgressReportEditFragment.class).getView());
        Session.waitForRequest("PUT", "/ProgressReports/");
        assertEquals("Keller Beat", app.server.rows("ProgressReports").stream()
                .filter(p -> p.get("ProgressReportId").getAsString().equals(pr2)).findFirst().get().get("InvalidatedBy").getAsString());
    }

    @Test
    public void vitalSignsShowAnAssessmentAndRecordANewOne() {
        FragmentActivity assessments = vitalSigns();
        // The seeded assessment can no longer be modified: its column opens its detail, the survey yesterday at 8:30.
        Session.clickText(assessments, "Muster Anna");
        Session.waitForText(Session.next(assessments), "8:30");
        View form = newEntryForm(assessments);
        LoggedInApp.inRowOf(form, "Puls", android.widget.EditText.class).setText("72");
        save(form);
        AppDriver.waitFor(() -> app.server.rows("Assessments").stream().anyMatch(a -> a.get("VerifiedAttributeValues").toString().contains("\"Value\":72.0")));
        Session.waitForText(assessments, "72");
    }

    @Test
    public void besaAssessmentShowsItsQuestions() {
        Activity besa = tile("BESA");
        LoggedInApp.waitForRow(besa, "Keller Beat");
        LoggedInApp.clickRow(besa, "Keller Beat");
        LoggedInApp.waitForRow(besa, besa.getString(R.string.LabelBesaA0101));
        assertFalse(LoggedInApp.rows(besa.getWindow().getDecorView()).contains(besa.getString(R.string.InfoListEmpty)));
        assertEquals(1, app.server.received("GET", "/Customers/" + BRUNNER + "/BesaAssessment").size());
    }

    /** Picks the item of the enumeration (a drop-down) in the form row that shows the label. */
    private static void pick(Activity a, String label, String item) {
        LoggedInApp.inRowOf(LoggedInApp.rowView(a, label), label, EditUUIDEnumeration.class).findViewById(R.id.edit_view).performClick();
        AppDriver.idle();
        Session.popupItem(a, item);
    }

    @Test
    public void interRaiScreensLoadTheClientsAssessmentsAndANewSdaThenHcIsSaved() {
        // A new assessment needs the customer's lock, which the hub holds for SDA and HC (their Modify permissions).
        Session.clickText(hub, "Lock");
        Session.waitForText(hub, "Unlock");
        for (String name : new String[]{"CMH", "SDA", "interRAI HC"}) {
            Activity a = tile(name);
            Session.waitForText(a, "Brunner Hedwig");
            Session.waitForText(a, a.getString(R.string.InfoListEmpty));
            // A new CMH needs the interRAI CMH licence, which the stand-in grants no one: no add button.
            if (name.equals("CMH")) assertEquals(View.GONE, a.findViewById(R.id.add).getVisibility());
            else {
                // The SDA opens the case (its case number prefilled); the HC needs that open case.
                a.findViewById(R.id.add).performClick();
                AppDriver.idle();
                Session.waitForText(a, name.equals("SDA") ? "AA.1 Grund der Abklärung" : "70001-1");
                if (name.equals("SDA")) pick(a, "AA.3 Wohnsituation", "2 = Privathaushalt, mit anderen");
                else {
                    pick(a, "A.8 Grund der Abklärung", "1 = Erstabklärung");
                    LoggedInApp.inRowOf(LoggedInApp.rowView(a, "A.9 Datum"), "A.9 Datum", android.widget.EditText.class).performClick();
                    AppDriver.idle();
                    ShellDriver.yes();
                }
                Session.clickText(a, a.getString(R.string.LabelSave));
                String table = name.equals("SDA") ? "SdaAssessments" : "HcAssessments", answer = BackendServer.id(name.equals("SDA") ? "rai-sda-AA3-2" : "rai-cmh-A8-1");
                AppDriver.waitFor(() -> app.server.rows(table).stream().anyMatch(r -> r.toString().contains(answer)));
                Session.waitForText(a, "Erstabklärung");
            }
            a.finish();
            AppDriver.idle();
        }
        for (String kind : new String[]{"Cmh", "Sda", "Hc"}) assertFalse(kind, app.server.received("GET", "/Customers/" + BRUNNER + "/" + kind + "Assessments").isEmpty());
    }

    /** An SDA opened for completion: answering BB.12 "1 = Schweiz" clears the error of the other citizenship it no longer asks for. */
    @Test
    public void sdaCitizenshipAnswerRechecksTheOtherCitizenship() {
        Session.waitForText(hub, "Lock");
        Session.clickText(hub, "Lock");
        Session.waitForText(hub, "Unlock");
        Activity a = tile("SDA");
        Session.waitForText(a, a.getString(R.string.InfoListEmpty));
        a.findViewById(R.id.add).performClick();
        AppDriver.idle();
        pick(a, "AA.3 Wohnsituation", "2 = Privathaushalt, mit anderen");
        Session.clickText(a, a.getString(R.string.LabelSave));
        LoggedInApp.waitForRow(a, "Erstabklärung");
        LoggedInApp.clickRow(a, "Erstabklärung");
        Session.waitForText(a, "BB.12");
        // Not complete yet: the app says so and opens the form checked for completion.
        shadowOf(a).clickMenuItem(R.id.action_complete);
        AppDriver.idle();
        ShellDriver.yes();
        String otherError = "Andere Staatsangehörigkeit\n" + a.getString(R.string.ErrorRaiAssessmentValueOnlyEditableOnPc);
        assertTrue(AppDriver.screenText(LoggedInApp.rowView(a, "BB.12")).contains(otherError));
        pick(a, "BB.12 Staatsangehörigkeit", "1 = Schweiz");
        assertFalse(AppDriver.screenText(LoggedInApp.rowView(a, "BB.12")).contains(otherError));
    }

    @Test
    public void domesticEconomyListsAssessments() {
        // The survey of the seeded assessment, five days ago at 10:00.
        LoggedInApp.waitForRow(tile("Domestic economy"), "10:00");
    }

    @Test
    public void medicationListsTheMedicamentsAndSearchesANewOne() {
        // Changing the medication needs the hub's lock for it (Pro, as the tile): begins behind that check.
        lockBehindCheck(false, true);
        // The tile is shown only with isAllowedToReadMedicamentsOfCustomer (a Pro licence): begins behind that check.
        FragmentActivity a = (FragmentActivity) behindCheck(hub.getString(R.string.LabelClientMedicaments), () -> hub.getNavigator().navigateToMedicaments(BRUNNER));
        Session.waitForText(() -> Session.rows((ListView) a.findViewById(android.R.id.list)), "Aspirin Cardio 100 mg");
        // The medicament's detail names the doctor who prescribed it.
        Session.clickRow((ListView) a.findViewById(android.R.id.list), "Aspirin Cardio 100 mg");
        Activity detail = Session.next(a);
        Session.waitForText(detail, "Prescribed by\nDr. med. Frei Peter");
        detail.finish();
        // A new medicament: the picker lists the medicaments the server finds for the search.
        shadowOf(a).clickMenuItem(Menu.FIRST + 100);
        AppDriver.idle();
        String found = searchFor(a.getSupportFragmentManager().findFragmentByTag("perigonMobile:clientClientMedicamentEditFragment"), R.id.edit_lookup_medicament, "amlo", "Amlodipin 5 mg");
        assertFalse(found.contains("Dafalgan"));
    }

    @Test
    public void emediplanImportAddsThePlansMedicaments() throws Exception {
        // The medicaments tile: behind isAllowedToReadMedicamentsOfCustomer (Pro), as in the medication test.
        Activity medicaments = behindCheck(hub.getString(R.string.LabelClientMedicaments), () -> hub.getNavigator().navigateToMedicaments(BRUNNER));
        // Its "Import eMediplan" menu item stays hidden by the switch
        // ClientMedicamentListFragment.IS_EMEDIPLAN_IMPORT_ACTIVE (off): the test opens what it would open, the import for the client.
        FragmentActivity a = AppDriver.create(MedicationImportActivity.createIntent(medicaments, BRUNNER));
        String plan = "{\"Patient\":{\"FName\":\"Hedwig\",\"LName\":\"Brunner\"},\"Medicaments\":["
                + "{\"Id\":\"7680480700010\",\"IdType\":2,\"AppInstr\":\"bei Schmerzen\",\"PRN\":true,\"Pos\":[{\"D\":[1,0,1,0]}]},"
                + "{\"Id\":\"7680000000000\",\"IdType\":2}]}";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(plan.getBytes(StandardCharsets.UTF_8));
        }
        // The camera sees the plan's code in the scanner view.
        assertTrue(((CodeScannerView) a.findViewById(R.id.scanner_view)).decode("CHMED16A1" + Base64.getEncoder().encodeToString(zipped.toByteArray())));
        Session.waitForText(a, "Dafalgan 500 mg");
        assertTrue(app.server.rows("ClientMedicaments").stream().noneMatch(m -> m.get("MedicamentId").getAsString().equals(BackendServer.id("med-3"))));
        shadowOf(a).clickMenuItem(R.id.menu_import_medications);
        AppDriver.waitFor(() -> app.server.rows("ClientMedicaments").stream().anyMatch(m -> m.get("MedicamentId").getAsString().equals(BackendServer.id("med-3"))));
        AppDriver.waitFor(() -> a.getString(R.string.medication_import_successful).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void medicamentDeliveriesShowTheClientsDelivery() {
        // The tile is shown only with isAllowedToReadMedicamentsOfCustomer (a Pro licence): begins behind that check.
        Activity a = behindCheck(hub.getString(R.string.LabelClientMedicamentDelivery), () -> hub.getNavigator().navigateToMedicamentDelivery(BRUNNER));
        Session.waitForText(a, "Apotheke liefert wöchentlich");
    }

    @Test
    public void woundOverviewListsTheWoundsAndSavesANewOne() throws Exception {
        // The tile is shown only with isAllowedToReadWoundRecords (a Pro licence): begins behind that check.
        FragmentActivity a = (FragmentActivity) behindCheck(hub.getString(R.string.LabelWounds), () -> hub.getNavigator().navigateToWounds(BRUNNER));
        Session.waitForText(() -> Session.rows((ListView) a.findViewById(android.R.id.list)), "Dekubitus Sakrum");
        // A new wound: its form offers the classifications with their wound types that the screen loads (into WoundData),
        // once they are in.
        Field held = WoundData.class.getDeclaredField("_woundClassifications");
        held.setAccessible(true);
        AppDriver.waitFor(() -> {
            try {
                return !((Map<?, ?>) held.get(WoundData.getInstance())).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        View form = newEntryForm(a);
        form.findViewById(R.id.wound_classification_selection_view).findViewById(R.id.edit_view).performClick();
        Session.popupItem(a, "Dekubitus");
        form.findViewById(R.id.wound_type_selection_view).findViewById(R.id.edit_view).performClick();
        Session.popupItem(a, "Dekubitus Grad 2");
        // its place, tapped on the body
        LoggedInApp.inRowOf(form, "Lokalisation", MarkImageView.class).performClick();
        AppDriver.idle();
        WoundLocationFragment location = (WoundLocationFragment) Session.fragment(a, WoundLocationFragment.class);
        MarkImageView body = location.getView().findViewById(R.id.wound_location);
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, body.getWidth() / 2f, body.getHeight() / 2f, 0));
        body.performClick();
        location.getToolbar().getMenu().performIdentifierAction(R.id.action, 0);
        AppDriver.idle();
        save(form);
        AppDriver.waitFor(() -> app.server.rows("VerifiedDiagnoses").stream().anyMatch(d -> d.toString().contains(BackendServer.id("wdia-dek-2")) && d.has("LocationX")));
        Session.waitForText(() -> Session.rows((ListView) a.findViewById(android.R.id.list)), "Dekubitus Grad 2");
    }

    @Test
    public void intolerancesListTheSubstancesAndSearchANewOne() {
        Activity a = tile("Intolerances");
        LoggedInApp.waitForRow(a, "Pollen");
        Session.clickText(a, a.getString(R.string.LabelSubstances));
        LoggedInApp.waitForRow(a, "Penicillin");
        // A new substance intolerance: the picker lists the substances the server finds for the search.
        a.findViewById(R.id.tab_activity_fab).performClick();
        AppDriver.idle();
        String found = searchFor(Session.fragment((FragmentActivity) a, ClientSubstanceIntoleranceEditFragment.class), R.id.edit_lookup_substance, "acetyl", "Acetylsalicylsäure");
        assertFalse(found.contains("Penicillin"));
    }

    @Test
    public void medicamentIntoleranceStaysOpenWhenItsScreenIsRecreated() {
        LoggedInApp.waitForRow(hub, "Intolerances");
        LoggedInApp.clickRow(hub, "Intolerances");
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(hub).getNextStartedActivity()) != null);
        ActivityController<ClientIntoleranceActivity> screen = Robolectric.buildActivity(ClientIntoleranceActivity.class, next[0]).setup();
        FragmentActivity a = screen.get();
        LoggedInApp.waitForRow(a, "Pollen");
        Session.clickText(a, a.getResources().getQuantityString(R.plurals.medicament, 10));
        // A new medicament intolerance, its medicament picked in the search.
        a.findViewById(R.id.tab_activity_fab).performClick();
        AppDriver.idle();
        Fragment form = Session.fragment(a, ClientMedicamentIntoleranceEditFragment.class);
        searchFor(form, R.id.edit_lookup_medicament_base, "aspi", "Aspirin");
        ArrayList<View> found = new ArrayList<>();
        form.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get().getView()
                .findViewsWithText(found, "Aspirin", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        AppDriver.idle();
        save(form.getView());
        AppDriver.waitFor(() -> !app.server.rows("ClientMedicamentIntolerances").isEmpty());
        LoggedInApp.waitForRow(a, "Aspirin");
        LoggedInApp.clickRow(a, "Aspirin");
        assertTrue(Session.fragment(a, ClientMedicamentIntoleranceFragment.class) != null);
        // The screen turns: the open intolerance is made again from its saved state.
        screen.recreate();
        AppDriver.idle();
        assertTrue(Session.fragment(screen.get(), ClientMedicamentIntoleranceFragment.class) != null);
    }

    @Test
    public void careServicePlanAsksTheServiceAndRefusesWithoutALicence() {
        // The tile is shown only with isAllowedToReadCareServicePlan (a licence other than None): begins behind that check.
        Activity a = behindCheck(hub.getString(R.string.LabelCareServicePlan), () -> hub.getNavigator().navigateToCareServicePlan(BRUNNER));
        // The screen holds the same check before its rows, and nothing lies behind it that a person could open: it shows what an unlicensed user sees.
        Session.waitForText(a, a.getString(R.string.ErrorNoCareServicePlanReadPermission));
        Session.waitForRequest("GET", "/Customers/" + BRUNNER + "/CareServicePlans");
    }
}
