/*
 * An immutable ID and name pair for a substance, built directly or from a Parcel and ordered by
 * name.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

public final class Substance implements Parcelable, Comparable<Substance>
{
    private final UUID SubstanceId;
    private final String Name;

    /**
     * Reads the ID and then the name, the order in which writeToParcel writes them.
     */
    public Substance(Parcel in)
    {
        SubstanceId = ParcelableT.readUUID(in);
        Name = in.readString();
    }

    public Substance(UUID substanceId, String name)
    {
        SubstanceId = substanceId;
        Name = name;
    }

    public String getName()
    {
        return Name;
    }

    public UUID getSubstanceId()
    {
        return SubstanceId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelableT.writeUUID(dest, SubstanceId);
        dest.writeString(Name);
    }

    /**
     * A null argument sorts before this one, because the method returns 1. equals is Object's
     * identity check here, so the shortcut to 0 applies only to the same instance. Distinct
     * objects with identical ID and name fall through to the name comparison via StringT.compare
     * with its flag set.
     */
    @Override
    public int compareTo(Substance substance)
    {
        if (substance == null)
        {
            return 1;
        }
        if (this.equals(substance))
        {
            return 0;
        }
        return StringT.compare(this.getName(), substance.getName(), true);
    }

    public static final Parcelable.Creator<Substance> CREATOR = new Parcelable.Creator<Substance>()
    {
        public Substance createFromParcel(Parcel source)
        {
            return new Substance(source);
        }

        public Substance[] newArray(int size)
        {
            return new Substance[size];
        }
    };
}
