/*
 * Represents one intake of a client medicament: the ClientMedicament it belongs to, a quantity,
 * and an intake time stored as free text, either a localized label such as the morning label or a
 * clock time. Static tables link the four label resources to default clock times and to their text
 * in every supported language. This lets stored text be normalized to the current language and
 * compared chronologically. compareTo turns each side's text into a time of day, by label prefix
 * or by time parsing, and orders by that. The Parcel constructor and writeToParcel share one field
 * order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ClientMedicamentSchedule implements Parcelable, Comparable<ClientMedicamentSchedule> {
    /**
     * Maps each label resource to a default time and tolerance; compareTo uses only hour and
     * minute, so, for example, text starting with the noon label sorts at 11:00.
     */
    public static final Map<Integer, IntakeTime> TEXT_ID_TIME_MAPPING = initializeStringTimeMapping();

    /**
     * For one string resource id, returns its text in each SUPPORTED_LANGUAGES locale, in that
     * iteration order.
     */
    private static final FunctionR1I1<List<String>, Integer> GET_INTAKE_LANGUAGES = new FunctionR1I1<List<String>, Integer>() {
        @Override
        public List<String> invoke(Integer intakeTimeId) {
            List<String> result = new ArrayList<>();
            for (Locale locale : PerigonMobileApplication.SUPPORTED_LANGUAGES) {
                result.add(PerigonMobileApplication.getInstance().getLocaleStringResource(locale, intakeTimeId));
            }
            return result;
        }
    };

    /**
     * Built once during class initialization, so loading this class already calls
     * PerigonMobileApplication.getInstance(). It keys every label's text in all supported
     * languages by resource id, so stored intake text written in any of those languages can be
     * recognised.
     */
    private static final Map<Integer, List<String>> INTAKE_SUPPORTED_TIMES = new HashMap<Integer, List<String>>() {
        {
            Integer morningId = R.string.LabelMorning;
            put(morningId, GET_INTAKE_LANGUAGES.invoke(morningId));

            Integer noonId = R.string.LabelNoon;
            put(noonId, GET_INTAKE_LANGUAGES.invoke(noonId));

            Integer eveningId = R.string.LabelEvening;
            put(eveningId, GET_INTAKE_LANGUAGES.invoke(eveningId));

            Integer nightId = R.string.LabelNight;
            put(nightId, GET_INTAKE_LANGUAGES.invoke(nightId));
        }
    };

    public static final Parcelable.Creator<ClientMedicamentSchedule> CREATOR = new Parcelable.Creator<ClientMedicamentSchedule>() {
        public ClientMedicamentSchedule createFromParcel(Parcel in) {
            return new ClientMedicamentSchedule(in);
        }

        public ClientMedicamentSchedule[] newArray(int size) {
            return new ClientMedicamentSchedule[size];
        }
    };

    private UUID ClientMedicamentId;
    private UUID ClientMedicamentScheduleId;
    private String IntakeTime;
    private Double Quantity;

    /**
     * Reads the schedule id, medicament id, intake text and quantity, matching writeToParcel.
     */
    private ClientMedicamentSchedule(Parcel in) {
        ClientMedicamentScheduleId = ParcelableT.readUUID(in);
        ClientMedicamentId = ParcelableT.readUUID(in);
        IntakeTime = in.readString();
        Quantity = ParcelableT.readDouble(in);
    }

    /**
     * Only the id is set; medicament id, intake time and quantity stay null until set.
     */
    public ClientMedicamentSchedule() {
        ClientMedicamentScheduleId = UUID.randomUUID();
    }

    /**
     * With createNewId true the copy gets a fresh id; otherwise it shares the source's id. A null
     * source leaves every field null, including the id. createNewId must be non-null when a source
     * is given, since unboxing null throws NullPointerException.
     */
    public ClientMedicamentSchedule(ClientMedicamentSchedule another, Boolean createNewId) {
        if (another != null) {

            ClientMedicamentScheduleId = createNewId ? UUID.randomUUID() : another.getClientMedicamentScheduleId();
            ClientMedicamentId = another.getClientMedicamentId();
            IntakeTime = another.getIntakeTime();
            Quantity = another.getQuantity();
        }
    }

    /**
     * A clock time of day plus a tolerance value; toString renders (5, 0, 360) as "05:00+360".
     */
    public static final class IntakeTime {
        private final int _hourOfDay;
        private final int _minute;
        private final int _tolerance;

        public  IntakeTime(int hourOfDay, int minute, int tolerance) {
            _hourOfDay = hourOfDay;
            _minute = minute;
            _tolerance = tolerance;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "%02d:%02d+%d", _hourOfDay, _minute, _tolerance);
        }

        public int getHourOfDay() {
            return _hourOfDay;
        }

        public int getMinute() {
            return _minute;
        }

        public int getTolerance() {
            return _tolerance;
        }
    }

    private static Map<Integer, IntakeTime> initializeStringTimeMapping() {
        return new HashMap<Integer, IntakeTime>() {
            {
                put(R.string.LabelMorning, new IntakeTime(5, 0, 360));
                put(R.string.LabelNoon, new IntakeTime(11, 0, 300));
                put(R.string.LabelEvening, new IntakeTime(16, 0, 360));
                put(R.string.LabelNight, new IntakeTime(22, 0, 120));
            }
        };
    }

    /**
     * Finds the label whose text in some supported language equals the argument exactly
     * (case-sensitive) and returns that label in the current language. Text matching no label,
     * such as a clock time or null, is returned unchanged.
     */
    static String getIntakeTimeLanguageIndependent(String intakeTimeString) {
        for (Map.Entry<Integer, List<String>> entry : INTAKE_SUPPORTED_TIMES.entrySet()) {
            if (entry.getValue().contains(intakeTimeString)) {
                intakeTimeString = PerigonMobileApplication.getInstance().getResources().getString(entry.getKey());
                break;
            }
        }
        return intakeTimeString;
    }

    @Override
    public int compareTo(ClientMedicamentSchedule another) {
        // A null argument sorts before any schedule.
        if (another == null) {
            return 1;
        }
        // equals is not overridden here, so this shortcut catches only the same instance.
        if (this.equals(another)) {
            return 0;
         }

        // Both sides are first normalized to the current language; the prefix match below still
        // tries every supported language.
        String[] intakeTimes = new String[] { getIntakeTimeLanguageIndependent(), another.getIntakeTimeLanguageIndependent() };
        Date[] result = new Date[2];
        Locale currentLocale = PerigonMobileApplication.getInstance().getResources().getConfiguration().locale;

        for (int i = 0; i < 2; ++i) {
            String s = intakeTimes[i];
            if (!StringT.isNullOrEmpty(s)) {
                for (Map.Entry<Integer, IntakeTime> entry : TEXT_ID_TIME_MAPPING.entrySet()) {
                    for (Locale locale : PerigonMobileApplication.SUPPORTED_LANGUAGES) {

                        // Match the localized label as a prefix of the intake time text
                        int resourceId = entry.getKey();
                        String stringResource = PerigonMobileApplication.getInstance().getLocaleStringResource(locale, resourceId);
                        // Prefix match: with label "Noon" and text "noon 2x", the first five
                        // characters "noon " trim to "noon" and match ignoring case, while
                        // "noontime" gives "noont" and fails. Text of equal length is compared
                        // whole.
                        if (stringResource.length() <= s.length() &&
                            (stringResource.length() < s.length() ? s.substring(0, stringResource.length() + 1).trim(): s).equalsIgnoreCase(stringResource)) {
                            // Both sides get the same base date from new Date(0), so comparing the
                            // dates compares only times of day.
                            result[i] = DateHelper.setTimeOfDay(new Date(0), entry.getValue().getHourOfDay(), entry.getValue().getMinute());
                            break;
                        }
                    }
                    // Stop scanning labels once one has matched this side.
                    if (result[i] != null) {
                        break;
                    }
                }
                // Text that starts with no label is parsed as a clock time using
                // DateHelper.timeFormat.
                if (result[i] == null) {
                     result[i] = DateHelper.tryParseDate(s, DateHelper.timeFormat);
                }
            } else {
                result[i] = null;
            }
        }
        // Either entry may be null when its text was empty or could not be parsed;
        // DateHelper.compare decides where such entries fall.
        return DateHelper.compare(result[0], result[1]);
    }

    public int describeContents() {
        return 0;
    }

    public UUID getClientMedicamentId() {
        return ClientMedicamentId;
    }

    public void setClientMedicamentId(UUID clientMedicamentId) {
        this.ClientMedicamentId = clientMedicamentId;
    }

    public UUID getClientMedicamentScheduleId() {
        return ClientMedicamentScheduleId;
    }

    public String getIntakeTime() {
        return IntakeTime;
    }

    public void setIntakeTime(String intakeTime) {
        this.IntakeTime = intakeTime;
    }

    public String getIntakeTimeLanguageIndependent() {
        return getIntakeTimeLanguageIndependent(IntakeTime);
    }

    public Double getQuantity() {
        return Quantity;
    }

    public void setQuantity(Double quantity) {
        this.Quantity = quantity;
    }

    /**
     * A null quantity gives null and zero gives "*". Otherwise at most two decimals are shown,
     * with the separator of the default locale: 1.5 gives "1.5", 0.333 gives "0.33" and 2.0 gives
     * "2".
     */
    public String getQuantityString() {
        if (Quantity == null) {
            return null;
        }
        if (Quantity == 0) {
            return "*";
        }
        return (new DecimalFormat("#.##")).format(Quantity);
    }

    /**
     * Order must match the private Parcel constructor: schedule id first, then medicament id,
     * intake text and quantity.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ClientMedicamentScheduleId);
        ParcelableT.writeUUID(dest, ClientMedicamentId);
        dest.writeString(IntakeTime);
        ParcelableT.writeDouble(dest, Quantity);
    }
}
