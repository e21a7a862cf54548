/*
 * Tests the rules that care documentation rests on, in two ways. Most tests call static helpers
 * and entity methods directly on objects built by hand or parsed from minimal JSON through the
 * app's Gson instance. The last two start the whole app against the stub backend through
 * AppDriver. They change the server's rows or configuration before the session starts, so the app
 * loads the altered data. The only shared state is the application context field, which supplies
 * string resources and the context for the calculator and resource provider.
 */
package ch.root.perigonmobile.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanTaskExecutionStatusUtilities;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.ClientMedicamentSchedule;
import ch.root.perigonmobile.data.entity.MedicamentAdministration;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.MedicamentAdministrationCalculator;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.Licences;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.customcontrols.ChoiceQuestionView;
import ch.root.perigonmobile.ui.customcontrols.MultipleChoiceQuestionView;
import stubs.BackendServer;

/**
 * Rules the care documentation rests on: medication interval texts, progress report
 * templates, closed care plan infos, the task status change confirmation and the care data window
 * around a visit.
 */
@RunWith(AppProcessRunner.class)
public class CareRulesTest {
    /**
     * Application context from Robolectric, used for expected strings and as the context for the
     * medication calculator and the resource provider.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Passes false for all seven weekday flags except the second and fifth positions, which take
     * tuesday and friday; the other arguments are forwarded unchanged.
     */
    private static String interval(DosageInterval type, int interval, int dayOfMonth, boolean tuesday, boolean friday, double dayMax) {
        return ClientMedicament.getIntervalText(type, interval, dayOfMonth, false, tuesday, false, false, friday, false, false, dayMax);
    }

    /** Medication list: every nth day/week/month, the first weekday only for monthly, the reserve day maximum. */
    @Test
    public void medicationIntervalTexts() {
        // With interval 1, the daily text is just the enum's own toString, not an "Every 1 days"
        // form.
        assertEquals(DosageInterval.Daily.toString(), interval(DosageInterval.Daily, 1, 0, false, false, 0));
        assertEquals("Every 3 days", interval(DosageInterval.Daily, 3, 0, false, false, 0));
        assertEquals("Weekly on , Tuesday, Friday", interval(DosageInterval.Weekly, 1, 0, true, true, 0));
        assertEquals("Every 2 weeks on , Friday", interval(DosageInterval.Weekly, 2, 0, false, true, 0));
        // Both Tuesday and Friday are set, yet only Tuesday appears: monthly texts name only the
        // first weekday flagged.
        assertEquals("Monthly on day 15 (Tuesday)", interval(DosageInterval.Monthly, 1, 15, true, true, 0));
        // With no weekday flagged, the monthly text ends in "(Day)".
        assertEquals("Every 3 months on day 1 (Day)", interval(DosageInterval.Monthly, 3, 1, false, false, 0));
        String reserve = context.getString(R.string.LabelDosageIntervalReserve);
        // A day maximum of 0 reads as unknown rather than "Max. 0 per day".
        assertEquals(reserve + " (Day maximum unknown)", interval(DosageInterval.Reserve, 1, 0, false, false, 0));
        // 0.333 is shown rounded to two decimals (0.33), while 3.0 in the next line is shown
        // without decimals.
        assertEquals(reserve + " (Max. 0.33 per day)", interval(DosageInterval.Reserve, 1, 0, false, false, 0.333));
        assertEquals(reserve + " (Max. 3 per day)", interval(DosageInterval.Reserve, 1, 0, false, false, 3.0));
        // A null interval type yields an empty string rather than an exception.
        assertEquals("", interval(null, 1, 0, false, false, 0));
    }

