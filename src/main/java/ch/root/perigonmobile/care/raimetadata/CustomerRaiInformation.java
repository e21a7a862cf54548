/*
 * Holds one client's RAI case state: active CMH, HC, domestic-economy and BESA flags, lock
 * permissions, case numbers, dates, and per-catalog lists of answers to carry between assessments.
 * Instances arrive through Gson (using the SerializedName keys) or are rebuilt from a Parcel, and
 * callers use them through EditableRaiInformation. Most mutators end with notifyChange, which
 * sends an event to the single registered listener so it can react. setLastAssessmentReferenceDate
 * and the two reset methods change state without notifying. Sync values are built from an
 * assessment's answers filtered by the CMH, HC and SDA token mappings, and are read back crosswise
 * by getCorrespondingSyncValues.
 */
package ch.root.perigonmobile.care.raimetadata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.HcCmhAndSdaTokenMapping;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

class CustomerRaiInformation implements EditableRaiInformation, Parcelable {

  /**
   * Parcelable factory that the Android framework uses to recreate instances through the private
   * Parcel constructor.
   */
  public static final Creator<CustomerRaiInformation> CREATOR = new Creator<CustomerRaiInformation>() {
    @Override
    public CustomerRaiInformation createFromParcel(Parcel in) {
      return new CustomerRaiInformation(in);
    }

    @Override
    public CustomerRaiInformation[] newArray(int size) {
      return new CustomerRaiInformation[size];
    }
  };
  /**
   * The SerializedName keys must match the incoming JSON names. Renaming a Java field is harmless,
   * but changing a key breaks deserialization.
   */
  @SerializedName("ClientId")
  private final UUID _clientId;
  @SerializedName("HasActiveCmh")
  private boolean _hasActiveCmh;
  @SerializedName("CanLockCmh")
  private boolean _canLockCmh;
  @SerializedName("HasActiveHc")
  private boolean _hasActiveHc;
  @SerializedName("CanLockHc")
  private boolean _canLockHc;
  @SerializedName("HasActiveDomesticEconomy")
  private boolean _hasActiveDomesticEconomy;
  @SerializedName("ActiveCaseNumber")
  private String _activeCaseNumber;
  @SerializedName("NewCaseNumber")
  private String _newCaseNumber;
  @SerializedName("CaseOpeningDate")
  private final Date _caseOpeningDate;
  @SerializedName("ExistsAssessmentForSda")
  private boolean _existsAssessmentForSda;
  /**
   * Mutated in place by the clear, remove and add methods, so it must be a modifiable list.
   */
  @NonNull
  @SerializedName("AssessmentSyncValues")
  private List<InterRaiAssessmentSyncValues> _assessmentSyncValues;
  @SerializedName("IsActiveCaseOpenedBySda")
  private boolean _isActiveCaseOpenedBySda;
  @Nullable
  @SerializedName("LastAssessmentReferenceDate")
  private Date _lastAssessmentReferenceDate;
  @SerializedName("HasActiveBesa")
  private boolean _hasActiveBesa;
  @SerializedName("LatestCmhHasCaps")
  private boolean _latestCmhHasCaps;
  @SerializedName("LatestHcHasCaps")
  private boolean _latestHcHasCaps;

  /**
   * Not written to the Parcel, so an instance restored from a Parcel has no listener until
   * setChangeListener is called.
   */
  @Nullable
  private PropertyChangeListener _changeListener;

