/*
 * Runs as a foreground Android service that turns location-beacon updates into
 * customer-sensor-passed callbacks on an injected SensorListener. onStartCommand posts a
 * low-importance notification via startForeground. If the start intent carries the fake-source
 * flag, it also starts an ElapsedTimeRefresher whose ticks make AscomSensorListener cycle through
 * three fixed customers. AscomSensorListener registers itself with a LocationSubscriptionManager
 * when constructed. On each update it picks the most recent beacon, looks up that beacon's
 * customer by hex location id on the IO dispatcher and fires the callback, falling back to the
 * own-organisation customer when none is found.
 */
package ch.root.perigonmobile.timetracking.realtime

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import ch.root.perigonmobile.AndroidClock
import ch.root.perigonmobile.common.TmpLogger
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.timetracking.R

import com.ralvenex.myco.location.LocationBeacon
import com.ralvenex.myco.location.LocationList
import com.ralvenex.myco.location.LocationListener
import com.ralvenex.myco.location.LocationSubscriptionManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime

@AndroidEntryPoint
class SensorListenerService : Hilt_SensorListenerService() {

    /**
     * Only an AscomSensorListener reacts to fake ticks; for any other subclass the cast yields
     * null and the ticks do nothing.
     */
    @Inject
    lateinit var sensorListener: SensorListener

    /**
     * Returning null makes the service start-only, so clients cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs first on every start command; the notification is null when no NotificationManager
        // could be obtained.
        startForeground(
            FOREGROUND_SERVICE_ID,
            createNotificationRequiredForForegroundServices()
        )

        // A null intent or a missing extra counts as false, so the fake source is not started.
        if (intent?.getBooleanExtra(ARG_USE_FAKE_SENSOR_EVENT_SOURCE, false) == true) {
            startFakeSensorEventSource()
        }

        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand may then receive a null intent.
        return START_STICKY
    }

    private fun createNotificationRequiredForForegroundServices(): Notification? {
        val id = "perigonMobile:foregroundServices"
        // Creating a channel with an id that already exists does not duplicate it, so repeated
        // starts reuse one channel.
        val channel = NotificationChannel(id, "Vordergrund", NotificationManager.IMPORTANCE_LOW)

        val notificationManager =
            (this.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)

        return if (notificationManager == null) {
            Log.w("TimeTracking", "Couldn't obtain notification manager -> can't start SensorListenerService.")
            null
        } else {
            notificationManager.createNotificationChannel(channel)
            Notification.Builder(this, channel.id)
                .setContentTitle("Sensor Listener")
                .setContentText("Looking for ASCOM IR sensors.")
                .setSmallIcon(R.drawable.common_add)
                .build()
        }
    }

    /**
     * Each call creates and starts its own refresher, and every tick advances the fake customer
     * rotation by one.
     */
    private fun startFakeSensorEventSource() {
        val elapsedTimeRefresher = ElapsedTimeRefresher(AndroidClock())
        elapsedTimeRefresher.setCallback {
            (sensorListener as? AscomSensorListener)?.notifyFakeSensorChange()
        }
        elapsedTimeRefresher.start()
    }

