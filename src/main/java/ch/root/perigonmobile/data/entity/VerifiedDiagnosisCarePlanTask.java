/*
 * Links a verified diagnosis to a care plan task by their ids, with a separate id for the link
 * itself, and carries the link through Android Parcels in a fixed order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class VerifiedDiagnosisCarePlanTask implements Parcelable
{
	private UUID CarePlanTaskId;

	private UUID VerifiedDiagnosisCarePlanTaskId;

	private UUID VerifiedDiagnosisId;

	public UUID getCarePlanTaskId()
	{
		return CarePlanTaskId;
	}

	public UUID getVerifiedDiagnosisCarePlanTaskId()
	{
		return VerifiedDiagnosisCarePlanTaskId;
	}

	public UUID getVerifiedDiagnosisId()
	{
		return VerifiedDiagnosisId;
	}

	/**
	 * A null link id is replaced with a random UUID, so callers can pass null for a new link or an
	 * existing id to keep it. The other two ids are stored as given, including null.
	 */
	public VerifiedDiagnosisCarePlanTask(UUID verifiedDiagnosisCarePlanTaskId, UUID carePlanTaskId, UUID verifiedDiagnosisId)
	{
		if (verifiedDiagnosisCarePlanTaskId == null)
		{
			VerifiedDiagnosisCarePlanTaskId = UUID.randomUUID();
		}
		else
		{
			VerifiedDiagnosisCarePlanTaskId = verifiedDiagnosisCarePlanTaskId;
		}
		CarePlanTaskId = carePlanTaskId;
		VerifiedDiagnosisId = verifiedDiagnosisId;
	}

	// Parcelable implemenation
	private VerifiedDiagnosisCarePlanTask(Parcel in)
	{
		VerifiedDiagnosisCarePlanTaskId = ParcelableT.readUUID(in);
		CarePlanTaskId = ParcelableT.readUUID(in);
		VerifiedDiagnosisId = ParcelableT.readUUID(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelableT.writeUUID(dest, VerifiedDiagnosisCarePlanTaskId);
		ParcelableT.writeUUID(dest, CarePlanTaskId);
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
	public static final Parcelable.Creator<VerifiedDiagnosisCarePlanTask> CREATOR = new Parcelable.Creator<VerifiedDiagnosisCarePlanTask>() {
		@Override
		public VerifiedDiagnosisCarePlanTask createFromParcel(Parcel source)
		{
			return new VerifiedDiagnosisCarePlanTask(source);
		}

		@Override
		public VerifiedDiagnosisCarePlanTask[] newArray(int size)
		{
			return new VerifiedDiagnosisCarePlanTask[size];
		}
	};
}
