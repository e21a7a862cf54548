/*
 * Shows the planned times for one date as a list and as markers on a map held in a child
 * MapFragment, with the date and the data kept in PlannedTimesViewModel. onCreateView builds the
 * binding and the list adapter and places a MapFragment in R.id.map; onActivityCreated then
 * obtains the view model, binds it, subscribes the observers and restores the date, so _viewModel
 * is null before that point. The observers pass schedule, markers, map visibility and refresh
 * state on to the binding and, through executeOnMap, to the map. performAction opens a date
 * picker; a pick more than 10 days from today that also moves past the current date first asks for
 * confirmation in an alert dialog, whose answer comes back in onActivityResult.
 */
package ch.root.perigonmobile.ui.fragments;

import static java.lang.Boolean.TRUE;

import android.app.Activity;
import android.app.DatePickerDialog;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentPlannedTimesBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.recyclerview.adapter.PlannedTimesItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.viewmodel.PlannedTimesViewModel;
import ch.root.perigonmobile.vo.ui.MapMarkerItem;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * getTitle, isActionAvailable, getNavigationIcon and performAction answer NavigationItem, and
 * onMarkerClicked answers the map's interaction listener.
 */
public class PlannedTimesFragment extends Hilt_PlannedTimesFragment implements NavigationItem, MapFragment.OnMapInteractionListener {

    /**
     * Keys under which the old and the picked date travel through the confirmation dialog and back
     * into onActivityResult.
     */
    private static final String DATE_PICKER_BUNDLE_PICKED_DATE = "PlannedTimesFragment:pickedDate";
    private static final String DATE_PICKER_BUNDLE_OLD_DATE = "PlannedTimesFragment:oldDate";
    /**
     * Marks the confirmation dialog's answer in onActivityResult.
     */
    private static final int REQUEST_CODE_DATE_PICKER_DIALOG = 20;
    /**
     * Key for the selected date in the saved instance state, read back by restoreState.
     */
    private static final String STATE_SELECTED_DATE = "selectedDate";

    /**
     * Created on the first showDatePicker call and then reused, so it keeps its last date;
     * onActivityResult moves it back to the old date on cancel.
     */
    private DatePickerDialog _datePickerDialog;

    /**
     * Assigned directly by PlannedTimesFragment_MembersInjector.injectNavigator, so it must stay
     * visible to the package.
     */
    @Inject
    Navigator navigator;

    /**
     * Null until onActivityCreated, which is why onSaveInstanceState and onCreateOptionsMenu check
     * it.
     */
    private PlannedTimesViewModel _viewModel;
    private FragmentPlannedTimesBinding _dataBinding;
    /**
     * Rebuilt each time the current date changes; getTitle returns null until the first date
     * arrives.
     */
    private String _titleString;

    public static PlannedTimesFragment newInstance() {
        return new PlannedTimesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _dataBinding =
                FragmentPlannedTimesBinding.inflate(inflater, container, false);

        // A tap on a row opens the assignment overview for that planned time's UUID.
        PlannedTimesItemAdapter adapter =
                new PlannedTimesItemAdapter(item -> navigator.navigateToAssignmentOverviewWithPlannedTime(item.getUUID()), new ResourceProvider(getContext()));
        _dataBinding.recyclerviewPlannedTimes.setAdapter(adapter);

        // The lambda reads _viewModel only when the button is tapped, by which time
        // onActivityCreated has set it.
        _dataBinding.buttonPlannedTimesImportantNotice.setOnClickListener(
                view -> navigator.navigateToImportantNotice(
                        ObjectUtils.tryGet(_viewModel.getCurrentDate().getValue(), LocalDate::toDate)));
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child fragment manager brings back the earlier map, so a new
        // MapFragment is added only when the container holds none, which avoids replacing a
        // restored map.
        Fragment mapFragment = fragmentManager.findFragmentById(R.id.map);
        if (!(mapFragment instanceof MapFragment)) {
            fragmentManager.beginTransaction()
                           .replace(R.id.map, MapFragment.newInstance())
                           .commit();
        }

        // The cast holds only while the app bar's parent is a CoordinatorLayout.
        CoordinatorLayout.LayoutParams appbarLayoutParams = (CoordinatorLayout.LayoutParams) _dataBinding.appBar.getLayoutParams();
        makeGoogleMapsScrollingProper(appbarLayoutParams);

        View root = _dataBinding.getRoot();
        restoreMapCollapsedState(root);

        return root;
    }

    /**
     * Gives the app bar a behavior that can't be dragged, so that gestures like scrolling or tilting
     * on the map are not taken over by the app bar.
     */
    private static void makeGoogleMapsScrollingProper(CoordinatorLayout.LayoutParams appbarLayoutParams) {
        AppBarLayout.Behavior appBarLayoutBehavior = new AppBarLayout.Behavior();
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        appbarLayoutParams.setBehavior(appBarLayoutBehavior);
    }

