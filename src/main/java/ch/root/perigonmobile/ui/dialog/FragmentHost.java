package ch.root.perigonmobile.ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * Fragmentcontainer-Implementation für {@link DialogStrategy}.
 */
public interface FragmentHost {
    /**
     * May return null; DialogFragmentStrategy checks for that before every use.
     */
    FragmentManager getFragmentManager();

    /**
     * Muss eindeutig für alle Fragmente-Hosts sein.
     *
     * @return Eindeutiger Identifizier
     */
    String getIdentifier();
}
