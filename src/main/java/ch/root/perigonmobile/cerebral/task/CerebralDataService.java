/*
 * Retrofit interface that declares two GET requests, each wrapped as LiveData of ApiResponse. One
 * fetches a resource's schedule over a from/to range, and the other fetches a customer's details
 * by address id.
 */
package ch.root.perigonmobile.cerebral.task;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

import org.joda.time.DateTime;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CerebralDataService {

    /**
     * resourceId fills the path segment, and from and to are sent as query parameters.
     */
    @GET("v2.0/schedule/{resourceId}")
    LiveData<ApiResponse<ScheduleResponse>> getSchedule(
            @Path("resourceId") UUID resourceId,
            @Query("from") DateTime from,
            @Query("to") DateTime to);

    @GET("Customers/{addressId}/Details")
    LiveData<ApiResponse<CustomerDetails>> getCustomerDetails(@Path("addressId") UUID addressId);

}
