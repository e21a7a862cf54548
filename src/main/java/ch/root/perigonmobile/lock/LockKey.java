/*
 * Identifies a lock by token and object id. It is Parcelable, and its value-based equality lets
 * keys be compared and used in hash-based collections.
 */
package ch.root.perigonmobile.lock;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Objects;
import java.util.UUID;

public final class LockKey implements Parcelable
{
    public static final Parcelable.Creator<LockKey> CREATOR = new Parcelable.Creator<LockKey>() {
        @Override
        public LockKey createFromParcel(Parcel source) {
            return new LockKey(source);
        }

        @Override
        public LockKey[] newArray(int size) {
            return new LockKey[size];
        }
    };

    private final String _token;
    private final UUID _objectId;

    public LockKey(final String token, final UUID objectId)
    {
        _token = token;
        _objectId = objectId;
    }

    /**
     * Reads the token and then the object id, the order writeToParcel writes them; changing one
     * side alone would misread both fields.
     */
    protected LockKey(Parcel in) {
        _token = ParcelableT.readString(in);
        _objectId = ParcelableT.readUUID(in);
    }

    public String getToken()
    {
        return _token;
    }

    public UUID getObjectId()
    {
        return _objectId;
    }

    /**
     * Two keys are equal when both token and object id are equal, with nulls counting as equal to
     * nulls, and hashCode hashes the same two fields so equal keys hash alike.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LockKey lockKey = (LockKey) o;
        return Objects.equals(_token, lockKey._token) &&
                Objects.equals(_objectId, lockKey._objectId);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(_token, _objectId);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        ParcelableT.writeString(dest, _token);
        ParcelableT.writeUUID(dest, _objectId);
    }
}
