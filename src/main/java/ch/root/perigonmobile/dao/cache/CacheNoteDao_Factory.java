package ch.root.perigonmobile.dao.cache;

import dagger.internal.Factory;

/**
 * Dagger factory for CacheNoteDao; create always returns the same factory object from its holder.
 */
public final class CacheNoteDao_Factory implements Factory<CacheNoteDao> {
  @Override
  public CacheNoteDao get() {
    // Each get builds a fresh dao with its own Live reader.
    return newInstance();
  }

  public static CacheNoteDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheNoteDao newInstance() {
    return new CacheNoteDao();
  }

  private static final class InstanceHolder {
    private static final CacheNoteDao_Factory INSTANCE = new CacheNoteDao_Factory();
  }
}
