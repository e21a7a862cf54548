/*
 * Builds and fills the row views that list adapters show: each public method either reuses the
 * passed oldView or inflates a fresh layout, then binds texts, images and visibility flags onto
 * children looked up by id. A non-null oldView must have the layout that method inflates, because
 * its children are found by that layout's ids and cast to fixed widget types. Where a method
 * toggles a child's visibility it sets both outcomes, so a recycled row does not carry over a
 * previous item's shown or hidden parts. Two pixel heights are kept in static fields, computed on
 * first request and then shared by all callers.
 */
package ch.root.perigonmobile.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.Hatched;
import ch.root.perigonmobile.data.enumeration.AdministeredBy;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.image.ImageT;

import java.util.Date;

public final class ListItemFactory {

    /**
     * Private so the class is only used through its static methods.
     */
    private ListItemFactory() {
    }

    /**
     * Fills a medicament schedule row with time, dosage and unit; the overflow menu is removed
     * with GONE rather than INVISIBLE, so it takes no space when absent.
     */
    public static View createClientMedicamentScheduleListItem(Context context,
                                                              CharSequence scheduledTime,
                                                              CharSequence dosage,
                                                              CharSequence unit,
                                                              View oldView,
                                                              boolean hasOverflowMenu) {
        // A non-null oldView is reused without checking its layout; it is assumed to come from
        // item_list_client_medicament_schedule so the id lookups below find the expected
        // TextViews.
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.item_list_client_medicament_schedule, null);

        var scheduledDoseTimeView = (TextView) view.findViewById(R.id.textView1);
        scheduledDoseTimeView.setText(scheduledTime);

        var dosageTextView = (TextView) view.findViewById(R.id.textView2);
        dosageTextView.setText(dosage);

        var unitTextView = (TextView) view.findViewById(R.id.textView3);
        unitTextView.setText(unit);

        View overflowMenuView = view.findViewById(R.id.overflow_menu);
        overflowMenuView.setVisibility(hasOverflowMenu? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Writes the four texts into textView1 to textView4 in argument order and changes no
     * visibility, so empty texts still occupy their slots.
     */
    public static View createConversionListItem(Context context, CharSequence quantity, CharSequence onHandUnit, CharSequence scheduledDoseText, CharSequence dosageUnit, View oldView) {
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.item_list_client_medicament_conversion, null);

        var quantityTextView = (TextView) view.findViewById(R.id.textView1);
        quantityTextView.setText(quantity);

        var onHandUnitTextView = (TextView) view.findViewById(R.id.textView2);
        onHandUnitTextView.setText(onHandUnit);

        var scheduledDoseTextView = (TextView) view.findViewById(R.id.textView3);
        scheduledDoseTextView.setText(scheduledDoseText);

        var dosageUnitTextView = (TextView) view.findViewById(R.id.textView4);
        dosageUnitTextView.setText(dosageUnit);

        return view;
    }

