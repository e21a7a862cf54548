package ch.root.perigonmobile.bindings;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/**
 * Binding Adapter for ImageViews.
 *
 * Note: for images, {@link CustomBindingAdapter#setImageFromId(ImageView, int)} is also available.
 */
public class ImageViewBindingAdapter {

    @BindingAdapter(value = "imageResource")
    public static void setImageResource(ImageView imageView, int resource) {
        // An id of 0 or below clears the image. Unlike setImageFromId, a missing resource is not
        // caught here.
        if (resource > 0) {
            imageView.setImageResource(resource);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
