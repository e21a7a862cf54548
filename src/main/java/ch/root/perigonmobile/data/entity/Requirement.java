package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Model of a requirement.
 */
public class Requirement implements Parcelable {

    public static final Parcelable.Creator<Requirement> CREATOR = new Parcelable.Creator<Requirement>() {
        @Override
        public Requirement createFromParcel(final Parcel source) {
            return new Requirement(source);
        }

        @Override
        public Requirement[] newArray(final int size) {
            return new Requirement[size];
        }
    };

    /**
     * SerializedName ties the JSON key to the underscore-prefixed field. Renaming the field leaves
     * the wire format unchanged; changing the annotation does not.
     */
    @SerializedName("RequirementId")
    private final UUID _requirementId;

    @SerializedName("Name")
    private final String _name;

    /**
     * Initializes a new instance of the {@link Requirement} class.
     *
     * @param requirementId the requirement ID
     * @param name          the name
     */
    public Requirement(final UUID requirementId, final String name) {
        _requirementId = requirementId;
        _name = name;
    }

    /**
     * Reads the ID and then the name, the same order writeToParcel writes them.
     */
    private Requirement(final Parcel in) {
        _requirementId = ParcelableT.readUUID(in);
        _name = ParcelableT.readString(in);
    }

    /**
     * Gets the requirement ID.
     *
     * @return the requirement ID
     */
    public UUID getRequirementId() {
        return _requirementId;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return _name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Keep this order in step with the parcel constructor.
        ParcelableT.writeUUID(dest, _requirementId);
        ParcelableT.writeString(dest, _name);
    }
}
