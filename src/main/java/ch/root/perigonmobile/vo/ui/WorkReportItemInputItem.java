/*
 * Models a numeric input row of a work report on top of NumericInput, adding a title, two
 * self-application flags and a set of secondary action ids. The constructor starts with a signed
 * decimal number input type, and setAllowSignedInput adds or removes the sign flag afterwards. The
 * nested DiffUtil callback lets a RecyclerView adapter decide whether a row must be rebound by
 * comparing the base item fields and then every shown property.
 */
package ch.root.perigonmobile.vo.ui;

import android.text.InputType;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.tools.StringT;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class WorkReportItemInputItem extends NumericInput {
	public String title;
	public boolean selfApplication;
	public boolean selfApplicationEnabled;
	/**
	 * A set, so adding the same action id twice keeps one entry; getSecondaryActions returns this
	 * live set, not a copy, so changes made through it affect the item.
	 */
	private Set<Integer> _secondaryActions;

	public WorkReportItemInputItem(){
		super(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		_secondaryActions = new HashSet<>();
	}

	public void addSecondaryActions(int... secondaryActions){
		for (int action: secondaryActions) {
			_secondaryActions.add(action);
		}
	}

	public void clearSecondaryActions(){
		_secondaryActions.clear();
	}

	public Set<Integer> getSecondaryActions(){
		return _secondaryActions;
	}

	public void setAllowSignedInput(boolean allow)
	{
		if (allow)
			addInputTypeFlag(InputType.TYPE_NUMBER_FLAG_SIGNED);
		else
			removeInputTypeFlag(InputType.TYPE_NUMBER_FLAG_SIGNED);
	}

	@SuppressWarnings("unused")
	public static final class DiffUtil {

		public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<WorkReportItemInputItem> CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<WorkReportItemInputItem>() {
			@Override
			public boolean areItemsTheSame(@NonNull WorkReportItemInputItem oldItem, @NonNull WorkReportItemInputItem newItem) {
				return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
			}

			@Override
			public boolean areContentsTheSame(@NonNull WorkReportItemInputItem oldItem, @NonNull WorkReportItemInputItem newItem) {
				// Secondary actions count as equal when each set contains the other, so insertion
				// order does not matter. errorText is compared through StringT.compare rather than
				// equals.
				return BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem)
					&& oldItem.selfApplication == newItem.selfApplication
					&& oldItem.selfApplicationEnabled == newItem.selfApplicationEnabled
					&& Objects.equals(oldItem.value, newItem.value)
					&& Objects.equals(oldItem.title, newItem.title)
					&& Objects.equals(oldItem.caption, newItem.caption)
					&& oldItem.getInputType() == newItem.getInputType()
					&& oldItem.getSecondaryActions().containsAll(newItem.getSecondaryActions())
					&& newItem.getSecondaryActions().containsAll(oldItem.getSecondaryActions())
					&& oldItem.readonly == newItem.readonly
					&& StringT.compare(oldItem.errorText, newItem.errorText, false) == 0;
			}
		};
	}
}
