/*
 * Holds a nursing goal as an id plus its text and passes it between components as a Parcelable.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class BesaGoal implements Parcelable {
    private UUID id;

    public UUID getId() {
        return id;
    }

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so outside code cannot create a goal with new except from a Parcel.
     */
    private BesaGoal() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields go through ParcelableT helpers in the same order that the Parcel constructor
        // reads them back.
        ParcelableT.writeUUID(dest, id);
        ParcelableT.writeString(dest, text);
    }

    public BesaGoal(Parcel in) {
        this.id = ParcelableT.readUUID(in);
        this.text = ParcelableT.readString(in);
    }

    public static final Parcelable.Creator<BesaGoal> CREATOR = new Parcelable.Creator<BesaGoal>() {
        @Override
        public BesaGoal createFromParcel(Parcel in) {
            return new BesaGoal(in);
        }

        @Override
        public BesaGoal[] newArray(int size) {
            return new BesaGoal[size];
        }
    };
}
