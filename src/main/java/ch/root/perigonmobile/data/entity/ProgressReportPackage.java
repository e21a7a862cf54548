/*
 * Bundles a list of progress reports with a list of progress report groups, either as read from
 * one JSON payload or as passed in a parcel.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Data container for [ProgressReports].
 */
public class ProgressReportPackage implements Parcelable {
    public static final Parcelable.Creator<ProgressReportPackage> CREATOR = new Parcelable.Creator<ProgressReportPackage>() {
        public ProgressReportPackage createFromParcel(Parcel source) {
            return new ProgressReportPackage(source);
        }

        public ProgressReportPackage[] newArray(int size) {
            return new ProgressReportPackage[size];
        }
    };
    @SerializedName("ProgressReports")
    private final List<ProgressReport> _progressReports;

    @SerializedName("ProgressReportGroups")
    private final List<ProgressReportGroup> _progressReportGroups;

    public ProgressReportPackage(Parcel parcel) {
        // Reads reports before groups, the same order in which writeToParcel writes them.
        _progressReports = ParcelableT.readArrayList(parcel, ProgressReport.CREATOR);
        _progressReportGroups = ParcelableT.readArrayList(parcel, ProgressReportGroup.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeArrayList(dest, _progressReports);
        ParcelableT.writeArrayList(dest, _progressReportGroups);
    }

    /**
     * Returns a fresh copy, or an empty list when the field is null, so callers always get a list
     * they can modify without changing the package.
     */
    public List<ProgressReport> getProgressReports() {
        if (_progressReports == null) {
            return new ArrayList<>();
        }

        return new ArrayList<>(_progressReports);
    }

    public List<ProgressReportGroup> getProgressReportGroups() {
        // Same rule as for reports: a null field yields an empty list and a present one yields a
        // copy.
        if (_progressReportGroups == null) {
            return new ArrayList<>();
        }

        return new ArrayList<>(_progressReportGroups);
    }
}
