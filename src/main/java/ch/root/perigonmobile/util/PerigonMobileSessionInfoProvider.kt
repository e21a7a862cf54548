/*
 * Exposes details of the application's current service user. Each property asks the application
 * for the user again on every read and caches nothing, so a read always reflects whichever user is
 * held at that moment.
 */
package ch.root.perigonmobile.util

import ch.root.perigonmobile.PerigonMobileApplication
import ch.root.perigonmobile.common.SessionInfoProvider
import ch.root.perigonmobile.data.entity.ServiceUser
import ch.root.perigonmobile.domain.common.AddressId
import java.util.UUID
import javax.inject.Inject

class PerigonMobileSessionInfoProvider
@Inject
constructor(
    private val _application: PerigonMobileApplication
) : SessionInfoProvider {

    override val addressId: AddressId
        get() {
            val serviceUser: ServiceUser? = _application.getServiceUser()
            // A missing user or a missing address id both give AddressId.EMPTY, so callers never
            // receive null here.
            return serviceUser?.addressId?.let { AddressId(it) } ?: AddressId.EMPTY
        }

    val userName: String?
        get() = _application.getServiceUser()?.name

    val scheduleResourceId: UUID?
        get() = _application.getServiceUser()?.resourceId
}
