/*
 * Retrofit calls for logging in: one asks which authorization method the service uses, and the
 * other authenticates with an Authorization header such as those built by ApiUtils.
 */
package ch.root.perigonmobile.api;

import ch.root.perigonmobile.api.dto.AuthorizationMethod;
import ch.root.perigonmobile.data.entity.AuthenticationResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AuthenticationService {
    /**
     * @return information about the authorization method used on a service
     */
    @GET("System/AuthorizationMethod")
    Call<AuthorizationMethod> getAuthorizationMethod(
            @Header("Accept-Language") String acceptLanguage,
            @Header("Accept") String contentType);

    /**
     * Language, accepted format, flavor, phone and version are sent along with the credentials,
     * and Retrofit leaves a null query value out.
     */
    @GET("System/Authenticate")
    Call<AuthenticationResult> authenticate(
            @Header("Authorization") String authHeader,
            @Header("Accept-Language") String acceptLanguage,
            @Header("Accept") String acceptedResponse,
            @Header("Perigon-Mobile-Flavor") String flavorHeader,
            @Query("phone") String phone,
            @Query("version") String versionOption);
}
