/*
 * Holds a medicament's dosage-interval settings (interval type, interval, daily maximum, day of
 * month and seven weekday flags) so they can be passed between Android components as a Parcelable
 * and then copied onto a ClientMedicament entity. Values enter through the field-by-field
 * constructor or a Parcel, and the setters can change them. They leave through writeToParcel or
 * copyValues. Parceling works only because writeToParcel and the Parcel constructor handle the
 * fields in the same order.
 */
package ch.root.perigonmobile.care.medicament;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.ParcelableT;

public class DosageIntervalDto implements Parcelable {

    /**
     * Android's Parcelable mechanism looks up this field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Creator<DosageIntervalDto> CREATOR = new Creator<DosageIntervalDto>() {
        @Override
        public DosageIntervalDto createFromParcel(final Parcel source) {
            return new DosageIntervalDto(source);
        }

        @Override
        public DosageIntervalDto[] newArray(final int size) {
            return new DosageIntervalDto[size];
        }
    };

    private DosageInterval _intervalType;   // Typ des Dosierungsintervalls.
    private int _interval;
    private double _dayMax;                // Maximale Gabe pro Tag.
    private int _intervalDayOfMonth;       // Intervalltag innerhalb eines Monats.
    private boolean _intervalMonday;         // Ob Montag abgedeckt wird im Faktor Wochentag.
    private boolean _intervalTuesday;        // Ob Dienstag abgedeckt wird im Faktor Wochentag.
    private boolean _intervalWednesday;      // Ob Mittwoch abgedeckt wird im Faktor Wochentag.
    private boolean _intervalThursday;       // Ob Donnerstag abgedeckt wird im Faktor Wochentag.
    private boolean _intervalFriday;         // Ob Freitag abgedeckt wird im Faktor Wochentag.
    private boolean _intervalSaturday;       // Ob Samstag abgedeckt wird im Faktor Wochentag.
    private boolean _intervalSunday;         // Ob Sonntag abgedeckt wird im Faktor Wochentag.

    /**
     * Stores each argument exactly as given, with no range or null checks. A null interval type is
     * accepted here but makes writeToParcel throw later.
     */
    public DosageIntervalDto(final DosageInterval intervalType, final int interval, final double dayMax, final int intervalDayOfMonth,
                             final boolean intervalMonday, final boolean intervalTuesday, final boolean intervalWednesday,
                             final boolean intervalThursday, final boolean intervalFriday, final boolean intervalSaturday,
                             final boolean intervalSunday) {
        _intervalType = intervalType;
        _interval = interval;
        _dayMax = dayMax;
        _intervalDayOfMonth = intervalDayOfMonth;
        _intervalMonday = intervalMonday;
        _intervalTuesday = intervalTuesday;
        _intervalWednesday = intervalWednesday;
        _intervalThursday = intervalThursday;
        _intervalFriday = intervalFriday;
        _intervalSaturday = intervalSaturday;
        _intervalSunday = intervalSunday;
    }

    /**
     * Must read in exactly the order writeToParcel writes: type code as int, interval, day maximum
     * as double, day of month, then the flags Monday through Sunday. A field added or moved on
     * only one side shifts every later value, so a double could be read where an int was written.
     */
    public DosageIntervalDto(final Parcel in) {
        // The type travels as the int code from getValue and is mapped back here through
        // DosageInterval.fromInt.
        _intervalType = DosageInterval.fromInt(in.readInt());
        _interval = in.readInt();
        _dayMax = in.readDouble();
        _intervalDayOfMonth = in.readInt();
        // ParcelableT.readBoolean is paired with ParcelableT.writeBoolean in writeToParcel, so
        // both helpers must keep the same encoding.
        _intervalMonday = ParcelableT.readBoolean(in);
        _intervalTuesday = ParcelableT.readBoolean(in);
        _intervalWednesday = ParcelableT.readBoolean(in);
        _intervalThursday = ParcelableT.readBoolean(in);
        _intervalFriday = ParcelableT.readBoolean(in);
        _intervalSaturday = ParcelableT.readBoolean(in);
        _intervalSunday = ParcelableT.readBoolean(in);
    }

