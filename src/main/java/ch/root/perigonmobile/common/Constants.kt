package ch.root.perigonmobile.common

/**
 * Contains all values which need to be shared globally across the App.
 */
object Constants {
    object Notification {
        /**
         * The fixed id lets the service update one notification instead of adding new ones.
         */
        const val SENSOR_LISTENER_SERVICE_NOTIFICATION_ID = 191219
        const val FOREGROUND_SERVICES_CHANNEL = "perigonMobile:foregroundServices"
    }
}
