/*
 * Immutable list row for an address, holding two texts, an icon drawable, a location and whether a
 * separator line is drawn.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.DrawableRes;

import ch.root.perigonmobile.vo.Location;

import java.util.UUID;

public class AddressItem extends BaseItem {
    public final String primaryText;
    public final String secondaryText;
    public final int iconResId;
    public final Location location;
    public final boolean separatorLine;

    public AddressItem(UUID addressId, String primaryText, String secondaryText, @DrawableRes int iconResId, Location location, boolean separatorLine) {
        // The address id becomes the item UUID, so list diffing matches rows by address under the
        // default type.
        setUuid(addressId);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.iconResId = iconResId;
        this.location = location;
        this.separatorLine = separatorLine;
    }
}
