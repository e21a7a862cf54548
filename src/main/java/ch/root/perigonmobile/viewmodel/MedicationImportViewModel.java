/*
 * Drives a medication import screen. It loads client details for a client id, and for a code plus
 * a draft flag it loads a review or a final import response from the repository. From that single
 * response it derives the warning list, the regular and reserve medication lists, a success text
 * and two flags. showMedicationImportReview asks for a draft preview and importMedications asks
 * for the real import; both write the same request holder, so the latest call decides what every
 * derived value shows.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.MedicationImportResponse;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.db.entity.MinimalCustomerInfo;
import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.repository.MedicationImportRepository;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.ui.MedicationImportBaseItemFactory;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class MedicationImportViewModel extends BaseViewModel {

    public final LiveData<String> clientName;

    public final LiveData<String> clientBirthDate;

    public final LiveData<Resource<MedicationImportResponse>> response;

    public final LiveData<Resource<List<BaseItem>>> warnings;

    public final LiveData<Resource<List<BaseItem>>> regularMedications;

    public final LiveData<Resource<List<BaseItem>>> reserveMedications;

    public final LiveData<String> successText;

    public final LiveData<Boolean> isImportEnabled;

    public final LiveData<Boolean> isLoadingSuccess;

    /**
     * Holds the last requested code and draft flag, and is combined with the client id to trigger
     * repository requests.
     */
    private final MutableLiveData<MedicationImportRequestParameter> _requestParameter = new MutableLiveData<>();

    private final MutableLiveData<UUID> _clientId = new MutableLiveData<>();

    private final ResourceProvider _resourceProvider;

    private final MedicationImportBaseItemFactory _medicationBaseItemFactory;

    @Inject
    MedicationImportViewModel(MedicationImportRepository medicationImportRepository,
                              ResourceProvider resourceProvider,
                              CustomerRepository customerRepository,
                              ConfigurationProvider configurationProvider) {

        super();
        _resourceProvider = resourceProvider;
        // The item factory is built once here and reused by every mapping below.
        _medicationBaseItemFactory = new MedicationImportBaseItemFactory(resourceProvider, configurationProvider);

        // switchMap drops the previous client lookup when a new id arrives, so the name and birth
        // date always follow the latest id.
        final LiveData<MinimalCustomerInfo> client = Transformations.switchMap(
                _clientId,
                customerRepository::findMinimalCustomerInfoByClientId);

        clientName = Transformations.map(client, MedicationImportViewModel::getCustomerName);

        clientBirthDate = Transformations.map(client, MedicationImportViewModel::getBirthDateText);

        // The combined value is read as a pair: first is the request parameter and second is the
        // client id. switchMap replaces the previous repository source whenever a new combined
        // value arrives, so only the latest request's result is observed.
        response = Transformations.switchMap(
                LiveDataUtils.aggregate(_requestParameter, _clientId),
                requestParameter -> medicationImportRepository.getMedicationImportReview(
                        requestParameter.second,
                        requestParameter.first._code,
                        requestParameter.first._draft));

        // The three list mappings copy status and message from the response, so a loading or error
        // state arrives with an empty list rather than null.
        warnings = Transformations.map(response, this::mapToMedicationImportWarningBaseItems);

        regularMedications = Transformations.map(response, this::mapToRegularMedicationImportReviewBaseItem);

        reserveMedications = Transformations.map(response, this::mapToReserveMedicationImportReviewBaseItem);

        successText = Transformations.map(response, this::mapToSuccessText);

        // Import is enabled only for a successful draft review that has data. After a real import,
        // where isDraft is false, it becomes false.
        isImportEnabled = Transformations.map(response,
                (Resource<MedicationImportResponse> response) ->
                        ResourceUtils.isSuccessAndHasData(response) && response.data.isDraft);

        isLoadingSuccess = Transformations.map(response, ResourceUtils::isSuccess);
    }

    /**
     * The text appears only after a successful non-draft response that carries a medication
     * package. Every other state, including a draft review, yields null.
     */
    private String mapToSuccessText(Resource<MedicationImportResponse> response) {

        return isClientMedicamentPackageLoaded(response) && !response.data.isDraft
                ? _resourceProvider.getString(R.string.medication_import_successful)
                : null;
    }

    /**
     * True only for a success with data whose medicationPackage is non-null. The item mappings and
     * the success text use it before they read the package.
     */
    private static boolean isClientMedicamentPackageLoaded(Resource<MedicationImportResponse> resource) {

        return ResourceUtils.isSuccessAndHasData(resource) && resource.data.medicationPackage != null;
    }

    private static String getBirthDateText(MinimalCustomerInfo client) {

        // Returns an empty string rather than null when the client or its birth date is missing.
        return client != null && client.birthDate != null
                ? DateHelper.dateFormat.format(client.birthDate.toDate())
                : "";
    }

    private static String getCustomerName(MinimalCustomerInfo client) {

        // Example: a client with project id 42 yields the formal name followed by " - 42". Without
        // a project id only the name is shown, and a missing client gives an empty string.
        return client != null
                ? AddressUtil.getSimpleFormalName(client.firstName, client.lastName) + (client.projectId != null ? " - " + client.projectId : "")
                : "";
    }

    private Resource<List<BaseItem>> mapToMedicationImportWarningBaseItems(Resource<MedicationImportResponse> response) {

        List<BaseItem> medicationImportWarningBaseItems = new ArrayList<>();

        // Warnings are built only for a loaded draft review. The lambda adds a single warnings
        // item, and only when the additional information is not empty.
        if (isClientMedicamentPackageLoaded(response) && response.data.isDraft) {

            ObjectUtils.tryInvoke(response.data.additionalInformation, information -> {
                if (!information.isEmpty()) {
                    medicationImportWarningBaseItems.add(_medicationBaseItemFactory.createWarningsBaseItem(information));
                }
            });
        }

        return new Resource<>(response.status, response.message, medicationImportWarningBaseItems);
    }

    private Resource<List<BaseItem>> mapToRegularMedicationImportReviewBaseItem(Resource<MedicationImportResponse> response) {

        final List<BaseItem> regularMedicationImportReviewBaseItems = new ArrayList<>();

        if (isClientMedicamentPackageLoaded(response) && response.data.isDraft) {

            // All four collections are read from the same package. Client medicaments and
            // medicaments must both be present to build items, while base units and routes are
            // passed on even if they are null.
            final ArrayList<ClientMedicament> clientMedicaments = response.data.medicationPackage.getClientMedicaments();
            final ArrayList<Medicament> medicaments = response.data.medicationPackage.getMedicaments();
            final ArrayList<MedicamentBaseUnit> medicamentBaseUnits = response.data.medicationPackage.getMedicamentBaseUnits();
            final ArrayList<RouteOfAdministration> routesOfAdministration = response.data.medicationPackage.getRoutesOfAdministration();

            if (clientMedicaments != null && medicaments != null) {
                regularMedicationImportReviewBaseItems.addAll(_medicationBaseItemFactory.createRegularMedicationBaseItems(
                        clientMedicaments,
                        medicaments,
                        medicamentBaseUnits,
                        routesOfAdministration));
            }
        }

        return new Resource<>(response.status, response.message, regularMedicationImportReviewBaseItems);
    }

    private Resource<List<BaseItem>> mapToReserveMedicationImportReviewBaseItem(Resource<MedicationImportResponse> response) {

        final List<BaseItem> reserveMedicationImportReviewBaseItems = new ArrayList<>();

        // Same guard and collections as the regular list, but handed to the reserve-item factory
        // method.
        if (isClientMedicamentPackageLoaded(response) && response.data.isDraft) {

            final ArrayList<ClientMedicament> clientMedicaments = response.data.medicationPackage.getClientMedicaments();
            final ArrayList<Medicament> medicaments = response.data.medicationPackage.getMedicaments();
            final ArrayList<MedicamentBaseUnit> medicamentBaseUnits = response.data.medicationPackage.getMedicamentBaseUnits();
            final ArrayList<RouteOfAdministration> routesOfAdministration = response.data.medicationPackage.getRoutesOfAdministration();

            if (clientMedicaments != null && medicaments != null) {
                reserveMedicationImportReviewBaseItems.addAll(_medicationBaseItemFactory.createReserveMedicationBaseItems(
                        clientMedicaments,
                        medicaments,
                        medicamentBaseUnits,
                        routesOfAdministration));
            }
        }

        return new Resource<>(response.status, response.message, reserveMedicationImportReviewBaseItems);
    }

    public void showMedicationImportReview(String code) {

        // postValue may be called from any thread and is delivered later on the main thread. If
        // several posts happen before delivery, only the last one arrives.
        _requestParameter.postValue(new MedicationImportRequestParameter(code, true));
    }

    public void setClientId(UUID clinetId) {

        _clientId.postValue(clinetId);
    }

    public void importMedications(String code) {

        // The same code with draft set to false asks the repository for the actual import. The
        // resulting response then sets successText and disables import.
        _requestParameter.postValue(new MedicationImportRequestParameter(code, false));
    }

    /**
     * Immutable pair of the import code and whether the request is only a draft review.
     */
    private static final class MedicationImportRequestParameter {

        private final String _code;

        private final boolean _draft;

        private MedicationImportRequestParameter(String code, boolean draft) {
            _code = code;
            _draft = draft;
        }
    }
}
