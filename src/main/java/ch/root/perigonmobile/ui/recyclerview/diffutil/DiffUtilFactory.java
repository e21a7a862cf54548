/*
 * Adapts two lists and a per-item DiffUtil.ItemCallback into the list-level DiffUtil.Callback that
 * DiffUtil.calculateDiff needs, delegating each position pair to the item callback.
 */
package ch.root.perigonmobile.ui.recyclerview.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class DiffUtilFactory {

    public static <T> DiffUtil.Callback createCallback(
            final List<? extends T> oldItems,
            final List<? extends T> newItems,
            final DiffUtil.ItemCallback<T> itemCallback) {

        return new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                // A null list reports size 0, so DiffUtil never asks for an index in it.
                return oldItems == null ? 0 : oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems == null ? 0 : newItems.size();
            }

            @Override
            public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
                // Items are looked up by index in each list and compared by the given callback;
                // the same holds for contents below.
                return itemCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
                return itemCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        };
    }
}
