package ch.root.perigonmobile.widget;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * An object that contains the properties and methods used for image marks.
 */
class ImageMark implements Parcelable {
    public static final Creator<ImageMark> CREATOR = new Parcelable.Creator<ImageMark>() {
        @Override
        public ImageMark createFromParcel(Parcel in) {
            return new ImageMark(in);
        }

        @Override
        public ImageMark[] newArray(int size) {
            return new ImageMark[size];
        }
    };
    /**
     * The label of the mark.
     */
    public final String label;
    private PointF _location;
    private UUID _identifier;
    private boolean _highlighted;
    /**
     * Stays null until setProjectedLocation is called, and may be written to the parcel as null.
     */
    private PointF _projectedLocation;

    /**
     * Fields must be read in the order writeToParcel writes them: identifier, highlighted, label,
     * location, projected location.
     */
    private ImageMark(Parcel in) {
        _identifier = ParcelableT.readUUID(in);
        _highlighted = ParcelableT.readBoolean(in);
        label = ParcelableT.readString(in);
        // The current thread's context class loader is used to resolve the PointF class.
        _location = in.readParcelable(Thread.currentThread().getContextClassLoader());
        _projectedLocation = in.readParcelable(Thread.currentThread().getContextClassLoader());
    }

    /**
     * Initializes a new instance of the {@link ImageMark} class.
     */
    ImageMark(PointF location, UUID identifier, String label) {
        super();

        this._location = location;
        this._identifier = identifier;
        this.label = label;
    }

    void setHighlighted(boolean value) {
        _highlighted = value;
    }

    void setProjectedLocation(PointF value) {
        _projectedLocation = value;
    }

    /**
     * The identifier of the related data item.
     */
    public UUID getIdentifier() {
        return _identifier;
    }

    /**
     * The location.
     */
    public PointF getLocation() {
        return _location;
    }

    /**
     * The projected location.
     */
    public PointF getProjectedLocation() {
        return _projectedLocation;
    }

    /**
     * Indicates whether the mark is highlighted or not.
     */
    public boolean isHighlighted() {
        return _highlighted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write all properties to preserve the current state.
        ParcelableT.writeUUID(out, _identifier);
        ParcelableT.writeBoolean(out, _highlighted);
        ParcelableT.writeString(out, label);
        // Null locations are written as null and read back as null.
        out.writeParcelable(_location, flags);
        out.writeParcelable(_projectedLocation, flags);
    }
}
