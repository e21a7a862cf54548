/*
 * Activity that lists products, either to browse them or, when launched with
 * ACTION_SELECT_PRODUCT, to pick one and return it as the activity result. The launch intent sets
 * the type, billable and transit filters. onResume registers productDataListener and starts a
 * load, and the ProductData callbacks switch the view between progress and list and rebuild the
 * adapter from the hot list plus optional default products. Typing at least three characters
 * schedules a delayed search, while a blank pattern loads favourites for the project. A tapped
 * product meant for trainees first opens an EmployeeSearchFragment, and closing that dialog
 * completes the result.
 */
package ch.root.perigonmobile.productview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.RListActivity;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.data.entity.EmployeeGroup;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.productdata.ProductData;
import ch.root.perigonmobile.productdata.ProductDataListener;
import ch.root.perigonmobile.productdata.ProductFilter;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.EmployeeSearchFragment;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * This class represents a view to display all products. The rows are
 * provided by the ProductAdapter whose reference is set via setListAdapter
 * in this class.
 */
public class ProductList extends RListActivity {
    /**
     * Launch action that makes a tapped product the activity result instead of opening its
     * details; without any action the list only browses.
     */
    public static final String ACTION_SELECT_PRODUCT = "PS";

    public static final String EXTRA_PRODUCT_TYPE = "PT"; // String
    public static final String EXTRA_BILLABLE = "PB"; // Boolean
    public static final String EXTRA_CUSTOMER_PROJECT_ID_FAVOURITE_FILTER = "PrjFilter"; // Integer
    public static final String EXTRA_ACTIVITY_RESULT_SELECTED_PRODUCT = "P";

    public static final String EXTRA_WORK_REPORT_ITEM_CHANGE_PRODUCT = "Wri";
    public static final String EXTRA_ACTIVITY_RESULT_WORK_REPORT_ITEM_CHANGE_PRODUCT = "WriChange";

    public static final String EXTRA_ACTIVITY_RESULT_TRAINEES = "WriTrainees"; // ArrayList<String>

    /**
     * The first two keys store the pending trainee-selection product and request intent in saved
     * state; EXTRA_SHOW_TRANSIT is used both in the launch intent and in saved state.
     */
    private static final String EXTRA_SELECTION_PRODUCT = "SelectionProduct";
    private static final String EXTRA_SELECTION_PRODUCT_INTENT = "SelectionProductIntent";
    private static final String EXTRA_SHOW_TRANSIT = "ShowTransit";

    /**
     * Saved-state key for the tag of the trainee dialog, so the same dialog can be found again
     * after recreation.
     */
    public static final String EXTRA_SEARCH_EMPLOYEE_TAG = "perigonMobile:extraEmployeeSearchFragmentTag"; //String
    public static final String EXTRA_SHOW_TRAINEE_DIALOG = "TraineeDialog"; // Boolean

    /**
     * Trainee picker, created on first use and reused; after recreation it is taken back from the
     * fragment manager by tag.
     */
    private EmployeeSearchFragment _fragment;
    /**
     * _product and _intent hold the tapped product and the launch intent while the trainee dialog
     * is open. They are saved with the state so the dismiss listener can still finish the
     * selection.
     */
    private Product _product;
    private Intent _intent;
    /**
     * Fragment tag for the trainee dialog: a random UUID on first creation, replaced by the saved
     * tag on restore.
     */
    private String _showDialogFragmentTag;
    private boolean _showTraineeDialog = true;
    /**
     * Whether transit products are listed; the selection factory passes false, so picking a
     * product hides them.
     */
    private Boolean _showTransit = true;

    /**
     * Short form for selection: shows the trainee dialog and passes no customer initial entry.
     */
    public static Intent createIntentForProductSelection(final Context context, final int projectId, final boolean billable) {
        return createIntentForProductSelection(context, projectId, billable, true, null);
    }

