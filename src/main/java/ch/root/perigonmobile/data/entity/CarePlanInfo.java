/*
 * Models a care plan entry for a client, typed as final, intermediate, problem comment or target,
 * that can be created locally or carried through an Android Parcel. The create factory fills in a
 * fresh id, empty texts, the current time as start and the logged-in service user's login name,
 * and a final entry is closed from the moment it is made. Entries sort by Position, and isClosed
 * decides whether an entry is open by comparing ValidThru with a chosen date or with the fixed
 * far-future marker.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

public class CarePlanInfo implements Comparable<CarePlanInfo>, Parcelable {
    /**
     * Each constant carries the integer that is written to and read back from a Parcel, so fromInt
     * and getValue must stay in step with the constructor arguments.
     */
    public enum CarePlanInfoType {
        Final(0),
        Intermediate(1),
        ProblemComment(2),
        Target(3);

        private int value;

        CarePlanInfoType(int value) {
            this.value = value;
        }

        public static CarePlanInfoType fromInt(int value) {
            switch (value) {
                case 0: return Final;
                case 1: return Intermediate;
                case 2: return ProblemComment;
                case 3: return Target;
            }

            // Any integer outside 0..3, for example a Parcel holding 7, fails here instead of
            // yielding a null type.
            throw new InvalidParameterException("unknown value for CarePlanInfoType: " + value);
        }

        /**
         * Maps the stored integer to a string resource; the NotFound label is returned only for a
         * value with no case.
         */
        public int getTextId() {
            switch (value) {
                case 0: return R.string.LabelCarePlanInfoTypeFinal;
                case 1: return R.string.LabelCarePlanInfoTypeIntermediate;
                case 2: return R.string.LabelCarePlanInfoTypeProblemComment;
                case 3: return R.string.LabelCarePlanInfoTypeTarget;
            }

            return R.string.LabelCarePlanInfoTypeNotFound;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Resolves the label through the running application instance, so calling toString
            // needs that instance to exist.
            return PerigonMobileApplication.getInstance().getString(getTextId());
        }
    }

    /**
     * 31 December 2099 at local midnight. A ValidThru equal to this date always counts as closed.
     */
    private static final Date CLOSED_DATE_VALUE = new GregorianCalendar(2099, Calendar.DECEMBER, 31).getTime();

    private UUID CarePlanInfoId;
    private UUID ClientId;
    private String Description;
    private String Name;
    private CarePlanInfoType Type;
    private Date ValidFrom;
    private Date ValidThru;
    private String UserName;
    private Integer Position;

    /**
     * Used only by create: gives each new entry a random id and Position 0, so freshly created
     * entries compare as equal by position.
     */
    private CarePlanInfo() {
        CarePlanInfoId = UUID.randomUUID();
        Position = 0;
    }

    public static CarePlanInfo create(UUID clientId, CarePlanInfoType type) {
        CarePlanInfo carePlanInfo = new CarePlanInfo();

        carePlanInfo.ClientId = clientId;
        carePlanInfo.Description = "";
        carePlanInfo.Name = "";
        carePlanInfo.Type = type;

        carePlanInfo.ValidFrom = new Date();
        // A final entry gets ValidThru equal to ValidFrom (the same Date object), so isClosed
        // reports it closed for any selected date at or after creation; other types start with no
        // end and stay open.
        carePlanInfo.ValidThru = carePlanInfo.isFinalEvaluation() ? carePlanInfo.ValidFrom : null;

        // Needs a logged-in service user; the name stored is that user's login name at creation
        // time.
        carePlanInfo.UserName = PerigonMobileApplication.getInstance().getServiceUser().getLoginName();

        return carePlanInfo;
    }

    public static final Parcelable.Creator<CarePlanInfo> CREATOR = new Parcelable.Creator<CarePlanInfo>() {
        @Override
        public CarePlanInfo createFromParcel(Parcel in) { return new CarePlanInfo(in); }
        @Override
        public CarePlanInfo[] newArray(int size) {
            return new CarePlanInfo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public CarePlanInfo(Parcel container) {
        CarePlanInfoId = ParcelableT.readUUID(container);
        ClientId = ParcelableT.readUUID(container);
        Description = container.readString();
        Name = container.readString();
        // The type integer goes through fromInt, so an unknown value throws
        // InvalidParameterException.
        Type = CarePlanInfoType.fromInt(ParcelableT.readInteger(container));
        ValidFrom = ParcelableT.readDate(container);
        ValidThru = ParcelableT.readDate(container);
        UserName = container.readString();
        Position = ParcelableT.readInteger(container);
    }

    @Override
    public int compareTo(CarePlanInfo o) {
        // Both flags are true when the position is null. When only one side is null, that side
        // sorts first: a null Position against 3 returns -1. Two nulls compare equal, otherwise
        // the Integer values decide, e.g. 2 against 5 gives a negative result.
        boolean positionIsSet = Position == null;
        boolean oPositionIsSet = o.Position == null;

        if (positionIsSet ^ oPositionIsSet) {
            return Position == null ? -1 : 1;
        }

        if (Position == null) return 0;
        else return Position.compareTo(o.Position);
    }

    @Override
    public int describeContents() { return 0; }

    public UUID getCarePlanInfoId() {
        return CarePlanInfoId;
    }

    public UUID getClientId() {
        return ClientId;
    }

    public String getDescription() {
        return Description;
    }

    public String getName() {
        return Name;
    }

    public Integer getPosition() {
        return Position;
    }

    public CarePlanInfoType getType() {
        return Type;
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

    public boolean isFinalEvaluation() {
        return getType() == CarePlanInfoType.Final;
    }

    public boolean isClosed(Date selectedDate) {
        // No end date means the entry is open for every selected date.
        if (getValidThru() == null) return false;

        // Closed when ValidThru is the far-future marker, or when it is not after the selected
        // date: a ValidThru of noon on 10 March is closed for a selected date of that instant or
        // later, and open for any earlier one.
        return getValidThru().equals(CLOSED_DATE_VALUE) || !getValidThru().after(selectedDate);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, CarePlanInfoId);
        ParcelableT.writeUUID(dest, ClientId);
        dest.writeString(Description);
        dest.writeString(Name);
        // Type is dereferenced here, so it must be set before the entry is parceled.
        ParcelableT.writeInteger(dest, Type.getValue());
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
        dest.writeString(UserName);
        ParcelableT.writeInteger(dest, Position);
    }
}