    /**
     * Builds a medicament administration row whose background marks who administers the dose and
     * whose description line combines route, dosage, unit and an optional blister label.
     */
    public static View createMedicamentAdministrationListItemView(
            Context context,
            CharSequence name,
            CharSequence note,
            CharSequence routeOfAdministration,
            CharSequence dosage,
            CharSequence dosageUnit,
            AdministeredBy administeredBy,
            boolean blisterWrapped,
            View oldView) {

        final View baseView = oldView != null ? oldView : View.inflate(context, R.layout.item_list_medicament_administration, null);
        var color = ContextCompat.getColor(context, R.color.colorPrimary);

        // Only AdministeredBy.Spitex gets a solid colorPrimary fill; any other value, null
        // included, gets a Hatched drawable built from the same color.
        if (administeredBy == AdministeredBy.Spitex) {
            baseView.setBackgroundColor(color);
        }
        else{
            baseView.setBackground(new Hatched(color));
        }

        var medicamentName = ((TextView)baseView.findViewById(R.id.medicamentName));
        medicamentName.setText(name);

        var noteView = ((TextView)baseView.findViewById(R.id.note));
        noteView.setText(note);
        // A blank note hides the note view entirely, so the row shrinks instead of keeping an
        // empty line.
        noteView.setVisibility(StringT.isNullOrWhiteSpace(note) ? View.GONE : View.VISIBLE);

        // The description is assembled from up to four parts; route "oral", dosage "2", unit "mg"
        // gives "oral / 2 mg", no route gives "2 mg", a route with only a unit gives "oral / mg",
        // and a route alone gives "oral".
        final StringBuilder sb = new StringBuilder();

        if(!StringT.isNullOrWhiteSpace(routeOfAdministration)){
            sb.append(routeOfAdministration);
        }

        // The separator needs a route already in the buffer and at least one of dosage or unit to
        // follow, so it never leads or trails the text.
        if (sb.length() > 0 && (!StringT.isNullOrWhiteSpace(dosage) ||  !StringT.isNullOrWhiteSpace(dosageUnit))) {
            sb.append(" / ");
        }

        if (!StringT.isNullOrWhiteSpace(dosage)) {
            sb.append(dosage);
        }

        // A single space separates the unit from a preceding dosage; after the separator or as the
        // first part it gets no leading space.
        if(!StringT.isNullOrWhiteSpace(dosageUnit)){
            if (!StringT.isNullOrWhiteSpace(dosage)) {
                sb.append(" ");
            }
            sb.append(dosageUnit);
         }

        // With blister wrapping the label goes on its own line after any existing text; with an
        // empty buffer the label becomes the whole description with no leading line break.
        if (blisterWrapped) {
            if (sb.length() > 0) {
                sb.append(System.lineSeparator());
            }

            // The label is read through the row's own context, which for a recycled view is the
            // one it was inflated with.
            sb.append(baseView.getContext().getText(R.string.LabelBlisterRoll));
        }

        var descriptionView = (TextView)baseView.findViewById(R.id.description);
        descriptionView.setText(sb);

        return baseView;
    }

    /**
     * Builds a wound row: etiology and location are joined into wound_type, woundLocation is shown
     * in the view with id etiology, and label goes into the badge.
     */
    public static View createWoundListItemView(Context context, CharSequence etiology, CharSequence location, CharSequence woundLocation,
                                               Date createDateTime, String label, View oldView) {
        final View baseView = oldView != null ? oldView : View.inflate(context, R.layout.wound_list_item, null);

        if (createDateTime != null) {
            // Minimum resolution is one minute and the transition resolution is two days, so
            // recent times are worded relative to now while anything older than two days is shown
            // as a date and time, abbreviated.
            var relativeDateTime = DateUtils.getRelativeDateTimeString(context, createDateTime.getTime(), DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.DAY_IN_MILLIS * 2, DateUtils.FORMAT_ABBREV_RELATIVE);
            ((TextView)baseView.findViewById(R.id.valid_from)).setText(relativeDateTime);
        }

        // Example: etiology "Pressure ulcer" with location "heel" gives "Pressure ulcer; heel"; a
        // blank location gives just the etiology with no trailing separator.
        var wound = etiology + (!StringT.isNullOrWhiteSpace(location) ?  "; " + location : "");
        ((TextView)baseView.findViewById(R.id.wound_type)).setText(wound);
        ((TextView)baseView.findViewById(R.id.etiology)).setText(woundLocation);
        ((TextView)baseView.findViewById(R.id.label_badge_text)).setText(label);

        return baseView;
    }

    /**
     * Fills a client medicament row with name, info and dosage text, and shows the note, the
     * future start icon and the blister hint only when they apply.
     */
    public static View getClientMedicamentListItem(Context context, CharSequence medicamentName,
                                                   CharSequence info, CharSequence note,
                                                   CharSequence dosageInfo,
                                                   boolean startDateInFuture,
                                                   boolean showBlisterWrappedHint,
                                                   View oldView) {
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.item_list_client_medicament, null);

        var contentView = (TextView) view.findViewById(R.id.textView1);
        contentView.setText(medicamentName);

        var indicationView = (TextView) view.findViewById(R.id.textView2);
        indicationView.setText(info);

