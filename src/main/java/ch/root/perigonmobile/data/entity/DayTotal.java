/*
 * Holds one day's worked-minute totals, split into external, internal and transit time plus four
 * area categories, with flags for conflicts and a required stress-level entry. One constructor
 * builds a date-and-flags record and another builds a minutes-only record. createEmpty gives an
 * all-zero record for a date. Fields not set by the chosen constructor keep their initializer
 * values or stay null.
 */
package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Date;

public final class DayTotal {

    /**
     * Stores a new Date built from the given time, so later changes to the caller's Date do not
     * reach this object. All minute fields keep their zero initializers.
     */
    DayTotal(Date date, boolean existsConflicts, boolean isDailyStressLevelRequired) {
        Date = ObjectUtils.tryGet(date, d -> new Date(d.getTime()));
        ExistConflicts = existsConflicts;
        IsDailyStressLevelRequired = isDailyStressLevelRequired;
    }

    /**
     * Leaves Date and ExistConflicts null and IsDailyStressLevelRequired false. Callers set the
     * date and conflicts afterwards if needed.
     */
    public DayTotal(Double externalMinutesWorked, Double internalMinutesWorked, Double transitMinutes, Double tacsAbsencesMinutes, Double tacsCustomerMinutes, Double tacsEducationMinutes, Double tacsOrganisationMinutes)
    {
        ExternalMinutesWorked = externalMinutesWorked;
        InternalMinutesWorked = internalMinutesWorked;
        TransitMinutes = transitMinutes;

        TacsAbsencesAreaMinutesWorked = tacsAbsencesMinutes;
        TacsCustomerAreaMinutesWorked = tacsCustomerMinutes;
        TacsEducationAreaMinutesWorked = tacsEducationMinutes;
        TacsOrganisationAreaMinutesWorked = tacsOrganisationMinutes;
    }


    /**
     * Every minute counter starts at 0 so that getTotalMinutes has values to add even when a
     * constructor does not assign them.
     */
    private Double ExternalMinutesWorked = (double) 0;
    private Double InternalMinutesWorked = (double) 0;
    private Double TransitMinutes = (double) 0;
    private Boolean IsDailyStressLevelRequired = false;

    private Double TacsAbsencesAreaMinutesWorked = (double) 0;
    private Double TacsCustomerAreaMinutesWorked = (double) 0;
    private Double TacsEducationAreaMinutesWorked = (double)0;
    private Double TacsOrganisationAreaMinutesWorked = (double)0;

    private Boolean ExistConflicts;
    private Date Date;



    /**
     * Sets all seven minute values to 0 and stores the given Date reference directly, unlike the
     * package constructor which copies it.
     */
    public static DayTotal createEmpty(Date date) {
        DayTotal dayTotal = new DayTotal((double) 0, (double) 0, (double) 0, (double) 0, (double) 0, (double) 0, (double) 0);
        dayTotal.Date = date;
        return dayTotal;
    }

    public Boolean getDailyStressLevelRequired() {
        return IsDailyStressLevelRequired;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
    }

    public Boolean getExistConflicts() {
        return ExistConflicts;
    }

    public void setExistConflicts(Boolean existConflicts) {
        ExistConflicts = existConflicts;
    }

    public Double getExternalMinutesWorked() {
        return ExternalMinutesWorked;
    }

    public void setExternalMinutesWorked(Double externalMinutesWorked) {
        ExternalMinutesWorked = externalMinutesWorked;
    }

    public Double getInternalMinutesWorked() {
        return InternalMinutesWorked;
    }

    public void setInternalMinutesWorked(Double internalMinutesWorked) {
        InternalMinutesWorked = internalMinutesWorked;
    }

    public Double getTacsAbsencesAreaMinutesWorked() {
        return TacsAbsencesAreaMinutesWorked;
    }

    public void setTacsAbsencesAreaMinutesWorked(Double tacsAbsencesAreaMinutesWorked) {
        TacsAbsencesAreaMinutesWorked = tacsAbsencesAreaMinutesWorked;
    }

    public Double getTacsCustomerAreaMinutesWorked() {
        return TacsCustomerAreaMinutesWorked;
    }

    public void setTacsCustomerAreaMinutesWorked(Double tacsCustomerAreaMinutesWorked) {
        TacsCustomerAreaMinutesWorked = tacsCustomerAreaMinutesWorked;
    }

    public Double getTacsEducationAreaMinutesWorked() {
        return TacsEducationAreaMinutesWorked;
    }

    public void setTacsEducationAreaMinutesWorked(Double tacsEducationAreaMinutesWorked) {
        TacsEducationAreaMinutesWorked = tacsEducationAreaMinutesWorked;
    }

    public Double getTacsOrganisationAreaMinutesWorked() {
        return TacsOrganisationAreaMinutesWorked;
    }

    public void setTacsOrganisationAreaMinutesWorked(Double tacsOrganisationAreaMinutesWorked) {
        TacsOrganisationAreaMinutesWorked = tacsOrganisationAreaMinutesWorked;
    }

    /**
     * Adds only external, internal and transit minutes and leaves out the four area fields. For
     * example 30 + 15 + 10 gives 55.0.
     */
    public Double getTotalMinutes() {
        return ExternalMinutesWorked + InternalMinutesWorked + TransitMinutes;
    }

    public Double getTransitMinutes() {
        return TransitMinutes;
    }

    public void setTransitMinutes(Double transitMinutes) {
        TransitMinutes = transitMinutes;
    }
}
