/*
 * Tests the app's persistence rules: the Room database reached through SensitiveDataDb, the older
 * SQLite queue database opened by Database, the stored app state, and the offline login that
 * depends on the stored last-interaction time. Each test writes through a DAO or helper and then
 * reads back. bg keeps Room calls off the test's main thread, and value takes the first emission
 * of a LiveData. The reflection helpers fill and compare every declared instance field, so a
 * column that a mapping drops shows up as a named difference rather than passing silently.
 */
package ch.root.perigonmobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.Database;
import ch.root.perigonmobile.data.PersistentAppStateHelper;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.data.enumeration.FlaggedEnumProperty;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.db.entity.Product;
import ch.root.perigonmobile.infrastructure.task.RoomTaskRepository;
import ch.root.perigonmobile.infrastructure.task.db.Task;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.SetupActivity;

/** Rules of the Room database (sensitive-data.db) and the offline login. */
@RunWith(AppProcessRunner.class)
public class PersistenceRulesTest {

    /** Reopening the app lets the user in from the stored session without the server; 481 idle minutes (480 configured) refuse it. */
    @Test
    public void offlineLoginAcceptsFreshSessionAndRefusesIdleOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Intent first = Session.logIn(app, "anna", "anna1234");
            SessionDao session = SensitiveDataDb.INSTANCE.sessionDao();
            // The login's start-up stores the first interaction on a thread of its own; the user reopens after that.
            AppDriver.waitFor(() -> bg(session::getLastUserInteractionTimestamp) != null);
            // Taken before the reopen, so the later wait can tell the reopen's own timestamp write
            // apart from the one stored at login.
            long reopenedAt = System.currentTimeMillis();
            SetupActivity reopened = app.start();
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda keep the intent it found, while the wait polls
            // until the reopened setup screen starts its next activity.
            AppDriver.waitFor(() -> (next[0] = shadowOf(reopened).getNextStartedActivity()) != null);
            assertEquals(first.getComponent(), next[0].getComponent());
            // The authenticate count is still the one from the first login, so the reopen let the
            // user in without asking the server.
            assertEquals(1, app.server.received("GET", "/System/Authenticate").size());

