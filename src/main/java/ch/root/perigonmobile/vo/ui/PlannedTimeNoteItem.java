/*
 * Note text row for a planned-time list, with a DiffUtil callback for RecyclerView list diffing.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import java.util.Objects;

public class PlannedTimeNoteItem extends BaseItem
{
	public final String text;
	public final boolean isRosterItem;

	public PlannedTimeNoteItem(String text, boolean isRosterItem)
	{
		this.text = text;
		this.isRosterItem = isRosterItem;
	}

	public static final class DiffUtil
	{
		public static final ItemCallback<PlannedTimeNoteItem> CALLBACK = new ItemCallback<PlannedTimeNoteItem>()
		{
			@Override
			public boolean areItemsTheSame(PlannedTimeNoteItem oldItem, PlannedTimeNoteItem newItem)
			{
				return ch.root.perigonmobile.vo.ui.BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
			}

			@Override
			public boolean areContentsTheSame(PlannedTimeNoteItem oldItem, PlannedTimeNoteItem newItem)
			{
				// Identity is left wholly to BaseItem; contents match only when the BaseItem check
				// holds, the texts are equal (null-safe through Objects.equals) and the roster
				// flags agree.
				return ch.root.perigonmobile.vo.ui.BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem) &&
						Objects.equals(oldItem.text, newItem.text) &&
						oldItem.isRosterItem == newItem.isRosterItem;
			}
		};
	}
}
