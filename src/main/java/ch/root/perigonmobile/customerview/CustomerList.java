package ch.root.perigonmobile.customerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RListActivity;
import ch.root.perigonmobile.addressdata.AddressData;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.controller.ISearchControllerListener;
import ch.root.perigonmobile.controller.SearchController;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDataListener;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.SearchTextViewTextWatcher;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.ArrayList;

/**
 * displays the customer list
 */
public class CustomerList extends RListActivity {
	
	//region ../Fields

	/**
	 * To store selected objects before change in onActivityResult()
	 */
	private static final String KEY_CUSTOMER = "C";
	/**
	 * Bundle keys for the last selection in saved instance state; they only need to be unique
	 * within that Bundle.
	 */
	private static final String KEY_ADDRESS = "A";
	/**
	 * Item ids compared in onContextItemSelected; only CONTEXT_MENU_SELECTFORWORKREPORT is handled
	 * there.
	 */
	private static final int CONTEXT_MENU_SELECTFORWORKREPORT = 1;
	private static final int CONTEXT_MENU_CUSTOMEROVERVIEW = 0;

	/**
	 * Intent action to select a customer
	 */
	public static final String ACTION_SELECT_CUSTOMER = "SELECT";

	/**
	 * Intent Action to trigger customer and product selection
	 */
	public static final String ACTION_SELECT_CUSTOMER_AND_PRODUCT = "ACP";

	/**
	 * Do not show the logged in workgroups customers
	 */
	public static final String EXTRA_EXCLUDE_INTERNAL = "EI";

	/**
	 * Activity Result
	 */
	public static final String EXTRA_ACTIVITY_RESULT_CUSTOMER = "C";

	/**
	 * Activity result extra address
	 */
	public static final String EXTRA_ACTIVITY_RESULT_ADDRESS = "A";

	/**
	 * Activity result - Represents the empty customer with the initial entry to create a new customer.
	 */
	public static final String EXTRA_ACTIVITY_RESULT_CUSTOMER_INITIAL_ENTRY = "CIE";

	/**
	 * Static requestcode for productlist activities
	 */
	public static final int REQUEST_CODE_PRODUCT_SELECTION = 0xAA02;

	/**
	 * Result code to tell calling activity to create a new customer
	 */
	public static final int RESULT_CODE_NEW_CUSTOMER = 0xAA05;

	/**
	 * Result code for the fallback to the emergency customer
	 */
	public static final int RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER = 0xAA06;

	//endregion

	//region ../Fields


	private ProgressBar progressBar;
	private EditText searchEditText;
	private TextView emptyTextView;
	private View footerView;
	private SearchTextViewTextWatcher searchTextWatcher;


	//Holds always the latest user selected address/customer item. Needed if user has to select a product after selecting a customer.
	private Address lastSelectedAddress;
	private Customer lastSelectedCustomer;

	/**
	 * Callback customerData listener to display customer on loading
	 */
	private final CustomerDataListener customerDataListener = new CustomerDataListener() {
		@Override
		public void onDataLoadError(final Exception ex) {
			runOnUiThread(() -> {
                displayError(ex);
                updateProgressBar();
            });
		}

		@Override
		public void onCustomerLoaded(final Customer customer) {
			runOnUiThread(() -> {
                //Resolve the address of the loaded customer
                Address address = PerigonMobileApplication.getInstance().getCustomerData().getCustomerAddress(customer);

                // The action decides the outcome just as in onListItemClick: return the result, go
                // on to product selection, or open the detail view.
                if (isActionCustomerSelection()) {
                    setActivityResultCustomerSelection(address, customer);
                } 
                else if (isActionCustomerAndProductSelection()) {
                    forwardForProductSelection(address, customer);
                }
                else {
                    goToCustomerDetail(customer);
                }
            });
		}

        @Override
        public void onDefaultCustomerLoaded() {
            runOnUiThread(() -> {
                // The default customer and the favourites load independently, and each callback
                // checks the other flag, so whichever finishes last is the one that displays the
                // list.
                if (!PerigonMobileApplication.getInstance().getCustomerData().isFavouritesLoaded())
                    return;
                displayData();
                updateProgressBar();
            });
        }

        @Override
         public void onFavouritesLoaded() {
            runOnUiThread(() -> {
                if (!PerigonMobileApplication.getInstance().getCustomerData().isDefaultCustomerLoaded())
                    return;
                displayData();
                updateProgressBar();
            });
        }

		@Override
		public void onLoading() {
			runOnUiThread(() -> {
                // The empty text is hidden while loading so a stale no-result message does not
                // show over the incoming data.
                emptyTextView.setVisibility(View.GONE);
				updateProgressBar();
			});
		}
	};

