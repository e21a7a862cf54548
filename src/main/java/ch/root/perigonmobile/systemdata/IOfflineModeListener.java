/*
 * Callback for a change of offline mode state.
 */
package ch.root.perigonmobile.systemdata;

public interface IOfflineModeListener {
	public void onStateChanged();
}
