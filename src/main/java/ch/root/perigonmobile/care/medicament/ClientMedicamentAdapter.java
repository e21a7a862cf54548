/*
 * Feeds an ExpandableListView with the details of one client medication as label/value rows, plus
 * one expandable row whose children are the intake schedules. Each kind of row has a fixed GROUP_*
 * slot number. mapGroup turns a visible position into a slot by skipping slots whose show* test
 * fails, and getGroupCount adds up the same tests, so the two must stay in step. getGroup builds a
 * small holder object for the slot, and getGroupType and getGroupView pick a list item layout by
 * the holder's class; getChild and getChildView do the same for schedules. setClientMedicament
 * replaces the shown record and triggers a redraw.
 */
package ch.root.perigonmobile.care.medicament;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.ClientMedicamentSchedule;
import ch.root.perigonmobile.data.entity.MedicamentBase;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.Substance;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ClientMedicamentAdapter extends BaseExpandableListAdapter {
    /**
     * Type reported for a position that maps to no known holder.
     */
    private static final int TYPE_INVALID = -1;

    /**
     * View types for group rows, derived from the holder class in getGroupType; their number must
     * match getGroupTypeCount.
     */
    private static final int GROUP_TYPE_TWO_LINE = 0;
    private static final int GROUP_TYPE_ONE_LINE = 1;
    private static final int GROUP_TYPE_CONVERSION = 2;

    /**
     * Only child type: a schedule row under the intake times group.
     */
    private static final int CHILD_TYPE_CLIENT_MEDICAMENT_SCHEDULE = 0;

    /**
     * Read once from the authentication configuration when the class is first initialised, so that
     * result must already be available then and later configuration changes are not seen. It
     * decides whether the conversion slot shows quantities or only the medication form, and it
     * also feeds into showConversion.
     */
    private static final Boolean _showDosageConversion = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().isShowDosageConversion();

    /**
     * Record being shown; while it is null the adapter reports no rows at all.
     */
    private ClientMedicament _clientMedicament;
    /**
     * Slot numbers fix the display order, because mapGroup walks slots in numeric order. Slots 11,
     * 12 and 14 have no show test and are always present.
     */
    private static final int GROUP_MEDICAMENT = 0;
    private static final int GROUP_SUBSTANCE = 1;
    private static final int GROUP_INTERVAL = 2;
    private static final int GROUP_INTAKE_TIMES = 3;
    private static final int GROUP_CONVERSION = 4;
    private static final int GROUP_BLISTER_WRAPPING = 5;
    private static final int GROUP_ROUTE_OF_ADMINISTRATION = 6;

    private static final int GROUP_DOSAGE_NOTE = 7;
    private static final int GROUP_ADMINISTERED_BY = 8;
    private static final int GROUP_NOTE = 9;
    private static final int GROUP_CREATED_BY = 10;
    private static final int GROUP_VALID_FROM = 11;
    private static final int GROUP_VALID_THROUGH = 12;
    private static final int GROUP_VALID_THROUGH_BY_APP_USER = 13;
    private static final int GROUP_PRESCRIBED_ON = 14;

    private static final int GROUP_DOCTOR = 15;
    private static final int GROUP_PRESCRIPTION_NOTE = 16;

    public ClientMedicamentAdapter(ClientMedicament clientMedicament) {
        // Goes through the setter so the schedules are sorted from the start.
        setClientMedicament(clientMedicament);
    }

    public void setClientMedicament(ClientMedicament value) {
        _clientMedicament = value;

        if (value != null && value.getClientMedicamentSchedules() != null) {
            // Sorts the list returned by getClientMedicamentSchedules in place by the schedules'
            // natural order; child positions index into this sorted order.
            Collections.sort(_clientMedicament.getClientMedicamentSchedules());
        }

        this.notifyDataSetChanged();
    }

    // <editor-fold defaultstate="collapsed" desc="IExpandableListAdapter">
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only the intake times slot has children; every other group, including a null one, yields
        // no child.
        if (!(getGroup(groupPosition) instanceof ClientMedicamentSchedulesGroup)) {
            return null;
        }

        // Guards positions past the end of the schedule list.
        if (childPosition >= _clientMedicament.getClientMedicamentSchedules().size()) {
            return null;
        }

        ClientMedicamentSchedule schedule = _clientMedicament.getClientMedicamentSchedules().get(childPosition);
        if (schedule == null) {
            return null;
        }

        // Copies the intake time, the quantity text and the record's dosage unit into a small
        // holder for getChildView.
        return new ClientMedicamentSchedulesChild(schedule.getIntakeTime(), schedule.getQuantityString(), _clientMedicament.getDosageUnit());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are position based: group 2, child 3 gives 203. They stay distinct only while a
        // group has fewer than 100 children, and they are not stable across data changes, which
        // matches hasStableIds returning false.
        return getGroupId(groupPosition) + childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Mirrors the checks in getChild, so a position without a schedule row reports
        // TYPE_INVALID.
        if (!(getGroup(groupPosition) instanceof ClientMedicamentSchedulesGroup)) {
            return TYPE_INVALID;
        }

        if (childPosition >= _clientMedicament.getClientMedicamentSchedules().size()) {
            return TYPE_INVALID;
        }

        return CHILD_TYPE_CLIENT_MEDICAMENT_SCHEDULE;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Object child = getChild(groupPosition, childPosition);
        if (child instanceof ClientMedicamentSchedulesChild) {
            // convertView is handed to the factory so a recycled row can be reused.
            return ListItemFactory.createClientMedicamentScheduleListItem(parent.getContext(),
                    ((ClientMedicamentSchedulesChild) child).intakeTime,
                    ((ClientMedicamentSchedulesChild) child).quantity,
                    ((ClientMedicamentSchedulesChild)child).unit,
                    convertView,
                    false);
        }

        // Fallback row when the position has no schedule.
        return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_GROUP");
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (getGroup(groupPosition) instanceof ClientMedicamentSchedulesGroup) {
            // The count is read live from the record, which is the same list that getChild
            // indexes.
            return _clientMedicament.getClientMedicamentSchedules().size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // With no record there are no rows. This check also keeps mapGroup from reaching show*
        // helpers that do no null check of their own.
        if (_clientMedicament == null) {
            return null;
        }

        // From here the switch works on slot numbers, not on visible positions.
        groupPosition = mapGroup(groupPosition);

        switch (groupPosition) {
            case GROUP_MEDICAMENT:
                String fullName = _clientMedicament.getMedicamentFullName();
                // Placeholder text when the full name is null.
                return new TwoLineGroup(fullName != null ? fullName : "DRUG_NOT_FOUND",
                        PerigonMobileApplication.getInstance().getString(R.string.LabelDrug));
            case GROUP_SUBSTANCE:
                // Substance names are taken from the medicament's base, with an empty list as the
                // fallback, and joined with commas, so two substances A and B show as "A, B".
                List<Substance> substances = ObjectUtils.tryGet(_clientMedicament.getMedicament(),
                        x -> ObjectUtils.tryGet(x.getMedicamentBase(), MedicamentBase::getSubstances), Collections.emptyList());
                List<String> substanceNames = substances.stream().map(Substance::getName).collect(Collectors.toList());
                return new TwoLineGroup(String.join(", ", substanceNames),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelSubstances));
            case GROUP_INTERVAL:
                return new TwoLineGroup(_clientMedicament.getIntervalText(),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelInterval));
            case GROUP_INTAKE_TIMES:
                // Holder with no data; its children are the schedules.
                return new ClientMedicamentSchedulesGroup();
            case GROUP_CONVERSION:
                // With conversion display on, this shows base and dosage quantities with their
                // units. Otherwise it shows a single row with the dosage unit's name, labelled as
                // the medication form.
                if (_showDosageConversion) {
                    // The pattern #.## prints at most two fraction digits and drops trailing
                    // zeros, so 1.0 becomes 1. A null quantity becomes an empty string.
                    DecimalFormat format = new DecimalFormat("#.##");

                    String baseQuantityStr = _clientMedicament.getBaseQuantity() == null ?
                            "" :
                            format.format(_clientMedicament.getBaseQuantity());

                    String dosageQuantityStr = _clientMedicament.getDosageQuantity() != null ?
                            format.format(_clientMedicament.getDosageQuantity()) :
                            "";

                    return new ConversionGroup(
                            baseQuantityStr,
                            _clientMedicament.getMedicamentUnit(),
                            dosageQuantityStr,
                            _clientMedicament.getDosageUnit());
                } else {
                    MedicamentBaseUnit unit = _clientMedicament.getDosageUnit();
                    return new TwoLineGroup(
                            unit != null ? unit.Name : null,
                            PerigonMobileApplication.getInstance().getString(R.string.LabelMedicationForm));
                }
            case GROUP_BLISTER_WRAPPING:
                return CreateBlisterWrappingGroup();
            case GROUP_ROUTE_OF_ADMINISTRATION:
                // Placeholder when the route object is missing.
                return new TwoLineGroup(_clientMedicament.getRouteOfAdministration() != null ?
                        _clientMedicament.getRouteOfAdministration().getName() :
                        "ROUTE_OF_ADMINISTRATION_NOT_FOUND",
                        PerigonMobileApplication.getInstance().getString(R.string.LabelRouteOfAdministration));
            case GROUP_DOSAGE_NOTE:
                return new TwoLineGroup(_clientMedicament.getDosageNote(),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelDosageNote));
            case GROUP_ADMINISTERED_BY:
                // mapGroup only lands on this slot when getAdministeredBy() is non-null, so
                // toString is called on a present value.
                return new TwoLineGroup(_clientMedicament.getAdministeredBy().toString(),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelAdministeredBy));
            case GROUP_NOTE:
                return new TwoLineGroup(_clientMedicament.getNote(),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelNote));
            case GROUP_CREATED_BY:
                return new TwoLineGroup(_clientMedicament.getCreatedByAppUserName(),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelCreatedBy));
            case GROUP_VALID_FROM:
                // Always present; a missing start date shows the Unknown label.
                return new TwoLineGroup(
                        _clientMedicament.getValidFrom() == null ?
                                PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown) :
                                DateHelper.longDateTimeFormat.format(_clientMedicament.getValidFrom()),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelFirstAdministration));
            case GROUP_VALID_THROUGH:
                // Always present; a missing end date is shown as Unlimited.
                return new TwoLineGroup(
                        _clientMedicament.getValidThrough() == null ?
                                PerigonMobileApplication.getInstance().getString(R.string.LabelUnlimited) :
                                DateHelper.longDateTimeFormat.format(_clientMedicament.getValidThrough()),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelLastAdministration));
            case GROUP_VALID_THROUGH_BY_APP_USER:
                String validThroughByAppUserName = _clientMedicament.getValidThroughByAppUserName();
                // The slot is only mapped when the name is non-blank, but null is still turned
                // into an empty string here.
                return new TwoLineGroup(validThroughByAppUserName != null ? validThroughByAppUserName : "",
                        PerigonMobileApplication.getInstance().getString(R.string.LabelClosedBy));
            case GROUP_PRESCRIBED_ON:
                // The prescription date uses the date-only format, unlike the date-time format of
                // the two validity rows.
                return new TwoLineGroup(
                        _clientMedicament.getPrescribedOn() == null ?
                                PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown) :
                                DateHelper.dateFormat.format(_clientMedicament.getPrescribedOn()),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelPrescribedOn));
            case GROUP_DOCTOR:
                Address address = _clientMedicament.getPrescribingDoctor();
                // Placeholder when the prescribing doctor's address is not resolved.
                return new TwoLineGroup(address != null ? address.getTitlePrefixFullNameId() : "ADDRESS_NOT_FOUND",
                        PerigonMobileApplication.getInstance().getString(R.string.LabelPrescribedBy));
            case GROUP_PRESCRIPTION_NOTE:
                return new TwoLineGroup(_clientMedicament.getPrescriptionNote(),
                        PerigonMobileApplication.getInstance().getString(R.string.LabelPrescriptionNote));
            default:
                // Slots above 16 have no row.
                return null;
        }
    }

    /**
     * Translates a visible position into a slot number. Walking slots from 0 upward, each hidden
     * slot adds one to the target, which also extends the loop. Example: with the medicament and
     * interval rows hidden and all others shown, position 1 starts at 1. At i=0 the slot is
     * hidden, giving 2; i=1 is shown; at i=2 the slot is hidden, giving 3; i=3 is shown and the
     * walk ends. The result is 3, the intake times slot.
     */
    private int mapGroup(final int groupPosition) {
        int intermediate = groupPosition;
        // Each hidden group shifts the position and extends the range to scan
        for (int i = 0; i <= intermediate; i++) {
            // The order of the cases does not matter; the numeric value of i decides the walk
            // order. Slots without a case are never skipped.
            switch (i) {
                case GROUP_MEDICAMENT:
                    if (!showMedicament()) {
                        intermediate++;
                    }
                    break;
                case GROUP_SUBSTANCE:
                    if (!showSubstances()) {
                        intermediate++;
                    }
                    break;
                case GROUP_ROUTE_OF_ADMINISTRATION:
                    if (!showRouteOfAdministration()) {
                        intermediate++;
                    }
                    break;
                case GROUP_NOTE:
                    if (!showNote()) {
                        intermediate++;
                    }
                    break;
                case GROUP_DOCTOR:
                    if (!showDoctor()) {
                        intermediate++;
                    }
                    break;
                case GROUP_PRESCRIPTION_NOTE:
                    if (!showPrescriptionNote()) {
                        intermediate++;
                    }
                    break;
                case GROUP_CREATED_BY:
                    if (!showCreator()) {
                        intermediate++;
                    }
                    break;
                case GROUP_ADMINISTERED_BY:
                    if (!showAdministeredBy()) {
                        intermediate++;
                    }
                    break;
                case GROUP_CONVERSION:
                    if (!showConversion()) {
                        intermediate++;
                    }
                    break;
                case GROUP_INTERVAL:
                    if (!showIntervalType()) {
                        intermediate++;
                    }
                    break;
                case GROUP_INTAKE_TIMES:
                    if (!showIntakeTimes()) {
                        intermediate++;
                    }
                    break;
                case GROUP_DOSAGE_NOTE:
                    if (!showDosageNote()) {
                        intermediate++;
                    }
                    break;
                case GROUP_VALID_THROUGH_BY_APP_USER:
                    if (!showValidThroughAppUser()) {
                        intermediate++;
                    }
                    break;
                case GROUP_BLISTER_WRAPPING:
                    if (!showBlisterWrapping()) {
                        intermediate++;
                    }
                    break;
            }
        }

        // A position at or beyond getGroupCount yields a slot with no row, so getGroup returns
        // null.
        return intermediate;
    }

    /**
     * True when conversion display is on and the base and dosage quantities differ, for example
     * base 2 and dosage 1. Otherwise it compares the medicament base unit id with the record's
     * dosage unit id. It is true when exactly one of them is null (== binds tighter than ^, and ^
     * tighter than ||), when both are set but differ, or, with conversion display off, whenever a
     * dosage unit id is set. Equal quantities with both unit ids null give false.
     */
    private boolean showConversion() {
        if (_clientMedicament != null) {
            if (_showDosageConversion) {
                if (DoubleT.compare(_clientMedicament.getBaseQuantity(), _clientMedicament.getDosageQuantity()) != 0) {
                    return true;
                }
            }

            // Unit id of the medicament's base, reached through nested tryGet calls on the
            // medicament and then its base.
            UUID dosageBaseUnit = ObjectUtils.tryGet(_clientMedicament.getMedicament(), x -> ObjectUtils.tryGet(x.getMedicamentBase(), y -> y.MedicamentBaseUnitId));

            return dosageBaseUnit == null ^ _clientMedicament.getDosageUnitId() == null ||
                    dosageBaseUnit != null && !dosageBaseUnit.equals(_clientMedicament.getDosageUnitId()) ||
                    !_showDosageConversion && _clientMedicament.getDosageUnitId() != null;
        }

        return false;
    }

    /**
     * The value text is the localised yes or no for the blister flag.
     */
    private TwoLineGroup CreateBlisterWrappingGroup() {
        return new TwoLineGroup(_clientMedicament.isBlisterWrapped() ? getString(R.string.all_yes) : getString(R.string.all_no),
                getString(R.string.LabelIsBlisterWrapped));
    }

    /**
     * Reads resources from the application instance, since the adapter holds no Context of its
     * own.
     */
    private static String getString(int resId) {
        return PerigonMobileApplication.getInstance().getString(resId);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Based on the visible position, so a slot's id changes when earlier rows are hidden or
        // shown.
        return groupPosition * 100;
    }

    @Override
    public int getGroupCount() {
        if (_clientMedicament == null) {
            return 0;
        }

        // Starts at 3 for the valid from, valid through and prescribed on slots, which have no
        // show test. The 14 tests below must be the same set that mapGroup checks.
        int count = 3;

        count += Stream.of(
                showMedicament(),
                showSubstances(),
                showRouteOfAdministration(),
                showNote(),
                showDoctor(),
                showPrescriptionNote(),
                showCreator(),
                showAdministeredBy(),
                showConversion(),
                showIntervalType(),
                showIntakeTimes(),
                showDosageNote(),
                showValidThroughAppUser(),
                showBlisterWrapping()
        ).filter(x -> x).count();

        return count;
    }

    /**
     * Each show* helper decides whether its slot counts, and mapGroup and getGroupCount both rely
     * on it.
     */
    private boolean showMedicament() {
        return _clientMedicament != null && _clientMedicament.getMedicamentId() != null;
    }

    /**
     * Assumes a non-null record; it is only reached after getGroup or getGroupCount has checked.
     * The row shows when the medicament's base, looked up by id through MedicamentData, lists at
     * least one substance id.
     */
    private boolean showSubstances() {
        boolean showSubstances = false;

        if (_clientMedicament.getMedicamentId() != null) {
            MedicamentBase medicamentBase = ObjectUtils.tryGet(_clientMedicament.getMedicament(),
                    x -> MedicamentData.getInstance().getMedicamentBase(x.MedicamentBaseId));

            if (medicamentBase != null && medicamentBase.SubstanceIds != null) {
                showSubstances = medicamentBase.SubstanceIds.length > 0;
            }
        }

        return showSubstances;
    }

    private boolean showRouteOfAdministration() {
        return _clientMedicament != null && _clientMedicament.getRouteOfAdministrationId() != null;
    }

    private boolean showNote() {
        // Also assumes a non-null record; a blank or whitespace-only note hides the row.
        return !StringT.isNullOrWhiteSpace(_clientMedicament.getNote());
    }

    private boolean showDoctor() {
        return _clientMedicament != null && _clientMedicament.getPrescribingDoctorId() != null;
    }

    private boolean showPrescriptionNote() {
        return _clientMedicament != null && !StringT.isNullOrWhiteSpace(_clientMedicament.getPrescriptionNote());
    }

    private boolean showCreator() {
        return _clientMedicament != null && !StringT.isNullOrWhiteSpace(_clientMedicament.getCreatedByAppUserName());
    }

    private boolean showAdministeredBy() {
        return _clientMedicament != null && _clientMedicament.getAdministeredBy() != null;
    }

    private boolean showIntervalType() {
        return _clientMedicament != null && _clientMedicament.getIntervalType() != null;
    }

    private boolean showIntakeTimes() {
        // Shown only when an interval is set, it is not Reserve, and there is at least one
        // schedule; each tryGet has false as its fallback.
        return ObjectUtils.tryGet(_clientMedicament, x -> ObjectUtils.tryGet(x.getIntervalType(), y -> y != DosageInterval.Reserve, false) && ObjectUtils.tryGet(x.getClientMedicamentSchedules(), y -> !y.isEmpty(), false), false);
    }

    private boolean showDosageNote() {
        return _clientMedicament != null && !StringT.isNullOrWhiteSpace(_clientMedicament.getDosageNote());
    }

    private boolean showValidThroughAppUser() {
        return _clientMedicament != null && !StringT.isNullOrWhiteSpace(_clientMedicament.getValidThroughByAppUserName());
    }

    private boolean showBlisterWrapping() {
        // Needs both the record's blister flag and the application-wide setting to be true.
        return ObjectUtils.tryGet(_clientMedicament, ClientMedicament::isBlisterWrapped, false) &&
                PerigonMobileApplication.getConfiguration().isMedicationBlisterEnabled();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Schedule rows are display only.
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Builds the holder only to read its class; the returned number selects which recycled
        // views may be reused.
        Object group = getGroup(groupPosition);

        if (group instanceof TwoLineGroup) {
            return GROUP_TYPE_TWO_LINE;
        } else if (group instanceof ConversionGroup) {
            return GROUP_TYPE_CONVERSION;
        } else if (group instanceof ClientMedicamentSchedulesGroup) {
            return GROUP_TYPE_ONE_LINE;
        }

        return TYPE_INVALID;
    }

    @Override
    public int getGroupTypeCount() {
        // Note: Return value must be large enough
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Object group = getGroup(groupPosition);

        if (group instanceof TwoLineGroup) {
            // The label and the value are passed in that order to the inverted two-line item.
            return ListItemFactory.getTwoLineListItemInverted(parent.getContext(), ((TwoLineGroup) group)._label, ((TwoLineGroup) group)._value, convertView);
        } else if (group instanceof ConversionGroup) {
            return ListItemFactory.createConversionListItem(
                    parent.getContext(),
                    ((ConversionGroup) group).baseQuantity,
                    ((ConversionGroup) group).baseUnit,
                    ((ConversionGroup) group).dosageQuantity,
                    ((ConversionGroup) group).dosageUnit, convertView);
        } else if (group instanceof ClientMedicamentSchedulesGroup) {
            View listItem = ListItemFactory.getOneLineListItem(parent.getContext(), ((ClientMedicamentSchedulesGroup) group).getLabel(), convertView);

            // Colours are set on every bind, so a reused convertView gets them too.
            listItem.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimaryDark));
            // The text colour is only applied when the factory returns a plain TextView.
            if (listItem instanceof TextView) {
                ((TextView) listItem).setTextColor(ContextCompat.getColor(parent.getContext(), R.color.TextColor));
            }

            return listItem;
        }

        // Reached when getGroup returns null.
        return ListItemFactory.getOneLineListItem(parent.getContext(), "INVALID_GROUP");
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ClientMedicamentSchedulesGroup">
    private static final class ClientMedicamentSchedulesGroup {
        /**
         * Read with getText as a CharSequence, so any styling in the resource is kept.
         */
        public CharSequence getLabel() {
            return PerigonMobileApplication.getInstance().getText(R.string.LabelClientMedicamentSchedules);
        }
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ClientMedicamentSchedulesChild">
    private static final class ClientMedicamentSchedulesChild {
        public final String intakeTime;
        public final String quantity;
        public final String unit;

        public ClientMedicamentSchedulesChild(String intakeTime, String quantity, MedicamentBaseUnit unit) {
            this.intakeTime = intakeTime;
            this.quantity = quantity;
            // A null unit becomes a null name, which is passed to ListItemFactory as is.
            this.unit = unit == null ? null : unit.Name;
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ConversionGroup">
    private static final class ConversionGroup {
        public final String baseQuantity;
        public final String baseUnit;
        public final String dosageQuantity;
        public final String dosageUnit;

        public ConversionGroup(String baseQuantity, MedicamentBaseUnit baseUnit, String dosageQuantity, MedicamentBaseUnit dosageUnit) {
            // Nulls become empty strings, so the conversion row never receives null text.
            this.baseQuantity = baseQuantity == null ? "" : baseQuantity;
            this.baseUnit = baseUnit == null ? "" : baseUnit.Name;

            this.dosageQuantity = dosageQuantity == null ? "" : dosageQuantity;
            this.dosageUnit = dosageUnit != null ? dosageUnit.Name : "";
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="TwoLineGroup">
    private static final class TwoLineGroup {
        /**
         * May be null, as in the medication form row when no dosage unit is set.
         */
        private final String _value;

        /**
         * Label text taken from string resources.
         */
        public final CharSequence _label;

        public TwoLineGroup(String value, CharSequence label) {
            _value = value;
            _label = label;
        }
    }
    //</editor-fold>
}
