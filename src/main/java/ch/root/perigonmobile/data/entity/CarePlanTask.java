/*
 * Models one task of a client's care plan: its schedule (weekday flags, frequency, number of
 * visits, planned duration), its validity window, its descriptive texts and the counters that
 * decide when a progress report is due. Instances are built in four ways: from JSON under the Gson
 * field names, by create from a CareService, by createCarePlanTaskForContinueAndModify copying an
 * ancestor, or from a Parcel. The Parcel constructor and writeToParcel must read and write the
 * same fields in the same order. The nested enums map stored integers to constants and string
 * resources. compareTo orders tasks by Position, while WeekDayComparator orders them by the next
 * weekday, counted from today, on which they are scheduled.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.EnumUtils;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

public class CarePlanTask implements Parcelable, Comparable<CarePlanTask> {

    /**
     * Identity of the task. The default constructor fills it with a random UUID, and
     * getLinkedFinalEvaluations uses it to find the evaluations linked to this task.
     */
    private UUID CarePlanTaskId;
    private UUID CareServiceId;
    private int CareServiceNr;
    private UUID ClientId;
    private Date CloseDateTime;
    private String Comment;
    private String Description;
    private UUID FormDefinitionId;
    /**
     * Free-text reason, alongside a list of reason ids that Gson reads and writes under the JSON
     * key given in the annotation. create sets both to empty values only when a care service is
     * passed; otherwise they stay null.
     */
    private String DurationAdjustmentReason;
    @SerializedName("ShipDurationAdjustmentReason")
    private ArrayList<UUID> _shipDurationAdjustmentReason;
    private boolean IsCompleted;
    @SerializedName("IsOptional")
    private boolean _isOptional;
    /**
     * Nullable on purpose: shouldCaptureMeasurement treats null the same as zero.
     */
    private Integer MinMeasurements;
    /**
     * The seven flags are read through isWeekday, both by callers and by WeekDayComparator.
     */
    private boolean Monday;
    private boolean Tuesday;
    private boolean Wednesday;
    private boolean Thursday;
    private boolean Friday;
    private boolean Saturday;
    private boolean Sunday;

    private String Name;
    private int NumberOfVisits;

    private int PlannedDuration;
    /**
     * Nullable. The default constructor sets it to 0, but a Parcel or JSON can leave it null, and
     * compareTo sorts such tasks first.
     */
    private Integer Position;
    private String ProviderInfo;
    /**
     * All eleven extra descriptions are copied and parceled, but only the first four have getters
     * here.
     */
    private String Description1;
    private String Description2;
    private String Description3;
    private String Description4;
    private String Description5;
    private String Description6;
    private String Description7;
    private String Description8;
    private String Description9;
    private String Description10;
    private String Description11;

    /**
     * These five enums must be non-null before writeToParcel runs, because it calls getValue on
     * each of them. create sets all five in both of its branches; the default constructor leaves
     * them null.
     */
    private RaiFrequencyType RaiFrequency;
    private RaiKlv7Type RaiKlv7;
    private RaiMinQualificationType RaiMinQualification;
    private RaiServiceProviderType RaiServiceProvider;
    private BooleanEnumType RaiTraining;

    /**
     * ValidThru may be null. createCarePlanTaskForContinueAndModify stores null where the ancestor
     * held DateHelper.DATE_MAX.
     */
    private Date ValidFrom;
    private Date ValidThru;
    private String ScheduleInfo;

    private String UserName;

    /**
     * Together with _logPostInterval, this count from the JSON key LogPostsExecuted drives
     * isProgressReportRequired.
     */
    @SerializedName("LogPostsExecuted")
    private int _numberOfProgressReportsExecuted;
    @SerializedName("LogPostInterval")
    private int _logPostInterval;
    /**
     * getLastUpdateDateTime hands out a clone of this date, and DateHelper.DATE_MIN when it is
     * null.
     */
    @SerializedName("LastUpdateDateTime")
    private Date _lastUpdateDateTime;

    /**
     * Gives each new task a fresh random id and Position 0. All other fields keep Java defaults
     * (null, 0, false), so the factories below fill in the rest.
     */
    public CarePlanTask() {
        super();
        CarePlanTaskId = UUID.randomUUID();
        Position = 0;
        ValidThru = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same place in the other, or every later field is read from the wrong
     * slot.
     */
    public CarePlanTask(Parcel parcel) {
        CarePlanTaskId = ParcelableT.readUUID(parcel);
        CareServiceNr = parcel.readInt();
        Comment = parcel.readString();
        FormDefinitionId = ParcelableT.readUUID(parcel);
        MinMeasurements = ParcelableT.readInteger(parcel);
        Monday = ParcelableT.readBoolean(parcel);
        Tuesday = ParcelableT.readBoolean(parcel);
        Wednesday = ParcelableT.readBoolean(parcel);
        Thursday = ParcelableT.readBoolean(parcel);
        Friday = ParcelableT.readBoolean(parcel);
        Saturday = ParcelableT.readBoolean(parcel);
        Sunday = ParcelableT.readBoolean(parcel);
        Description = parcel.readString();
        Name = parcel.readString();
        NumberOfVisits = parcel.readInt();
        PlannedDuration = parcel.readInt();
        ProviderInfo = parcel.readString();
        // Each fromInt throws InvalidParameterException for an integer it has no case for, so a
        // parcel written with an unknown value fails here.
        RaiFrequency = RaiFrequencyType.fromInt(parcel.readInt());
        RaiKlv7 = RaiKlv7Type.fromInt(parcel.readInt());
        RaiMinQualification = RaiMinQualificationType.fromInt(parcel.readInt());
        RaiServiceProvider = RaiServiceProviderType.fromInt(parcel.readInt());
        RaiTraining = BooleanEnumType.fromInt(parcel.readInt());
        UserName = parcel.readString();
        ValidFrom = ParcelableT.readDate(parcel);
        ValidThru = ParcelableT.readDate(parcel);
        IsCompleted = ParcelableT.readBoolean(parcel);
        _isOptional = ParcelableT.readBoolean(parcel);
        Position = ParcelableT.readInteger(parcel);
        Description1 = parcel.readString();
        Description2 = parcel.readString();
        Description3 = parcel.readString();
        Description4 = parcel.readString();
        Description5 = parcel.readString();
        Description6 = parcel.readString();
        Description7 = parcel.readString();
        Description8 = parcel.readString();
        Description9 = parcel.readString();
        Description10 = parcel.readString();
        Description11 = parcel.readString();
        CareServiceId = ParcelableT.readUUID(parcel);
        ScheduleInfo = parcel.readString();
        CloseDateTime = ParcelableT.readDate(parcel);
        ClientId = ParcelableT.readUUID(parcel);
        DurationAdjustmentReason = parcel.readString();
        _shipDurationAdjustmentReason = ParcelableT.readArrayListObject(parcel, UUID.class);
        _numberOfProgressReportsExecuted = parcel.readInt();
        _logPostInterval = parcel.readInt();
        _lastUpdateDateTime = ParcelableT.readDate(parcel);
    }

    /**
     * Builds a new task for a client. With a care service it takes that service's attributes;
     * without one it falls back to a single non-recurring visit with None or No defaults. UserName
     * always comes from the application's current service user.
     */
    public static CarePlanTask create(UUID clientId, CareService careService) {
        CarePlanTask carePlanTask = new CarePlanTask();
        carePlanTask.ClientId = clientId;
        carePlanTask.ScheduleInfo = "";
        carePlanTask.UserName = PerigonMobileApplication.getInstance().getServiceUser().getName();

        if (careService != null) {
            carePlanTask.CareServiceId = careService.getCareServiceId();

            // A custom service gets an empty Name, while any other service gets the service's
            // name.
            boolean isCustomService = CareServiceData.getInstance().isCustomService(careService.getCareServiceId());

            carePlanTask.Name = isCustomService ? "" : careService.getName();
            carePlanTask.CareServiceNr = careService.getNumber();
            carePlanTask.RaiServiceProvider = careService.getProvider();
            carePlanTask.RaiTraining = BooleanEnumType.No;
            carePlanTask.RaiFrequency = careService.getFrequency();
            // A null amount becomes 0 visits; otherwise the amount's intValue() is used.
            carePlanTask.NumberOfVisits = careService.getAmount() == null ? 0 : careService.getAmount().intValue();
            carePlanTask.PlannedDuration = careService.getPlannedDuration() != null
                    ? careService.getPlannedDuration().intValue()
                    : 0;
            carePlanTask.DurationAdjustmentReason = "";
            carePlanTask._shipDurationAdjustmentReason = new ArrayList<>();
            carePlanTask.RaiMinQualification = careService.getMinQualification();
            carePlanTask.RaiKlv7 = careService.getKlv7();
            // This reads back RaiServiceProvider, so the assignment from careService.getProvider()
            // above must come first. A DisabilityPension provider gets an empty description.
            carePlanTask.Description = carePlanTask.getRaiServiceProvider() == RaiServiceProviderType.DisabilityPension
                    ? ""
                    : careService.getDescription();
        }
        else {
            // Without a service, Name, Description, CareServiceId, DurationAdjustmentReason and
            // the reason list stay null, and PlannedDuration stays 0.
            carePlanTask.NumberOfVisits = 1;
            carePlanTask.RaiFrequency = RaiFrequencyType.NonRecurring;
            carePlanTask.RaiKlv7 = RaiKlv7Type.None;
            carePlanTask.RaiMinQualification = RaiMinQualificationType.None;
            carePlanTask.RaiServiceProvider = RaiServiceProviderType.Spitex;
            carePlanTask.RaiTraining = BooleanEnumType.No;
        }

        return carePlanTask;
    }

    /**
     * Creates the successor of an existing task. It copies the ancestor's fields under a new id,
     * takes the given validFrom, and sets UserName to the current service user.
     * _numberOfProgressReportsExecuted and _lastUpdateDateTime are not copied, so the successor
     * starts at 0 and null; _logPostInterval is copied.
     */
    public static CarePlanTask createCarePlanTaskForContinueAndModify(CarePlanTask ancestorCarePlanTask, Date validFrom) {
        CarePlanTask carePlanTask = new CarePlanTask();

        // The default constructor has already set a random id, and this replaces it with another
        // one.
        carePlanTask.CarePlanTaskId = UUID.randomUUID();
        carePlanTask.CareServiceId = ancestorCarePlanTask.CareServiceId;
        carePlanTask.CareServiceNr = ancestorCarePlanTask.CareServiceNr;
        carePlanTask.ClientId = ancestorCarePlanTask.ClientId;
        carePlanTask.CloseDateTime = ancestorCarePlanTask.CloseDateTime;
        carePlanTask.Comment = ancestorCarePlanTask.Comment;
        carePlanTask.Description = ancestorCarePlanTask.Description;
        carePlanTask.Description1 = ancestorCarePlanTask.Description1;
        carePlanTask.Description2 = ancestorCarePlanTask.Description2;
        carePlanTask.Description3 = ancestorCarePlanTask.Description3;
        carePlanTask.Description4 = ancestorCarePlanTask.Description4;
        carePlanTask.Description5 = ancestorCarePlanTask.Description5;
        carePlanTask.Description6 = ancestorCarePlanTask.Description6;
        carePlanTask.Description7 = ancestorCarePlanTask.Description7;
        carePlanTask.Description8 = ancestorCarePlanTask.Description8;
        carePlanTask.Description9 = ancestorCarePlanTask.Description9;
        carePlanTask.Description10 = ancestorCarePlanTask.Description10;
        carePlanTask.Description11 = ancestorCarePlanTask.Description11;
        carePlanTask.DurationAdjustmentReason = ancestorCarePlanTask.DurationAdjustmentReason;
        // The reference is assigned, not the list content, so both tasks share one list. Changes
        // through either task's setter target or getter are seen by both.
        carePlanTask._shipDurationAdjustmentReason = ancestorCarePlanTask._shipDurationAdjustmentReason;
        carePlanTask.FormDefinitionId = ancestorCarePlanTask.FormDefinitionId;
        carePlanTask.Friday = ancestorCarePlanTask.Friday;
        carePlanTask.IsCompleted = ancestorCarePlanTask.IsCompleted;
        carePlanTask._isOptional = ancestorCarePlanTask._isOptional;
        carePlanTask._logPostInterval = ancestorCarePlanTask._logPostInterval;
        carePlanTask.MinMeasurements = ancestorCarePlanTask.MinMeasurements;
        carePlanTask.Monday = ancestorCarePlanTask.Monday;
        carePlanTask.Name = ancestorCarePlanTask.Name;
        carePlanTask.NumberOfVisits = ancestorCarePlanTask.NumberOfVisits;
        carePlanTask.PlannedDuration = ancestorCarePlanTask.PlannedDuration;
        carePlanTask.Position = ancestorCarePlanTask.Position;
        carePlanTask.ProviderInfo = ancestorCarePlanTask.ProviderInfo;
        carePlanTask.RaiFrequency = ancestorCarePlanTask.RaiFrequency;
        carePlanTask.RaiKlv7 = ancestorCarePlanTask.RaiKlv7;
        carePlanTask.RaiMinQualification = ancestorCarePlanTask.RaiMinQualification;
        carePlanTask.RaiServiceProvider = ancestorCarePlanTask.RaiServiceProvider;
        carePlanTask.RaiTraining = ancestorCarePlanTask.RaiTraining;
        carePlanTask.Saturday = ancestorCarePlanTask.Saturday;
        carePlanTask.Sunday = ancestorCarePlanTask.Sunday;
        carePlanTask.ScheduleInfo = ancestorCarePlanTask.ScheduleInfo;
        carePlanTask.Thursday = ancestorCarePlanTask.Thursday;
        carePlanTask.Tuesday = ancestorCarePlanTask.Tuesday;
        carePlanTask.UserName = PerigonMobileApplication.getInstance().getServiceUser().getName();
        carePlanTask.ValidFrom = validFrom;
        // Example: an ancestor ending at DATE_MAX gives a successor with ValidThru null, while any
        // other end date is carried over unchanged.
        carePlanTask.ValidThru = DateHelper.compare(ancestorCarePlanTask.ValidThru, DateHelper.DATE_MAX) == 0
                ? null
                : ancestorCarePlanTask.ValidThru;
        carePlanTask.Wednesday = ancestorCarePlanTask.Wednesday;

        return carePlanTask;
    }

    /**
     * Returns false for the eight frequencies listed and true for the other seven: Daily, Weekly
     * and TwiceAWeek through SixDaysAWeek. A null frequency differs from every constant, so it
     * yields true.
     */
    public static Boolean multipleVisitsAllowed(RaiFrequencyType frequency) {
        return frequency != RaiFrequencyType.NonRecurring
                && frequency != RaiFrequencyType.Monthly
                && frequency != RaiFrequencyType.EveryTwoWeeks
                && frequency != RaiFrequencyType.EveryThreeWeeks
                && frequency != RaiFrequencyType.EveryTwoMonths
                && frequency != RaiFrequencyType.EveryThreeMonths
                && frequency != RaiFrequencyType.EverySixMonths
                && frequency != RaiFrequencyType.EveryNineMonths;
    }

    @Override
    public int compareTo(CarePlanTask other) {

        // True when exactly one Position is null. The task with the null Position sorts first; for
        // example, null against 3 returns -1.
        if (this.Position == null ^ other.Position == null)
            return this.Position == null
                    ? -1
                    : 1;

        // Here both are null, which returns 0, or both are set, which compares the Integer values;
        // 2 against 5 gives a negative result.
        return this.Position != null
                ? this.Position.compareTo(other.Position)
                : 0;
    }

    public UUID getCarePlanTaskId() {
        return CarePlanTaskId;
    }

    public UUID getCareServiceId() {
        return CareServiceId;
    }

    public void setCareServiceId(UUID careServiceId) {
        this.CareServiceId = careServiceId;
    }

    public int getCareServiceNr() {
        return CareServiceNr;
    }

    public void setCareServiceNr(int careServiceNr) {
        this.CareServiceNr = careServiceNr;
    }

    public UUID getClientId() {
        return ClientId;
    }

    public Date getCloseDateTime() {
        return CloseDateTime;
    }

    public String getComment() {
        return Comment;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Returns the first line of the description. "..." is appended only if any characters follow
     * the first platform line separator. Example with "\n": "Wash\nDress" finds index 4, the
     * length 11 exceeds 5, so the result is "Wash...". "Wash\n" has length 5, not more, so the
     * result is "Wash".
     */
    public String getDescriptionPeek(){
        String description = getDescription();

        if(description == null)
            return null;

        int index = description.indexOf(System.lineSeparator());
        if ( index >= 0){
            description = description.substring(0, index);
            if(getDescription().length() > index + System.lineSeparator().length())
                description += "...";
        }
        else
            description = description.trim();

        return description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDescription1() {
        return Description1;
    }

    public String getDescription2() {
        return Description2;
    }

    public String getDescription3() {
        return Description3;
    }

    public String getDescription4() {
        return Description4;
    }

    public UUID getFormDefinitionId() {
        return FormDefinitionId;
    }

    public void setDurationAdjustmentReason(String durationAdjustmentReason) {
        DurationAdjustmentReason = durationAdjustmentReason;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<UUID> getShipDurationAdjustmentReason() {
        return _shipDurationAdjustmentReason;
    }

    public void setShipDurationAdjustmentReason(ArrayList<UUID> shipDurationAdjustmentReason) {
        _shipDurationAdjustmentReason = shipDurationAdjustmentReason;
    }

    public boolean getIsCompleted() {
        return IsCompleted;
    }

    public boolean isOptional() {
        return _isOptional;
    }

    public void setIsCompleted(boolean isCompleted) {
        IsCompleted = isCompleted;
    }

    /**
     * Gets linked final evaluations for this current task (list can be empty).
     * 
     * @return List of final evaluations
     */
    public List<CarePlanInfo> getLinkedFinalEvaluations() {
        // Looks up the client's care plan through the CarePlanData singleton on every call. When
        // no plan is found for ClientId, it returns a new empty list instead of null.
        CarePlan carePlan = CarePlanData.getInstance().getCarePlan(ClientId);
        return carePlan != null
                ? carePlan.getFinalEvaluationsOfCarePlanTask(CarePlanTaskId)
                : new ArrayList<>();
    }

    public Integer getMinMeasurements() {
        return MinMeasurements;
    }

    public boolean shouldCaptureMeasurement() {
        // Measurement capture needs both a form definition and a positive minimum. For example,
        // MinMeasurements null or 0 gives false, and 2 with a form id gives true.
        return getFormDefinitionId() != null
                && getMinMeasurements() != null
                && getMinMeasurements() > 0;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getNumberOfVisits() {
        return NumberOfVisits;
    }

    public int getPlannedDuration() {
        return PlannedDuration;
    }

    public Integer getPosition() {
        return Position;
    }

    public String getProviderInfo() {
        return ProviderInfo;
    }

    public RaiFrequencyType getRaiFrequency() {
        return RaiFrequency;
    }

    public RaiKlv7Type getRaiKlv7() {
        return RaiKlv7;
    }

    public RaiServiceProviderType getRaiServiceProvider() {
        return RaiServiceProvider;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(Date validFrom) {
        ValidFrom = validFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }

    public void setValidThru(Date validThru) {
        ValidThru = validThru;
    }

    /**
     * Gets a bool value indicating if the current task is assigned to any final evaluation.
     * 
     * @return <b>True</b> when the task is assigned to one or more final evaluations; otherwise <b>False</b>
     */
    public Boolean hasLinkedFinalEvaluation() {
        // Runs the full care-plan lookup each time it is called.
        return getLinkedFinalEvaluations().size() > 0;
    }

    public boolean isFriday() {
        return Friday;
    }

    public boolean isMonday() {
        return Monday;
    }

    public boolean isSaturday() {
        return Saturday;
    }

    public boolean isSunday() {
        return Sunday;
    }

    public boolean isThursday() {
        return Thursday;
    }

    public boolean isTuesday() {
        return Tuesday;
    }

    public boolean isWednesday() {
        return Wednesday;
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value (SUNDAY 1 through SATURDAY 7). Any other integer
     * returns false.
     */
    public boolean isWeekday(int weekDay) {
        switch (weekDay) {
            case Calendar.MONDAY:
                return isMonday();
            case Calendar.TUESDAY:
                return isTuesday();
            case Calendar.WEDNESDAY:
                return isWednesday();
            case Calendar.THURSDAY:
                return isThursday();
            case Calendar.FRIDAY:
                return isFriday();
            case Calendar.SATURDAY:
                return isSaturday();
            case Calendar.SUNDAY:
                return isSunday();
            default:
                return false;
        }
    }

    public boolean isHidden() {
        // A null CloseDateTime means the task is never hidden. Because after() is strict, a task
        // is still shown at exactly its close instant.
        return CloseDateTime != null && DateHelper.getNow().after(CloseDateTime);
    }

    public int getNumberOfProgressReportsExecuted() {
        return _numberOfProgressReportsExecuted;
    }

    public int getLogPostInterval() {
        return _logPostInterval;
    }

    public Date getLastUpdateDateTime() {
        // Cloning keeps callers from changing the stored date through the returned object.
        return _lastUpdateDateTime == null
                ? DateHelper.DATE_MIN
                : (Date) _lastUpdateDateTime.clone();
    }

    public boolean isProgressReportRequired(int localExecutedProgressReportsCount) {

        int logPostInterval = getLogPostInterval();
        // An interval of 0 returns false before the modulo is reached, which avoids division by
        // zero. Because % binds tighter than -, the test is true when (executed + local) %
        // interval equals interval - 1, that is, when the next report completes a cycle. Example
        // with interval 5: 3 executed plus 1 local gives 4 % 5 = 4, and 5 - 4 = 1, so true. 4 plus
        // 1 gives 0, and 5 - 0 = 5, so false. With interval 1 the result is always true.
        return logPostInterval != 0 && (logPostInterval - (getNumberOfProgressReportsExecuted() + localExecutedProgressReportsCount) % logPostInterval == 1);
    }

    //region API

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableT.writeUUID(parcel, CarePlanTaskId);
        parcel.writeInt(CareServiceNr);
        parcel.writeString(Comment);
        ParcelableT.writeUUID(parcel, FormDefinitionId);
        ParcelableT.writeInteger(parcel, MinMeasurements);
        ParcelableT.writeBoolean(parcel, Monday);
        ParcelableT.writeBoolean(parcel, Tuesday);
        ParcelableT.writeBoolean(parcel, Wednesday);
        ParcelableT.writeBoolean(parcel, Thursday);
        ParcelableT.writeBoolean(parcel, Friday);
        ParcelableT.writeBoolean(parcel, Saturday);
        ParcelableT.writeBoolean(parcel, Sunday);
        parcel.writeString(Description);
        parcel.writeString(Name);
        parcel.writeInt(NumberOfVisits);
        parcel.writeInt(PlannedDuration);
        parcel.writeString(ProviderInfo);
        parcel.writeInt(RaiFrequency.getValue());
        parcel.writeInt(RaiKlv7.getValue());
        parcel.writeInt(RaiMinQualification.getValue());
        parcel.writeInt(RaiServiceProvider.getValue());
        parcel.writeInt(RaiTraining.getValue());
        parcel.writeString(UserName);
        ParcelableT.writeDate(parcel, ValidFrom);
        ParcelableT.writeDate(parcel, ValidThru);
        ParcelableT.writeBoolean(parcel, IsCompleted);
        ParcelableT.writeBoolean(parcel, _isOptional);
        ParcelableT.writeInteger(parcel, Position);
        parcel.writeString(Description1);
        parcel.writeString(Description2);
        parcel.writeString(Description3);
        parcel.writeString(Description4);
        parcel.writeString(Description5);
        parcel.writeString(Description6);
        parcel.writeString(Description7);
        parcel.writeString(Description8);
        parcel.writeString(Description9);
        parcel.writeString(Description10);
        parcel.writeString(Description11);
        ParcelableT.writeUUID(parcel, CareServiceId);
        parcel.writeString(ScheduleInfo);
        ParcelableT.writeDate(parcel, CloseDateTime);
        ParcelableT.writeUUID(parcel, ClientId);
        parcel.writeString(DurationAdjustmentReason);
        // The list is written with a ParcelableT helper and read back in the constructor with UUID
        // as the element class.
        ParcelableT.writeArrayListObject(parcel, _shipDurationAdjustmentReason);
        parcel.writeInt(_numberOfProgressReportsExecuted);
        parcel.writeInt(_logPostInterval);
        ParcelableT.writeDate(parcel, _lastUpdateDateTime);
    }

    /**
     * Android looks up this static field by name to rebuild instances, which goes through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CarePlanTask> CREATOR = new Parcelable.Creator<CarePlanTask>() {
        @Override
        public CarePlanTask createFromParcel(Parcel in) {
            return new CarePlanTask(in);
        }

        @Override
        public CarePlanTask[] newArray(int size) {
            return new CarePlanTask[size];
        }
    };

    /**
     * Each constant keeps a stored integer, used for parceling and fromInt, and a sort position;
     * both are identical here.
     */
    public enum BooleanEnumType implements EnumUtils.SortableEnum {
        No(0, 0),
        Yes(1, 1);

        private final int _value;
        private final int _sortPosition;

        BooleanEnumType(int value, int sortPosition) {
            _value = value;
            _sortPosition = sortPosition;
        }

        /**
         * Only 0 and 1 are accepted; any other value throws InvalidParameterException.
         */
        public static BooleanEnumType fromInt(int value) {
            switch (value) {
                case 0:
                    return No;
                case 1:
                    return Yes;
                default:
                    throw new InvalidParameterException("unknown value for BooleanEnumType: " + value);
            }
        }

        @Override
        public int getSortPosition() {
            return _sortPosition;
        }

        public int getValue() {
            return _value;
        }

        @Override
        public String toString() {

            // Needs the application singleton to resolve the localized Yes or No label.
            PerigonMobileApplication app = PerigonMobileApplication.getInstance();

            return app.getString(this == Yes
                    ? R.string.LabelYes
                    : R.string.LabelNo);
        }
    }

    /**
     * The declaration order differs from the stored values, but fromInt and getTextId switch on
     * _value, not on the ordinal. Reordering constants therefore keeps the mapping, while changing
     * a value changes what parcels decode to.
     */
    public enum RaiFrequencyType implements EnumUtils.SortableEnum {
        Daily(5, 5),
        Monthly(7, 7),
        NonRecurring(8, 8),
        Weekly(6, 6),
        TwiceAWeek(0, 0),
        ThreeDaysAWeek(1, 1),
        FourDaysAWeek(2, 2),
        FiveDaysAWeek(3, 3),
        SixDaysAWeek(4, 4),
        EveryTwoWeeks(9, 9),
        EveryThreeWeeks(10, 10),
        EveryTwoMonths(11, 11),
        EveryThreeMonths(12, 12),
        EverySixMonths(13, 13),
        EveryNineMonths(14, 14);

        private final int _sortPosition;
        private final int _value;

        RaiFrequencyType(int value, int sortPosition) {
            _value = value;
            _sortPosition = sortPosition;
        }

        /**
         * Accepts exactly 0 through 14, one case per constant, and throws for any other value.
         */
        public static RaiFrequencyType fromInt(int value) {

            switch (value) {
                case 0:
                    return TwiceAWeek;
                case 1:
                    return ThreeDaysAWeek;
                case 2:
                    return FourDaysAWeek;
                case 3:
                    return FiveDaysAWeek;
                case 4:
                    return SixDaysAWeek;
                case 5:
                    return Daily;
                case 6:
                    return Weekly;
                case 7:
                    return Monthly;
                case 8:
                    return NonRecurring;
                case 9:
                    return EveryTwoWeeks;
                case 10:
                    return EveryThreeWeeks;
                case 11:
                    return EveryTwoMonths;
                case 12:
                    return EveryThreeMonths;
                case 13:
                    return EverySixMonths;
                case 14:
                    return EveryNineMonths;
                default:
                    throw new InvalidParameterException("unknown value for RaiFrequencyType: " + value);
            }
        }

        @Override
        public int getSortPosition() {
            return _sortPosition;
        }

        /**
         * Maps the stored value to a label resource. Every constant has a case, so the default
         * resource is reached by none of them.
         */
        public int getTextId() {
            switch (_value) {
                case 0:
                    return R.string.LabelRaiFrequencyTwiceAWeek;
                case 1:
                    return R.string.LabelRaiFrequencyThreeDaysWeek;
                case 2:
                    return R.string.LabelRaiFrequencyFourDaysAWeek;
                case 3:
                    return R.string.LabelRaiFrequencyFiveDaysAWeek;
                case 4:
                    return R.string.LabelRaiFrequencySixDaysAWeek;
                case 5:
                    return R.string.LabelRaiFrequencyDaily;
                case 6:
                    return R.string.LabelRaiFrequencyWeekly;
                case 7:
                    return R.string.LabelRaiFrequencyMonthly;
                case 8:
                    return R.string.LabelRaiFrequencyNonrecurring;
                case 9:
                    return R.string.LabelRaiFrequencyEveryTwoWeeks;
                case 10:
                    return R.string.LabelRaiFrequencyEveryThreeWeeks;
                case 11:
                    return R.string.LabelRaiFrequencyEveryTwoMonths;
                case 12:
                    return R.string.LabelRaiFrequencyEveryThreeMonths;
                case 13:
                    return R.string.LabelRaiFrequencyEverySixMonths;
                case 14:
                    return R.string.LabelRaiFrequencyEveryNineMonths;
                default:
                    return R.string.LabelRaiFrequencyNotFound;
            }
        }

        /**
         * Uses the same value mapping as getTextId but returns a second set of label resources.
         */
        public int getTextIdWithoutPrefix() {
            switch (_value) {
                case 0:
                    return R.string.rai_frequency_twice_a_week;
                case 1:
                    return R.string.rai_frequency_three_days_a_week;
                case 2:
                    return R.string.rai_frequency_four_days_a_week;
                case 3:
                    return R.string.rai_frequency_five_days_a_week;
                case 4:
                    return R.string.rai_frequency_six_days_a_week;
                case 5:
                    return R.string.rai_frequency_daily;
                case 6:
                    return R.string.rai_frequency_weekly;
                case 7:
                    return R.string.rai_frequency_monthly;
                case 8:
                    return R.string.rai_frequency_non_recurring;
                case 9:
                    return R.string.rai_frequency_every_two_weeks;
                case 10:
                    return R.string.rai_frequency_every_three_weeks;
                case 11:
                    return R.string.rai_frequency_every_two_months;
                case 12:
                    return R.string.rai_frequency_every_three_months;
                case 13:
                    return R.string.rai_frequency_every_six_months;
                case 14:
                    return R.string.rai_frequency_every_nine_months;
                default:
                    return R.string.rai_frequency_not_found;
            }
        }

        /**
         * This integer is what writeToParcel stores and fromInt expects back.
         */
        public int getValue() {
            return _value;
        }

        @Override
        @SuppressWarnings("ResourceType")
        public String toString() {
            // Resolving the label needs the application singleton, so toString fails without it.
            return PerigonMobileApplication.getInstance().getString(getTextId());
        }
    }

    /**
     * None (0) is the value create uses when no care service is given.
     */
    public enum RaiKlv7Type implements EnumUtils.SortableEnum {
        A(1, 1),
        B(2, 2),
        C(3, 3),
        None(0, 0);

        private final int _value;
        private final int _sortPosition;

        RaiKlv7Type(int value, int sortPosition) {
            _value = value;
            _sortPosition = sortPosition;
        }

        /**
         * The result is assigned in the switch and returned after it. The default branch throws,
         * so an unmatched value never reaches the return.
         */
        public static RaiKlv7Type fromInt(int value) {

            RaiKlv7Type raiKlv7Type;

            switch (value) {
                case 0:
                    raiKlv7Type = None;
                    break;
                case 1:
                    raiKlv7Type = A;
                    break;
                case 2:
                    raiKlv7Type = B;
                    break;
                case 3:
                    raiKlv7Type = C;
                    break;
                default:
                    throw new InvalidParameterException("unknown value for RaiKlv7Type: " + value);
            }

            return raiKlv7Type;
        }

        @Override
        public int getSortPosition() {
            return _sortPosition;
        }

        public int getTextId() {
            switch (_value) {
                case 0:
                    return R.string.LabelRaiKLV7TypeNone;
                case 1:
                    return R.string.LabelRaiKLV7TypeA;
                case 2:
                    return R.string.LabelRaiKLV7TypeB;
                case 3:
                    return R.string.LabelRaiKLV7TypeC;
                default:
                    return R.string.LabelRaiKLV7TypeNotFound;
            }
        }

        public int getValue() {
            return _value;
        }

        @Override
        @SuppressWarnings("ResourceType")
        public String toString() {
            return PerigonMobileApplication.getInstance().getString(getTextId());
        }

    }

    /**
     * Values do not follow declaration order; for example, P3b is 4 and P3c is 3. Sort positions
     * equal the values, so sorting by position follows value order: None, KA, ST, P3c, P3b, P5b,
     * P5a.
     */
    public enum RaiMinQualificationType implements EnumUtils.SortableEnum {
        KA(1, 1),
        None(0, 0),
        P3b(4, 4),
        P3c(3, 3),
        P5a(6, 6),
        P5b(5, 5),
        ST(2, 2);

        private final int _value;
        private final int _sortPosition;

        RaiMinQualificationType(int value, int sortPosition) {
            _value = value;
            _sortPosition = sortPosition;
        }

        /**
         * Accepts 0 through 6 and throws InvalidParameterException for any other value.
         */
        public static RaiMinQualificationType fromInt(int value) {

            RaiMinQualificationType raiMinQualificationType;

            switch (value) {
                case 0:
                    raiMinQualificationType = None;
                    break;
                case 1:
                    raiMinQualificationType = KA;
                    break;
                case 2:
                    raiMinQualificationType = ST;
                    break;
                case 3:
                    raiMinQualificationType = P3c;
                    break;
                case 4:
                    raiMinQualificationType = P3b;
                    break;
                case 5:
                    raiMinQualificationType = P5b;
                    break;
                case 6:
                    raiMinQualificationType = P5a;
                    break;
                default:
                    throw new InvalidParameterException("unknown value for RaiQualificationType: " + value);
            }

            return raiMinQualificationType;
        }

        @Override
        public int getSortPosition() {
            return _sortPosition;
        }

        /**
         * Keyed on _value, like fromInt, so each constant maps to its own label regardless of
         * declaration order.
         */
        public int getTextId() {
            switch (_value) {
                case 0:
                    return R.string.LabelRaiMinQualificationNone;
                case 1:
                    return R.string.LabelRaiMinQualificationKA;
                case 2:
                    return R.string.LabelRaiMinQualificationST;
                case 3:
                    return R.string.LabelRaiMinQualificationP3c;
                case 4:
                    return R.string.LabelRaiMinQualificationP3b;
                case 5:
                    return R.string.LabelRaiMinQualificationP5b;
                case 6:
                    return R.string.LabelRaiMinQualificationP5a;
                default:
                    return R.string.LabelRaiMinQualificationNotFound;
            }
        }

        public int getValue() {
            return _value;
        }

        @Override
        @SuppressWarnings("ResourceType")
        public String toString() {
            return PerigonMobileApplication.getInstance().getString(getTextId());
        }
    }

    /**
     * Value 0 is the default provider that create sets when no care service is passed.
     */
    public enum RaiServiceProviderType implements EnumUtils.SortableEnum {
        DisabilityPension(4, 4),
        InformalNetwork(1, 1),
        Others(2, 2),
        Refusal(3, 3),
        Spitex(0, 0);

        private final int _value;
        private final int _sortPosition;

        RaiServiceProviderType(int value, int sortPosition) {
            _value = value;
            _sortPosition = sortPosition;
        }

        /**
         * Accepts 0 through 4 and throws InvalidParameterException for any other value.
         */
        public static RaiServiceProviderType fromInt(int value) {

            RaiServiceProviderType raiServiceProviderType;

            switch (value) {
                case 0:
                    raiServiceProviderType = Spitex;
                    break;
                case 1:
                    raiServiceProviderType = InformalNetwork;
                    break;
                case 2:
                    raiServiceProviderType = Others;
                    break;
                case 3:
                    raiServiceProviderType = Refusal;
                    break;
                case 4:
                    raiServiceProviderType = DisabilityPension;
                    break;
                default:
                    throw new InvalidParameterException("unknown value for RaiServiceProviderType: " + value);
            }

            return raiServiceProviderType;
        }

        @Override
        public int getSortPosition() {
            return _sortPosition;
        }

        public int getTextId() {
            switch (_value) {
                case 0:
                    // The label for value 0 depends on whether CareServiceData currently reports
                    // nursing-home care services. It is evaluated on each call, so the text can
                    // change while the app runs.
                    return CareServiceData.getInstance().areNursingHomeCareServicesAvailable()
                            ? R.string.LabelRaiServiceProviderSpitexNursingHome
                            : R.string.LabelRaiServiceProviderSpitex;
                case 1:
                    return R.string.LabelRaiServiceProviderInformalNetwork;
                case 2:
                    return R.string.LabelRaiServiceProviderOthers;
                case 3:
                    return R.string.LabelRaiServiceProviderRefusal;
                case 4:
                    return R.string.LabelRaiServiceProviderDisabilityPension;
                default:
                    return R.string.LabelRaiServiceProviderNotFound;
            }
        }

        public int getValue() {
            return _value;
        }

        @Override
        @SuppressWarnings("ResourceType")
        public String toString() {
            return PerigonMobileApplication.getInstance().getString(getTextId());
        }
    }

    /**
     * Orders tasks by the first day, counted from today, on which exactly one of the two is
     * scheduled; that task comes first. The result depends on the day of the call, so the same
     * pair can sort differently on another day.
     */
    public static class WeekDayComparator implements Comparator<CarePlanTask> {

        /**
         * compare overwrites this calendar on every call, so one comparator instance should be
         * used by one thread at a time.
         */
        private final Calendar _calendar = GregorianCalendar.getInstance();

        private static boolean logicalXOR(boolean a, boolean b) {
            // True when exactly one argument is true.
            return ((a || b) && !(a && b));
        }

        @Override
        public int compare(CarePlanTask first, CarePlanTask second) {

            // Covers the same reference and two nulls alike.
            if (first == second)
                return 0;

            // When exactly one side is null, the non-null task gets -1, so null entries sort last.
            if (logicalXOR((first == null), (second == null)))
                return first != null
                        ? -1
                        : 1;

            // walk the week starting today; the task scheduled on the earlier day comes first
            _calendar.setTime(new Date());
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches isWeekday's cases.
            int weedDay = _calendar.get(Calendar.DAY_OF_WEEK);
            // Checks seven consecutive days starting today. Example: today is Wednesday (4), first
            // is scheduled only on Friday and second only on Monday. Wednesday and Thursday match
            // neither task, Friday matches only first, so the result is -1.
            for (int i = 0; i < 7; ++i) {
                if (first.isWeekday(weedDay)) {
                    if (!second.isWeekday(weedDay))
                        return -1;
                }
                else if (second.isWeekday(weedDay))
                    return 1;

                // Advances to the next day with wraparound: Saturday 7 % 7 + 1 = 1 (Sunday),
                // Wednesday 4 % 7 + 1 = 5 (Thursday).
                weedDay = weedDay % 7 + 1;
            }

            // Reached when both tasks have the same flags on all seven days, including when
            // neither is scheduled on any day.
            return 0;
        }
    }

    //endregion
}
