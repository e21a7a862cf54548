/*
 * Holds a form's root view together with its image galleries keyed by attribute id, and pushes a
 * refreshed thumbnail to the gallery that holds a given verified value.
 */
package ch.root.perigonmobile.care.assessment;

import android.graphics.Bitmap;
import android.view.View;

import ch.root.perigonmobile.widget.ImageGallery;

import java.util.HashMap;
import java.util.UUID;

public class AttributeFormView
{
    protected HashMap<UUID, ImageGallery> _galleries;
    protected View _view;

    public AttributeFormView(View view, HashMap<UUID, ImageGallery> galleries)
    {
        _galleries = galleries;
        _view = view;
    }

    public ImageGallery getImageGallery(UUID attributeId)
    {
        return _galleries.get(attributeId);
    }

    public View getView()
    {
        return _view;
    }

    /**
     * Stops at the first gallery that contains the id and returns true. It returns false when no
     * gallery has the id or the map is null.
     */
    public boolean refreshImage(UUID verifiedAttributeValueId, Bitmap value)
    {
        if (_galleries != null)
        {
            for (ImageGallery gallery : _galleries.values())
            {
                if (gallery.containsItem(verifiedAttributeValueId))
                {
                    gallery.refreshItemThumbnail(verifiedAttributeValueId, value);
                    return true;
                }
            }
        }

        return false;
    }
}
