/*
 * Forwards log messages to the server by queuing a POST task on the shared SyncManager, but only
 * while temporary sensor logging is switched on in the configuration.
 */
package ch.root.perigonmobile.util

import ch.root.perigonmobile.PerigonMobileApplication
import ch.root.perigonmobile.common.TmpLogger
import ch.root.perigonmobile.communication.SyncManager
import ch.root.perigonmobile.communication.UrlManager
import ch.root.perigonmobile.data.entity.TransceiverTask
import ch.root.perigonmobile.data.serialisation.JsonHelper
import java.util.UUID

class TmpLogToSyncManagerLogger : TmpLogger {

    override fun log(msg: String) {
        val path = UrlManager.getServiceAddress() + "/System/WriteToLog"
        // With the flag off, the message is dropped silently.
        if (PerigonMobileApplication.getConfiguration().isTemporarySensorLoggingActive) {
            // Each task gets a fresh random UUID, and Gson encodes the message as a quoted,
            // escaped JSON string.
            SyncManager.getInstance().addTask(
                TransceiverTask(
                    path,
                    JsonHelper.getGsonInstance().toJson(msg),
                    TransceiverTask.HttpAction.POST,
                    UUID.randomUUID(),
                    true
                )
            )
        }
    }
}
