/*
 * Immutable pair of a source and a target token string, set once in the constructor and read
 * through getters.
 */
package ch.root.perigonmobile.care.raimetadata;

public class InterRaiAssessmentSyncTokenMapping {
    private final String _sourceToken;

    private final String _targetToken;

    public InterRaiAssessmentSyncTokenMapping(String sourceToken, String targetToken) {
        _sourceToken = sourceToken;
        _targetToken = targetToken;
    }

    public String getSourceToken() {
        return _sourceToken;
    }

    public String getTargetToken() {
        return _targetToken;
    }
}
