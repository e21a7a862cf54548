package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.CarePlanTask.RaiFrequencyType;
import ch.root.perigonmobile.data.entity.CarePlanTask.RaiKlv7Type;
import ch.root.perigonmobile.data.entity.CarePlanTask.RaiMinQualificationType;
import ch.root.perigonmobile.data.entity.CarePlanTask.RaiServiceProviderType;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Describes one catalogue care service with its number, texts, RAI classification values, planned
 * duration and requirements. An instance is built by the constructor, from JSON through Gson, or
 * from an Android Parcel. Apart from the cached shown number, fields are final, and the
 * requirements list is copied on the way in and on the way out. Services sort by number and then
 * by name, and the number shown to users falls back to CareServiceNr when Number is zero.
 */
public final class CareService implements Parcelable, Comparable<CareService> {
    private final Integer Amount;
    private final UUID CareServiceGroupId;
    private final UUID CareServiceId;
    private final String CareServiceNr;
    private final String Description;
    private final RaiFrequencyType Frequency;
    private final boolean IsActive;
    private final RaiKlv7Type Klv7;
    private final RaiMinQualificationType MinQualification;
    private final String Name;
    private final int Number;
    private final Integer PlannedDuration;
    private final RaiServiceProviderType Provider;
    /**
     * Gson maps the JSON key Requirements onto this field.
     */
    @SerializedName("Requirements")
    private final List<Requirement> _requirements;
    /**
     * Being transient keeps this cached label out of Gson, and writeToParcel leaves it out too;
     * getShownNumber fills it on first use.
     */
    private transient String ShownNumber;


    /**
     * The name argument comes before careServiceNr, unlike the field order. requirements must not
     * be null, because the ArrayList copy constructor throws on null.
     */
    public CareService(Integer amount, UUID careServiceGroupId, UUID careServiceId, String description, RaiFrequencyType frequency,
                       boolean isActive, RaiKlv7Type klv7, RaiMinQualificationType minQualification, String name, String careServiceNr,
                       int number, Integer plannedDuration, RaiServiceProviderType provider, List<Requirement> requirements) {
        Amount = amount;
        CareServiceGroupId = careServiceGroupId;
        CareServiceId = careServiceId;
        Description = description;
        Frequency = frequency;
        IsActive = isActive;
        Klv7 = klv7;
        MinQualification = minQualification;
        Name = name;
        CareServiceNr = careServiceNr;
        Number = number;
        PlannedDuration = plannedDuration;
        Provider = provider;
        _requirements = new ArrayList<>(requirements);
    }

    public static final Creator<CareService> CREATOR = new Creator<>() {
        @Override
        public CareService createFromParcel(Parcel source) {
            return new CareService(source);
        }

        @Override
        public CareService[] newArray(int size) {
            return new CareService[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes. Frequency and Provider are nullable integers
     * that become enums only when present, while Klv7 and MinQualification are plain ints that are
     * always converted.
     */
    private CareService(Parcel container) {
        Amount = ParcelableT.readInteger(container);
        CareServiceGroupId = ParcelableT.readUUID(container);
        CareServiceId = ParcelableT.readUUID(container);
        Description = container.readString();
        Integer i = ParcelableT.readInteger(container);
        Frequency = i == null ? null : RaiFrequencyType.fromInt(i);
        IsActive = ParcelableT.readBoolean(container);
        Klv7 = RaiKlv7Type.fromInt(container.readInt());
        MinQualification = RaiMinQualificationType.fromInt(container.readInt());
        Name = container.readString();
        Number = container.readInt();
        PlannedDuration = ParcelableT.readInteger(container);
        i = ParcelableT.readInteger(container);
        Provider = i == null ? null : RaiServiceProviderType.fromInt(i);
        CareServiceNr = ParcelableT.readString(container);
        _requirements = ParcelableT.readArrayList(container, Requirement.CREATOR);
    }

    /**
     * Orders by Number first, so 3 against 5 gives -1. Equal numbers fall back to StringT.compare
     * on the names, with its flag set to true.
     */
    @Override
    public int compareTo(CareService other) {
        if (getNumber() == other.getNumber()) {
            return StringT.compare(getName(), other.getName(), true);
        } else {
            return getNumber() <= other.getNumber() ? -1 : 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getAmount() {
        return Amount;
    }

    public UUID getCareServiceGroupId() {
        return CareServiceGroupId;
    }

    public UUID getCareServiceId() {
        return CareServiceId;
    }

    public String getDescription() {
        return Description;
    }

    public RaiFrequencyType getFrequency() {
        return Frequency;
    }

    public RaiKlv7Type getKlv7() {
        return Klv7;
    }

    public RaiMinQualificationType getMinQualification() {
        return MinQualification;
    }

    public String getName() {
        return Name;
    }

    public int getNumber() {
        return Number;
    }

    public String getCareServiceNr() {return CareServiceNr;}

    public String getShownNumber() {
        // Computed once and cached, except that a null or empty result makes it recompute on every
        // call. Number 12 shows as "12", while Number 0 shows CareServiceNr instead.
        if (ShownNumber == null || ShownNumber.isEmpty()) {
            ShownNumber = getNumber() == 0 ? getCareServiceNr() : Integer.toString(getNumber());
        }
        return ShownNumber;
    }

    public Integer getPlannedDuration() {
        return PlannedDuration;
    }

    public RaiServiceProviderType getProvider() {
        return Provider;
    }

    public Integer getTrainingPlannedDuration() {
        // Adds 20 percent and truncates toward zero: 10 gives 12, and 11 gives 13 (from 13.2). A
        // missing duration stays null.
        return PlannedDuration == null ? null : (int)(PlannedDuration * 1.2);
    }

    public boolean isActive() {
        return IsActive;
    }

    public List<Requirement> getRequirements() {
        // Returns a fresh copy each time, or an empty list when the field is null, so changes made
        // by callers never reach this instance.
        return _requirements == null ? new ArrayList<>() : new ArrayList<>(_requirements);
    }

    @Override
    public String toString() {
        return Name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeInteger(dest, Amount);
        ParcelableT.writeUUID(dest, CareServiceGroupId);
        ParcelableT.writeUUID(dest, CareServiceId);
        dest.writeString(Description);
        // Frequency and Provider may be null and go out as nullable integers; Klv7 and
        // MinQualification are dereferenced, so they must be set before parceling.
        ParcelableT.writeInteger(dest, Frequency == null ? null : Frequency.getValue());
        ParcelableT.writeBoolean(dest, IsActive);
        dest.writeInt(Klv7.getValue());
        dest.writeInt(MinQualification.getValue());
        dest.writeString(Name);
        dest.writeInt(Number);
        ParcelableT.writeInteger(dest, PlannedDuration);
        ParcelableT.writeInteger(dest, Provider != null ? Provider.getValue() : null);
        ParcelableT.writeString(dest, CareServiceNr);
        ParcelableT.writeArrayList(dest, _requirements);
    }
}
