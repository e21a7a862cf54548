/*
 * Immutable pair of the assessment to complete and the lock id sent with its completion request.
 */
package ch.root.perigonmobile.care.raiassessment;

import ch.root.perigonmobile.data.entity.Assessment;

import java.util.UUID;

class CompleteRequest {
    final Assessment assessment;
    final UUID lockId;

    CompleteRequest(Assessment assessment, UUID lockId) {
        this.assessment = assessment;
        this.lockId = lockId;
    }
}
