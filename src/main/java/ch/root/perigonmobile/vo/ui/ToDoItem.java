/*
 * Row model for a to-do message, identified by its message id and list type, which the constructor
 * passes to the base item through a BaseItemBuilder. The query methods derive display states from
 * the importance, status and due date. The DiffUtil callback first applies the base item's content
 * check and then compares the displayed fields.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class ToDoItem extends BaseItem {
    public final String title;
    public final String subject;
    public final DateTime sent;
    public final DateTime due;
    public final ImportanceType importance;
    public final ToDoStatus status;
    public final boolean read;
    public final UUID clientId;

    public ToDoItem(@NonNull UUID messageId, @NonNull UUID clientId, @NonNull String title, @NonNull String subject, @NonNull DateTime sent, @NonNull DateTime due, @NonNull ImportanceType importance, @NonNull ToDoStatus status, boolean read, @NonNull String type) {
        super(new BaseItemBuilder().withUuid(messageId).withType(type));
        this.title = title;
        this.subject = subject;
        this.sent = sent;
        this.due = due;
        this.importance = importance;
        this.status = status;
        this.read = read;
        this.clientId = clientId;
    }

    /**
     * Only High counts here and only Low counts in isLowImportance, so any other importance value
     * makes both return false.
     */
    public boolean isHighImportance() {
        return importance == ImportanceType.High;
    }

    public boolean isLowImportance() {
        return importance == ImportanceType.Low;
    }

    public boolean isOpen() {
        return status == ToDoStatus.Open;
    }

    public boolean isAssumed() {
        return status == ToDoStatus.Assumed;
    }

    /**
     * An item is overdue as soon as its due time is reached, not only afterwards: a due time equal
     * to or earlier than the current instant counts as overdue.
     */
    public boolean isOverdue() {
        return !due.isAfterNow();
    }

    @Override
    public int hashCode() {
        // Combines the eight display fields but not the message id or type held by the base item,
        // so items with different ids but equal fields hash alike.
        return Objects.hash(title, subject, sent, due, importance, status, read, clientId);
    }

    public static final class DiffUtil {
        public static final ItemCallback<ToDoItem> CALLBACK = new ItemCallback<ToDoItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ToDoItem oldItem, @NonNull ToDoItem newItem) {
                return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ToDoItem oldItem, @NonNull ToDoItem newItem) {
                // clientId is not compared, so a change limited to the client is reported as the
                // same content.
                return BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem) &&
                        oldItem.read == newItem.read &&
                        Objects.equals(oldItem.title, newItem.title) &&
                        Objects.equals(oldItem.subject, newItem.subject) &&
                        Objects.equals(oldItem.sent, newItem.sent) &&
                        Objects.equals(oldItem.due, newItem.due) &&
                        Objects.equals(oldItem.importance, newItem.importance) &&
                        Objects.equals(oldItem.status, newItem.status);
            }
        };
    }
}
