/*
 * Holds one medication prescription for a client. Gson maps it to and from JSON through the
 * annotated keys, and it is passed between Android components as a Parcelable. An entry can be
 * rebuilt from a parcel, started fresh for a client with scheduling defaults, or derived from an
 * earlier entry; a derived entry gets a new id, a new valid-from date and copied schedules. The
 * related medicament, dosage unit, doctor and route of administration are not stored here but
 * looked up by id on each call through the application's medicament data. getIntervalText renders
 * the interval fields as a localized label, and the nested comparators sort lists by dosage unit
 * or route, then by medicament name, with nulls last.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.data.enumeration.AdministeredBy;
import ch.root.perigonmobile.data.enumeration.ClientMedicamentValidFromValueEnum;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class ClientMedicament implements Parcelable
{
    /**
     * Gson reads and writes each field under the JSON key in its annotation, so renaming a field
     * keeps the wire format while changing a key string alters it.
     */
    @SerializedName("ClientMedicamentId")
    private final UUID _clientMedicamentId;

    @SerializedName("ClientId")
    private final UUID _clientId;

    @SerializedName("MedicamentId")
    private UUID _medicamentId;

    @SerializedName("RouteOfAdministrationId")
    private UUID _routeOfAdministrationId;

    @SerializedName("Note")
    private String _note;

    @SerializedName("AdministeredBy")
    private AdministeredBy _administeredBy;

    /**
     * Boxed Double, so the quantity can be absent as null, unlike the primitive _dayMax.
     */
    @SerializedName("BaseQuantity")
    private Double _baseQuantity;

    @SerializedName("DosageQuantity")
    private Double _dosageQuantity;

    @SerializedName("DosageUnitId")
    private UUID _dosageUnitId;

    @SerializedName("DosageNote")
    private String _dosageNote;

    /**
     * Read only by the Reserve interval text, where zero selects the unknown-maximum label.
     */
    @SerializedName("DayMax")
    private double _dayMax;

    /**
     * Repeat step for _intervalType: a value of 1 selects the plain daily, weekly or monthly
     * label, and any other value selects the every-Nth label.
     */
    @SerializedName("Interval")
    private int _interval;

    @SerializedName("IntervalType")
    private DosageInterval _intervalType;

    /**
     * The weekday flags feed getIntervalText: Weekly lists every set day, while Monthly uses only
     * the first set one in Monday-to-Sunday order.
     */
    @SerializedName("IntervalMonday")
    private boolean _intervalMonday;

    @SerializedName("IntervalTuesday")
    private boolean _intervalTuesday;

    @SerializedName("IntervalWednesday")
    private boolean _intervalWednesday;

    @SerializedName("IntervalThursday")
    private boolean _intervalThursday;

    @SerializedName("IntervalFriday")
    private boolean _intervalFriday;

    @SerializedName("IntervalSaturday")
    private boolean _intervalSaturday;

    @SerializedName("IntervalSunday")
    private boolean _intervalSunday;

    /**
     * Day number shown in the Monthly label; the other interval types do not read it.
     */
    @SerializedName("IntervalDayOfMonth")
    private int _intervalDayOfMonth;

    @SerializedName("PrescribingDoctorId")
    private UUID _prescribingDoctorId;

    @SerializedName("PrescriptionNote")
    private String _prescriptionNote;

    @SerializedName("PrescribedOn")
    private Date _prescribedOn;

    @SerializedName("ValidFrom")
    private Date _validFrom;

    /**
     * The JSON key is ValidThru while the field is _validThrough; the copy constructor drops this
     * date, together with its user name, when the new valid-from lies after it.
     */
    @SerializedName("ValidThru")
    private Date _validThrough;

    @SerializedName("ValidThruByAppUserName")
    private String _validThroughByAppUserName;

    /**
     * Final; the client and copy constructors set it to the current service user's name, and the
     * copy constructor does not take it from the ancestor.
     */
    @SerializedName("CreatedByAppUserName")
    private final String _createdByAppUserName;

    /**
     * The client constructor never assigns this, so it stays null there; the setter and the copy
     * constructor always store a list.
     */
    @SerializedName("ClientMedicamentSchedules")
    private ArrayList<ClientMedicamentSchedule> _clientMedicamentSchedules;

    @SerializedName("IsBlisterWrapped")
    private boolean _blisterWrapped;

    /**
     * Required by Parcelable; each parcel is decoded by the Parcel constructor below.
     */
    public static final Parcelable.Creator<ClientMedicament> CREATOR = new Parcelable.Creator<ClientMedicament>()
    {
        public ClientMedicament createFromParcel(Parcel source)
        {
            return new ClientMedicament(source);
        }

        public ClientMedicament[] newArray(int size)
        {
            return new ClientMedicament[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving, adding or removing a
     * field on one side without the other shifts every later value. Enums are rebuilt from their
     * int values through fromInt.
     */
    public ClientMedicament(Parcel in)
    {
        _clientMedicamentId = ParcelableT.readUUID(in);
        _clientId = ParcelableT.readUUID(in);
        _medicamentId = ParcelableT.readUUID(in);
        _routeOfAdministrationId = ParcelableT.readUUID(in);
        _note = in.readString();
        _administeredBy = AdministeredBy.fromInt(in.readInt());
        // The quantities go through ParcelableT helpers because they are boxed Doubles, whereas
        // _dayMax is a primitive read directly.
        _baseQuantity = ParcelableT.readDouble(in);
        _dosageQuantity = ParcelableT.readDouble(in);
        _dosageUnitId = ParcelableT.readUUID(in);
        _dosageNote = in.readString();
        _dayMax = in.readDouble();
        _interval = in.readInt();
        _intervalType = DosageInterval.fromInt(in.readInt());
        _intervalMonday = ParcelableT.readBoolean(in);
        _intervalTuesday = ParcelableT.readBoolean(in);
        _intervalWednesday = ParcelableT.readBoolean(in);
        _intervalThursday = ParcelableT.readBoolean(in);
        _intervalFriday = ParcelableT.readBoolean(in);
        _intervalSaturday = ParcelableT.readBoolean(in);
        _intervalSunday = ParcelableT.readBoolean(in);
        _intervalDayOfMonth = in.readInt();
        _prescribingDoctorId = ParcelableT.readUUID(in);
        _prescriptionNote = in.readString();
        _prescribedOn = ParcelableT.readDate(in);
        _validFrom = ParcelableT.readDate(in);
        _validThrough = ParcelableT.readDate(in);
        _validThroughByAppUserName = in.readString();
        _createdByAppUserName = in.readString();
        _clientMedicamentSchedules = ParcelableT.readArrayList(in, ClientMedicamentSchedule.CREATOR);
        // The blister flag is a raw byte compared with 1. It matches the raw byte written last in
        // writeToParcel rather than the ParcelableT boolean helpers.
        _blisterWrapped = in.readByte() == 1;
    }

    /**
     * Starts a new entry for the given client with a random id, the current service user as
     * creator, no administering party, an every-day interval and a valid-from from
     * getInitValidFrom. All other fields keep Java defaults: null, false or 0.
     */
    public ClientMedicament(UUID clientId)
    {
        _clientMedicamentId = UUID.randomUUID();
        _clientId = clientId;
        // The service user is dereferenced directly, so a null service user would throw here.
        _createdByAppUserName = PerigonMobileApplication.getInstance().getServiceUser().getName();
        _administeredBy = AdministeredBy.Null;
        _interval = 1;
        _intervalType = DosageInterval.Daily;
        _validFrom = getInitValidFrom();
    }

    /**
     * Creates a follow-up entry from an existing one. Most prescription and dosage fields are
     * copied, but the id is new, the creator is the current service user and validity restarts
     * now.
     */
    public ClientMedicament(ClientMedicament ancestor)
    {
        _clientMedicamentId = UUID.randomUUID();
        _clientId = ancestor.getClientId();
        _medicamentId = ancestor.getMedicamentId();
        _routeOfAdministrationId = ancestor.getRouteOfAdministrationId();
        _note = ancestor.getNote();
        _administeredBy = ancestor.getAdministeredBy();
        _baseQuantity = ancestor.getBaseQuantity();
        _dosageQuantity = ancestor.getDosageQuantity();
        _dosageUnitId = ancestor.getDosageUnitId();
        _dosageNote = ancestor.getDosageNote();
        _dayMax = ancestor.getDayMax();
        _interval = ancestor.getInterval();
        _intervalType = ancestor.getIntervalType();
        _intervalMonday = ancestor.getIntervalMonday();
        _intervalTuesday = ancestor.getIntervalTuesday();
        _intervalWednesday = ancestor.getIntervalWednesday();
        _intervalThursday = ancestor.getIntervalThursday();
        _intervalFriday = ancestor.getIntervalFriday();
        _intervalSaturday = ancestor.getIntervalSaturday();
        _intervalSunday = ancestor.getIntervalSunday();
        _intervalDayOfMonth = ancestor.getIntervalDayOfMonth();
        _prescribingDoctorId = ancestor.getPrescribingDoctorId();
        _prescriptionNote = ancestor.getPrescriptionNote();
        _prescribedOn = ancestor.getPrescribedOn();
        _validFrom = getInitValidFrom();
        // Keeps the ancestor's end date only if the new start is not after it. Example: an
        // ancestor valid through yesterday and a new valid-from of today give compare > 0, so the
        // end date becomes null.
        _validThrough = DateHelper.compare(_validFrom, ancestor.getValidThrough()) > 0 ? null : ancestor.getValidThrough();
        // The user who set the end date is carried over only together with the end date itself.
        _validThroughByAppUserName = _validThrough == null ? null : ancestor.getValidThroughByAppUserName();
        _createdByAppUserName = PerigonMobileApplication.getInstance().getServiceUser().getName();

        // Always a new list, so the copy never shares the ancestor's list; each schedule is copied
        // through ClientMedicamentSchedule's two-argument constructor.
        _clientMedicamentSchedules = new ArrayList<>();
        if (ancestor.getClientMedicamentSchedules() != null)
        {
            for (ClientMedicamentSchedule item : ancestor.getClientMedicamentSchedules())
            {
                _clientMedicamentSchedules.add(new ClientMedicamentSchedule(item, true));
            }
        }

        // Read from the field directly because the ancestor is the same class.
        _blisterWrapped = ancestor._blisterWrapped;
    }

    /**
     * Chooses the start of validity: DateHelper.getToday() when the configuration asks for Today,
     * otherwise the current instant, which also applies when no configuration is loaded.
     */
    private static Date getInitValidFrom()
    {
        final Configuration configuration = PerigonMobileApplication.getConfiguration();

        if (configuration != null && configuration.getClientMedicamentValidFromValueEnum() == ClientMedicamentValidFromValueEnum.Today)
        {
            return DateHelper.getToday();
        }
        return new Date();
    }

    /**
     * Static so the label can be built from raw values without an instance. Returns an empty
     * string for a null type, and null for any type that the switch does not handle.
     */
    public static String getIntervalText(DosageInterval intervalType,
                                         int interval,
                                         int intervalDayOfMonth,
                                         boolean intervalMonday,
                                         boolean intervalTuesday,
                                         boolean intervalWednesday,
                                         boolean intervalThursday,
                                         boolean intervalFriday,
                                         boolean intervalSaturday,
                                         boolean intervalSunday,
                                         double dayMax)
    {

        if (intervalType == null)
        {
            return "";
        }

        switch (intervalType)
        {
            case Daily:
                // Example: interval 1 gives the Daily type's own toString, and interval 3 gives
                // LabelEveryNthDay formatted with 3.
                return interval == 1 ? intervalType.toString() : PerigonMobileApplication.getInstance().getString(R.string.LabelEveryNthDay, interval);

            case Monthly:
                // Only one weekday name is used here: the first set flag in Monday-to-Sunday order
                // wins, and with no flag set the generic day label is used.
                final String dayName;

                if (intervalMonday)
                {
                    // getWeekdays is indexed by the Calendar day constants and returns names in
                    // the default locale.
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.MONDAY];
                }
                else if (intervalTuesday)
                {
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.TUESDAY];
                }
                else if (intervalWednesday)
                {
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.WEDNESDAY];
                }
                else if (intervalThursday)
                {
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.THURSDAY];
                }
                else if (intervalFriday)
                {
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.FRIDAY];
                }
                else if (intervalSaturday)
                {
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.SATURDAY];
                }
                else if (intervalSunday)
                {
                    dayName = DateFormatSymbols.getInstance().getWeekdays()[Calendar.SUNDAY];
                }
                else
                {
                    dayName = PerigonMobileApplication.getInstance().getString(R.string.LabelDay);
                }

                // Example: interval 2, day of month 3 and Tuesday set give LabelEveryNthMonth with
                // 2, 3 and Tuesday's name.
                return interval == 1
                        ? PerigonMobileApplication.getInstance().getString(R.string.LabelMonthly, intervalDayOfMonth, dayName)
                        : PerigonMobileApplication.getInstance().getString(R.string.LabelEveryNthMonth, interval, intervalDayOfMonth, dayName);


            case Weekly:
                // Each set day is appended with a leading comma and space, so Monday and Friday
                // yield ", Monday, Friday" and no set days yield an empty string. That text goes
                // into the label unchanged.
                String days = "";

                if (intervalMonday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.MONDAY];
                }
                if (intervalTuesday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.TUESDAY];
                }
                if (intervalWednesday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.WEDNESDAY];
                }
                if (intervalThursday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.THURSDAY];
                }
                if (intervalFriday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.FRIDAY];
                }
                if (intervalSaturday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.SATURDAY];
                }
                if (intervalSunday)
                {
                    days += ", " + DateFormatSymbols.getInstance().getWeekdays()[Calendar.SUNDAY];
                }

                return interval == 1
                        ? PerigonMobileApplication.getInstance().getString(R.string.LabelWeekly, days)
                        : PerigonMobileApplication.getInstance().getString(R.string.LabelEveryNthWeek, interval, days);

            case Reserve:
                // Example: a dayMax of 2.5 formats as 2.5 and 1.234 as 1.23 under the #.##
                // pattern, while 0 gives the unknown-maximum label.
                String dayMaxText = dayMax == 0
                        ? PerigonMobileApplication.getInstance().getString(R.string.LabelDayMaxUnknow)
                        : PerigonMobileApplication.getInstance().getString(R.string.LabelMaxDosagePerDay, new DecimalFormat("#.##").format(dayMax));
                // The result reads as the type's text followed by the maximum in parentheses.
                return String.format(Locale.getDefault(), "%s (%s)", intervalType.toString(), dayMaxText);

            default:
                return null;
        }
    }

    public AdministeredBy getAdministeredBy()
    {
        return this._administeredBy;
    }

    public void setAdministeredBy(AdministeredBy administeredBy)
    {
        this._administeredBy = administeredBy;
    }

    public Double getBaseQuantity()
    {
        return this._baseQuantity;
    }

    public void setBaseQuantity(Double baseQuantity)
    {
        this._baseQuantity = baseQuantity;
    }

    public UUID getClientId()
    {
        return this._clientId;
    }

    public UUID getClientMedicamentId()
    {
        return this._clientMedicamentId;
    }

    public ArrayList<ClientMedicamentSchedule> getClientMedicamentSchedules()
    {
        return this._clientMedicamentSchedules;
    }

    public void setClientMedicamentSchedules(ArrayList<ClientMedicamentSchedule> value)
    {
        // Null is replaced with an empty list, so after this setter the getter does not return
        // null.
        this._clientMedicamentSchedules = value == null ? new ArrayList<ClientMedicamentSchedule>() : value;
    }

    public String getCreatedByAppUserName()
    {
        return this._createdByAppUserName;
    }

    public double getDayMax()
    {
        return this._dayMax;
    }

    public void setDayMax(double dayMax)
    {
        this._dayMax = dayMax;
    }

    public String getDosageNote()
    {
        return this._dosageNote;
    }

    public void setDosageNote(String dosageNote)
    {
        this._dosageNote = dosageNote;
    }

    public Double getDosageQuantity()
    {
        return this._dosageQuantity;
    }

    public void setDosageQuantity(Double dosageQuantity)
    {
        this._dosageQuantity = dosageQuantity;
    }

    /**
     * Resolved by id from the MedicamentData singleton on every call; this class keeps no copy of
     * the unit.
     */
    public MedicamentBaseUnit getDosageUnit()
    {
        return MedicamentData.getInstance().getMedicamentBaseUnit(_dosageUnitId);
    }

    public UUID getDosageUnitId()
    {
        return this._dosageUnitId;
    }

    public void setDosageUnitId(UUID dosageUnitId)
    {
        this._dosageUnitId = dosageUnitId;
    }

    public int getInterval()
    {
        return this._interval;
    }

    public void setInterval(int interval)
    {
        this._interval = interval;
    }

    public int getIntervalDayOfMonth()
    {
        return this._intervalDayOfMonth;
    }

    public void setIntervalDayOfMonth(int intervalDayOfMonth)
    {
        this._intervalDayOfMonth = intervalDayOfMonth;
    }

    public boolean getIntervalFriday()
    {
        return this._intervalFriday;
    }

    public void setIntervalFriday(boolean intervalFriday)
    {
        this._intervalFriday = intervalFriday;
    }

    public boolean getIntervalMonday()
    {
        return this._intervalMonday;
    }

    public void setIntervalMonday(boolean intervalMonday)
    {
        this._intervalMonday = intervalMonday;
    }

    public boolean getIntervalSaturday()
    {
        return this._intervalSaturday;
    }

    public void setIntervalSaturday(boolean intervalSaturday)
    {
        this._intervalSaturday = intervalSaturday;
    }

    public boolean getIntervalSunday()
    {
        return this._intervalSunday;
    }

    public void setIntervalSunday(boolean intervalSunday)
    {
        this._intervalSunday = intervalSunday;
    }

    /**
     * Instance form of the static overload, passing the stored interval fields.
     */
    public String getIntervalText()
    {
        return getIntervalText(getIntervalType(),
                getInterval(),
                getIntervalDayOfMonth(),
                getIntervalMonday(),
                getIntervalTuesday(),
                getIntervalWednesday(),
                getIntervalThursday(),
                getIntervalFriday(),
                getIntervalSaturday(),
                getIntervalSunday(),
                getDayMax());
    }

    public boolean getIntervalThursday()
    {
        return this._intervalThursday;
    }

    public void setIntervalThursday(boolean intervalThursday)
    {
        this._intervalThursday = intervalThursday;
    }

    public boolean getIntervalTuesday()
    {
        return this._intervalTuesday;
    }

    public void setIntervalTuesday(boolean intervalTuesday)
    {
        this._intervalTuesday = intervalTuesday;
    }

    public DosageInterval getIntervalType()
    {
        return this._intervalType;
    }

    public void setIntervalType(DosageInterval intervalType)
    {
        this._intervalType = intervalType;
    }

    public boolean getIntervalWednesday()
    {
        return this._intervalWednesday;
    }

    public void setIntervalWednesday(boolean intervalWednesday)
    {
        this._intervalWednesday = intervalWednesday;
    }

    public Medicament getMedicament()
    {
        // Looked up on each call through the application's medicament data; the comparators reach
        // this for every name comparison.
        return PerigonMobileApplication.getInstance().getMedicamentData().getMedicament(_medicamentId);
    }

    public String getMedicamentFullName()
    {
        final Medicament medicament = getMedicament();
        // Null when the medicament cannot be resolved, and that null is what the comparators then
        // pass to StringT.compare.
        return medicament == null ? null : medicament.getFullName();
    }

    public UUID getMedicamentId()
    {
        return this._medicamentId;
    }

    public void setMedicamentId(UUID medicamentId)
    {
        this._medicamentId = medicamentId;
    }

    public MedicamentBaseUnit getMedicamentUnit()
    {
        // Follows medicament to base to unit and returns null at the first missing link. This is
        // the medicament's own unit, separate from the _dosageUnitId used by getDosageUnit.
        final Medicament medicament = getMedicament();
        final MedicamentBase medicamentBase = medicament == null ? null : medicament.getMedicamentBase();
        return medicamentBase == null ? null : medicamentBase.getMedicamentBaseUnit();
    }

    public String getNote()
    {
        return this._note;
    }

    public void setNote(String note)
    {
        this._note = note;
    }

    public Date getPrescribedOn()
    {
        return this._prescribedOn;
    }

    public void setPrescribedOn(Date prescribedOn)
    {
        this._prescribedOn = prescribedOn;
    }

    public Address getPrescribingDoctor()
    {
        // Resolved from the stored doctor id on each call.
        return PerigonMobileApplication.getInstance().getMedicamentData().getDoctor(_prescribingDoctorId);
    }

    public UUID getPrescribingDoctorId()
    {
        return this._prescribingDoctorId;
    }

    public void setPrescribingDoctorId(UUID prescribingDoctorId)
    {
        this._prescribingDoctorId = prescribingDoctorId;
    }

    public String getPrescriptionNote()
    {
        return this._prescriptionNote;
    }

    public void setPrescriptionNote(String prescriptionNote)
    {
        this._prescriptionNote = prescriptionNote;
    }

    public RouteOfAdministration getRouteOfAdministration()
    {
        // Resolved on each call and used by RoutOfAdministrationComparator for its name ordering.
        return PerigonMobileApplication.getInstance().getMedicamentData().getRouteOfAdministration(_routeOfAdministrationId);
    }

    public UUID getRouteOfAdministrationId()
    {
        return this._routeOfAdministrationId;
    }

    public void setRouteOfAdministrationId(UUID routeOfAdministrationId)
    {
        this._routeOfAdministrationId = routeOfAdministrationId;
    }

    public Date getValidFrom()
    {
        return this._validFrom;
    }

    public void setValidFrom(Date validFrom)
    {
        this._validFrom = validFrom;
    }

    public Date getValidThrough()
    {
        return this._validThrough;
    }

    public void setValidThrough(Date validThrough)
    {
        this._validThrough = validThrough;
    }

    public String getValidThroughByAppUserName()
    {
        return this._validThroughByAppUserName;
    }

    public void setValidThroughByAppUserName(String validThroughByAppUserName)
    {
        this._validThroughByAppUserName = validThroughByAppUserName;
    }

    public boolean isBlisterWrapped()
    {
        return this._blisterWrapped;
    }

    public void setBlisterWrapped(boolean blisterWrapped)
    {
        this._blisterWrapped = blisterWrapped;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes in the same order the Parcel constructor reads. Both enum fields are dereferenced
        // for getValue, so they must be non-null at this point; the client constructor sets both.
        ParcelableT.writeUUID(dest, _clientMedicamentId);
        ParcelableT.writeUUID(dest, _clientId);
        ParcelableT.writeUUID(dest, _medicamentId);
        ParcelableT.writeUUID(dest, _routeOfAdministrationId);
        dest.writeString(_note);
        dest.writeInt(_administeredBy.getValue());
        ParcelableT.writeDouble(dest, _baseQuantity);
        ParcelableT.writeDouble(dest, _dosageQuantity);
        ParcelableT.writeUUID(dest, _dosageUnitId);
        dest.writeString(_dosageNote);
        dest.writeDouble(_dayMax);
        dest.writeInt(_interval);
        dest.writeInt(_intervalType.getValue());
        ParcelableT.writeBoolean(dest, _intervalMonday);
        ParcelableT.writeBoolean(dest, _intervalTuesday);
        ParcelableT.writeBoolean(dest, _intervalWednesday);
        ParcelableT.writeBoolean(dest, _intervalThursday);
        ParcelableT.writeBoolean(dest, _intervalFriday);
        ParcelableT.writeBoolean(dest, _intervalSaturday);
        ParcelableT.writeBoolean(dest, _intervalSunday);
        dest.writeInt(_intervalDayOfMonth);
        ParcelableT.writeUUID(dest, _prescribingDoctorId);
        dest.writeString(_prescriptionNote);
        ParcelableT.writeDate(dest, _prescribedOn);
        ParcelableT.writeDate(dest, _validFrom);
        ParcelableT.writeDate(dest, _validThrough);
        dest.writeString(_validThroughByAppUserName);
        dest.writeString(_createdByAppUserName);
        ParcelableT.writeArrayList(dest, _clientMedicamentSchedules);
        dest.writeByte((byte) (_blisterWrapped ? 1 : 0));
    }

    /**
     * Shared null handling for the public comparators: identical references compare equal, a null
     * element sorts after any non-null one, and every other pair goes to compareInternal.
     */
    private static abstract class BaseComparator implements Comparator<ClientMedicament>
    {

        @Override
        public int compare(ClientMedicament o1, ClientMedicament o2)
        {
            if (o1 == o2)
            {
                return 0;
            }
            else if (o1 == null || o2 == null)
            {
                return o1 == null ? 1 : -1; // Null last
            }
            else
            {
                return compareInternal(o1, o2);
            }
        }

        abstract int compareInternal(ClientMedicament o1, ClientMedicament o2);

        /**
         * Tie-breaker: entries with the same medicament id, whether the same reference, an equal
         * UUID or both null, compare equal. All others are ordered by medicament full name through
         * StringT.compare.
         */
        int compareAssociatedMedicament(ClientMedicament o1, ClientMedicament o2)
        {
            if (o1.getMedicamentId() == o2.getMedicamentId() || (o1.getMedicamentId() != null && o1.getMedicamentId().equals(o2.getMedicamentId())))
            {
                return 0;
            }
            return StringT.compare(o1.getMedicamentFullName(), o2.getMedicamentFullName(), true);
        }
    }

    /**
     * Orders by dosage unit: unresolved ids and units go last, higher SortIndex comes first, then
     * unit names in reverse order, then medicament name.
     */
    public static final class MedicamentBaseUnitComparator extends BaseComparator
    {

        @Override
        int compareInternal(ClientMedicament o1, ClientMedicament o2)
        {
            // Equal unit ids, or both missing, go straight to the medicament tie-breaker without
            // resolving any unit.
            final boolean isNull = o1.getDosageUnitId() == null && o2.getDosageUnitId() == null;
            if (isNull || ((o1.getDosageUnitId() != null) && (o2.getDosageUnitId() != null) && o1.getDosageUnitId().equals(o2.getDosageUnitId())))
            {
                return compareAssociatedMedicament(o1, o2);
            }
            else if (o1.getDosageUnitId() == null || o2.getDosageUnitId() == null)
            {
                return o1.getDosageUnitId() == null ? 1 : -1; // Null last
            }
            else
            {
                // The ids differ and both are present, so the units are resolved to compare their
                // order and names.
                final MedicamentBaseUnit u1 = o1.getDosageUnit();
                final MedicamentBaseUnit u2 = o2.getDosageUnit();

                if ((u1 == u2))
                {
                    return compareAssociatedMedicament(o1, o2);
                }
                else if (u1 == null || u2 == null)
                {
                    return u1 == null ? 1 : -1; // Null last
                }
                else if (u1.SortIndex != u2.SortIndex)
                {
                    // A higher SortIndex sorts first: o1 with 5 against o2 with 2 returns -1,
                    // placing o1 ahead.
                    return u1.SortIndex < u2.SortIndex ? 1 : -1;
                }
                // The arguments are swapped, so unit names come out in the reverse of
                // StringT.compare order.
                int c = StringT.compare(u2.Name, u1.Name, true);

                if (c != 0)
                {
                    return c;
                }
                else
                {
                    return compareAssociatedMedicament(o1, o2);
                }
            }
        }
    }

    /**
     * Orders by route of administration name, with the same null-last and medicament tie-break
     * steps as the unit comparator but without a sort index.
     */
    public static final class RoutOfAdministrationComparator extends BaseComparator
    {
        @Override
        int compareInternal(ClientMedicament o1, ClientMedicament o2)
        {
            final boolean isNull = o1.getRouteOfAdministrationId() == null && o2.getRouteOfAdministrationId() == null;
            if (isNull || ((o1.getRouteOfAdministrationId() != null) && (o2.getRouteOfAdministrationId() != null) && o1.getRouteOfAdministrationId().equals(o2.getRouteOfAdministrationId())))
            {
                return compareAssociatedMedicament(o1, o2);
            }
            else if (o1.getRouteOfAdministrationId() == null || o2.getRouteOfAdministrationId() == null)
            {
                return o1.getRouteOfAdministrationId() == null ? 1 : -1; // Null last
            }
            else
            {
                final RouteOfAdministration u1 = o1.getRouteOfAdministration();
                final RouteOfAdministration u2 = o2.getRouteOfAdministration();

                if ((u1 == u2))
                {
                    return compareAssociatedMedicament(o1, o2);
                }
                else if (u1 == null || u2 == null)
                {
                    return u1 == null ? 1 : -1; // Null last
                }
                else
                {
                    // Names are compared o1 before o2 here, so routes come in forward order,
                    // unlike the unit names above.
                    int c = StringT.compare(u1.getName(), u2.getName(), true);

                    if (c != 0)
                    {
                        return c;
                    }
                    else
                    {
                        return compareAssociatedMedicament(o1, o2);
                    }
                }
            }
        }
    }
}
