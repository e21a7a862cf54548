/*
 * Runs the real-time time-tracking panel: a floating action button whose icon and label follow the
 * view model's tracking state, a drawer that animates between two constraint sets, and a list of
 * category rows for the current tracking item. Menu choices, category context menus and quantity
 * taps either go to TimeTrackingViewModel or open dialogs through DialogFragmentStrategy objects.
 * Results come back in three ways: observers on SuggestionProviderViewModel, a fragment-result
 * listener under REQUEST_CODE_FRAGMENT_RESULT that is dispatched by dialog identifier, and
 * onActivityResult for the product list and work report item screens. onCreateView has to run
 * before the rest, because it creates the view model, the binding, the adapter and the constraint
 * snapshots that later methods read.
 */
package ch.root.perigonmobile.timetracking.realtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.ChangeTransform;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.RealTimeTrackingEventCommand;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.SwitchRealTimeTrackingEvent;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.databinding.FragmentTimeTrackingBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.IntegerT;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.clickhandler.TimeTrackingCategoryItemClickHandler;
import ch.root.perigonmobile.ui.dialog.DialogFragmentStrategy;
import ch.root.perigonmobile.ui.dialog.DialogStrategy;
import ch.root.perigonmobile.ui.dialog.NestedFragmentHost;
import ch.root.perigonmobile.ui.dialog.ViewModelBoundDialogFragmentStrategy;
import ch.root.perigonmobile.ui.fragments.TextInputDialogFragment;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.decorator.TimeTrackingViewItemDecorator;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.UnitConverter;
import ch.root.perigonmobile.vo.AssignmentOverviewLink;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.ui.TimeTrackingCategoryItem;
import ch.root.perigonmobile.vo.ui.TimeTrackingItem;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;
import ch.root.perigonmobile.vo.ui.ViewModelLifecycleOwner;
import ch.root.perigonmobile.widget.DateTimePickerDialog;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportview.WorkReportItemDetail;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class TimeTrackingFragment extends Hilt_TimeTrackingFragment {

    /**
     * Base tag for warnings; the two menu handlers append their own method signature to it.
     */
    private static final String TAG = TimeTrackingFragment.class.getCanonicalName();

    @Inject
    ConfigurationProvider configurationProvider;

    @Inject
    EventBus eventBus;

    @Inject
    Navigator navigator;

    @Inject
    ResourceProvider resourceProvider;

    @Inject
    PermissionInfoProvider permissionInfoProvider;

    /**
     * The three dialog identifiers come back under "::key" in the result bundle, and
     * onFragmentResult chooses its branch by them, so they must stay distinct from one another.
     */
    private static final String DIALOG_IDENTIFIER_PRODUCT_DESCRIPTION =
            "TimeTrackingFragment:productDescriptionIdentifier";

    private static final String DIALOG_IDENTIFIER_QUANTITY =
            "TimeTrackingFragment::dialogIdentifierQuantity";

    private static final String DIALOG_IDENTIFIER_DURATION =
            "TimeTrackingFragment::dialogIdentifierDuration";

    /**
     * A single request key is shared by every text input dialog; the listener is registered under
     * it on the activity's fragment manager.
     */
    private static final String REQUEST_CODE_FRAGMENT_RESULT =
            TimeTrackingFragment.class.getCanonicalName()
                    + "::fragmentResult";

    /**
     * Class concatenation uses Class.toString, so this tag contains "class " followed by the
     * dialog's name; each strategy gets its own tag.
     */
    private static final String FRAGMENT_TAG_PRODUCT_DESCRIPTION =
            TimeTrackingFragment.class.getCanonicalName() + "::"
                    + TextInputDialogFragment.class
                    + "::productDescription";

    private static final String FRAGMENT_TAG_PROVIDE_SUGGESTION =
            TimeTrackingFragment.class.getCanonicalName() + "::provideSuggestion";

    private static final String FRAGMENT_TAG_COMPLETE_SUGGESTION =
            TimeTrackingFragment.class.getCanonicalName() + "::completeSuggestion";

    private static final String FRAGMENT_TAG_WORK_REPORT_ITEM_QUANTITY =
            TimeTrackingFragment.class.getCanonicalName() + "::provideWorkReportItemQuantity";
    private static final String FRAGMENT_TAG_WORK_REPORT_ITEM_DURATION =
            TimeTrackingFragment.class.getCanonicalName() + "::provideWorkReportItemDuration";

    /**
     * Bundle keys used only by onSaveInstanceState and restoreInstanceState.
     */
    private final static String KEY_SELECTED_DEFAULT_PRJ_ID = "selectedDefaultPrjId";
    private final static String KEY_SELECTED_DEFAULT_PRODUCT_ID = "selectedDefaultProductId";

    /**
     * Request codes that onActivityResult uses to tell the product chooser apart from the work
     * report item detail screen.
     */
    private static final int REQUEST_CODE_CHOOSE_PRODUCT = 109;
    private static final int REQUEST_CODE_REFRESH_WRI = 141;

    /**
     * Kept across recreation through the saved state bundle; it is null when nothing was saved.
     */
    private Integer _selectedDefaultPrjId;

    private String _selectedDefaultProductId;

    /**
     * Created in onCreateView; every view access in this class goes through it, so view-touching
     * methods assume onCreateView has already run.
     */
    private FragmentTimeTrackingBinding _dataBinding;

    private ConstraintLayout mLayout;

    /**
     * Open-state layout. It is cloned from the inflated layout in init and gets its transform
     * pivot in open() before it is applied.
     */
    private final ConstraintSet _applyConstraintSet = new ConstraintSet();

    /**
     * Closed-state layout, a second clone taken in init; refreshConstraints applies it when isOpen
     * is not true.
     */
    private final ConstraintSet _resetConstraintSet = new ConstraintSet();

    /**
     * Created in onCreateView after the observers are subscribed; setCategories pushes each new
     * category list into it.
     */
    private BaseItemAdapter.Default _baseItemAdapter;

    /**
     * Built once by initTransitions and reused for every animated open.
     */
    private Transition _transition;

    private TimeTrackingViewModel _viewModel;

    /**
     * Not registered on any LiveData; onFragmentResult calls it directly when the product
     * description dialog returns.
     */
    private final Observer<String> _productDescriptionChangedHandler = value -> {
        // A null value means no text came back, so the product is not appended.
        if (value != null) {
            _viewModel.setProductInfoDescription(value);
            // The description has to be stored first, because the append retry reads it; null
            // means no trainees are passed.
            _viewModel.tryToAppendProduct(null);
        }
    };

    /**
     * Its dialog is built fresh by createProductDescriptionDialog and is shown whenever the view
     * model emits getProductDescriptionRequired.
     */
    private final DialogStrategy _productDescriptionDialogStrategy =
            new DialogFragmentStrategy(
                    new DialogFragmentStrategy.Builder(
                            new NestedFragmentHost(this),
                            TextInputDialogFragment.class)
                            .withFragmentFactory(this::createProductDescriptionDialog)
                            .withFragmentTag(FRAGMENT_TAG_PRODUCT_DESCRIPTION));

    /**
     * No factory is set here; handleMaterialQuantityClicked installs one per tap so the dialog
     * carries that row's values.
     */
    private final DialogFragmentStrategy _provideWorkReportItemQuantityDialogStrategy =
            new DialogFragmentStrategy(new DialogFragmentStrategy.Builder(
                    new NestedFragmentHost(this),
                    TextInputDialogFragment.class)
                    .withFragmentTag(FRAGMENT_TAG_WORK_REPORT_ITEM_QUANTITY));

    /**
     * Same as the quantity strategy, but handleServiceDurationClicked installs the factory and the
     * result is tagged with the duration identifier.
     */
    private final DialogFragmentStrategy _provideWorkReportItemDurationDialogStrategy =
            new DialogFragmentStrategy(new DialogFragmentStrategy.Builder(
                    new NestedFragmentHost(this),
                    TextInputDialogFragment.class)
                    .withFragmentTag(FRAGMENT_TAG_WORK_REPORT_ITEM_DURATION));

    /**
     * Returns a new instance of {@link TimeTrackingFragment}.
     */
    public static TimeTrackingFragment newInstance() {
        // An empty arguments bundle is attached so the fragment has arguments from the start.
        TimeTrackingFragment fragment = new TimeTrackingFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Registered with the adapter in onCreateView for every TimeTrackingCategoryItem row.
     */
    private final TimeTrackingCategoryItemClickHandler
            _timeTrackingCategoryItemClickHandler =
            new TimeTrackingCategoryItemClickHandler() {
                @Override
                public void handleContextMenuClicked(View view,
                                                     final TimeTrackingCategoryItem
                                                             timeTrackingCategoryItem
                ) {
                    // The popup opens below the row's anchor view and is rebuilt on every click,
                    // so visibility always reflects the current item.
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.BOTTOM);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.time_tracking_category, popupMenu.getMenu());
                    popupMenu.getMenu().findItem(R.id.time_tracking_category_delete)
                            .setVisible(timeTrackingCategoryItem
                                    .hasAction(TimeTrackingCategoryItem.ACTION_DELETE));
                    // Fix and unfix need both the configuration switch and the item's action;
                    // delete needs only the item's action, and details keeps the menu's own
                    // default.
                    popupMenu.getMenu().findItem(R.id.time_tracking_category_fix_duration)
                            .setVisible(configurationProvider
                                    .isDurationEditableAndFixableInTimeTracking()
                                    && timeTrackingCategoryItem
                                    .hasAction(TimeTrackingCategoryItem.ACTION_FIX_DURATION));
                    popupMenu.getMenu().findItem(R.id.time_tracking_category_unfix_duration)
                            .setVisible(configurationProvider
                                    .isDurationEditableAndFixableInTimeTracking()
                                    && timeTrackingCategoryItem
                                    .hasAction(TimeTrackingCategoryItem.ACTION_UNFIX_DURATION));
                    // A null item returns false, so the popup treats the click as unhandled.
                    popupMenu.setOnMenuItemClickListener(item ->
                            item != null && handleTimeTrackingCategoryItemContextMenuItemSelected(
                                    item, timeTrackingCategoryItem
                            ));
                    popupMenu.show();
                }

                @Override
                public void handleQuantityClicked(View view,
                                                  TimeTrackingCategoryItem item) {
                    // Only EditText views and their subclasses react; a click from any other view
                    // type is ignored.
                    if (EditText.class.isAssignableFrom(view.getClass())) {
                        // Services open the duration dialog and everything else opens the quantity
                        // dialog; both send their result to onFragmentResult.
                        if (item.isService) {
                            //Timed service
                            handleServiceDurationClicked(item);
                        } else {
                            //Non timed material
                            handleMaterialQuantityClicked(item);
                        }
                    }
                }
            };

    /**
     * The view-model-bound strategy calls setupCompleteSuggestionViewModel with a lifecycle owner,
     * and that is where _suggestionCompletedHandler gets attached.
     */
    private final DialogFragmentStrategy _completeSuggestionDialogStrategy =
            new ViewModelBoundDialogFragmentStrategy(new ViewModelBoundDialogFragmentStrategy.Builder(
                    new NestedFragmentHost(this),
                    SuggestionProviderDialogFragment.class,
                    this::setupCompleteSuggestionViewModel)
                    .withFragmentTag(FRAGMENT_TAG_COMPLETE_SUGGESTION));

    /**
     * Fills the three arguments from the incomplete suggestion. Any of them can stay null, for
     * example a suggestion with a customer but no product gives (plannedTimeId, prjId, null).
     */
    private final Observer<TimeTrackingSuggestion> _incompleteTimeTrackingSuggestionOccurredHandler =
            incompleteTimeTrackingSuggestion -> {
                UUID plannedTimeId = null;
                Integer prjId = null;
                String artId = null;

                // A null suggestion still opens the dialog, with all three arguments null, which
                // matches the plain "select customer" menu entry.
                if (incompleteTimeTrackingSuggestion != null) {
                    plannedTimeId = incompleteTimeTrackingSuggestion.plannedTimeId;
                    prjId = ObjectUtils.tryGet(
                            incompleteTimeTrackingSuggestion.customerInfo,
                            CustomerInfo::getPrjId);
                    artId = ObjectUtils.tryGet(
                            incompleteTimeTrackingSuggestion.productInfo,
                            ProductInfo::getArtId);
                }
                // The complete strategy is used here, so the chosen suggestion is both stored and
                // proceeded with.
                provideCustomSuggestion(_completeSuggestionDialogStrategy,
                        plannedTimeId, prjId, artId);
            };

    private final Observer<ch.root.perigonmobile.vo.error.Error> _errorOccurredHandler = value -> {
        // Skipped while detached, because building the dialog needs a context; it is shown
        // untagged in the child fragment manager.
        if (value != null && getContext() != null) {
            DialogFragmentFactory.createErrorDialogFragment(getContext(), value)
                    .show(getChildFragmentManager(), null);
        }
    };

    private final Observer<TimeTrackingSuggestion> _suggestionProvidedHandler =
            suggestion -> {
                // The provide flow only stores the suggestion as the custom one; the user starts
                // it later.
                if (suggestion != null) {
                    _viewModel.setCustomTimeTrackingSuggestion(suggestion);
                }
            };

    private final DialogFragmentStrategy _provideSuggestionDialogStrategy =
            new ViewModelBoundDialogFragmentStrategy(new ViewModelBoundDialogFragmentStrategy.Builder(
                    new NestedFragmentHost(this),
                    SuggestionProviderDialogFragment.class,
                    this::setupProvideSuggestionViewModel)
                    .withFragmentTag(FRAGMENT_TAG_PROVIDE_SUGGESTION));

    /**
     * The complete flow stores the suggestion and then proceeds right away, in that order, so the
     * stored custom suggestion matches what is proceeded with.
     */
    private final Observer<TimeTrackingSuggestion> _suggestionCompletedHandler =
            suggestion -> {
                if (suggestion != null) {
                    _viewModel.setCustomTimeTrackingSuggestion(suggestion);
                    _viewModel.proceedWithSuggestion(suggestion);
                }
            };

    /**
     * Needs _dataBinding and _viewModel to be set, because it reads the layout and the isOpen
     * value.
     */
    private void init() {

        mLayout = _dataBinding.viewTimeTracking;

        // Both sets are snapshots of the same inflated layout, so they start out identical.
        _resetConstraintSet.clone(mLayout);
        _applyConstraintSet.clone(mLayout);

        initTransitions();

        // Applies whichever set matches the view model's current isOpen value, so a recreated view
        // shows the state the view model kept.
        refreshConstraints();
    }

    private void setCategories(List<TimeTrackingCategoryItem> items) {
        _baseItemAdapter.setItems(items);
    }

    private void initTransitions() {

        // A 200 ms transform animation without overlay reparenting, eased at both ends.
        ChangeTransform changeTransform = new ChangeTransform();
        changeTransform.setReparentWithOverlay(false);
        changeTransform.setDuration(200);
        changeTransform.setInterpolator(new AccelerateDecelerateInterpolator());

        _transition = changeTransform;
    }

    /**
     * Registered on the activity's fragment manager, where the text dialogs post their results. It
     * is bound to the view lifecycle owner, so it goes away with the view and has to be set after
     * the view exists.
     */
    private void setFragmentResultListener() {
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                REQUEST_CODE_FRAGMENT_RESULT,
                getViewLifecycleOwner(),
                this::onFragmentResult);
    }

    /**
     * Both values may be null; BundleUtils writes them under the keys above.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        BundleUtils.putInteger(outState, KEY_SELECTED_DEFAULT_PRJ_ID, _selectedDefaultPrjId);
        BundleUtils.putString(outState, KEY_SELECTED_DEFAULT_PRODUCT_ID, _selectedDefaultProductId);
    }

    /**
     * Order matters: restore saved fields, get the view model, inflate and bind, subscribe,
     * snapshot constraints, cap the height, and then attach the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        restoreInstanceState(savedInstanceState);
        // The view model is scoped to this fragment, so it outlives view recreation and keeps
        // isOpen and the current item.
        _viewModel = new ViewModelProvider(this).get(TimeTrackingViewModel.class);

        // The view is not attached to the container here, since the fragment manager attaches the
        // returned root.
        _dataBinding = FragmentTimeTrackingBinding.inflate(inflater, container, false);
        // The binding is tied to the fragment's own lifecycle rather than the view's, and it
        // receives both the fragment and the view model as variables.
        _dataBinding.setLifecycleOwner(this);
        _dataBinding.setFragment(this);
        _dataBinding.setViewModel(_viewModel);

        // These observers use the view lifecycle owner. LiveData dispatches only once the owner is
        // started, which happens after onCreateView returns, so the adapter and decorator set up
        // below exist before any callback runs.
        subscribeToViewModel(_viewModel);

        // init must come after inflation and after _viewModel is set, because refreshConstraints
        // reads isOpen.
        init();
        preventOverlapping();

        _baseItemAdapter = new BaseItemAdapter.Default();
        _baseItemAdapter.registerLayout(
                TimeTrackingCategoryItem.class,
                R.layout.item_time_tracking_category,
                _timeTrackingCategoryItemClickHandler);
        _dataBinding.recyclerviewTimeTrackingCategories.setAdapter(_baseItemAdapter);

        // The separator drawable is passed to the decorator, which is added once per view
        // creation.
        TimeTrackingViewItemDecorator itemDecorator = new TimeTrackingViewItemDecorator(
                getResources().getDrawable(R.drawable.all_stroke_separator_blue));
        _dataBinding.recyclerviewTimeTrackingCategories.addItemDecoration(itemDecorator);

        return _dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is registered here rather than in onCreateView, after the view lifecycle
        // owner has a view.
        setFragmentResultListener();
    }

    /**
     * On a first start savedInstanceState is null, and BundleUtils is relied on to give the fields
     * their empty values.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        _selectedDefaultPrjId = BundleUtils.getInteger(savedInstanceState, KEY_SELECTED_DEFAULT_PRJ_ID);
        _selectedDefaultProductId = BundleUtils.getString(savedInstanceState, KEY_SELECTED_DEFAULT_PRODUCT_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A product choice counts only with RESULT_OK and a non-null intent; a cancelled chooser
        // changes nothing.
        if (requestCode == REQUEST_CODE_CHOOSE_PRODUCT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The product info is replaced first and the append uses it, along with the
                // trainees selected in the same result.
                _viewModel.setProductInfo(new ProductInfo(ProductList.getSelectedArtIdFromExtra(data)));
                _viewModel.tryToAppendProduct(ProductList.getSelectedTraineesFromExtra(data));
            }
        } else if (requestCode == REQUEST_CODE_REFRESH_WRI) {
            // The list is refreshed after the detail screen returns, whatever the result code was.
            _viewModel.refresh();
        } else {
            // Unknown request codes go to the superclass so other result consumers still receive
            // them.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private TextInputDialogFragment createProductDescriptionDialog() {

        // The dialog carries the product identifier and the shared request key, which is how its
        // text reaches _productDescriptionChangedHandler.
        return TextInputDialogFragment
                .newInstance(getString(R.string.all_product_name),
                        getString(R.string.LabelProductNameDescritpion,
                                getString(R.string.all_product_name)), null,
                        DIALOG_IDENTIFIER_PRODUCT_DESCRIPTION, null,
                        REQUEST_CODE_FRAGMENT_RESULT);
    }

    /**
     * Closing changes only the disclosure icon; no constraint set is applied here.
     */
    private void close() {

        _dataBinding.imagebuttonTimeTrackingOpencloseDrawer
                .setImageResource(R.drawable.all_disclosure_up_white);
    }

    /**
     * Runs from the isOpen observer when the value is true.
     */
    private void open() {

        _dataBinding.imagebuttonTimeTrackingOpencloseDrawer
                .setImageResource(R.drawable.all_disclosure_down_white);

        // The pivot is the button's centre in pixels, for example a 48×48 px button gives (24,
        // 24). It is read at call time, so it is correct only after layout has measured the
        // button.
        _applyConstraintSet.setTransformPivot(
                _dataBinding.imagebuttonTimeTrackingOpencloseDrawer.getId(),
                (float) _dataBinding.imagebuttonTimeTrackingOpencloseDrawer.getWidth() / 2,
                (float) _dataBinding.imagebuttonTimeTrackingOpencloseDrawer.getHeight() / 2);

        // A running transition is ended first so the new one starts from settled positions; the
        // delayed transition must begin before applyTo so the changes get animated.
        TransitionManager.endTransitions(mLayout);
        TransitionManager.beginDelayedTransition(mLayout, _transition);
        _applyConstraintSet.applyTo(mLayout);
    }

    private void refreshConstraints() {

        // A null isOpen counts as closed.
        if (_viewModel.isOpen.getValue() != null
                && _viewModel.isOpen.getValue()) {
            _applyConstraintSet.applyTo(mLayout);
        } else {
            _resetConstraintSet.applyTo(mLayout);
        }
    }

    /**
     * Public entry point that proceeds with the chosen suggestion; startTravelTimeTracking also
     * goes through it.
     */
    public void onSuggestionSelected(TimeTrackingSuggestion timeTrackingSuggestion) {

        _viewModel.proceedWithSuggestion(timeTrackingSuggestion);

    }

    /**
     * Opens the {@linkplain ProductList} for a product selection
     */
    private void selectProduct(ProductConstraint productConstraint) {
        // Nothing opens while detached or when no constraint was emitted; the constraint's project
        // id and billable flag are passed to the product list.
        FragmentActivity activity = getActivity();
        if (activity != null && productConstraint != null) {
            // The result comes back in onActivityResult under REQUEST_CODE_CHOOSE_PRODUCT.
            startActivityForResult(ProductList.createIntentForProductSelection(
                    activity,
                    productConstraint.getProjectId(),
                    productConstraint.isBillable()),
                    REQUEST_CODE_CHOOSE_PRODUCT);
        }
    }

    private void subscribeToViewModel(final TimeTrackingViewModel viewModel) {
        // Every observer below is bound to the view lifecycle, so they stop with the view and are
        // added again when it is recreated.
        final LifecycleOwner owner = getViewLifecycleOwner();
        // The picker is preset with the emitted Calendar's 24-hour hour and its minute.
        viewModel.getTimePickerEvent().observe(owner, value ->
                ObjectUtils.tryInvoke(value, time ->
                        showTimePicker(
                                time.get(Calendar.HOUR_OF_DAY),
                                time.get(Calendar.MINUTE))));

        viewModel.getTimeTrackingState().observe(owner, this::refreshFabDrawable);

        // Null or false closes and true opens, so toggling comes entirely from the view model.
        viewModel.isOpen.observe(owner, value -> {
            if (value != null && value) {
                open();
            } else {
                close();
            }
        });

        // A null item keeps the previous category list but still hides the chevron.
        viewModel.getTimeTrackingCurrentItem().observe(owner, timeTrackingItem -> {
            if (timeTrackingItem != null) {
                setCategories(timeTrackingItem.categories);
            }
            // The chevron is shown only when there is an item that carries an assignment overview
            // link.
            boolean showForwardChevron = timeTrackingItem != null
                    && timeTrackingItem.assignmentOverviewLink != null;
            _dataBinding.imageviewTimeTrackingChevron.setVisibility(
                    showForwardChevron ? View.VISIBLE : View.GONE);
        });

        viewModel.getIncompleteTimeTrackingSuggestionOccurred()
                .observe(owner, _incompleteTimeTrackingSuggestionOccurredHandler);

        viewModel.errorOccurred.observe(owner, _errorOccurredHandler);

        viewModel.getAddProductClicked().observe(owner, this::selectProduct);

        // The emitted value is ignored; any emission shows the product description dialog.
        viewModel.getProductDescriptionRequired().observe(owner,
                e -> _productDescriptionDialogStrategy.showDialog());

        viewModel.getNavigateToAssignmentOverview().observe(owner, this::navigateToAssignmentOverview);
        viewModel.getNavigateToAssignmentOverviewWithProjectId().observe(owner, this::navigateToAssignmentOverviewWithProjectId);
    }

    /**
     * A null link does nothing. Planned time and work report group links navigate by the link's
     * id, and any other type only logs a warning.
     */
    private void navigateToAssignmentOverview(AssignmentOverviewLink link) {
        if (link != null) {
            switch (link.type) {
                case PLANNED_TIME:
                    navigator.navigateToAssignmentOverviewWithPlannedTime(link.id);
                    break;
                case WORK_REPORT_GROUP:
                    navigator.navigateToAssignmentOverviewWithWorkReportGroup(link.id);
                    break;
                default:
                    LogT.w(TAG, "unknown assignment overview link type "
                            + link.type);
            }
        }
    }

    private void navigateToAssignmentOverviewWithProjectId(Integer projectId) {
        // A null project id does not navigate.
        ObjectUtils.tryInvoke(projectId, id -> navigator.navigateToAssignmentOverviewWithProjectId(id));
    }

    /**
     * Chooses the button icon from the state. A null state and any unlisted state both fall back
     * to the play icon.
     */
    private void refreshFabDrawable(TimeTrackingViewModel.TimeTrackingState timeTrackingState) {

        int drawable;

        if (timeTrackingState != null) {
            switch (timeTrackingState) {
                case START:
                    drawable = R.drawable.all_play_white;
                    break;
                case NEXT:
                    drawable = R.drawable.all_next_white;
                    break;
                case STOP:
                    drawable = R.drawable.all_stop_white;
                    break;
                default:
                    Log.w(TAG, "couldn't find time tracking state");
                    drawable = R.drawable.all_play_white;
                    break;
            }
        } else {
            drawable = R.drawable.all_play_white;
        }

        // The label below is keyed on the chosen drawable, for example NEXT gives the next icon
        // and R.string.all_next, while any fallback gives LabelStart.
        _dataBinding.floatingActionButtonTimeTracking.setImageDrawable(
                VectorDrawableCompat.create(getResources(), drawable, null));
        // The word below the button follows its icon.
        ((android.widget.TextView) _dataBinding.getRoot().findViewById(R.id.textview_time_tracking_fab_label)).setText(drawable == R.drawable.all_stop_white
                ? R.string.time_tracking_stop_tracking : drawable == R.drawable.all_next_white ? R.string.all_next : R.string.LabelStart);
    }

    /**
     * Builds the overflow menu fresh on every call, so each visibility rule reflects the current
     * state.
     */
    public void showPopupMenu(View v) {

        PopupMenu popupMenu = new PopupMenu(v.getContext(), v, Gravity.BOTTOM);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_time_tracking, popupMenu.getMenu());

        // Travel time is hidden when no transit product id is defined, the same check
        // startTravelTimeTracking makes.
        if (!Product.isTransitProductIdDefined()) {

            NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.time_tracking_select_travel_time, false);
        }

        // End shift and discard need isRunning to be exactly TRUE; a null value counts as not
        // running.
        if (!Boolean.TRUE.equals(_viewModel.isRunning.getValue())) {

            NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.time_tracking_end_shift, false);
            NavigationUtilities.setMenuItemVisible(popupMenu.getMenu(), R.id.time_tracking_discard, false);
        }

        // Session selection needs read access to either the schedule or the roster, the same rule
        // startAssignmentTracking uses.
        if (!(permissionInfoProvider.canReadSchedule()
                || permissionInfoProvider.canReadRoster())) {

            NavigationUtilities.setMenuItemVisible(
                    popupMenu.getMenu(), R.id.time_tracking_select_session, false);
        }

        // This entry's visibility is set in both directions from the configuration, not only
        // hidden.
        NavigationUtilities.setMenuItemVisible(
                popupMenu.getMenu(),
                R.id.time_tracking_switch_to_time_tracking2,
                configurationProvider.isRealTimeTracking2Enabled());

        popupMenu.setOnMenuItemClickListener(item -> handleMenuItemClicked(item.getItemId()));
        popupMenu.setForceShowIcon(true);
        popupMenu.show();
    }

    /**
     * Returns true for each known id and false otherwise. The popup listener and the two public
     * start methods both call it.
     */
    private boolean handleMenuItemClicked(int menuItemId) {
        boolean result = true;

        if (menuItemId == R.id.time_tracking_select_customer) {
            provideCustomSuggestion();
        } else if (menuItemId == R.id.time_tracking_select_session) {
            provideScheduleSuggestion();
        } else if (menuItemId == R.id.time_tracking_select_intern_service) {
            // Internal service opens the provide dialog limited to the configured internal
            // project, with no planned time or product.
            provideCustomSuggestion(_provideSuggestionDialogStrategy,
                    null,
                    configurationProvider.getInternalProjectId(),
                    null);
        } else if (menuItemId == R.id.time_tracking_select_travel_time) {
            // The travel time suggestion is built on the spot and only stored as the custom
            // suggestion; it is not started here.
            TimeTrackingSuggestionFactory suggestionFactory =
                    new TimeTrackingSuggestionFactory(
                            configurationProvider, resourceProvider);
            TimeTrackingSuggestion travelTimeTrackingSuggestion =
                    suggestionFactory.createTravelTimeSuggestion(true);
            _viewModel.setCustomTimeTrackingSuggestion(travelTimeTrackingSuggestion);
        } else if (menuItemId == R.id.time_tracking_end_shift) {
            // Proceeding with null is what ends the shift.
            _viewModel.proceedWithSuggestion(null);
        } else if (menuItemId == R.id.time_tracking_discard) {
            _viewModel.cancelAndSuggestRunningReport();
        } else if (menuItemId == R.id.time_tracking_switch_to_time_tracking2) {
            // Tracking is ended first, and then the switch event is posted, if an event bus was
            // injected.
            _viewModel.proceedWithSuggestion(null);
            if (eventBus != null) {
                eventBus.post(new SwitchRealTimeTrackingEvent(RealTimeTrackingEventCommand.SHOW_RTT2));
            }
        } else {
            // Unknown ids return false so the popup can treat the click as unhandled.
            result = false;
            LogT.w(TAG
                    + "#handleMenutItemClicked(MenuItem)", "Could not handle unknown menu item ID: " + menuItemId);
        }
        return result;

    }

    /**
     * Does nothing without a transit product. Otherwise it stores the travel suggestion and
     * proceeds with the value getTimeTrackingSuggestion holds at that moment; if that value is
     * null, nothing starts.
     */
    public void startTravelTimeTracking() {
        if (Product.isTransitProductIdDefined()) {
            handleMenuItemClicked(R.id.time_tracking_select_travel_time);

            TimeTrackingSuggestion suggestion = _viewModel.getTimeTrackingSuggestion().getValue();
            if (suggestion != null) {
                onSuggestionSelected(suggestion);
            }
        }
    }

    /**
     * Without schedule or roster read permission this does nothing.
     */
    public void startAssignmentTracking() {
        if (permissionInfoProvider.canReadSchedule()
                || permissionInfoProvider.canReadRoster()) {
            handleMenuItemClicked(R.id.time_tracking_select_session);
        }
    }

    /**
     * All three arguments are null, so the dialog opens without a preset planned time, project or
     * product.
     */
    private void provideCustomSuggestion() {
        provideCustomSuggestion(_provideSuggestionDialogStrategy,
                null, null, null);
    }

    /**
     * Static because it takes the strategy as a parameter; both the provide and the complete
     * strategy go through it.
     */
    private static void provideCustomSuggestion(
            DialogFragmentStrategy dialogStrategy,
            UUID plannedTimeId,
            Integer prjId,
            String productId) {

        // The factory is replaced before each showDialog, so the dialog is built from the latest
        // arguments and not from a previous call's.
        dialogStrategy.setFragmentFactory(
                new SuggestionProviderDialogFragment.CustomSuggestionFragmentFactory(
                        plannedTimeId, prjId, productId,
                        ViewModelLifecycleOwner.PARENT_FRAGMENT));
        dialogStrategy.showDialog();
    }

    /**
     * Reuses the provide strategy with a schedule factory, so its result still goes to
     * _suggestionProvidedHandler.
     */
    private void provideScheduleSuggestion() {
        _provideSuggestionDialogStrategy.setFragmentFactory(
                new SuggestionProviderDialogFragment.ScheduleSuggestionFragmentFactory(
                        ViewModelLifecycleOwner.PARENT_FRAGMENT));
        _provideSuggestionDialogStrategy.showDialog();
    }

    /**
     * The SuggestionProviderViewModel is obtained with this fragment as store owner, so repeated
     * calls return the same instance; the observer lives as long as the lifecycle owner the
     * strategy passes in.
     */
    private void setupProvideSuggestionViewModel(LifecycleOwner lifecycleOwner) {

        new ViewModelProvider(TimeTrackingFragment.this)
                .get(SuggestionProviderViewModel.class)
                .getTimeTrackingSuggestion()
                .observe(lifecycleOwner, _suggestionProvidedHandler);
    }

    /**
     * Observes the same LiveData as the provide setup and differs only in the handler, which also
     * proceeds.
     */
    private void setupCompleteSuggestionViewModel(LifecycleOwner lifecycleOwner) {
        new ViewModelProvider(TimeTrackingFragment.this)
                .get(SuggestionProviderViewModel.class)
                .getTimeTrackingSuggestion().observe(lifecycleOwner,
                _suggestionCompletedHandler);
    }

    /**
     * Opens a DateTimePickerDialog for selecting a time (not a date) for an existing start time.
     */
    private void showTimePicker(int defaultHour, int defaultMinute) {

        // Skipped while detached, because the dialog needs a context.
        if (getContext() != null) {
            DateTimePickerDialog dlg = DateTimePickerDialog.createTimeDialog(
                    getContext(),
                    getString(R.string.all_start_time),
                    defaultHour, defaultMinute,
                    new DateTimePickerDialog.OnDateTimeSetListener() {

                        @Override
                        public void onDateTimeSet(DateTimePickerDialog dialog,
                                                  Calendar value) {

                            // The current item is read when the user confirms, not when the picker
                            // opened, and only hour and minute are passed on.
                            TimeTrackingItem currentItem = _viewModel
                                    .getTimeTrackingCurrentItem().getValue();

                            // A missing item or item id drops the chosen time.
                            if (currentItem != null && currentItem.getUUID() != null) {
                                _viewModel.setStartTime(currentItem.getUUID(), value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE));
                            }
                        }

                        // Cancelling leaves the start time unchanged.
                        @Override
                        public void onCancel(DateTimePickerDialog dialog) {
                            // do nothing
                        }
                    });

            dlg.show();
        }
    }

    /**
     * Limits the height of the inner content to the screen height minus the status bar and the
     * surrounding fixed-height elements.
     */
    private void preventOverlapping() {

        // Runs during onCreateView; with no context or window manager the height is left uncapped.
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int screenHeight = displayMetrics.heightPixels;

                // get statusbar height
                int statusBarHeight = 0;
                // The platform status bar dimension is looked up by name, and the height stays 0
                // if the resource id is 0.
                int resourceId = getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }

                //calculate and set maxHeight
                int maxHeight = screenHeight
                        - statusBarHeight
                        - (int) UnitConverter.convertDpToPixel(50, getContext())
                        - (int) UnitConverter.convertDpToPixel(66, getContext())
                        - (int) UnitConverter.convertDpToPixel(56, getContext());

                // Each dp value is converted and truncated separately. At density 3 with a 1920 px
                // screen and a 63 px status bar: 1920 − 63 − 150 − 198 − 168 = 1341 px.
                _dataBinding.viewTimeTrackingInnerContentConstraintLayout.setMaxHeight(maxHeight);
            }
        }
    }

    /**
     * restoreDialog is called on all five strategies each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        _provideSuggestionDialogStrategy.restoreDialog();
        _completeSuggestionDialogStrategy.restoreDialog();
        _provideWorkReportItemDurationDialogStrategy.restoreDialog();
        _provideWorkReportItemQuantityDialogStrategy.restoreDialog();
        _productDescriptionDialogStrategy.restoreDialog();
    }

    /**
     * Each known branch also needs a non-null UUID; an item without one falls to the else branch,
     * logs an unknown id and returns false.
     */
    private boolean handleTimeTrackingCategoryItemContextMenuItemSelected(MenuItem menuItem, TimeTrackingCategoryItem timeTrackingCategoryItem) {
        boolean handled = false;

        // Deleting asks for confirmation first.
        if (menuItem.getItemId() == R.id.time_tracking_category_delete && timeTrackingCategoryItem.getUUID() != null) {
            deleteWorkReportItemWithCommitment(timeTrackingCategoryItem.getUUID());
        } else if (menuItem.getItemId() == R.id.time_tracking_category_details && timeTrackingCategoryItem.getUUID() != null) {

            // The work report item is looked up in the application-wide WorkReportData and set
            // there as the detail item before the activity is opened.
            WorkReportData workReportData = PerigonMobileApplication.getInstance().getWorkReportData();
            WorkReportItem workReportItem = workReportData.getWorkReportItemById(timeTrackingCategoryItem.getUUID());

            if (workReportItem != null) {
                workReportData.setWorkReportItemDetail(workReportItem);

                Intent workReportItemDetailIntent = WorkReportItemDetail.createIntent(getContext(), true, true);
                // Coming back from the detail screen triggers a refresh in onActivityResult.
                startActivityForResult(workReportItemDetailIntent, REQUEST_CODE_REFRESH_WRI);
            }
        } else if (menuItem.getItemId() == R.id.time_tracking_category_fix_duration && timeTrackingCategoryItem.getUUID() != null) {
            // Only a parse result equal to 0 blocks fixing: "0" shows the info dialog, while "15"
            // reaches fixWorkReportItem as the original string.
            if (Objects.equals(0, IntegerT.tryParseInteger(timeTrackingCategoryItem.quantity))) {
                DialogHelper.showInformationDialog(
                        getContext(),
                        getString(R.string.time_tracking_duration_zero_minutes));
            }
            else {
                _viewModel.fixWorkReportItem(timeTrackingCategoryItem.getUUID(), timeTrackingCategoryItem.quantity);
            }
        } else if (menuItem.getItemId() == R.id.time_tracking_category_unfix_duration && timeTrackingCategoryItem.getUUID() != null) {
            _viewModel.unfixWorkReportItem(timeTrackingCategoryItem.getUUID());
        } else {
            LogT.w(TAG
                    + "#handleTimeTrackingCategoryItemContextMenuItemSelected(MenuItem, TimeTrackingCategoryItem)", "Could not handle unknown menu item ID: " + menuItem.getItemId());
            return handled;
        }

        return true;
    }

    /**
     * The item is deleted only when the user confirms; the view model is checked again because the
     * callback runs later.
     */
    private void deleteWorkReportItemWithCommitment(UUID workReportItemId) {
        DialogHelper.showConfirmationDialog(
                getContext(),
                getString(R.string.LabelConfirmDelete),
                getString(R.string.work_report_item_delete_confirmation),
                (dialog, which) -> {
                    if (_viewModel != null) {
                        _viewModel.deleteWorkReportItem(workReportItemId);
                    }
                });
    }

    /**
     * Shows a text input dialog with the quantity of a material as input field.
     *
     * @param item Item to change the quantity of.
     */
    private void handleMaterialQuantityClicked(TimeTrackingCategoryItem item) {
        // Each tap installs a new factory that captures this item's unit, quantity, decimal digits
        // and UUID. The UUID goes out as the extra and comes back under "::bundle", so the item
        // must have one.
        _provideWorkReportItemQuantityDialogStrategy.setFragmentFactory(() -> new TextInputDialogFragment.Builder(
                item.unit,
                null,
                DIALOG_IDENTIFIER_QUANTITY)
                .setDefaultText(item.quantity)
                .setDecimalDigits(item.decimalDigits)
                .setExtra(item.getUUID().toString())
                .setRequestCode(REQUEST_CODE_FRAGMENT_RESULT)
                .createInstance());
        // The result is posted under REQUEST_CODE_FRAGMENT_RESULT with the quantity identifier.
        _provideWorkReportItemQuantityDialogStrategy.showDialog();
    }

    /**
     * Shows a text input dialog with the duration of a service as input field.
     *
     * @param item Item to change the duration of.
     */
    private void handleServiceDurationClicked(TimeTrackingCategoryItem item) {
        // Same as the quantity dialog, but tagged with the duration identifier, so
        // onFragmentResult calls setDurationForWorkReportItem.
        _provideWorkReportItemDurationDialogStrategy.setFragmentFactory(() -> new TextInputDialogFragment.Builder(
                item.unit,
                null,
                DIALOG_IDENTIFIER_DURATION)
                .setDefaultText(item.quantity)
                .setDecimalDigits(item.decimalDigits)
                .setExtra(item.getUUID().toString())
                .setRequestCode(REQUEST_CODE_FRAGMENT_RESULT)
                .createInstance());
        _provideWorkReportItemDurationDialogStrategy.showDialog();
    }

    /**
     * Handles the value change of a TextInputDialog.
     */
    private void onFragmentResult(String requestKey, Bundle result) {
        // Results that arrive without a view model, or under another request key, are ignored.
        if (_viewModel != null
                && requestKey.equals(REQUEST_CODE_FRAGMENT_RESULT)) {
            // The input text may be null, the identifier defaults to "" so the switch has a value,
            // and the extra holds the item UUID string.
            final String inputText = BundleUtils.getString(result, "::inputText", null);
            final String dialogIdentifier = BundleUtils.getString(result, "::key", "");
            final String key = BundleUtils.getString(result, "::bundle", "");

            // Unknown identifiers, including "", match no case and are dropped; the product
            // description case passes null on to its handler, which ignores it.
            switch (Objects.requireNonNull(dialogIdentifier)) {
                case DIALOG_IDENTIFIER_PRODUCT_DESCRIPTION:
                    _productDescriptionChangedHandler.onChanged(inputText);
                    break;
                case DIALOG_IDENTIFIER_QUANTITY:
                    if (inputText != null) {
                        // The extra has to be a valid UUID string, because UUID.fromString throws
                        // IllegalArgumentException otherwise; for example item X with input "3.5"
                        // becomes setQuantityForWorkReportItem(X, "3.5").
                        UUID id = UUID.fromString(key);
                        _viewModel.setQuantityForWorkReportItem(id, inputText);
                    }
                    break;
                case DIALOG_IDENTIFIER_DURATION:
                    if (inputText != null) {
                        UUID id = UUID.fromString(key);
                        _viewModel.setDurationForWorkReportItem(id, inputText);
                    }
                    break;
            }
        }
    }

}