    class AscomSensorListener(
        private val _context: Context,
        private val _repository: TimeTrackingRepository,
        private val _logger: TmpLogger
    ) : SensorListener(), LocationListener {
        /**
         * Position in _customersForFakeEventSource; the modulo step in notifyFakeSensorChange
         * keeps it within 0 to 2.
         */
        private var _nextCustomerIndexForFakeEventSource = 0
        private val _customersForFakeEventSource = listOf(
            Customer(CustomerId(0), "Eigene Organisation"),
            Customer(CustomerId(9713), "Anna Beispiel"),
            Customer(CustomerId(9881), "Max Muster")
        )

        /**
         * Because init registers this listener right after this is created, updates may arrive as
         * soon as construction ends.
         */
        private val _locationManager: LocationSubscriptionManager =
            LocationSubscriptionManager.createInstance(_context)

        init {
            _locationManager.register(this)
        }

        override fun onLocationsUpdate(locations: LocationList?) {
            val log = StringBuilder()
            addToLog(log, "onLocationsUpdate called")
            if (locations != null) {
                addToLog(log, "non null locations received")
                // Non-beacon entries are ignored. Entries are ordered by lastSeenTime descending,
                // ties by higher sequence number, and the first is taken. An empty list yields
                // null and no lookup.
                val mostRecentLocBeacon = locations
                    .filterIsInstance<LocationBeacon>()
                    .sortedWith(compareByDescending(LocationBeacon::getLastSeenTime).thenByDescending(LocationBeacon::getSequenceNumber))
                    .firstOrNull()

                // Null when the list held no beacon; then the diagnostic log is built but nothing
                // is logged or triggered.
                val sensorId = mostRecentLocBeacon?.locationId
                val locLog = StringBuilder()
                locLog.appendLine("entire loc list:")
                for (loc in locations) {
                    locLog.appendLine("lastseen: ${loc.lastSeenTime}, sequenceNumber ${loc.sequenceNumber}, type ${loc.type}")
                    if (loc is LocationBeacon) {
                        locLog.appendLine("is location beacon ${loc.locationId}")
                    }
                }
                addToLog(log, locLog.toString())
                if (sensorId != null) {
                    addToLog(log, "most recent location has ID '$sensorId'")
                    _logger.log(log.toString())
                    // runBlocking holds the calling thread until the launched lookup finishes, so
                    // the callback completes before onLocationsUpdate returns.
                    runBlocking(Dispatchers.IO) {
                        launch {
                            val ioLog = StringBuilder()
                            try {
                                // The repository is queried with the lowercase hex form of the id,
                                // for example 9713 becomes "25f1". A null result falls back to the
                                // CustomerId(0) organisation customer.
                                val customer = _repository.findCustomer(Integer.toHexString(sensorId))
                                    ?: Customer(CustomerId(0), "Eigene Organisation")

                                addToLog(ioLog, "Tried finding customer for location ID '$sensorId', found: '$customer'")
                                addToLog(ioLog, "Triggering customerSensorPassedCallback, callback registered=${isCallbackRegistered()}")
                                triggerCustomerSensorPassedCallback(customer)
                            } catch (e: Exception) {
                                Log.e("TimeTracking", "Failed to get customer for sensor $sensorId", e)
                                addToLog(ioLog, "Failed to get customer: ${e.message}")
                            }
                            _logger.log(ioLog.toString())
                        }
                    }
                }
            }
        }

        private fun addToLog(log: StringBuilder, msg: String) {
            // Prefixes each entry with the current DateTime in ISO text and ends it with a line
            // break.
            log.append(DateTime().toString() + " " + msg).appendLine()
        }

        fun notifyFakeSensorChange() {
            try {
                // Index 2 yields "Max Muster", then (2+1)%3 resets the index to 0. If the callback
                // throws, the index is not advanced, so the same customer is tried on the next
                // tick.
                triggerCustomerSensorPassedCallback(_customersForFakeEventSource[_nextCustomerIndexForFakeEventSource])
                _nextCustomerIndexForFakeEventSource = (_nextCustomerIndexForFakeEventSource + 1) % _customersForFakeEventSource.size
            }
            catch (e: Exception) {
                Log.e("TimeTracking", "Failed to trigger 'customer sensor passed callback' for fake customer.", e)
            }
        }
    }

    companion object {
        /**
         * Only targets the service class and carries no fake-source flag.
         */
        fun createStopIntent(context: Context): Intent {
            return Intent(context, SensorListenerService::class.java)
        }

        fun createStartIntent(context: Context, useFakeSensorEventSource: Boolean = false): Intent {
            val intent = Intent(context, SensorListenerService::class.java)
            intent.putExtra(ARG_USE_FAKE_SENSOR_EVENT_SOURCE, useFakeSensorEventSource)
            return intent
        }

        /**
         * Id passed to startForeground, which must not be zero.
         */
        private const val FOREGROUND_SERVICE_ID = 191219
        /**
         * Boolean extra read in onStartCommand, which treats it as false when absent.
         */
        const val ARG_USE_FAKE_SENSOR_EVENT_SOURCE = "perigonMobile:useFakeSensorEventSource"
    }
}
