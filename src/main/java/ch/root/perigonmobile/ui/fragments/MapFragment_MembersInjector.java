/*
 * Sets the injected session store on a MapFragment. It keeps a provider and, on each injectMembers
 * call, asks it for a SessionDao and assigns that to the fragment.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.dao.SessionDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<SessionDao> _sessionDaoProvider;

  public MapFragment_MembersInjector(Provider<SessionDao> _sessionDaoProvider) {
    this._sessionDaoProvider = _sessionDaoProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<SessionDao> _sessionDaoProvider) {
    return new MapFragment_MembersInjector(_sessionDaoProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    inject_sessionDao(instance, _sessionDaoProvider.get());
  }

  /**
   * Writes the fragment's package-visible field directly, so it needs the same package as
   * MapFragment.
   */
  public static void inject_sessionDao(MapFragment instance, SessionDao _sessionDao) {
    instance._sessionDao = _sessionDao;
  }
}
