package ch.root.perigonmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.addressview.AddressDetail;
import ch.root.perigonmobile.addressview.AddressList;
import ch.root.perigonmobile.addressview.EmployeeDetail;
import ch.root.perigonmobile.controller.ISearchControllerListener;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.customerview.CustomerDetail;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.perigoninfoview.MessageComposeFragment;
import ch.root.perigonmobile.redesignadapter.executors.AddressSearchLoadExecutor;
import ch.root.perigonmobile.testing.AppDriver;
import ch.root.perigonmobile.testing.AppProcessRunner;
import ch.root.perigonmobile.testing.LoggedInApp;
import ch.root.perigonmobile.testing.Session;
import ch.root.perigonmobile.testing.ShellDriver;
import ch.root.perigonmobile.ui.activities.MainActivity;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import ch.root.perigonmobile.ui.fragments.CreateCustomerFragment;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.widget.EmployeeSearchFragment;
import ch.root.perigonmobile.workreportview.WorkReportItemSalesPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubs.BackendServer;

/** Customers, addresses, employees and products, each from the app's start along the person's path. */
@RunWith(AppProcessRunner.class)
public class CustomerJobsTest {

    /** The customer hub shows the customer, the tiles an unlicensed user may open and the lock; what a licence guards is absent. */
    @Test
    public void customerHub() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            for (int tile : new int[]{R.string.LabelCarePlan, R.string.LabelNotes, R.string.LabelMaterialOrder, R.string.LabelCustomerToDos})
                LoggedInApp.waitForRow(main, main.getString(tile));
            Session.waitForText(main, "Lock");
            // the stand-in grants no licence: no documents (isAllowedToReadPerigonDocs), no medication (Pro only)
            String tiles = LoggedInApp.rows(main.getWindow().getDecorView());
            assertFalse(tiles.contains(main.getString(R.string.LabelDocuments)));
            assertFalse(tiles.contains(main.getString(R.string.LabelClientMedicaments)));
        }
    }

    /** The address book's search asks the service and lists the addresses found. */
    @Test
    public void addressBook() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            Session.addressSearch(main, "Brunner");
            AppDriver.waitFor(() -> app.server.received("GET", "/Addresses/Search").stream().anyMatch(r -> r.query.startsWith("contains=brunner&")));
            LoggedInApp.waitForRow(main, "Maria");
            LoggedInApp.waitForRow(main, "Hedwig");
        }
    }

    /** "All contacts" of the customer hub lists the contacts the service holds; the phone number opens the dialer, the e-mail address the mail app. */
    @Test
    public void contacts() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.waitForRow(main, "All contacts");
            LoggedInApp.clickRow(main, "All contacts");
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Session.waitForText(() -> AppDriver.screenText(dialog), "hedwig.brunner@example.org");
            Session.waitForRequest("GET", "/Addresses/" + BackendServer.id("adr-brunner") + "/Contacts");
            LoggedInApp.inRowOf(dialog, "031 311 22 33", android.widget.ImageButton.class).performClick();
            AppDriver.idle();
            assertEquals("tel:031 311 22 33", shadowOf(main).getNextStartedActivity().getDataString());
            LoggedInApp.inRowOf(dialog, "hedwig.brunner@example.org", android.widget.ImageButton.class).performClick();
            AppDriver.idle();
            ShellDriver.yes();
            Intent mail = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
            assertEquals("hedwig.brunner@example.org", mail.getData().getSchemeSpecificPart());
        }
    }

    /** The notes tile lists the customer's notes; a note changed in its detail is saved on the server and listed. */
    @Test
    public void notes() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.customerHub(app);
            LoggedInApp.clickRow(main, "Notes");
            LoggedInApp.waitForRow(main, "Kaffee ohne Zucker");
            LoggedInApp.clickRow(main, "Kaffee ohne Zucker");
            Session.waitForText(main, "Kaffee ohne Zucker");
            // Changing a note is Pro-only (isAllowedToModifyNotes): the unlicensed user sees it read-only.
            // The test begins behind that check: it types and saves as a Pro user does.
            TextView text = main.findViewById(R.id.note_detail_note_text_edit);
            AppDriver.waitFor(() -> !text.isEnabled());
            AppDriver.type(main, R.id.note_detail_note_text_edit, "Kaffee mit Milch");
            shadowOf(main).clickMenuItem(R.id.note_detail_menu_save);
            AppDriver.waitFor(() -> app.server.rows("Notes").stream().anyMatch(n -> "Kaffee mit Milch".equals(n.get("Text").getAsString())));
            assertEquals(1, app.server.received("PUT", "/Notes").size());
            LoggedInApp.waitForRow(main, "Kaffee mit Milch");
        }
    }

    /** The material order tile asks the service for the customer's order and opens its web shop in the browser. */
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

    /** A new customer from the tracker is checked for duplicates on the server; taking over the address found sends a to-do with old and new data and completes the customer. */
    @Test
    public void newCustomerDuplicateCheck() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            Session.waitForText(main, main.getString(R.string.menu_time_tracking_start_new_tracking));
            // the tracker's menu: a customer; the customer list offers a new one
            AppDriver.click(main, R.id.image_button_time_tracking_proposal_menu);
            Session.popupItem(main, "Customer");
            Session.forResult(main, customers -> LoggedInApp.clickListRow(customers, main.getString(R.string.LabelCreateNewCustomer)));
            View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            form.findViewById(R.id.address_type).findViewById(R.id.edit_view).performClick();
            Session.popupItem(main, main.getString(R.string.customer_initial_entry_address_type_female));
            int[] fields = {R.id.text_input_edit_text_last_name, R.id.text_input_edit_text_first_name, R.id.text_input_edit_text_street,
                    R.id.text_input_edit_text_postal_code, R.id.text_input_edit_text_city, R.id.text_input_edit_text_phone_private};
            String[] input = {"Brunner", "Maria", "Kramgasse 21", "3011", "Bern", "031 311 22 33"};
            for (int i = 0; i < fields.length; i++) ((TextView) form.findViewById(fields[i])).setText(input[i]);
            tapAction(main, CreateCustomerFragment.class);
            Session.waitForRequest("POST", "/v2.0/customers/addressduplicates");
            Session.waitForText(() -> AppDriver.screenText(form), "Lorrainestrasse 2");
            assertEquals("", String.valueOf(((BaseDialogFragment) Session.fragment(main, CreateCustomerFragment.class)).getToolbar().getMenu().findItem(R.id.action).getTitle())); // no action on this step
            // taking over the address found: a to-do with its old and the new data goes to a colleague first
            LoggedInApp.inRowOf(form, "Lorrainestrasse 2", android.widget.Button.class).performClick();
            Session.confirmDialog();
            MessageComposeFragment todo = (MessageComposeFragment) Session.fragment(main, MessageComposeFragment.class);
            com.android.ex.chips.RecipientEditTextView to = todo.getView().findViewById(R.id.chips_to);
            to.setText("Ke");
            to.setSelection(2);
            to.append("l");
            AppDriver.waitFor(() -> to.getAdapter().getCount() > 0);
            to.showDropDown();
            to.onCommitCompletion(new android.view.inputmethod.CompletionInfo(0, 0, null));
            // a to-do needs a due date: the person picks a day and a time
            LoggedInApp.inRowOf(todo.getView(), "Choose date and time", android.widget.EditText.class).performClick();
            AppDriver.idle();
            ShellDriver.yes();
            ShellDriver.yes();
            tapAction(main, MessageComposeFragment.class);
            Session.waitForRequest("POST", "/v2.0/customers/completecustomerduplicate");
            AppDriver.waitFor(() -> app.server.rows("Customers").stream().anyMatch(c -> c.get("AddressId").getAsString().equals(BackendServer.id("adr-mbrunner"))));
            AppDriver.waitFor(() -> app.server.received("POST", "/Messages").stream().anyMatch(r -> r.body.contains("Lorrainestrasse 2")));
        }
    }

    /** Taps the toolbar action (save, send) of the dialog fragment shown. */
    private static void tapAction(MainActivity main, Class<? extends BaseDialogFragment> type) {
        ((BaseDialogFragment) Session.fragment(main, type)).getToolbar().getMenu().performIdentifierAction(R.id.action, 0);
        AppDriver.idle();
    }

    /** Logs in as beat, who chooses the classic variant: its home screen lists the classic screens. */
    private static Activity classicHome(AppDriver app) {
        SetupActivity setup = app.setUp(app.start());
        AppDriver.submitLogIn(setup, "beat", "beat1234");
        AppDriver.waitFor(() -> setup.findViewById(R.id.button_classic) != null);
        AppDriver.click(setup, R.id.button_classic);
        return app.follow(setup);
    }

    /** Opens the classic screen of the home screen's menu row. */
    private static Activity open(Activity home, int row) {
        ShellDriver.row(home, ShellDriver.rowOf(home, home.getText(row)));
        return Session.next(home);
    }

    /** The details' contact information, opened, shows the number as a (private) phone with the call icon. */
    private static void phoneWithCallIcon(Activity detail, String number) {
        Session.clickRow(detail, "Contact information");
        LoggedInApp.waitForText(detail, "Phone Private\n" + number);
        ImageView call = LoggedInApp.inRowOf(detail.getWindow().getDecorView(), number, ImageView.class);
        assertEquals(android.R.drawable.sym_action_call, shadowOf(call.getDrawable()).getCreatedFromResId());
    }

    /** The classic customer list (home screen, "Customer") searches, and a row opens the customer's details. */
    @Test
    public void classicCustomerPicker() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity list = open(classicHome(app), R.string.MenuCustomer);
            assertTrue(list instanceof CustomerList);
            // beat cares for Elsa Zürcher: her details show in full
            Session.search(list, "Zürcher");
            LoggedInApp.clickListRow(list, "Elsa");
            Activity detail = Session.next(list);
            assertTrue(detail instanceof CustomerDetail);
            LoggedInApp.waitForText(detail, "Schosshaldenstrasse 5");
            phoneWithCallIcon(detail, "031 352 66 77");
            assertEquals(1, app.server.received("GET", "/Customers/" + BackendServer.id("adr-zuercher") + "/Details").size());
        }
    }

    /** Typing in the classic customer list searches after the pause, and that search starts on the main thread. */
    @Test
    public void typedCustomerSearchStartsOnTheMainThread() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity list = open(classicHome(app), R.string.MenuCustomer);
            Thread[] loading = new Thread[1];
            PerigonMobileApplication.getInstance().getCustomerData().getSearchController().addSearchControllerListener(new ISearchControllerListener<Address>() {
                public void onLoading() { loading[0] = Thread.currentThread(); }
                public void onDataLoadError(Exception exception) { }
                public void onSearchLoaded(ArrayList<Address> resultItems) { }
            });
            ((TextView) list.findViewById(R.id.SearchEditText).findViewById(R.id.edit_view)).setText("Zürcher");
            AppDriver.waitFor(() -> loading[0] != null);
            assertEquals(android.os.Looper.getMainLooper().getThread(), loading[0]);
            LoggedInApp.waitForText(list, "Elsa");
        }
    }

    /** An address search started while an earlier one is still answering gets the rows of its own pattern. */
    @Test
    public void addressSearchAnswersTheLatestPattern() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            new AddressSearchLoadExecutor().execute("Frei");
            LiveData<ApiResponse<List<AddressSearchItem>>> latest = new AddressSearchLoadExecutor().execute("Muster");
            AppDriver.waitFor(() -> latest.getValue() != null);
            assertEquals("[Muster]", latest.getValue().body.stream().map(AddressSearchItem::getLastName).distinct().collect(Collectors.toList()).toString());
        }
    }

    /** The customer details screen keeps its details in its saved state; one with a doctor's certificate reads back whole. */
    @Test
    public void customerDetailsWithADoctorsCertificateSurviveTheSavedState() throws Exception {
        CustomerDetails details = ch.root.perigonmobile.data.serialisation.JsonHelper.getGsonInstance().fromJson(
                "{\"Customer\":{\"AddressId\":\"" + BackendServer.id("adr-zuercher") + "\",\"PrjId\":70003},"
                        + "\"DoctorsCertificates\":[{\"CertificateId\":7,\"CustomerId\":70003,\"ValidFrom\":\"/Date(1767225600000)/\"}]}", CustomerDetails.class);
        android.os.Bundle state = new android.os.Bundle();
        state.putParcelable("D", details);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle restored = parcel.readBundle(CustomerDetails.class.getClassLoader());
        CustomerDetails back = restored.getParcelable("D");
        assertEquals(1, back.getDoctorsCertificates().length);
        assertEquals(7, back.getDoctorsCertificates()[0].getCertificateId());
        assertEquals("70003", back.getCustomer().getKey());
    }

    /** The classic address list (home screen, "Address") searches; an address opens its details, an employee the employee details. */
    @Test
    public void addressesAndEmployees() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity list = open(classicHome(app), R.string.MenuAddress);
            assertTrue(list instanceof AddressList);
            Session.search(list, "Frei");
            LoggedInApp.clickListRow(list, "Peter");
            Activity address = Session.next(list);
            assertTrue(address instanceof AddressDetail);
            LoggedInApp.waitForText(address, "Effingerstrasse 9");
            phoneWithCallIcon(address, "031 381 00 11");
            Session.search(list, "Muster");
            LoggedInApp.clickListRow(list, "Anna");
            Activity employee = Session.next(list);
            assertTrue(employee instanceof EmployeeDetail);
            // without personal data (Pd) the service gives the name; self-planning is offered, the planned times are Pro only
            LoggedInApp.waitForText(employee, "Muster Anna");
            LoggedInApp.waitForText(employee, employee.getString(R.string.LabelSelfPlanning));
            assertFalse(AppDriver.screenText(employee).contains(employee.getString(R.string.LabelNextPlannedTimes)));
            assertTrue(app.server.received("GET", "/Employees/").stream().anyMatch(r -> r.path.endsWith("/Details")));
        }
    }

    /** A work report item's product is changed in the product picker (favourites, search), saved on the server, and its sales price loads; an entry added on a card with a product for trainees takes the trainee picked with it to the server, and a later new entry with another product none. */
    @Test
    public void products() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.server.setConfiguration("IsGroupReportingActive", true); // the service's setting that offers trainees
            MainActivity main = Session.open(MainActivity.class, Session.logIn(app, "anna", "anna1234"));
            AppDriver.click(main, R.id.menu_work_report);
            // yesterday's report, picked in the date picker behind the title
            AppDriver.click(main, R.id.toolbar_title);
            java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
            ShellDriver.yes();
            LoggedInApp.waitForRow(main, "Brunner");
            LoggedInApp.clickRow(main, "Brunner");
            LoggedInApp.waitForRow(main, "Grundpflege");
            LoggedInApp.rowView(main, "Grundpflege").findViewById(R.id.button_secondary).performClick();
            Session.popupItem(main, "Details");
            Activity item = Session.next(main);
            ListView rows = item.findViewById(R.id.WorkReportItemDetailList);
            Session.waitForText(() -> Session.rows(rows), "Grundpflege");
            Session.clickRow(rows, main.getString(R.string.LabelArticle));
            Session.forResult(item, picker -> {
                Session.waitForText(() -> Session.rows(picker), "Grundpflege");
                Session.search(picker, "Abkl");
                LoggedInApp.clickListRow(picker, "Abklärung und Beratung");
            });
            AppDriver.waitFor(() -> app.server.rows("WorkReportItems").stream().anyMatch(i -> i.get("WorkReportItemId").getAsString().equals(BackendServer.id("wri-1")) && i.get("ProductId").getAsString().equals("P-AB")));
            Session.clickRow(rows, main.getString(R.string.LabelSalesPrice));
            Activity price = Session.next(item);
            assertTrue(price instanceof WorkReportItemSalesPrice);
            Session.waitForRequest("GET", "/Products/P-AB/SalesPrice");
            Session.waitForText(price, "1.35");
            // the price screen names the product just chosen, and a price typed with a decimal comma is saved
            Session.waitForText(price, "Abklärung und Beratung");
            ((TextView) price.findViewById(R.id.SalesPriceEditText)).setText("12,50");
            ((TextView) price.findViewById(R.id.RemarkEditText)).setText("Rabatt");
            price.onBackPressed();
            AppDriver.waitFor(() -> app.server.rows("WorkReportItems").stream().anyMatch(i -> i.get("WorkReportItemId").getAsString().equals(BackendServer.id("wri-1")) && String.valueOf(i.get("SalesPrice")).equals("12.5")));
            // the card's "Add entry" with a product for trainees: the trainee picked with it reaches the server
            AppDriver.click(main, R.id.flat_button);
            Session.forResult(main, picker -> {
                Session.search(picker, "Verband");
                LoggedInApp.clickListRow(picker, "Verbandmaterial Set");
                BaseDialogFragment trainees = (BaseDialogFragment) Session.fragment((androidx.fragment.app.FragmentActivity) picker, EmployeeSearchFragment.class);
                View list = trainees.getDialog().getWindow().getDecorView();
                Session.waitForText(() -> AppDriver.screenText(list), "Keller");
                LoggedInApp.inRowOf(list, "Keller", android.widget.CheckBox.class).performClick();
                trainees.getToolbar().getMenu().performIdentifierAction(R.id.action, 0);
                AppDriver.waitFor(picker::isFinishing);
            });
            AppDriver.waitFor(() -> app.server.rows("WorkReportItems").stream().anyMatch(i -> i.get("ProductId").getAsString().equals("M-VB") && i.get("TraineeIds").toString().contains("1002")));
            // back on the day's list, a new customer entry with a product not for trainees holds no trainee
            java.util.Set<String> before = new java.util.HashSet<>();
            app.server.rows("WorkReportItems").forEach(i -> before.add(i.get("WorkReportItemId").getAsString()));
            main.onBackPressed();
            AppDriver.click(main, R.id.fab_work_report_add);
            Session.popupItem(main, "Add customer entry");
            Session.forResult(main, customers -> {
                LoggedInApp.clickListRow(customers, "Brunner");
                AppDriver.waitFor(() -> shadowOf(customers).peekNextStartedActivityForResult() != null);
                Session.forResult(customers, picker -> {
                    Session.search(picker, "Grundpflege");
                    LoggedInApp.clickListRow(picker, "Grundpflege");
                    AppDriver.waitFor(picker::isFinishing);
                });
            });
            AppDriver.waitFor(() -> app.server.rows("WorkReportItems").size() > before.size());
            app.server.rows("WorkReportItems").stream().filter(i -> !before.contains(i.get("WorkReportItemId").getAsString()))
                    .forEach(i -> assertEquals("P-GP []", i.get("ProductId").getAsString() + " " + i.get("TraineeIds")));
        }
    }
}