  /**
   * Reads fields in exactly the order writeToParcel writes them. Any change to one order must be
   * made in the other, or every later field is read shifted.
   */
  private CustomerRaiInformation(Parcel in) {
    _clientId = ParcelableT.readUUID(in);
    _hasActiveCmh = ParcelableT.readBoolean(in);
    _canLockCmh = ParcelableT.readBoolean(in);
    _hasActiveHc = ParcelableT.readBoolean(in);
    _canLockHc = ParcelableT.readBoolean(in);
    _hasActiveDomesticEconomy = ParcelableT.readBoolean(in);
    _activeCaseNumber = ParcelableT.readString(in);
    _newCaseNumber = ParcelableT.readString(in);
    _caseOpeningDate = ParcelableT.readDate(in);
    _existsAssessmentForSda = ParcelableT.readBoolean(in);
    _assessmentSyncValues = ParcelableT.readArrayList(in, InterRaiAssessmentSyncValues.CREATOR);
    _isActiveCaseOpenedBySda = ParcelableT.readBoolean(in);
    _lastAssessmentReferenceDate = ParcelableT.readDate(in);
    _hasActiveBesa = ParcelableT.readBoolean(in);
    _latestCmhHasCaps = ParcelableT.readBoolean(in);
    _latestHcHasCaps = ParcelableT.readBoolean(in);
  }

  UUID getClientId() {
    return _clientId;
  }

  @Override
  public boolean hasActiveCmh() {
    return _hasActiveCmh;
  }

  @Override
  public boolean canLockCmh() {
    return _canLockCmh;
  }

  @Override
  public boolean hasActiveHc() {
    return _hasActiveHc;
  }

  @Override
  public boolean canLockHc() {
    return _canLockHc;
  }

  @Override
  public boolean hasActiveDomesticEconomy() {
    return _hasActiveDomesticEconomy;
  }

  @Override
  public String getActiveCaseNumber() {
    return _activeCaseNumber;
  }

  @Override
  public String getNewCaseNumber() {
    return _newCaseNumber;
  }

  @Override
  public Date getCaseOpeningDate() {
    return _caseOpeningDate;
  }

  @Override
  public boolean existsAssessmentsForSda() {
    return _existsAssessmentForSda;
  }

  @Override
  @Nullable
  public Date getLastAssessmentReferenceDate() {
    return _lastAssessmentReferenceDate;
  }

  @Override
  public boolean hasLatestCmhCaps() {
    return _latestCmhHasCaps;
  }

  @Override
  public boolean hasLatestHcCaps() {
    return _latestHcHasCaps;
  }

  // CMH and HC assessments take their sync values from SDA, and SDA from CMH or HC
  @Override
  @Nullable
  public InterRaiAssessmentSyncValues getCorrespondingSyncValues(AssessmentCatalog assessmentCatalog) {
    // Returns the first qualifying entry in list order. A CMH or HC request gets an SDA entry, and
    // an SDA request gets a CMH or HC entry. For [HC, SDA], asking for SDA returns the HC entry
    // and asking for CMH returns the SDA entry. Any other catalog, or no match, gives null.
    for (InterRaiAssessmentSyncValues interRaiAssessmentSyncValues : _assessmentSyncValues) {
      if ((assessmentCatalog == AssessmentCatalog.CMH || assessmentCatalog == AssessmentCatalog.HC) && interRaiAssessmentSyncValues.getAssessmentCatalog() == AssessmentCatalog.SDA) {
        return interRaiAssessmentSyncValues;
      }
      if (assessmentCatalog == AssessmentCatalog.SDA && (interRaiAssessmentSyncValues.getAssessmentCatalog() == AssessmentCatalog.CMH || interRaiAssessmentSyncValues.getAssessmentCatalog() == AssessmentCatalog.HC)) {
        return interRaiAssessmentSyncValues;
      }
    }
    return null;
  }

  @Override
  public boolean isActiveCaseOpenedBySda() {
    return _isActiveCaseOpenedBySda;
  }

  @Override
  public void clearAllSyncValues() {
    _assessmentSyncValues.clear();
    notifyChange();
  }


  @Override
  public void removeCmhAndHcSyncValues() {
    // Iterates over a copy so that removing from the list does not disturb the loop.
    Set<InterRaiAssessmentSyncValues> syncValuesCopy = new HashSet<>(_assessmentSyncValues);
    for (InterRaiAssessmentSyncValues syncValue : syncValuesCopy) {
      if (syncValue.getAssessmentCatalog() == AssessmentCatalog.CMH || syncValue.getAssessmentCatalog() == AssessmentCatalog.HC) {
        _assessmentSyncValues.remove(syncValue);
      }
    }
    notifyChange();
  }

