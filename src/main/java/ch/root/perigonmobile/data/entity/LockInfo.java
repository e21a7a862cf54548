/*
 * Describes a lock on an object through its lock id, creating user, locked object id, token and
 * expiry date. Instances are either built directly with an expiry of DateHelper.DATE_MAX or
 * rebuilt from a Parcel in the field order writeToParcel uses. free clears the lock id and creator
 * only when the current service user created the lock. invalidate sets the expiry to now.
 * isEqualLock matches on token and object id, and isEqualLockId matches on lock id alone.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.UUID;

/**
 * Lock info object
 */
public final class LockInfo implements Parcelable {
    public static final Creator<LockInfo> CREATOR = new Creator<LockInfo>() {
        public LockInfo createFromParcel(Parcel in) {
            return new LockInfo(in);
        }

        public LockInfo[] newArray(int size) {
            return new LockInfo[size];
        }
    };

    private UUID _lockId;
    private UUID _createdBy;
    /**
     * Object id and token are final; only the lock id, creator and expiry change after
     * construction.
     */
    private final UUID _objectId;
    private final String _token;
    private Date _expiresOn;

    private LockInfo(Parcel in) {
        _lockId = ParcelableT.readUUID(in);
        _createdBy = ParcelableT.readUUID(in);
        _objectId = ParcelableT.readUUID(in);
        _token = in.readString();
        _expiresOn = ParcelableT.readDate(in);
    }

    public LockInfo(UUID lockId, UUID createdBy, String token, UUID objectId) {
        _lockId = lockId;
        _createdBy = createdBy;
        _objectId = objectId;
        _token = token;
        // A new lock starts with DATE_MAX as its expiry; invalidate or setExpiresOn shorten it.
        _expiresOn = DateHelper.DATE_MAX;
    }

    /**
     * Indicates whether the lock can be freed by current user
     *
     * @return True if the lock can be freed
     */
    public boolean free() {
        // The creator is compared with the system user id of the current service user. After a
        // successful free, _createdBy is null, so a second call returns false.
        if (PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId().equals(_createdBy)) {
            _createdBy = null;
            // Once the lock id is cleared, isEqualLockId treats two freed locks as equal, because
            // both lock ids are null and the == branch matches.
            _lockId = null;
            return true;
        }

        return false;
    }

    /**
     * Invalidates the lock
     */
    public void invalidate() { _expiresOn = DateHelper.getNow(); }

    /**
     * Gets the id of the creating user
     */
    public UUID getCreatedBy() {
        return _createdBy;
    }

    /**
     * Gets the lock id
     */
    public UUID getLockId() { return _lockId; }

    /**
     * Gets the id of the locked object
     */
    public UUID getObjectId() {
        return _objectId;
    }

    /**
     * Gets the date of expiration
     */
    public Date getExpiresOn() {
        // Returns a copy, so callers cannot change the stored expiry through the returned Date.
        return _expiresOn == null ? null : (Date) _expiresOn.clone();
    }

    public void setExpiresOn(Date date) {
        // Stores a copy, so later changes to the caller's Date do not move the expiry.
        _expiresOn = date == null ? null : (Date) date.clone();
    }

    /**
     * Gets the lock token
     */
    public String getToken() {
        return _token;
    }

    public boolean isEqualLock(LockInfo another) {
        return another != null &&
                StringT.compare(getToken(), another.getToken(), false) == 0 &&
                (getObjectId() == another.getObjectId() || getObjectId() != null && getObjectId().equals(another.getObjectId()));
    }

    public boolean isEqualLockId(LockInfo another) {
        return another != null &&
                (getLockId() == another.getLockId() || getLockId() != null && getLockId().equals(another.getLockId()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, getLockId());
        ParcelableT.writeUUID(dest, getCreatedBy());
        ParcelableT.writeUUID(dest, getObjectId());
        dest.writeString(getToken());
        // Writes the field directly, without the copy the getter would make.
        ParcelableT.writeDate(dest, _expiresOn);
    }

    public int describeContents() {
        return 0;
    }
}
