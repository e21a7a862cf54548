package ch.root.perigonmobile.dao;

/**
 * Persistent app settings: setup data (phone number, service address), login name and flags.
 */
public interface SettingsDao {
    String getServiceAddress();

    String getPhoneNumber();

    String getUsername();

    boolean shouldRememberUsername();

    boolean getMustChangePassword();

    boolean getExpectOidcAuthorization();

    boolean getShowExpiredNotes();

    /**
     * Writes the three setup values together.
     */
    void saveSettings(String phoneNumber, String serviceAddress, boolean shouldRememberUsername);

    void saveUsername(String username);

    void saveMustChangePassword(boolean mustChangePassword);

    void saveExpectOidcAuthorization(boolean expectOidcAuthorization);

    void saveShowExpiredNotes(boolean showExpiredNotes);
}