  @Override
  public void removeSdaSyncValues() {
    Set<InterRaiAssessmentSyncValues> syncValuesCopy = new HashSet<>(_assessmentSyncValues);
    for (InterRaiAssessmentSyncValues syncValue : syncValuesCopy) {
      if (syncValue.getAssessmentCatalog() == AssessmentCatalog.SDA) {
        _assessmentSyncValues.remove(syncValue);
      }
    }
    notifyChange();
  }

  @Override
  public void addAssessmentSyncValues(Assessment assessment, UUID caseAttributeClassification, Set<String> lastVersionValuesTokens) {
    InterRaiAssessmentSyncValues interRaiAssessmentSyncValues = new InterRaiAssessmentSyncValues();
    interRaiAssessmentSyncValues.setAssessmentCatalog(assessment.getCatalog());
    interRaiAssessmentSyncValues.setSyncValues(getAssessmentSyncValues(assessment.getCatalog(), caseAttributeClassification, assessment.getVerifiedAttributeValues(), lastVersionValuesTokens));
    _assessmentSyncValues.add(interRaiAssessmentSyncValues);
    notifyChange();
  }

  @Override
  public void setIsActiveCaseOpenedBySda(boolean isActiveCaseOpenedBySda) {
    _isActiveCaseOpenedBySda = isActiveCaseOpenedBySda;
    notifyChange();
  }

  /**
   * For each CMH/HC/SDA mapping, takes the token for this catalog and skips it if it is listed in
   * lastVersionValuesTokens. It then resolves the attribute for the classification and token, and
   * collects every answer whose attribute value belongs to an attribute with the same token. An
   * unresolved attribute contributes nothing.
   */
  private static List<VerifiedAttributeValue> getAssessmentSyncValues(AssessmentCatalog catalog, UUID caseAttributeClassification,
                                                                      List<VerifiedAttributeValue> assessmentVerifiedAttributeValues, Set<String> lastVersionValuesTokens) {

    Set<HcCmhAndSdaTokenMapping> allMappingTokens = FormDefinitionData.getInstance().getInterRaiHcCmhAndSdaMappingsForSync();
    List<VerifiedAttributeValue> newSyncValues = new ArrayList<>();
    for (HcCmhAndSdaTokenMapping mappingTokens : allMappingTokens) {
      String mappingToken = getAssessmentToken(catalog, mappingTokens);
      if (!lastVersionValuesTokens.contains(mappingToken)) {
        Attribute attribute = FormDefinitionData.getInstance().getAttributeForClassificationAndToken(caseAttributeClassification, mappingToken);
        for (VerifiedAttributeValue assessmentVerifiedAttribute : assessmentVerifiedAttributeValues) {
            Attribute attributeOfAttributeValue = FormDefinitionData.getInstance().getAttributeOfAttributeValue(assessmentVerifiedAttribute.getAttributeValueId());
          if (attributeOfAttributeValue != null && attribute != null &&
              attributeOfAttributeValue.getToken().equals(attribute.getToken())) {
            newSyncValues.add(assessmentVerifiedAttribute);
          }
        }
      }
    }
    return newSyncValues;
  }

  /**
   * Any catalog other than CMH or HC, SDA included, falls back to the SDA token.
   */
  private static String getAssessmentToken(AssessmentCatalog catalog, HcCmhAndSdaTokenMapping syncTokenMapping) {
    if (catalog == AssessmentCatalog.CMH) {
      return syncTokenMapping.getCmhToken();
    } else if (catalog == AssessmentCatalog.HC) {
      return syncTokenMapping.getHcToken();
    }
    return syncTokenMapping.getSdaToken();
  }

