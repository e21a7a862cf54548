/*
 * Retrofit endpoint for paged address search, returning the results as LiveData wrapped in
 * ApiResponse.
 */
package ch.root.perigonmobile.api;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.List;
import java.util.UUID;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddressBookService {

    /**
     * Values for the type query parameter.
     */
    String ADDRESS_TYPE_CUSTOMER = "cm";
    String ADDRESS_TYPE_DOCTOR = "md";

    /**
     * offset and count page the results, and Retrofit leaves a null resourceGroupFilter out of the
     * query.
     */
    @GET("Addresses/Search")
    LiveData<ApiResponse<List<AddressSearchItem>>> searchAddresses(
            @Query("contains") String contains,
            @Query("offset") int offset,
            @Query("count") int count,
            @Query("type") String type,
            @Query("resourceGroupFilter") UUID resourceGroupFilter);
}
