/*
 * Packages a request to approve work reports up to a date, optionally with a daily stress level,
 * as a Parcelable. The public constructor wraps a single stress level in a new list. The Parcel
 * constructor and writeToParcel move the list first and the Through date second.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The {@link WorkReportCheckInfo} entity.
 */
public class WorkReportCheckInfo implements Parcelable {
    /**
     * Holds at most one entry when built by the public constructor; a parcel may restore whatever
     * list was written.
     */
    private List<DailyStressLevel> DailyStressLevels;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private Date Through;

    /**
     * Creates a {@link Parcelable} instance of {@link WorkReportCheckInfo}.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WorkReportCheckInfo> CREATOR = new Parcelable.Creator<WorkReportCheckInfo>() {
        @Override
        public WorkReportCheckInfo createFromParcel(Parcel source) {
            return new WorkReportCheckInfo(source);
        }

        @Override
        public WorkReportCheckInfo[] newArray(int size) {
            return new WorkReportCheckInfo[size];
        }
    };

    /**
     * Private constructor.
     */
    private WorkReportCheckInfo(Parcel in) {
        // The list is read before the date, the same order writeToParcel uses.
        DailyStressLevels = ParcelableT.readArrayList(in, DailyStressLevel.CREATOR);
        Through = ParcelableT.readDate(in);
    }

    /**
     * Public constructor.
     */
    public WorkReportCheckInfo(Date approveThrough, DailyStressLevel dailyStressLevel) {
        Through = approveThrough;
        // Without a stress level the list field is left null, not set to an empty list.
        if (dailyStressLevel != null) {
            List<DailyStressLevel> dailyStressLevels = new ArrayList<>();
            dailyStressLevels.add(dailyStressLevel);
            DailyStressLevels = dailyStressLevels;
        }
    }

    /**
     * Gets the date through which the work reports will be approved.
     */
    public Date getThrough() {
        return Through;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must stay list then date to match the Parcel constructor.
        ParcelableT.writeArrayList(dest, DailyStressLevels);
        ParcelableT.writeDate(dest, Through);
    }
}