    /** Monthly in the fifth week on Tuesday: April 2026 has no fifth Tuesday, so its last one, the 28th, is given. */
    @Test
    public void monthlyMedicationInAShortLastWeekStaysInItsMonth() {
        // Built from empty JSON with the app's Gson, like an entity read from the server, then
        // filled in through setters.
        ClientMedicament medicament = JsonHelper.getGsonInstance().fromJson("{}", ClientMedicament.class);
        medicament.setIntervalType(DosageInterval.Monthly);
        medicament.setInterval(1);
        // Day-of-month 5 together with the Tuesday flag is the fifth-week-on-Tuesday case from the
        // method comment.
        medicament.setIntervalDayOfMonth(5);
        medicament.setIntervalTuesday(true);
        ClientMedicamentSchedule morning = new ClientMedicamentSchedule();
        morning.setIntakeTime("08:00");
        medicament.setClientMedicamentSchedules(new ArrayList<>(Arrays.asList(morning)));
        // GregorianCalendar months are zero-based, so 3 is April; the range ends at 00:00 on 30
        // April. April 2026 starts on a Wednesday, so its Tuesdays are the 7th, 14th, 21st and
        // 28th.
        List<MedicamentAdministration> april = new MedicamentAdministrationCalculator(context).computeAdministrations(
                new GregorianCalendar(2026, 3, 1).getTime(), new GregorianCalendar(2026, 3, 30).getTime(), medicament);
        assertEquals(1, april.size());
        // The single administration combines the computed day, the 28th, with the schedule's 08:00
        // intake time.
        assertEquals(new GregorianCalendar(2026, 3, 28, 8, 0).getTime(), april.get(0).getDateOfAdministration());
    }

    /** A daily medicament with interval 0 gives no administrations, as the next/previous searches skip it. */
    @Test
    public void dailyMedicationWithIntervalZeroGivesNoAdministrations() {
        ClientMedicament medicament = JsonHelper.getGsonInstance().fromJson("{}", ClientMedicament.class);
        medicament.setIntervalType(DosageInterval.Daily);
        // Interval 0 is the case under test; everything else matches the monthly test above, so
        // only the interval explains the empty result.
        medicament.setInterval(0);
        ClientMedicamentSchedule morning = new ClientMedicamentSchedule();
        morning.setIntakeTime("08:00");
        medicament.setClientMedicamentSchedules(new ArrayList<>(Arrays.asList(morning)));
        assertTrue(new MedicamentAdministrationCalculator(context).computeAdministrations(
                new GregorianCalendar(2026, 3, 1).getTime(), new GregorianCalendar(2026, 3, 30).getTime(), medicament).isEmpty());
    }

