package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

/**
 * A small reference to a care plan task that holds its id and a display text. Gson fills it from
 * the JSON names CarePlanTaskId and DisplayText, and it can be passed in an Android Parcel. Two
 * lookups are equal when their task ids match, whatever their text.
 */
public class CarePlanTaskLookup implements Parcelable {

    @SerializedName("CarePlanTaskId")
    private final UUID _carePlanTaskId;

    @SerializedName("DisplayText")
    private final String _displayText;

    public static final Creator<CarePlanTaskLookup> CREATOR = new Creator<CarePlanTaskLookup>() {
        @Override
        public CarePlanTaskLookup createFromParcel(Parcel in) {
            return new CarePlanTaskLookup(in);
        }

        @Override
        public CarePlanTaskLookup[] newArray(int size) {
            return new CarePlanTaskLookup[size];
        }
    };

    public CarePlanTaskLookup(UUID carePlanTaskId, String displayText) {
        _carePlanTaskId = carePlanTaskId;
        _displayText = displayText;
    }

    /**
     * Takes the task's name as the display text.
     */
    public CarePlanTaskLookup(CarePlanTask carePlanTask) {
        _carePlanTaskId = carePlanTask.getCarePlanTaskId();
        _displayText = carePlanTask.getName();
    }

    /**
     * Reads the id before the text, the same order writeToParcel uses.
     */
    protected CarePlanTaskLookup(Parcel in) {
        _carePlanTaskId = ParcelableT.readUUID(in);
        _displayText = in.readString();
    }

    public UUID getCarePlanTaskId() {
        return _carePlanTaskId;
    }

    public String getDisplayText() {
        return _displayText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _carePlanTaskId);
        dest.writeString(_displayText);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CarePlanTaskLookup that = (CarePlanTaskLookup) o;
        // Compares only the ids, so this instance's id must not be null; display text plays no
        // part.
        return _carePlanTaskId.equals(that._carePlanTaskId);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, consistent with equals.
        return Objects.hash(_carePlanTaskId);
    }
}
