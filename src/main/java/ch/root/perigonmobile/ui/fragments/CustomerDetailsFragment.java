/*
 * Shows a customer overview for one address id: a three-column grid of tiles, an important-notice
 * card, a customer information card and, for users with editing permissions, a lock state
 * fragment. The view model supplies the tiles and the customer address as observed values. A
 * successful address load sets the title and shows or attaches the lock fragment. Refresh requests
 * from the lock fragment reach onRefreshData, go on to
 * UglyTmpCustomerOverviewLockingRefreshDataHelper, and its results come back through
 * _helperListener. The listeners on the lock fragment and the helper are set in onResume and
 * cleared in onPause.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.databinding.FragmentCustomerDetailsBinding;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.lock.LockStateFragment;
import ch.root.perigonmobile.lock.state.LockState;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.repository.BesaRepository;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.ui.recyclerview.decorator.GridSpacingItemDecoration;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.CustomerDetailsViewModel;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.ui.TileItem;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Fragment which shows overview of the Customer.
 * <p>
 * It subscribes the data source and automatically update the UI.
 */
public class CustomerDetailsFragment extends Hilt_CustomerDetailsFragment implements NavigationItem, LockStateFragment.LockStateFragmentInteractionListener {
    /**
     * Arguments key holding the address id, which onCreateView reads.
     */
    private static final String ARG_ADDRESS_ID = "perigonMobile:addressId";
    /**
     * Column count shared by the layout manager and the spacing decoration, so the two agree.
     */
    private static final int NAVIGATION_GRID_COLUMN_COUNT = 3;

    private CustomerDetailsViewModel _viewModel;
    private UUID _customerAddressId;
    private FragmentCustomerDetailsBinding _dataBinding;
    /**
     * Customer name from the latest address emission; null until then, and returned by getTitle.
     */
    private String _titleString;
    /**
     * Created in onCreateView from the saved state; onSaveInstanceState writes its state back.
     */
    private UglyTmpCustomerOverviewLockingRefreshDataHelper _lockRefreshDataHelper;

    /**
     * Passed to the refresh helper in onCreateView.
     */
    @Inject
    BesaRepository _repository;

    /**
     * Handed to the view model in onActivityCreated.
     */
    @Inject
    Navigator navigator;

    /**
     * Factory method for this fragment class.
     * Use this method to create an instance of this fragment.
     *
     * @param addressId UUID of the customer address instance
     * @return A new instance of fragment
     */
    public static CustomerDetailsFragment newInstance(final UUID addressId) {
        final var fragment = new CustomerDetailsFragment();
        Bundle args = new BundleUtils.Builder()
                .withUuid(ARG_ADDRESS_ID, addressId).getBundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return _titleString;
    }

    @Override
    public int getNavigationIcon() {
        // Returns -1 instead of a drawable resource id.
        return -1;
    }

    /**
     * This item offers no action: isActionAvailable is false and performAction does nothing.
     */
    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public void performAction() {

    }

    @Override
    public void onLockStateChanged(LockState newValue) {
        // Any lock state change makes the view model refresh its state.
        _viewModel.refreshState();
    }

    @Override
    public void onRefreshData(final List<String> tokens) {
        // Reads the current address value once without observing. When there is no value or no
        // data yet, the helper gets null project, client and address ids.
        final var customerAddressResource = _viewModel.customerAddress.getValue();
        final var customerAddress = customerAddressResource == null ? null : customerAddressResource.data;
        final var hasCustomerAddress = customerAddress != null;

        // The helper exists only after onCreateView, so refresh requests before that are dropped.
        if (_lockRefreshDataHelper != null) {
            _lockRefreshDataHelper.refreshData(
                    tokens,
                    hasCustomerAddress ? customerAddress.projectId : null,
                    hasCustomerAddress ? customerAddress.clientId : null,
                    hasCustomerAddress ? customerAddress.addressId : null);
        }
    }

