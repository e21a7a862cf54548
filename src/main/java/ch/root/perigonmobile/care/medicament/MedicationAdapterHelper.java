/*
 * Builds the display strings a medication list shows: the medicament name, a validity range and a
 * schedule line made of base unit, route of administration, dosage interval and intake schema. The
 * constructor collects the morning, noon, evening and night labels in German, Italian and French,
 * and two intake-schema methods share these key lists. isFourSchema decides whether every intake
 * time starts with one of these labels, each slot at most once. If so, getIntakeSchema prints a
 * fixed four-slot "morning - noon - evening - night" form. Otherwise it lists each intake time
 * with its quantity. getScheduleText joins these parts with separators.
 */
package ch.root.perigonmobile.care.medicament;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.ClientMedicamentSchedule;
import ch.root.perigonmobile.data.entity.Medicament;
import ch.root.perigonmobile.data.entity.MedicamentBaseUnit;
import ch.root.perigonmobile.data.entity.RouteOfAdministration;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helper for medication adapters.
 */
public final class MedicationAdapterHelper {

    /**
     * Chooses in getMedicamentName between the medicament's full name and its plain Name field.
     */
    private final ConfigurationProvider _configurationProvider;

    /**
     * The four key lists each get one label per language in initKeys and are only read afterwards;
     * a key earlier in a list is tried first when matching an intake time.
     */
    private final List<String> _eveningKeys;

    private final List<String> _morningKeys;

    private final List<String> _nightKeys;

    private final List<String> _noonKeys;

    /**
     * Supplies label strings; its locale is switched temporarily while initKeys runs.
     */
    private final ResourceProvider _resourceProvider;

    public MedicationAdapterHelper(ResourceProvider resourceProvider, ConfigurationProvider configurationProvider) {
        _eveningKeys = new ArrayList<>();
        _morningKeys = new ArrayList<>();
        _nightKeys = new ArrayList<>();
        _noonKeys = new ArrayList<>();

        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;

        // Must come after the lists are created and _resourceProvider is assigned, because
        // initKeys fills those lists through that provider.
        initKeys();
    }

