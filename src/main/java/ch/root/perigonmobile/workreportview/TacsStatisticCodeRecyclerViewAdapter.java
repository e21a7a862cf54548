/*
 * Shows TACS statistic codes as two-line rows (code and description) and turns a tap on a row into
 * a single selection. Rows are built by onCreateViewHolder and filled by onBindViewHolder from the
 * list given to setItems. A tap goes through _itemClickListener, which replaces the selection with
 * just that row's ID and then passes the ID on to the listener set by setItemSelectedListener.
 * Until setItems is called the list is null and the adapter reports no rows.
 */
package ch.root.perigonmobile.workreportview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.TacsStatisticCode;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Displays a list of {@link TacsStatisticCode}s in a {@link androidx.recyclerview.widget.RecyclerView}
 */
public class TacsStatisticCodeRecyclerViewAdapter extends SelectableRecyclerViewAdapter<TacsStatisticCodeRecyclerViewAdapter.ViewHolder> {

	private FunctionR0I1<UUID> _itemSelectedListener;

	/**
	 * Replaces any earlier selection with a one-element set, so at most one row is selected at a
	 * time; the outer listener runs after the selection is updated, and only if one was set.
	 */
	private FunctionR0I1<UUID> _itemClickListener = new FunctionR0I1<UUID>() {
		@Override
		public void invoke(UUID itemId) {

			Set<UUID> ids = new HashSet<>();
			ids.add(itemId);
			setSelection(ids);

			if (_itemSelectedListener != null)
				_itemSelectedListener.invoke(itemId);
		}
	};

	private List<TacsStatisticCode> _items;

	@Override
	public int getItemCount() {
		return _items == null ? 0 : _items.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {

		// Out-of-range positions are ignored, so with a null list (count 0) nothing is bound and
		// no click handler is attached.
		if (position >= 0 && position < getItemCount()) {
			holder.bind(_items.get(position));

			holder._itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on a row with no bound item or with a null statistic code are ignored
					// and change no selection.
					if (holder._tacsStatisticCode != null && holder._tacsStatisticCode.getStatisticCode() != null)
						_itemClickListener.invoke(holder._tacsStatisticCode.getTacsStatisticCodeId());
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		FrameLayout container = new FrameLayout(parent.getContext());
		container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The FrameLayout wrapper carries the themed selectable-item background behind the
		// inflated two-line layout, giving each row touch feedback.
		container.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
		container.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_list_item, parent, false));
		return new ViewHolder(container);
	}

	/**
	 * Sets the listener that is invoked with the ID of a selected item
	 */
	public void setItemSelectedListener(FunctionR0I1<UUID> listener) {
		_itemSelectedListener = listener;
	}

	public void setItems(List<TacsStatisticCode> items) {

		// Only a different list reference triggers notifyDataSetChanged; passing the same instance
		// again does nothing.
		if (items != _items) {
			_items = items;
			notifyDataSetChanged();
		}
	}

	/**
	 * ViewHolder for a data item
	 */
	final static class ViewHolder extends RecyclerView.ViewHolder {

		private final TextView _statisticCodeTextView;
		private final TextView _descriptionTextView;
		private final View _itemView;

		private TacsStatisticCode _tacsStatisticCode;

		public ViewHolder(View itemView) {
			super(itemView);

			_itemView = itemView;
			// Either lookup yields null if the layout lacks that ID, which is why bind checks each
			// view before setting text.
			_statisticCodeTextView = itemView.findViewById(R.id.textView1);
			_descriptionTextView = itemView.findViewById(R.id.textView2);
		}

		/**
		 * Initializes this view holder with a data item
		 */
		public void bind(TacsStatisticCode tacsStatisticCode) {
			_tacsStatisticCode = tacsStatisticCode;

			if (_statisticCodeTextView != null)
				_statisticCodeTextView.setText(tacsStatisticCode == null ? "" : tacsStatisticCode.getStatisticCode());

			if (_descriptionTextView != null)
				_descriptionTextView.setText(tacsStatisticCode == null ? "" : tacsStatisticCode.getDescription());
		}
	}
}
