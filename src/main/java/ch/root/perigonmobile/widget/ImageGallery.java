package ch.root.perigonmobile.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.widget.form.ImageAdapter;
import ch.root.perigonmobile.widget.form.ImageAdapterItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A custom view that displays images in a grid with the option to scroll the grid vertically or not.<br>
 * <br>
 * Images can be added as long as the maximum image count is not reached and the control is not marked as read-only.
 */
public class ImageGallery extends LinearLayout {
    private final GridView _gridView;
    private final TextView _indicatorView;
    private final ImageAdapter _adapter;

    /**
     * A LinkedHashSet notifies listeners in registration order, and a listener registered twice is
     * still notified only once per change.
     */
    private final Set<OnItemListener<List<ImageAdapterItem>>> _onItemsChangedListener = new LinkedHashSet<>();
    private OnItemListener<ImageAdapterItem> _onItemSelectedListener;
    private OnItemListener<UUID> _onAddImageListener;
    private UUID _identifier;
    /**
     * Starts at 0, so isAddEnabled stays false and no "Add" button appears until setMaxImageCount
     * sets a positive limit.
     */
    private int _maxCount = 0;
    private boolean _scrollEnabled = true;


    public ImageGallery(Context context) {
        this(context, null);
    }

    public ImageGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Enable state saving for this view.
        setSaveEnabled(true);

        // The layout must be inflated before the findViewById calls below can find the grid and
        // indicator.
        inflate(context, R.layout.view_image_gallery, this);

