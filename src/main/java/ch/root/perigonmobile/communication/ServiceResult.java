/*
 * Holds a service reply as a description plus a numeric status code, and classifies that code. The
 * number is stored as an Integer. The setter takes a StatusCodeType and keeps only its value, and
 * getStatusCodeType maps the number back through fromInt. The is-checks compare the number
 * directly against enum values.
 */
package ch.root.perigonmobile.communication;

public class ServiceResult {
  private String Description;
  private Integer StatusCode;

  /**
   * True only for the assumed, deleted and shifted-to-pool task codes (13100, 13200, 13150). The
   * code 13250, TaskAlreadyRejected, is not included.
   */
  boolean isPerigonInfoErrorCode() {
    // Each == unboxes StatusCode, so these checks throw NullPointerException while no code has
    // been set.
    return this.StatusCode == (StatusCodeType.TaskAlreadyAssumed.getValue())
        || this.StatusCode == (StatusCodeType.TaskAlreadyDeleted.getValue())
        || this.StatusCode == (StatusCodeType.TaskAlreadyShiftedToThePool.getValue());
  }

  boolean isCompleteAssessmentErrorCode() {
    return this.StatusCode == (StatusCodeType.CompleteAssessmentNotPossible.getValue());
  }

  public boolean isResultSuccess() {
    return this.StatusCode == (StatusCodeType.Success.getValue());
  }

  public String getDescription() {
    return Description;
  }

  public void setDescription(String description) {
    Description = description;
  }

  public Integer getStatusCode() {
    return StatusCode;
  }

  void setStatusCode(StatusCodeType statusCode) {
    this.StatusCode = statusCode.getValue();
  }

  /**
   * fromInt takes an int, so a null StatusCode throws on unboxing. An unknown number such as 9999
   * comes back as UnspecifiedError, so getStatusCode and this method can disagree.
   */
  public StatusCodeType getStatusCodeType() {
    return StatusCodeType.fromInt(StatusCode);
  }

  public enum StatusCodeType {
    CompleteAssessmentNotPossible(14100),

    LicenseMissing(10100),

    ObjectExistsAlready(2700),

    ObjectExistsAlreadyOld(4),

    ObjectNotFound(2500),

    ObjectNotModifiable(2600),

    ParameterValueInvalid(2100),

    Success(0),

    TaskAlreadyAssumed(13100),

    TaskAlreadyDeleted(13200),

    TaskAlreadyRejected(13250),

    TaskAlreadyShiftedToThePool(13150),

    TemporaryUnavailable(1100),

    UnspecifiedError(1000),

    WorkReportNotDeletableAssessmentExists(11701),

    WorkReportApprovalFailed(11800),

    WorkReportPrintFailed(11900);

    private int value;

    StatusCodeType(int value) {
      this.value = value;
    }

    /**
     * Any code without a case becomes UnspecifiedError.
     */
    public static StatusCodeType fromInt(int value) {
      // Every constant has a case here. A constant added to the enum without its own case would
      // read back as UnspecifiedError after a round trip through setStatusCode.
      switch (value) {
        case 0:
          return Success;

        case 4:
          return ObjectExistsAlreadyOld;

        case 1000:
          return UnspecifiedError;

        case 1100:
          return TemporaryUnavailable;

        case 2100:
          return ParameterValueInvalid;

        case 2500:
          return ObjectNotFound;

        case 2600:
          return ObjectNotModifiable;

        case 2700:
          return ObjectExistsAlready;

        case 10100:
          return LicenseMissing;

        case 11701:
          return WorkReportNotDeletableAssessmentExists;

        case 11800:
          return WorkReportApprovalFailed;

        case 11900:
          return WorkReportPrintFailed;

        case 13100:
          return TaskAlreadyAssumed;

        case 13150:
          return TaskAlreadyShiftedToThePool;

        case 13200:
          return TaskAlreadyDeleted;

        case 13250:
          return TaskAlreadyRejected;

        case 14100:
          return CompleteAssessmentNotPossible;

        default:
          return UnspecifiedError;
      }
    }

    public int getValue() {
      return value;
    }
  }
}
