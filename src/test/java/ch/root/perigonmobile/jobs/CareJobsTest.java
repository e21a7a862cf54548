package ch.root.perigonmobile.jobs;

import static ch.root.perigonmobile.testing.AppDriver.create;
import static ch.root.perigonmobile.testing.LoggedInApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.budiyev.android.codescanner.CodeScanner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentListActivity;
import ch.root.perigonmobile.care.assessment.FormDefinitionListActivity;
import ch.root.perigonmobile.care.besa.BesaActivity;
import ch.root.perigonmobile.care.careplan.CarePlanActivity;
import ch.root.perigonmobile.care.careserviceplan.CareServicePlanActivity;
import ch.root.perigonmobile.care.cmh.CmhActivity;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyListActivity;
import ch.root.perigonmobile.care.hc.HcActivity;
import ch.root.perigonmobile.care.intolerance.ClientIntoleranceActivity;
import ch.root.perigonmobile.care.medicament.ClientMedicamentsActivity;
import ch.root.perigonmobile.care.medicamentdelivery.ClientMedicamentDeliveryActivity;
import ch.root.perigonmobile.care.progressreport.ProgressReportActivity;
import ch.root.perigonmobile.care.progressreport.ProgressReportDetailActivity;
import ch.root.perigonmobile.care.sda.SdaActivity;
import ch.root.perigonmobile.care.wound.WoundOverviewActivity;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.CareSession;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.MedicationImportActivity;
import ch.root.perigonmobile.ui.fragments.QrCodeReaderFragment;
import stubs.BackendServer;

/** Care documentation (jobs 30-41): a customer's classic care screens, opened with the app's intents after setup and login. */
@RunWith(AppProcessRunner.class)
public class CareJobsTest {
    private static final UUID BRUNNER = UUID.fromString(BackendServer.id("cli-brunner"));
    private final Context context = ApplicationProvider.getApplicationContext();
    private AppDriver app;

    @Before
    public void logIn() throws Exception {
        app = new AppDriver();
        CareSession.logIn(app, "anna", "anna1234");
        CareSession.loadCustomer(UUID.fromString(BackendServer.id("adr-brunner")), BRUNNER);
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void job30CarePlanShowsDiagnosesAndAsksForTheLockBeforeEdits() {
        CarePlanActivity a = create(CarePlanActivity.createCarePlanIntent(context, BRUNNER));
        waitForText(a, "Sturzgefahr");
        ((ViewPager) a.findViewById(R.id.tab_activity_pager)).setCurrentItem(1);
        AppDriver.click(a, R.id.tab_activity_fab);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("CustomerLockDialog"));
    }

