/*
 * Keeps the two BESA key aspect mapping arrays in one process-wide instance. It fetches them
 * through BesaKeyAspectMappingLoadTask the first time offline data is requested and reuses them
 * afterwards. loadOfflineModeData is the entry point: it starts a load only while either array is
 * null, and it always reports the shared instance to the listener. Every load and every clear
 * raise the changed flag, and only resetChangedState lowers it. The arrays can also be written to
 * and restored from a Parcel.
 */
package ch.root.perigonmobile.care.besa;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToCareServiceItem;
import ch.root.perigonmobile.data.entity.BesaKeyAspectToGoalItem;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;

/**
 * Holds the BESA key aspect mapping data.
 * Loads the mapping data via the API and keeps it in memory until it is cleared.
 */
public class BesaKeyAspectData implements IOfflineDataSubscriber
{
    /**
     * Restoring from a parcel does not create a new object: it overwrites the arrays of the shared
     * instance and returns that same instance.
     */
    public static final Parcelable.Creator<BesaKeyAspectData> CREATOR = new Parcelable.Creator<BesaKeyAspectData>()
    {
        public BesaKeyAspectData createFromParcel(Parcel parcel)
        {
            BesaKeyAspectData data = getInstance();
            data.readFromParcel(parcel);
            return data;
        }

        public BesaKeyAspectData[] newArray(int size)
        {
            return new BesaKeyAspectData[size];
        }
    };

    private BesaKeyAspectToCareServiceItem[] _besaKeyAspectToCareServiceItems;
    private BesaKeyAspectToGoalItem[] _besaKeyAspectToGoalItems;
    /**
     * Stays true until resetChangedState is called; clear and each completed load set it back to
     * true.
     */
    private boolean _hasChanged = true;

    @Override
    public int describeContents()
    {
        return 0;
    }

    private void readFromParcel(Parcel parcel)
    {
        _besaKeyAspectToCareServiceItems = ParcelableT.readArray(parcel, BesaKeyAspectToCareServiceItem.class);
        _besaKeyAspectToGoalItems = ParcelableT.readArray(parcel, BesaKeyAspectToGoalItem.class);
    }

    public static BesaKeyAspectData getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Dropping both arrays makes the next loadOfflineModeData call fetch again.
     */
    public void clear()
    {
        _besaKeyAspectToCareServiceItems = null;
        _besaKeyAspectToGoalItems = null;
        _hasChanged = true;
    }

    public BesaKeyAspectToCareServiceItem[] getBesaKeyAspectToCareServiceItems()
    {
        return _besaKeyAspectToCareServiceItems;
    }

    public BesaKeyAspectToGoalItem[] getBesaKeyAspectToGoalItems()
    {
        return _besaKeyAspectToGoalItems;
    }

    @Override
    public boolean getDataChanged()
    {
        return _hasChanged;
    }

    @Override
    public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> listener)
    {
        // Both arrays must be present to skip the network. The task leaves an array null when its
        // response was blank, so a later call loads both again.
        if (_besaKeyAspectToCareServiceItems == null || _besaKeyAspectToGoalItems == null)
        {
            new BesaKeyAspectMappingLoadTask(new AsyncResultListener<BesaKeyAspectMappingLoadTaskResult>()
            {
                @Override
                public void onError(Exception ex)
                {
                    listener.onError(ex);
                }

                @Override
                public void onResponse(BesaKeyAspectMappingLoadTaskResult result)
                {
                    // Runs from the task's onPostExecute, so the fields are replaced on the main
                    // thread before the listener hears about it.
                    _besaKeyAspectToCareServiceItems = result.BesaKeyAspectToCareServiceItems;
                    _besaKeyAspectToGoalItems = result.BesaKeyAspectToGoalItems;
                    _hasChanged = true;
                    listener.onResponse(BesaKeyAspectData.this);
                }
            }).execute();
        }
        else
        {
            listener.onResponse(this);
        }
    }

    @Override
    public void resetChangedState()
    {
        _hasChanged = false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The order must match readFromParcel: care service items first, then goal items.
        ParcelableT.writeArray(parcel, _besaKeyAspectToCareServiceItems);
        ParcelableT.writeArray(parcel, _besaKeyAspectToGoalItems);
    }

    /**
     * The JVM initializes this class, and with it the instance, only once, on the first
     * getInstance call.
     */
    private static class InstanceHolder
    {
        private static final BesaKeyAspectData instance = new BesaKeyAspectData();
    }
}