    /**
     * Overwrites the eleven interval fields of the given entity through its setters, taking the
     * values from this object's getters. Other entity fields are left untouched. A null argument
     * throws NullPointerException at the first setter call.
     */
    public void copyValues(final ClientMedicament clientMedicament) {
        clientMedicament.setIntervalType(getIntervalType());
        clientMedicament.setInterval(getInterval());
        clientMedicament.setDayMax(getDayMax());
        clientMedicament.setIntervalDayOfMonth(getIntervalDayOfMonth());
        clientMedicament.setIntervalMonday(isIntervalMonday());
        clientMedicament.setIntervalTuesday(isIntervalTuesday());
        clientMedicament.setIntervalWednesday(isIntervalWednesday());
        clientMedicament.setIntervalThursday(isIntervalThursday());
        clientMedicament.setIntervalFriday(isIntervalFriday());
        clientMedicament.setIntervalSaturday(isIntervalSaturday());
        clientMedicament.setIntervalSunday(isIntervalSunday());
    }

    public double getDayMax() {
        return _dayMax;
    }

    /**
     * This setter and the ones below assign without validation, so a negative or zero maximum is
     * stored unchanged.
     */
    public void setDayMax(final double dayMax) {
        _dayMax = dayMax;
    }

    public int getInterval() {
        return _interval;
    }

    public void setInterval(final int interval) {
        _interval = interval;
    }

    public int getIntervalDayOfMonth() {
        return _intervalDayOfMonth;
    }

    public void setIntervalDayOfMonth(final int intervalDayOfMonth) {
        _intervalDayOfMonth = intervalDayOfMonth;
    }

    public DosageInterval getIntervalType() {
        return _intervalType;
    }

    public void setIntervalType(final DosageInterval intervalType) {
        _intervalType = intervalType;
    }

    public boolean isIntervalFriday() {
        return _intervalFriday;
    }

    public void setIntervalFriday(final boolean intervalFriday) {
        _intervalFriday = intervalFriday;
    }

    public boolean isIntervalMonday() {
        return _intervalMonday;
    }

    public void setIntervalMonday(final boolean intervalMonday) {
        _intervalMonday = intervalMonday;
    }

    public boolean isIntervalSaturday() {
        return _intervalSaturday;
    }

    public void setIntervalSaturday(final boolean intervalSaturday) {
        _intervalSaturday = intervalSaturday;
    }

    public boolean isIntervalSunday() {
        return _intervalSunday;
    }

    public void setIntervalSunday(final boolean intervalSunday) {
        _intervalSunday = intervalSunday;
    }

    public boolean isIntervalThursday() {
        return _intervalThursday;
    }

    public void setIntervalThursday(final boolean intervalThursday) {
        _intervalThursday = intervalThursday;
    }

    public boolean isIntervalTuesday() {
        return _intervalTuesday;
    }

    public void setIntervalTuesday(final boolean intervalTuesday) {
        _intervalTuesday = intervalTuesday;
    }

    public boolean isIntervalWednesday() {
        return _intervalWednesday;
    }

    public void setIntervalWednesday(final boolean intervalWednesday) {
        _intervalWednesday = intervalWednesday;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, the only special content this
     * flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Throws NullPointerException when the interval type is null, since getValue is called on
        // it. The int written here is what fromInt turns back into the type when reading.
        dest.writeInt(_intervalType.getValue());
        dest.writeInt(_interval);
        dest.writeDouble(_dayMax);
        dest.writeInt(_intervalDayOfMonth);
        // Writes the flags from Monday to Sunday, matching the read order in the Parcel
        // constructor.
        ParcelableT.writeBoolean(dest, _intervalMonday);
        ParcelableT.writeBoolean(dest, _intervalTuesday);
        ParcelableT.writeBoolean(dest, _intervalWednesday);
        ParcelableT.writeBoolean(dest, _intervalThursday);
        ParcelableT.writeBoolean(dest, _intervalFriday);
        ParcelableT.writeBoolean(dest, _intervalSaturday);
        ParcelableT.writeBoolean(dest, _intervalSunday);
    }
}