    @Test
    public void job30CarePlanInfoFormRefusesAnEmptyNameAndPostsTheUsersTarget() {
        // The care plan lock, taken on the customer hub; the care plan opened behind the hub's licence check.
        Activity hub = create(MainActivity.createCustomerDetailIntent(context, UUID.fromString(BackendServer.id("adr-brunner"))));
        Session.clickText(hub, "Lock");
        waitForText(hub, "Unlock");
        CarePlanActivity a = create(CarePlanActivity.createCarePlanIntent(context, BRUNNER));
        waitForText(a, "Sturzgefahr");
        ((ViewPager) a.findViewById(R.id.tab_activity_pager)).setCurrentItem(1);
        AppDriver.click(a, R.id.tab_activity_fab);
        // A target: the first of the info types.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppDriver.idle();
        View form = a.getSupportFragmentManager().findFragmentByTag("CarePlanInfoEditFragment").getView();
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Description")).setText("Geht täglich mit dem Rollator.");
        ArrayList<View> save = new ArrayList<>();
        form.findViewsWithText(save, context.getString(R.string.LabelSave), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        assertTrue(AppDriver.screenText(form).contains(context.getString(R.string.InfoValueRequired)));
        ((ch.root.perigonmobile.widget.form.EditText) form.findViewWithTag("Name")).setText("Mobilität");
        save.get(0).performClick();
        waitForText(a, "Mobilität");
        AppDriver.waitFor(() -> app.server.rows("CarePlanInfos").stream().anyMatch(i -> "Mobilität".equals(i.get("Name").getAsString()) && "Geht täglich mit dem Rollator.".equals(i.get("Description").getAsString())));
    }

    @Test
    public void job31ProgressReportListDetailAndNewReport() {
        FragmentActivity list = create(ProgressReportActivity.createIntent(context, BRUNNER));
        waitForText(list, "Leichte Schwellung am linken Knöchel");
        Activity detail = create(ProgressReportDetailActivity.createIntent(context, UUID.fromString(BackendServer.id("pr-2")), null));
        waitForText(detail, "Leichte Schwellung am linken Knöchel");
        shadowOf(list).clickMenuItem(Menu.FIRST + 100);
        AppDriver.idle();
        View form = list.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ArrayList<View> text = new ArrayList<>(), save = new ArrayList<>();
        editTexts(form, text);
        // The log post form's fields: Typ (the group, preset), then Text.
        ((EditText) text.get(text.size() - 1)).setText("Hat gut gegessen.");
        form.findViewsWithText(save, context.getString(R.string.LabelSave), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        AppDriver.waitFor(() -> app.server.rows("ProgressReports").stream().anyMatch(p -> "Hat gut gegessen.".equals(p.get("Text").getAsString())));
    }

    /** The text fields of a form, in order. */
    private static void editTexts(View v, List<View> out) {
        if (v instanceof EditText) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) editTexts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void job32VitalSignFormsListAndShowTheirAssessments() {
        Activity forms = create(FormDefinitionListActivity.createIntent(context, BRUNNER, FormDefinitionType.VITAL_SIGNS));
        waitForText(forms, "Vitalzeichen");
        Activity assessments = create(AssessmentListActivity.createIntentByFormDefinition(context, BRUNNER, UUID.fromString(BackendServer.id("fd-vital"))));
        waitForText(assessments, "Muster Anna");
        // The row of an assessment that can no longer be modified opens its detail.
        ArrayList<View> creator = new ArrayList<>();
        assessments.getWindow().getDecorView().findViewsWithText(creator, "Muster Anna", View.FIND_VIEWS_WITH_TEXT);
        ((View) creator.get(0).getParent()).performClick();
        // Its survey, yesterday at 8:30.
        waitForText(create(shadowOf(assessments).getNextStartedActivity()), "8:30");
    }

    @Test
    public void job33BesaListsTheClientsAssessments() {
        waitForText(create(BesaActivity.createIntent(context, BRUNNER)), "Keller Beat");
        assertEquals(1, app.server.received("GET", "/Customers/" + BRUNNER + "/BesaAssessment").size());
    }

    @Test
    public void job34InterRaiScreensLoadTheClientsAssessments() {
        for (Activity a : new Activity[]{create(CmhActivity.createIntent(context, BRUNNER)), create(SdaActivity.createIntent(context, BRUNNER)), create(HcActivity.createIntent(context, BRUNNER))}) {
            waitForText(a, "Brunner Hedwig");
            waitForText(a, context.getString(R.string.InfoListEmpty));
        }
        for (String kind : new String[]{"Cmh", "Sda", "Hc"}) assertFalse(kind, app.server.received("GET", "/Customers/" + BRUNNER + "/" + kind + "Assessments").isEmpty());
    }

    @Test
    public void job35DomesticEconomyListsAssessments() {
        // The survey of the seeded assessment, five days ago at 10:00.
        waitForText(create(DomesticEconomyListActivity.createIntent(context, BRUNNER)), "10:00");
    }

    @Test
    public void job36Medication() {
        waitForText(create(ClientMedicamentsActivity.createIntent(context, BRUNNER)), "Aspirin Cardio 100 mg");
    }

    @Test
    public void job37EmediplanImportAddsThePlansMedicaments() throws Exception {
        FragmentActivity a = create(MedicationImportActivity.createIntent(context, BRUNNER));
        QrCodeReaderFragment reader = (QrCodeReaderFragment) a.getSupportFragmentManager().getFragments().get(0);
        Field scanner = QrCodeReaderFragment.class.getDeclaredField("_codeScanner");
        scanner.setAccessible(true);
        String plan = "{\"Patient\":{\"FName\":\"Hedwig\",\"LName\":\"Brunner\"},\"Medicaments\":["
                + "{\"Id\":\"7680480700010\",\"IdType\":2,\"AppInstr\":\"bei Schmerzen\",\"PRN\":true,\"Pos\":[{\"D\":[1,0,1,0]}]},"
                + "{\"Id\":\"7680000000000\",\"IdType\":2}]}";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(plan.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(((CodeScanner) scanner.get(reader)).decode("CHMED16A1" + Base64.getEncoder().encodeToString(zipped.toByteArray())));
        waitForText(a, "Dafalgan 500 mg");
        assertTrue(app.server.rows("ClientMedicaments").stream().noneMatch(m -> m.get("MedicamentId").getAsString().equals(BackendServer.id("med-3"))));
        shadowOf(a).clickMenuItem(R.id.menu_import_medications);
        AppDriver.waitFor(() -> app.server.rows("ClientMedicaments").stream().anyMatch(m -> m.get("MedicamentId").getAsString().equals(BackendServer.id("med-3"))));
        AppDriver.waitFor(() -> context.getString(R.string.medication_import_successful).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job38Deliveries() {
        waitForText(create(ClientMedicamentDeliveryActivity.createIntent(context, BRUNNER)), "Apotheke liefert wöchentlich");
    }

    @Test
    public void job39WoundOverviewListsTheWounds() {
        waitForText(create(WoundOverviewActivity.createIntent(context, BRUNNER)), "Dekubitus Sakrum");
    }

    @Test
    public void job40Intolerances() {
        Activity a = create(ClientIntoleranceActivity.createIntent(context, BRUNNER));
        waitForText(a, "Pollen");
        waitForText(a, "Penicillin");
    }

    @Test
    public void job41CareServicePlanSumsTheRows() {
        // Per day 10 + 30 minutes (KLV B, C) over the 181 days of the plan, plus 60 non-recurring (KLV A).
        waitForText(create(CareServicePlanActivity.createIntent(context, BRUNNER)), "7300");
    }
}
