/*
 * Adds the list of customer ids to a message result. There is no setter.
 */
package ch.root.perigonmobile.data.entity;

import java.util.List;
import java.util.UUID;

public class CustomerMessageResult extends MessageResult {

    private final List<UUID> CustomerIds = null;

    public List<UUID> getCustomerIds() {
        return CustomerIds;
    }

}
