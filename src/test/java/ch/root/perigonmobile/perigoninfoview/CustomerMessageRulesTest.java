package ch.root.perigonmobile.perigoninfoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.util.vo.ProductUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.BackendServer;

/** Rules: which messages and to-dos the mailbox shows, product quantity texts, the customer lock. */
@RunWith(AppProcessRunner.class)
public class CustomerMessageRulesTest {
    private static final String ANNA = "user-anna", BEAT = "user-beat";
    private static final String NOW = "\"/Date(1765000000000+0100)/\"";

    /** A to-do message as the server sends it; listeners: {user, type, accepted, completed, deleted[, group]}. */
    private static Message toDo(int toDoType, String customer, Object[]... listeners) {
        StringBuilder listenersJson = new StringBuilder();
        for (Object[] listener : listeners) {
            listenersJson.append(listenersJson.length() == 0 ? "" : ",").append("{\"SystemUserId\":\"").append(BackendServer.id((String) listener[0]))
                    .append("\",\"Type\":").append(listener[1]).append(",\"Sent\":").append(NOW)
                    .append(",\"Accepted\":").append((Boolean) listener[2] ? NOW : "null")
                    .append(",\"Completed\":").append((Boolean) listener[3] ? NOW : "null")
                    .append(",\"Deleted\":").append((Boolean) listener[4] ? NOW : "null").append(",\"IsGroup\":").append(listener.length > 5 && (Boolean) listener[5]).append("}");
        }
        String id = java.util.UUID.randomUUID().toString();
        String json = "{\"MessageId\":\"" + java.util.UUID.randomUUID() + "\",\"Subject\":\"s\",\"Key\":\"InitialToDoMessage\",\"ToDoId\":\"" + id
                + "\",\"ToDo\":{\"ToDoId\":\"" + id + "\",\"CustomerId\":" + (customer == null ? "null" : "\"" + BackendServer.id(customer) + "\"")
                + ",\"Subject\":\"s\",\"Type\":" + toDoType + ",\"Listeners\":[" + listenersJson + "]},\"Listeners\":[]}";
        return JsonHelper.getGsonInstance().fromJson(json, Message.class);
    }

    private static Object[] listener(String user, int type, boolean accepted, boolean completed, boolean deleted) {
        return new Object[]{user, type, accepted, completed, deleted};
    }

    /** Flags: messages, assumed, completed, not assumed, cc, customer, sent folder. */
    private static boolean shown(Message m, String flags) {
        boolean[] on = new boolean[7];
        for (int i = 0; i < 7; i++) on[i] = flags.charAt(i) == '1';
        return MessageListFragment.shouldShowMessage(m, on[0], on[1], on[2], on[3], on[4], on[5], on[6]);
    }

    private static AppDriver loggedIn() throws Exception {
        AppDriver app = new AppDriver();
        Session.logIn(app, "anna", "anna1234");
        return app;
    }

    /** An inbox to-do for one recipient is filtered by its status: open, assumed, done; deleted or plain messages by their own rules. */
    @Test
    public void toDoStatusPicksTheFilter() throws Exception {
        try (AppDriver app = loggedIn()) {
            Message open = toDo(1, null, listener(BEAT, 2, false, false, false), listener(ANNA, 0, false, false, false));
            assertTrue(shown(open, "0001000"));
            assertFalse(shown(open, "1110100"));
            Message assumed = toDo(1, null, listener(BEAT, 2, false, false, false), listener(ANNA, 0, true, false, false));
            assertTrue(shown(assumed, "0100000"));
            assertFalse(shown(assumed, "1011100"));
            Message done = toDo(1, null, listener(BEAT, 2, false, false, false), listener(ANNA, 0, true, true, false));
            assertTrue(shown(done, "0010000"));
            assertFalse(shown(done, "1101100"));
            // deleted by the user: hidden whatever the filters
            assertFalse(shown(toDo(1, null, listener(BEAT, 2, false, false, false), listener(ANNA, 0, true, false, true)), "1111110"));
        }
    }

