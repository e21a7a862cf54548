/*
 * Models a service user's profile, built either by the no-arg constructor or from a Parcel. The
 * @SerializedName annotations give Gson the JSON keys for the underscore-prefixed fields.
 * writeToParcel writes every field in the exact order the Parcel constructor reads them. A
 * dataChanged flag is raised by the no-arg constructor and setPasswordHash, cleared by Parcel
 * restore and resetChangedState, and exposed through getDataChanged. Display names are built
 * lazily and cached, and getMetRequirementIds keeps only the requirement assignments valid at the
 * moment of the call.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.enumeration.MobileVariant;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Represent a service user.
 */
public class ServiceUser implements Comparable<ServiceUser>, IPersistentBusinessObject
{
    private boolean dataChanged;
    private UUID AddressId;
    private Integer AddressNumber;
    private String LoginName;
    private String EmployeeId;
    private String TransitProductId;
    private String FallbackMaterialId;
    private String FallbackServiceId;
    private String FirstName;
    private Integer MainDepartmentId;
    private String Name;
    private UUID ResourceId;
    private UUID SystemUserId;
    private String JobDescription;
    private String LogEncryptionSecret;
    private UUID MainWorkContextId;

    /**
     * Final. The no-arg constructor sets CLASSIC, and the Parcel constructor falls back to CLASSIC
     * when no code was written.
     */
    @SerializedName("MobileVariant")
    private final MobileVariant _mobileVariant;

    @SerializedName("ResourceGroups")
    private final List<ResourceGroup> _resourceGroups;

    /**
     * Built lazily by getName and then cached. Transient keeps it out of Gson and Java
     * serialization, so each new instance starts with null and rebuilds it.
     */
    private transient String name = null;
    /**
     * Also transient, so it never comes from JSON. It is set by setPasswordHash or read from the
     * Parcel, which does carry it.
     */
    private transient String passwordHash;

    @SerializedName("MetRequirements")
    private final List<RequirementAssignment> _metRequirements;

    private Boolean HasInterRaiCmhLicense;

    private MobileLizenzType MobileLizenz;

    /**
     * Licence levels with fixed codes 0 to 2. fromInt throws InvalidParameterException for any
     * other code, so an unknown code in a Parcel makes ServiceUser construction fail.
     */
    public enum MobileLizenzType
    {
        None(0),
        Basic(1),
        Pro(2);

        private final int value;

        MobileLizenzType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static MobileLizenzType fromInt(int value)
        {
            switch (value)
            {
                case 0:
                    return None;
                case 1:
                    return Basic;
                case 2:
                    return Pro;
                default:
                    throw new InvalidParameterException("unknown value for MobileLizenz: " + value);
            }
        }
    }

    /**
     * Starts in the changed state, with empty requirement and resource-group lists and the CLASSIC
     * variant; all other fields start null.
     */
    public ServiceUser()
    {
        dataChanged = true;
        name = null;
        _metRequirements = new ArrayList<>();
        _mobileVariant = MobileVariant.CLASSIC;
        _resourceGroups = new ArrayList<>();
    }

