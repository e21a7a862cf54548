/*
 * Shared building blocks for validating RAI assessment answers, held in a map from attribute id to
 * the entered VerifiedAttributeValue. Subclasses implement validate and validateWarnings and
 * supply a FormDefinitionAccessor, which turns attribute ids into tokens for messages and tokens
 * back into ids for lookups. Each check reads one or two answers from the map and returns a
 * localized message from the application resources when its rule is broken, or null otherwise. The
 * client's RaiInformation is loaded once in the constructor and is used only by the reference-date
 * check.
 */
package ch.root.perigonmobile.care.raiassessment;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

public abstract class RaiAssessmentValidator {

  /**
   * Client RAI data fetched at construction. It may be null, in which case
   * checkAssessmentReferenceDate returns null without checking anything.
   */
  private final RaiInformation _raiInformation;

  /**
   * Reads the client's RAI information from the CustomerRaiInformationData singleton, so that data
   * must be available for clientId before the validator is built.
   */
  protected RaiAssessmentValidator(UUID clientId) {
    _raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(clientId);
  }

  /**
   * Maps attribute ids to tokens for the message arguments, and tokens to ids for getValueForToken
   * and checkInformalHelper.
   */
  protected abstract FormDefinitionAccessor getFormDefinitionAccessor();

  /**
   * Returns an error message for the given attribute, or null. The SDA flag has the same meaning
   * as in checkRequired and checkEnumRequired, where it selects the "only editable on PC" message.
   */
  public abstract String validate(UUID attributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues, boolean isAssessmentOpenedBySda);

  public abstract String validateWarnings(UUID attributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues);

  /**
   * Returns null when either attribute has no entry in the map. Otherwise it parses both text
   * values with the form date format and returns DateHelper.compare, where a positive result means
   * the first date is later.
   */
  private Integer compareDates(UUID firstDateAttributeToken, UUID secondDateAttributeToken, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    VerifiedAttributeValue firstDateValue = getValue(firstDateAttributeToken, verifiedAttributeValues);
    VerifiedAttributeValue secondDateValue = getValue(secondDateAttributeToken, verifiedAttributeValues);
    if(firstDateValue != null && secondDateValue != null) {
      Date firstDateAttributeDate = DateHelper.tryParseDate(firstDateValue.getTextValue(), DateHelper.FormDefElementDateFormat);
      Date secondDateAttributeDate = DateHelper.tryParseDate(secondDateValue.getTextValue(), DateHelper.FormDefElementDateFormat);
      return DateHelper.compare(firstDateAttributeDate, secondDateAttributeDate);
    }
    return null;
  }

  /**
   * Resolves messages through the application singleton, so every check depends on
   * PerigonMobileApplication being initialized.
   */
  private static String getString(int resourceId) {
    return PerigonMobileApplication.getInstance().getString(resourceId);
  }

  protected boolean checkAttributeForValue(@NonNull UUID attributeId, @NonNull UUID attributeValueId, @NonNull Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    boolean yesValueTokenFound = false;
    if(attributeId == null) {
      return yesValueTokenFound;
    }
    VerifiedAttributeValue value = getValue(attributeId, verifiedAttributeValues);
    if(value != null && value.getAttributeValueId().equals(attributeValueId)) {
      yesValueTokenFound = true;
    }
    return yesValueTokenFound;
  }

  /**
   * Same as checkAttributeForValue, but accepts a match with any of the given value ids. Passing
   * no ids, or having no entry for the attribute, gives false.
   */
  protected boolean checkAttributeForEnumValues(UUID attributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues, UUID... attributeValueIds) {
    if(attributeId == null)
      return false;

    VerifiedAttributeValue value = getValue(attributeId, verifiedAttributeValues);
    if(value != null)
    {
      for (UUID attributeValueId : attributeValueIds)
      {
        if(value.getAttributeValueId().equals(attributeValueId))
          return true;
      }
    }
    return false;
  }