  @Override
  public void setLastAssessmentReferenceDate(@Nullable Date lastAssessmentReferenceDate) {
    // Unlike most setters here, this does not call notifyChange, so the listener is not told.
    _lastAssessmentReferenceDate = lastAssessmentReferenceDate;
  }

  @Override
  public boolean hasActiveBesa() {
    return _hasActiveBesa;
  }

  @Override
  public void resetLatestCmhHasCaps() {
    // Clears the flag without notifying the listener. The same holds for resetLatestHcHasCaps.
    _latestCmhHasCaps = false;
  }

  @Override
  public void resetLatestHcHasCaps() {
    _latestHcHasCaps = false;
  }

  @Override
  public void setActiveCmh(boolean hasActiveCmh) {
    _hasActiveCmh = hasActiveCmh;
    notifyChange();
  }

  @Override
  public void setActiveHc(boolean hasActiveHc) {
    _hasActiveHc = hasActiveHc;
    notifyChange();
  }

  @Override
  public void setActiveBesa(boolean hasActiveBesa) {
    _hasActiveBesa = hasActiveBesa;
    notifyChange();
  }

  @Override
  public void setExistsAssessmentForSda(boolean existsAssessmentForSda) {
    _existsAssessmentForSda = existsAssessmentForSda;
    notifyChange();
  }

  @Override
  public void activateCaseNumber() {
    // Moves the new case number into the active slot and clears the new slot. Calling this twice
    // in a row leaves both numbers null.
    _activeCaseNumber = _newCaseNumber;
    _newCaseNumber = null;
    notifyChange();
  }

  @Override
  public void deactivateCaseNumber() {
    // Reverse of activateCaseNumber: the active number becomes the new one and the active slot is
    // cleared.
    _newCaseNumber = _activeCaseNumber;
    _activeCaseNumber = null;
    notifyChange();
  }

  @Override
  public void setActiveDomesticEconomy(boolean hasActiveDomesticEconomy) {
    _hasActiveDomesticEconomy = hasActiveDomesticEconomy;
    notifyChange();
  }

  @Override
  public void allowLockCmh() {
    // Only ever sets the flag to true, as allowLockHc does for HC. No method in this class clears
    // either flag.
    _canLockCmh = true;
    notifyChange();
  }

  @Override
  public void allowLockHc() {
    _canLockHc = true;
    notifyChange();
  }

  @Override
  public void setChangeListener(@Nullable PropertyChangeListener propertyChangeListener) {
    _changeListener = propertyChangeListener;
  }

  private void notifyChange() {
    if (_changeListener != null) {
      // The event carries no property name or values, so the listener only learns that this object
      // changed, not what changed.
      _changeListener.propertyChange(new PropertyChangeEvent(this, null, null, null));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelableT.writeUUID(dest, _clientId);
    ParcelableT.writeBoolean(dest, _hasActiveCmh);
    ParcelableT.writeBoolean(dest, _canLockCmh);
    ParcelableT.writeBoolean(dest, _hasActiveHc);
    ParcelableT.writeBoolean(dest, _canLockHc);
    ParcelableT.writeBoolean(dest, _hasActiveDomesticEconomy);
    ParcelableT.writeString(dest, _activeCaseNumber);
    ParcelableT.writeString(dest, _newCaseNumber);
    ParcelableT.writeDate(dest, _caseOpeningDate);
    ParcelableT.writeBoolean(dest, _existsAssessmentForSda);
    ParcelableT.writeArrayList(dest, _assessmentSyncValues);
    ParcelableT.writeBoolean(dest, _isActiveCaseOpenedBySda);
    ParcelableT.writeDate(dest, _lastAssessmentReferenceDate);
    ParcelableT.writeBoolean(dest, _hasActiveBesa);
    ParcelableT.writeBoolean(dest, _latestCmhHasCaps);
    ParcelableT.writeBoolean(dest, _latestHcHasCaps);
  }
}
