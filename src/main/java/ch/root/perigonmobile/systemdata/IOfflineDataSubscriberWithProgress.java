/*
 * Offline data subscriber that also accepts a progress listener and reports whether its
 * WLAN-restricted data is loaded.
 */
package ch.root.perigonmobile.systemdata;

import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.tools.ProgressListener;

public interface IOfflineDataSubscriberWithProgress extends IOfflineDataSubscriber {
	public void registerProgressListener(ProgressListener progressListener);
    public boolean isWlanRestrictedOfflineDataLoaded();
}