    /**
     * Restores a user without marking it changed. The reads follow writeToParcel field by field. A
     * null licence code becomes None and a null variant code becomes CLASSIC, while an unknown
     * licence code throws from fromInt.
     */
    public ServiceUser(Parcel parcel)
    {
        name = null;
        dataChanged = false;

        AddressId = ParcelableT.readUUID(parcel);
        AddressNumber = ParcelableT.readInteger(parcel);
        EmployeeId = parcel.readString();
        FallbackMaterialId = parcel.readString();
        FallbackServiceId = parcel.readString();
        FirstName = parcel.readString();
        HasInterRaiCmhLicense = ParcelableT.readBoolean(parcel);
        JobDescription = parcel.readString();
        LoginName = parcel.readString();
        MainDepartmentId = ParcelableT.readInteger(parcel);
        Integer mobileLizenzValue = ParcelableT.readInteger(parcel);
        MobileLizenz = mobileLizenzValue == null ? MobileLizenzType.None : MobileLizenzType.fromInt(mobileLizenzValue);
        Name = parcel.readString();
        passwordHash = parcel.readString();
        ResourceId = ParcelableT.readUUID(parcel);
        SystemUserId = ParcelableT.readUUID(parcel);
        TransitProductId = parcel.readString();
        MainWorkContextId = ParcelableT.readUUID(parcel);
        Integer mobileVariantValue = ParcelableT.readInteger(parcel);
        _mobileVariant = mobileVariantValue == null ? MobileVariant.CLASSIC : MobileVariant.fromInt(mobileVariantValue);
        LogEncryptionSecret = ParcelableT.readString(parcel);
        _metRequirements = ParcelableT.readArrayList(parcel, RequirementAssignment.CREATOR);
        _resourceGroups = ParcelableT.readArrayList(parcel, ResourceGroup.CREATOR);
    }

    /**
     * Orders users by their toString text using String.compareTo, which is case-sensitive. A null
     * argument counts as the empty string, so "amu, Ann Lee" compared with null gives a positive
     * result.
     */
    @Override
    public int compareTo(ServiceUser serviceUser)
    {
        String otherString = serviceUser == null ? "" : serviceUser.toString();
        return toString().compareTo(otherString);
    }

    public UUID getAddressId()
    {
        return AddressId;
    }

    public Integer getAddressNumber()
    {
        return AddressNumber;
    }

    @Override
    public boolean getDataChanged()
    {
        return dataChanged;
    }

    public String getDefaultMaterialId()
    {
        return FallbackMaterialId;
    }

    public String getDefaultServiceId()
    {
        return FallbackServiceId;
    }

    public String getEmployeeId()
    {
        return EmployeeId;
    }

    public String getFirstName()
    {
        return FirstName;
    }

    public Boolean getHasInterRaiCmhLicense()
    {
        return HasInterRaiCmhLicense;
    }

    /**
     * Returns the empty string rather than null when no job description is set.
     */
    public String getJobDescription()
    {
        return JobDescription == null ? "" : JobDescription;
    }

    public String getLastName()
    {
        return Name;
    }

    public String getLoginName()
    {
        return LoginName;
    }

    public Integer getMainDepartmentId()
    {
        return MainDepartmentId;
    }

    public UUID getMainWorkContextId()
    {
        return MainWorkContextId;
    }

    /**
     * Checks each assignment's validity window against the time of this call, so the result can
     * change between calls; DateHelper.isBetween decides the bounds. Repeated requirement IDs
     * collapse into one entry in the set.
     */
    public Set<UUID> getMetRequirementIds()
    {
        final Date now = new Date();

        return Aggregate.of(_metRequirements)
                .where(it -> DateHelper.isBetween(now, it.getValidFrom(), it.getValidThrough()))
                .map(RequirementAssignment::getRequirementId)
                .toSet();
    }

    /**
     * @return A list of the resource groups, this service user is assigned to.
     */
    public List<ResourceGroup> getResourceGroups()
    {
        // Returns a read-only view, not a copy: callers see later changes to the backing list but
        // cannot modify it. A null list is returned as null.
        return _resourceGroups == null ? null : Collections.unmodifiableList(_resourceGroups);
    }

    public MobileLizenzType getMobileLizenz()
    {
        return MobileLizenz;
    }

    /**
     * Builds "first last" once and caches it. FirstName Ann and Name Lee give "Ann Lee", Name Lee
     * alone gives "Lee" with no leading space, and both null cache and return the empty string.
     * The cache is never reset.
     */
    public String getName()
    {
        if (name != null)
        {
            return name;
        }

        name = "";
        if (FirstName != null)
        {
            name += FirstName;
        }
        if (Name != null)
        {
            if (name.length() > 0)
            {
                name += " ";
            }
            name += Name;
        }
        return name;
    }

