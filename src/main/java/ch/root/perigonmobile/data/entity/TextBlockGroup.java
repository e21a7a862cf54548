/*
 * Holds a named group of text block items, identified by a UUID, that can be passed through an
 * Android Parcel and sorted by name. The public constructor starts with an empty list, which is
 * then filled with add or addAll.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Grouping for a list of text block items.
 */
public class TextBlockGroup implements Parcelable, Comparable<TextBlockGroup> {

    private final String Name;
    private final UUID TextBlockGroupId;
    /**
     * The reference is final, but the contents change through add and addAll. getTextBlockItems
     * returns this same list, so callers who edit it change the group.
     */
    private final List<TextBlockItem> TextBlockItems;

    public static final Creator<TextBlockGroup> CREATOR = new Creator<TextBlockGroup>() {
        @Override
        public TextBlockGroup createFromParcel(Parcel in) {
            return new TextBlockGroup(in);
        }

        @Override
        public TextBlockGroup[] newArray(int size) {
            return new TextBlockGroup[size];
        }
    };

    private TextBlockGroup(Parcel in) {
        Name = in.readString();
        TextBlockGroupId = ParcelableT.readUUID(in);
        // Reads the name, then the id, then the items, in the same order that writeToParcel writes
        // them. Changing one order without the other misreads the fields.
        TextBlockItems = ParcelableT.readArrayList(in, TextBlockItem.CREATOR);
    }

    public TextBlockGroup(String name, UUID id) {
        Name = name;
        TextBlockGroupId = id;
        TextBlockItems = new ArrayList<>();
    }

    public void add(TextBlockItem textBlockItem) {
        TextBlockItems.add(textBlockItem);
    }

    public void addAll(Collection<TextBlockItem> textBlockItems) {
        TextBlockItems.addAll(textBlockItems);
    }

    @Override
    public int compareTo(TextBlockGroup another) {
        // Groups are ordered by name through the collator helper, not by id, so two groups with
        // different ids but the same name compare as equal.
        return StringT.compareWithDefaultCollator(getName(), another.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return Name;
    }

    public UUID getTextBlockGroupId() {
        return TextBlockGroupId;
    }

    public List<TextBlockItem> getTextBlockItems() {
        return TextBlockItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        ParcelableT.writeUUID(dest, TextBlockGroupId);
        ParcelableT.writeArrayList(dest, TextBlockItems);
    }
}
