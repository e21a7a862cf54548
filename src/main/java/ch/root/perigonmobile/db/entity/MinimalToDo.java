/*
 * Immutable summary of one to-do message: ids, sender, subject, validity start, sent and due
 * times, importance, status, read flag and folder identifier. equals compares every field, while
 * hashCode uses only messageId. The two stay consistent because equal objects always share a
 * messageId.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public final class MinimalToDo {
    public final UUID messageId;

    public final UUID clientId;

    public final String sender;

    public final String subject;

    public final DateTime validFrom;

    public final DateTime sentTimestamp;

    public final DateTime dueTimestamp;

    public final ImportanceType importanceType;

    public final ToDoStatus status;

    public final boolean read;

    public final String folderIdentifier;

    public MinimalToDo(
            UUID messageId,
            UUID clientId,
            String sender,
            String subject,
            DateTime validFrom,
            DateTime sentTimestamp,
            DateTime dueTimestamp,
            ImportanceType importanceType,
            ToDoStatus status,
            boolean read,
            String folderIdentifier) {
        this.messageId = messageId;
        this.clientId = clientId;
        this.sender = sender;
        this.subject = subject;
        this.validFrom = validFrom;
        this.sentTimestamp = sentTimestamp;
        this.dueTimestamp = dueTimestamp;
        this.importanceType = importanceType;
        this.status = status;
        this.read = read;
        this.folderIdentifier = folderIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        var that = (MinimalToDo) o;
        // messageId and folderIdentifier are dereferenced on this instance and must be non-null.
        // The other object fields go through Objects.equals, and the two enums are compared with
        // ==, which suffices for enum constants.
        return this.read == that.read
                && this.messageId.equals(that.messageId)
                && Objects.equals(this.clientId, that.clientId)
                && Objects.equals(this.sender, that.sender)
                && Objects.equals(this.subject, that.subject)
                && Objects.equals(this.validFrom, that.validFrom)
                && Objects.equals(this.sentTimestamp, that.sentTimestamp)
                && Objects.equals(this.dueTimestamp, that.dueTimestamp)
                && this.importanceType == that.importanceType
                && this.status == that.status
                && this.folderIdentifier.equals(that.folderIdentifier);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the id in an array, so the result is 31 + messageId.hashCode(). For
        // an id that hashes to 5, it returns 36, not 5.
        return Objects.hash(this.messageId);
    }
}
