package ch.root.perigonmobile.cerebral.customer;

import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.UUID;

/**
 * Represents an item of the customer address list.
 */
final class CustomerAddressItem extends BaseItem {

    private final CharSequence _name;
    private final UUID _clientId;

    /**
     * Creates a new {@link CustomerAddressItem}.
     *
     * @param addressId the id of the {@link CustomerAddress}
     * @param name      the text for the name of the {@link CustomerAddress}
     * @param clientId  the id of the client
     */
    CustomerAddressItem(UUID addressId, CharSequence name, UUID clientId) {
        // The address id becomes the item UUID, which the view model compares against
        // loadMoreItemId.
        setUuid(addressId);
        _name = name;
        _clientId = clientId;
    }

    /**
     * Gets the text for the name of the {@link CustomerAddress}.
     *
     * @return the text for the name of the {@link CustomerAddress}
     */
    public CharSequence getName() {
        return _name;
    }

    /**
     * Gets the id of the client.
     *
     * @return the id of the client, or {@code null} if there is none
     */
    ClientId getClientId() {
        // Converted on every call. A null UUID maps to null, and the view model treats that as a
        // missing client.
        return _clientId == null ? null : ClientId.fromUuid(_clientId);
    }
}
