/*
 * An address name that also carries a prefix and a title, whose cached display value is the full
 * formal name from AddressUtil instead of the simple one.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.util.AddressUtil;

import java.util.UUID;

public class FormalAddressName extends MinimalAddressName {
    public final String prefix;
    public final String title;

    public FormalAddressName(UUID addressId, String firstName, String lastName, String prefix, String title) {
        super(addressId, firstName, lastName);
        this.prefix = prefix;
        this.title = title;
    }

    @Override
    String createValue() {
        return AddressUtil.getFullFormalName(title, prefix, firstName, lastName);
    }
}
