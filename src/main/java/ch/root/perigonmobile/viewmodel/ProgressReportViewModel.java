/*
 * Turns a client's progress reports into a short list of display rows and a matching subtitle
 * string. A client id set through setClientId drives a switchMap onto the repository's LiveData.
 * Each emitted Resource is mapped to rows: reports sorted newest first, cut to five, and preceded
 * by a month-and-year sub-header whenever a new month starts. The subtitle is derived from those
 * rows and reports whether any report row exists. Observers see updates only after setClientId has
 * been called at least once.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.util.CollectionUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.ProgressReportItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

public class ProgressReportViewModel extends ViewModel {
    /**
     * Upper bound on report rows. Sub-header rows are added on top of this, so the list can hold
     * up to ten items.
     */
    private final static int MAX_ITEMS_TO_SHOW = 5;

    private final LiveData<Resource<List<BaseItem>>> _allItems;
    private final MutableLiveData<UUID> _clientId = new MutableLiveData<>();
    private final ProgressReportRepository _repository;
    private final ResourceProvider _resourceProvider;
    private final LiveData<String> _subTitle;

    @Inject
    ProgressReportViewModel(ResourceProvider resourceProvider, ProgressReportRepository progressReportRepository) {
        _repository = progressReportRepository;
        _resourceProvider = resourceProvider;
        // Each new client id swaps to a fresh repository source and drops the previous one, so
        // rows from an earlier client stop arriving.
        _allItems = Transformations.switchMap(_clientId, clientId -> Transformations.map(_repository.loadValidProgressReports(clientId), this::mapProgressReportsToBaseItems));
        // ifHasData computes the subtitle only when the Resource carries data, so a loading or
        // failed Resource does not produce a count string.
        _subTitle = Transformations.map(_allItems, x -> ResourceUtils.ifHasData(x, this::mapBaseItemsToItemsCount));
    }

    /**
     * Only ProgressReportItem rows are counted, so a list holding nothing but sub-headers still
     * yields the "no entries" string.
     */
    private String mapBaseItemsToItemsCount(List<BaseItem> baseItems
    ) {
        boolean noItems = Aggregate.of(baseItems)
                .where(t -> t instanceof ProgressReportItem)
                .size() == 0;

        return _resourceProvider.getString(
                noItems
                        ? R.string.card_progress_report_no_entries
                        : R.string.card_progress_report_last_entries
        );
    }

    /**
     * Returns null for a null Resource. Otherwise status and message pass through unchanged, and
     * data stays null when the source data is null or is the not-loaded empty list.
     */
    private Resource<List<BaseItem>> mapProgressReportsToBaseItems(Resource<List<ProgressReport>> progressReports) {
        Resource<List<BaseItem>> result = null;
        if (progressReports != null) {
            List<BaseItem> createdItems = null;
            if (progressReports.data != null && !CollectionUtils.isNotLoadedEmptyList(progressReports.data)) {
                createdItems = createBaseItems(progressReports.data);
            }

            result = new Resource<>(progressReports.status, progressReports.message, createdItems);
        }

        return result;
    }

    /**
     * Example: reports dated 3 May, 20 Apr and 2 Apr sort to that order and give five rows: May
     * header, report, April header, report, report.
     */
    private List<BaseItem> createBaseItems(List<ProgressReport> progressReports) {
        List<ProgressReport> sortedList = createSortedListCopy(progressReports);
        List<BaseItem> baseItems = new ArrayList<>();

        if (sortedList.isEmpty()) {
            return baseItems;
        }

        List<Date> uniqueSubheaderDates = new ArrayList<>();
        // Pattern for sub-header text: full month name and four-digit year in the device locale.
        DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

        for (ProgressReport progressReport : sortedList.subList(0, Math.min(sortedList.size(), MAX_ITEMS_TO_SHOW))) {
            // Fügt den Date als absteigendes SubHeader hinzu
            Date subHeaderDate = progressReport.getCreateDateTime() == null ? null
                    : getDateYearMonth(getYear(progressReport.getCreateDateTime()), getMonth(progressReport.getCreateDateTime()));
            int drawableId = progressReport.getConditionType() == ProgressReport.PatientConditionChangeType.Improved
                    ? R.drawable.all_arrow_top_right
                    : progressReport.getConditionType() == ProgressReport.PatientConditionChangeType.Worse
                    ? R.drawable.all_arrow_bottom_right
                    : R.drawable.all_invisible_placeholder;

            String protectedText = progressReport.isProtected() ? _resourceProvider.getString(R.string.card_progress_report_item_secure) + " – " : "";

            // A header is added only the first time a month appears. Reports with no create time
            // get no header and fall under the previous report's header.
            if (subHeaderDate != null && !uniqueSubheaderDates.contains(subHeaderDate)) {
                uniqueSubheaderDates.add(subHeaderDate);
                baseItems.add(new SubHeaderItem(dateFormat.format(subHeaderDate)));
            }

            String dateTimeString = SwissDateFormatHelper.createRelativeDateTimeDisplayString(new LocalDateTime(progressReport.getCreateDateTime()), _resourceProvider);
            ProgressReportItem progressReportItem = new ProgressReportItem(
                    progressReport.getText(),
                    protectedText + dateTimeString + " – " + (progressReport.getAuthorAddress() == null ? "" : progressReport.getAuthorAddress().getFullName()),
                    drawableId,
                    progressReport.isImportant()
            );
            progressReportItem.setUuid(progressReport.getProgressReportId());
            baseItems.add(progressReportItem);
        }

        return baseItems;
    }

    /**
     * Works on a copy so the repository's list is not reordered. The inner comparator ranks a null
     * create time below any date. Reversing it gives newest first with null times at the end.
     */
    private static List<ProgressReport> createSortedListCopy(List<ProgressReport> progressReports) {
        List<ProgressReport> copyList = new ArrayList<>(progressReports);
        copyList.sort(Collections.reverseOrder((t1, t2) -> {
            if (t1.getCreateDateTime() == null || t2.getCreateDateTime() == null) {
                return t1.getCreateDateTime() == t2.getCreateDateTime() ? 0
                        : t1.getCreateDateTime() == null ? -1 : 1;
            }
            return t1.getCreateDateTime().compareTo(t2.getCreateDateTime());
        }));
        return copyList;
    }

    /**
     * month is the 0-based Calendar month. The day is fixed to 1, so every date in one month maps
     * to an equal Date and contains() in createBaseItems can match it.
     */
    private static Date getDateYearMonth(int year, int month) {
        return new GregorianCalendar(year, month, 1).getTime();
    }

    private static int getMonth(Date date) {
        // Calendar.getInstance uses the device's default time zone, so a report near a month
        // boundary can fall into either month depending on that zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH);
    }

    private static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public LiveData<Resource<List<BaseItem>>> getAllObservableItems() {
        return _allItems;
    }

    /* Properties */

    public LiveData<String> getSubTitle() {
        return _subTitle;
    }

    /* Actions */

    public void setClientId(UUID clientId) {
        // setValue must run on the main thread. Each call, even with the same id, triggers a fresh
        // repository load through the switchMap.
        _clientId.setValue(clientId);
    }

}