    /**
     * Builds the selection launch intent. No product type is set, so the list filters with
     * ProductFilter.ProductType.ALL and may offer both default products. The billable extra is
     * always present, which lets displayData add the default products.
     */
    public static Intent createIntentForProductSelection(final Context context, final int projectId, final boolean billable, final boolean showTraineeDialog, final CustomerInitialEntry customerInitialEntry) {
        final Intent intent = new Intent(context, ProductList.class);
        intent.setAction(ACTION_SELECT_PRODUCT);
        intent.putExtra(EXTRA_CUSTOMER_PROJECT_ID_FAVOURITE_FILTER, projectId);
        intent.putExtra(EXTRA_BILLABLE, billable);
        intent.putExtra(EXTRA_SHOW_TRANSIT, false);
        intent.putExtra(EXTRA_SHOW_TRAINEE_DIALOG, showTraineeDialog);
        intent.putExtra("CIE", customerInitialEntry);
        return intent;
    }

    /**
     * Reads the product returned under EXTRA_ACTIVITY_RESULT_SELECTED_PRODUCT and takes its art
     * id, each step through ObjectUtils.tryGet.
     */
    public static String getSelectedArtIdFromExtra(final Intent data) {
        final Product product = ObjectUtils.tryGet(data, x  -> (Product) x.getParcelableExtra(EXTRA_ACTIVITY_RESULT_SELECTED_PRODUCT));

        return ObjectUtils.tryGet(product, Product::getArtId);
    }

    /**
     * The result carries trainee ids only in redesign mode; see setActivityResultProductSelection.
     */
    public static ArrayList<String> getSelectedTraineesFromExtra(final Intent data) {
        return ObjectUtils.tryGet(data, x  -> x.getStringArrayListExtra(EXTRA_ACTIVITY_RESULT_TRAINEES));
    }

    /**
     * Builds a placeholder product from the service user's default service or material id. The
     * service user must exist, since it is read without a check. Each call draws a new random
     * product id, so every refresh of the list yields fresh default objects.
     */
    public static Product createDefaultProduct(final Context context, final boolean isService, final boolean billable) {
        final ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();

        final Product product = new Product();
        product.setProductId(UUID.randomUUID());
        product.setArtId(isService ? serviceUser.getDefaultServiceId() : serviceUser.getDefaultMaterialId());
        product.setBillable(billable);
        product.setName(context.getText(isService ? R.string.LabelDefaultService : R.string.LabelDefaultMaterial).toString());
        product.setType(isService ? ProductType.WorkingTime : ProductType.Material);
        return product;
    }

    /**
     * productTypeFilter holds the raw type extra, compared against "Material" and "Service"; null
     * means no type filter. billableFilter is null when the launch intent has no billable extra,
     * and a null value also suppresses the default products.
     */
    private String productTypeFilter;
    private Boolean billableFilter;

    private ViewSwitcher viewSwitcher;

    private EditText searchEditText;
    /**
     * Tracks which child the switcher shows. Starting true means the first showListView call
     * performs exactly one showNext.
     */
    private volatile boolean showingProgress = true;
    private ProductAdapter productAdapter;
    private TextView empty;
    /**
     * Timer and pending task for delayed typed searches; cleanupTimer cancels both but leaves the
     * fields set.
     */
    private Timer _searchTimer;
    private TimerTask _delayedSearchTask;


