/*
 * Shows an address book on three swipeable pages (all contacts, clients, staff), each a
 * RecyclerView filled from AddressBookViewModel LiveData through data binding. Text typed into the
 * toolbar SearchView reaches the view model's search string after a 1500 ms Timer delay.
 * Submitting applies it at once, and blank text clears it. Tapping an item either asks the view
 * model for more addresses or opens a detail screen through the injected Navigator. Contacts that
 * are both client and staff first get a selection dialog, whose answer returns through
 * onActivityResult together with customer-detail results. onCreateView must run before
 * onCreateOptionsMenu, because the menu reads _viewModel.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentAddressBookBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.recyclerview.adapter.AddressBookItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.adapter.CustomPagerAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.AddressBookViewModel;
import ch.root.perigonmobile.vo.ui.ContactItem;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import com.google.android.material.tabs.TabLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Fragment displaying the Address Book.
 */
@AndroidEntryPoint
public class AddressBookFragment extends Hilt_AddressBookFragment implements NavigationItem, androidx.appcompat.widget.SearchView.OnQueryTextListener {

    private static final String TAG = AddressBookFragment.class.getName();
    /**
     * Request code given to the selection dialog; handleClientStaffSelection acts only on results
     * that carry this code.
     */
    private static final Integer REQUEST_CODE_CLIENT_AND_STAFF_DIALOG = 116;
    /**
     * Bundle key for the address UUID that travels inside the dialog's callback data. Prefixing it
     * with the class name keeps it apart from the dialog's own keys in the same bundle.
     */
    private static final String ARG_ADDRESS_ID = AddressBookFragment.class.getName() + "::addressId";

    private FragmentAddressBookBinding _dataBinding;
    /**
     * The timer and its task are assigned together in onQueryTextChange, so _delayedSearchTask is
     * non-null whenever _searchTimer is; resetSearch relies on this.
     */
    private Timer _searchTimer;
    private TimerTask _delayedSearchTask;
    /**
     * Returned by getTitle; it stays empty until onCreateView loads the string resource.
     */
    private String _navigationItemTitle = "";

    private TabLayout _tabLayout;
    private ViewPager _viewPager;
    private SearchView _searchView;
    private AddressBookViewModel _viewModel;

    @Inject Navigator _navigator;
    /**
     * True only for a fresh creation without saved state; the first onCreateOptionsMenu clears it,
     * so only later menu builds may expand the search view.
     */
    private boolean _firstInit;

    public static AddressBookFragment newInstance() {
        return new AddressBookFragment();
    }

    /**
     * The view model owns the search string; this fragment only forwards it.
     */
    private void searchAddressesByPattern(final String searchPattern) {
        _viewModel.setSearchString(searchPattern);
    }

    private void subscribeToModel(AddressBookViewModel model) {
        // Only the all-contacts resource drives the progress bar; the client and staff lists just
        // update their binding variables.
        model.allContactItems.observe(getViewLifecycleOwner(), resource -> {
            _dataBinding.addressBookHorizontalProgressBar.setVisibility(ResourceUtils.isLoading(resource) ? View.VISIBLE : View.GONE);
            _dataBinding.setAllContactsResource(resource);
        });
        model.allClientContactItems.observe(getViewLifecycleOwner(), resource -> _dataBinding.setClientContactsResource(resource));
        model.allStaffContactItems.observe(getViewLifecycleOwner(), resource -> _dataBinding.setStaffContactsResource(resource));
        // Null or blank messages are filtered out in showMessage.
        model.getShowMessageToUser().observe(getViewLifecycleOwner(), this::showMessage);
    }


    private void showMessage(String message) {
        if (!StringT.isNullOrWhiteSpace(message)) {
            // The Toast is only shown when a context is available
            ObjectUtils.tryInvoke(this.getContext(), (ctx) -> Toast.makeText(ctx, message, Toast.LENGTH_LONG).show());
        }
    }