    /**
     * Forwards helper outcomes to the lock fragment currently in the container, if there is one.
     * Errors go to the activity's exception handler; if that throws, the second exception is shown
     * as an error snackbar on this view.
     */
    private final UglyTmpCustomerOverviewLockingRefreshDataHelper.Listener _helperListener =
            new UglyTmpCustomerOverviewLockingRefreshDataHelper.Listener() {
                @Override
                public void onRefreshFailed() {
                    final var lockStateFragment = getLockStateFragment();
                    if (lockStateFragment != null) {
                        lockStateFragment.onRefreshFailed();
                    }
                }

                @Override
                public void onRefreshSucceeded() {
                    if (getLockStateFragment() != null) {
                        getLockStateFragment().onRefreshSucceed();
                    }
                }

                @Override
                public void onError(final Exception e) {
                    try {
                        RActivity.handleException(getActivity(), e);
                    } catch (final Exception ex) {
                        ExceptionHelper.showErrorSnackbar(getView(), ex);
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built with savedInstanceState, which the helper's saveInstanceState filled on the
        // previous instance.
        _lockRefreshDataHelper = new UglyTmpCustomerOverviewLockingRefreshDataHelper(savedInstanceState, _repository);
        _customerAddressId = BundleUtils.getUuid(getArguments(), ARG_ADDRESS_ID);

        // inflate and bind…
        _dataBinding = FragmentCustomerDetailsBinding.inflate(inflater, container, false);

        // use the overview tiles
        _dataBinding.recyclerviewCustomerDetailsTiles.setLayoutManager(new GridLayoutManager(getContext(), NAVIGATION_GRID_COLUMN_COUNT));
        // Each TileItem is bound with the item_tiles layout.
        final BaseItemAdapter.Default adapter = new BaseItemAdapter.Default();
        adapter.registerLayout(TileItem.class, R.layout.item_tiles);
        _dataBinding.recyclerviewCustomerDetailsTiles.setAdapter(adapter);
        final int spacing = getResources().getDimensionPixelSize(R.dimen.item_tiles_grid_offset);
        boolean includeEdge = true;
        _dataBinding.recyclerviewCustomerDetailsTiles.addItemDecoration(new GridSpacingItemDecoration(NAVIGATION_GRID_COLUMN_COUNT, spacing, includeEdge, 0));

        // Cards are added while the binding exists, because the card methods look up their
        // containers in its root.
        addCardsToFragment();

        return _dataBinding.getRoot();
    }

    /**
     * Both cards are placed in one transaction and committed together.
     */
    private void addCardsToFragment() {
        final var childFragmentManager = getChildFragmentManager();
        final var fragmentTransaction = childFragmentManager.beginTransaction();

        addImportantNoticeCard(childFragmentManager, fragmentTransaction);
        addCustomerInformationCard(childFragmentManager, fragmentTransaction);

        fragmentTransaction.commit();
    }

    private void addImportantNoticeCard(final FragmentManager childFragmentManager,
                                        final FragmentTransaction fragmentTransaction) {
        // The card is added only if the layout has this container. A fragment found by its tag is
        // reused, so recreation does not add a second one.
        if (_dataBinding.getRoot().findViewById(R.id.framelayout_card_important_notes) != null) {
            final var existingFragment = childFragmentManager.findFragmentByTag(ImportantNoticeFragment.TAG);
            fragmentTransaction.replace(R.id.framelayout_card_important_notes,
                    (existingFragment == null ?
                            ImportantNoticeFragment.newInstanceForAddress(_customerAddressId) :
                            existingFragment),
                    ImportantNoticeFragment.TAG);
        }
    }

    private void addCustomerInformationCard(final FragmentManager childFragmentManager,
                                            final FragmentTransaction fragmentTransaction) {
        // Same rule as the notice card: it is skipped without its container and reused by tag if
        // the fragment manager already holds it.
        if (_dataBinding.getRoot().findViewById(R.id.framelayout_customer_details_container) != null) {
            final var existingFragment = childFragmentManager.findFragmentByTag(CustomerInformationFragment.TAG);
            fragmentTransaction.replace(R.id.framelayout_customer_details_container,
                    (existingFragment == null ?
                            CustomerInformationFragment.createForCustomerAddress(_customerAddressId) :
                            existingFragment),
                    CustomerInformationFragment.TAG);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // load the data
        _viewModel = new ViewModelProvider(this).get(CustomerDetailsViewModel.class);
        _viewModel.setNavigator(navigator);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        _dataBinding.setViewModel(_viewModel);
        subscribeUi();

        // Without an address id in the arguments, the view model is not given an id.
        if (_customerAddressId != null) {
            _viewModel.setAddressId(_customerAddressId);
        }
    }

    private void subscribeUi() {
        if (_viewModel != null) {
            // Tile resources are passed straight to the binding.
            _viewModel.tiles.observe(getViewLifecycleOwner(), resource -> _dataBinding.setResource(resource));

            _viewModel.customerAddress.observe(getViewLifecycleOwner(), r -> {
                // Every emission recomputes the title and refreshes the navigation item. The lock
                // fragment is touched only for a successful result with data.
                _titleString = ResourceUtils.ifSuccess(r, CustomerAddress::getName);

                updateNavigationItem();

                if (r != null && r.data != null && r.status == Status.SUCCESS) {
                    // The lock fragment's visibility is updated first; a new lock fragment is
                    // attached only when none exists yet.
                    toggleLockStateFragmentVisibility(r.data.clientId);
                    attachLockFragment(r.data.clientId);
                }
            });
        }
    }

    /**
     * Attaches the lock fragment only when there is a view, a client id, at least one of the six
     * modify permissions, and no lock fragment already in its container.
     */
    private void attachLockFragment(@Nullable final UUID clientId) {
        final var permissionInfoProvider = new PermissionInfoProvider(PerigonMobileApplication.getInstance());
        final var configurationProvider = new ConfigurationProvider(PerigonMobileApplication.getInstance());
        final var hasRequiredPermission = permissionInfoProvider.canModifyCarePlan() ||
                permissionInfoProvider.canModifyDomesticEconomy() ||
                permissionInfoProvider.canModifyBesa() ||
                permissionInfoProvider.canModifyClientMedicament() ||
                permissionInfoProvider.canModifyInterRaiCmh() ||
                permissionInfoProvider.canModifyInterRaiHc();

        if (getView() != null &&
                hasRequiredPermission &&
                clientId != null &&
                getLockStateFragment() == null) {
            // Built for this client with the permission provider and the flag for whether interRAI
            // HC is active.
            final var lockStateFragment =
                    UglyTmpCustomerOverviewLockingRefreshDataHelper.createLockStateFragmentForCustomerOverview(
                            clientId, permissionInfoProvider, configurationProvider.isInterRaiHcActive());

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.framelayout_customer_details_lock, lockStateFragment)
                    .commit();

            // onResume wires only a lock fragment that is already present, so a fragment added
            // here is wired at once.
            attachLockListeners(lockStateFragment);
        }
    }

    private void updateNavigationItem() {
        _viewModel.updateNavigationItem(this);
    }

    /**
     * Looks up by container id and returns null when nothing is attached there; the cast expects
     * only a LockStateFragment in that container.
     */
    private LockStateFragment getLockStateFragment() {
        return (LockStateFragment) getChildFragmentManager().findFragmentById(R.id.framelayout_customer_details_lock);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the helper's state for the helper built in the next onCreateView.
        if (_lockRefreshDataHelper != null) {
            _lockRefreshDataHelper.saveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached on resume and removed in onPause, so callbacks reach this
        // fragment only while it is resumed.
        final var lockStateFragment = getLockStateFragment();
        attachLockListeners(lockStateFragment);

        if (_lockRefreshDataHelper != null) {
            _lockRefreshDataHelper.setListener(_helperListener);
            _lockRefreshDataHelper.resume();
        }
    }

    private void attachLockListeners(@Nullable final LockStateFragment lockStateFragment) {
        if (lockStateFragment != null) {
            lockStateFragment.setInteractionListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final var lockStateFragment = getLockStateFragment();
        if (lockStateFragment != null) {
            lockStateFragment.setInteractionListener(null);
        }

        // The helper is paused before its listener is removed.
        if (_lockRefreshDataHelper != null) {
            _lockRefreshDataHelper.pause();
            _lockRefreshDataHelper.setListener(null);
        }
    }

    /**
     * Hides the lock fragment when the id is null and shows it otherwise; does nothing when no
     * lock fragment exists.
     */
    private void toggleLockStateFragmentVisibility(@Nullable final UUID customerId) {
        final var lockFragment = getLockStateFragment();
        if (lockFragment != null) {
            final var fragmentmanager = getChildFragmentManager();
            final var fragmentTransaction = fragmentmanager.beginTransaction();
            if (customerId == null) {
                fragmentTransaction.hide(lockFragment);
            } else {
                fragmentTransaction.show(lockFragment);
            }

            fragmentTransaction.commit();
        }
    }
}