        var dosageInfoView = ((TextView) view.findViewById(R.id.textView3));
        dosageInfoView.setText(dosageInfo);

        var noteView = (TextView)view.findViewById(R.id.textView4);
        // The note text and the information icon below use the same blank test, so the icon
        // appears exactly when the note text is shown.
        noteView.setVisibility(StringT.isNullOrWhiteSpace(note) ? View.GONE : View.VISIBLE);
        noteView.setText(note);

        var imageNote = ((ImageView) view.findViewById(R.id.information));
        imageNote.setVisibility(StringT.isNullOrWhiteSpace(note) ? View.GONE : View.VISIBLE);

        var startDateInFutureView = ((ImageView) view.findViewById(R.id.startDateInFuture));
        startDateInFutureView.setVisibility(startDateInFuture ? View.VISIBLE : View.GONE);

        var blisterWrappedHint = view.findViewById(R.id.blister_wrapped_hint);
        blisterWrappedHint.setVisibility(showBlisterWrappedHint ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Returns a new blank View on every call, with no layout or content, usable as a placeholder
     * row.
     */
    public static View getEmptyView(Context context) {
        return new View(context);
   }

    /**
     * Builds a list footer with a message and an optional spinner; while the spinner shows the
     * footer is disabled, otherwise it is enabled.
     */
    public static View getFooterViewProgress(Context context, CharSequence message, boolean showProgress, View oldView) {
        final View view;
        if (oldView != null) {
            view = oldView;
            // A recycled footer is forced visible again so one hidden earlier reappears; a freshly
            // inflated one keeps the visibility its layout declares.
            view.setVisibility(View.VISIBLE);
        } else {
            view = View.inflate(context, R.layout.progress_text_list_view, null);
        }

        var textView = (TextView) view.findViewById(R.id.ProgressTextView);
        // The small text appearance is applied on every bind, recycled views included.
        ViewUtilities.setTextAppearance(textView, android.R.style.TextAppearance_Small);
        textView.setText(message);

        var progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);

        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            view.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            view.setEnabled(true);
        }