    private void updateNavigationItem() {
        // update Navigation item
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored fragment leaves _firstInit at false, so a restored search string re-expands
        // the search view in onCreateOptionsMenu.
        if (savedInstanceState == null) {
            _firstInit = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initialize binding
        _dataBinding = FragmentAddressBookBinding.inflate(inflater, container, false);
        // Scoped to the fragment rather than its view, so the search string and loaded lists
        // outlive view recreation.
        _viewModel = new ViewModelProvider(this).get(AddressBookViewModel.class);

        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        _dataBinding.recyclerviewAllContacts.setLayoutManager(new LinearLayoutManager(this.getContext()));
        _dataBinding.recyclerviewAllContacts.setNestedScrollingEnabled(false);
        _dataBinding.recyclerviewClientContacts.setLayoutManager(new LinearLayoutManager(this.getContext()));
        _dataBinding.recyclerviewClientContacts.setNestedScrollingEnabled(false);
        _dataBinding.recyclerviewStaffContacts.setLayoutManager(new LinearLayoutManager(this.getContext()));
        _dataBinding.recyclerviewStaffContacts.setNestedScrollingEnabled(false);

        // The list order fixes the page indexes 0, 1 and 2, which must match the tab labels set
        // below and the item handlers in setAdapters.
        List<Integer> pageLayoutIds = new ArrayList<>();
        pageLayoutIds.add(R.id.address_book_all_contacts_page);
        pageLayoutIds.add(R.id.address_book_client_contacts_page);
        pageLayoutIds.add(R.id.address_book_staff_contacts_page);
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(pageLayoutIds);

        _viewPager = _dataBinding.addressBookViewpager;
        // A limit of 2 with three pages keeps every page alive from any position, so no list is
        // torn down while swiping.
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.setAdapter(customPagerAdapter);
        _viewPager.addOnPageChangeListener(_onPageChangeListener);
        _tabLayout = _dataBinding.addressBookHeaderTabLayout;
        // setupWithViewPager fills the tabs from the pager adapter, so the labels are set
        // afterwards. getTabAt may return null, so each label goes through tryInvoke.
        _tabLayout.setupWithViewPager(_viewPager, true);
        _tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ObjectUtils.tryInvoke(_tabLayout.getTabAt(0), tab -> tab.setText(R.string.all_unfiltered));
        ObjectUtils.tryInvoke(_tabLayout.getTabAt(1), tab -> tab.setText(R.string.all_client));
        ObjectUtils.tryInvoke(_tabLayout.getTabAt(2), tab -> tab.setText(R.string.all_staff));

        // Adapters and dividers are attached only when a context is available; without one the
        // lists stay empty.
        ObjectUtils.tryInvoke(this.getContext(), (c)-> setAdapters(c));

        subscribeToModel(_viewModel);
        _dataBinding.setVm(_viewModel);
        // Needed so onCreateOptionsMenu is called and the search view gets built.
        setHasOptionsMenu(true);
        _navigationItemTitle = getString(R.string.main_bottomnavigation_address);
        return _dataBinding.getRoot();
    }

    /**
     * Called once per view creation on a fresh binding, so each list gets one divider decoration.
     * Each list gets its own click handler.
     */
    private void setAdapters(Context context) {
        AddressBookItemAdapter allContactsAdapter = new AddressBookItemAdapter(this::handleAllContactItemClicked);
        _dataBinding.recyclerviewAllContacts.setAdapter(allContactsAdapter);
        _dataBinding.recyclerviewAllContacts.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));

