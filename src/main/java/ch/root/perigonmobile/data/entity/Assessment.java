/*
 * Models one assessment of a client: its catalog, form definition, status, survey time and the
 * list of verified attribute values that record answers. Static factories fill the private
 * constructor for each catalog or context, and that constructor stamps the creator from the
 * application's current service user and defaults the id and survey time. Assessments travel by
 * Parcel in a fixed field order and sort newest survey first. measured reports which attributes of
 * a form have at least one verified answer.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.AssessmentStatus;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Assessment implements Parcelable, Comparable<Assessment> {

  public static final String CreatedByAppUserIdFieldName = "CreatedByAppUserId";
	public static final String SurveyDateTimeFieldName = "SurveyDateTime";

	public static final Creator<Assessment> CREATOR = new Creator<Assessment>() {

		@Override
    public Assessment createFromParcel(Parcel source) {
			return new Assessment(source);
		}

		@Override
    public Assessment[] newArray(int size) {
			return new Assessment[size];
		}
	};

	/**
	 * Used only by createDomesticEconomyAssessment; every other factory leaves the title "".
	 */
	private static final String DOMESTIC_ECONOMY_TITLE = "DomesticEconomy V2016";

	/**
	 * Without SerializedName, Gson matches these fields to JSON keys by their exact names; only
	 * _creatorName is mapped explicitly.
	 */
	private UUID AssessmentId;
	private UUID CarePlanTaskId;
	private AssessmentCatalog Catalog;
	private UUID ClientId;
	private Date CreateDateTime;
	private UUID CreatedBy;
	@SerializedName("CreatorName")
	private String _creatorName;
  private UUID FormDefinitionId;
	private AssessmentStatus Status;
	private Date SurveyDateTime;
	private String Title;
	private List<VerifiedAttributeValue> VerifiedAttributeValues;
	private UUID VerifiedDiagnosisId;
  private UUID WorkReportItemId;

	/**
	 * Mirrors writeToParcel field for field. Catalog and status travel as nullable integers and
	 * are converted back through fromInt.
	 */
	private Assessment(Parcel in) {
		AssessmentId = ParcelableT.readUUID(in);
		CarePlanTaskId = ParcelableT.readUUID(in);
		Catalog = AssessmentCatalog.fromInt(ParcelableT.readInteger(in));
		ClientId = ParcelableT.readUUID(in);
		CreateDateTime = ParcelableT.readDate(in);
		CreatedBy = ParcelableT.readUUID(in);
		_creatorName = ParcelableT.readString(in);
		FormDefinitionId = ParcelableT.readUUID(in);
		Status = AssessmentStatus.fromInt(ParcelableT.readInteger(in));
		SurveyDateTime = ParcelableT.readDate(in);
		Title = in.readString();
		VerifiedAttributeValues = ParcelableT.readArrayList(in, VerifiedAttributeValue.CREATOR);
		VerifiedDiagnosisId = ParcelableT.readUUID(in);
    WorkReportItemId = ParcelableT.readUUID(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeUUID(dest, AssessmentId);
		ParcelableT.writeUUID(dest, CarePlanTaskId);
		// getValue is called directly, so Catalog and Status must be non-null before parceling.
		ParcelableT.writeInteger(dest, Catalog.getValue());
		ParcelableT.writeUUID(dest, ClientId);
		ParcelableT.writeDate(dest, CreateDateTime);
		ParcelableT.writeUUID(dest, CreatedBy);
		ParcelableT.writeString(dest, _creatorName);
		ParcelableT.writeUUID(dest, FormDefinitionId);
		ParcelableT.writeInteger(dest, Status.getValue());
    ParcelableT.writeDate(dest, SurveyDateTime);
		dest.writeString(Title);
		ParcelableT.writeArrayList(dest, VerifiedAttributeValues);
		ParcelableT.writeUUID(dest, VerifiedDiagnosisId);
    ParcelableT.writeUUID(dest, WorkReportItemId);
	}

	/**
	 * A null assessment id gets a fresh random UUID, and a null survey time becomes the current
	 * time. Creator id and reversed name come from the application's service user, so that user
	 * must be available when any factory runs.
	 */
	private Assessment(UUID clientId, UUID carePlanTaskId, UUID verifiedDiagnosisId,
                     AssessmentCatalog catalog, UUID formDefinitionId,
                     List<VerifiedAttributeValue> verifiedAttributeValues, UUID assessmentId,
                     UUID workReportItemId, AssessmentStatus status, Date createDateTime,
                     Date surveyDateTime) {
    AssessmentId = assessmentId == null ? UUID.randomUUID() : assessmentId;
		CarePlanTaskId = carePlanTaskId;
    Catalog = catalog;
		ClientId = clientId;
		CreateDateTime = createDateTime;
    CreatedBy = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();
    _creatorName = PerigonMobileApplication.getInstance().getServiceUser().getReversedName();
		FormDefinitionId = formDefinitionId;
		Status = status;
    SurveyDateTime = surveyDateTime == null ? DateHelper.getNow() : surveyDateTime;
    Title = "";
		VerifiedAttributeValues = verifiedAttributeValues;
		VerifiedDiagnosisId = verifiedDiagnosisId;
    WorkReportItemId = workReportItemId;
  }

  /**
   * Copies every field except VerifiedAttributeValues, which stays null in the copy until
   * setVerifiedAttributeValues is called. addVerifiedAttributeValue and
   * removeVerifiedAttributeValue on such a copy would throw NullPointerException.
   */
  public Assessment(Assessment source) {
		AssessmentId = source.AssessmentId;
		CarePlanTaskId = source.CarePlanTaskId;
		Catalog = source.Catalog;
		ClientId = source.ClientId;
		CreateDateTime = source.CreateDateTime;
		CreatedBy = source.CreatedBy;
		_creatorName = source._creatorName;
		FormDefinitionId = source.FormDefinitionId;
		Status = source.Status;
		SurveyDateTime = source.SurveyDateTime;
		Title = source.Title;
		VerifiedDiagnosisId = source.VerifiedDiagnosisId;
    WorkReportItemId = source.WorkReportItemId;
	}

  /**
   * Links the assessment to a care plan task and a work report item, with no diagnosis. The given
   * catalog id becomes the form definition id, and the creation time is now.
   */
  public static Assessment createCarePlanTaskAssessment(UUID clientId, UUID carePlanTaskId,
                                                        UUID workReportItemId,
                                                        AssessmentCatalog catalog,
                                                        UUID captronicCatalogID,
                                                        List<VerifiedAttributeValue> verifiedAttributeValues,
                                                        UUID assessmentId,
                                                        AssessmentStatus status,
                                                        Date surveyDateTime) {
    return new Assessment(clientId, carePlanTaskId, null, catalog, captronicCatalogID,
				verifiedAttributeValues, assessmentId, workReportItemId, status,
				DateHelper.getNow(), surveyDateTime);
  }

	/**
	 * Starts an active domestic-economy assessment with a fresh id, an empty mutable value list
	 * and a survey time of now, because null is passed for it. The title is set after construction
	 * because the constructor always writes "".
	 */
	public static Assessment createDomesticEconomyAssessment(UUID clientId) {
		Assessment assessment = new Assessment(
				clientId,
				null,
				null,
				AssessmentCatalog.DOMESTIC_ECONOMY,
				DomesticEconomyData.DOMESTIC_ECONOMY_FORM_DEF_ID,
				new ArrayList<VerifiedAttributeValue>(),
				UUID.randomUUID(),
        null,
				AssessmentStatus.ACTIVE,
				DateHelper.getNow(),
        null);
		assessment.Title = DOMESTIC_ECONOMY_TITLE;

		return assessment;
	}

	public static Assessment createCmhAssessment(UUID clientId) {
		Assessment assessment = new Assessment(
				clientId,
				null,
				null,
				AssessmentCatalog.CMH,
				CmhData.CMH_FORM_DEF_ID,
				new ArrayList<VerifiedAttributeValue>(),
				UUID.randomUUID(),
        null,
				AssessmentStatus.ACTIVE,
				DateHelper.getNow(),
        null);

		return assessment;
	}

	public static Assessment createHcAssessment(UUID clientId) {
		Assessment assessment = new Assessment(
				clientId,
				null,
				null,
				AssessmentCatalog.HC,
				HcData.HC_FORM_DEF_ID,
				new ArrayList<VerifiedAttributeValue>(),
				UUID.randomUUID(),
        null,
				AssessmentStatus.ACTIVE,
				DateHelper.getNow(),
        null);

		return assessment;
	}

	public static Assessment createSdaAssessment(UUID clientId) {
		Assessment assessment = new Assessment(
				clientId,
				null,
				null,
				AssessmentCatalog.SDA,
				SdaData.SDA_FORM_DEF_ID,
				new ArrayList<VerifiedAttributeValue>(),
				UUID.randomUUID(),
        null,
				AssessmentStatus.ACTIVE,
				DateHelper.getNow(),
        null);

		return assessment;
	}

	/**
	 * Same setup as the domestic-economy factory, including its form definition id, but with the
	 * BESA catalog and no title.
	 */
	public static Assessment createBesaAssessment(UUID clientId) {
		Assessment assessment = new Assessment(
				clientId,
				null,
				null,
				AssessmentCatalog.BESA,
				DomesticEconomyData.DOMESTIC_ECONOMY_FORM_DEF_ID,
				new ArrayList<VerifiedAttributeValue>(),
				UUID.randomUUID(),
        null,
				AssessmentStatus.ACTIVE,
				DateHelper.getNow(),
        null);

		return assessment;
	}

  /**
   * Wound assessments are created LOCKED and tied to a diagnosis instead of a care plan task or
   * work report item.
   */
  public static Assessment createWoundAssessment(UUID clientId, UUID diagnosisId,
                                                 AssessmentCatalog catalog, UUID
			formId, List<VerifiedAttributeValue> verifiedAttributeValues, UUID assessmentId, Date
                                                         surveyDateTime) {
    return new Assessment(clientId, null, diagnosisId, catalog, formId, verifiedAttributeValues,
				assessmentId, null, AssessmentStatus.LOCKED, DateHelper.getNow(), surveyDateTime);
  }

	/**
	 * Null values are ignored. The list must accept additions: the catalog factories supply an
	 * ArrayList, while the empty list from createForUnitTest throws UnsupportedOperationException
	 * on add.
	 */
	public void addVerifiedAttributeValue(VerifiedAttributeValue verifiedAttributeValue) {
		if (verifiedAttributeValue != null) {
			VerifiedAttributeValues.add(verifiedAttributeValue);
		}
	}

	@Override
	public int compareTo(Assessment another) {
		// Comparing the other item's date to this one's reverses the natural order, so a later
		// survey date sorts first. Both survey dates must be non-null, which setSurveyDateTime
		// does not enforce.
		return another.getSurveyDateTime().compareTo(SurveyDateTime);
	}

	public UUID getAssessmentId() {
		return AssessmentId;
	}

	public UUID getCarePlanTaskId() {
		return CarePlanTaskId;
	}

	public AssessmentCatalog getCatalog() {
		return Catalog;
	}

	public UUID getClientId() {
		return ClientId;
	}

	public Date getCreateDateTime() {
		return CreateDateTime;
	}

	public UUID getCreatedBy() {
		return CreatedBy;
	}

	public String getCreatorName() {
		return _creatorName;
	}

	public UUID getFormDefinitionId() {
    return FormDefinitionId;
	}

	public AssessmentStatus getStatus() {
		return Status;
	}

  /**
   * Only invalidated and refused assessments get an info text; every other status maps to the
   * empty label resource.
   */
  public int getStatusInfoResId() {
    switch (Status) {
      case INVALIDATED:
        return R.string.InfoInvalidated;
      case REFUSED:
        return R.string.InfoFormRefused;
      default:
        return R.string.LabelEmpty;
    }
  }

  public Date getSurveyDateTime() {
    return SurveyDateTime;
  }

  public void setSurveyDateTime(Date surveyDateTime) {this.SurveyDateTime = surveyDateTime;}

	public List<VerifiedAttributeValue> getVerifiedAttributeValues() {
		return VerifiedAttributeValues;
	}

	public void setVerifiedAttributeValues(List<VerifiedAttributeValue> verifiedAttributeValues) {VerifiedAttributeValues = verifiedAttributeValues;}

	public UUID getVerifiedDiagnosisId() {
		return VerifiedDiagnosisId;
	}

  public UUID getWorkReportItemId() {
    return WorkReportItemId;
  }

  public void invalidate() {
    this.Status = AssessmentStatus.INVALIDATED;
	}

	public boolean isInvalidated() {
		return this.Status == AssessmentStatus.INVALIDATED;
  }

  public Boolean isRefused() {
    return this.Status == AssessmentStatus.REFUSED;
  }

	public boolean isForm() {
		return this.Catalog == AssessmentCatalog.FORM;
	}

  /**
   * Each non-null attribute starts as false. It turns true once any verified value's attribute
   * value id equals one of that attribute's own value ids. Example: attributes A with values {a1,
   * a2} and B with {b1}, plus one verified value a2, give {A=true, B=false}. A null set gives an
   * empty map. The loops run over verified values × attributes × attribute values.
   */
  public HashMap<Attribute, Boolean> measured(Set<Attribute> attributesToFormData) {
    // Initiate map of attributes, so we don't have to take care for default values
    HashMap<Attribute, Boolean> map = new HashMap<>();
    if (attributesToFormData != null) {
      for (Attribute attribute : attributesToFormData) {
        if (attribute != null) {
          map.put(attribute, false);
        }
      }

      // Check which attribute of the assessment (which is related to the passed FormData)
      // is measured. (So: asked and answered by somebody.)
      for (VerifiedAttributeValue value : getVerifiedAttributeValues()) {
        for (Attribute attribute : attributesToFormData) {
          if (attribute != null) {
            for (AttributeValue av : attribute.getAttributeValues()) {
              if (value.getAttributeValueId().equals(av.getAttributeValueId())) {
                map.put(attribute, true);
              }
            }
          }
        }
      }
    }

    return map;
  }

  /**
   * Removes only the first value whose id matches, then stops; a null id or no match leaves the
   * list unchanged.
   */
  public void removeVerifiedAttributeValue(UUID verifiedAttributeValueId) {
    if (verifiedAttributeValueId != null) {
      for (Iterator<VerifiedAttributeValue> iter = VerifiedAttributeValues.iterator();
			     iter.hasNext(); ) {
        if (iter.next().getVerifiedAttributeValueId().equals(verifiedAttributeValueId)) {
          iter.remove();
          return;
        }
      }
    }
  }

	/**
	 * Uses a random client id, an immutable empty value list and the current time as survey date.
	 * createdOn becomes the creation time.
	 */
	public static Assessment createForUnitTest(AssessmentCatalog catalog,
																						 AssessmentStatus status,
																						 UUID formDefinitionId,
																						 UUID workReportItemId,
																						 Date createdOn) {
		Assessment assessment = new Assessment(
				UUID.randomUUID(),
				null,
				null,
				catalog,
				formDefinitionId,
				Collections.<VerifiedAttributeValue>emptyList(),
				UUID.randomUUID(),
				workReportItemId,
				status,
				createdOn,
				new Date());

		assessment.WorkReportItemId = workReportItemId;

		return assessment;
	}
}
