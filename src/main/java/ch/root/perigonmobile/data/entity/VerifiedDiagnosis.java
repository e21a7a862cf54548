/*
 * Models a client's care-plan diagnosis, either a general problem or a wound record, with its
 * status, occurrence, validity dates and location, and serializes it through Android Parcels in a
 * fixed field order. Two nested enums map status and occurrence to the ints that are written to
 * and read from the parcel. Linked final evaluations are not stored on the object; they are looked
 * up in the client's care plan, held by CarePlanData, on every call. Instances sort by Position,
 * and createTitleString builds the display title from the problem number, title and description.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class VerifiedDiagnosis implements Parcelable, Comparable<VerifiedDiagnosis>
{
	/**
	 * The constants are declared in a different order from their numbers. Only the int from
	 * getValue reaches a parcel, so the declaration order does not change the serialized form, but
	 * changing a number does.
	 */
	public enum DiagnosisStatusType
	{
		Hypothesized(1), Selected(0), Verified(2);

		private final int value;

		private DiagnosisStatusType(int value)
		{
			this.value = value;
		}

		/**
		 * Reverses getValue. Any other int throws, for example fromInt(3) raises
		 * InvalidParameterException.
		 */
		public static DiagnosisStatusType fromInt(int value)
		{
			switch (value)
			{
				case 0:
					return Selected;
				case 1:
					return Hypothesized;
				case 2:
					return Verified;
				default:
					throw new InvalidParameterException("unknown value for DiagnosisStatusType: " + value);
			}
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Returns a string resource id. A value outside 0–2 falls back to the NotFound label,
		 * though the constructor only ever receives 0, 1 or 2.
		 */
		public int getTextId()
		{
			switch (value)
			{
				case 0:
					return R.string.LabelDiagnosisStatusTypeSelected;
				case 1:
					return R.string.LabelDiagnosisStatusTypeHypothesized;
				case 2:
					return R.string.LabelDiagnosisStatusTypeVerified;
			}

			return R.string.LabelDiagnosisStatusTypeNotFound;
		}
	}

	public enum OccurrenceType
	{
		First(0), Recurrent(1);

		private final int _value;

		private OccurrenceType(int value)
		{
			_value = value;
		}

		public int getValue()
		{
			return _value;
		}

		/**
		 * There is no null case. The Parcel constructor maps a null read to First before calling
		 * this.
		 */
		public static OccurrenceType fromInt(int value)
		{
			switch (value)
			{
				case 0:
					return First;
				case 1:
					return Recurrent;
				default:
					throw new InvalidParameterException("unknown value for OccurrenceType: " + value);
			}
		}
	}

	private Date CloseDateTime;

	private String Comment;

	private String Definition;

	private String Description;

	private UUID DiagnosisId;

	private String DiagnosisTypeName;

	private String Etiology;

	private boolean IsCompleted;

	/**
	 * ClientId, Position and VerifiedDiagnosisId are final, so only the two constructors assign
	 * them.
	 */
	private final UUID ClientId;

	/**
	 * Position of entry in list of diagnoses. Can be used for sorting.
	 */
	private final Integer Position;

	private Integer LocationX;

	private Integer LocationY;

	/**
	 * Null on a newly constructed diagnosis until setRecurrent runs. isRecurrent treats null like
	 * First.
	 */
	private OccurrenceType Occurrence;

	private Integer ProblemNumber;

	private String Resources;

	private String Specification;

	private String Symptom;

	private DiagnosisStatusType Status;

	private String Title;

	private String UserName;

	private Date ValidFrom;

	private Date ValidThru;

	private final UUID VerifiedDiagnosisId;

	private String Risk;

	private String RiskPopulation;

	private String AssociatedCondition;

	private VerifiedDiagnosisType Type;

	/**
	 * A new diagnosis gets a random id, Position 0, Verified status and CARE type. All other
	 * fields stay null or false.
	 */
	public VerifiedDiagnosis(UUID clientId)
	{
		VerifiedDiagnosisId = UUID.randomUUID();
		ClientId = clientId;
		Position = 0;
		Status = DiagnosisStatusType.Verified;
		Type = VerifiedDiagnosisType.CARE;
	}

	public UUID getClientId()
	{
		return ClientId;
	}

	public Date getCloseDateTime()
	{
		return CloseDateTime;
	}

	public String getComment()
	{
		return Comment;
	}

	public void setComment(String value)
	{
		Comment = value;
	}

	public String getDefinition()
	{
		return Definition;
	}

	public void setDefinition(String value)
	{
		Definition = value;
	}

	public String getDescription()
	{
		return Description;
	}

	public void setDescription(String value)
	{
		Description = value;
	}

	public UUID getDiagnosisId()
	{
		return DiagnosisId;
	}

	public void setDiagnosisId(UUID diagnosisId)
	{
		DiagnosisId = diagnosisId;
	}

	public String getDiagnosisTypeName()
	{
		return DiagnosisTypeName;
	}

	public String getEtiology()
	{
		return Etiology;
	}

	public boolean getIsCompleted()
	{
		return IsCompleted;
	}

	public void setIsCompleted(boolean isCompleted)
	{
		IsCompleted = isCompleted;
	}

	/**
	 * Looks up the client's care plan in CarePlanData on each call. If no care plan is found for
	 * ClientId, it returns a new empty list.
	 */
	public List<CarePlanInfo> getLinkedFinalEvaluations()
	{
		CarePlan carePlan = CarePlanData.getInstance().getCarePlan(ClientId);
		return (null != carePlan ? carePlan.getFinalEvaluationsOfVerifiedDiagnosis(VerifiedDiagnosisId) : new ArrayList<CarePlanInfo>());
	}

	public Integer getLocationX()
	{
		return LocationX;
	}

	public Integer getLocationY()
	{
		return LocationY;
	}

	public Integer getPosition()
	{
		return Position;
	}

	public Integer getProblemNumber()
	{
		return ProblemNumber;
	}

	public String getResources()
	{
		return Resources;
	}

	public void setResources(String value)
	{
		Resources = value;
	}

	public String getRisk()
	{
		return Risk;
	}

	public String getRiskPopulation()
	{
		return RiskPopulation;
	}

	public String getAssociatedCondition()
	{
		return AssociatedCondition;
	}

	public String getSpecification()
	{
		return Specification;
	}

	public DiagnosisStatusType getStatus()
	{
		return Status;
	}

	public String getSymptom()
	{
		return Symptom;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String value)
	{
		Title = value;
	}

	public VerifiedDiagnosisType getType()
	{
		return Type;
	}

	public String getUserName()
	{
		return UserName;
	}

	public Date getValidFrom()
	{
		return ValidFrom;
	}

	public Date getValidThrough()
	{
		return ValidThru;
	}

	public UUID getVerifiedDiagnosisId()
	{
		return VerifiedDiagnosisId;
	}

	/**
	 * Repeats the care-plan lookup every time it is called.
	 */
	public Boolean hasLinkedFinalEvaluation()
	{
		return getLinkedFinalEvaluations().size() > 0;
	}

	/**
	 * setLocation always assigns both coordinates, so only a diagnosis that has never had a
	 * location, or was read with a null coordinate, returns false.
	 */
	public boolean hasLocation()
	{
		return LocationX != null && LocationY != null;
	}

	/**
	 * A problem is recognised only by the fixed diagnosis id that constructProblem assigns.
	 */
	public boolean isProblem()
	{
		return CarePlanData.PROBLEM_DIAGNOSIS_ID.equals(DiagnosisId);
	}

	public boolean isRecurrent()
	{
		return Occurrence == OccurrenceType.Recurrent;
	}

	public void setRecurrent(boolean value)
	{
		Occurrence = (value ? OccurrenceType.Recurrent : OccurrenceType.First);
	}

	public void setClosedDateTime(Date closedDateTime)
	{
		CloseDateTime = closedDateTime;
	}

	public void setLocation(int x, int y)
	{
		LocationX = x;
		LocationY = y;
	}

	public void setValidThru(Date validThru)
	{
		ValidThru = validThru;
	}

	public String toTitleString()
	{
		return createTitleString(ProblemNumber, Title, Description, DiagnosisId);
	}

	/**
	 * The read order mirrors writeToParcel exactly. Reordering either side misreads every field
	 * after the change.
	 */
	public VerifiedDiagnosis(Parcel in)
	{
		VerifiedDiagnosisId = ParcelableT.readUUID(in);
		Comment = in.readString();
		Definition = in.readString();
		Description = in.readString();
		DiagnosisTypeName = in.readString();
		Etiology = in.readString();
		ProblemNumber = ParcelableT.readInteger(in);
		Specification = in.readString();
		Symptom = in.readString();
		Title = in.readString();
		ValidFrom = ParcelableT.readDate(in);
		ValidThru = ParcelableT.readDate(in);
		UserName = in.readString();
		Status = DiagnosisStatusType.fromInt(ParcelableT.readInteger(in));
		IsCompleted = ParcelableT.readBoolean(in);
		Position = ParcelableT.readInteger(in);
		LocationX = ParcelableT.readInteger(in);
		LocationY = ParcelableT.readInteger(in);
		// A null occurrence is written as null and comes back as First rather than null, so
		// isRecurrent gives the same answer after the round trip.
		Integer occurrenceValue = ParcelableT.readInteger(in);
		Occurrence = occurrenceValue == null ? OccurrenceType.First : OccurrenceType.fromInt(occurrenceValue);
		Resources = in.readString();
		DiagnosisId = ParcelableT.readUUID(in);
		ClientId = ParcelableT.readUUID(in);
		setClosedDateTime(ParcelableT.readDate(in));
		// Type is read as a plain int. writeToParcel writes 0 when Type is null.
		Type = VerifiedDiagnosisType.fromInt(in.readInt());
		Risk = in.readString();
		RiskPopulation = in.readString();
		AssociatedCondition = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelableT.writeUUID(dest, VerifiedDiagnosisId);
		dest.writeString(Comment);
		dest.writeString(Definition);
		dest.writeString(Description);
		dest.writeString(DiagnosisTypeName);
		dest.writeString(Etiology);
		ParcelableT.writeInteger(dest, ProblemNumber);
		dest.writeString(Specification);
		dest.writeString(Symptom);
		dest.writeString(Title);
		ParcelableT.writeDate(dest, ValidFrom);
		ParcelableT.writeDate(dest, ValidThru);
		dest.writeString(UserName);
		// Status must be non-null here, because getValue is called on it. Both constructors set
		// it.
		ParcelableT.writeInteger(dest, Status.getValue());
		ParcelableT.writeBoolean(dest, IsCompleted);
		ParcelableT.writeInteger(dest, Position);
		ParcelableT.writeInteger(dest, LocationX);
		ParcelableT.writeInteger(dest, LocationY);
		ParcelableT.writeInteger(dest, Occurrence == null ? null : Occurrence.getValue());
		dest.writeString(Resources);
		ParcelableT.writeUUID(dest, DiagnosisId);
		ParcelableT.writeUUID(dest, ClientId);
		ParcelableT.writeDate(dest, getCloseDateTime());
		dest.writeInt(Type == null ? 0 : Type.getValue());
		dest.writeString(Risk);
		dest.writeString(RiskPopulation);
		dest.writeString(AssociatedCondition);
	}

	public static final Parcelable.Creator<VerifiedDiagnosis> CREATOR = new Parcelable.Creator<VerifiedDiagnosis>() {
		public VerifiedDiagnosis createFromParcel(Parcel in)
		{
			return new VerifiedDiagnosis(in);
		}

		public VerifiedDiagnosis[] newArray(int size)
		{
			return new VerifiedDiagnosis[size];
		}
	};

	/**
	 * Orders by Position, with a null Position before any non-null one; the XOR is true when
	 * exactly one side is null. For example, null against 3 gives -1, 2 against 5 is negative, and
	 * null against null gives 0.
	 */
	@Override
	public int compareTo(VerifiedDiagnosis another)
	{
		if (Position == null ^ another.Position == null)
		{
			return Position == null ? -1 : 1;
		}
		else
		{
			return Position != null ? Position.compareTo(another.Position) : 0;
		}
	}

	// Factory methods
	public static VerifiedDiagnosis constructProblem(UUID clientId)
	{
		VerifiedDiagnosis result = new VerifiedDiagnosis(clientId);
		result.DiagnosisId = CarePlanData.PROBLEM_DIAGNOSIS_ID;
		result.Definition = PerigonMobileApplication.getInstance().getString(R.string.LabelCarePlanGeneralProblem);
		result.Title = PerigonMobileApplication.getInstance().getString(R.string.LabelCarePlanProblem);

		return result;
	}

	public static VerifiedDiagnosis constructWoundRecord(UUID clientId)
	{
		VerifiedDiagnosis result = new VerifiedDiagnosis(clientId);
		// Status is already Verified from the constructor; it is set again here as well.
		result.Type = VerifiedDiagnosisType.WOUND;
		result.Status = DiagnosisStatusType.Verified;
		return result;
	}

	/**
	 * Builds "number. title; description". For example, 3, "Pain", "acute" gives "3. Pain; acute".
	 * Number 0 with a non-blank title gives the core-problem label followed by ";Pain", with no
	 * space after the semicolon. A null number and null title give just "; acute", or "" when the
	 * description is blank.
	 */
	static String createTitleString(Integer number, String title, String description, UUID diagnosisId)
	{
		String problemPrefix = "";
		// 0 and null get no numeric prefix.
		if (number != null && number != 0)
		{
			problemPrefix = number + ". ";
		}

		// Integer.valueOf(0).equals(number) is false for a null number, so it does not throw.
		if (Integer.valueOf(0).equals(number) && !StringT.isNullOrWhiteSpace(title))
		{
			String coreProblemText = PerigonMobileApplication.getInstance().getResources().getString(R.string.LabelCarePlanCoreProblem);
			// For the problem diagnosis id only the core-problem label is used and the title is
			// left out.
			problemPrefix += coreProblemText + (CarePlanData.PROBLEM_DIAGNOSIS_ID.equals(diagnosisId) ? "" : ";" + title);
		}
		else
		{
			problemPrefix += (title != null ? title : "");
		}

		// The description is appended only when it contains non-whitespace text.
		return problemPrefix + (!StringT.isNullOrWhiteSpace(description) ? "; " + description : "");
	}
}
