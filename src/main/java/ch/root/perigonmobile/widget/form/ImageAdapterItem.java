/*
 * Holds one image entry for an image list: an identifier plus either a bitmap thumbnail or a
 * drawable resource id, with a description and optional display settings (background color, tag,
 * square size). The image adapter reads the thumbnail first and falls back to the resource id only
 * when it is greater than 0. Only the identifier, resource id, thumbnail and description are
 * written to and read from a parcel, in that order, so an item rebuilt from a parcel has a zero
 * background color and square size and a null tag.
 */
package ch.root.perigonmobile.widget.form;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class ImageAdapterItem implements Parcelable {

    private Bitmap _thumbnail;
    private int _imageResourceId;
    private String _description;
    private UUID _identifier;
    private int _backgroundColor;
    private Object _tag;
    private int _imageSquareSize;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later read.
     */
    public ImageAdapterItem(Parcel in) {
        _identifier = ParcelableT.readUUID(in);
        _imageResourceId = in.readInt();
        _thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        _description = in.readString();
    }

    /**
     * The resource id stays 0 here, so the bitmap is the only image source.
     */
    public ImageAdapterItem(UUID identifier, Bitmap thumbnail, String description) {

        _identifier = identifier;
        _thumbnail = thumbnail;
        _description = description;
    }

    /**
     * The thumbnail stays null, so the adapter falls back to this resource id, which it uses only
     * when it is greater than 0.
     */
    public ImageAdapterItem(UUID identifier, int imageResourceId, String description) {

        _identifier = identifier;
        _imageResourceId = imageResourceId;
        _description = description;
    }

    /**
     * Color used for the background color of the square view
     *
     */
    public int getBackgroundColor() {
        return _backgroundColor;
    }

    /**
     * Color used for the background color of the square view
     *
     */
    public void setBackgroundColor(int backgroundColor) {
        _backgroundColor = backgroundColor;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public UUID getIdentifier() {
        return _identifier;
    }

    public int getImageResourceId() {
        return _imageResourceId;
    }

    /**
     * if > 0 the magnitude of the square defined upon
     */
    public int getImageSquareSize() {
        return _imageSquareSize;
    }

    /**
     *
     * @param imageSquareSize if <= 0 the SquareSize will be set by the parent controller
     */
    public void setImageSquareSize(int imageSquareSize) {
        _imageSquareSize = imageSquareSize;
    }

    public Object getTag() {
        return _tag;
    }

    /**
     * Optional tag that can be added to retrieve additional information on the image such as date
     */
    public void setTag(Object tag) {
        _tag = tag;
    }

    public Bitmap getThumbnail() {
        return _thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        _thumbnail = thumbnail;
        // Clearing the resource id keeps one image source per item, so setting a null thumbnail
        // leaves the item showing no image.
        _imageResourceId = 0;
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelableT.writeUUID(dest, _identifier);
        dest.writeInt(_imageResourceId);
        dest.writeParcelable(_thumbnail, flags);
        dest.writeString(_description);
    }

    public static final Parcelable.Creator<ImageAdapterItem> CREATOR = new Parcelable.Creator<ImageAdapterItem>() {
        public ImageAdapterItem createFromParcel(Parcel in) {
            return new ImageAdapterItem(in);
        }

        public ImageAdapterItem[] newArray(int size) {
            return new ImageAdapterItem[size];
        }
    };

    // endregion
}