  /**
   * Fails only when the first date is strictly later: a compare result of 1 yields the message,
   * while 0 (equal dates) or a missing date yields null. The message names the first and then the
   * second attribute's token.
   */
  protected String checkDateLessThanOrEqual(UUID firstDateAttributeId, UUID secondDateAttributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    Integer compareResult = compareDates(firstDateAttributeId, secondDateAttributeId, verifiedAttributeValues);
    if(compareResult != null && compareResult > 0) {
      return String.format(getString(R.string.ErrorRaiAssessmentDateGreaterThan), getFormDefinitionAccessor().getToken(firstDateAttributeId), getFormDefinitionAccessor().getToken(secondDateAttributeId));
    }
    return null;
  }

  /**
   * Mirror of checkDateLessThanOrEqual: only a negative compare result, meaning the first date is
   * earlier, produces the message.
   */
  protected String checkDateGreaterThanOrEqual(UUID firstDateAttributeId, UUID secondDateAttributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    Integer compareResult = compareDates(firstDateAttributeId, secondDateAttributeId, verifiedAttributeValues);
    if(compareResult != null && compareResult < 0) {
      return String.format(getString(R.string.ErrorRaiAssessmentDateSmallerThan), getFormDefinitionAccessor().getToken(firstDateAttributeId), getFormDefinitionAccessor().getToken(secondDateAttributeId));
    }
    return null;
  }

  /**
   * Applies only when the "DataCopy" token has an entry. The confirm attribute then needs some
   * entry, but its content is not checked.
   */
  protected String checkDataCopyConfirm(UUID confirmAttributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    String validation = null;
    VerifiedAttributeValue dataCopyValueToken = getValueForToken("DataCopy", verifiedAttributeValues);
    if(dataCopyValueToken != null) {
      validation = checkVerifiedAttributeValueNull(confirmAttributeId, verifiedAttributeValues);
    }
    return validation;
  }

  /**
   * Compares the entered date, passed through DateHelper.getDate, against DateHelper.getNow. Only
   * a result greater than zero produces a message, which carries the formatted date and the
   * attribute's token.
   */
  protected String checkDateInTheFuture(UUID attributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues)
  {
    String errorMessage = null;
    VerifiedAttributeValue verifiedAttributeValue = getValue(attributeId, verifiedAttributeValues);
    if (verifiedAttributeValue != null) {
      Date date = DateHelper.tryParseDate(verifiedAttributeValue.getTextValue(), DateHelper.FormDefElementDateFormat);
      if(DateHelper.compare(DateHelper.getDate(date), DateHelper.getNow()) > 0) {
        errorMessage = String.format(getString(R.string.ErrorRaiAssessmentDateInTheFuture), DateHelper.dateFormat.format(date), getFormDefinitionAccessor().getToken(attributeId));
      }
    }
    return errorMessage;
  }

  /**
   * Rejects an entered date that is earlier than the client's last assessment reference date. An
   * equal date passes, and the message shows both dates and the token.
   */
  protected String checkAssessmentReferenceDate(UUID attributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues)
  {
    String errorMessage = null;
    if(_raiInformation != null) {
      VerifiedAttributeValue verifiedAttributeValue = getValue(attributeId, verifiedAttributeValues);
      if (verifiedAttributeValue != null) {
        Date date = DateHelper.tryParseDate(verifiedAttributeValue.getTextValue(), DateHelper.FormDefElementDateFormat);
        if( DateHelper.compare(DateHelper.getDate(date), DateHelper.getDate(_raiInformation.getLastAssessmentReferenceDate())) < 0) {
          errorMessage = String.format(getString(R.string.ErrorReferenceAssessmentDateLessThan), DateHelper.dateFormat.format(date), getFormDefinitionAccessor().getToken(attributeId), DateHelper.dateFormat.format(_raiInformation.getLastAssessmentReferenceDate()));
        }
      }
    }
    return errorMessage;
  }

