/*
 * Wraps one Android Context to look up colors, strings, plural strings and the current locale, and
 * to change that locale. Every method reads through the same stored context, so results follow
 * whatever configuration that context holds.
 */
package ch.root.perigonmobile.common;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class ResourceProvider {
  private final Context _context;

  public ResourceProvider(Context context) {
    _context = context;
  }

  public final int getColor(int resourceId) {
    return ContextCompat.getColor(_context, resourceId);
  }

  public String getString(int resourceId) {
    return _context.getString(resourceId);
  }

  public String getString(int resourceId, Object... args) {
    return _context.getString(resourceId, args);
  }

  public String getQuantityString(int id, int quantity, Object... formatArgs) {
    return _context.getResources().getQuantityString(id, quantity, formatArgs);
  }

  public Locale getLocale() {
    return _context.getResources().getConfiguration().locale;
  }

  public void setLocale(Locale locale) {
    Configuration config = _context.getResources().getConfiguration();
    config.locale = locale;
    // updateConfiguration makes the Resources take on the changed configuration, so later lookups
    // through this context resolve against the new locale. Passing null keeps the current display
    // metrics.
    _context.getResources().updateConfiguration(config, null);
  }
}
