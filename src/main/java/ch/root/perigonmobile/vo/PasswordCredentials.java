/*
 * Credentials variant that carries a username and password pair as public final fields.
 */
package ch.root.perigonmobile.vo;

public class PasswordCredentials extends Credentials {
    public final String Username;
    public final String Password;

    public PasswordCredentials(String username, String password) {
        Username = username;
        Password = password;
    }
}
