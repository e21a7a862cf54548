package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.tools.DateHelper;

/**
 * Represents a travel time item, formatted as an hour/minute duration.
 *
 * @see DateHelper#createHourMinuteDurationString
 */
public class TravelTimeItem extends BaseItem {
    public final String travelTime;

    /**
     * Formats the minutes through DateHelper as an hour and minute duration.
     */
    public TravelTimeItem(int minutes) {
        this(DateHelper.createHourMinuteDurationString(minutes));
    }

    /**
     * Uses the given text as it is, without formatting.
     */
    public TravelTimeItem(String travelTime) {
        this.travelTime = travelTime;
    }
}
