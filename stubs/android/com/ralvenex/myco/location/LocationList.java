// Stand-in for the Ascom Myco location SDK (com.ralvenex.myco.location), a device SDK that no
// Maven registry serves. Written from what SensorListenerService calls; beacons are fed in through
// LocationSubscriptionManager.deliver(LocationList).
package com.ralvenex.myco.location;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The locations of one update.
 */
public class LocationList extends ArrayList<Location> {

    public LocationList() {
    }

    public LocationList(Collection<? extends Location> locations) {
        super(locations);
    }
}
