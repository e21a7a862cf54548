package ch.root.perigonmobile.care.medicament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.enumeration.IntoleranceItemType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * {@link RecyclerView.Adapter} that can display a list of medicaments.
 */
public class MedicamentSearchRecyclerViewAdapter
	extends SelectableRecyclerViewAdapter<MedicamentSearchRecyclerViewAdapter.ViewHolder> {

	private InteractionListener					_listener;
	private List<MedicamentItem>				_items;

	private ViewHolder.InteractionListener		_viewHolderListener	= new ViewHolder.InteractionListener() {

		@Override
		public void onSelect(int adapterPosition) {

			final Set<UUID> keys = new HashSet<UUID>();
			// getAdapterPosition can be outside the list, for example -1 while a row is being
			// removed. Then the selection is replaced by an empty set instead of failing.
			if (_items != null && DoubleT.isInRange(0, _items.size() - 1, adapterPosition)) {

				final MedicamentItem item = _items.get(adapterPosition);
				if (item != null && item.id != null)
					keys.add(item.id);
			}

			// The selection is always replaced, so at most one item is selected. The listener is
			// told even when the set is empty.
			setSelection(keys);
			if (_listener != null)
				_listener.onSelectionChanged();
		}

		@Override
		public void onShowConflicts(
			int adapterPosition,
			View parent) {

			if (_items == null || !DoubleT.isInRange(0, _items.size() - 1, adapterPosition))
				return;

			// Setup PopupWindow
			final Context context = parent.getContext();
			final ScrollView scrollView = new ScrollView(context);
			final int padding = ViewFactory.getTinySpace();
			final LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setPadding(padding, padding, padding, padding);
			layout.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(layout);

			// Add all conflict entries
			final MedicamentItem item = _items.get(adapterPosition);
			MedicamentItem.IntoleranceConflict conflict;
			TextView textView;

			// Sorts the item's own list in place, so the order stays for later popups.
			Collections.sort(item.conflicts);

			for (MedicamentItem.IntoleranceConflict intoleranceConflict : item.conflicts) {
				conflict = intoleranceConflict;

				textView = new TextView(context);
				textView.setPadding(padding, padding, padding, padding);
				textView.setText(conflict.toString());
				layout.addView(textView);
			}
			// The height is fixed at 250 dp. Longer conflict lists scroll inside the ScrollView.
			final PopupWindow popup = new PopupWindow(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilities.transformDpToPixel(context, 250));
			popup.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.drawable.dialog_holo_light_frame));
			popup.setOutsideTouchable(false);
			// Focusable lets the popup take focus and key events such as back.
			popup.setFocusable(true);
			popup.showAsDropDown(parent);
		}
	};

	//-------//
	// Inner //
	//-------//

	static final class ViewHolder
		extends RecyclerView.ViewHolder {

		private final TextView		_textView;
		private final FrameLayout	_infoFrame;

		private InteractionListener	_listener;

		/**
		 * Creates a {@link ViewHolder}.
		 * 
		 * @param itemView - the item view to be used
		 */
		public ViewHolder(final View itemView) {
			super(itemView);

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (_listener != null)
						_listener.onSelect(getAdapterPosition());
				}
			});
			// Both views may be missing from the layout, so every later use checks for null.
			_textView = itemView.findViewById(R.id.text_view);
			_infoFrame = itemView.findViewById(R.id.frame_info);
			if (_infoFrame != null) {
				_infoFrame.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (_listener != null)
							_listener.onShowConflicts(getAdapterPosition(), v);
					}
				});
			}
		}

		/**
		 * Binds the {@link MedicamentItem} to this {@link ViewHolder}.
		 * 
		 * @param medicamentItem - the {@link MedicamentItem} that will be bound to this {@link ViewHolder}
		 * @param selectable - true if the {@link MedicamentItem} is selectable
		 */
		public void bind(
			MedicamentItem medicamentItem,
			boolean selectable) {

			itemView.setEnabled(selectable);

			if (_textView != null)
				_textView.setText(medicamentItem == null ? "" : medicamentItem.name);

			if (_infoFrame != null)
				_infoFrame.setVisibility(medicamentItem != null && !medicamentItem.conflicts.isEmpty() ? View.VISIBLE : View.INVISIBLE);
		}

		/**
		 * Sets the interaction listener for this {@link ViewHolder}.
		 * 
		 * @param listener - the interaction listener of this {@link ViewHolder}
		 */
		public void setListener(InteractionListener listener) {
			_listener = listener;
		}

		interface InteractionListener {

			/**
			 * Selects the {@link MedicamentItem} in the recycler view.
			 * 
			 * @param adapterPosition - the adapter position of the selected {@link MedicamentItem}
			 */
			void onSelect(int adapterPosition);

			/**
			 * Displays the conflicts of the {@link MedicamentItem}.
			 * 
			 * @param adapterPosition - the adapter position of the {@link MedicamentItem} for which the conflicts shall be displayed
			 * @param view - an anchor view for popup windows
			 */
			void onShowConflicts(
				int adapterPosition,
				View view);
		}
	}

	static class MedicamentItem
		implements Comparable<MedicamentItem> {

		public UUID							id;
		public String						name;
		public final List<IntoleranceConflict>	conflicts	= new ArrayList<>();

		@Override
		public int compareTo(MedicamentItem another) {
			// Items are ordered by name through StringT.compare, which setItems relies on for the
			// list order.
			return StringT.compare(name, another.name, true);
		}

		static class IntoleranceConflict
			implements Comparable<IntoleranceConflict> {

			public IntoleranceItemType	type;
			public String				name;
			public Date					validFrom;
			public Date					validThru;

			@Override
			public int compareTo(IntoleranceConflict another) {

				if (this == another)
					return 0;

				// Conflicts order first by type: a null type comes first, otherwise the lower
				// getValue comes first. Ties are broken by name, then validFrom, then validThru.
				// For example, types with values 1 and 2 compare as -1 without looking at the
				// names.
				int compareTo = type != another.type ? (type != null && another.type != null ? (type.getValue() < another.type.getValue() ? -1 : 1) : (type == null ? -1 : 1)) : 0;
				if (compareTo == 0)
					compareTo = StringT.compare(name, another.name, true);
				if (compareTo == 0)
					compareTo = DateHelper.compare(validFrom, another.validFrom);
				if (compareTo == 0)
					compareTo = DateHelper.compare(validThru, another.validThru);
				return compareTo;
			}

			@Override
			public String toString() {
				// Gives the type on the first line, then the name and the validity range on
				// tab-indented lines. A missing date shows the LabelUnknown text.
				return String.format(
					Locale.getDefault(),
					"%1$s\n\t%2$s\n\t%3$s - %4$s",
					type != null ? type.toString() : "UNKNOWN_INTOLERANCE_TYPE",
					name,
					validFrom != null ? DateHelper.dateFormat.format(validFrom) : PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown),
					validThru != null ? DateHelper.dateFormat.format(validThru) : PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown));
			}
		}
	}

	//-----------//
	// Interface //
	//-----------//

	/**
	 * Interaction of this adapter and its listeners.
	 */
	public interface InteractionListener {

		/**
		 * Called when the item selection has changed.
		 */
		void onSelectionChanged();
	}

	//--------//
	// Public //
	//--------//

	/**
	 * Constructor of this class.
	 * 
	 * @param items - the initial medicament items, may be null
	 */
	public MedicamentSearchRecyclerViewAdapter(List<MedicamentItem> items) {
		// _items starts as null, so a null list here leaves the adapter empty without a change
		// notification.
		setItems(items);
	}

	@Override
	public int getItemCount() {
		return _items == null ? 0 : _items.size();
	}

	@Override
	public void onBindViewHolder(
		MedicamentSearchRecyclerViewAdapter.ViewHolder holder,
		int position) {

		// The listener is set on every bind because holders are recycled and may have been created
		// without one.
		holder.setListener(_viewHolderListener);
		holder.bind(_items.get(position), _selectable);
	}

	@Override
	public MedicamentSearchRecyclerViewAdapter.ViewHolder onCreateViewHolder(
		ViewGroup parent,
		int viewType) {

		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
			R.layout.item_list_medicament,
			parent,
			false));
	}

	/**
	 * Sets the interaction listener for this adapter.
	 * 
	 * @param listener - the interaction listener of this adapter
	 */
	public void setInteractionListener(InteractionListener listener) {
		_listener = listener;
	}

	/**
	 * Sets the medicament items. If set to null no items are shown.<br>
	 * The given list is sorted alphabetically by name.
	 * 
	 * @param value - the new list of medicament items
	 */
	public void setItems(List<MedicamentItem> value) {
		// Only a different list instance is sorted and announced. Changing the current list in
		// place and passing it again has no effect.
		if (_items != value) {
			if (value != null)
				Collections.sort(value);
			_items = value;
			notifyDataSetChanged();
		}
	}
}
