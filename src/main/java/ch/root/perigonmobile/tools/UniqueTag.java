/*
 * Holds a string tag that becomes a random UUID on first read unless one was set or restored, and
 * carries it across a saved-instance Bundle under a key the subclass chooses.
 */
package ch.root.perigonmobile.tools;

import android.os.Bundle;

import java.util.UUID;

public abstract class UniqueTag {
    private String _tag;

    public String getTag() {
        if (_tag == null) {
            _tag = UUID.randomUUID().toString();
        }

        return _tag;
    }

    public void setTag(String tag) {
        _tag = tag;
    }

    protected abstract String getBundleKey();

    public final void restore(Bundle savedInstanceState) {
        if ((savedInstanceState == null) || (!savedInstanceState.containsKey(getBundleKey()))) {
            return;
        }

        _tag = savedInstanceState.getString(getBundleKey());
    }

    public final void save(Bundle savedInstanceState) {
        // If the tag was never read or set, nothing is saved, and a fresh UUID is generated on the
        // next read after restore.
        if (_tag != null) {
            savedInstanceState.putString(getBundleKey(), _tag);
        }
    }
}