  /**
   * Valid only when the entry exists and its attribute value id is one of the values defined for
   * this attribute in FormDefinitionData. A missing entry, an unknown attribute definition or a
   * value id not in the definition all fail.
   */
  protected String checkEnumRequired(UUID attributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues, final boolean isAssessmentOpenedBySda) {
    boolean isValid = false;
    String errorMessage = null;

    VerifiedAttributeValue verifiedAttributeValue = getValue(attributeId, verifiedAttributeValues);
    if (verifiedAttributeValue != null) {
      Attribute def = FormDefinitionData.getInstance().getAttribute(attributeId);
      if (def != null) {
        for (AttributeValue attributeValue : def.getAttributeValues()) {
          if (attributeValue.getAttributeValueId().equals(verifiedAttributeValue.getAttributeValueId())) {
            isValid = true;
            break;
          }
        }
      }
    }

    if (!isValid) {
      errorMessage = getString(R.string.InfoValueRequired);
      // For an assessment opened by SDA, the generic "value required" text is replaced by the
      // message saying the value can only be edited on a PC.
      if (isAssessmentOpenedBySda) {
        errorMessage = getString(R.string.ErrorRaiAssessmentValueOnlyEditableOnPc);
      }
    }

    return errorMessage;
  }

  protected String checkRequired(UUID mandatoryAttributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues, final boolean isAssessmentOpenedBySda) {
    String validation = null;
    VerifiedAttributeValue verifiedAttributeValue = getValue(mandatoryAttributeId, verifiedAttributeValues);
    // Because && binds tighter than ||, this fails when there is no entry, or when the entry has
    // blank text and a null numeric value. For example, text "  " with value 3 passes.
    if (verifiedAttributeValue == null || StringT.isNullOrWhiteSpace(verifiedAttributeValue.getTextValue()) && verifiedAttributeValue.getValue() == null) {
      validation = getString(R.string.InfoValueRequired);
      if (isAssessmentOpenedBySda) {
        validation = getString(R.string.ErrorRaiAssessmentValueOnlyEditableOnPc);
      }
    }
    return validation;
  }

  /**
   * Passes if at least one of the two attributes satisfies checkRequired.
   */
  protected String checkIsAnyValueValid(UUID firstAttributeId, UUID secondAttributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    String validation = null;

    // Fails only if neither of the two attributes has a value
    if(checkRequired(firstAttributeId, verifiedAttributeValues, true) != null && checkRequired(secondAttributeId, verifiedAttributeValues, true) != null) {
      // Both checkRequired calls pass true, so the returned message is always the PC-only one,
      // whatever the caller's SDA context.
      validation = getString(R.string.ErrorRaiAssessmentValueOnlyEditableOnPc);
    }

    return validation;
  }

  /**
   * The upper bound is always inclusive, and the lower bound is inclusive only when isBetweenRange
   * is set. With bounds 0 and 8: the value 0 passes only with the flag, 8 passes, and 9 fails.
   * getValue() is unboxed here, so the caller must rule out null first.
   */
  private static boolean checkValueBetween(VerifiedAttributeValue verifiedAttributeValue, int lowerValue, int bigerValue, boolean isBetweenRange) {
    boolean isvalid = (verifiedAttributeValue.getValue() > lowerValue || isBetweenRange && verifiedAttributeValue.getValue() == lowerValue) && verifiedAttributeValue.getValue() <= bigerValue;
    
    return isvalid;
  }
  
  /**
   * Error variant with both bounds inclusive. A missing entry or a missing numeric value yields no
   * message.
   */
  protected String getErrorIfValueNotBetween(@NonNull UUID attributeId, int lowLimit, int highLimit, @NonNull Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    return getMessageIfValueNotBetween(attributeId, lowLimit, highLimit, true, verifiedAttributeValues, R.string.ErrorRaiAssessmentValueBetween);
  }

