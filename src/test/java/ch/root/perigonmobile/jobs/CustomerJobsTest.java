package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.addressview.AddressDetail;
import ch.root.perigonmobile.addressview.AddressList;
import ch.root.perigonmobile.addressview.EmployeeDetail;
import ch.root.perigonmobile.customerview.CustomerDetail;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.productview.ProductDetail;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.fragments.AddressBookFragment;
import ch.root.perigonmobile.ui.fragments.CreateCustomerFragment;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.BackendServer;

/** Jobs 13-21: customers, addresses, employees and products. */
@RunWith(AppProcessRunner.class)
public class CustomerJobsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Logs in and opens the customer hub of Hedwig Brunner the way the app links to it. */
    private MainActivity hub(AppDriver app) {
        // care data of customers open at any time (no window around the visits)
        app.server.setConfiguration("CareDataAccessRestrictionBefore", 0);
        app.server.setConfiguration("CareDataAccessRestrictionAfter", 0);
        Session.logIn(app, "anna", "anna1234");
        // the app's link to a customer's details (as from a notification or another screen)
        MainActivity main = Session.open(MainActivity.class, MainActivity.createCustomerDetailIntent(context, UUID.fromString(BackendServer.id("adr-brunner"))));
        Session.waitForText(main, "Brunner Hedwig - 70001");
        return main;
    }


    /** Job 14: the customer hub shows the customer, the tiles the user may open and the lock. */
    @Test
    public void customerHub() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = hub(app);
            for (String tile : new String[]{"Care plan", "Notes", "Documents", "Material order", "Customer to dos", "Lock"})
                Session.waitForText(main, tile);
        }
    }



    /** Job 17: a new customer entry is checked for duplicates on the server, which finds the customer already held. */
    @Test
    public void newCustomerDuplicateCheck() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            Session.waitForText(main, "Time tracking");
            ch.root.perigonmobile.data.entity.Address address = new ch.root.perigonmobile.data.entity.Address();
            address.setAddressType(ch.root.perigonmobile.data.enumeration.AddressType.Female);
            address.setFirstName("Hedwig");
            address.setLastName("Brunner");
            address.setBirthDate(new org.joda.time.LocalDate(1930, 1, 1));
            address.setStreet("Kramgasse 21");
            address.setPostalCode("3011");
            address.setCity("Bern");
            // as the time tracker's suggestions open it with a prepared entry
            CustomerInitialEntry entry = new CustomerInitialEntry(address);
            entry.addContact("031 311 22 33", null, ch.root.perigonmobile.data.entity.AddressContact.ContactType.Phone);
            CreateCustomerFragment create = CreateCustomerFragment.newInstance(entry);
            create.show(main.getSupportFragmentManager(), CreateCustomerFragment.class.getCanonicalName());
            AppDriver.idle();
            create.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(ch.root.perigonmobile.R.id.action));
            Session.waitForRequest("POST", "/v2.0/customers/addressduplicates");
            Session.waitForText(() -> AppDriver.screenText(create.getDialog().getWindow().getDecorView()), "Kramgasse 21");
        }
    }


    /** Job 19: the classic customer list searches, and a row opens the customer's details. */
    @Test
    public void classicCustomerPicker() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // care data of customers open at any time (no window around the visits)
            app.server.setConfiguration("CareDataAccessRestrictionBefore", 0);
            app.server.setConfiguration("CareDataAccessRestrictionAfter", 0);
            Session.logIn(app, "anna", "anna1234");
            CustomerList list = Session.open(CustomerList.class, new Intent(context, CustomerList.class));
            Session.search(list, "Brunner");
            Session.waitForText(() -> Session.rows(list), "Hedwig");
            Session.clickRow(list, "Hedwig");
            Activity detail = Session.next(list);
            assertTrue(detail instanceof CustomerDetail);
            Session.waitForText(detail, "Kramgasse 21");
            assertEquals(1, app.server.received("GET", "/Customers/" + BackendServer.id("adr-brunner") + "/Details").size());
        }
    }


}
