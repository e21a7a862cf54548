/*
 * A single text entry identified by a UUID that can be passed through an Android Parcel and sorted
 * by its text.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

public class TextBlockItem implements Parcelable, Comparable<TextBlockItem> {

    private UUID TextBlockItemId;
    private String Text;

    public static final Creator<TextBlockItem> CREATOR = new Creator<TextBlockItem>() {
        @Override
        public TextBlockItem createFromParcel(Parcel in) {
            return new TextBlockItem(in);
        }

        @Override
        public TextBlockItem[] newArray(int size) {
            return new TextBlockItem[size];
        }
    };

    private TextBlockItem(Parcel in) {
        // Reads the id before the text, matching the order in writeToParcel, so both methods must
        // change together.
        TextBlockItemId = ParcelableT.readUUID(in);
        Text = in.readString();
    }

    /**
     * The text is the first argument and the id the second, the reverse of the order used in the
     * parcel.
     */
    public TextBlockItem(String text, UUID id) {
        Text = text;
        TextBlockItemId = id;
    }

    @Override
    public int compareTo(TextBlockItem another) {
        // Items are compared by text through the collator helper, so items with equal text but
        // different ids compare as equal.
        return StringT.compareWithDefaultCollator(getText(), another.getText());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return Text;
    }

    public UUID getTextBlockItemId() {
        return TextBlockItemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, TextBlockItemId);
        dest.writeString(Text);
    }
}