  /**
   * Reads the group index from the attribute named by helperGroupIndexToken, defaulting to 0 when
   * there is no entry or no numeric value. The attribute at attributeValueIndex must have an entry
   * only when the group index is greater. For example, with a group index of 2, indexes 0 and 1
   * are required and index 2 is not. An unknown token returns null.
   */
  protected String checkInformalHelper(String helperGroupIndexToken, UUID attributeValueId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues, int attributeValueIndex)
  {
    String attributeErrorMessage = null;
    UUID informellHelperGroupIndexAttributeId = getFormDefinitionAccessor().getAttributeId(helperGroupIndexToken);
    
    if(informellHelperGroupIndexAttributeId == null)
      return attributeErrorMessage;
    
    VerifiedAttributeValue verifiedValue = verifiedAttributeValues.get(informellHelperGroupIndexAttributeId);
    int informellHelperGroupIndex = 0;
    if(verifiedValue != null && verifiedValue.getValue() != null) {
      informellHelperGroupIndex = verifiedValue.getValue().intValue();
    }
    if(informellHelperGroupIndex > attributeValueIndex) {
      attributeErrorMessage = checkVerifiedAttributeValueNull(attributeValueId, verifiedAttributeValues);
    }
    
    return attributeErrorMessage;
  }

  /**
   * Formats the message with the token and both bounds. It is skipped when the entry or its
   * numeric value is absent, which keeps checkValueBetween from unboxing null.
   */
  private String getMessageIfValueNotBetween(@NonNull UUID attributeId, int lowerValue, int bigerValue, boolean isBetweenRange, @NonNull Map<UUID, VerifiedAttributeValue> verifiedAttributeValues, int errorMessageId) {
    String errorMessage = null;

    VerifiedAttributeValue verifiedAttributeValue = getValue(attributeId, verifiedAttributeValues);
    if(verifiedAttributeValue != null) {
      if(verifiedAttributeValue.getValue() != null && !checkValueBetween(verifiedAttributeValue, lowerValue, bigerValue, isBetweenRange)) {
        errorMessage = String.format(getString(errorMessageId), getFormDefinitionAccessor().getToken(attributeId), lowerValue, bigerValue);
      }
    }
    
    return errorMessage;
  }

  /**
   * Warning variant of the range check, with the caller choosing whether the lower bound is
   * inclusive.
   */
  protected String getWarningIfValueNotBetween(@NonNull UUID attributeId, int lowerValue, int bigerValue, boolean isBetweenRange, @NonNull Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    return getMessageIfValueNotBetween(attributeId, lowerValue, bigerValue, isBetweenRange, verifiedAttributeValues, R.string.WarningRaiAssessmentValueBetween);
  }

  private static VerifiedAttributeValue getValue(UUID id, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    return verifiedAttributeValues.get(id);
  }

  /**
   * Resolves the token to an attribute id through the accessor, then looks that id up in the
   * answer map.
   */
  protected VerifiedAttributeValue getValueForToken(String token, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues) {
    return getValue(getFormDefinitionAccessor().getAttributeId(token), verifiedAttributeValues);
  }

  /**
   * Checks presence only: any entry, even one with blank text, passes.
   */
  protected String checkVerifiedAttributeValueNull(UUID validationAttributeId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues)
  {
    String errorMessage = null;
    VerifiedAttributeValue verifiedAttributeValue = getValue(validationAttributeId, verifiedAttributeValues);
    if (verifiedAttributeValue == null) {
      errorMessage = getString(R.string.InfoValueRequired);
    }
    return errorMessage;
  }

  /**
   * Turns a matching case-termination value into the PC-only error, so choosing that value is
   * rejected in this form.
   */
  protected String checkCaseTermination(@NonNull UUID validationAttributeId, @NonNull UUID caseTerminationAttributeValueId, Map<UUID, VerifiedAttributeValue> verifiedAttributeValues)
  {
    String errorMessage = null;
    if (checkAttributeForValue(validationAttributeId, caseTerminationAttributeValueId, verifiedAttributeValues)) {
      errorMessage = getString(R.string.ErrorRaiAssessmentValueOnlyEditableOnPc);
    }
    return errorMessage;
  }


}