            // Waiting for the reopen's own write matters because that write could otherwise land
            // after the backdating below and undo it.
            AppDriver.waitFor(() -> {
                DateTime last = bg(session::getLastUserInteractionTimestamp);
                return last != null && last.getMillis() >= reopenedAt;
            });
            // 481 minutes is one past the 480 configured, the smallest idle time that must be
            // refused.
            bg(() -> session.saveLastUserInteractionTimestamp(DateTime.now().minusMinutes(481)));
            SetupActivity idle = app.start();
            AppDriver.waitFor(() -> !PerigonMobileApplication.getInstance().isLoggedIn());
            AppDriver.waitFor(() -> idle.findViewById(R.id.button_login_login).isEnabled());
            assertNull(shadowOf(idle).getNextStartedActivity());
            // The count is still one after the refusal, so the idle check ran locally and never
            // reached the server.
            assertEquals(1, app.server.received("GET", "/System/Authenticate").size());
        }
    }

    /** A login result that demands an update still demands it when read back from the stored app state. */
    @Test
    public void storedLoginResultKeepsMandatoryUpdate() throws Exception {
        // The app's own Gson instance parses the JSON, so the property names map the same way the
        // app maps them.
        AuthenticationResult stored = JsonHelper.getGsonInstance().fromJson("{\"Success\":true,\"UpdateMandatory\":true}", AuthenticationResult.class);
        PersistentAppStateHelper.saveObjectState(stored);
        // The flag is checked on the object read back, not on the one stored, so a field lost by
        // the save or the read fails here.
        assertTrue(PersistentAppStateHelper.read(AuthenticationResult.class, AuthenticationResult.CREATOR).isUpdateMandatory());
    }

    /** Each session key keeps its own value (the notification poll's three timestamps apart), instants survive; deleteAll clears. */
    @Test
    public void sessionStoreKeepsEachKeyApart() {
        SessionDao session = SensitiveDataDb.INSTANCE.sessionDao();
        // It is built in a non-UTC zone with milliseconds while stamp is in UTC, and the
        // comparisons use getMillis, so a lost zone passes but a shifted instant or dropped
        // milliseconds fails.
        DateTime requested = new DateTime(2026, 3, 29, 14, 5, 7, 123, DateTimeZone.forID("Europe/Zurich"));
        // Two seconds apart, so getters that read each other's key would give a different instant.
        DateTime responded = requested.plusSeconds(2);
        DateTime stamp = new DateTime(2026, 3, 29, 11, 0, 0, 0, DateTimeZone.UTC);
        UUID group = UUID.randomUUID();
        bg(() -> {
            session.saveLastServerNotificationRequestedOn(requested);
            session.saveLastServerNotificationRespondedOn(responded);
            session.saveLastServerNotificationResponseTimestamp(stamp);
            session.saveRunningWorkReportGroupId(group);
            session.saveUnreadMessageCount(3);
        });
        assertEquals(requested.getMillis(), bg(session::getLastServerNotificationRequestedOn).getMillis());
        assertEquals(responded.getMillis(), bg(session::getLastServerNotificationRespondedOn).getMillis());
        assertEquals(stamp.getMillis(), bg(session::getLastServerNotificationResponseTimestamp).getMillis());
        // The group id and the unread count come back as LiveData, so they are read through value
        // rather than bg.
        assertEquals(group, value(session.getRunningWorkReportGroupId()));
        assertEquals(Integer.valueOf(3), value(session.getUnreadMessageCount()));
        bg(session::deleteAll);
        assertNull(bg(session::getLastServerNotificationRequestedOn));
        // After deleteAll both kinds of getter give null, and value still returns because null
        // differs from its sentinel.
        assertNull(value(session.getRunningWorkReportGroupId()));
    }

    /** An app updated on a device whose offline queue database is still at version 1 opens it: the upgrade adds the stored-state table and the queue's later columns. */
    @Test
    public void firstVersionQueueDatabaseUpgrades() {
        Context context = ApplicationProvider.getApplicationContext();
        // Builds by hand, at the path Database opens, a database that has only the first version's
        // TransceiverTask columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Perigon"), null);
        old.execSQL("CREATE TABLE TransceiverTask (ProcessOrder INTEGER PRIMARY KEY, TransceiverTaskId TEXT, Url TEXT, Content TEXT, HttpAction TEXT, ObjectId TEXT, OrderDependent BOOLEAN)");
        // A queued row makes the upgrade prove that it keeps existing data and does not recreate
        // the table.
        old.execSQL("INSERT INTO TransceiverTask (TransceiverTaskId, Url) VALUES ('t-1', 'Messages')");
        // Version 1 makes the helper run every upgrade step from 1 when it opens the file.
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = Database.getInstance().getWritableDatabase();
        // 9 is the version the helper reaches; a new migration step changes this number.
        assertEquals(9, db.getVersion());
        // The insert throws if the upgrade did not create DataParcel.
        db.execSQL("INSERT INTO DataParcel (Key, LifeCycle) VALUES ('state_#=0', 1)");
        // The query fails to compile if UserName or UserId were not added, and reading Url shows
        // the queued row survived.
        Cursor queued = db.rawQuery("SELECT Url, UserName, UserId FROM TransceiverTask", null);
        queued.moveToFirst();
        assertEquals("Messages", queued.getString(0));
        queued.close();
        db.close();
    }

    /** A BESA assessment is read back field for field after insertOrUpdate inserts it and again after it updates it. */
    @Test
    public void besaAssessmentReadsBackAsStoredAfterInsertAndUpdate() throws Exception {
        BesaAssessmentDao dao = SensitiveDataDb.INSTANCE.besaAssessmentDao();
        UUID id = UUID.randomUUID();
        UUID client = UUID.randomUUID();
        // Seed 0 inserts the assessment, and seed 1 updates the same id with every filled field
        // changed, so a column the update leaves stale shows as a difference.
        for (int seed = 0; seed < 2; seed++) {
            BesaAssessment stored = filled(seed, id, client);
            bg(() -> dao.insertOrUpdate(stored));
            assertSameFields(stored, value(dao.findDataById(id)));
        }
        // A single row for the client proves that the second pass updated the row instead of
        // adding one.
        assertEquals(1, value(dao.findMetaDataByClientId(client)).size());
    }

    /** Products loaded again replace the stored row (same id); lookups by article id and by product id give what was stored. */
    @Test
    public void productReloadReplacesAndReadsBackAsStored() throws Exception {
        ProductDao dao = SensitiveDataDb.INSTANCE.productDao();
        UUID id = UUID.randomUUID();
        Product old = new Product("A-1", BfsRelevance.YesKlvB, true, false, "Visit", id, ProductType.Time, "min", "T-1", "old", DecimalFormat.INTEGER);
        // It shares the article id and product id with old, but every other field differs.
        Product reloaded = new Product("A-1", BfsRelevance.YesKlvA, false, true, "Body care", id, ProductType.WorkingTime, "h", "T-2", "new", DecimalFormat.TWO_DIGITS);
        // Its last three values are null, to check that those columns take null.
        Product other = new Product("B-2", BfsRelevance.No, true, false, "Bandage", UUID.randomUUID(), ProductType.Material, "pc", null, null, null);
        bg(() -> dao.insertProducts(new Product[]{old, other}));
        bg(() -> dao.insertProducts(Arrays.asList(reloaded)));
        assertSameFields(reloaded, bg(() -> dao.get("A-1")));
        List<Product> byId = value(dao.findAll(Arrays.asList(id, other.productId)));
        assertEquals(2, byId.size());
        // findAll's order is not assumed: whichever row does not carry id is compared with other.
        assertSameFields(other, byId.get(0).productId.equals(id) ? byId.get(1) : byId.get(0));
    }

    /** Reloaded tasks (IGNORE) keep the local assignee and completion; the due-soon count takes only my open tasks due within 30 minutes, overdue ones included. */
    @Test
    public void reloadKeepsLocalTaskStateAndDueSoonCountsOnlyMyOpenTasks() throws Exception {
        TaskDao dao = SensitiveDataDb.INSTANCE.taskDao();
        UUID me = RoomTaskRepository.Companion.getCURRENT_USER().getId();
        DateTime now = DateTime.now();
        // The due times are +10 min, -2 h, +2 h and three at +5 min.
        List<Task> fromServer = Arrays.asList(task(now.plusMinutes(10)), task(now.minusHours(2)), task(now.plusHours(2)),
                task(now.plusMinutes(5)), task(now.plusMinutes(5)), task(now.plusMinutes(5)));
        bg(() -> dao.insertAll(fromServer));
        // The first four tasks are taken by the current user.
        for (int i = 0; i < 4; i++) {
            UUID taskId = fromServer.get(i).getId();
            BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.setAssignee(me, taskId, c));
        }
        UUID colleagues = fromServer.get(4).getId();
        UUID done = fromServer.get(3).getId();
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.setAssignee(UUID.randomUUID(), colleagues, c));
        // Task 3 (+5 min) is completed, task 4 belongs to someone else, and task 5 stays
        // unassigned.
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.setCompletedOn(done, now, c));
        // The unchanged server list is inserted again and must leave the local assignee and
        // completion as they are.
        bg(() -> dao.insertAll(fromServer));
        Task taken = BuildersKt.<Task>runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.findTask(fromServer.get(0).getId(), c));
        assertEquals(me, taken.getAssigneeId());
        Task completed = BuildersKt.<Task>runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.findTask(done, c));
        assertEquals(now.getMillis(), completed.getCompletedOn().getMillis());
        // Of the current user's open tasks, task 0 (+10 min) and the overdue task 1 fall within 30
        // minutes, while task 2 (+2 h) does not, which gives 2.
        assertEquals(Integer.valueOf(2), BuildersKt.<Integer>runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.findNumTasksTakenThatAreDueSoon(30, me, c)));
    }

    private static Task task(DateTime due) {
        return new Task(UUID.randomUUID(), "Zimmerdienst", "Bett machen", UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(),
                due, Period.minutes(15), null, null, null, null);
    }

    /** Every stored field of a BESA assessment set to a value that differs from its neighbours'. */
    private static BesaAssessment filled(int seed, UUID id, UUID client) throws Exception {
        BesaAssessment assessment = new BesaAssessment();
        int i = seed;
        // i grows by one for each field and starts at seed, so neighbouring fields, and the two
        // seeds, get different enum and flag values.
        for (Field field : fields(BesaAssessment.class)) {
            Class<?> type = field.getType();
            i++;
            if (type == String.class) field.set(assessment, field.getName() + "-" + seed);
            else if (type.isEnum() && type.getEnumConstants().length > 1) {
                Object[] constants = type.getEnumConstants();
                // The index runs from 1 to length-1 and skips constant 0; with four constants and
                // i = 5 it is 1 + 5 % 3 = 3.
                field.set(assessment, constants[1 + i % (constants.length - 1)]);
            } else if (FlaggedEnumProperty.class.isAssignableFrom(type))
                field.set(assessment, type.getConstructor(int.class).newInstance(1 + i % 31));
        }
        // The ids and dates are set after the loop and override whatever the loop gave those
        // fields.
        assessment.assessmentId = id;
        assessment.clientId = client;
        // an afternoon time with milliseconds, as LocalDateTime.now() gives it
        assessment.createDateTime = new LocalDateTime(2026, 3, 14, 15, 45, 30, 250).plusMinutes(seed);
        // Unlike createDateTime it has zero milliseconds, and it moves by hours per seed.
        assessment.lockDateTime = new LocalDateTime(2026, 3, 20, 9, 5, 7, 0).plusHours(seed);
        return assessment;
    }

    private static void assertSameFields(Object expected, Object actual) throws Exception {
        StringBuilder differences = new StringBuilder();
        // The fields come from expected's class and are read from actual too, so actual must be an
        // instance of that class or field.get throws.
        for (Field field : fields(expected.getClass())) {
            Object e = comparable(field.get(expected));
            Object a = comparable(field.get(actual));
            if (e == null ? a != null : !e.equals(a))
                differences.append(field.getName()).append(": ").append(e).append(" read back as ").append(a).append('\n');
        }
        // Comparing with an empty string puts every differing field into a single failure message.
        assertEquals("", differences.toString());
    }

    private static Object comparable(Object value) {
        // Flag wrappers are compared by getValue, so two separately built wrappers holding the
        // same value count as equal.
        return value instanceof FlaggedEnumProperty ? ((FlaggedEnumProperty<?>) value).getValue() : value;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new java.util.ArrayList<>();
        // getDeclaredFields gives only the class's own fields and no inherited ones; static fields
        // are skipped so that only per-instance state is compared.
        for (Field field : type.getDeclaredFields())
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                out.add(field);
            }
        return out;
    }

    /** Room refuses the main thread, as on a device. */
    private static <T> T bg(Supplier<T> call) {
        // supplyAsync runs the call on the common pool, and join rethrows its failure wrapped in a
        // CompletionException, so a DAO error fails the test.
        return CompletableFuture.supplyAsync(call).join();
    }

    private static void bg(Runnable call) {
        CompletableFuture.runAsync(call).join();
    }

    /** The first value the LiveData gives while observed. */
    @SuppressWarnings("unchecked")
    private static <T> T value(LiveData<T> live) {
        // A fresh object marks that nothing has arrived yet, so a null emission still counts as a
        // value.
        Object none = new Object();
        Object[] box = {none};
        Observer<T> observer = v -> box[0] = v;
        live.observeForever(observer);
        AppDriver.waitFor(() -> box[0] != none);
        // The observer is removed once the value is taken, so later emissions no longer write into
        // the box.
        live.removeObserver(observer);
        return (T) box[0];
    }
}
