/*
 * Credentials variant that carries only an access token string.
 */
package ch.root.perigonmobile.vo;

public class BearerTokenCredentials extends Credentials {
    public final String AccessToken;

    public BearerTokenCredentials(String accessToken) {

        AccessToken = accessToken;
    }
}