        _gridView = findViewById(R.id.grid);
        _indicatorView = findViewById(R.id.indicator);
        _indicatorView.setEnabled(false);
        // Converts 90dp to pixels, e.g. 180 px at density 2.0. With AUTO_FIT, the grid fits as
        // many such columns as its width allows.
        int columnWidthPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
        _gridView.setColumnWidth(columnWidthPixel);
        _gridView.setNumColumns(GridView.AUTO_FIT);
        _gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions index the adapter list, which includes the "Add" item when it is
                // shown.
                ImageAdapterItem item = (ImageAdapterItem) _adapter.getItem(position);
                // Is the click on the "Add" image?
                if (item.getIdentifier().equals(ImageAdapter.ADD_IDENTIFIER)) {
                    if (_onAddImageListener != null) {
                        _onAddImageListener.onItem(_identifier);
                    }
                } else {
                    // Not an "Add" click, send notification.
                    if (_onItemSelectedListener != null) {
                        _onItemSelectedListener.onItem(item);
                    }
                }
            }
        });
        _adapter = new ImageAdapter();
        _gridView.setAdapter(_adapter);

        // Listen to changes
        _adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Refresh indicator
                refreshIndicator();
                // Notify on item changes
                for (OnItemListener<List<ImageAdapterItem>> listener : _onItemsChangedListener) {
                    // Listeners receive the adapter's raw list, which still contains the "Add"
                    // item when present, unlike getItems() below.
                    listener.onItem(_adapter.getItems());
                }
            }
        });
    }

    /**
     * Gets a value indicating whether images can be added or not.
     */
    private boolean isAddEnabled() {
        // refreshAdd removes the "Add" item before calling this, so the count here is images only.
        // E.g. with a limit of 3 and 3 images, adding is disabled.
        return !_adapter.isReadOnly() && _adapter.getCount() < _maxCount;
    }

    /**
     * Removes, adds and refreshes the button to add images, depending whether it is
     * enabled or not.
     */
    private void refreshAdd() {
        // Remove the button
        _adapter.removeItem(ImageAdapter.ADD_IDENTIFIER);

        // Add the button (e.g. as last item) if enabled
        if (isAddEnabled()) {
            // Re-adding after the removal above keeps the "Add" button last in the grid.
            _adapter.addImage(R.drawable.ic_add_white_36dp, ImageAdapter.ADD_IDENTIFIER, "");
        }

        // This fires the data set observer, which refreshes the indicator and notifies the
        // items-changed listeners.
        _adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the indicator text, error, color, etc.
     */
    private void refreshIndicator() {
        // Get the number of images excluding the "Add" button
        int imageCount = _adapter.getCount();
        // Scans from the end and stops at the first "Add" item, so at most one is subtracted from
        // the count.
        for (int i = imageCount - 1; i >= 0; i--) {
            ImageAdapterItem item = _adapter.getItems().get(i);
            if (ImageAdapter.ADD_IDENTIFIER.equals(item.getIdentifier())) {
                imageCount--;
                break;
            }
        }

        // Refresh indicator
        String text = "" + imageCount;
        // Without a limit the text is just the count, e.g. "2"; with a limit of 5 it is "2/5".
        if (_maxCount > 0) {
            text += "/" + _maxCount;
        }

        // Clears any error previously shown by setError.
        _indicatorView.setError(null);
        _indicatorView.setText(text);
        _indicatorView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is restored; the grid and indicator are rebuilt from the
        // items in SavedState.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Child views are not frozen separately; the items are saved through onSaveInstanceState.
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Adds an image.
     *
     * @param thumbnail   The thumbnail.
     * @param identifier  The identifier.
     * @param description The description.
     */
    public void addImage(Bitmap thumbnail, UUID identifier, String description) {
        _adapter.addImage(thumbnail, identifier, description);
        // Refreshing after every add keeps the "Add" button last and hides it once the limit is
        // reached.
        refreshAdd();
    }

    /**
     * Adds an image.
     *
     * @param item The item.
     */
    public void addImage(ImageAdapterItem item) {
        _adapter.addImage(item);
        refreshAdd();
    }

    /**
     * Adds an image (resource).
     *
     * @param imageResourceId The image resource identifier.
     * @param identifier      The identifier.
     * @param description     The description.
     */
    public void addImage(int imageResourceId, UUID identifier, String description) {
        _adapter.addImage(imageResourceId, identifier, description);
        refreshAdd();
    }

    /**
     * Unlike the add methods, this does not call refreshAdd, so the "Add" button is not re-created
     * here.
     */
    public void clearImages() {
        _adapter.clearImages();
        _adapter.notifyDataSetChanged();
    }

    /**
     * Determines whether this instance contains the given item based on its identifier.
     */
    public boolean containsItem(UUID itemId) {
        for (ImageAdapterItem item : _adapter.getItems()) {
            if (item.getIdentifier().equals(itemId)) {
                return true;
            }
        }

        return false;
    }

    public CharSequence getError() {
        return _indicatorView.getError();
    }

    /**
     * Sets the error. Refreshes the indicator if it is called with a null error.
     */
    public void setError(CharSequence error) {
        // A null error restores the count text. Any other error replaces the count text until
        // setError(null) is called.
        if (error == null) {
            refreshIndicator();
        } else {
            _indicatorView.setError(error);
            _indicatorView.setText(error);
            _indicatorView.setTextColor(ContextCompat.getColor(getContext(), R.color.DarkRed));
        }
    }

    public ImageAdapterItem getItem(UUID identifier) {
        for (ImageAdapterItem item : _adapter.getItems()) {
            if (item.getIdentifier().equals(identifier)) {
                return item;
            }
        }

        // Returned when no item matches. Passing ADD_IDENTIFIER matches the "Add" item itself.
        return null;
    }

    /**
     * Gets all the items except the "Add" image items.
     */
    public ArrayList<ImageAdapterItem> getItems() {
        ArrayList<ImageAdapterItem> source = _adapter.getItems();
        ArrayList<ImageAdapterItem> result = new ArrayList<>();
        for (ImageAdapterItem item : source) {
            if (!item.getIdentifier().equals(ImageAdapter.ADD_IDENTIFIER)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Called to determine the size requirements for this view and all of its children.
     */
    @Override
    public void onMeasure(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (!_scrollEnabled) {
            // Override the height spec to an undefined value while still honoring the width spec, so that the height of
            // the children will be determined without scrolling being enabled.
            int undefinedHeightSpec = View.MeasureSpec.makeMeasureSpec(0x00FFFFFF, View.MeasureSpec.AT_MOST);

            // An AT_MOST spec with a very large bound lets the grid report the full height of all
            // its rows.
            super.onMeasure(parentWidthMeasureSpec, undefinedHeightSpec);

            // Set this view height to the measured height.
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            // Fixing the layout height to the full content height makes the parent lay out every
            // row, so the grid never needs to scroll.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    /**
     * Hook allowing a view to re-apply a representation of its internal state that had previously been
     * generated by {@link #onSaveInstanceState}.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not produced by this class are passed to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Saved lists include the "Add" item, so it is skipped here and re-created by refreshAdd
        // below.
        if (ss.items != null) {
            for (ImageAdapterItem item : ss.items) {
                // Skip "Add" items
                if (item.getIdentifier().equals(ImageAdapter.ADD_IDENTIFIER)) {
                    continue;
                }

                // Check which image has to be restored
                if (item.getThumbnail() == null) {
                    // Items without a thumbnail are restored from their resource ID.
                    addImage(item.getImageResourceId(), item.getIdentifier(), item.getDescription());
                } else {
                    addImage(item.getThumbnail(), item.getIdentifier(), item.getDescription());
                }
            }

            // Places the "Add" button after all restored items, according to the current limit and
            // read-only flag.
            refreshAdd();
        }
    }

    /**
     * Hook allowing a view to generate a representation of its internal state
     * that can later be used to create a new instance with that same state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Save information
        ss.items = _adapter.getItems();
        return ss;
    }

    /**
     * Only the first match is updated. An unknown ID changes nothing.
     */
    public void refreshItemThumbnail(UUID imageId, Bitmap thumbnail) {
        for (ImageAdapterItem item : _adapter.getItems()) {
            if (item.getIdentifier().equals(imageId)) {
                item.setThumbnail(thumbnail);
                _adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Register a callback to be invoked when the items of this gallery have changed.
     */
    public void registerItemsChangedListener(OnItemListener<List<ImageAdapterItem>> listener) {
        // Null listeners are ignored.
        if (listener != null) {
            _onItemsChangedListener.add(listener);
        }
    }

    /**
     * Removes the on items changed listener.
     *
     * @param onItemsFilledListener the on items changed listener
     */
    public void removeOnItemsChangedListener(OnItemListener<List<ImageAdapterItem>> onItemsFilledListener) {
        _onItemsChangedListener.remove(onItemsFilledListener);
    }

    /**
     * Sets the identifier.
     */
    public void setIdentifier(UUID identifier) {
        _identifier = identifier;
    }

    /**
     * Sets the maximum number of images the user can add.
     */
    public void setMaxImageCount(int maxCount) {
        // Takes effect immediately. A value of 0 or less hides the "Add" button.
        _maxCount = maxCount;

        refreshAdd();
    }

    /**
     * Sets the on add image listener.
     *
     * @param listener the on add image listener
     */
    public void setOnAddImageListener(OnItemListener<UUID> listener) {
        _onAddImageListener = listener;
    }

    /**
     * Register a callback to be invoked when an item in this AdapterView has been
     * clicked.
     */
    public void setOnItemSelectedListener(OnItemListener<ImageAdapterItem> onItemSelectedListener) {
        _onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Sets the read only property.<br>
     * <br>
     * If the property is set to true, the user cannot add images any more.
     */
    public void setReadOnly(boolean readOnly) {
        // Calls refreshAdd, so the "Add" button is shown or hidden right away.
        _adapter.setReadOnly(readOnly);
        refreshAdd();
    }

    /**
     * Sets a value indicating the control should or should not be scrollable.<br>
     * <br>
     * By default the images will be placed in the grid view and the grid view will be scrollable.
     *
     * @param enabled true if scrolling is supported
     */
    public void setScrollEnabled(boolean enabled) {
        // Read in onMeasure. No relayout is requested here, so the change applies at the next
        // measure pass.
        _scrollEnabled = enabled;
    }

    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        ArrayList<ImageAdapterItem> items;

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: super state first, then the item list.
            items = ParcelableT.readArrayList(in, ImageAdapterItem.CREATOR);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelableT.writeArrayList(out, items);
        }
    }
}
