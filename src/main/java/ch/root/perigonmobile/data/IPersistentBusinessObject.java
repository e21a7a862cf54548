package ch.root.perigonmobile.data;

import android.os.Parcelable;

/**
 * Interface for persistent businessobjects (which are parcelable).
 */
public interface IPersistentBusinessObject extends Parcelable {
    /**
     * @return True when the data of the businessobject has changed
     */
    boolean getDataChanged();

    /**
     * Resets the changed state of the businessobject
     */
    void resetChangedState();

}
