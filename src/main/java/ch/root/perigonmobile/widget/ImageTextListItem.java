/*
 * Builds a horizontal row with an image followed by a text, created in code rather than from a
 * layout resource. The constructor sets the row's minimum height, gravity and ID, then creates the
 * image view with margins and an optional square size, then the text view with a wider start
 * margin and medium text appearance. The image is added before the text, so it always comes first
 * in the row.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A image/text based list item view. Dynamically created, hence this code and no layout xml file.
 */
public class ImageTextListItem extends LinearLayout {
    protected final ImageView imageView;
    public final TextView textView;

    /**
     * Initializes a new instance of the {@link ImageTextListItem} class.
     */
    public ImageTextListItem(Context context, int imageResourceId, String text, boolean isRightAligned, int optionalImageDimenion) {
        super(context);

        setMinimumHeight(ListItemFactory.getListItemMinHeightMedium(context));

        // Horizontal orientation
        setOrientation(HORIZONTAL);

        // Set an ID
        setId(-1162159398);

        // Gravity
        if (isRightAligned) {
            // Right alignment pushes both children to the right edge while keeping them vertically
            // centred.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
        }

        // Setup image layout
        LayoutParams layout;
        // A positive dimension gives a square image box of that many pixels, e.g. 48 gives 48x48;
        // zero or a negative value falls back to wrap content.
        if (optionalImageDimenion > 0) {
            layout = new LayoutParams(optionalImageDimenion, optionalImageDimenion);
        } else {
            layout = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Resources resources = getResources();
        DisplayMetrics display = resources.getDisplayMetrics();
        // The dp values are converted to pixels and rounded up, e.g. 5dp at density 1.5 gives 7.5,
        // which becomes 8 pixels.
        int sideMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, display));
        int topBottomMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, display));
        int startMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, display));
        layout.setMargins(sideMargin, topBottomMargin, sideMargin, topBottomMargin);

        // Create image view
        imageView = new ImageView(context);
        imageView.setId(-1162151174);
        imageView.setImageResource(imageResourceId);
        imageView.setLayoutParams(layout);
        addView(imageView);

        // Setup text view
        LayoutParams layoutTextView = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10dp start margin, instead of 5dp, separates the text from the image.
        layoutTextView.setMargins(startMargin, topBottomMargin, sideMargin, topBottomMargin);

        // Create text view
        textView = new TextView(context);
        textView.setId(-1162163510);
        textView.setLayoutParams(layoutTextView);
        textView.setText(text);

        // Configure
        //noinspection deprecation
        textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);

        addView(textView, layoutTextView);
    }
}
