/*
 * Collects a support or error report through setters: an error-report flag, the user's name and
 * login, a message and a technical context. It then flattens these into a Parcel for hand-off.
 * There are no getters, so the data is read back only through the Parcel constructor.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

/**
 * A support request with an service user provided message and some details to identify the issue.
 */
public class SupportRequest implements Parcelable {

    private boolean ErrorReport;
    private String UserName;
    private String UserLoginName;
    private String Message;
    private String TechnicalContext;

    /**
     * Leaves every field at its default, false or null, until the setters run.
     */
    public SupportRequest() {
    }

    /**
     * Reads the flag first and then the four strings, mirroring writeToParcel. The flag goes
     * through ParcelableT's boolean helpers on both sides, so the two methods must change
     * together.
     */
    public SupportRequest(Parcel parcel) {
        ErrorReport = ParcelableT.readBoolean(parcel);
        UserName = parcel.readString();
        UserLoginName = parcel.readString();
        Message = parcel.readString();
        TechnicalContext = parcel.readString();
    }

    public void setErrorReport(boolean errorReport) {
        ErrorReport = errorReport;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setTechnicalContext(String technicalContext) {
        TechnicalContext = technicalContext;
    }

    public void setUserLoginName(String userLoginName) {
        UserLoginName = userLoginName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableT.writeBoolean(parcel, ErrorReport);
        parcel.writeString(UserName);
        parcel.writeString(UserLoginName);
        parcel.writeString(Message);
        parcel.writeString(TechnicalContext);
    }

    public static final Parcelable.Creator<SupportRequest> CREATOR = new Parcelable.Creator<SupportRequest>() {
        public SupportRequest createFromParcel(Parcel in) {
            return new SupportRequest(in);
        }

        public SupportRequest[] newArray(int size) {
            return new SupportRequest[size];
        }
    };
}
