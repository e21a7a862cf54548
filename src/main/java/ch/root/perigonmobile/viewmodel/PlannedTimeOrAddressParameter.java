/*
 * Pairs a planned-time id with an address id in one value whose two fields cannot be reassigned.
 */
package ch.root.perigonmobile.viewmodel;

import java.util.UUID;

class PlannedTimeOrAddressParameter {
        final UUID plannedTimeId;
        final UUID addressId;

        PlannedTimeOrAddressParameter(UUID plannedTimeId, UUID addressId) {
            this.plannedTimeId = plannedTimeId;
            this.addressId = addressId;
        }
    }
