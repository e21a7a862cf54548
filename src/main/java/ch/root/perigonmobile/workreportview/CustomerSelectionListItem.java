/*
 * A fixed list row that shows a localized select-customer label, centred vertically across the
 * full width, with a 32dp next-arrow icon pinned to the right edge. All views are built in code,
 * and the row has a medium minimum height.
 */
package ch.root.perigonmobile.workreportview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.ListItemFactory;

public class CustomerSelectionListItem extends RelativeLayout
{
    public CustomerSelectionListItem(Context context)
    {
        super(context);

        setMinimumHeight(ListItemFactory.getListItemMinHeightMedium(context));

        // Create layout with centered TextView filling available space and an ImageView aligned to the right

        // Text view
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);

        int marginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.margin_medium);
        // 2dp converted to pixels and rounded up; for example, density 0.75 gives 1.5 and then
        // 2px, so the margin never drops to zero on low densities.
        int marginVertical = (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        layoutParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);

        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(R.string.LabelSelectCustomer);
        textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        addView(textView, layoutParams);

        // ImageView
        int imageButtonSize = (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics()));
        layoutParams = new LayoutParams(imageButtonSize, imageButtonSize);
        // Right alignment plus vertical centring places the icon at the middle of the right edge,
        // inside the same horizontal margin used for the text.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.next);
        addView(imageView, layoutParams);
    }
}