	/**
	 * Displays the loaded customers and updates the empty text according to the search state
	 */
	private synchronized void displayData() {

		try {

			//Display customer
			ListAdapter listAdapter = getListAdapter();
			// The adapter is created on first display only, with the exclude-internal extra and
			// the default-customer flag fixed at that moment. Later calls just refresh it.
			if (listAdapter == null)
				this.setListAdapter(new CustomerAdapter(PerigonMobileApplication.getInstance().getCustomerData(),
															getIntent().getBooleanExtra(EXTRA_EXCLUDE_INTERNAL, false), displayDefaultCustomer()));
			else ((CustomerAdapter) listAdapter).notifyDataSetChanged();

			SearchController.SearchState searchState = PerigonMobileApplication.getInstance().getCustomerData().getSearchController().getSearchState();
			switch (searchState) {

				// SEARCH_IN_PROGRESS falls through on purpose. While searching, or with results,
				// the empty text stays hidden.
				case SEARCH_IN_PROGRESS:

				case RESULT_PRESENT:

					emptyTextView.setVisibility(View.GONE);
					break;

				case NO_RESULT:

					// With fewer than 3 characters no search was run, so the hint replaces the
					// no-result text.
					if (searchEditText.getText().length() < 3) {
						//Search text is too short to search.
						emptyTextView.setText(getText(R.string.LabelSearchRequiresThreeDigits));
						emptyTextView.setVisibility(View.VISIBLE);
					} else {
						//Last search ended up to empty list.
						emptyTextView.setText(getText(R.string.LabelNoCustomerSearchResult));
						emptyTextView.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
		catch (Exception ex) {
			displayError(ex);
		}
	}

	/**
	 * To display exceptions
	 */
	private synchronized void displayError(Exception ex) {

		 // handleException can itself throw. The exception info is then written to the empty text
		 // view instead.
		 try {
			 handleException(ex);
		 } catch (Exception ex2) {
			 emptyTextView.setText(ExceptionHelper.getExceptionInfo(ex));
		 }
	}

    /** forwards to the product selection
	 *
	 * @param address address of the selected customer
	 * @param customer that was selected from the list
	 */
	private void forwardForProductSelection(Address address, Customer customer) {
		// Nothing is forwarded while the customer is unresolved. The context menu path calls this
		// with a null customer while loading, and onCustomerLoaded forwards once the customer
		// arrives.
		if (address == null || customer == null) return;

		//Keep last selection
		this.lastSelectedAddress = address;
		// These are stored before ProductList starts because onActivityResult returns them
		// together with the chosen product. They are also saved in onSaveInstanceState in case the
		// activity is recreated meanwhile.
		this.lastSelectedCustomer = customer;

		Intent intent = new Intent(this, ProductList.class);
		intent.setAction("PS");
		intent.putExtra("PB", customer.isExternalCustomer());
		intent.putExtra("PT", getIntent().getExtras().getString("PT"));
		intent.putExtra("PrjFilter", customer.getPrjId());
		startActivityForResult(intent, REQUEST_CODE_PRODUCT_SELECTION);
	}

	/**
	 * Manages the forward to CustomerDetail activity
	 */
	private void goToCustomerDetail(Customer customer) {

		Intent intent = new Intent(PerigonMobileApplication.getInstance(), CustomerDetail.class);
		intent.putExtra("BACKIMG", R.drawable.user_back);
		intent.putExtra("Address", customer.getAddressId());
		startActivity(intent);

	}

	/**
	 * Hide the background progress bar
	 */
	private synchronized void hideProgress() {
		// Visibility changes only when it differs from the current one.
		if (progressBar.getVisibility() != View.GONE)
			progressBar.setVisibility(View.GONE);
	}

	private boolean isActionCustomerAndProductSelection() {
        final Intent intent = getIntent();
        return intent.getAction() != null && intent.getAction().equals(
				ACTION_SELECT_CUSTOMER_AND_PRODUCT);
    }

	/**
	 * Check if this activity shows the customer list
	 * @return True if this activity shows the customer list otherwise False
	 */
	private boolean isActionCustomerList() {

		//Intent action is the base use
		return getIntent().getAction() == null;
	}

	/**
	 * Check if that intent activity is a customer selection
	 * @return True if  a customer selection should take place otherwise False
	 */
	private boolean isActionCustomerSelection() {

		Intent intent = getIntent();
		return intent.getAction() != null && intent.getAction().equals(ACTION_SELECT_CUSTOMER);
	}

	/**
	 * Register context menu if customer ist used in search mode. Otherwise normal click navigates to the item detail
	 */
	private void registerContextMenu() {

		// In selection modes a long press offers selection. In plain list mode a click opens the
		// detail.
		if (isActionCustomerSelection() || isActionCustomerAndProductSelection())
			registerForContextMenu(getListView());
	}

	/**
	 * Searches for customer item with containing searchString
	 */
	private void search(String searchString, boolean delayedSearch) {

		try {

			CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
			// Blank or whitespace-only text does not search. It reloads the favourites, plus the
			// default customer in selection modes.
			if (!StringT.isNullOrWhiteSpace(searchString))
				customerData.getSearchController().search(searchString, delayedSearch);
			else {
				//Display the default last customer list
				customerData.loadCustomerFavorite();
				if (displayDefaultCustomer())
					customerData.loadDefaultCustomer();
			}

		} catch (Exception ex) {
			displayError(ex);
		}
	}

	/**
	 * set the activity result with the given product and address
	 */
	private void setActivityResultCustomerAndProductSelection(Product product, Address address, Customer customer) {

		final Intent intent = new Intent();
		intent.putExtra("P", product);
		intent.putExtra(EXTRA_ACTIVITY_RESULT_ADDRESS, address);
		intent.putExtra(EXTRA_ACTIVITY_RESULT_CUSTOMER, customer);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * set the activity result with the given customer and address
	 */
	private void setActivityResultCustomerSelection(Address address, Customer customer) {

		final Intent intent = new Intent();
		intent.putExtra(EXTRA_ACTIVITY_RESULT_ADDRESS, address);
		intent.putExtra(EXTRA_ACTIVITY_RESULT_CUSTOMER, customer);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Sets the activity result and finishes the activity.
	 */
	private void setActivityResultNewCustomer() {
		setResult(CustomerList.RESULT_CODE_NEW_CUSTOMER);
		finish();
	}

	/**
	 * Show the background progress bar
	 */
	private synchronized void showProgress() {
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Updates the background progress bar
	 */
	private void updateProgressBar() {

		try {
			CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
			SearchController<Address> searchController = customerData.getSearchController();
			boolean isSearchInProgress = searchController.getIsSearchInProgress();
			boolean isLoadingMoreRows = searchController.getIsLoadingMoreRows();
			// The full progress bar shows for a fresh search or favourite loading. Loading more
			// rows is shown by the footer instead.
			if ((isSearchInProgress && !isLoadingMoreRows) || customerData.getIsLoadingFavourites()) {
				showProgress();
			} else {
				hideProgress();
			}

			//If list contains no data, don't show the ListView footer view.
			if (getListAdapter() == null || getListAdapter().isEmpty()) {
				return;
			}
			ListView listView = getListView();
			if (isSearchInProgress) {
				if (isLoadingMoreRows) {
					//adds a footer "loading...".
					ListItemFactory.getFooterViewProgress(this, getString(R.string.LabelLoadingMore),
							true, footerView);

					//Add footer exactly once.
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
				} else {
					listView.removeFooterView(footerView);
				}
			} else {
				if (searchController.getAreMoreRowsAvailable()) {
					// The 15 is only formatted into the label text here.
					ListItemFactory.getFooterViewProgress(this, getString(R.string.LabelLoadMore,
							Integer.toString(15)), false, footerView);

					//Add footer exactly once.
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
				} else {
					ListItemFactory.getFooterViewProgress(this, getString(R.string.LabelNoMoreRows),
							false, footerView);
					// Disabled because there are no more rows to request.
					footerView.setEnabled(false);

					//Add footer exactly once.
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
				}
			}
		}
		catch (Exception e) {
			displayError(e);
		}
	}

	/**
	 * Events
	 */
	//region ../Events

	/**
	 * Search controller for the customer search
	 */
	private ISearchControllerListener<Address> searchControllerListener = new ISearchControllerListener<Address>() {

		@Override
		public void onDataLoadError(final Exception ex) {
			runOnUiThread(() -> {
				displayError(ex);
				updateProgressBar();
			});
		}

		@Override
		public void onLoading() {
			runOnUiThread(() -> {
                emptyTextView.setVisibility(View.GONE);
				updateProgressBar();
			});
		}

		@Override
		public void onSearchLoaded(ArrayList<Address> result) {
			runOnUiThread(() -> {
				displayData();
				updateProgressBar();
			});
		}

	};

	private final TextView.OnEditorActionListener searchEditOnEditorActionListener = (v, actionId, event) -> {

		// hide virtual keyboard after enter key is typed
		if ((actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			// Both conditions share one branch. If the action is not IME_ACTION_SEARCH, the outer
			// check already proved event non-null. Acting only on ACTION_UP makes one Enter press
			// search once, although true is returned for both key down and key up.
			if ((actionId == EditorInfo.IME_ACTION_SEARCH || event.getAction() == KeyEvent.ACTION_UP)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				search(v.getText().toString(), false);
			}
			return true;
		}
		return false;
	};

	/**
	 * The default customer is offered only when a customer is being selected.
	 */
	boolean displayDefaultCustomer() {

		return isActionCustomerSelection() || isActionCustomerAndProductSelection();
	}

	//endregion

	/**
	 * Gets the CustomerInitialEntry passed with the intent.
	 *
	 * @param data Intent
	 * @return CustomerInitialEntry
	 */
	public static CustomerInitialEntry getCustomerInitialEntry(final Intent data) {
		return ObjectUtils.tryGet(data, d -> (CustomerInitialEntry) d.getParcelableExtra(EXTRA_ACTIVITY_RESULT_CUSTOMER_INITIAL_ENTRY));
	}

	/**
	 * Gets the id of the project the customer is assigned to.
	 *
	 * @param data Intent
	 * @return Project id or null
	 */
	public static Integer getPrjIdFromExtra(final Intent data) {
		return ObjectUtils.tryGet(ObjectUtils.tryGet(data, (d) -> (Customer) d.getParcelableExtra(EXTRA_ACTIVITY_RESULT_CUSTOMER)), Customer::getPrjId);
	}

	//endregion

	//region ../Overrides

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful product selection in combined customer-and-product mode finishes this
		// activity. Every other result is passed on to super unchanged.
		if (requestCode == REQUEST_CODE_PRODUCT_SELECTION && resultCode == Activity.RESULT_OK && getIntent().getAction() != null && getIntent().getAction().equals(ACTION_SELECT_CUSTOMER_AND_PRODUCT)) {
			//Add the product selection result and finish with customer as result (product as extra)
			setActivityResultCustomerAndProductSelection((Product) data.getParcelableExtra("P"), this.lastSelectedAddress, this.lastSelectedCustomer);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Events
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		try {

			// When user clicks on customer item
			Object selectedItem = getListAdapter().getItem(position);

			//Check if an entry to create a new customer was used.
			if(selectedItem instanceof CustomerInitialEntry){
				// Creating a new customer needs a connection, so offline only an information
				// dialog appears.
				if(!HttpTransceiver.isConnected()){
					Context l_context = l.getContext();
					DialogHelper.showInformationDialog(l_context, l_context.getText(R.string.ErrorNoNetworkConnection));
				}else {
					setActivityResultNewCustomer();
				}
			}else {
				Address selectedAddress = (Address) selectedItem;
				final CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();

				//Add to addressData in case we have a new address only coming from search
				PerigonMobileApplication.getInstance().getAddressData().addAddress(selectedAddress);

				Customer customer = customerData.getCustomerOnBaseOfAddressId(selectedAddress.getAddressId());
				if (customer != null) {

					if (isActionCustomerSelection()) {
						// add customer to customerlist, because a successful customer selection. The user has visited the customer.
						customerData.addFavorite(customer);

						setActivityResultCustomerSelection(selectedAddress, customer);
					} else {
						if (isActionCustomerAndProductSelection()) {
							// add customer to customerlist, because a successful customer selection. The user has visited the customer.
							customerData.addFavorite(customer);

							forwardForProductSelection(selectedAddress, customer);
						} else {
							goToCustomerDetail(customer);
						}
					}
				} else {
					showProgress();
					// The customer is not cached yet. The selection finishes asynchronously in
					// customerDataListener.onCustomerLoaded, which repeats the same action
					// routing, but without adding a favourite.
					customerData.loadCustomer(selectedAddress.getAddressId(), true);
				}
			}
		} catch (Exception ex) {
			displayError(ex);
		}
	}

	/**
	 * Listeners are removed here and re-added in onResume, so no callbacks reach a paused
	 * activity.
	 */
	@Override
	protected void onPause() {

		//Reset listeners
		searchEditText.removeTextChangedListener(searchTextWatcher);
		PerigonMobileApplication.getInstance().getCustomerData().getSearchController().removeSearchControllerListener(searchControllerListener);
		PerigonMobileApplication.getInstance().getCustomerData().removeCustomerDataListener(customerDataListener);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		//Restore objects
		lastSelectedAddress = savedInstanceState.getParcelable(KEY_ADDRESS);
		lastSelectedCustomer = savedInstanceState.getParcelable(KEY_CUSTOMER);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {

		//Fetch customerData
		final CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();

		//Set textchanged event
		searchTextWatcher = new SearchTextViewTextWatcher() {

			@Override
			public boolean getIsSearchResultPresent(String searchText) {

				try {
					//Determinate if the searchText is already in cache
					return customerData.getSearchController().getIsSearchResultPresent(searchText);
				} catch (Exception ex) {
					displayError(ex);
					return false;
				}
			}

			@Override
			public void resetResultList() {

				try {
					customerData.getSearchController().resetActualSearchResult();
				} catch (Exception ex) {
					displayError(ex);
				}
			}

			@Override
			public void search(String searchString) {

				CustomerList.this.search(searchString, true);
			}
		};
		searchEditText.addTextChangedListener(searchTextWatcher);

		//Add customer listener
		customerData.getSearchController().addSearchControllerListener(searchControllerListener);

		//Add customerdata listener
		customerData.addCustomerDataListener(customerDataListener);
		// Both loads start on each resume. displayData runs at once with whatever is cached, and
		// the listener callbacks refresh it later.
		customerData.loadCustomerFavorite();
		customerData.loadDefaultCustomer();
		displayData();
		updateProgressBar();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		//Serialize objects
		outState.putParcelable(KEY_ADDRESS, lastSelectedAddress);
		outState.putParcelable(KEY_CUSTOMER, lastSelectedCustomer);
		super.onSaveInstanceState(outState);
	}

	@Override
	public int getBackImageResource() {

		if (!isActionCustomerList()) {
			return R.drawable.time_sheet_back;
		} else {
			return super.getBackImageResource();
		}
	}

	@Override
	public String getViewTitle() {

		return getString(R.string.MenuCustomer);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean ret = true;
		switch (item.getItemId()) {

			case CONTEXT_MENU_SELECTFORWORKREPORT:

				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				Address selectedAddress = (Address) getListAdapter().getItem((int) info.id);
				CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
				AddressData addressData = PerigonMobileApplication.getInstance().getAddressData();
				Customer customer = customerData.getCustomerOnBaseOfAddressId(selectedAddress.getAddressId());
				addressData.addAddress(selectedAddress);
				Intent intent = getIntent();
				// A non-null action means one of the selection modes; the context menu is
				// registered only in those.
				if (intent.getAction() != null) {

					if (customer == null) {
						showProgress();
						customerData.loadCustomer(selectedAddress.getAddressId(), true);
					} else {
						// add customer to customerlist, because a successful customer selection. The user has visited the customer.
						customerData.addFavorite(customer);
					}

					// set result
					if (customer != null && intent.getAction().equals(ACTION_SELECT_CUSTOMER))
						setActivityResultCustomerSelection(selectedAddress, customer);

					if (intent.getAction().equals(ACTION_SELECT_CUSTOMER_AND_PRODUCT))
						forwardForProductSelection(selectedAddress, customer);
				}
				break;

			default:

				// Menu items that carry an intent are started here. Only other items go to super.
				if (!IntentUtilities.bugFixStartActivityIfMenuItemHasIntent(item, this)) {

					ret = super.onContextItemSelected(item);
				}
		}

		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//Reset search result controller in case it's not done before
		PerigonMobileApplication.getInstance().getCustomerData().getSearchController().resetActualSearchResult();
		setContentView(R.layout.customerlist);

		//Find views
		progressBar = findViewById(R.id.progressBar);
		emptyTextView = findViewById(R.id.empty);

		//Init view
		final ListView listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setEmptyView(emptyTextView);

		//Create view to be shown as "load more".
		footerView = ListItemFactory.getFooterViewProgress(this, getString(R.string.LabelLoadingMore), false, null);
		footerView.setVisibility(View.GONE);

		footerView.setOnClickListener(v -> {
            try {
                PerigonMobileApplication.getInstance().getCustomerData().getSearchController().getMoreRows();
            }
            catch (Exception e) {
                displayError(e);
            }
        });

		//Add footer view to the listview and update the size of the visible results.
		listView.addFooterView(footerView);

		//Find search view and configure it.
		searchEditText = findViewById(R.id.SearchEditText);
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setOnEditorActionListener(searchEditOnEditorActionListener);
		registerContextMenu();
	}

	@Override
	public int getTitleImageResource() {
		return R.drawable.user;

	}

	//endregion

}
