/*
 * Shows a DialogFragment in a FragmentHost's FragmentManager at most once per tag. showDialog
 * looks for an existing fragment by tag and class, and only when none is found does it create one
 * and show it under that tag. Creation uses a supplied InstanceFactory, or else the fragment
 * class's no-argument constructor. All settings come from a builder that is read once in the
 * constructor; the nested Builder is the plain implementation.
 */
package ch.root.perigonmobile.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.InstanceFactory;

public class DialogFragmentStrategy implements DialogStrategy {

    private static final String TAG = DialogFragmentStrategy.class.getName();
    private final FragmentHost _host;
    private final Class<? extends DialogFragment> _fragmentClass;
    private final String _fragmentTag;
    private InstanceFactory<? extends DialogFragment> _fragmentFactory;

    /**
     * Copies host, class, factory and tag from the builder; the wildcard type lets subclasses pass
     * their own builder types.
     */
    public DialogFragmentStrategy(DialogFragmentStrategyBuilder<? extends DialogFragmentStrategyBuilder> builder) {
        _host = builder.getFragmentHost();
        _fragmentClass = builder.getFragmentClass();
        _fragmentFactory = builder.getFragmentFactory();
        _fragmentTag = builder.getFragmentTag();
    }

    /**
     * Does nothing when the host has no FragmentManager, when a fragment of this class already
     * sits under the tag, or when creation yields null.
     */
    @Override
    public void showDialog() {
        // Nur ein Dialog darf geöffnet werden.
        if (_host.getFragmentManager() != null && findFragment() == null) {
            DialogFragment newFragment = createFragment();
            if (newFragment != null) {
                newFragment.show(_host.getFragmentManager(), getFragmentTag());
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to rebind to a fragment already held under the
     * tag.
     */
    @Override
    public void restoreDialog() {}

    private String getFragmentTag() {
        // Standardmässig wird der Host-Identifier zusammen mit dem Klassennamen des Fragmentes als Tag verwendet.
        // Dies dient zur Erkennung bestehender Fragment-Instanzen.
        return _fragmentTag == null ? getDefaultFragmentTag(_fragmentClass) : _fragmentTag;
    }

    /**
     * A host identifier a.B:7 and dialog class c.D give the tag a.B:7::c.D.
     */
    private String getDefaultFragmentTag(Class fragmentClass) {
        return _host.getIdentifier() + "::" + fragmentClass.getCanonicalName();
    }

    /**
     * The factory wins over reflection; if the constructor is inaccessible or instantiation fails,
     * the error is logged and null is returned, so no dialog is shown.
     */
    protected DialogFragment createFragment() {
        DialogFragment newFragment = null;
        if (_fragmentFactory != null) {
            newFragment = _fragmentFactory.createInstance();
        } else {
            try {
                newFragment = _fragmentClass.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                LogT.e(TAG, e);
            }
        }

        return newFragment;
    }

    /**
     * Returns null when there is no FragmentManager, no fragment under the tag, or a fragment of
     * another class there; it is package-private so the subclass can reach it.
     */
    DialogFragment findFragment() {
        Fragment fragment = _host.getFragmentManager() != null
                ? _host.getFragmentManager().findFragmentByTag(getFragmentTag())
                : null;

        if (fragment != null && _fragmentClass.isInstance(fragment)) {
            return _fragmentClass.cast(fragment);
        }

        return null;
    }

    /**
     * Replaces the factory after construction; the change only affects later createFragment calls.
     */
    public void setFragmentFactory(InstanceFactory<? extends DialogFragment> fragmentFactory) {
        _fragmentFactory = fragmentFactory;
    }

    /**
     * Host and class are required at construction; factory and tag stay null unless set, which
     * selects reflection and the default tag.
     */
    public static class Builder implements DialogFragmentStrategyBuilder<DialogFragmentStrategy.Builder> {
        private final FragmentHost _fragmentHost;
        private final Class<? extends DialogFragment> _fragmentClass;
        private InstanceFactory<? extends DialogFragment> _fragmentFactory;
        private String _fragmentTag;

        public Builder(FragmentHost fragmentHost, Class<? extends DialogFragment> fragmentClass) {
            _fragmentHost = fragmentHost;
            _fragmentClass = fragmentClass;
        }

        @Override
        public FragmentHost getFragmentHost() {
            return _fragmentHost;
        }

        @Override
        public Class<? extends DialogFragment> getFragmentClass() {
            return _fragmentClass;
        }

        @Override
        public Builder withFragmentFactory(InstanceFactory<? extends DialogFragment> fragmentFactory) {
            _fragmentFactory = fragmentFactory;
            return this;
        }

        @Override
        public Builder withFragmentTag(String fragmentTag) {
            _fragmentTag = fragmentTag;
            return this;
        }

        @Override
        public InstanceFactory<? extends DialogFragment> getFragmentFactory() {
            return _fragmentFactory;
        }

        @Override
        public String getFragmentTag() {
            return _fragmentTag;
        }
    }
}