    /** A customer to-do in the inbox follows only the customer filter, even with every task filter off. */
    @Test
    public void customerToDoFollowsOnlyCustomerFilter() throws Exception {
        try (AppDriver app = loggedIn()) {
            Message customer = toDo(1, "adr-brunner", listener(BEAT, 2, false, false, false), listener(ANNA, 0, false, false, false));
            assertTrue(shown(customer, "0000010"));
            assertFalse(shown(customer, "1111100"));
        }
    }

    /** The observer sees a to-do under the CC filter only; one rejected by all shows only in the sender's sent folder, as not assumed. */
    @Test
    public void ccAndRejectedToDos() throws Exception {
        try (AppDriver app = loggedIn()) {
            Message cc = toDo(0, null, listener(BEAT, 2, false, false, false), listener(BEAT, 0, false, false, false), listener(ANNA, 1, false, false, false));
            assertTrue(shown(cc, "0000100"));
            assertFalse(shown(cc, "1111010"));
            Message rejected = toDo(0, null, listener(ANNA, 2, false, false, false), listener(BEAT, 0, false, false, true));
            assertTrue(shown(rejected, "0001001"));
            assertFalse(shown(rejected, "0110101"));
            assertFalse(shown(rejected, "0001000"));
        }
    }

    /** A to-do the user sent to all of a team that nobody of it has taken yet shows in her sent folder as not assumed. */
    @Test
    public void sentToDoNobodyTookIsNotAssumed() throws Exception {
        try (AppDriver app = loggedIn()) {
            Message team = toDo(0, null, listener(ANNA, 2, false, false, false), new Object[]{"grp-recipients-bern", 0, false, false, false, true});
            assertTrue(shown(team, "0001001"));
            assertFalse(shown(team, "0100001"));
        }
    }

    /** Product quantities: expenses raw with their unit, materials as rounded items, services as truncated minutes. */
    @Test
    public void productQuantityText() {
        ResourceProvider resources = new ResourceProvider(ApplicationProvider.getApplicationContext());
        Product product = new Product();
        product.setType(ProductType.Expenses);
        product.setUnit("CHF");
        assertEquals("12.5 CHF", ProductUtils.getQuantityText(product, 12.5, resources));
        product.setType(ProductType.Stock);
        assertEquals("3 items", ProductUtils.getQuantityText(product, 2.6, resources));
        product.setType(ProductType.Time);
        assertEquals("2 min", ProductUtils.getQuantityText(product, 2.9, resources));
    }

    /** The customer hub with the given user holding its domestic-economy lock from elsewhere (without licences the hub locks no care plan or medication). */
    private static MainActivity hubLockedBy(AppDriver app, String holder) {
        app.server.lockAs("DomesticEconomy", BackendServer.id("cli-brunner"), BackendServer.id(holder));
        return Session.customerHub(app);
    }

    /** Locked by another user: the hub says so and never asks the server for the lock. */
    @Test
    public void lockHeldByOtherUserIsNotRequested() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = hubLockedBy(app, BEAT);
            Session.waitForText(main, main.getString(R.string.LabelCustomerIsLocked) + "\nRefresh");
            assertTrue(app.server.received("POST", "/System/Locks").isEmpty());
            assertEquals(BackendServer.id(BEAT), app.server.lockHolder("DomesticEconomy", BackendServer.id("cli-brunner")));
        }
    }

    /** Locked by the same user on another device: unlocking, once confirmed, frees that lock on the server. */
    @Test
    public void ownLockElsewhereCanBeFreed() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = hubLockedBy(app, ANNA);
            Session.waitForText(main, main.getString(R.string.LabelCustomerIsLockedByCurrentUser) + "\nUnlock");
            Session.clickText(main, "Unlock");
            Session.confirmDialog();
            Session.waitForRequest("DELETE", "/System/Locks/");
            // the hub holds no care-plan lock without a Pro licence (isAllowedToModifyCaragonCarePlan)
            AppDriver.waitFor(() -> app.server.lockHolder("DomesticEconomy", BackendServer.id("cli-brunner")) == null);
        }
    }
}
