/*
 * Coordinates a refresh of one customer's care data for the customer overview and tells a Listener
 * whether it succeeded or failed. refreshData starts loads on data singletons and the Besa
 * repository, chosen by management configuration names, after registering one shared DataListener
 * on those sources. Each recognized onLoaded event and the customer detail response call
 * tryComplete, which ends the refresh only when no tracked source is still loading and, if
 * required, the customer detail is cached. The refresh state and both ids can be saved to and
 * restored from a Bundle, and the host must call resume and pause to attach and detach the
 * listener. Static factories also build a LockStateFragment with one lock key per editable form.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.lock.LockKey;
import ch.root.perigonmobile.lock.LockStateFragment;
import ch.root.perigonmobile.repository.BesaRepository;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.LockTokenEvaluator;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"squid:S1200","PMD","checkstyle:RedundantImport","deprecation"})
final public class UglyTmpCustomerOverviewLockingRefreshDataHelper {
    // Source of Besa assessments: refreshed in loadRaiData, polled in isLoadingCareData and
    // listened to like the other sources.
    private final BesaRepository _besaRepository;
    // Callbacks to the host; on a source error during a refresh, onRefreshFailed is raised first
    // and onError follows with the exception.
    public interface Listener {
        void onRefreshFailed();
        void onRefreshSucceeded();
        void onError(Exception exception);
    }

    // Bundle keys for the four state fields, written by saveInstanceState and read in the
    // constructor.
    private static final String KEY_IS_CUSTOMER_DETAIL_REQUIRED = "perigonMobile:lockIsCustomerDetailRequired";
    private static final String KEY_IS_REFRESHING = "perigonMobile:lockIsRefreshing";
    private static final String KEY_ADDRESS_ID = "perigonMobile:lockAddressId";
    private static final String KEY_CLIENT_ID = "perigonMobile:lockCustomerId";

    // Set once any Rai-related data is requested; completion then also waits until the customer
    // detail for _addressId is in the cache.
    private boolean _isCustomerDetailRequired;
    // True while a refresh is in flight; it blocks new refreshData calls and gates every
    // completion and error callback.
    private boolean _isRefreshing;
    private UUID _addressId;
    private UUID _clientId;
    private Listener _listener;

    // Restores state after recreation; the two flags default to false when the bundle does not
    // hold them.
    public UglyTmpCustomerOverviewLockingRefreshDataHelper(Bundle savedInstanceState, BesaRepository besaRepository) {
        _isRefreshing = BundleUtils.getBoolean(savedInstanceState, KEY_IS_REFRESHING, false);
        _isCustomerDetailRequired = BundleUtils.getBoolean(savedInstanceState, KEY_IS_CUSTOMER_DETAIL_REQUIRED, false);
        _addressId = BundleUtils.getUuid(savedInstanceState, KEY_ADDRESS_ID);
        _clientId = BundleUtils.getUuid(savedInstanceState, KEY_CLIENT_ID);
        _besaRepository = besaRepository;
    }

    public void setListener(Listener listener) {
        _listener = listener;
    }

    // Ignored entirely while a refresh runs, so the stored ids stay as they were. If none of the
    // configuration names match a known one, no load starts, the flag stays false and neither
    // callback is raised.
    public void refreshData(List<String> managementConfigurations, Integer addressType, UUID clientId, UUID addressId) {
        if(_isRefreshing)
            return;

        // Stored before validation, so even a call that fails below remembers the ids for
        // saveInstanceState.
        _clientId = clientId;
        _addressId = addressId;

        // Any missing input fails at once through onRefreshFailed, before listeners are
        // registered.
        if (addressType == null || clientId == null || managementConfigurations == null || managementConfigurations.isEmpty()) {
            raiseRefreshFailed();
            return;
        }

        // Registered before any load starts so that a load finishing quickly still reaches
        // tryComplete.
        registerDataLoadListeners();
        if(managementConfigurations.contains("CarePlan"))
            loadCarePlan(clientId);

        if(managementConfigurations.contains("ClientMedicament"))
            loadClientMedicament(clientId);

        // Runs whether or not care plan or medicaments were requested; it returns early when no
        // Rai-related name is present.
        loadRaiData(managementConfigurations, clientId, addressId);
    }

    private void raiseRefreshFailed() {
        if (_listener != null)
            _listener.onRefreshFailed();
    }

    private void raiseRefreshSucceeded() {
        if (_listener != null)
            _listener.onRefreshSucceeded();
    }

    // Example: with only "Besa" listed, both flags are set, the customer detail and Rai
    // information are loaded and Besa assessments are refreshed. CMH, SDA and HC assessments also
    // need read permission, so a listed name without it starts no load.
    private void loadRaiData(List<String> managementConfigurations, UUID clientId, UUID addressId) {
        boolean needDomesticEconomy = managementConfigurations.contains("DomesticEconomy");
        boolean needInterRaiCmh = managementConfigurations.contains("InterRaiCmh");
        boolean needInterRaiSda = managementConfigurations.contains("InterRaiSda");
        boolean needInterRaiHc = managementConfigurations.contains("InterRaiHc");
        boolean needBesa = managementConfigurations.contains("Besa");
        if (!needDomesticEconomy && !needInterRaiCmh && !needInterRaiSda && !needInterRaiHc && !needBesa)
            return;

        // Set before the loads start so that callbacks arriving during these calls are counted.
        _isRefreshing = true;
        _isCustomerDetailRequired = true;

        loadCustomerDetail(addressId);
        CustomerRaiInformationData.getInstance().loadRaiInformation(clientId);

        if (needDomesticEconomy)
            DomesticEconomyData.getInstance().loadAssessments(clientId, true, false, null);

        PermissionInfoProvider permissionInfoProvider = new PermissionInfoProvider(PerigonMobileApplication.getInstance());
        if (needInterRaiCmh && permissionInfoProvider.canReadInterRaiCmh())
            CmhData.getInstance().loadAssessments(clientId, true, false, null);

        if (needInterRaiSda && permissionInfoProvider.canReadInterRaiSda())
            SdaData.getInstance().loadAssessments(clientId, true, false, null);

        if (needInterRaiHc && permissionInfoProvider.canReadInterRaiHc())
            HcData.getInstance().loadAssessments(clientId, true, false, null);

        if (needBesa)
            _besaRepository.refreshBesaAssessments(clientId);
    }

    // The flag is set before the load so that its onLoaded event is not ignored.
    private void loadClientMedicament(UUID clientId) {
        _isRefreshing = true;
        MedicamentData.getInstance().refreshClientMedicaments(clientId);
    }

    private void loadCarePlan(UUID clientId) {
        _isRefreshing = true;
        CarePlanData.getInstance().refresh(clientId);
    }

    // An error loading the detail aborts the whole refresh; a response only triggers a completion
    // check while refreshing, since the refresh may already have ended.
    private void loadCustomerDetail(UUID addressId) {
        CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
        customerData.loadCustomerDetail(addressId, new AsyncResultListener<CustomerDetails>() {
            @Override
            public void onError(Exception exception) {
                abortRefresh();
            }

            @Override
            public void onResponse(CustomerDetails response) {
                if (_isRefreshing)
                    tryComplete();
            }
        });
    }

    // Clears the flag first so callbacks from other sources still in flight are ignored, then
    // reports failure and detaches the listener.
    private void abortRefresh() {
        _isRefreshing = false;
        raiseRefreshFailed();
        deregisterDataLoadListeners();
    }

    // Example: if medicaments are still loading, isLoadingCareData returns true, the flag stays
    // true and nothing is raised; once every source is idle and the needed detail is cached, the
    // flag becomes false, success is raised and the listener is removed. Every caller checks
    // _isRefreshing first, because the second branch would otherwise report success for a refresh
    // that never ran.
    private void tryComplete() {
        if (_isRefreshing)
            _isRefreshing = isLoadingCareData(_clientId) || (_isCustomerDetailRequired && isCustomerDetailMissing(_addressId));

        if (!_isRefreshing) {
            raiseRefreshSucceeded();
            deregisterDataLoadListeners();
        }
    }

    // Wounds and medicaments are polled by fixed tokens, care plan by the client id string, Rai
    // information and Besa by the client id, and the other sources by tokens they derive from the
    // client id.
    private boolean isLoadingCareData(UUID clientId) {
        return DomesticEconomyData.getInstance().isLoading(DomesticEconomyData.getInstance().createLoadToken(clientId))
            || CarePlanData.getInstance().isLoading(createClientLoadToken(clientId))
            || WoundData.getInstance().isLoading("Wounds")
            || MedicamentData.getInstance().isLoading("perigonMobile:loadClientMedicaments")
            || CmhData.getInstance().isLoading(CmhData.getInstance().createLoadToken(clientId))
            || SdaData.getInstance().isLoading(SdaData.getInstance().createLoadToken(clientId))
            || HcData.getInstance().isLoading(HcData.getInstance().createLoadToken(clientId))
            || CustomerRaiInformationData.getInstance().isLoading(clientId)
            || _besaRepository.isLoading(clientId);
    }

    // Care plan load token: the client id as a string, or an empty string for a null id.
    private static String createClientLoadToken(UUID clientId) {
        return clientId == null ? "" : clientId.toString();
    }

    // Missing means the customer detail cache holds no entry for the address.
    private boolean isCustomerDetailMissing(UUID addressId) {
        CustomerDetails customerDetails = CustomerData.getInstance().getCustomerDetailCache().get(addressId, false);
        return customerDetails == null;
    }

    // Must write the same keys the constructor reads so that the state survives recreation.
    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_CUSTOMER_DETAIL_REQUIRED, _isCustomerDetailRequired);
        outState.putBoolean(KEY_IS_REFRESHING, _isRefreshing);
        BundleUtils.putUuid(outState, KEY_ADDRESS_ID, _addressId);
        BundleUtils.putUuid(outState, KEY_CLIENT_ID, _clientId);
    }

    // Host must pair this with pause; onLoaded events raised while detached do not reach
    // tryComplete.
    public void resume() {
        registerDataLoadListeners();
    }

    public void pause() {
        deregisterDataLoadListeners();
    }

    // A single instance is shared by all sources so that registration and removal use the same
    // reference; only onLoaded and onError act, the other events are ignored.
    @SuppressWarnings("squid:S1188")
    private final DataListener _dataListener = new DataListener() {
        public void onNewDataAvailable() {
        }
        public void onLoading(String token) {
        }
        // Events with tokens this helper does not know, such as another client's, are ignored.
        public void onLoaded(String loadToken) {
            if (_isRefreshing && isKnownRequestToken(loadToken, _clientId))
                tryComplete();
        }
        public void onModified(Action action, Object[] records) {
        }
        // A recognized error aborts the refresh and then forwards the exception to the host.
        public void onError(Exception exception, String loadToken) {
            if (_isRefreshing && isKnownRequestToken(loadToken, _clientId)) {
                abortRefresh();
                _listener.onError(exception);
            }
        }
    };

    private void registerDataLoadListeners() {
        CarePlanData.getInstance().registerListener(_dataListener);
        WoundData.getInstance().registerListener(_dataListener);
        DomesticEconomyData.getInstance().registerListener(_dataListener);
        MedicamentData.getInstance().registerListener(_dataListener);
        CmhData.getInstance().registerListener(_dataListener);
        SdaData.getInstance().registerListener(_dataListener);
        HcData.getInstance().registerListener(_dataListener);
        _besaRepository.registerListener(_dataListener);
    }

    private void deregisterDataLoadListeners() {
        CarePlanData.getInstance().removeListener(_dataListener);
        WoundData.getInstance().removeListener(_dataListener);
        DomesticEconomyData.getInstance().removeListener(_dataListener);
        MedicamentData.getInstance().removeListener(_dataListener);
        CmhData.getInstance().removeListener(_dataListener);
        SdaData.getInstance().removeListener(_dataListener);
        HcData.getInstance().removeListener(_dataListener);
        _besaRepository.removeListener();
    }

    // Accepts a token equal to any token the tracked sources use for this client: the client id
    // string for care plan, the fixed wounds, medicaments and Besa tokens, or the per-client
    // tokens of domestic economy, CMH, SDA and HC.
    @SuppressWarnings("squid:S2147")
    private static boolean isKnownRequestToken(String loadToken, UUID clientId) {
        if (StringT.compare(createClientLoadToken(clientId), loadToken, false) == 0)
            return true;

        if (StringT.compare("Wounds", loadToken, false) == 0)
            return true;

        if (StringT.compare(DomesticEconomyData.getInstance().createLoadToken(clientId), loadToken, false) == 0)
            return true;

        if (StringT.compare("perigonMobile:loadClientMedicaments", loadToken, false) == 0)
            return true;

        if (StringT.compare(CmhData.getInstance().createLoadToken(clientId), loadToken, false) == 0)
            return true;

        if (StringT.compare(SdaData.getInstance().createLoadToken(clientId), loadToken, false) == 0)
            return true;

        if (StringT.compare(HcData.getInstance().createLoadToken(clientId), loadToken, false) == 0)
            return true;

        if (StringT.compare("perigonMobile:loadClientBesaAssessments", loadToken, false) == 0)
            return true;

        return false;
    }

    /**
     * Creates a <code>LockStateFragment</code> for the CustomerOverview page with all lock tokens
     * the current user would need to view/edit the customer's data on all of the forms on that page.
     *
     * @param clientId                    ID of the customer to be locked
     * @param isAllowedToChangeCarePlan     boolean, whether the <code>CarePlanForm</code> will be allowed to be edited
     * @param isAllowedToChangeDomesticEconomy     boolean, whether the <code>DomesticEconomy</code> will be allowed to be edited
     * @param isAllowedToChangeClientMedicaments     boolean, whether the <code>MedicamentEntry and ClientMedicament Form</code> will be allowed to be edited
     * @param isAllowedToChangeCmh     boolean, whether the <code>CMH Form</code> will be allowed to be edited
     * @param isAllowedToChangeSda     boolean, whether the <code>SDA Form</code> will be allowed to be edited
     * @param isAllowedToChangeHc     boolean, whether the <code>HC Form</code> will be allowed to be edited
     * @param isAllowedToChangeBesa     boolean, whether the <code>BESA Form</code> will be allowed to be edited
     *
     */
    @SuppressWarnings("squid:S00107") // allow more parameters than 7
    public static LockStateFragment createLockStateFragmentForCustomerOverview(UUID clientId,
                                                                               boolean isAllowedToChangeCarePlan,
                                                                               boolean isAllowedToChangeDomesticEconomy,
                                                                               boolean isAllowedToChangeClientMedicaments,
                                                                               boolean isAllowedToChangeCmh,
                                                                               boolean isAllowedToChangeSda,
                                                                               boolean isAllowedToChangeHc,
                                                                               boolean isInterRaiHcActive,
                                                                               boolean isAllowedToChangeBesa) {
        // One LockKey per form the user may edit, each scoped to the same client.
        List<LockKey> tokens = new ArrayList<>();
        if (isAllowedToChangeCarePlan)
            tokens.add(new LockKey("CarePlan", clientId));
        if (isAllowedToChangeDomesticEconomy)
            tokens.add(new LockKey("DomesticEconomy", clientId));
        if (isAllowedToChangeClientMedicaments)
            tokens.add(new LockKey("ClientMedicament", clientId));

        // SDA and HC permissions are merged into one flag for the evaluator.
        boolean isAllowedToChangeSdaOrHc = isAllowedToChangeHc || isAllowedToChangeSda;
        // The evaluator decides the CMH key and the InterRAI keys from the CMH permission, whether
        // InterRAI HC is active and the merged SDA/HC flag.
        LockTokenEvaluator lockTokenEvaluator = new LockTokenEvaluator(isAllowedToChangeCmh, isInterRaiHcActive,
                isAllowedToChangeSdaOrHc);

        if (lockTokenEvaluator.shouldAddCmhLockToken())
            tokens.add(new LockKey("InterRaiCmh", clientId));

        // SDA, HC and discharge keys are added together as one group, never singly.
        if (lockTokenEvaluator.shouldAddInterRaiLockTokens()) {
            tokens.add(new LockKey("InterRaiSda", clientId));
            tokens.add(new LockKey("InterRaiHc", clientId));
            tokens.add(new LockKey("InterRaiDischarge", clientId));
        }

        if (isAllowedToChangeBesa)
             tokens.add(new LockKey("Besa", clientId));

        // The four string resources are the labels LockStateFragment shows for its lock states.
        return LockStateFragment.newInstance(tokens, R.string.LabelCustomerIsLocked,
                R.string.LabelCustomerIsLockedByCurrentUser, R.string.LabelCustomerNoLock, R.string.LabelCustomerLockClaimed);
    }

    // Derives each edit flag from read permission plus at least one of create, modify or delete;
    // for example, read plus only delete on domestic economy gives true. The care plan flag is
    // also true when wound records can be read and modified, and Besa needs read plus create or
    // modify, with delete not counted.
    static LockStateFragment createLockStateFragmentForCustomerOverview(UUID clientId, PermissionInfoProvider permissionInfoProvider,
                                                                        boolean isInterRaiHcActive) {

        return createLockStateFragmentForCustomerOverview(
            clientId,
            (permissionInfoProvider.canReadCarePlan() && permissionInfoProvider.canModifyCarePlan()) || (permissionInfoProvider.canReadWounds() && permissionInfoProvider.canModifyWoundRecords()),
            permissionInfoProvider.canReadDomesticEconomy() && (permissionInfoProvider.canCreateDomesticEconomy() || permissionInfoProvider.canModifyDomesticEconomy() || permissionInfoProvider.canDeleteDomesticEconomy()),
            permissionInfoProvider.canReadMedicamentOfCustomer() && (permissionInfoProvider.canCreateClientMedicament() || permissionInfoProvider.canModifyClientMedicament() || permissionInfoProvider.canDeleteClientMedicament()),
            permissionInfoProvider.canReadInterRaiCmh() && (permissionInfoProvider.canCreateInterRaiCmh() || permissionInfoProvider.canModifyInterRaiCmh() || permissionInfoProvider.canDeleteInterRaiCmh()),
            permissionInfoProvider.canReadInterRaiSda() && (permissionInfoProvider.canCreateInterRaiSda() || permissionInfoProvider.canModifyInterRaiSda() || permissionInfoProvider.canDeleteInterRaiSda()),
            permissionInfoProvider.canReadInterRaiHc() && (permissionInfoProvider.canCreateInterRaiHc() || permissionInfoProvider.canModifyInterRaiHc() || permissionInfoProvider.canDeleteInterRaiHc()),
            isInterRaiHcActive,
            permissionInfoProvider.canReadBesa() && (permissionInfoProvider.canCreateBesa() || permissionInfoProvider.canModifyBesa()));
    }
}
