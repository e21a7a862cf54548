/*
 * Inflates an image with a delete control from the image_edit layout, and exposes setters for the
 * image content, square size, background, tag and click handling. setIdentifier stores an item
 * identifier that the delete and image-click listeners pass on when they fire. The identifier is
 * read at click time, so a later setIdentifier changes what the next click reports. It extends
 * RelativeLayout directly rather than the form field base.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.OnItemListener;

import java.util.UUID;

/**
 * Image edit view. Displays an image.
 */
public class EditImage extends RelativeLayout {
    // Fields
    private ImageView _imageView;
    private View _deleteView;
    private UUID _identifier;

    public EditImage(Context context) {
        this(context, null);
    }

    public EditImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSaveEnabled(true);

        inflate(context, R.layout.image_edit, this);

        _imageView = findViewById(R.id.image);
        _deleteView = findViewById(R.id.delete);
    }

    public void setDeleteEnabled(boolean value) {
        _deleteView.setVisibility(value ? VISIBLE : GONE);
    }

    public void setIdentifier(UUID identifier) {
        _identifier = identifier;
    }

    public void setImageBackgroundColor(int value) {
        _imageView.setBackgroundColor(value);
    }

    public void setImageBitmap(Bitmap value) {
        _imageView.setImageBitmap(value);
    }

    public void setImageClickListener(OnClickListener value) {
        _imageView.setOnClickListener(value);
    }

    public void setImageResource(int value) {
        _imageView.setImageResource(value);
    }

    public void setImageSquareSize(int value) {
        // The cast assumes the image sits in a RelativeLayout parent, as the inflated layout
        // provides.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) _imageView.getLayoutParams();
        layoutParams.width = value;
        layoutParams.height = value;
        // Clears the minimum sizes so a square smaller than the layout's minimum is not stretched
        // back up when measured.
        _imageView.setMinimumWidth(0);
        _imageView.setMinimumHeight(0);
        _imageView.setLayoutParams(layoutParams);
    }

    public void setImageTag(Object value) {
        _imageView.setTag(value);
    }

    public void setOnDeleteListener(final OnItemListener<UUID> value) {
        // Passing null removes the delete click handler.
        _deleteView.setOnClickListener(value == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onItem(_identifier);
            }
        });
    }

    /**
     * Uses the same single click slot on the image as setImageClickListener, so whichever is
     * called last wins. Null removes it.
     */
    public void setOnImageClickListener(final OnItemListener<UUID> value) {
        _imageView.setOnClickListener(value == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onItem(_identifier);
            }
        });
    }
}
