/*
 * Carries the server's answer to a login: a success flag, message, support phone, service user,
 * configuration, password and update demands, and the server's clock. The device time is captured
 * when the object is built. isServerDateALotDifferentThanMobileDate compares it with the server
 * time until notifyServerDateToMobileDateDifferenceHandled clears it. dataChanged is the flag
 * reported by getDataChanged and cleared by resetChangedState. The object is parcelled in a fixed
 * field order that the Parcel constructor mirrors.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AuthenticationResult implements IPersistentBusinessObject {
    /**
     * This flag is not parcelled. Field initializers run in every constructor, so both a newly
     * built and an unparcelled instance start out reporting a change.
     */
    private boolean dataChanged = true;
    private Configuration Configuration = null;

    public Configuration getConfiguration() {
        return Configuration;
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    private Date _authenticatedAgainstServiceOn;

    public Date getAuthenticatedAgainstServiceOn() {
        // Date is mutable, so both the getter and the setter copy it. The setter needs a non-null
        // value.
        return _authenticatedAgainstServiceOn == null ? null : (Date) _authenticatedAgainstServiceOn.clone();
    }

    public void setAuthenticatedAgainstServiceOn(Date value) {
        _authenticatedAgainstServiceOn = (Date) value.clone();
    }

    private Boolean MailConfigured = false;

    public Boolean getMailConfigured() {
        return MailConfigured;
    }

    private String Message;

    public String getMessage() {
        return Message;
    }


    /**
     * Captured at construction. An instance built by getDefaultEmpty or deserialization keeps this
     * time unless a value is supplied, while the Parcel constructor overwrites it with the stored
     * one.
     */
    private Date MobileClientDateTime = DateHelper.getNow();
    private Date ServerDateTime = null;

    public Date getServerDateTime() {
        return ServerDateTime;
    }

    private ServiceUser ServiceUser = null;

    public ServiceUser getServiceUser() {
        return ServiceUser;
    }

    /**
     * Initialized from MailConfigured, which is false at this point, so a result with no success
     * value counts as failed.
     */
    private Boolean Success = MailConfigured;

    public Boolean getSuccess() {
        return Success;
    }

    private String Tel = "+41 00 000 00 00";

    public String getTel() {
        return Tel;
    }

    private String TelDescription = "Support Sample Vendor";

    public String getTelDescription() {
        return TelDescription;
    }

    public boolean isServerDateALotDifferentThanMobileDate() {
        if (ServerDateTime != null && MobileClientDateTime != null) {
            // The absolute gap from DateHelper.subtractDate is compared with 30 × 60 × 1000 =
            // 1,800,000, thirty minutes in milliseconds. A gap of 2,700,000 returns true and one
            // of 600,000 returns false. If either date is null the method returns false.
            long differenceMs = Math.abs(DateHelper.subtractDate(ServerDateTime, MobileClientDateTime));
            final long maxDifferenceMs = 30 * 60 * 1000;
            return (differenceMs > maxDifferenceMs);
        }

        return false;
    }

    private boolean UpdateMandatory = false;

    public boolean isUpdateMandatory() {
        return UpdateMandatory;
    }

    @SerializedName("MustChangePassword")
    private boolean _passwordChangeRequired = false;

    public boolean isPasswordChangeRequired() {
        return _passwordChangeRequired;
    }

    /**
     * Private, so instances come from getDefaultEmpty, the Parcel constructor or reflection-based
     * deserialization.
     */
    private AuthenticationResult() {
    }

    public void notifyServerDateToMobileDateDifferenceHandled() {
        // Clearing the device time makes every later drift check return false. Marking the data as
        // changed lets this cleared state be seen as a change.
        MobileClientDateTime = null;
        dataChanged = true;
    }

    @Override
    public void resetChangedState() {
        dataChanged = false;
    }

    public static AuthenticationResult getDefaultEmpty() {
        AuthenticationResult authenticationResult = new AuthenticationResult();
        // Only Configuration is set here; every other field keeps its initializer, so Success is
        // false and ServiceUser is null.
        authenticationResult.Configuration = new Configuration();
        return authenticationResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields in exactly this order, so the two methods must
        // stay in step.
        ParcelableT.writeBoolean(dest, Success);
        ParcelableT.writeBoolean(dest, MailConfigured);
        dest.writeString(Message);
        dest.writeString(Tel);
        dest.writeString(TelDescription);
        ParcelableT.writeParcelable(dest, ServiceUser, flags);
        ParcelableT.writeDate(dest, ServerDateTime);
        ParcelableT.writeDate(dest, MobileClientDateTime);
        ParcelableT.writeParcelable(dest, Configuration, flags);
        ParcelableT.writeBoolean(dest, _passwordChangeRequired);
        ParcelableT.writeDate(dest, _authenticatedAgainstServiceOn);
        ParcelableT.writeBoolean(dest, UpdateMandatory);
    }

    public AuthenticationResult(Parcel in) {
        Success = ParcelableT.readBoolean(in);
        MailConfigured = ParcelableT.readBoolean(in);
        Message = in.readString();
        Tel = in.readString();
        TelDescription = in.readString();
        ServiceUser = (ServiceUser) ParcelableT.readParcelable(in, ServiceUser.class.getClassLoader());
        ServerDateTime = ParcelableT.readDate(in);
        MobileClientDateTime = ParcelableT.readDate(in);
        Configuration = (Configuration) ParcelableT.readParcelable(in, Configuration.class.getClassLoader());
        _passwordChangeRequired = ParcelableT.readBoolean(in);
        _authenticatedAgainstServiceOn = ParcelableT.readDate(in);
        // Last, so a state stored before it was written reads as no mandatory update.
        UpdateMandatory = ParcelableT.readBoolean(in);
    }

    public static final Parcelable.Creator<AuthenticationResult> CREATOR = new Parcelable.Creator<AuthenticationResult>() {
        @Override
        public AuthenticationResult createFromParcel(Parcel in) {
            return new AuthenticationResult(in);
        }

        @Override
        public AuthenticationResult[] newArray(int size) {
            return new AuthenticationResult[size];
        }
    };
}
