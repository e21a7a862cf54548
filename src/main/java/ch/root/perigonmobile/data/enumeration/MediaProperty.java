/*
 * Stores a Media set as one summed integer and rebuilds the set via Media.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class MediaProperty extends FlaggedEnumProperty<Media> {

    public MediaProperty(int value) {
        super(value);
    }

    /**
     * Sums the distinct flags, e.g. {TELEPHONE, INTERNET} gives 2 + 8 = 10; an empty set gives 0.
     */
    @Override
    public void setValue(Set<Media> value) {
        int enumIntValue = 0;
        for (Media media : value) {
            enumIntValue += media.getValue();
        }
        setValue(enumIntValue);
    }

    @Override
    public Set<Media> getEnumSet(int value) {
        return Media.fromInt(value);
    }
}
