/*
 * PlannedTime is one scheduled time slot from the dispo or roster modules, with start and end,
 * start tolerances in hours, notes from three levels, colours and a roster position. For roster
 * absences (paid absenteeism or vacation) the start and end shown are derived from the position
 * instead of the stored times, and compareTo and the time-range texts all use these derived
 * values. Text helpers format times through shared static SimpleDateFormat instances and localized
 * string resources from a Context. Parcel writing and reading keep one shared field order, and
 * unknown() builds a placeholder when only an id is known.
 */
package ch.root.perigonmobile.data.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class PlannedTime implements Comparable<PlannedTime>, Parcelable {
    public final static int ROSTER = 1;
    public final static int DISPO = 2;
    public final static int BOTH = 3;

    public ArrayList<UUID> DispoSymbolIds;
    /***
     * Additional Information Note from Employee
     */
    private String PlannedTimeEmployeeNote;
    private String TaskScheduleEmployeeNote;
    private String TaskEmployeeNote;
    private String Name;
    private String ResourceGroup;
    private UUID PlannedTimeId;
    private UUID TaskScheduleId;
    private Date StartDateTime;
    private Date OriginalStartDateTime;
    private Date EndDateTime;
    private Date Fixed;

    private int ForeColor;
    private int BackColor;
    private Double ToleranceBefore;
    private Double ToleranceAfter;
    private CalculationType calculationType = CalculationType.WorkingTime;
    private DispoModule Module = DispoModule.Dispo;
    public RosterPosition Position = RosterPosition.None;

    private static SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Pattern "kk" counts hours 1 to 24, so midnight prints as "24:00"; it is used only when
     * isVisualEnd24 holds, so a slot that ends at midnight reads as ending that day.
     */
    private static SimpleDateFormat TimeFormat1To24 = new SimpleDateFormat("kk:mm");

    private static SimpleDateFormat ShortDateFormat = new SimpleDateFormat("dd.MM");
    private static SimpleDateFormat ShortWeekDayFormat = new SimpleDateFormat("EEE");

    private PlannedTime() {

    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeDate(dest, EndDateTime);
        ParcelableT.writeDate(dest, StartDateTime);
        ParcelableT.writeDate(dest, OriginalStartDateTime);
        ParcelableT.writeDouble(dest, ToleranceAfter);
        ParcelableT.writeDouble(dest, ToleranceBefore);
        ParcelableT.writeUUID(dest, PlannedTimeId);
        ParcelableT.writeUUID(dest, TaskScheduleId);
        dest.writeString(Name);
        dest.writeString(PlannedTimeEmployeeNote);
        dest.writeString(TaskScheduleEmployeeNote);
        dest.writeString(TaskEmployeeNote);
        ParcelableT.writeDate(dest, Fixed);
        // A null Module, calculation type or Position is written as Dispo, WorkingTime or None, so
        // the reader always gets a value to pass to fromInt.
        dest.writeInt((Module == null ? DispoModule.Dispo : Module).getValue());
        dest.writeInt((calculationType == null ? CalculationType.WorkingTime : calculationType).getValue());
        dest.writeInt(ForeColor);
        dest.writeInt(BackColor);
        dest.writeInt((Position == null ? RosterPosition.None : Position).getValue());
        ParcelableT.writeArrayListObject(dest, DispoSymbolIds);
        ParcelableT.writeString(dest, ResourceGroup);
    }

    public static final Parcelable.Creator<PlannedTime> CREATOR = new Parcelable.Creator<PlannedTime>() {
        @Override
        public PlannedTime createFromParcel(Parcel parcel) {
            return new PlannedTime(parcel);
        }

        @Override
        public PlannedTime[] newArray(int i) {
            return new PlannedTime[i];
        }
    };

    /**
     * Reads fields in exactly the same order writeToParcel writes them; any change to one side
     * must be mirrored on the other.
     */
    private PlannedTime(Parcel parcel) {
        EndDateTime = ParcelableT.readDate(parcel);
        StartDateTime = ParcelableT.readDate(parcel);
        OriginalStartDateTime = ParcelableT.readDate(parcel);
        ToleranceAfter = ParcelableT.readDouble(parcel);
        ToleranceBefore = ParcelableT.readDouble(parcel);
        PlannedTimeId = ParcelableT.readUUID(parcel);
        TaskScheduleId = ParcelableT.readUUID(parcel);
        Name = parcel.readString();
        PlannedTimeEmployeeNote = parcel.readString();
        TaskScheduleEmployeeNote = parcel.readString();
        TaskEmployeeNote = parcel.readString();
        Fixed = ParcelableT.readDate(parcel);
        Module = DispoModule.fromInt(parcel.readInt());
        calculationType = CalculationType.fromInt(parcel.readInt());
        ForeColor = parcel.readInt();
        BackColor = parcel.readInt();
        Position = RosterPosition.fromInt(parcel.readInt());
        DispoSymbolIds = ParcelableT.readArrayListObject(parcel, UUID.class);
        ResourceGroup = ParcelableT.readString(parcel);
    }
    //endregion

    public static PlannedTime unknown(UUID plannedTimeId) {
        PlannedTime plannedTime = new PlannedTime();
        plannedTime.PlannedTimeId = plannedTimeId;
        plannedTime.StartDateTime = DateHelper.DATE_MIN;
        plannedTime.OriginalStartDateTime = DateHelper.DATE_MIN;
        plannedTime.EndDateTime = DateHelper.DATE_MAX;
        plannedTime.Name = plannedTimeId.toString();
        plannedTime.PlannedTimeEmployeeNote = "";
        plannedTime.TaskScheduleEmployeeNote = "";
        plannedTime.TaskEmployeeNote = "";
        // The enum fields take whatever fromInt returns for -1, not the field defaults.
        plannedTime.Module = DispoModule.fromInt(-1);
        plannedTime.calculationType = CalculationType.fromInt(-1);
        plannedTime.Position = RosterPosition.fromInt(-1);
        plannedTime.ResourceGroup = "";
        return plannedTime;
    }

    /**
     * Result is in minutes between the stored start and end, not the visually adjusted ones.
     */
    public int getDuration() {
        return DateHelper.getMinuteDifference(StartDateTime, EndDateTime);
    }

    /**
     * True when the end falls exactly on 00:00:00 and is after the start, e.g. 22:00 to 00:00 the
     * next day, so callers print the end as "24:00".
     */
    private boolean isVisualEnd24(final Date dateFrom, final Date dateUntil) {
        return DateHelper.getHourOfDay(dateUntil) == 0 && DateHelper.getMinute(dateUntil) == 0 && DateHelper.getSecond(dateUntil) == 0 && dateUntil.after(dateFrom);
    }

    /**
     * True only for roster or serial-roster slots whose calculation type is paid absenteeism or
     * vacation; both visual-adjust getters use this case.
     */
    public boolean IsDurationDependentOnResourceActivityLevel() {
        return (Module == DispoModule.Roster || Module == DispoModule.SerialRoster)
                && (calculationType == CalculationType.PaidAbsenteeism || calculationType == CalculationType.Vacation);
    }

    /**
     * Orders by adjusted start; a slot without a start sorts before one with a start, and two
     * without are equal.
     */
    @Override
    public int compareTo(PlannedTime other) {
        Date thisStart = getStartDateTimeVisualAdjusted();
        Date otherStart = other.getStartDateTimeVisualAdjusted();
        if (thisStart != null && otherStart != null)
            return thisStart.compareTo(otherStart);
        if (thisStart != null)
            return 1;
        if (otherStart != null)
            return -1;
        return 0;
    }

    public int getBackColor() {
        return BackColor;
    }

    public CalculationType getCalculationType() {
        return calculationType;
    }

    public ArrayList<UUID> getDispoSymbolIds() {
        return DispoSymbolIds;
    }

    public Date getEndDateTime() {
        return EndDateTime;
    }

    /**
     * In the roster absence case, Main and MainPM end 24 hours after DateHelper.getDate of the
     * stored end and MainAM ends 12 hours after it; other positions keep the stored end.
     */
    public Date getEndDateTimeVisualAdjusted() {
        Date dateTo = EndDateTime;
        if (IsDurationDependentOnResourceActivityLevel()) {
            if (Position == RosterPosition.Main || Position == RosterPosition.MainPM)
                dateTo = DateHelper.addHoursToDate(DateHelper.getDate(dateTo), 24.0);
            else if (Position == RosterPosition.MainAM)
                dateTo = DateHelper.addHoursToDate(DateHelper.getDate(dateTo), 12.0);
        }
        return dateTo;
    }

    public Date getFixed() {
        return Fixed;
    }

    public DispoModule getModule() {
        return Module;
    }

    public int getForeColor() {
        return ForeColor;
    }

    public boolean getHasNotes() {
        return (TaskEmployeeNote != null && TaskEmployeeNote.length() > 0) ||
                (TaskScheduleEmployeeNote != null && TaskScheduleEmployeeNote.length() > 0) ||
                ((PlannedTimeEmployeeNote != null && PlannedTimeEmployeeNote.length() > 0));
    }

    /**
     * A null Module counts as dispo, matching the Dispo default used when writing to a Parcel.
     */
    public boolean getIsDispo() {
        return Module == null || Module.equals(DispoModule.Dispo);
    }

    public boolean getIsRoster() {
        return DispoModule.Roster.equals(Module) || DispoModule.SerialRoster.equals(Module);
    }

    public String getName() {
        return Name;
    }

    public String getResourceGroupName() {
        return ResourceGroup;
    }

    /**
     * Joins the non-empty notes in task, schedule, planned-time order, adding a newline only after
     * the first two; e.g. only a task note "A" yields "A" plus a trailing newline.
     */
    public CharSequence getNotes() {
        final StringBuilder stringBuilder = new StringBuilder();
        if (TaskEmployeeNote != null && TaskEmployeeNote.length() > 0) {
            stringBuilder.append(TaskEmployeeNote);
            stringBuilder.append(StringT.NL);
        }
        if (TaskScheduleEmployeeNote != null && TaskScheduleEmployeeNote.length() > 0) {
            stringBuilder.append(TaskScheduleEmployeeNote);
            stringBuilder.append(StringT.NL);
        }
        if (PlannedTimeEmployeeNote != null && PlannedTimeEmployeeNote.length() > 0) {
            stringBuilder.append(PlannedTimeEmployeeNote);
        }
        return stringBuilder;
    }

    public UUID getPlannedTimeId() {
        return PlannedTimeId;
    }

    public Date getStartDateTime() {
        return StartDateTime;
    }
    public Date getStartDateTimeOrig() {
        return OriginalStartDateTime;
    }

    /**
     * Mirrors the end adjustment: Main and MainAM start at DateHelper.getDate of the stored start,
     * MainPM 12 hours after it, and all other cases keep the stored start.
     */
    public Date getStartDateTimeVisualAdjusted() {
        Date dateFrom = StartDateTime;
        if (Module == DispoModule.Roster || Module == DispoModule.SerialRoster) {
            if ((calculationType == CalculationType.PaidAbsenteeism || calculationType == CalculationType.Vacation)) {
                if (Position == RosterPosition.Main || Position == RosterPosition.MainAM)
                    dateFrom = DateHelper.getDate(dateFrom);
                else if (Position == RosterPosition.MainPM)
                    dateFrom = DateHelper.addHoursToDate(DateHelper.getDate(dateFrom), 12.0);
            }
        }
        return dateFrom;
    }

    /**
     * Tolerances are hours around the original start; e.g. start 08:00, before 0.5, after 1 gives
     * "07:30" to "09:00", and with no positive tolerance the LabelNone text is returned.
     */
    public String getStartTimeTolerance(Context context) {
        if (OriginalStartDateTime != null && ((ToleranceAfter != null && !Double.isNaN(ToleranceAfter)) && ToleranceAfter > 0 || (ToleranceBefore != null && !Double.isNaN(ToleranceBefore)) && ToleranceBefore > 0)) {
            Date startDate = OriginalStartDateTime;
            if (ToleranceBefore != null && !Double.isNaN(ToleranceBefore) && ToleranceBefore > 0)
                startDate = DateHelper.addHoursToDate(OriginalStartDateTime, -ToleranceBefore);

            Date endDate = OriginalStartDateTime;
            if (ToleranceAfter != null && !Double.isNaN(ToleranceAfter) && ToleranceAfter > 0)
                endDate = DateHelper.addHoursToDate(OriginalStartDateTime, ToleranceAfter);

            return String.format(context.getString(R.string.LabelTimeRange), TimeFormat.format(startDate), TimeFormat.format(endDate));
        }
        return context.getString(R.string.LabelNone);
    }

    /**
     * Null, NaN and values of zero or below all count as no tolerance.
     */
    private static boolean isValidTolerance(final Double tolerance) {
        return (tolerance != null && !Double.isNaN(tolerance) && tolerance > 0);
    }

    public boolean hasTolerance() {
        return isValidTolerance(ToleranceBefore) || isValidTolerance(ToleranceAfter);
    }

    /**
     * Without a valid before-tolerance this is just the original start, which may be null.
     */
    public Date getEarliestPossibleStart() {
        Date earliestStart = OriginalStartDateTime;
        if (isValidTolerance(ToleranceBefore)) {
            earliestStart = DateHelper.addHoursToDate(OriginalStartDateTime, -ToleranceBefore);
        }
        return earliestStart;
    }

    public Date getLatestPossibleStart() {
        Date latestStart = OriginalStartDateTime;
        if (isValidTolerance(ToleranceAfter)) {
            latestStart = DateHelper.addHoursToDate(OriginalStartDateTime, ToleranceAfter);
        }
        return latestStart;
    }

    public UUID getTaskScheduleId() {
        return TaskScheduleId;
    }

    /**
     * With a reference date, an end on a later day gets the tomorrow label unless the end shows as
     * 24:00; otherwise a start on an earlier day gets the yesterday label; if neither applies, or
     * there is no reference date, the plain range is used.
     */
    public CharSequence getTimeRange(Context context, Date referenceDate) {
        final Date dateFrom = getStartDateTimeVisualAdjusted();
        final Date dateUntil = getEndDateTimeVisualAdjusted();

        if (referenceDate != null) {
            if (DateHelper.getDate(dateUntil).after(DateHelper.getDate(referenceDate))) {
                // Operator precedence attaches the tomorrow label only to the plain end time,
                // never to the 24:00 form.
                return String.format(context.getString(R.string.LabelTimeRange), TimeFormat.format(dateFrom), isVisualEnd24(dateFrom, dateUntil) ? TimeFormat1To24.format(dateUntil) : TimeFormat.format(dateUntil) + " " + context.getString(R.string.LabelTomorrow));
            } else if (DateHelper.getDate(dateFrom).before(DateHelper.getDate(referenceDate))) {
                return String.format(context.getString(R.string.LabelTimeRange), TimeFormat.format(dateFrom) + " " + context.getString(R.string.LabelYesterday), isVisualEnd24(dateFrom, dateUntil) ? TimeFormat1To24.format(dateUntil) : TimeFormat.format(dateUntil));
            }
        }
        return String.format(context.getString(R.string.LabelTimeRange), TimeFormat.format(dateFrom), isVisualEnd24(dateFrom, dateUntil) ? TimeFormat1To24.format(dateUntil) : TimeFormat.format(dateUntil));
    }

    public Double getToleranceAfter() {
        return ToleranceAfter;
    }

    public Double getToleranceBefore() {
        return ToleranceBefore;
    }

    /**
     * Formats weekday, short date and start time from the adjusted start, plus the adjusted end
     * time, into the LabelWeekDayDateTimeRange pattern.
     */
    public CharSequence getWeekDayDateTimeRange(Context context) {
        final Date dateFrom = getStartDateTimeVisualAdjusted();
        final Date dateUntil = getEndDateTimeVisualAdjusted();
        return String.format(context.getString(R.string.LabelWeekDayDateTimeRange), ShortWeekDayFormat.format(dateFrom), ShortDateFormat.format(dateFrom), TimeFormat.format(dateFrom), isVisualEnd24(dateFrom, dateUntil) ? TimeFormat1To24.format(dateUntil) : TimeFormat.format(dateUntil));
    }
}
