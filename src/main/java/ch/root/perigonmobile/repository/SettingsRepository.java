/*
 * Wraps SettingsDao for the rest of the app. Most methods forward to the DAO unchanged. Two add
 * logic: setup counts as complete only once a non-blank service address is stored, and the service
 * address is returned with a trailing slash.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.dao.SettingsDao;
import ch.root.perigonmobile.tools.StringT;

import javax.inject.Inject;

public class SettingsRepository
{
  private static final String LOG_TAG = "Settings";
  private final SettingsDao _dao;

  @Inject
  public SettingsRepository(SettingsDao dao)
  {
    _dao = dao;
  }

  public boolean isSetupComplete()
  {
    // Setup is treated as incomplete whenever the stored address is null, empty or whitespace
    // only.
    return !StringT.isNullOrWhiteSpace(_dao.getServiceAddress());
  }

  public boolean getMustChangePassword()
  {
    return _dao.getMustChangePassword();
  }

  public String getPhoneNumber()
  {
    return _dao.getPhoneNumber();
  }

  public String getServiceAddress()
  {
    final String serviceAddress = _dao.getServiceAddress();

    // For example, a stored value of host/api is returned as host/api/. A value that already ends
    // in a slash comes back unchanged, and null stays null.
    return serviceAddress != null && !serviceAddress.endsWith("/") ? serviceAddress + "/" : serviceAddress;
  }

  public String getUsername() { return _dao.getUsername(); }

  public boolean shouldRememberUsername()
  {
    return _dao.shouldRememberUsername();
  }

  public void saveMustChangePassword(boolean mustChangePassword)
  {
    _dao.saveMustChangePassword(mustChangePassword);
  }

  public void saveSettings(String phoneNumber, String serviceAddress, boolean shouldRememberUsername)
  {
    _dao.saveSettings(phoneNumber, serviceAddress, shouldRememberUsername);
  }

  public void saveUsername(String username)
  {
    _dao.saveUsername(username);
  }

  public boolean getExpectOidcAuthorization()
  {
    return _dao.getExpectOidcAuthorization();
  }

  public void saveExpectOidcAuthorization(boolean expectOidcCallback)
  {
    _dao.saveExpectOidcAuthorization(expectOidcCallback);
  }
}