    /**
     * Returns "" for null. An empty list fails isFourSchema, so the fallback loop runs zero times
     * and also yields "".
     */
    private String getIntakeSchema(ArrayList<ClientMedicamentSchedule> occurrences) {
        if (occurrences == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // In the four-slot form each occurrence is tried against the morning, noon, evening and
        // night keys in that order, and the first match fills its slot; isFourSchema has already
        // ensured each slot is hit at most once, so no slot is overwritten.
        if (isFourSchema(occurrences)) {
            String evening = "", morning = "", night = "", noon = "";
            for (ClientMedicamentSchedule occurrence : occurrences) {

                // check morning
                boolean processed = false;
                for (String morningText : _morningKeys) {
                    // Takes the key's length plus one character and trims it, so a match needs the
                    // key followed by whitespace or the end of the text: for a 6-letter key, "key
                    // 08:00" gives a 7-character prefix that trims to the key, while the key with
                    // a letter appended does not match.
                    String intakePrefix = occurrence.getIntakeTime().length() > morningText.length() ? occurrence.getIntakeTime().substring(0, morningText.length() + 1).trim() : occurrence.getIntakeTime();
                    if (morningText.equalsIgnoreCase(intakePrefix)) {
                        // The slot text is the rest of the intake time after the matched label,
                        // then the quantity: "key 08:00" with quantity 1 gives "08:00 1". An
                        // intake time that is exactly the label gives " 1".
                        morning = occurrence.getIntakeTime().substring(intakePrefix.length()).trim() + " " + occurrence.getQuantityString();
                        processed = true;
                        break;
                    }
                }
                if (!processed) {
                    // check noon
                    for (String noonText : _noonKeys) {
                        String intakePrefix = occurrence.getIntakeTime().length() > noonText.length() ? occurrence.getIntakeTime().substring(0, noonText.length() + 1).trim() : occurrence.getIntakeTime();
                        if (noonText.equalsIgnoreCase(intakePrefix)) {
                            noon = occurrence.getIntakeTime().substring(intakePrefix.length()).trim() + " " + occurrence.getQuantityString();
                            processed = true;
                            break;
                        }
                    }
                }
                if (!processed) {
                    // check evening
                    for (String eveningText : _eveningKeys) {
                        String intakePrefix = occurrence.getIntakeTime().length() > eveningText.length() ? occurrence.getIntakeTime().substring(0, eveningText.length() + 1).trim() : occurrence.getIntakeTime();
                        if (eveningText.equalsIgnoreCase(intakePrefix)) {
                            evening = occurrence.getIntakeTime().substring(intakePrefix.length()).trim() + " " + occurrence.getQuantityString();
                            processed = true;
                            break;
                        }
                    }
                }

                if (!processed) {
                    // check night
                    for (String nightText : _nightKeys) {
                        String intakePrefix = occurrence.getIntakeTime().length() > nightText.length() ? occurrence.getIntakeTime().substring(0, nightText.length() + 1).trim() : occurrence.getIntakeTime();
                        if (nightText.equalsIgnoreCase(intakePrefix)) {
                            night = occurrence.getIntakeTime().substring(intakePrefix.length()).trim() + " " + occurrence.getQuantityString();
                            processed = true;
                            break;
                        }
                    }
                }
            }
            // Empty slots print as 0, for example "08:00 1 - 0 - 20:00 1 - 0".
            sb.append("".equals(morning) ? 0 : morning).append(" - ").append("".equals(noon) ? 0 : noon).append(" - ").append("".equals(evening) ? 0 : evening).append(" - ").append("".equals(night) ? 0 : night);
        } else {
            // Fallback form: each occurrence as "intake time quantity". " - " is appended unless
            // the occurrence's last index in the list is the final position.
            for (ClientMedicamentSchedule occurrence : occurrences) {
                sb.append(occurrence.getIntakeTime()).append(" ").append(occurrence.getQuantityString());
                if (occurrences.lastIndexOf(occurrence) != occurrences.size() - 1) {
                    sb.append(" - ");
                }
            }
        }
        // Trimming drops the leading space left when the first slot came from an intake time equal
        // to its label.
        return sb.toString().trim();
    }

    /**
     * Reads the same four labels under German, Italian and French so that intake times written in
     * any of these languages are recognised, whatever the current locale is.
     */
    private void initKeys() {
        Locale locale = _resourceProvider.getLocale();
        _resourceProvider.setLocale(Locale.GERMAN);

        _eveningKeys.add(_resourceProvider.getString(R.string.LabelEvening));
        _morningKeys.add(_resourceProvider.getString(R.string.LabelMorning));
        _nightKeys.add(_resourceProvider.getString(R.string.LabelNight));
        _noonKeys.add(_resourceProvider.getString(R.string.LabelNoon));

        _resourceProvider.setLocale(Locale.ITALIAN);

        _eveningKeys.add(_resourceProvider.getString(R.string.LabelEvening));
        _morningKeys.add(_resourceProvider.getString(R.string.LabelMorning));
        _nightKeys.add(_resourceProvider.getString(R.string.LabelNight));
        _noonKeys.add(_resourceProvider.getString(R.string.LabelNoon));

        _resourceProvider.setLocale(Locale.FRENCH);

        _eveningKeys.add(_resourceProvider.getString(R.string.LabelEvening));
        _morningKeys.add(_resourceProvider.getString(R.string.LabelMorning));
        _nightKeys.add(_resourceProvider.getString(R.string.LabelNight));
        _noonKeys.add(_resourceProvider.getString(R.string.LabelNoon));

        // Restores the caller's locale so that later getString calls, such as those in
        // getValidFrom, use it again.
        _resourceProvider.setLocale(locale);
    }

    /**
     * Returns false for null, empty, or any intake time that matches no label. Otherwise it counts
     * matches per slot and accepts only if no slot is hit twice.
     */
    private boolean isFourSchema(ArrayList<ClientMedicamentSchedule> occurrences) {
        if (occurrences == null || occurrences.isEmpty()) {
            return false;
        }

        int noon = 0, morning = 0, evening = 0, night = 0;
        boolean found;
        String intakePrefix;
        for (ClientMedicamentSchedule occurrence : occurrences) {
            found = false;
            // Indices 0 to 3 map to morning, noon, evening and night, the same order
            // getIntakeSchema uses, so both methods put an occurrence in the same slot.
            for (int i = 0; i < 4; i++) {
                List<String> list;
                switch (i) {
                    case 0:
                        list = _morningKeys;
                        break;
                    case 1:
                        list = _noonKeys;
                        break;
                    case 2:
                        list = _eveningKeys;
                        break;
                    default:
                        list = _nightKeys;
                        break;
                }
                for (String text : list) {
                    intakePrefix = occurrence.getIntakeTime().length() > text.length() ? occurrence.getIntakeTime().substring(0, text.length() + 1).trim() : occurrence.getIntakeTime();
                    if (text.equalsIgnoreCase(intakePrefix)) {
                        switch (i) {
                            case 0:
                                morning += 1;
                                break;
                            case 1:
                                noon += 1;
                                break;
                            case 2:
                                evening += 1;
                                break;
                            default:
                                night += 1;
                        }
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            if (!found) {
                return false; // Time is not defined as morning, noon, evening or night
            }
        }

        // Two morning entries give morning = 2 and false, which sends getIntakeSchema to the plain
        // list form.
        return (morning <= 1 && noon <= 1 && evening <= 1 && night <= 1);
    }

    /**
     * Unknown and unlimited labels stand in for a null start or end, for example "<start> -
     * Unlimited".
     */
    public String getDurationText(Date fromDate, Date toDate) {
        return getValidFrom(fromDate) + " - " + getValidThrough(toDate);
    }

    public String getMedicamentName(Medicament medicament) {
        if (medicament == null) {
            return "";
        }
        return _configurationProvider.isMedicamentFullNameInMedication() ? medicament.getFullName() : medicament.Name;
    }

    /**
     * Builds "(unit - route)" from whichever of the two are present, then adds the interval text
     * and then " / " plus the intake schema. For example, "(Tablet - oral) / 08:00 1 - 0 - 0 - 0".
     * medication must not be null.
     */
    public String getScheduleText(ClientMedicament medication, MedicamentBaseUnit baseUnit, RouteOfAdministration routeOfAdministration) {
        String durationText = "";
        if (baseUnit != null && !StringT.isNullOrWhiteSpace(baseUnit.Name)) {
            durationText = baseUnit.Name;
        }
        if (routeOfAdministration != null && !StringT.isNullOrWhiteSpace(routeOfAdministration.getName())) {
            if (!durationText.isEmpty()) {
                durationText += " - ";
            }
            durationText += routeOfAdministration.getName();
        }
        if (!StringT.isNullOrWhiteSpace(durationText)) {
            durationText = "(" + durationText + ")";
        }

        // The interval text is skipped only for a daily interval of 1, since the intake schema
        // already describes that case.
        if (medication.getIntervalType() != DosageInterval.Daily || medication.getInterval() != 1) {
            durationText += StringT.isNullOrWhiteSpace(durationText) ? "" : " ";
            durationText += medication.getIntervalText();
        }

        String intakeSchemaText = getIntakeSchema(medication.getClientMedicamentSchedules());
        // " / " is added only when text exists on both sides, so neither part ends up with a
        // dangling separator.
        durationText += (StringT.isNullOrWhiteSpace(durationText) || StringT.isNullOrWhiteSpace(intakeSchemaText)) ? "" : " / ";
        durationText += intakeSchemaText;

        return durationText;
    }

    private String getValidFrom(Date date) {
        // A null start date shows the unknown label; a null end date, in getValidThrough, shows
        // the unlimited label instead.
        return date == null ? _resourceProvider.getString(R.string.LabelUnknown) : DateHelper.longDateTimeFormat.format(date);
    }

    private String getValidThrough(Date date) {
        return date == null ? _resourceProvider.getString(R.string.LabelUnlimited) : DateHelper.longDateTimeFormat.format(date);
    }
}
