/*
 * Records a day's stress level with a survey date and comment, and can be passed between
 * components as a Parcelable. The nested enum maps stress levels to integers from -2 to 2 and
 * back. It also turns them into localized labels. Parcel writing stores the level as its integer,
 * and reading converts it back through fromInt.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;

public class DailyStressLevel implements Parcelable {

    public enum StressLevelEnum {
        VeryHigh(2),
        High(1),
        Normal(0),
        Low(-1),
        VeryLow(-2);

        private int value;

        StressLevelEnum(int value) {
            this.value = value;
        }

        /**
         * Any integer outside -2..2 falls to Normal, so for example 5 gives Normal rather than an
         * error.
         */
        public static StressLevelEnum fromInt(int value) {
            switch (value) {
                case 1:
                    return High;
                case 2:
                    return VeryHigh;
                case -1:
                    return Low;
                case -2:
                    return VeryLow;
                default:
                    return Normal;
            }
        }

        public int getValue() {
            return value;
        }

        /**
         * Picks the string resource by the integer value, using the same -2..2 mapping as fromInt.
         */
        private int getTextId() {
            switch (value) {
                case 1:
                    return R.string.LabelHigh;
                case 2:
                    return R.string.LabelVeryHigh;
                case -1:
                    return R.string.LabelLow;
                case -2:
                    return R.string.LabelVeryLow;
                default:
                    return R.string.LabelNormal;
            }
        }

        @Override
        public String toString() {
            return PerigonMobileApplication.getInstance().getString(getTextId());
        }
    }

    public DailyStressLevel(String comment, Date surveyDate, StressLevelEnum stressLevel)
    {
        this.Comment = comment;
        this.SurveyDate = surveyDate;
        this.StressLevel = stressLevel;
    }


    /**
     * Private, so parcels are turned into objects only through CREATOR. Reads the comment, date
     * and level in write order.
     */
    private DailyStressLevel(Parcel in) {
        Comment = in.readString();
        SurveyDate = ParcelableT.readDate(in);
        StressLevel = StressLevelEnum.fromInt(ParcelableT.readInteger(in));
    }


    public static final Creator<DailyStressLevel> CREATOR = new Creator<DailyStressLevel>() {
        @Override
        public DailyStressLevel createFromParcel(Parcel in) {
            return new DailyStressLevel(in);
        }

        @Override
        public DailyStressLevel[] newArray(int size) {
            return new DailyStressLevel[size];
        }
    };

    private String Comment;
    private Date SurveyDate;
    private StressLevelEnum StressLevel;

    public String getComment() {
        return Comment;
    }

    public Date getSurveyDate() {
        return SurveyDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeString(dest, Comment);
        ParcelableT.writeDate(dest, SurveyDate);
        // Stores the enum as its integer value, which fromInt turns back into the same constant on
        // read.
        ParcelableT.writeInteger(dest, StressLevel.getValue());
    }
}
