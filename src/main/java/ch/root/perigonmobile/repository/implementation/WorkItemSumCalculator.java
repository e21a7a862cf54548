/*
 * Sums work report minutes for one calendar day into a DayTotal. Only groups overlapping the day
 * are considered, and each item's minutes are clipped to that day. Those minutes are then counted
 * twice over independent axes. First they go into exactly one of travel, internal or ordinary work
 * time. Second, if the product maps to a tacs code, they go into one of absences, customer,
 * education or organisation by the code's first character.
 */
package ch.root.perigonmobile.repository.implementation;

import android.util.Log;

import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Date;
import java.util.Map;

public class WorkItemSumCalculator {

    /**
     * The first character of a product's tacs code selects which category bucket receives the
     * item's minutes.
     */
    private static final char TACS_CUSTOMER_CODE_PREFIX = '2';
    private static final char TACS_ORGANISATION_CODE_PREFIX = '3';
    private static final char TACS_EDUCATION_CODE_PREFIX = '4';
    private static final char TACS_ABSENCES_CODE_PREFIX = '5';

    private final ConfigurationProvider _configurationProvider;

    /**
     * Constructor
     *
     * @param configurationProvider Information regarding the current app configuration.
     */
    public WorkItemSumCalculator(ConfigurationProvider configurationProvider) {
        _configurationProvider = configurationProvider;
    }

    /**
     * Calculates the DayTotal from the passed {@link WorkReportItem}s.
     *
     * @param allWorkReportItems Source data of work report items.
     * @return The required DayTotal object.
     */
    public DayTotal calculate(Iterable<WorkReportGroupRowData> allWorkReportItems, Map<String, String> productIdToTacsCodeMap, Date calculateForDate) {
        // All accumulators are in minutes; they are doubles only because DayTotal is built from
        // doubles.
        double worktime = 0;
        double internalTime = 0;
        double traveltime = 0;

        double absences = 0;
        double customerRelatedTime = 0;
        double education = 0;
        double organisation = 0;

        for (WorkReportGroupRowData groupRowData : allWorkReportItems) {
            if (!WorkReportGroupRowDataAdapter.overlapsWithDay(groupRowData, calculateForDate))
                continue;

            // A group with a null project id is never internal; otherwise it is internal only when
            // its id equals the configured internal project id.
            final boolean isInternal = groupRowData.getProjectId() != null && _configurationProvider.getInternalProjectId() == groupRowData.getProjectId().intValue();

            for (WorkReportItem workReportItem : groupRowData.getWorkReportItems()) {
                // Multi-day items contribute only the part that falls on calculateForDate, so the
                // same item can be split across several daily totals.
                int minuteDiff = getMinutesOnDate(workReportItem.getStartDateTime(), workReportItem.getEndDateTime(), calculateForDate);
                // Travel-time products win over the internal check, so a travel item in an
                // internal project counts as travel, not internal.
                if (_configurationProvider.isTravelTimeProductId(workReportItem.getProductId())) {
                    traveltime += minuteDiff;
                } else if (isInternal) {
                    internalTime += minuteDiff;
                } else {
                    worktime += minuteDiff;
                }

                // Tacs classification is independent of the branch above, so the same minutes may
                // appear in both worktime and customerRelatedTime; a product absent from the map
                // adds to no tacs bucket.
                String tacsCode = productIdToTacsCodeMap.get(workReportItem.getProductId());
                if (!StringT.isNullOrWhiteSpace(tacsCode) && (tacsCode.length() > 0)) {
                    char prefix = tacsCode.toCharArray()[0];
                    switch (prefix) {
                        case TACS_ABSENCES_CODE_PREFIX:
                            absences += minuteDiff;
                            break;

                        case TACS_CUSTOMER_CODE_PREFIX:
                            customerRelatedTime += minuteDiff;
                            break;

                        case TACS_EDUCATION_CODE_PREFIX:
                            education += minuteDiff;
                            break;

                        case TACS_ORGANISATION_CODE_PREFIX:
                            organisation += minuteDiff;
                            break;

                        default:
                            // Minutes with an unrecognised prefix are logged but added to no tacs
                            // bucket.
                            Log.i("Tacs", "unknown tacs code prefix:" + prefix);
                            break;
                    }
                }
            }
        }
        return new DayTotal(worktime, internalTime, traveltime, absences, customerRelatedTime, education, organisation);
    }

    /**
     * Returns how many minutes of the start-to-end span fall between date and the end of that day,
     * clipped to the day.
     */
    private static int getMinutesOnDate(Date startDate, Date endDate, Date date) {
        final Date endOfDay = DateHelper.getEndOfDay(date);

        // An item covering the whole day, from date or earlier until end of day or later, counts
        // as a full 1440 minutes.
        if ((DateHelper.compare(startDate, date) <= 0) && (DateHelper.compare(endDate, endOfDay) >= 0))
            return 24 * 60;

        //-- overlaps with day
        if ((DateHelper.compare(startDate, endOfDay) <= 0) && (DateHelper.compare(endDate, date) >= 0)) {
            //-- exclude work item that end at the same moment the day begins.
            if (DateHelper.compare(startDate, endDate) != 0) {
                // Example with date at midnight: an item from 23:00 the previous day to 01:30
                // gives 150 total, 60 before the day and a negative after-difference clamped to 0,
                // so 150 - 0 - 60 = 90 minutes.
                final int allMinutesInWorkReportItem = DateHelper.getMinuteDifference(startDate, endDate);
                final int minutesInWorkReportItemBeforeDay = Math.max(0, DateHelper.getMinuteDifference(startDate, date));
                final int minutesInWorkReportItemAfterDay = Math.max(0, DateHelper.getMinuteDifference(endOfDay, endDate));
                return allMinutesInWorkReportItem - minutesInWorkReportItemAfterDay - minutesInWorkReportItemBeforeDay;
            }
        }
        // Items outside the day, and zero-length items, contribute nothing.
        return 0;
    }
}
