/*
 * Holds an immutable ID and name pair that CREATOR rebuilds from a Parcel and writeToParcel writes
 * back, ordered by name for sorting.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

public final class RouteOfAdministration implements Parcelable, Comparable<RouteOfAdministration>
{
    private final UUID RouteOfAdministrationId;
    private final String Name;

    /**
     * The only constructor reads the ID and then the name, the same order writeToParcel uses.
     */
    public RouteOfAdministration(Parcel in)
    {
        RouteOfAdministrationId = ParcelableT.readUUID(in);
        Name = in.readString();
    }

    public String getName()
    {
        return Name;
    }

    public UUID getRouteOfAdministrationId()
    {
        return RouteOfAdministrationId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelableT.writeUUID(dest, RouteOfAdministrationId);
        dest.writeString(Name);
    }

    /**
     * Ordering depends only on the name, through StringT.compare with its boolean flag set to
     * true. The ID plays no part, so sorting cannot tell apart routes whose names StringT.compare
     * treats as equal.
     */
    @Override
    public int compareTo(RouteOfAdministration routeOfAdministration)
    {
        return StringT.compare(this.getName(), routeOfAdministration.getName(), true);
    }

    public static final Parcelable.Creator<RouteOfAdministration> CREATOR = new Parcelable.Creator<RouteOfAdministration>()
    {
        public RouteOfAdministration createFromParcel(Parcel source)
        {
            return new RouteOfAdministration(source);
        }

        public RouteOfAdministration[] newArray(int size)
        {
            return new RouteOfAdministration[size];
        }
    };
}
