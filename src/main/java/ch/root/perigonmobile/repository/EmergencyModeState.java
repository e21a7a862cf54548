/*
 * Tracks which named operations have reported success; isSuccessful is true only once each
 * registered operation id has been updated with true.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.aggregate.Filter;

import java.util.HashMap;

public class EmergencyModeState {

    private final HashMap<String, Boolean> _stateMap = new HashMap<>();

    EmergencyModeState(String... operationIds) {
        for (String operationId : operationIds) {
            // A null entry marks an operation still pending, which isSuccessful treats as not
            // successful; duplicate ids collapse into one entry.
            _stateMap.put(operationId, null);
        }
    }

    void update(String operationId, boolean successful) {
        _stateMap.put(operationId, successful);
    }

    boolean isSuccessful() {
        return Aggregate.of(_stateMap.values()).all((Filter<Boolean>) result -> Boolean.TRUE.equals(result));
    }
}