        return view;
    }

    public static View getGroupViewItem(Context context, CharSequence groupName, View oldView) {
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.group_view_item, null);

        ((TextView) view.findViewById(R.id.groupViewTextView)).setText(groupName);
        return view;
    }

    /**
     * Converts 64 dp to whole pixels once, rounding up: density 2.0 gives 128, density 1.33 gives
     * 85.33 and so 86. Later calls return the cached value and ignore their context.
     */
    public static int getListItemMinHeightMedium(Context context) {
        if (listItemMinHeightMedium < 0) {
            listItemMinHeightMedium = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, context.getResources().getDisplayMetrics()));
        }

        return listItemMinHeightMedium;
    }

    /**
     * -1 marks the value as not computed yet; any negative value triggers the computation and any
     * result of zero or more is kept.
     */
    private static int listItemMinHeightMedium = -1;

    /**
     * Reads the list_item_min_height_small dimension as a pixel size on first call and caches it
     * under the same sentinel rule as the medium height.
     */
    public static int getListItemMinHeightSmall(Context context) {
        if (listItemMinHeightSmall < 0) {
            listItemMinHeightSmall = context.getResources().getDimensionPixelSize(R.dimen.list_item_min_height_small);
        }

        return listItemMinHeightSmall;
    }

    private static int listItemMinHeightSmall = -1;

    /**
     * markerColor is a color resource id resolved through ContextCompat, not an ARGB value.
     */
    public static View getMarkerListItem(Context context,
                                         CharSequence column0Text,
                                         CharSequence column1Text,
                                         int markerColor,
                                         View oldView) {

        final View view = oldView != null ? oldView : View.inflate(context, R.layout.marker_list_item_2column, null);

        view.findViewById(R.id.groupViewMarker).
                setBackgroundColor(ContextCompat.getColor(context, markerColor));

        ((TextView) view.findViewById(R.id.groupViewColumn1TextView)).setText(column0Text);
        ((TextView) view.findViewById(R.id.groupViewColumn2TextView)).setText(column1Text);

        return view;
    }

    /**
     * Always inflates a new view; unlike the three-argument overload it does no recycling.
     */
    public static View getOneLineListItem(Context context, CharSequence text) {
        final View view = View.inflate(context, R.layout.one_line_list_item, null);
        var textView1 = (TextView) view.findViewById(R.id.TextView1);
        textView1.setText(text);

        return view;
    }

    public static View getOneLineListItem(Context context, CharSequence text, View oldView) {
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.one_line_list_item, null);

        var textView = (TextView) view.findViewById(R.id.TextView1);
        textView.setText(text);

        return view;
    }

    /**
     * Gets a list item with a text and image at the left side.
     *
     * @param context       The {@link android.content.Context}
     * @param itemText      The {@link java.lang.CharSequence} of item text.
     * @param imageResource Id of image resource.
     * @param oldView       The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getOneLineListItemImageLeft(Context context,
                                                   CharSequence itemText,
                                                   int imageResource,
                                                   View oldView) {
       return getOneLineListItemWithImageLeft(
                context, itemText, imageResource, oldView, R.layout.one_line_list_item_image_left);
    }

    /**
     * Gets a list item with a text and a small image at the left side.
     *
     * @param context       The {@link android.content.Context}
     * @param itemText      The {@link java.lang.CharSequence} of item text.
     * @param imageResource Id of image resource.
     * @param oldView       The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getOneLineListItemSmallImageLeft(Context context,
                                                   CharSequence itemText,
                                                   int imageResource,
                                                   View oldView) {
        return getOneLineListItemWithImageLeft(
                context, itemText, imageResource, oldView, R.layout.one_line_list_item_small_image_left);
    }

    /**
     * Shared body of the two left-image one-line rows; layoutResourceId only matters when
     * inflating, so a recycled oldView keeps the layout it already has. An image id of 0 hides the
     * image, and any other value, negative included, is shown.
     */
    private static View getOneLineListItemWithImageLeft(Context context,
                                                   CharSequence itemText,
                                                   int imageResource,
                                                   View oldView,
                                                   int layoutResourceId) {
        final View view = oldView != null ?
                oldView :
                View.inflate(context, layoutResourceId, null);

        var textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(itemText);

        var image = (ImageView) view.findViewById(R.id.image);

        if (imageResource == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResource);
        }

        return view;
    }

    /**
     * Shows an icon, a text and either a status text or a progress spinner. Each child is checked
     * with instanceof, so a missing child (null from findViewById) or one of another type is
     * skipped instead of failing.
     */
    public static View getOneLineListItemImageLeftStatusRightWithProgress(Context context,
                                                                          CharSequence text,
                                                                          CharSequence statusText,
                                                                          int imageResource,
                                                                          View oldView) {
        final View view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.list_item_one_line_image_left_status_right_progress, null);

        View imageView = view.findViewById(R.id.imageView);

        if (imageView instanceof ImageView) {
            imageView.setVisibility(imageResource == 0 ? View.GONE : View.VISIBLE);

            if (imageResource != 0) {
                ((ImageView) imageView).setImageResource(imageResource);
            }
        }

        View textView = view.findViewById(R.id.text_view);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }

        View statusView = view.findViewById(R.id.statusView);
        if (statusView instanceof TextView) {
            ((TextView) statusView).setText(statusText);
            // Status text and spinner are complementary and use isNullOrEmpty, not the whitespace
            // test: "" or null shows the spinner and hides the status, while "Done" or even " "
            // shows the text and hides the spinner.
            statusView.setVisibility(StringT.isNullOrEmpty(statusText) ? View.GONE : View.VISIBLE);
        }

        View progressView = view.findViewById(R.id.progress);
        if (progressView instanceof ProgressBar) {
            progressView.setVisibility(StringT.isNullOrEmpty(statusText) ? View.VISIBLE : View.GONE);
        }

        // A recycled view is invalidated to force a redraw with the new content; a freshly
        // inflated one is drawn when first laid out anyway.
        if (oldView != null) {
            view.invalidate();
        }

        return view;
    }

    /**
     * Gets a list item with a text and image on the right side.
     *
     * @param context       The {@link android.content.Context}
     * @param itemText      The {@link java.lang.CharSequence} of item text.
     * @param imageResource Id of image resource.
     * @param oldView       The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getOneLineListItemImageRight(Context context,
                                                    CharSequence itemText,
                                                    int imageResource,
                                                    View oldView) {
        // Same zero-id rule for the image as the left-image variants, but with its own layout and
        // without the shared helper.
        final View view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.one_line_list_item_image_right, null);

        var textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(itemText);

        var image = (ImageView)view.findViewById(R.id.image);

        if (imageResource == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResource);
        }

        return view;
    }

    /**
     * Convenience overload that passes no oldView and so always inflates a new row.
     */
    public static View getTwoLineListItem(Context context, CharSequence line1, CharSequence line2) {
        return getTwoLineListItem(context, line1, line2, null);
    }

    public static View getTwoLineListItem(Context context, CharSequence line1, CharSequence line2, View oldView) {
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.two_line_list_item, null);

        var textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(line1);
        var textView2 = (TextView) view.findViewById(R.id.textView2);
        textView2.setText(line2);

        return view;
    }

    /**
     * The inverted layout is read through the capitalised ids TextView1 and TextView2, unlike the
     * textView1 and textView2 of the plain two-line layout.
     */
    public static View getTwoLineListItemInverted(Context context, CharSequence line1, CharSequence line2, View oldView) {
        final View view = oldView != null ? oldView : View.inflate(context, R.layout.two_line_list_item_inverted, null);

        ((TextView) view.findViewById(R.id.TextView1)).setText(line1);
        ((TextView) view.findViewById(R.id.TextView2)).setText(line2);

        return view;
    }

    /**
     * Gets a list item with an image at the right side and a progressbar as long the procedure is running.
     *
     * @param context        The {@link android.content.Context}
     * @param procedureText  The {@link java.lang.CharSequence} of procedure text.
     * @param additionalInfo The {@link java.lang.CharSequence} of additional information about the procedure.
     * @param showProgress   True, if the {@link android.widget.ProgressBar} is visible.
     * @param imageResource  Id of image resource.
     * @param oldView        The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getTwoLineListItemProgressBottomRight(Context context,
                                                             CharSequence procedureText,
                                                             CharSequence additionalInfo,
                                                             boolean showProgress, int imageResource,
                                                             View oldView) {
        final View view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.two_line_list_item_progress, null);

        var textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(procedureText);

        var textView2 = (TextView) view.findViewById(R.id.textView2);
        // A null additional text is replaced by an empty string before binding.
        textView2.setText(additionalInfo == null ? "" : additionalInfo);

        var image = (ImageView) view.findViewById(R.id.image);
        if (imageResource == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResource);
        }

        var progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // The spinner is set independently of the image, so both can be visible at once.
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }


    public static View getTwoLineListItemTextIndicatorTopRight(Context context,
                                                               CharSequence procedureText,
                                                               CharSequence additionalInfo,
                                                               CharSequence indicator,
                                                               View oldView) {
        final View view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.two_line_list_item_textindicator_topright, null);

        var textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(procedureText);

        var textView2 = (TextView) view.findViewById(R.id.textView2);
        textView2.setText(additionalInfo);

        // A null or zero-length indicator hides its view; the text is only written when the
        // indicator is shown.
        if (indicator == null || indicator.length() == 0) {
            view.findViewById(R.id.textViewIndicator).setVisibility( View.GONE);
        } else {
            var textView3 = (TextView) view.findViewById(R.id.textViewIndicator);
            textView3.setText(indicator);
            textView3.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Gets a list item with a small image at the left side.
     *
     * @param context        The {@link android.content.Context}
     * @param procedureText  The {@link java.lang.CharSequence} of procedure text.
     * @param additionalInfo The {@link java.lang.CharSequence} of additional information about the procedure.
     * @param imageResource  Id of image resource.
     * @param oldView        The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getTwoLineListItemWithImageLeft(Context context,
                                                       CharSequence procedureText,
                                                       CharSequence additionalInfo,
                                                       int imageResource,
                                                       View oldView) {
        final View view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.two_line_list_item_small_image_left, null);

        var textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(procedureText);

        var textView2 = (TextView) view.findViewById(R.id.textView2);
        textView2.setText(additionalInfo == null ? "" : additionalInfo);

        var image = (ImageView) view.findViewById(R.id.image);
        if (imageResource == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResource);
        }

        return view;
    }

    /**
     * Gets a list item with an image at the right side.
     *
     * @param context        The {@link android.content.Context}
     * @param procedureText  The {@link java.lang.CharSequence} of procedure text.
     * @param additionalInfo The {@link java.lang.CharSequence} of additional information about the procedure.
     * @param imageResource  Id of image resource.
     * @param oldView        The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getTwoLineListItemWithImageRight(Context context,
                                                        CharSequence procedureText,
                                                        CharSequence additionalInfo,
                                                        int imageResource, View oldView) {
        var view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.two_line_list_item_image_right, null);

        ((TextView) view.findViewById(R.id.textView1)).setText(procedureText);
        ((TextView) view.findViewById(R.id.textView2)).setText(additionalInfo == null ? "" : additionalInfo);

        var image = (ImageView) view.findViewById(R.id.image);
        // Here any id of zero or below hides the image, a wider test than the == 0 check in the
        // other image methods.
        if (imageResource <= 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResource);
        }

        return view;
    }

    /**
     * Gets a list item with an image at the left side and text on two lines.
     *
     * @param context        The {@link android.content.Context}
     * @param name           The {@link java.lang.CharSequence} of item name.
     * @param measurementUnit The {@link java.lang.CharSequence} of Measurement Unit
     * @param imageResource  Id of image resource.
     * @param oldView        The convertView.
     * @return The {@link android.view.View}.
     */
    public static View getTwoLineListItemWithIconLeftOnSecondLine(Context context,
                                                        CharSequence name,
                                                        CharSequence measurementUnit,
                                                        int imageResource, View oldView) {
        View view = oldView != null ?
                oldView :
                View.inflate(context, R.layout.three_line_list_item_small_image_left_second_line, null);

        ((TextView) view.findViewById(R.id.textView1)).setText(name);

        var image = (ImageView) view.findViewById(R.id.icon);

        if (imageResource <= 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // The image is set as the drawable returned by ImageT.getTintedDrawable with
            // primary_svg_tint_light, not as the raw resource; no context is passed to that call.
            image.setImageDrawable(ImageT.getTintedDrawable(imageResource, R.color.primary_svg_tint_light));
        }

        ((TextView) view.findViewById(R.id.textView2)).setText(measurementUnit == null ? "" : measurementUnit);

        return view;
    }

    /**
     * Gets a list item with a button at the right side and text on two lines.
     *
     * @param context              - The {@link android.content.Context}
     * @param name                 - The {@link java.lang.CharSequence} of item name.
     * @param description          - The {@link java.lang.CharSequence} of item description
     * @param imageResource        - Id of image resource.
     * @param backgroundColorResId - Id of background color resource.
     * @return The {@link android.view.View}.
     */
    public static View getTwoLineListItemWithStatusButtonRight(Context context,
                                                               CharSequence name,
                                                               CharSequence description,
                                                               int imageResource,
                                                               int backgroundColorResId) {
        // Always inflates a new view; this method takes no oldView.
        var view = View.inflate(context, R.layout.two_line_list_item_status_button_right, null);

        ((TextView) view.findViewById(R.id.textView1)).setText(name == null ? "" : name);
        ((TextView) view.findViewById(R.id.textView2)).setText(description == null ? "" : description);

        var imageButton = (ImageButton) view.findViewById(R.id.imageButton);

        // A zero image id or a zero color id leaves the layout's default image or background
        // unchanged.
        if (imageResource != 0) {
            imageButton.setImageResource(imageResource);
        }

        if (backgroundColorResId != 0) {
            imageButton.setBackgroundColor(ContextCompat.getColor(context, backgroundColorResId));
        }

        // The button is made non-focusable so it does not take focus from the row that contains
        // it.
        imageButton.setFocusable(false);

        return view;
    }

}