    public String getPasswordHash()
    {
        return passwordHash;
    }

    /**
     * Marks the user as changed, so the new hash shows up through getDataChanged.
     */
    public void setPasswordHash(String passwordHash)
    {
        dataChanged = true;
        this.passwordHash = passwordHash;
    }

    public UUID getResourceId()
    {
        return ResourceId;
    }

    private String _reversedName = null;

    public String getReversedName()
    {

        if (_reversedName == null)
        {
            // Inserts a space only when both names are non-blank. Name Lee and FirstName Ann give
            // "Lee Ann", while Name Lee with a null FirstName gives just "Lee". The result is
            // cached on first call.
            _reversedName = (Name == null ? "" : Name) + (StringT.isNullOrWhiteSpace(Name) || StringT.isNullOrWhiteSpace(FirstName) ? "" : " ") + (FirstName == null ? "" : FirstName);
        }
        return _reversedName;
    }

    public UUID getSystemUserId()
    {
        return SystemUserId;
    }

    public String getTransitProductId()
    {
        return TransitProductId;
    }

    @Override
    public void resetChangedState()
    {
        dataChanged = false;
    }

    /**
     * Produces "login, first last": LoginName amu, FirstName Ann and Name Lee give "amu, Ann Lee".
     * The comma appears only when a login precedes the first name. The space before the last name
     * appears only when FirstName is non-empty, so Name alone yields "Lee".
     */
    @Override
    public String toString()
    {
        String str = "";
        if (LoginName != null)
        {
            str += LoginName;
        }
        if (FirstName != null)
        {
            if (str.length() > 0)
            {
                str += ", ";
            }
            str += FirstName;
        }
        if (Name != null)
        {
            if ((FirstName != null) && (FirstName.length() > 0))
            {
                str += " ";
            }
            str += Name;
        }
        return str;
    }

    public String getLogEncryptionSecret()
    {
        return LogEncryptionSecret;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The field order here is the format the Parcel constructor expects, so add or reorder fields
     * in both places together. Enums travel as integer codes, and null is written for a missing
     * licence or variant.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        ParcelableT.writeUUID(parcel, AddressId);
        ParcelableT.writeInteger(parcel, AddressNumber);
        parcel.writeString(EmployeeId);
        parcel.writeString(FallbackMaterialId);
        parcel.writeString(FallbackServiceId);
        parcel.writeString(FirstName);
        ParcelableT.writeBoolean(parcel, HasInterRaiCmhLicense);
        parcel.writeString(JobDescription);
        parcel.writeString(LoginName);
        ParcelableT.writeInteger(parcel, MainDepartmentId);
        ParcelableT.writeInteger(parcel, MobileLizenz == null ? null : MobileLizenz.getValue());
        parcel.writeString(Name);
        // Written even though the field is transient, so the hash survives Parcel transfer while
        // staying out of JSON.
        parcel.writeString(passwordHash);
        ParcelableT.writeUUID(parcel, ResourceId);
        ParcelableT.writeUUID(parcel, SystemUserId);
        parcel.writeString(TransitProductId);
        ParcelableT.writeUUID(parcel, MainWorkContextId);
        ParcelableT.writeInteger(parcel, _mobileVariant != null ? _mobileVariant.getValue() : null);
        ParcelableT.writeString(parcel, LogEncryptionSecret);
        ParcelableT.writeArrayList(parcel, _metRequirements);
        ParcelableT.writeArrayList(parcel, _resourceGroups);
    }

    /**
     * @return the MobileVariant of the service user.
     */
    public MobileVariant getMobileVariant()
    {
        return _mobileVariant;
    }

    public static final Parcelable.Creator<ServiceUser> CREATOR = new Parcelable.Creator<ServiceUser>()
    {
        public ServiceUser createFromParcel(Parcel in)
        {
            return new ServiceUser(in);
        }

        public ServiceUser[] newArray(int size)
        {
            return new ServiceUser[size];
        }
    };
}
