/*
 * Holds an immutable status message and a divider flag for a list row, with a RecyclerView
 * ItemCallback that takes identity from BaseItem's callback and extends the content check with
 * both fields.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.Objects;

/**
 * Item for displaying a status message.
 */
public class StatusItem extends BaseItem {

    public final String message;
    public final boolean showDivider;

    /**
     * Sets no BaseItem state, so the implicit no-argument BaseItem constructor runs.
     */
    public StatusItem(final String message, boolean showDivider) {
        this.message = message;
        this.showDivider = showDivider;
    }

    public static final class DiffUtil {

        public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<StatusItem> CALLBACK =
                new androidx.recyclerview.widget.DiffUtil.ItemCallback<StatusItem>() {

                    @Override
                    public boolean areItemsTheSame(final StatusItem oldItem, final StatusItem newItem) {
                        return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
                    }

                    @Override
                    public boolean areContentsTheSame(final StatusItem oldItem, final StatusItem newItem) {
                        // The base check runs first and short-circuits the rest; Objects.equals
                        // makes two null messages compare equal.
                        return BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem)
                                && Objects.equals(oldItem.message, newItem.message)
                                && oldItem.showDivider == newItem.showDivider;
                    }
                };
    }
}