    /**
     * Restores the collapsing behavior of the map by requesting the window insets to be applied to the coordinator view.
     */
    private static void restoreMapCollapsedState(View root) {
        View insetView = root.findViewById(R.id.coordinator);
        // The coordinator may be absent from the layout, in which case no insets are requested.
        if (insetView != null) {
            ViewCompat.requestApplyInsets(insetView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment and can outlive the view, which is why
        // restoreState keeps a date it already has.
        _viewModel = new ViewModelProvider(this).get(PlannedTimesViewModel.class);
        _viewModel.setNavigator(navigator);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        _dataBinding.setViewModel(_viewModel);
        _dataBinding.setResourceProvider(new ResourceProvider(getContext()));
        // The refresh indicator is switched on before the reload starts, and the getRefreshing
        // observer later reflects the view model's state.
        _dataBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            _viewModel.setRefreshing(true); // show the refresh indicator right away
            _viewModel.reloadScheduleForCurrentDate();
        });
        subscribeToViewModel(_viewModel);
        // Runs after the observers are in place, so a date set here also drives the title update.
        restoreState(savedInstanceState);
    }

    /**
     * If the viewmodel has a date set (because it still exists), use its date. Otherwise (viewmodel has been recreated),
     * use the date from the bundle or from present (if nothing else is available).
     */
    private void restoreState(Bundle savedInstanceState) {
        if (_viewModel.getCurrentDate().getValue() == null) {
            _viewModel.setCurrentDate(BundleUtils.getLocalDate(savedInstanceState, STATE_SELECTED_DATE, LocalDate.now()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State can be saved before onActivityCreated; nothing is stored then, and restoreState
        // falls back to the bundle default of today.
        if (_viewModel != null) {
            LocalDate currentDate = _viewModel.getCurrentDate().getValue();
            if (currentDate != null) {
                BundleUtils.putLocalDate(outState, STATE_SELECTED_DATE, currentDate);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Every observer uses the view lifecycle owner, so they stop with the view and are added again
     * on the next onActivityCreated.
     */
    private void subscribeToViewModel(final PlannedTimesViewModel plannedTimesViewModel) {
        plannedTimesViewModel.schedule.observe(getViewLifecycleOwner(), scheduleResource -> _dataBinding.setScheduleResource(scheduleResource));
        plannedTimesViewModel.mapMarkerItems.observe(getViewLifecycleOwner(), this::updateMapData);

        // Each new date gives a relative display title, which is then pushed to the navigation
        // item through the view model.
        plannedTimesViewModel.getCurrentDate().observe(getViewLifecycleOwner(), currentDate -> {
            _titleString = SwissDateFormatHelper.createRelativeDateDisplayString(currentDate, new ResourceProvider(getContext()));
            updateNavigationItem();
        });

        plannedTimesViewModel.newScheduleAvailable.observe(getViewLifecycleOwner(), newScheduleAvailable -> {
            // Only a true value reloads; false and null are ignored.
            if (TRUE.equals(newScheduleAvailable)) {
                _viewModel.reloadPresentSchedule();
            }
        });

        plannedTimesViewModel.hasMapData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Starts as null, so the first non-null value invalidates the menu;
            // onCreateOptionsMenu then reads hasMapData to decide whether the map item appears.
            private Boolean _previousValue;

            @Override
            public void onChanged(Boolean hasMapData) {
                // Only invalidate options menu, if value changes to avoid unnecessary render cycles
                if (hasMapData != _previousValue) {
                    _previousValue = hasMapData;
                    // getActivity is null while the fragment is detached, and the menu is then
                    // left alone.
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }
                }
            }
        });
        plannedTimesViewModel.isMapVisible().observe(getViewLifecycleOwner(), this::activateOrDeactivateMapFragment);

        plannedTimesViewModel.getRefreshing().observe(getViewLifecycleOwner(), refreshing -> {
            // A null value counts as not refreshing; each start of a refresh also resets the map
            // camera.
            boolean isRefreshing = TRUE.equals(refreshing);
            _dataBinding.swipeRefreshLayout.setRefreshing(isRefreshing);
            if (isRefreshing) {
                resetCameraPosition();
            }
        });
    }

    /**
     * Attaches or detaches the map in its own transaction, and does nothing when R.id.map holds no
     * MapFragment.
     */
    private void activateOrDeactivateMapFragment(boolean mapVisible) {
        executeOnMap(mapFragment -> {
            if (mapVisible) {
                getChildFragmentManager().beginTransaction()
                                         .attach(mapFragment)
                                         .commit();
            } else {
                getChildFragmentManager().beginTransaction()
                                         .detach(mapFragment)
                                         .commit();
            }
        });
    }

    private void resetCameraPosition() {
        executeOnMap(MapFragment::resetCameraPosition);
    }

    private void updateMapData(List<MapMarkerItem> mapMarkerItems) {
        executeOnMap(mapFragment -> mapFragment.setMapMarkerItems(mapMarkerItems));
    }

    /**
     * Looks the map up on every call instead of keeping a reference, so the callback always
     * reaches whichever MapFragment is in the container and is skipped when there is none.
     */
    private void executeOnMap(FunctionR0I1<MapFragment> callback) {
        Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment instanceof MapFragment) {
            callback.invoke((MapFragment) mapFragment);
        }
    }

    @Override
    public String getTitle() {
        return _titleString;
    }

    @Override
    public boolean isActionAvailable() {
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return -1;
    }

    @Override
    public void performAction() {
        showDatePicker();
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener onDateSetListener = (datePicker, year, month, day) -> {
            LocalDate _oldDate = _viewModel.getCurrentDate().getValue();
            // Without a current date there is nothing to compare against, so the pick is dropped.
            if (_oldDate == null) {
                return;
            }
            // DatePicker months are 0 based, Joda-Time months are 1 based
            LocalDate pickedDate = new LocalDate(year, month + 1, day);
            LocalDate today = LocalDate.now();
            // The gap is counted in calendar days. Example: a pick 11 days after today gives 11,
            // whatever clock changes lie in between.
            long dayDiffs = Math.abs(Days.daysBetween(today, pickedDate).getDays());
            // Example: a pick 15 days after today with the current date 3 days after today gives
            // 15 > 10 and lies after both, so the dialog is shown; a pick 15 days before today
            // with the current date 20 days before today is not before the current date, so it is
            // applied at once.
            boolean showDialog =
                    dayDiffs > 10
                            &&
                            ((pickedDate.isBefore(today) && pickedDate.isBefore(_oldDate)) || pickedDate.isAfter(today) && pickedDate.isAfter(_oldDate));

            if (showDialog) {
                // Ask for confirmation in a later main looper run, after the date picker callback has returned.
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            // The bundle carries both dates so onActivityResult can apply the pick
                            // or put the picker back.
                            final Bundle bundle = new Bundle();
                            BundleUtils.putLocalDate(bundle, DATE_PICKER_BUNDLE_OLD_DATE, _oldDate);
                            BundleUtils.putLocalDate(bundle, DATE_PICKER_BUNDLE_PICKED_DATE, pickedDate);
                            AlertDialogFactory alertDialogFactory = new AlertDialogFactory(this, REQUEST_CODE_DATE_PICKER_DIALOG);
                            alertDialogFactory.showDatePickerTimeDifferenceDialog(getString(R.string.show_planned_times)
                                    , getString(R.string.planned_time_show_time_difference, SwissDateFormatHelper.createDateDisplayString(pickedDate))
                                    , bundle
                                    , true);
                        });
            } else {
                // Short jumps, or jumps back toward today, are applied at once and the camera is
                // reset for the new markers.
                _viewModel.setCurrentDate(pickedDate);
                resetCameraPosition();
            }
        };

        if (_datePickerDialog == null && getContext() != null) {
            // The picker opens on the current date, or on today when the view model has none.
            LocalDate initialDate = _viewModel.getCurrentDate().getValue();
            if (initialDate == null) {
                initialDate = new LocalDate();
            }
            _datePickerDialog =
                    new DatePickerDialog(
                            getContext(),
                            R.style.AppDialogTheme,
                            onDateSetListener,
                            initialDate.getYear(),
                            initialDate.getMonthOfYear() - 1, // DatePicker months are 0 based, Joda-Time months are 1 based
                            initialDate.getDayOfMonth());

        }
        _datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DATE_PICKER_DIALOG && data != null) {
            final Bundle callbackData = data.getBundleExtra("GeneralDialogFragment:callbackData");
            LocalDate pickedDate = BundleUtils.getLocalDate(callbackData, DATE_PICKER_BUNDLE_PICKED_DATE);
            LocalDate oldDate = BundleUtils.getLocalDate(callbackData, DATE_PICKER_BUNDLE_OLD_DATE);

            // OK applies the picked date; cancel moves the reused picker back to the old date so
            // that its next opening does not show the rejected one.
            if (resultCode == Activity.RESULT_OK && pickedDate != null) {
                _viewModel.setCurrentDate(pickedDate);
            } else if (resultCode == Activity.RESULT_CANCELED && oldDate != null && _datePickerDialog != null) {
                _datePickerDialog.getDatePicker().updateDate(oldDate.getYear(), oldDate.getMonthOfYear() - 1, oldDate.getDayOfMonth());
            }
        }
        // Every result, handled here or not, is still passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The view model receives this fragment, whose getTitle now returns the new title.
     */
    private void updateNavigationItem() {
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public void onMarkerClicked(MapFragment mapFragment, MapMarkerItem mapMarkerItem) {
        // Marker taps are handed to the view model, which decides what follows.
        _viewModel.onMapMarkerItemClicked(mapMarkerItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The map menu item is inflated only when hasMapData is true; a null view model or value
        // leaves the menu without it.
        if (_viewModel != null && TRUE.equals(_viewModel.hasMapData.getValue())) {
            inflater.inflate(R.menu.menu_planned_times_fragment, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_map) {
            _viewModel.toggleMapVisibility();
            return true;
        }
        // Returning false leaves other items to other handlers.
        return false;
    }
}
