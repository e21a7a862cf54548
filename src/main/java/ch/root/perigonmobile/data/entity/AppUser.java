/*
 * Carries an app user's id and full name between Android components by Parcel, writing the id
 * through ParcelableT and then the name as a string.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class AppUser implements Parcelable {

  public static final Parcelable.Creator<AppUser> CREATOR = new Parcelable.Creator<AppUser>() {

    @Override
    public AppUser createFromParcel(Parcel in) {
      return new AppUser(in);
    }

    @Override
    public AppUser[] newArray(int size) {
      return new AppUser[size];
    }
  };
	
  private final UUID AppUserId;
  private final String FullName;

  /**
   * Reads id then name, the same order writeToParcel uses; reordering either side corrupts both
   * values.
   */
  public AppUser(Parcel in) {
		this.AppUserId = ParcelableT.readUUID(in);
		this.FullName = in.readString();
	}

	public UUID getAppUserId() {

		return this.AppUserId;
  }

	public String getFullName() {
		return this.FullName;
  }

  @Override
  public int describeContents() {
		return 0;
  }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		ParcelableT.writeUUID(out, this.AppUserId);
		out.writeString(this.FullName);
	}
}
