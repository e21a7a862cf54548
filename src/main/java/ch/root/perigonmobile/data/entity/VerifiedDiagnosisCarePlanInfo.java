/*
 * Links a verified diagnosis to a care plan info entry by their ids, with a separate id for the
 * link itself, and carries the link through Android Parcels. New links can only be made through
 * create, because the no-argument constructor is private. The Parcel constructor restores all
 * three ids in the order writeToParcel writes them.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class VerifiedDiagnosisCarePlanInfo implements Parcelable
{
	/**
	 * Neither argument supplies the link's own id; it is always a fresh random UUID.
	 */
	public static VerifiedDiagnosisCarePlanInfo create(UUID verifiedDiagnosisId, UUID carePlanInfoId)
	{
		VerifiedDiagnosisCarePlanInfo result = new VerifiedDiagnosisCarePlanInfo();
		result.VerifiedDiagnosisCarePlanInfoId = UUID.randomUUID();
		result.CarePlanInfoId = carePlanInfoId;
		result.VerifiedDiagnosisId = verifiedDiagnosisId;

		return result;
	}

	private UUID CarePlanInfoId;

	private UUID VerifiedDiagnosisCarePlanInfoId;

	private UUID VerifiedDiagnosisId;

	/**
	 * Used only by create.
	 */
	private VerifiedDiagnosisCarePlanInfo()
	{
		VerifiedDiagnosisCarePlanInfoId = UUID.randomUUID();
	}

	public UUID getCarePlanInfoId()
	{
		return CarePlanInfoId;
	}

	public UUID getVerifiedDiagnosisCarePlanInfoId()
	{
		return VerifiedDiagnosisCarePlanInfoId;
	}

	public UUID getVerifiedDiagnosisId()
	{
		return VerifiedDiagnosisId;
	}

	// Parcelable implemenation
	public VerifiedDiagnosisCarePlanInfo(Parcel in)
	{
		// The read order must match writeToParcel: link id, care plan info id, then diagnosis id.
		VerifiedDiagnosisCarePlanInfoId = ParcelableT.readUUID(in);
		CarePlanInfoId = ParcelableT.readUUID(in);
		VerifiedDiagnosisId = ParcelableT.readUUID(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelableT.writeUUID(dest, VerifiedDiagnosisCarePlanInfoId);
		ParcelableT.writeUUID(dest, CarePlanInfoId);
		ParcelableT.writeUUID(dest, VerifiedDiagnosisId);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android looks up this static field by name to rebuild instances, and arrays of them, from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<VerifiedDiagnosisCarePlanInfo> CREATOR = new Parcelable.Creator<VerifiedDiagnosisCarePlanInfo>() {
		@Override
		public VerifiedDiagnosisCarePlanInfo createFromParcel(Parcel source)
		{
			return new VerifiedDiagnosisCarePlanInfo(source);
		}

		@Override
		public VerifiedDiagnosisCarePlanInfo[] newArray(int size)
		{
			return new VerifiedDiagnosisCarePlanInfo[size];
		}
	};
}
