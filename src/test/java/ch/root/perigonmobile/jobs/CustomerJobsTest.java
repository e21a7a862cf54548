package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.fragments.AddressBookFragment;
import ch.root.perigonmobile.ui.fragments.CreateCustomerFragment;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.EmployeeSearchFragment;
import ch.root.perigonmobile.perigoninfoview.MessageComposeFragment;
import ch.root.perigonmobile.testing.ShellDriver;
import android.view.View;
import android.widget.CompoundButton;
import java.util.List;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportview.WorkReportItemSalesPrice;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.BackendServer;

/** Jobs 13-21: customers, addresses, employees and products. */
@RunWith(AppProcessRunner.class)
public class CustomerJobsTest {
    private final Context context = ApplicationProvider.getApplicationContext();



    /** Job 14: the customer hub shows the customer, the tiles the user may open and the lock. */
    @Test
    public void customerHub() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            for (String tile : new String[]{"Care plan", "Notes", "Documents", "Material order", main.getString(R.string.LabelCustomerToDos), "Lock"})
                Session.waitForText(main, tile);
        }
    }



    /** Job 13: the address book's search asks the service and lists the addresses found. */
    @Test
    public void addressBook() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(ch.root.perigonmobile.R.id.bottom_navigation)).setSelectedItemId(ch.root.perigonmobile.R.id.menu_address);
            AppDriver.idle();
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(ch.root.perigonmobile.R.id.toolbar_all)).getMenu();
            ((androidx.appcompat.widget.SearchView) menu.findItem(ch.root.perigonmobile.R.id.menu_address_book_search).getActionView()).setQuery("Brunner", true);
            LoggedInApp.waitForRow(main, "Maria");
            LoggedInApp.waitForRow(main, "Hedwig");
            assertEquals(1, app.server.received("GET", "/Addresses/Search").stream().filter(r -> r.query.startsWith("contains=brunner&")).count());
        }
    }

    /** Job 15: "All contacts" of the customer hub lists the contacts the service holds; the phone number opens the dialer, the e-mail address the mail app. */
    @Test
    public void contacts() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.waitForRow(main, "All contacts");
            LoggedInApp.clickRow(main, "All contacts");
            android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Session.waitForText(() -> AppDriver.screenText(dialog), "hedwig.brunner@example.org");
            Session.waitForRequest("GET", "/Addresses/" + BackendServer.id("adr-brunner") + "/Contacts");
            LoggedInApp.inRowOf(dialog, "031 311 22 33", android.widget.ImageButton.class).performClick();
            AppDriver.idle();
            assertEquals("tel:031 311 22 33", shadowOf(main).getNextStartedActivity().getDataString());
            LoggedInApp.inRowOf(dialog, "hedwig.brunner@example.org", android.widget.ImageButton.class).performClick();
            AppDriver.idle();
            ch.root.perigonmobile.testing.ShellDriver.yes();
            Intent mail = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
            assertEquals("hedwig.brunner@example.org", mail.getData().getSchemeSpecificPart());
        }
    }

    /** Job 16: the notes tile lists the customer's notes; a note changed in its detail is saved on the server and listed. */
    @Test
    public void notes() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.clickRow(main, "Notes");
            LoggedInApp.waitForRow(main, "Kaffee ohne Zucker");
            LoggedInApp.clickRow(main, "Kaffee ohne Zucker");
            Session.waitForText(main, "Kaffee ohne Zucker");
            AppDriver.type(main, ch.root.perigonmobile.R.id.note_detail_note_text_edit, "Kaffee mit Milch");
            shadowOf(main).clickMenuItem(ch.root.perigonmobile.R.id.note_detail_menu_save);
            AppDriver.waitFor(() -> app.server.rows("Notes").stream().anyMatch(n -> "Kaffee mit Milch".equals(n.get("Text").getAsString())));
            assertEquals(1, app.server.received("PUT", "/Notes").size());
            LoggedInApp.waitForRow(main, "Kaffee mit Milch");
        }
    }

    /** Job 18: the material order tile asks the service for the customer's order and opens its web shop in the browser. */
    @Test
    public void materialOrder() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.clickRow(main, "Material order");
            Intent[] shop = new Intent[1];
            AppDriver.waitFor(() -> (shop[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, shop[0].getAction());
            assertEquals(app.server.baseUrl() + "/shop?customer=70001", shop[0].getDataString());
            assertEquals(1, app.server.received("GET", "/Customers/70001/MaterialOrder").size());
        }
    }


    /** Job 17: a new customer entry is checked for duplicates on the server; taking over the address found sends a to-do with old and new data and completes the customer. */
    @Test
    public void newCustomerDuplicateCheck() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            Session.waitForText(main, main.getString(R.string.menu_time_tracking_start_new_tracking));
            ch.root.perigonmobile.data.entity.Address address = new ch.root.perigonmobile.data.entity.Address();
            address.setAddressType(ch.root.perigonmobile.data.enumeration.AddressType.Female);
            address.setFirstName("Maria");
            address.setLastName("Brunner");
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
            View dialog = create.getDialog().getWindow().getDecorView();
            Session.waitForText(() -> AppDriver.screenText(dialog), "Lorrainestrasse 2");
            // taking over the address found: a to-do with its old and the new data goes to a colleague first
            LoggedInApp.inRowOf(dialog, "Lorrainestrasse 2", android.widget.Button.class).performClick();
            Session.confirmDialog();
            MessageComposeFragment todo = (MessageComposeFragment) Session.fragment(main, MessageComposeFragment.class);
            com.android.ex.chips.RecipientEditTextView to = todo.getView().findViewById(R.id.chips_to);
            to.setText("Ke");
            to.setSelection(2);
            to.append("l");
            AppDriver.waitFor(() -> to.getAdapter().getCount() > 0);
            to.showDropDown();
            to.onCommitCompletion(new android.view.inputmethod.CompletionInfo(0, 0, null));
            // a to-do needs a due date: a day and a time from the pickers
            LoggedInApp.inRowOf(todo.getView(), "Choose date and time", android.widget.EditText.class).performClick();
            AppDriver.idle();
            ShellDriver.yes();
            ShellDriver.yes();
            todo.onOptionsItemSelected(new RoboMenuItem(R.id.action));
            Session.waitForRequest("POST", "/v2.0/customers/completecustomerduplicate");
            AppDriver.waitFor(() -> app.server.rows("Customers").stream().anyMatch(c -> c.get("AddressId").getAsString().equals(BackendServer.id("adr-mbrunner"))));
            AppDriver.waitFor(() -> app.server.received("POST", "/Messages").stream().anyMatch(r -> r.body.contains("Lorrainestrasse 2")));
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

    /** Job 20: the classic address list searches; an address opens its details, an employee the employee details. */
    @Test
    public void addressesAndEmployees() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Session.logIn(app, "anna", "anna1234");
            AddressList list = Session.open(AddressList.class, new Intent(context, AddressList.class));
            Session.search(list, "Frei");
            Session.waitForText(() -> Session.rows(list), "Peter");
            Session.clickRow(list, "Peter");
            Activity address = Session.next(list);
            assertTrue(address instanceof AddressDetail);
            Session.waitForText(address, "Effingerstrasse 9");
            Session.search(list, "Keller");
            Session.waitForText(() -> Session.rows(list), "Beat");
            Session.clickRow(list, "Beat");
            Activity employee = Session.next(list);
            assertTrue(employee instanceof EmployeeDetail);
            // without personal data (Pd) the service gives the name and the next planned times only
            Session.waitForText(employee, "Keller Beat");
            Session.waitForText(employee, "Next planned times");
            Session.waitForRequest("GET", "/Addresses/" + BackendServer.id("adr-frei") + "/Details");
            assertTrue(app.server.received("GET", "/Employees/").stream().anyMatch(r -> r.path.endsWith("/Details")));
        }
    }

    /** Job 21: the product picker of a customer shows its favourites and searches; a product reported with trainees asks for them (the group's trainees from the service). */
    @Test
    public void products() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.server.setConfiguration("IsGroupReportingActive", true);
            Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            // the main screen loads the offline data, the trainee groups among them
            AppDriver.waitFor(() -> !PerigonMobileApplication.getInstance().getTraineeData().getEmployeeGroupsWithItems().isEmpty());
            ProductList picker = Session.open(ProductList.class, ProductList.createIntentForProductSelection(context, 70001, true));
            Session.waitForText(() -> Session.rows(picker), "Grundpflege");
            assertTrue(app.server.received("GET", "/Employees/").stream().anyMatch(r -> r.path.endsWith("/Products/Favorites")));
            Session.search(picker, "Verband");
            Session.waitForText(() -> Session.rows(picker), "Verbandmaterial Set");
            Session.clickRow(picker, "Verbandmaterial Set");
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Session.waitForText(() -> LoggedInApp.rows(dialog), "Keller");
            LoggedInApp.inRowOf(dialog, "Keller", CompoundButton.class).performClick();
            EmployeeSearchFragment trainees = (EmployeeSearchFragment) Session.fragment(picker, EmployeeSearchFragment.class);
            trainees.onOptionsItemSelected(new RoboMenuItem(R.id.action));
            AppDriver.idle();
            assertEquals("M-VB", ProductList.getSelectedArtIdFromExtra(Shadows.shadowOf(picker).getResultIntent()));
            assertEquals(List.of("1002"), WorkReportData.getInstance().getSelectedTraineeIds());
        }
    }

    /** Job 21: the product list shows a product's details, and a work report item's sales price loads from the service. */
    @Test
    public void productDetailAndSalesPrice() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Session.logIn(app, "anna", "anna1234");
            ProductList list = Session.open(ProductList.class, new Intent(context, ProductList.class));
            Session.search(list, "Verband");
            Session.waitForText(() -> Session.rows(list), "Verbandmaterial Set");
            Session.clickRow(list, "Verbandmaterial Set");
            Activity detail = Session.next(list);
            assertTrue(detail instanceof ProductDetail);
            Session.waitForText(detail, "Verbandmaterial Set");
            WorkReportData data = WorkReportData.getInstance();
            data.load(DateHelper.addDaysToDate(DateHelper.getToday(), -1), DateHelper.getToday(), true, false);
            UUID itemId = UUID.fromString(BackendServer.id("wri-1"));
            AppDriver.waitFor(() -> data.getWorkReportItemById(itemId) != null);
            Product product = new Product();
            product.setName("Grundpflege");
            Activity price = Session.open(WorkReportItemSalesPrice.class, WorkReportItemSalesPrice.getSalesPriceIntent(context, data.getWorkReportItemById(itemId), product));
            Session.waitForText(price, "1.35");
            Session.waitForRequest("GET", "/Products/P-GP/SalesPrice");
        }
    }


}
