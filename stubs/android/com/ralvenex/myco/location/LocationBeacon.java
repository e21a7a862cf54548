// Stand-in for the Ascom Myco location SDK (com.ralvenex.myco.location), a device SDK that no
// Maven registry serves. Written from what SensorListenerService calls; beacons are fed in through
// LocationSubscriptionManager.deliver(LocationList).
package com.ralvenex.myco.location;

/**
 * A location given by an (infrared) location beacon and its id.
 */
public class LocationBeacon extends Location {
    private final int _locationId;

    public LocationBeacon(int locationId, long lastSeenTime, int sequenceNumber) {
        super(lastSeenTime, sequenceNumber, TYPE_BEACON);
        _locationId = locationId;
    }

    public int getLocationId() {
        return _locationId;
    }
}