        AddressBookItemAdapter clientContactsAdapter = new AddressBookItemAdapter(this::handleClientContactItemClicked);
        _dataBinding.recyclerviewClientContacts.setAdapter(clientContactsAdapter);
        _dataBinding.recyclerviewClientContacts.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));

        AddressBookItemAdapter staffContactsAdapter = new AddressBookItemAdapter(this::handleStaffContactItemClicked);
        _dataBinding.recyclerviewStaffContacts.setAdapter(staffContactsAdapter);
        _dataBinding.recyclerviewStaffContacts.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
    }

    private void handleAllContactItemClicked(ContactItem item) {
        // An item whose type equals this tag is a "load more" row rather than a contact, so a tap
        // requests the next batch instead of navigating.
        if (item.type.equals("perigonMobile:tagLoadMoreAddresses")) {
            _viewModel.loadMoreAddresses();
            return;
        }

        // Items without a UUID are ignored on this page. CLIENT opens the customer detail with a
        // result back to this fragment, STAFF opens the employee detail, both types show a choice,
        // and any other type opens the generic address detail.
        if (item.getUUID() != null) {
            switch (item.contactType) {
                case CLIENT: {
                    _navigator.navigateToExtendedCustomerDetailWithResult(item.getUUID(), this);
                    break;
                }
                case STAFF: {
                    _navigator.navigateToExtendedEmployeeDetail(item.getUUID());
                    break;
                }
                case CLIENT_AND_STAFF:
                    showClientAndStaffDialog(item);
                    break;
                default: {
                    _navigator.navigateToExtendedAddressDetail(item.getUUID());
                }
            }
        }
    }

    /**
     * The UUID is stored in the callback data so it comes back with the dialog result. Option
     * index 0 is the customer detail and index 1 the employee detail, matching
     * handleClientStaffSelection.
     */
    private void showClientAndStaffDialog(ContactItem contactItem) {
        Bundle callbackData = new Bundle();
        BundleUtils.putUuid(callbackData, ARG_ADDRESS_ID, contactItem.getUUID());
        AlertDialogFactory alertDialogFactory = new AlertDialogFactory(this, REQUEST_CODE_CLIENT_AND_STAFF_DIALOG);
        alertDialogFactory.showSelectDialog(
                R.string.LabelSelection,
                new int[]{R.string.LabelCustomerDetail, R.string.LabelEmployeeDetails},
                callbackData);
    }

    /**
     * Unlike the all-contacts handler, this one does not check for a null UUID before navigating.
     */
    private void handleStaffContactItemClicked(ContactItem item) {
        if (item.type.equals("perigonMobile:tagLoadMoreAddresses")) {
            _viewModel.loadMoreAddresses();
        } else {
            _navigator.navigateToExtendedEmployeeDetail(item.getUUID());
        }
    }

    private void handleClientContactItemClicked(ContactItem item) {
        if (item.type.equals("perigonMobile:tagLoadMoreAddresses")) {
            _viewModel.loadMoreAddresses();
        } else {
            _navigator.navigateToExtendedCustomerDetailWithResult(item.getUUID(), this);
        }
    }

    @Override
    public String getTitle() {
        return _navigationItemTitle;
    }

    @Override
    public int getNavigationIcon() {
        return -1;
    }

    /**
     * No extra navigation action is offered, so performAction has nothing to do.
     */
    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public void performAction() {
        // no action
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_address_book, menu);
        MenuItem item = menu.findItem(R.id.menu_address_book_search);
        // The menu item's action view must be the appcompat SearchView, or this cast fails.
        _searchView = (SearchView) item.getActionView();
        _searchView.setOnQueryTextListener(this);
        // This method is used to change the search hint on the search bar
        _searchView.setQueryHint(getResources().getString(R.string.HintCustomerSearch));
        // This code sets the text written in search box
        _searchView.setQuery(_viewModel.getSearchString(), false);

        // Example: on the first creation _firstInit is true, so the else branch only clears it.
        // When the menu is built again with the stored search "abc", the search view opens showing
        // that text.
        if (!_firstInit && !StringT.isNullOrWhiteSpace(_viewModel.getSearchString())) {
            //expand search bar when a search string is restored
            _searchView.setIconified(false);
        } else {
            //On first execution, the search view is not expanded immediately
            _firstInit = false;
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the navigation host picks up this fragment's title again after
        // returning from a detail screen.
        updateNavigationItem();
    }

    @Override
    public void onDestroyView() {
        // A pending debounced search is dropped together with its timer thread when the view goes away.
        ObjectUtils.tryInvoke(_searchTimer, timer -> timer.cancel());
        ObjectUtils.tryInvoke(_delayedSearchTask, currentDelayedSearchTask -> currentDelayedSearchTask.cancel());
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextSubmit(String pattern) {
        // A non-blank submit cancels any pending delayed search, so the same query is not run
        // again 1500 ms later.
        if (StringT.isNullOrWhiteSpace(pattern)) {
            resetSearch();
        } else {
            ObjectUtils.tryInvoke(_searchTimer, timer -> timer.cancel());
            ObjectUtils.tryInvoke(_delayedSearchTask, currentDelayedSearchTask -> currentDelayedSearchTask.cancel());

            searchAddressesByPattern(pattern);
        }
        // Takes focus from the search field after either branch. Returning true tells SearchView
        // the submit was handled.
        ObjectUtils.tryInvoke(_searchView, searchView -> searchView.clearFocus());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String pattern) {
        // Non-blank patterns of one or two characters change nothing, and any pending search keeps
        // running. Example: typing "Mül" schedules a search in 1500 ms. Typing "Müll" before then
        // cancels that timer and schedules a new one, so only "Müll" is searched.
        if (StringT.isNullOrWhiteSpace(pattern)) {
            resetSearch();
        } else if (pattern.length() >= 3) {
            // cancel old search when user continues typing
            ObjectUtils.tryInvoke(_searchTimer, timer -> timer.cancel());
            // create and start new timer to start search
            _delayedSearchTask = createDelayedSearchTask(pattern);
            // Each qualifying keystroke starts a new Timer and thread; cancelling the old Timer
            // drops its scheduled task.
            _searchTimer = new Timer();
            _searchTimer.schedule(_delayedSearchTask, 1500);
        }

        return true;
    }

    /**
     * The pattern is captured when the task is created, so later typing cannot change what this
     * task searches for.
     */
    private TimerTask createDelayedSearchTask(final String pattern) {
        return new TimerTask() {
            @Override
            public void run() {
                // post to run search on main thread
                new Handler(Looper.getMainLooper()).post(() -> searchAddressesByPattern(pattern));
            }
        };
    }

    /**
     * Keeps the tab strip in step with the pages. The tab is selected only when the reported
     * position differs from the pager's current item and lies within the adapter's page count.
     */
    private final ViewPager.OnPageChangeListener _onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != _viewPager.getCurrentItem()) {
                // Select TabItem when Page is swiped to the side of the corresponding Tab
                if (_viewPager.getAdapter() != null  && position < _viewPager.getAdapter().getCount()) {
                    ObjectUtils.tryInvoke(_tabLayout.getTabAt(position), tab -> tab.select());
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Although this method is empty, it is necessary to implement the OnPageChangeListener
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Although this method is empty, it is necessary to implement the OnPageChangeListener
        }
    };

    /**
     * Every result is passed to both handlers; handleClientStaffSelection ignores results that do
     * not carry its own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        handleClientStaffSelection(requestCode, resultCode, data);
        _navigator.processRequestResultForExtendedCustomerDetail(requestCode, resultCode, data, this::handleNavigationToCustomerDetails);
    }

    /**
     * Callback for the customer-detail result; it opens the customer details for the address id it
     * receives.
     */
    private void handleNavigationToCustomerDetails(UUID addressId) {
        _navigator.navigateToCustomerDetails(addressId);
    }

    private void handleClientStaffSelection(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CLIENT_AND_STAFF_DIALOG && resultCode == Activity.RESULT_OK && data != null) {
            // Both bundle keys must match the ones the dialog uses. A missing selection is ignored
            // silently, while an index other than 0 or 1 is logged.
            Bundle bundle = data.getBundleExtra("GeneralDialogFragment:callbackData");
            UUID addressId = BundleUtils.getUuid(bundle, ARG_ADDRESS_ID);
            Integer selectedItem = BundleUtils.getInteger(bundle, "GeneralDialogFragment:callbackSingleSelection");
            if (selectedItem != null) {
                if (selectedItem == 0) {
                    _navigator.navigateToExtendedCustomerDetailWithResult(addressId, this);
                } else if (selectedItem == 1){
                    _navigator.navigateToExtendedEmployeeDetail(addressId);
                } else {
                    LogT.w(TAG,"not handled dialog option found");
                }
            }
        }
    }

    /**
     * Clears both the pending delayed search and the view model's search string, so a late timer
     * cannot reapply an old pattern.
     */
    private void resetSearch() {
        if (_searchTimer != null) {
            _delayedSearchTask.cancel();
            _searchTimer.cancel();
        }
        _viewModel.setSearchString("");
    }
}