    /** A BESA question whose layout asks for the other-text field shows it, single and multiple choice alike. */
    @Test
    public void besaQuestionShowsOtherTextItsLayoutAsksFor() {
        // A started plain Activity serves only as the context the two views need.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Each view reads its own attribute name, choiceHasOtherText versus
        // multiChoiceHasOtherText, so each is set separately.
        ChoiceQuestionView<?> single = new ChoiceQuestionView<>(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.choiceHasOtherText, "true").build());
        MultipleChoiceQuestionView<?> multiple = new MultipleChoiceQuestionView<>(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.multiChoiceHasOtherText, "true").build());
        assertEquals(View.VISIBLE, single.findViewById(R.id.choice_question_other_text).getVisibility());
        assertEquals(View.VISIBLE, multiple.findViewById(R.id.multiple_choice_question_other_text).getVisibility());
    }

    /** A task marked done / not done proposes a report text naming it; deferred or pending ones none. */
    @Test
    public void progressReportTemplateOnlyForDoneAndNotDone() {
        // ResourceProvider wraps the context so the report text can be localised.
        ResourceProvider resources = new ResourceProvider(context);
        CarePlanTask task = new CarePlanTask();
        task.setName("Körperpflege");
        assertEquals("Körperpflege done", ProgressReport.buildProgressReportTemplateText(CarePlanTaskPlannedTimeStatus.DONE, task, resources));
        // A null task does not fail: its name is replaced by "<UNKNOWN>".
        assertEquals("<UNKNOWN> not done", ProgressReport.buildProgressReportTemplateText(CarePlanTaskPlannedTimeStatus.NOT_DONE, null, resources));
        // Null is included among the statuses, so a missing status also gives no template.
        for (CarePlanTaskPlannedTimeStatus status : Arrays.asList(CarePlanTaskPlannedTimeStatus.DEFERRED_NEXT_PLANNED_TIME,
                CarePlanTaskPlannedTimeStatus.TERMINATED, CarePlanTaskPlannedTimeStatus.PENDING, null))
            assertEquals("", ProgressReport.buildProgressReportTemplateText(status, task, resources));
    }

    /**
     * Null leaves ValidThru out entirely; any other value is written in the server's "/Date(ms)/"
     * form.
     */
    private static CarePlanInfo info(Long validThru) {
        return JsonHelper.getGsonInstance().fromJson(validThru == null ? "{}"
                : "{\"ValidThru\":\"/Date(" + validThru + ")/\"}", CarePlanInfo.class);
    }

    /** A care plan info read from the server is closed from its end on, always on the 31.12.2099 sentinel, never without an end. */
    @Test
    public void carePlanInfoClosedFromItsEndAndOnTheSentinel() {
        // Zero-based month 2 is March, so the end is 2 March 2026 at 10:00 local time.
        long end = new GregorianCalendar(2026, 2, 2, 10, 0).getTimeInMillis();
        // The end instant itself already counts as closed, so the comparison includes the end.
        assertTrue(info(end).isClosed(new Date(end)));
        // One minute (60,000 ms) before the end, the info is still open.
        assertFalse(info(end).isClosed(new Date(end - 60_000)));
        // The end is set to 31 December 2099, yet the info is closed at a 2026 date: this end
        // value is treated as closed regardless of the date checked.
        assertTrue(info(new GregorianCalendar(2099, 11, 31).getTimeInMillis()).isClosed(new Date(end)));
        // No ValidThru at all means the info is never closed.
        assertFalse(info(null).isClosed(new Date(end)));
    }

    /** Changing a task's status asks first, naming both statuses; backing out counts as "No". */
    @Test
    public void taskStatusChangeAsksAndBackCancels() {
        // buildActivity().setup() creates, starts and resumes the activity, so the dialog has a
        // live window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        // Each callback only increments its counter, so the test can tell which of the two ran and
        // how often.
        AlertDialog dialog = CarePlanTaskExecutionStatusUtilities.createConfirmTaskExecutionStatusChangeDialog(
                CarePlanTaskExecutionStatus.EXECUTED, CarePlanTaskExecutionStatus.NOT_EXECUTED,
                confirmed::incrementAndGet, cancelled::incrementAndGet, activity);
        dialog.show();
        // The expected text fills the same format string with the display names for EXECUTED
        // (done) and NOT_EXECUTED (omitted), in that order.
        assertEquals(activity.getString(R.string.card_task_change_task_status_intended,
                        activity.getString(R.string.task_item_done), activity.getString(R.string.task_item_omitted)),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // cancel() stands in for pressing back; idle() runs the posted cancel listener before the
        // count is read.
        dialog.cancel();
        AppDriver.idle();
        assertEquals(1, cancelled.get());
        // The same dialog is shown again, so its listeners are still attached for the positive
        // click.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(1, confirmed.get());
        // Cancelled is still 1, so confirming does not also fire the cancel callback.
        assertEquals(1, cancelled.get());
    }

    /** With 30 minutes before/after configured, care data opens 20 min after a visit but not 40 min before one. */
    @Test
    public void careDataOnlyWithinTheWindowAroundAVisit() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Both window sizes are set on the stub server before login, so the app reads them
            // with its configuration.
            app.server.setConfiguration("CareDataAccessRestrictionBefore", 30);
            app.server.setConfiguration("CareDataAccessRestrictionAfter", 30);
            long now = System.currentTimeMillis();
            // the day's schedule holds today's visits: in the first 50 minutes of a day Brunner's begins at midnight
            long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (JsonObject visit : app.server.rows("PlannedTimes")) {
                String schedule = visit.get("TaskScheduleId").getAsString();
                // Brunner's visit starts 50 minutes (3,000,000 ms) ago but no earlier than today's
                // midnight; Zürcher's starts in 40 minutes (2,400,000 ms). At 14:00 Brunner runs
                // 13:10–13:40 and ended 20 minutes ago, inside the 30-minute after-window; Zürcher
                // begins at 14:40, outside the 30-minute before-window.
                long start = schedule.equals(BackendServer.id("ts-brunner")) ? Math.max(now - 3_000_000, midnight)
                        : schedule.equals(BackendServer.id("ts-zuercher")) ? now + 2_400_000 : 0;
                // Visits of any other schedule get 0 and keep their original times.
                if (start == 0) continue;
                visit.addProperty("StartDateTime", "/Date(" + start + ")/");
                // Each moved visit lasts 30 minutes (1,800,000 ms).
                visit.addProperty("EndDateTime", "/Date(" + (start + 1_800_000) + ")/");
            }
            Session.logIn(app, "anna", "anna1234");
            // The day's planned times load only with a Pro licence (ScheduleLoadTask): begins behind that check.
            Licences.scheduleBehindProCheck();
            UUID brunner = UUID.fromString(BackendServer.id("adr-brunner"));
            UUID zuercher = UUID.fromString(BackendServer.id("adr-zuercher"));
            loadCustomer(brunner, UUID.fromString(BackendServer.id("cli-brunner")));
            loadCustomer(zuercher, UUID.fromString(BackendServer.id("cli-zuercher")));
            // Waiting for Brunner first ensures the schedule and customers have loaded, so the
            // negative check on Zürcher cannot pass merely because nothing is known yet.
            AppDriver.waitFor(() -> ScheduleData.canAccessCustomerCareData(brunner));
            assertFalse(ScheduleData.canAccessCustomerCareData(zuercher));
            // The configured 30 minutes appear formatted as "0:30 h" after the generic no-access
            // text.
            assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.InfoCustomerCareDataNoAccess) + " Care data is only available from 0:30 h before until 0:30 h after a service.",
                    ScheduleData.getInfoCustomerCareDataRestrictionActive());
        }
    }

    /** Vital signs: a measure whose attribute gives a maximum but no minimum takes an ordinary value. */
    @Test
    public void measureWithoutMinimumTakesAnOrdinaryValue() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Only the first attribute value of each Pulse attribute loses its MinValue, leaving
            // its maximum in place.
            app.server.rows("Attributes").stream().filter(a -> a.get("Token").getAsString().equals("Pulse"))
                    .forEach(a -> a.getAsJsonArray("AttributeValues").get(0).getAsJsonObject().remove("MinValue"));
            MainActivity hub = Session.customerHub(app);
            LoggedInApp.waitForRow(hub, "Vital signs");
            LoggedInApp.clickRow(hub, "Vital signs");
            Activity forms = Session.next(hub);
            LoggedInApp.waitForRow(forms, "Vitalzeichen");
            LoggedInApp.clickRow(forms, "Vitalzeichen");
            FragmentActivity assessments = (FragmentActivity) Session.next(forms);
            Session.waitForText(assessments, "Muster Anna");
            // Opens the new-entry form through the menu item with id Menu.FIRST + 100; idle() lets
            // the dialog fragment attach before it is looked up.
            shadowOf(assessments).clickMenuItem(Menu.FIRST + 100);
            AppDriver.idle();
            // The form lives in the fragment tagged "dialog", so fields are searched in that
            // fragment's view rather than the activity.
            View form = assessments.getSupportFragmentManager().findFragmentByTag("dialog").getView();
            LoggedInApp.inRowOf(form, "Puls", EditText.class).setText("72");
            ArrayList<View> save = new ArrayList<>();
            // The save button is found by its label text, and the first match is taken.
            form.findViewsWithText(save, context.getString(R.string.LabelSave), View.FIND_VIEWS_WITH_TEXT);
            save.get(0).performClick();
            // The server stores the value as a double, hence 72.0; waiting on the stored
            // assessment proves the save went through without a validation block.
            AppDriver.waitFor(() -> app.server.rows("Assessments").stream().anyMatch(a -> a.get("VerifiedAttributeValues").toString().contains("\"Value\":72.0")));
        }
    }

    /** Loads a customer's details as the customer overview does, so that the care data window knows her. */
    private static void loadCustomer(UUID addressId, UUID clientId) {
        // The result is ignored; the wait below checks the customer data store instead.
        PerigonMobileApplication.getInstance().getCustomerData().loadCustomerDetail(addressId, new AsyncResultListener<CustomerDetails>() {
            @Override
            public void onResponse(CustomerDetails details) {
            }

            @Override
            public void onError(Exception e) {
                // A load error becomes an AssertionError, so a failed load is not left to surface
                // only as a wait timeout.
                throw new AssertionError(e);
            }
        });
        // Loading is keyed by address id, but readiness is checked by client id, the key under
        // which the loaded customer is found.
        AppDriver.waitFor(() -> PerigonMobileApplication.getInstance().getCustomerData().getCustomerOnBaseOfClientId(clientId) != null);
    }
}
