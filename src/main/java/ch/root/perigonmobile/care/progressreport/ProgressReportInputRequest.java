package ch.root.perigonmobile.care.progressreport;

import java.util.Objects;
import java.util.UUID;

/**
 * Represents an input request for the invalidation/creation of progress reports.
 */
public final class ProgressReportInputRequest {

    /** the ID of the progress report which can be edited */
    private UUID _progressReportId;
    /** the client ID of the request */
    private final UUID _clientId;
    /** the verified diagnosis ID which should be attached to the created/edited progress report */
    private UUID _verifiedDiagnosisId;
    /** the default text to use for the progress report */
    private String _defaultText;
    /** an optional status update after the progress report has been saved */
    private ProgressReportStatusUpdateParameter _statusUpdate;
    /** whether or not the default text can be saved */
    private boolean _canSaveDefaultText = true;
    /** the unique result request key which is used to identify the result of a single request */
    private String _requestKey;

    /**
     * Creates a new instance of this object.
     * @param clientId the client ID to assign
     */
    public ProgressReportInputRequest(UUID clientId) {

        // Only the client ID is fixed. Every other field can change through its setter, and the
        // default text starts out savable.
        _clientId = clientId;
    }

    /**
     * @return the ID of the progress report which can be edited
     */
    public UUID getProgressReportId() {
        return _progressReportId;
    }

    /**
     * @param progressReportId sets the ID of the progress report which can be edited
     */
    public void setProgressReportId(UUID progressReportId) {
        _progressReportId = progressReportId;
    }

    /**
     * @return the client ID of the request
     */
    public UUID getClientId() {
        return _clientId;
    }

    /**
     * @return the verified diagnosis ID which should be attached to the created/edited progress report
     */
    public UUID getVerifiedDiagnosisId() {
        return _verifiedDiagnosisId;
    }

    /**
     * @param verifiedDiagnosisId the verified diagnosis ID which should be attached to the created/edited progress report
     */
    public void setVerifiedDiagnosisId(UUID verifiedDiagnosisId) {
        _verifiedDiagnosisId = verifiedDiagnosisId;
    }

    /**
     * @return the default text to use for the progress report
     */
    public String getDefaultText() {
        return _defaultText;
    }

    /**
     * @param defaultText the default text to use for the progress report
     */
    public void setDefaultText(String defaultText) {
        this._defaultText = defaultText;
    }

    /**
     * @return the status update which should be triggered after the new progress report has been saved
     */
    public ProgressReportStatusUpdateParameter getStatusUpdate() {
        return _statusUpdate;
    }

    /**
     * @param statusUpdate the status update which should be triggered after the new progress report has been saved
     */
    public void setStatusUpdate(ProgressReportStatusUpdateParameter statusUpdate) {
        _statusUpdate = statusUpdate;
    }

    /**
     * @return whether or not the default text can be saved
     */
    public boolean getCanSaveDefaultText() {
        return _canSaveDefaultText;
    }

    /**
     * @param canSaveDefaultText whether or not the default text can be saved
     */
    public void setCanSaveDefaultText(boolean canSaveDefaultText) {
        _canSaveDefaultText = canSaveDefaultText;
    }

    /**
     * @return the unique result request key which is used to identify the result of a single request
     */
    public String getRequestKey() {
        return _requestKey;
    }

    /**
     * @param requestKey the unique result request key which is used to identify the result of a single request
     */
    public void setRequestKey(String requestKey) {
        this._requestKey = requestKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass requires the exact same class, so no other type can compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        ProgressReportInputRequest that = (ProgressReportInputRequest) o;
        // Equality covers all seven fields, including mutable ones. Changing a field after using
        // the object as a hash key changes its hash code, and later lookups miss it.
        return Objects.equals(_progressReportId, that._progressReportId) &&
                Objects.equals(_clientId, that._clientId) &&
                Objects.equals(_verifiedDiagnosisId, that._verifiedDiagnosisId) &&
                Objects.equals(_defaultText, that._defaultText) &&
                Objects.equals(_statusUpdate, that._statusUpdate) &&
                Objects.equals(_canSaveDefaultText, that._canSaveDefaultText) &&
                Objects.equals(_requestKey, that._requestKey);
    }

    @Override
    public int hashCode() {
        // This must hash exactly the fields compared in equals, so that equal requests always give
        // equal hash codes.
        return Objects.hash(_progressReportId, _clientId, _verifiedDiagnosisId, _defaultText, _statusUpdate,
                _canSaveDefaultText, _requestKey);
    }
}
