/*
 * Roster row with a name, a bitmap image and a background color, keyed by the planned-time id
 * handed to BaseItem through setUuid; its DiffUtil callback decides when a row counts as changed.
 */
package ch.root.perigonmobile.vo.ui;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import java.util.Objects;
import java.util.UUID;

public class RosterItem extends BaseItem
{
    public final String name;
	public final Bitmap image;
	public final int backgroundColor;

	public RosterItem(String name, Bitmap image, UUID plannedTimeId, int backgroundColor)
	{
		this.name = name;
		this.image = image;
		this.backgroundColor = backgroundColor;

		setUuid(plannedTimeId);
    }

	public static final class DiffUtil
	{
		public static final ItemCallback<RosterItem> CALLBACK = new ItemCallback<RosterItem>()
		{
			@Override
			public boolean areItemsTheSame(RosterItem oldItem, RosterItem newItem)
			{
				return ch.root.perigonmobile.vo.ui.BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
			}

			@Override
			public boolean areContentsTheSame(RosterItem oldItem, RosterItem newItem)
			{
				// Bitmap does not override equals, so Objects.equals compares references and a
				// freshly decoded copy of the same picture counts as changed; the int color is
				// boxed to go through the same null-safe call.
				return ch.root.perigonmobile.vo.ui.BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem) &&
						Objects.equals(oldItem.name, newItem.name) &&
						Objects.equals(oldItem.image, newItem.image) &&
						Objects.equals(oldItem.backgroundColor, newItem.backgroundColor);
			}
		};
	}
}
