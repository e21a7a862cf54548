/*
 * Pairs a form definition id with the assessment permission granted on it, read from JSON or a
 * Parcel. A missing permission is treated as NONE on read, on write and in the getter.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.AssessmentPermission;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class AssessmentFormPermission implements Parcelable {
  public static final Parcelable.Creator<AssessmentFormPermission> CREATOR =
          new Parcelable.Creator<AssessmentFormPermission>() {
            @Override
            public AssessmentFormPermission createFromParcel(Parcel in) {
              return new AssessmentFormPermission(in);
            }

            @Override
            public AssessmentFormPermission[] newArray(int size) {
              return new AssessmentFormPermission[size];
            }
          };
  @SerializedName("FormDefinitionId")
  private final UUID _formDefinitionId;

  @SerializedName("Permission")
  private final AssessmentPermission _permission;

  /**
   * A null integer in the Parcel gives NONE. Otherwise the value is converted through fromValue,
   * called on the NONE constant.
   */
  protected AssessmentFormPermission(Parcel in) {
    this._formDefinitionId = ParcelableT.readUUID(in);
    Integer value = ParcelableT.readInteger(in);
    this._permission = value == null ? AssessmentPermission.NONE :
            AssessmentPermission.NONE.fromValue(value);
  }

  public UUID getFormDefinitionId() {
    return _formDefinitionId;
  }

  public AssessmentPermission getPermission() {
    // Gson can leave _permission null when the JSON has no Permission key, so the getter falls
    // back to NONE.
    return _permission == null ? AssessmentPermission.NONE : _permission;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelableT.writeUUID(dest, _formDefinitionId);
    // Writing NONE's value in place of null means a round trip always reads back a non-null
    // permission.
    ParcelableT
            .writeInteger(dest, _permission == null ? AssessmentPermission.NONE.getValue() :
                    _permission.getValue());
  }
}
