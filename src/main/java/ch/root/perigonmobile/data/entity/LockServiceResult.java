/*
 * Adds the lock id and the id of the creating user to ServiceResult. The constructor is private,
 * so no code outside this class creates instances with new.
 */
package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.communication.ServiceResult;

import java.util.UUID;

/**
 * Class representing the result of a lock service
 */
public class LockServiceResult extends ServiceResult {
    private final UUID LockId;
    private final UUID CreatedBy;

    private LockServiceResult(UUID lockId, UUID createdBy) {
        LockId = lockId;
        CreatedBy = createdBy;
    }

    public UUID getCreatedBy() {
        return CreatedBy;
    }

    public UUID getLockId() {
        return LockId;
    }
}
