/*
 * Builds one group row of the schedule list for a single date. The constructor does all the work.
 * It picks the background and text colour from whether the date falls on a weekend, and adds at
 * most one status text: either the loading label or the entry count. It then always adds the
 * formatted date at the right edge, and adds a star image to the left of the date when the date is
 * today. The flags select the status text; the date and the entry count supply the visible
 * content.
 */
package ch.root.perigonmobile.scheduleview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.ViewFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleGroupListItem extends RelativeLayout
{

	/**
	 * The loading flag takes precedence over the loaded flag, so a row that is both loading and
	 * loaded shows only the progress text. When neither flag is set, the row shows just the date
	 * and, for today, the star.
	 */
	public ScheduleGroupListItem(Context context, boolean isLoading, boolean isLoaded, boolean isInvalidated, Date date, int numberOfEntries)
	{
		super(context);

		this.setMinimumHeight(ListItemFactory.getListItemMinHeightMedium(context));

		// Date.equals compares milliseconds, so this is true only when the date has exactly the
		// value returned by getToday, including its time part.
		boolean isToday = date.equals(DateHelper.getToday());
		boolean isWeekend = DateHelper.isWeekend(date.getTime());

		// Weekend rows get the light-blue selector, and each of their text views is set to white.
		// Other rows keep the platform selector and the view's default text colour.
		if (isWeekend)
		{
			@SuppressWarnings("deprecation")
			Drawable d = context.getResources().getDrawable(R.drawable.list_selector_background_lightblue);
			this.setBackgroundDrawable(d);
		}
		else
		{
			@SuppressWarnings("deprecation")
			Drawable d = context.getResources().getDrawable(android.R.drawable.list_selector_background);
			this.setBackgroundDrawable(d);
		}

		int margin = ViewFactory.getMediumSpace();

		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The top and bottom margins of 2 are raw pixels, while the left and right margins come
		// from ViewFactory.
		textViewParams.setMargins(margin, 2, margin, 2);
		textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        
		if (isLoading)
		{
			View progressView = View.inflate(context, R.layout.progress_text_list_view, null);
			// Clears the inflated view's own minimum height, so the row's minimum height set above
			// decides how tall the row is.
			progressView.setMinimumHeight(0);
        
			TextView progressTextView = progressView.findViewById(R.id.ProgressTextView);
			progressTextView.setPadding(10, 0, 10, 0);
			progressTextView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			progressTextView.setTextColor(isWeekend ? context.getResources().getColor(android.R.color.white) : progressTextView.getTextColors().getDefaultColor());

			// An invalidated group that is reloading shows the "actualising" label instead of the
			// plain loading label.
			if (isInvalidated)
			{
				progressTextView.setText(R.string.LabelActualising);
			}
			else
			{
				progressTextView.setText(R.string.LabelLoading);
			}

			this.addView(progressView, textViewParams);
		}
		else if (isLoaded)
		{
			TextView loadedTextView = new TextView(context);
			loadedTextView.setLayoutParams(textViewParams);
			// The count picks singular or plural: 1 gives "1 " plus LabelEntry, while 0 or 3 give
			// the number plus LabelEntries.
			String text = Integer.toString(numberOfEntries) + " ";

			if (numberOfEntries == 1)
			{
				text += context.getString(R.string.LabelEntry);
			}
			else
			{
				text += context.getString(R.string.LabelEntries);
			}

			if (isInvalidated)
			{
				// Stale data adds a second line under the count.
				text += StringT.NL + context.getString(R.string.LabelNotUpToDate);
			}

			loadedTextView.setText(text);
			loadedTextView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			loadedTextView.setTextColor(isWeekend ? context.getResources().getColor(android.R.color.white) : loadedTextView.getTextColors().getDefaultColor());


			this.addView(loadedTextView, textViewParams);
		}

		RelativeLayout.LayoutParams dateTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateTextViewParams.setMargins(margin, 2, margin, 2);
		// The date is pinned to the right edge and centred vertically, so the status text stays on
		// the left.
		dateTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dateTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

		TextView dateTextView = new TextView(context);
		dateTextView.setLayoutParams(dateTextViewParams);

		// The pattern gives the full weekday name followed by day.month.year, formatted in the
		// default locale.
		DateFormat format = new SimpleDateFormat("EEEE, dd.MM.yyyy");
		dateTextView.setText(format.format(date));
		dateTextView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		// This fixed id is the anchor that the star's LEFT_OF rule below refers to.
		dateTextView.setId(42);
		dateTextView.setTextColor(isWeekend ? context.getResources().getColor(android.R.color.white) : dateTextView.getTextColors().getDefaultColor());

		this.addView(dateTextView, dateTextViewParams);

		if (isToday)
		{
			// The margin_small dimension is used only as the star's margin; the image itself is a
			// fixed 48 by 48 pixels.
			int starSize = (int)context.getResources().getDimension(R.dimen.margin_small);

			LayoutParams ivParams = new LayoutParams(48, 48);
			ivParams.setMargins(starSize, 2, starSize, 2);
			ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
			ivParams.addRule(RelativeLayout.LEFT_OF, dateTextView.getId());

			ImageView starIv = new ImageView(context);
			starIv.setImageResource(R.drawable.star);

			this.addView(starIv, ivParams);
		}
	}
}
