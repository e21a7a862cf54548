/*
 * Retrofit endpoint declarations for address, employee, customer and care data. Methods returning
 * LiveData of ApiResponse are adapted by the LiveData call adapter set up in
 * ApiUtils.createEndpoint, while methods returning Call leave running the request to the caller.
 * Paths are relative to the endpoint's base URL, some of them under a v2.0 prefix.
 */
package ch.root.perigonmobile.api;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.api.dto.AddressDuplicateResult;
import ch.root.perigonmobile.api.dto.ContactContainer;
import ch.root.perigonmobile.api.dto.CreateCustomerInitialEntryResult;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.api.dto.MedicationImportRequest;
import ch.root.perigonmobile.api.dto.MedicationImportResponse;
import ch.root.perigonmobile.api.dto.PasswordChangeRequestDto;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportCheckInfo;
import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.db.entity.IrSensor;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DataService {

    @GET("Addresses/{id}/Contacts")
    LiveData<ApiResponse<ContactContainer>> getContacts(@Path("id") UUID addressId, @Query("include") String include);

    /**
     * The employee id is a String here, put into the path as given, while the address and customer
     * ids elsewhere are UUIDs.
     */
    @GET("Employees/{id}/DayTotals")
    Call<List<DayTotal>> dayTotals(@Path("id") String employeeId, @Query("status") String status);

    @GET("Employees/{id}/OfflinePackage/Contacts")
    Call<ContactContainer> getEmergencyModeContacts(@Path("id") String employeeId);

    @GET("Employees/{id}/Products")
    Call<List<Product>> getEmergencyModeProducts(@Path("id") String employeeId);

    @GET("Customers/IRSensors")
    Call<List<IrSensor>> getIrSensors();

    /**
     * The same BESA resources are declared twice, once returning Call and once returning LiveData,
     * so both kinds of caller can use them.
     */
    @GET("BesaAssessment/{id}")
    Call<BesaAssessment> getBesaAssessment(@Path("id") UUID besaAssessmentId);

    @GET("BesaAssessment/{id}")
    LiveData<ApiResponse<BesaAssessment>> getBesaAssessmentLiveData(@Path("id") UUID besaAssessmentId);

    @GET("Customers/{id}/BesaAssessment")
    Call<BesaAssessment[]> getBesaAssessmentsOfClient(@Path("id") UUID clientId);

    @GET("Customers/{id}/BesaAssessment")
    LiveData<ApiResponse<List<BesaAssessment>>> getBesaAssessmentsOfClientLiveData(@Path("id") UUID clientId);

    @POST("Employees/{id}/ApproveWorkReports")
    Call<ServiceResult> approveWorkReports(@Path("id") String employeeId, @Body WorkReportCheckInfo checkInfo);

    /**
     * The Authorization header is passed per call together with language and accepted format.
     */
    @POST("v2.0/identity/me/password")
    LiveData<ApiResponse<Void>> changePassword(
            @Header("Authorization") String authHeader,
            @Header("Accept-Language") String acceptLanguage,
            @Header("Accept") String acceptedResponse,
            @Body PasswordChangeRequestDto passwordChange);

    @POST("v2.0/customers/customerinitialentry")
    LiveData<ApiResponse<CreateCustomerInitialEntryResult>> createCustomerInitialEntry(@Body CustomerInitialEntry customer);

    /**
     * The body is only the duplicate's UUID, serialised by the Gson converter.
     */
    @POST("v2.0/customers/completecustomerduplicate")
    LiveData<ApiResponse<CreateCustomerInitialEntryResult>> completeCustomerDuplicate(@Body UUID duplicateId);

    /**
     * Sends the same CustomerInitialEntry as createCustomerInitialEntry to get possible duplicate
     * addresses back.
     */
    @POST("v2.0/customers/addressduplicates")
    LiveData<ApiResponse<AddressDuplicateResult>> getAddressDuplicates(@Body CustomerInitialEntry customer);

    /**
     * The clientId is a String path segment, and the Perigon-Mobile-Lock header value is supplied
     * by the caller.
     */
    @POST("v2.0/care/{clientId}/medications/emediplan")
    LiveData<ApiResponse<MedicationImportResponse>> importMedications(@Header("Perigon-Mobile-Lock") String myHeader,
                                                                       @Path("clientId") String clientId,
                                                                       @Body MedicationImportRequest medications);
}
