// Stand-in for the Ascom Myco location SDK (com.ralvenex.myco.location), a device SDK that no
// Maven registry serves. Written from what SensorListenerService calls; beacons are fed in through
// LocationSubscriptionManager.deliver(LocationList).
package com.ralvenex.myco.location;

/**
 * Receives the location updates of a subscription.
 */
public interface LocationListener {
    void onLocationsUpdate(LocationList locations);
}
