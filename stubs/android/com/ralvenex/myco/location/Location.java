// Stand-in for the Ascom Myco location SDK (com.ralvenex.myco.location), a device SDK that no
// Maven registry serves. Written from what SensorListenerService calls; beacons are fed in through
// LocationSubscriptionManager.deliver(LocationList).
package com.ralvenex.myco.location;

/**
 * One location the device has seen: when it was last seen, the sequence number of that sighting
 * and its kind.
 */
public class Location {
    public static final int TYPE_BEACON = 1;

    private final long _lastSeenTime;
    private final int _sequenceNumber;
    private final int _type;

    public Location(long lastSeenTime, int sequenceNumber, int type) {
        _lastSeenTime = lastSeenTime;
        _sequenceNumber = sequenceNumber;
        _type = type;
    }

    /**
     * Milliseconds since 1970.
     */
    public long getLastSeenTime() {
        return _lastSeenTime;
    }

    public int getSequenceNumber() {
        return _sequenceNumber;
    }

    public int getType() {
        return _type;
    }
}
