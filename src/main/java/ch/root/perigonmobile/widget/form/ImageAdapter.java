package ch.root.perigonmobile.widget.form;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ch.root.perigonmobile.widget.OnItemListener;

import java.util.ArrayList;
import java.util.UUID;

public class ImageAdapter extends BaseAdapter {

    /**
     * Created once per process. getView compares identifiers with != on references, so an item
     * counts as the add button only when it holds this same UUID instance.
     */
    public static final UUID ADD_IDENTIFIER = UUID.randomUUID();

    private boolean _isReadOnly;
    private ArrayList<ImageAdapterItem> _thumbnails = new ArrayList<>();

    /**
     * Includes a new bitmap at the end of the list
     */
    public void addImage(Bitmap object, UUID identifier, String title) {
        _thumbnails.add(new ImageAdapterItem(identifier, object, title));
    }

    /**
     * Includes a new item at the end of the list
     */
    public void addImage(ImageAdapterItem object) {
        _thumbnails.add(object);
    }

    /**
     * Include a new image resource at the end of the list
     */
    public void addImage(int resourceId, UUID identifier, String title) {
        _thumbnails.add(new ImageAdapterItem(identifier, resourceId, title));
    }

    public void clearImages() {

        _thumbnails.clear();
    }

    @Override
    public int getCount() {
        return _thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return _thumbnails.get(position);
    }

    public ArrayList<ImageAdapterItem> getItems() {
        // Returns the live backing list. Changes made through it reach the adapter without any
        // notifyDataSetChanged call.
        return _thumbnails;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after a removal and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EditImage editImage;

        if (convertView == null) {
            editImage = new EditImage(parent.getContext());
        } else {
            // Recycled views can only be EditImage, because getView never returns anything else.
            editImage = (EditImage) convertView;
        }

        ImageAdapterItem item = ((ImageAdapterItem) getItem(position));

        // Set Image data
        if (item.getThumbnail() != null) {

            // A bitmap takes precedence over a resource id. Resource ids of 0 or below are
            // ignored.
            editImage.setImageBitmap(item.getThumbnail());

        } else if (item.getImageResourceId() > 0) {

            editImage.setImageResource(item.getImageResourceId());
        }

        // Do not grab focus! This may accidentally open the keyboard. In order to prevent that a descendant view
        // may grab focus, block focus for descendants
        editImage.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Image id
        editImage.setIdentifier(item.getIdentifier());

        // Mark image as not deletable in readonly mode or if it is the add button
        editImage.setDeleteEnabled(!_isReadOnly && item.getIdentifier() != ADD_IDENTIFIER);

        // Register to event for requiring to delete the image
        editImage.setOnDeleteListener(new OnItemListener<UUID>() {
            @Override
            public void onItem(UUID item) {

                // The item is removed from the list first and then the list is redrawn. Without
                // the notify, the deleted image stays on screen.
                removeItem(item);
                notifyDataSetChanged();
            }
        });

        // Background color
        if (item.getBackgroundColor() != 0) {

            editImage.setImageBackgroundColor(item.getBackgroundColor());
        }

        // Image tag
        editImage.setImageTag(item.getTag());

        // Image square size
        if (item.getImageSquareSize() > 0) {

            editImage.setImageSquareSize(item.getImageSquareSize());
        }

        return editImage;
    }

    /**
     * Gets whether images are read-only
     */
    public boolean isReadOnly() {

        return _isReadOnly;
    }

    /**
     * Sets the images to read-only mode
     */
    public void setReadOnly(boolean value) {

        _isReadOnly = value;
        notifyDataSetChanged();
    }

    public void removeItem(UUID id) {

        // A null id is ignored. Only the first item with a matching identifier is removed, and
        // items without an identifier never match. This method does not notify the list.
        if (id == null) return;

        ImageAdapterItem imageAdapterItemToDelete = null;

        for (ImageAdapterItem imageAdapterItem : _thumbnails) {

            if (imageAdapterItem.getIdentifier() != null && imageAdapterItem.getIdentifier().equals(id)) {

                imageAdapterItemToDelete = imageAdapterItem;
                break;
            }
        }

        if (imageAdapterItemToDelete != null) {

            _thumbnails.remove(imageAdapterItemToDelete);
        }
    }
}
