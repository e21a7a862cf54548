/*
 * List item holding a task group's title and subtitle, with a RecyclerView DiffUtil ItemCallback
 * for list diffing. Item identity is delegated to BaseItem's callback. Contents count as the same
 * when the objects are equal, or when both title and subtitle match.
 */
package ch.root.perigonmobile.cerebral.task;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.Objects;

final class TaskGroupHeaderBaseItem extends BaseItem {

    static final class DiffUtil {

        static final ItemCallback<TaskGroupHeaderBaseItem> CALLBACK = new ItemCallback<TaskGroupHeaderBaseItem>() {

            @Override
            public boolean areItemsTheSame(@NonNull TaskGroupHeaderBaseItem oldItem,
                                           @NonNull TaskGroupHeaderBaseItem newItem) {
                return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TaskGroupHeaderBaseItem oldItem,
                                              @NonNull TaskGroupHeaderBaseItem newItem) {
                // Objects.equals accepts nulls, so two items that both have title "A" and a null
                // subtitle count as the same contents.
                return Objects.equals(oldItem, newItem) || (Objects.equals(oldItem._title, newItem._title)
                    && Objects.equals(oldItem._subtitle, newItem._subtitle));
            }
        };

        /**
         * The private constructor keeps this class as a holder for CALLBACK only.
         */
        private DiffUtil() {
        }
    }

    private final String _title;

    private final String _subtitle;

    TaskGroupHeaderBaseItem(String title, String subtitle) {
        _title = title;
        _subtitle = subtitle;
    }

    public String getTitle() {
        return _title;
    }

    public String getSubtitle() {
        return _subtitle;
    }
}
