package ch.root.perigonmobile.data.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.UUID;

/**
 * Represents assigned resource to planned time.
 */
public class PlannedTime_Resource implements Parcelable{

    /**
     * Creates PlannedTime_Resource from Parcel.
     */
    public static final Creator<PlannedTime_Resource> CREATOR = new Creator<PlannedTime_Resource>() {
        @Override
        public PlannedTime_Resource createFromParcel(Parcel in) {
            return new PlannedTime_Resource(in);
        }

        @Override
        public PlannedTime_Resource[] newArray(int size) {
            return new PlannedTime_Resource[size];
        }
    };

    private UUID PlannedTimeResourceId;
    private UUID PlannedTimeId;
    private UUID ResourceId;
    private Date Cancelled;
    private Date Reserved;

    /**
     * Initializes a new instance of the PlannedTime_Resource class.
     *
     * @param in The parcel, from which to create the PlannedTime_Resource
     */
    public PlannedTime_Resource(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Reordering, adding or
        // removing a field on only one side shifts every later value.
        PlannedTimeResourceId = ParcelableT.readUUID(in);
        PlannedTimeId = ParcelableT.readUUID(in);
        ResourceId = ParcelableT.readUUID(in);
        Cancelled = ParcelableT.readDate(in);
        Reserved = ParcelableT.readDate(in);
    }

    /**
     * Appends one localized label to the status description, colored over its full length. A line
     * break is added only when the builder already holds text, so the first status has none before
     * it. For example, cancelled and then reserved gives the cancelled label, a newline, then the
     * reserved label.
     */
    private static void addStatusText(Context context, SpannableStringBuilder builder, int labelResourceId, int labelForegroundColorResourceId) {
        var labelText = context.getText(labelResourceId);
        var statusText = new SpannableString(labelText);
        // The span runs from 0 to the label length, so the color covers this label only and not
        // text appended before or after it.
        statusText.setSpan(new ForegroundColorSpan(context.getResources().getColor(labelForegroundColorResourceId)), 0, labelText.length(), 0);
        if (builder.length() > 0)
            builder.append(StringT.NL);

        builder.append(statusText);
    }

    /**
     * Appends text to status description.
     * <br>
     * The added status informs, that a planned time is cancelled.
     *
     * @param context    The context, to read {@link R.string#LabelPlannedTimeIsCancelled}
     * @param builder    The string builder, to append label to
     */
    public static void addCancelledStatusText(Context context, SpannableStringBuilder builder) {
        // Each status has its own label and color: cancelled is light red, fixed is light green,
        // reserved is light purple.
        addStatusText(context, builder, R.string.LabelPlannedTimeIsCancelled, R.color.LightRed);
    }

    /**
     * Appends text to status description.
     * <br>
     * The added status informs, that a planned time is fixed.
     *
     * @param context    The context, to read {@link R.string#LabelPlannedTimeIsFixed}
     * @param builder    The string builder, to append label to
     */
    public static void addFixedStatusText(Context context, SpannableStringBuilder builder) {
        addStatusText(context, builder, R.string.LabelPlannedTimeIsFixed, R.color.LightGreen);
    }

    /**
     * Appends text to status description.
     * <br>
     * The added status informs, that a planned time is reserved.
     *
     * @param context    The context, to read {@link R.string#LabelPlannedTimeIsReserved}
     * @param builder    The string builder, to append label to
     */
    public static void addReservedStatusText(Context context, SpannableStringBuilder builder) {
        addStatusText(context, builder, R.string.LabelPlannedTimeIsReserved, R.color.LightPurple);
    }

    /**
     * Gets cancelation date.
     *
     * @return The cancelation date
     */
    public Date getCancelled() {
        return Cancelled;
    }

    /**
     * Gets assigned resource ID.
     *
     * @return The assigned resource ID
     */
    public UUID getPlannedTime_ResourceId() {
        return PlannedTimeResourceId;
    }

    /**
     * Gets planned time ID.
     *
     * @return The planned time ID
     */
    public UUID getPlannedTimeId() {
        return PlannedTimeId;
    }

    /**
     * Gets reservation date.
     *
     * @return The reservation date
     */
    public Date getReserved() {
        return Reserved;
    }

    /**
     * Gets resource ID.
     *
     * @return The resource ID
     */
    public UUID getResourceId() {
        return ResourceId;
    }

    /**
     * The write order must match the Parcel constructor one to one, since Parcel data carries no
     * field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, PlannedTimeResourceId);
        ParcelableT.writeUUID(dest, PlannedTimeId);
        ParcelableT.writeUUID(dest, ResourceId);
        ParcelableT.writeDate(dest, Cancelled);
        ParcelableT.writeDate(dest, Reserved);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }
}
