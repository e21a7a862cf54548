/*
 * Single-method callback, with no arguments, that is signalled when invalid transceiver tasks
 * change.
 */
package ch.root.perigonmobile.communication;

public interface InvalidTransceiverTaskListener {
  void onInvalidTransceiverTaskChanged();
}
