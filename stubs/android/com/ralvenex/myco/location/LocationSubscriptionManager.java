// Stand-in for the Ascom Myco location SDK (com.ralvenex.myco.location), a device SDK that no
// Maven registry serves. Written from what SensorListenerService calls; beacons are fed in through
// LocationSubscriptionManager.deliver(LocationList).
package com.ralvenex.myco.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subscribes listeners to the device's location updates. There is one manager in the process, as
 * there is one location source on the device.
 */
public final class LocationSubscriptionManager {
    private static final LocationSubscriptionManager INSTANCE = new LocationSubscriptionManager();

    private final List<LocationListener> _listeners = new CopyOnWriteArrayList<>();

    private LocationSubscriptionManager() {
    }

    public static LocationSubscriptionManager createInstance(Context context) {
        return INSTANCE;
    }

    public void register(LocationListener listener) {
        if (!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    /**
     * Plays the part of the device: hands the locations to every registered listener, on the
     * calling thread. Returns how many listeners got them.
     */
    public static int deliver(LocationList locations) {
        for (LocationListener listener : INSTANCE._listeners) {
            listener.onLocationsUpdate(locations);
        }
        return INSTANCE._listeners.size();
    }
}