    /**
     * Runs when the trainee dialog closes. A cancel leaves the list open with nothing returned.
     * Otherwise the string form of each selected object becomes a trainee id, and the pending
     * product and intent complete the selection.
     */
    private final BaseDialogFragment.OnDismissListener _employeeSearchDismissListener = new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(final boolean cancelled) {
            if (!cancelled) {
                final ArrayList<String> traineeIds = new ArrayList<>();
                for (Object trainee : _fragment.getSelectionObject())
                    traineeIds.add(trainee.toString());

                WorkReportData.getInstance().setSelectedTraineeIds(traineeIds);

                setActivityResultProductSelection(_product, _intent, traineeIds);
            }
        }
    };

    /**
     * Rebuilds the adapter from the current hot list and the default products, then swaps from
     * progress to list; it runs on the UI thread via the data callbacks. Default products need
     * both a service user and a billable filter, so a launch without the billable extra shows
     * none.
     */
    private synchronized void displayData() {
        final ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();

        Product defaultMaterial = null;
        Product defaultService = null;
        if (serviceUser != null && billableFilter != null) {
            if (showDefaultMaterial(serviceUser))
                defaultMaterial = createDefaultProduct(this, false, billableFilter);

            if (showDefaultService(serviceUser))
                defaultService = createDefaultProduct(this, true, billableFilter);
        }

        // Copy elements into a new ArrayList specifically built to filter the data
        ArrayList<Product> hotList = ObjectUtils.tryGet(PerigonMobileApplication.getInstance().getProductData().getProductHotList(),
                ArrayList::new);

        // A null hot list is handed to the adapter as it is, without filtering.
        if (hotList != null) {
            // Boolean.TRUE.equals treats a null _showTransit as false. The filter takes whether to
            // exclude transit products, the opposite of _showTransit.
            final ProductFilter filter = new ProductFilter(getProductType(), billableFilter, !Boolean.TRUE
                    .equals(_showTransit));
            // Each product must pass the type, billable and transit checks of ProductFilter.
            hotList = hotList.stream()
                    .filter(product -> filter.matches(product) && product != null)
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        setListAdapter(productAdapter = new ProductAdapter(this,
                hotList,
                defaultService,
                defaultMaterial));

        // Shows the no-result label when the adapter holds nothing and hides the empty view
        // otherwise.
        if (productAdapter.isEmpty()) {
            empty.setText(getText(R.string.LabelNoSearchResult));
            empty.setVisibility(View.VISIBLE);
        } else
            empty.setVisibility(View.GONE);

        showListView();
    }

    /**
     * Default material appears only when the user has a default material id and the type filter is
     * absent or "Material".
     */
    private boolean showDefaultMaterial(final ServiceUser serviceUser) {
        return !StringT.isNullOrEmpty(serviceUser.getDefaultMaterialId())
                && (isFilterUndefined() || isFilterMaterial());
    }

    /**
     * Default service appears when the user has a default service id and the filter is absent or
     * anything but "Material". For example, "Service" shows only this one, and null shows both.
     */
    private boolean showDefaultService(final ServiceUser serviceUser) {
        return !StringT.isNullOrEmpty(serviceUser.getDefaultServiceId())
                && (isFilterUndefined() || !isFilterMaterial());
    }

    /**
     * Maps the raw filter to ProductFilter's type. Service counts only when billableFilter is set,
     * so a "Service" filter with a null billable filter falls through to ALL.
     */
    private ProductFilter.ProductType getProductType() {
        if (isFilterMaterial())
            return ProductFilter.ProductType.MATERIAL;
        else if (isFilterServiceBillable() || isFilterServiceNotBillable())
            return ProductFilter.ProductType.SERVICE;
        else
            return ProductFilter.ProductType.ALL;
    }

    /**
     * Starts a load whose results arrive through productDataListener. A non-blank pattern searches
     * with the type and billable filters. A blank one loads favourites for the project id, which
     * is null when the launch had none.
     */
    private void executeProductSearch(final String searchPattern) {
        final ProductData productData = PerigonMobileApplication.getInstance().getProductData();

        if (!StringT.isNullOrWhiteSpace(searchPattern))
            productData.loadProduct(searchPattern, productTypeFilter, billableFilter);
        else {
            final Integer project = getProjectIdFilter();

            productData.loadProductFavorite(productTypeFilter, billableFilter, project);
        }
    }

    /**
     * Opens the trainee picker with the employee groups from the trainee data. The product and
     * intent are kept in fields because the result is only set later, from the dismiss listener.
     */
    private void forwardForTraineeSelection(final Product product, final Intent requestIntent) {
        final HashSet<EmployeeGroup> traineeGroups = PerigonMobileApplication.getInstance()
                .getTraineeData().getEmployeeGroupsWithItems();

        if (_fragment == null) {
            _fragment = EmployeeSearchFragment.newInstance(traineeGroups, null);
            _fragment.setOnDismissListener(_employeeSearchDismissListener);
        }

        _product = product;
        _intent = requestIntent;
        _fragment.show(getSupportFragmentManager(), _showDialogFragmentTag);
    }

    /**
     * Returns the project id only if the launch intent carries that key, otherwise null, so
     * browsing without a project passes null rather than zero.
     */
    private Integer getProjectIdFilter() {
        final Bundle extras = getIntent().getExtras();
        return (extras != null && extras.containsKey(EXTRA_CUSTOMER_PROJECT_ID_FAVOURITE_FILTER)) ? extras.getInt(
                EXTRA_CUSTOMER_PROJECT_ID_FAVOURITE_FILTER) : null;
    }

    private boolean isFilterMaterial() {
        return productTypeFilter != null && productTypeFilter.equals("Material");
    }

    private boolean isFilterUndefined() {
        return productTypeFilter == null;
    }

    /**
     * Both service checks require a non-null billable filter; with null, neither applies.
     */
    private boolean isFilterServiceBillable() {
        return (billableFilter != null && billableFilter) && (productTypeFilter != null && productTypeFilter.equals(
                "Service"));
    }

    private boolean isFilterServiceNotBillable() {
        return (billableFilter != null && !billableFilter) && (productTypeFilter != null && productTypeFilter.equals(
                "Service"));
    }

    /**
     * Puts the product, the work report item and the customer extras of the request intent into a
     * RESULT_OK intent, then closes the list. The request intent must carry extras, as the
     * selection factory always provides.
     */
    private void setActivityResultProductSelection(final Product product, final Intent requestIntent, final ArrayList<String> traineeIds) {
        WorkReportData.getInstance().setSelectedTraineeIds(traineeIds); // the trainees picked with this product, none for others
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_ACTIVITY_RESULT_SELECTED_PRODUCT, product);
        resultIntent.putExtra(EXTRA_ACTIVITY_RESULT_WORK_REPORT_ITEM_CHANGE_PRODUCT, (Parcelable) requestIntent.getExtras().getParcelable(EXTRA_WORK_REPORT_ITEM_CHANGE_PRODUCT));
        resultIntent.putExtra("C", (Parcelable) requestIntent.getExtras().getParcelable("C"));
        resultIntent.putExtra("CIE", CustomerList.getCustomerInitialEntry(requestIntent));
        setResult(RESULT_OK, resultIntent);

        // Only in redesign mode does the result carry the trainee ids; WorkReportData holds them
        // in every case.
        if (PerigonMobileApplication.isRedesign())
            resultIntent.putExtra(EXTRA_ACTIVITY_RESULT_TRAINEES, traineeIds);

        finish();
    }

    /**
     * Switches to the list only while progress is showing, so repeated load callbacks never flip
     * the switcher twice; showProgress mirrors this check. Both methods are synchronized with
     * displayData and displayError.
     */
    private synchronized void showListView() {
        if (!showingProgress)
            return;

        viewSwitcher.showNext();
        showingProgress = false;
    }

    private synchronized void showProgress() {
        if (showingProgress)
            return;

        viewSwitcher.showPrevious();
        showingProgress = true;
    }

    //region RListActivity Overrides
    @Override
    protected void onListItemClick(final ListView l, final View v, final int position, final long id) {

        final Product product = (Product) productAdapter.getItem(position);

        // The launch action decides what a click does: no action opens the details,
        // ACTION_SELECT_PRODUCT returns the product, and any other action does nothing.
        final Intent startIntent = getIntent();
        // If no action was set -> just display details
        if (startIntent.getAction() == null) {

            final Intent intent = new Intent(v.getContext(), ProductDetail.class);
            int backImg = R.drawable.avalaibity_back;

            intent.putExtra("BACKIMG", backImg);
            intent.putExtra("ProductDetail.PRODUCT", product);
            startActivity(intent);
            return;
        }

        // The pick is recorded as a favourite for the current project first, so it stays a
        // favourite even if the trainee dialog is then cancelled.
        if (startIntent.getAction().equals(ACTION_SELECT_PRODUCT)) {
            // save selected product to favorites
            PerigonMobileApplication.getInstance().getProductData().addProductFavourite(product, getProjectIdFilter());

            // The trainee dialog appears only for trainee products and only when the launch
            // allowed it. Otherwise the result is set at once with null trainees, which clears the
            // stored trainee ids.
            if (product.getForTrainees() && _showTraineeDialog)
                forwardForTraineeSelection(product, startIntent);
            else
                setActivityResultProductSelection(product, startIntent, null);
        }
    }

    @Override
    protected void onPause() {
        // Unregistering here means load callbacks are ignored while paused; onResume registers
        // again and reloads.
        PerigonMobileApplication.getInstance().getProductData().removeProductDataListener(productDataListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A pending debounced search is dropped together with its timer thread.
        cleanupTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        setResultIfNecessary();
        super.onBackPressed();
    }

    /**
     * A cancelled selection still hands the customer initial entry back to the caller under the
     * same CIE key. Without one, the default result is kept.
     */
    private void setResultIfNecessary() {
        final CustomerInitialEntry customerInitialEntry = CustomerList.getCustomerInitialEntry(getIntent());
        if (customerInitialEntry != null) {
            final Intent data = new Intent();
            data.putExtra("CIE", customerInitialEntry);
            setResult(RESULT_CANCELED, data);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {

        // billableFilter is only saved when non-null, so a missing key keeps the value read from
        // the intent in onCreate.
        if (savedInstanceState.containsKey(EXTRA_BILLABLE))
            billableFilter = savedInstanceState.getBoolean(EXTRA_BILLABLE, billableFilter);

        _showTransit = BundleUtils.getBoolean(savedInstanceState, EXTRA_SHOW_TRANSIT, true);

        if (savedInstanceState.containsKey(EXTRA_PRODUCT_TYPE))
            productTypeFilter = savedInstanceState.getString(EXTRA_PRODUCT_TYPE);

        // The saved tag replaces the random one generated earlier in onCreate, so the lookup below
        // finds the dialog shown before recreation.
        if (savedInstanceState.containsKey(EXTRA_SEARCH_EMPLOYEE_TAG))
            _showDialogFragmentTag = savedInstanceState.getString(EXTRA_SEARCH_EMPLOYEE_TAG);

        if (savedInstanceState.containsKey(EXTRA_SELECTION_PRODUCT))
            _product = savedInstanceState.getParcelable(EXTRA_SELECTION_PRODUCT);

        if (savedInstanceState.containsKey(EXTRA_SELECTION_PRODUCT_INTENT))
            _intent = savedInstanceState.getParcelable(EXTRA_SELECTION_PRODUCT_INTENT);

        // A dialog restored by the fragment manager is rebound to this instance's dismiss
        // listener, so that closing it still completes the selection.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(_showDialogFragmentTag);
        if (fragment instanceof EmployeeSearchFragment) {
            _fragment = (EmployeeSearchFragment) fragment;
            _fragment.setOnDismissListener(_employeeSearchDismissListener);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers before loading so this load's callbacks are received. The current search text
        // decides between search and favourites.
        PerigonMobileApplication.getInstance().getProductData().addProductDataListener(productDataListener);

        executeProductSearch(searchEditText.getText().toString());
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

        if (billableFilter != null) outState.putBoolean(EXTRA_BILLABLE, billableFilter);
        BundleUtils.putBoolean(outState, EXTRA_SHOW_TRANSIT, _showTransit);

        outState.putString(EXTRA_PRODUCT_TYPE, productTypeFilter);

        outState.putString(EXTRA_SEARCH_EMPLOYEE_TAG, _showDialogFragmentTag);

        if (_product != null)
            outState.putParcelable(EXTRA_SELECTION_PRODUCT, _product);

        if (_intent != null)
            outState.putParcelable(EXTRA_SELECTION_PRODUCT_INTENT, _intent);

        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTitleImageResource() {
        // Same check order as getViewTitle: billable service, non-billable service, material, then
        // the generic icon.
        if (isFilterServiceBillable())
            return R.drawable.invoice_clock;
        else if (isFilterServiceNotBillable())
            return R.drawable.invoice;
        else if (isFilterMaterial())
            return R.drawable.deliverables;
        else
            return R.drawable.avalaibity;
    }

    @Override
    public String getViewTitle() {
        if (isFilterServiceBillable())
            return getString(R.string.LabelServiceBillableShort);
        else if (isFilterServiceNotBillable())
            return getString(R.string.LabelServiceNotBillableShort);
        else if (isFilterMaterial())
            return getString(R.string.LabelMaterial);
        else
            return getString(R.string.LabelArticlePlural);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Filters come from the launch intent. A missing billable extra leaves billableFilter null
        // rather than defaulting it to true.
        final Intent intent = getIntent();
        productTypeFilter = intent.getStringExtra(EXTRA_PRODUCT_TYPE);
        if (intent.getExtras() != null && intent.getExtras().containsKey(EXTRA_BILLABLE))
            billableFilter = intent.getBooleanExtra(EXTRA_BILLABLE, true);
        else
            billableFilter = null;

        // _showTraineeDialog stays true unless the intent says otherwise.
        if (intent.getExtras() != null && intent.getExtras().containsKey(EXTRA_SHOW_TRAINEE_DIALOG))
            _showTraineeDialog = BundleUtils.getBoolean(intent.getExtras(), EXTRA_SHOW_TRAINEE_DIALOG, true);

        _showTransit = BundleUtils.getBoolean(intent.getExtras(), EXTRA_SHOW_TRANSIT, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.productlist);

        viewSwitcher = findViewById(R.id.ViewSwitcher);

        empty = findViewById(R.id.empty);

        // Rows hold no focusable items, so a row tap reaches onListItemClick.
        final ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setEmptyView(empty);

        ((TextView) findViewById(R.id.ProgressTextView)).setText(getText(R.string.LabelLoadingProducts));

        // On first creation the tag is still null here; a saved value arrives later in
        // onRestoreInstanceState.
        if (_showDialogFragmentTag == null)
            _showDialogFragmentTag = UUID.randomUUID().toString();

        searchEditText = findViewById(R.id.SearchEditText);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key or Enter runs a search at once, while typing goes through the delayed
        // watcher.
        searchEditText.setOnEditorActionListener(searchEdiTextOnEditorActionListener);
        searchEditText.addTextChangedListener(textWatcher);
    }
    //endregion

    //region Listeners
    private final ProductDataListener productDataListener = new ProductDataListener() {
        // Every callback hands its work to runOnUiThread, so views are touched only on the UI
        // thread.
        @Override
        public void onLoading() {
            runOnUiThread(ProductList.this::showProgress);
        }

        @Override
        public void onFavouritesLoaded() {
            runOnUiThread(ProductList.this::displayData);
        }

        @Override
        public void onDefaultProductLoaded() {
            runOnUiThread(ProductList.this::displayData);
        }

        @Override
        public void onSearchLoaded() {
            runOnUiThread(ProductList.this::displayData);
        }

        @Override
        public void onDataLoadError(final Exception e) {
            // After an error, the list is still rebuilt from whatever hot list ProductData holds.
            runOnUiThread(() -> {
                displayError(e);
                displayData();
            });
        }

        // The base class handleException reports the error. If it throws, the exception text goes
        // into the empty view instead. Either way, progress is replaced by the list.
        private synchronized void displayError(final Exception e) {
            try {
                handleException(e);
            }
            catch (final Exception ex) {
                empty.setText(ExceptionHelper.getExceptionInfo(e));
            }

            showListView();
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
            final String searchText = text.toString();

            // Blank text or text shorter than three characters only cancels a pending search. For
            // example, deleting from "abc" to "ab" runs nothing, and favourites return only
            // through the search key or onResume.
            if (StringT.isNullOrWhiteSpace(searchText) || searchText.length() < 3) {
                cleanupTimer();
            }
            else {
                // Delay the search so that it only runs once typing has paused
                if (_searchTimer != null) _searchTimer.cancel();
                // Each change cancels the previous timer and schedules a new one. Typing "abc"
                // then "abcd" within 1500 ms therefore searches "abcd" once, 1500 ms after the
                // last change.
                final Timer timer = new Timer();
                _delayedSearchTask = new TimerTask() {
                    @Override
                    public void run() {
                        // A single delayed run per timer, so its thread ends here.
                        timer.cancel();
                        // The search is posted to the main looper because the timer task runs on
                        // the timer's own thread.
                        new Handler(Looper.getMainLooper()).post(() -> executeProductSearch(searchText));
                    }
                };
                _searchTimer = timer;
                _searchTimer.schedule(_delayedSearchTask, 1500);
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }


    };

    /**
     * Handles the keyboard's search action or a hardware Enter key. For Enter, both key events are
     * consumed, but only ACTION_UP searches, so one press runs one search.
     */
    private final TextView.OnEditorActionListener searchEdiTextOnEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Searches immediately with the current text, empty text included, then cancels
                // any pending delayed search so the same search does not run again.
                executeProductSearch(searchEditText.getText().toString());
                cleanupTimer();
            }
            return true;
        }
        return false;
    };

    /**
     * Cancels only when both the timer and the task exist; the fields keep their cancelled
     * objects.
     */
    private void cleanupTimer() {
        if (_searchTimer != null && _delayedSearchTask != null) {
            _delayedSearchTask.cancel();
            _searchTimer.cancel();
        }
    }
    //endregion
}
