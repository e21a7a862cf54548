/*
 * Holds an immutable sub-header title and optional error text, with a RecyclerView ItemCallback
 * that defers identity to BaseItem's callback and compares both strings for content.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.Objects;

/**
 * Item for displaying a sub-header which might optionally contain an error message.
 */
public class SubHeaderItem extends BaseItem {

    public final String title;
    public final String error;

    public SubHeaderItem(final String title) {
        // Delegates with a null error, so a header built from a title alone carries no error text.
        this(title, null);
    }

    public SubHeaderItem(final String title, final String error) {
        this.title = title;
        this.error = error;
    }

    public static final class DiffUtil {

        public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<SubHeaderItem> CALLBACK =
                new androidx.recyclerview.widget.DiffUtil.ItemCallback<SubHeaderItem>() {

                    @Override
                    public boolean areItemsTheSame(final SubHeaderItem oldItem, final SubHeaderItem newItem) {
                        return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
                    }

                    @Override
                    public boolean areContentsTheSame(final SubHeaderItem oldItem, final SubHeaderItem newItem) {
                        // Objects.equals treats two null errors as equal, so adding or clearing an
                        // error between two lists counts as a content change, while two error-free
                        // versions of the same title do not.
                        return BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem)
                                && Objects.equals(oldItem.title, newItem.title)
                                && Objects.equals(oldItem.error, newItem.error);
                    }
                };
    }
}
