/*
 * Answers time tracking configuration questions. Travel time depends on whether a transit product
 * id is defined, and schedule or roster availability depends on the injected permissions. The two
 * bin services are fixed products.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.data.entity.Product
import ch.root.perigonmobile.domain.common.ProductId
import ch.root.perigonmobile.domain.timetracking.ConfigurationProvider
import ch.root.perigonmobile.util.PermissionInfoProvider

class ClassicTimeTrackingConfigurationProvider(private val _permissions: PermissionInfoProvider) : ConfigurationProvider {
    override val isTravelTimeAvailable: Boolean
        get() = Product.isTransitProductIdDefined()

    /**
     * True if either permission is granted.
     */
    override val isScheduleOrRosterAvailable: Boolean
        get() = _permissions.canReadSchedule() || _permissions.canReadRoster()

    /**
     * Each read builds a new Product with a hard-coded id and label; nothing is cached.
     */
    override val internalBinService: ch.root.perigonmobile.domain.timetracking.vos.Product
        get() = ch.root.perigonmobile.domain.timetracking.vos.Product(ProductId("GefaessIntern"), "Interne Arbeiten")

    override val externalBinService: ch.root.perigonmobile.domain.timetracking.vos.Product
        get() = ch.root.perigonmobile.domain.timetracking.vos.Product(ProductId("GefaessKunde"), "Kundenbezogene Arbeiten")
}
