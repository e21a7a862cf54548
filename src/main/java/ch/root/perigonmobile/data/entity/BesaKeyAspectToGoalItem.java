/*
 * Links one numeric key aspect to the nursing goals that serve it, nesting BesaGoal objects inside
 * its own parcel.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

public class BesaKeyAspectToGoalItem implements Parcelable {
    private int keyAspect;

    public int getKeyAspect() {
        return keyAspect;
    }

    private BesaGoal[] nursingGoals;

    public BesaGoal[] getNursingGoals() {
        return nursingGoals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private BesaKeyAspectToGoalItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int key aspect is boxed for the Integer helper and unboxed on read.
        ParcelableT.writeInteger(dest, keyAspect);
        // The goal array is written after the key aspect, and the constructor reads in the same
        // order.
        ParcelableT.writeArray(dest, nursingGoals);
    }

    public BesaKeyAspectToGoalItem(Parcel in) {
        this.keyAspect = ParcelableT.readInteger(in);
        // The element class lets the helper rebuild the goal array, which is then cast from the
        // helper's return type.
        this.nursingGoals = (BesaGoal[])ParcelableT.readArray(in, BesaGoal.class);
    }

    public static final Parcelable.Creator<BesaKeyAspectToGoalItem> CREATOR = new Parcelable.Creator<BesaKeyAspectToGoalItem>() {
        @Override
        public BesaKeyAspectToGoalItem createFromParcel(Parcel in) {
            return new BesaKeyAspectToGoalItem(in);
        }

        @Override
        public BesaKeyAspectToGoalItem[] newArray(int size) {
            return new BesaKeyAspectToGoalItem[size];
        }
    };
}
