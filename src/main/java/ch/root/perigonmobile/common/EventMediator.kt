/*
 * Holds one mutable reloadEmergencyMode flag in a singleton-scoped injected instance.
 */
package ch.root.perigonmobile.common

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventMediator @Inject constructor() {
    var reloadEmergencyMode = false
}
