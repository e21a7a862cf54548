/*
 * Turns the work day of a selected date into a list of UI rows showing how the day's minutes split
 * across categories. The date is held in a LiveData that starts at today. items switches to a new
 * repository query whenever the date changes and maps each emitted Resource through mapWorkDay.
 * Each row shows a duration plus its share of the day total, and a Tacs section is added only when
 * the configuration enables it.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.UnitConverter;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.WorkDay;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.TimeWorkedItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class TimeWorkedViewModel extends ViewModel {

    private final ConfigurationProvider _configurationProvider;
    private final ResourceProvider _resourceProvider;
    private final MutableLiveData<LocalDate> _date = new MutableLiveData<>();
    /**
     * Rebuilt per date: switchMap drops the previous date's source, so only the latest query feeds
     * observers.
     */
    public final LiveData<Resource<List<BaseItem>>> items;

    @Inject
    TimeWorkedViewModel(WorkReportRepository workReportRepository, ResourceProvider resourceProvider,
                        ConfigurationProvider configurationProvider) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        // The initial date is set before items is wired, so the first observer immediately
        // triggers a query for today.
        _date.setValue(LocalDate.now());

        items = Transformations.switchMap(_date, date ->
                Transformations.map(workReportRepository.getWorkDay(date), this::mapWorkDay));
    }

    /**
     * Builds three rows in fixed order: external, internal and transit. Each passes an icon
     * drawable and 0 as its last argument. When Tacs is enabled, four Tacs rows under a sub header
     * follow; they pass 0 in place of the icon and a resource color instead. The list is wrapped
     * as a success Resource.
     */
    private Resource<List<BaseItem>> mapWorkDay(Resource<WorkDay> workDayResource) {
        List<BaseItem> items = new ArrayList<>();
        DayTotal dayTotal = workDayResource.data.getDayTotal();

        items.add(new TimeWorkedItem(
                createTimeString(dayTotal.getExternalMinutesWorked(), dayTotal.getTotalMinutes()),
                _resourceProvider.getString(R.string.LabelExternalService),
                R.drawable.all_money,
                0));

        items.add(new TimeWorkedItem(
                createTimeString(dayTotal.getInternalMinutesWorked(), dayTotal.getTotalMinutes()),
                _resourceProvider.getString(R.string.LabelInternalService),
                R.drawable.all_house,
                0));

        items.add(new TimeWorkedItem(
                createTimeString(dayTotal.getTransitMinutes(), dayTotal.getTotalMinutes()),
                _resourceProvider.getString(R.string.LabelTransit),
                R.drawable.all_arrow_down,
                0));

        // With Tacs disabled the list has exactly three rows; with it enabled it has eight,
        // because one sub header and four area rows follow.
        if (_configurationProvider.isTacsEnabled()) {
            items.add(new SubHeaderItem(_resourceProvider.getString(R.string.LabelTacs)));
            items.add(new TimeWorkedItem(
                    createTimeString(dayTotal.getTacsCustomerAreaMinutesWorked(), dayTotal.getTotalMinutes()),
                    _resourceProvider.getString(R.string.work_report_tacs_customer),
                    0,
                    _resourceProvider.getColor(R.color.tacs_customer)));
            items.add(new TimeWorkedItem(
                    createTimeString(dayTotal.getTacsOrganisationAreaMinutesWorked(), dayTotal.getTotalMinutes()),
                    _resourceProvider.getString(R.string.work_report_tacs_organization),
                    0,
                    _resourceProvider.getColor(R.color.tacs_organisation)));
            items.add(new TimeWorkedItem(
                    createTimeString(dayTotal.getTacsEducationAreaMinutesWorked(), dayTotal.getTotalMinutes()),
                    _resourceProvider.getString(R.string.work_report_tacs_education),
                    0,
                    _resourceProvider.getColor(R.color.tacs_education)));
            items.add(new TimeWorkedItem(
                    createTimeString(dayTotal.getTacsAbsencesAreaMinutesWorked(), dayTotal.getTotalMinutes()),
                    _resourceProvider.getString(R.string.work_report_tacs_absences),
                    0,
                    _resourceProvider.getColor(R.color.tacs_absences)));
        }

        return Resource.createSuccess(items);
    }

    /**
     * Nulls become 0 and intValue truncates fractions, so 90.9 minutes counts as 90. For example,
     * 90 of 360 minutes gives the duration string for 90 and the percentage from UnitConverter,
     * joined as the duration, a space, then the percentage in parentheses.
     */
    private String createTimeString(Double minutes, Double totalMinutes) {
        int minutesWorked = minutes == null ? 0 : minutes.intValue();
        int totalMinutesWorked = totalMinutes == null ? 0 : totalMinutes.intValue();
        String durationTime = DateHelper.createHourMinuteDurationString(minutesWorked, true);
        String percentageWorkedTime = UnitConverter.convertToPercentage(minutesWorked, totalMinutesWorked);

        return durationTime + " (" + percentageWorkedTime + ")";
    }

    /**
     * postValue can be called from any thread but applies the date later on the main thread; if
     * several dates are posted before that happens, only the last one is delivered.
     */
    public void setDate(LocalDate localDate) {
        _date.postValue(localDate);
    }
}
