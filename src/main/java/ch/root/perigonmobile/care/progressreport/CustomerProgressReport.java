package ch.root.perigonmobile.care.progressreport;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IParcelMapKey;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Collection class for progress reports of a customer.
 */
public class CustomerProgressReport implements Parcelable {

    // region Fields

    public UUID CustomerId;
    /**
     * Keyed by the date DateHelper.getDate derives from each report's create time; each list is
     * kept in reverse natural order of ProgressReport.
     */
    public TreeMap<Date, ArrayList<ProgressReport>> Data = new TreeMap<>();
    public Date LoadedFrom;
    public Date LoadedTo;

    // endregion Fields

    // region Constructors

    public CustomerProgressReport(UUID customerId) {
        CustomerId = customerId;
    }

    public CustomerProgressReport(UUID customerId, Date loadedFrom, Date loadedTo) {
        this(customerId);
        LoadedFrom = loadedFrom;
        LoadedTo = loadedTo;
    }

    /**
     * Fields are read in the same order writeToParcel writes them; changing one side requires
     * changing the other.
     */
    public CustomerProgressReport(Parcel in) {

        IParcelMapKey keyReader = new IParcelMapKey<Date>() {

            @Override
            public Date createKey(String parcelValue) {
                // Map keys travel as strings holding epoch milliseconds, parsed back into dates
                // here.
                return new Date(Long.valueOf(parcelValue));
            }
        };

        CustomerId = ParcelableT.readUUID(in);
        Data = ParcelableT.readTreeMap(in, ProgressReport.class, keyReader);

        LoadedFrom = ParcelableT.readDate(in);
        LoadedTo = ParcelableT.readDate(in);
    }

    // endregion Constructors

    // region Methods

    /**
     * Add the given progress report to the list of {@link CustomerProgressReport#Data}.
     *
     * @param progressReport
     *         , not null.
     *
     * @return the added progress report.
     */
    public ProgressReport addProgressReport(ProgressReport progressReport) {

        Date date = DateHelper.getDate(progressReport.getCreateDateTime());

        if (!Data.containsKey(date))
            Data.put(date, new ArrayList<>());

        Data.get(date).add(progressReport);
        // The whole day's list is re-sorted after every add so the reverse order holds.
        Data.get(date).sort(Collections.reverseOrder());
        return progressReport;
    }

    /**
     * Put the given progress report to the list of {@link CustomerProgressReport#Data},
     * replacing all reports having the same id.
     *
     * @param progressReport
     *         , not null.
     */
    void putProgressReport(ProgressReport progressReport) {

        // Find and remove object.
        for (ArrayList<ProgressReport> localProgressReports : Data.values()) {
            // Scans every day, so a report whose create date changed is removed from its old day
            // before being added under the new one. A day whose list empties stays in the map.
            ListIterator<ProgressReport> it = localProgressReports.listIterator();

            while (it.hasNext()) {
                ProgressReport past = it.next();

                if (progressReport.getProgressReportId().equals(past.getProgressReportId())) {
                    it.remove();
                }
            }
        }

        addProgressReport(progressReport);
    }

    /**
     * Get progress report from stored data.
     *
     * @param progressReportId
     *         , not null.
     *
     * @return the found progress report, or null, if no match was found.
     */
    public ProgressReport getProgressReport(UUID progressReportId) {

        ProgressReport progressReport = null;
        // Data is public and can be replaced, so null is tolerated here and in
        // removeProgressReport.
        if (Data != null) {
            for (ArrayList<ProgressReport> curProgressReports : Data.values()) {
                for (ProgressReport curProgressReportPar : curProgressReports) {
                    if (curProgressReportPar.getProgressReportId().equals(progressReportId)) {

                        progressReport = curProgressReportPar;
                        break;
                    }
                }

                if (progressReport != null)
                    break;
            }
        }

        return progressReport;
    }

    /**
     * Remove the first progress report with the given id from stored data.
     *
     * @param progressReportId
     *         , not null.
     *
     * @return true, if a progress report was removed.
     */
    boolean removeProgressReport(UUID progressReportId) {

        if (Data != null) {
            for (ArrayList<ProgressReport> curProgressReports : Data.values()) {

                ListIterator<ProgressReport> it = curProgressReports.listIterator();
                while (it.hasNext()) {
                    ProgressReport next = it.next();

                    if (next.getProgressReportId().equals(progressReportId)) {

                        // Remove entry from list.
                        it.remove();
                        // Stops at the first match; further reports with the same id remain.
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // endregion Methods

    // region Parcelable implementation

    public static final Parcelable.Creator<CustomerProgressReport> CREATOR = new Parcelable.Creator<CustomerProgressReport>() {

        @Override
        public CustomerProgressReport createFromParcel(Parcel in) {
            return new CustomerProgressReport(in);
        }

        @Override
        public CustomerProgressReport[] newArray(int size) {
            return new CustomerProgressReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelableT.writeUUID(dest, CustomerId);
        ParcelableT.writeTreeMap(dest, Data);
        ParcelableT.writeDate(dest, LoadedFrom);
        ParcelableT.writeDate(dest, LoadedTo);
    }

    // endregion Parcelable implementation
}
