/*
 * Converts app types into column values that Room can store, and back again. UUIDs and Joda date
 * and time values become text, enum-like types and property objects become integers, and map
 * camera positions and time-tracking duration providers become JSON through Gson. Null handling
 * differs by group. UUIDs, local dates and the JSON objects pass null through, a null period
 * column reads as zero, and enum and property columns write 0 for null and never read back null.
 * One unannotated helper turns a reassessment date into a localized relative label using Android
 * string resources. The class keeps no state beyond a format constant.
 */
package ch.root.perigonmobile.db;

import android.content.Context;

import androidx.room.TypeConverter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.ActivitiesProperty;
import ch.root.perigonmobile.data.enumeration.Articulation;
import ch.root.perigonmobile.data.enumeration.AscertainmentMethod;
import ch.root.perigonmobile.data.enumeration.BadCommunicationReasonsProperty;
import ch.root.perigonmobile.data.enumeration.BadUnderstandingReasonsProperty;
import ch.root.perigonmobile.data.enumeration.BesaFrequency;
import ch.root.perigonmobile.data.enumeration.BesaFrequencySimple;
import ch.root.perigonmobile.data.enumeration.BesaPainLevel;
import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyA;
import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyC;
import ch.root.perigonmobile.data.enumeration.BodyCareSupportsProperty;
import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesOccurrencesProperty;
import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesTimingsProperty;
import ch.root.perigonmobile.data.enumeration.CareActivitiesProperty;
import ch.root.perigonmobile.data.enumeration.CareIndicationsProperty;
import ch.root.perigonmobile.data.enumeration.CareServicesProperty;
import ch.root.perigonmobile.data.enumeration.CognitiveAbility;
import ch.root.perigonmobile.data.enumeration.CommunicationAidsProperty;
import ch.root.perigonmobile.data.enumeration.CommunicationAidsWishesProperty;
import ch.root.perigonmobile.data.enumeration.DamagesProperty;
import ch.root.perigonmobile.data.enumeration.DangerTypesProperty;
import ch.root.perigonmobile.data.enumeration.DeseaseWorriesProperty;
import ch.root.perigonmobile.data.enumeration.DisposalsProperty;
import ch.root.perigonmobile.data.enumeration.DressingSupportsProperty;
import ch.root.perigonmobile.data.enumeration.ExcretionAidsProperty;
import ch.root.perigonmobile.data.enumeration.ExcretionComplaintsProperty;
import ch.root.perigonmobile.data.enumeration.Fall;
import ch.root.perigonmobile.data.enumeration.FallEffectsProperty;
import ch.root.perigonmobile.data.enumeration.FinancialSupport;
import ch.root.perigonmobile.data.enumeration.FinancialSupportTypesProperty;
import ch.root.perigonmobile.data.enumeration.FoodAndDrinkAidsProperty;
import ch.root.perigonmobile.data.enumeration.FoodIntolerancesProperty;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.data.enumeration.HealthActionsProperty;
import ch.root.perigonmobile.data.enumeration.HealthWorryActionsProperty;
import ch.root.perigonmobile.data.enumeration.HearingAidsProperty;
import ch.root.perigonmobile.data.enumeration.HospitalDischargeProperty;
import ch.root.perigonmobile.data.enumeration.ImpairmentsProperty;
import ch.root.perigonmobile.data.enumeration.MediaProperty;
import ch.root.perigonmobile.data.enumeration.MedicalDiagnosis;
import ch.root.perigonmobile.data.enumeration.MedicationQuantity;
import ch.root.perigonmobile.data.enumeration.MobilityAidsProperty;
import ch.root.perigonmobile.data.enumeration.NoOtherA;
import ch.root.perigonmobile.data.enumeration.NoOtherB;
import ch.root.perigonmobile.data.enumeration.NoWeightChange;
import ch.root.perigonmobile.data.enumeration.NonCareActivitiesProperty;
import ch.root.perigonmobile.data.enumeration.ObservableSignsProperty;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.data.enumeration.SectionRelevancesProperty;
import ch.root.perigonmobile.data.enumeration.SecurityPreferencesProperty;
import ch.root.perigonmobile.data.enumeration.ServiceType;
import ch.root.perigonmobile.data.enumeration.SleepingHabitsProperty;
import ch.root.perigonmobile.data.enumeration.Timing;
import ch.root.perigonmobile.data.enumeration.VisionAidsProperty;
import ch.root.perigonmobile.data.enumeration.WellBeingSectionsProperty;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingDurationTypeProvider;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;

/**
 * Converters for Room persistence library
 */
public final class Converters {

    /**
     * Room picks these static converters by parameter and return type, so each to/from pair must
     * stay exact inverses. A 24-hour clock and milliseconds; rows on disk keep the same layout,
     * so they still parse.
     */
    private static final String ROOM_LOCAL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Every member is static, so Room and callers reach the converters through the class alone and
     * no instance is ever created.
     */
    private Converters() {
        // private constructor to hide the implicit public one
    }

    @TypeConverter
    public static UUID uuidFromString(String value) {
        // UUID.fromString throws IllegalArgumentException on malformed text, so a corrupt id
        // column fails the whole row read rather than yielding a null field.
        return value == null ? null : UUID.fromString(value);
    }

    @TypeConverter
    public static String uuidToString(UUID uuid) {
        // UUID.toString writes the canonical 36-character lowercase hyphenated form, which
        // uuidFromString parses back to an equal UUID.
        return uuid == null ? null : uuid.toString();
    }

    @TypeConverter
    public static LocalDate localDateFromString(String value) {
        // LocalDate.parse reads the ISO yyyy-MM-dd form that localDateToString writes, so stored
        // values round-trip exactly; text in any other layout throws IllegalArgumentException.
        return value == null ? null : LocalDate.parse(value);
    }

    @TypeConverter
    public static String localDateToString(LocalDate localDate) {
        return localDate == null ? null : localDate.toString();
    }

    @TypeConverter
    public static LocalDateTime localDateTimeFromString(String value) {
        // A new formatter is built from the pattern on each call, and parsing demands that exact
        // layout, so ISO text with a 'T' separator or without milliseconds throws
        // IllegalArgumentException instead of parsing.
        return value == null ? null : LocalDateTime.parse(value, DateTimeFormat.forPattern(ROOM_LOCAL_DATE_TIME_FORMAT));
    }

    @TypeConverter
    public static String localDateTimeToString(LocalDateTime localDateTime) {
        // The fields are fixed-width and ordered from most to least significant, so for four-digit
        // years sorting the column as text gives chronological order. The three millisecond digits
        // keep full LocalDateTime precision through the round trip.
        return localDateTime == null ? null : localDateTime.toString(DateTimeFormat.forPattern(ROOM_LOCAL_DATE_TIME_FORMAT));
    }

    @TypeConverter
    public static DateTime dateTimeFromString(String value) {
        // Hands the text and DateTime::parse to ObjectUtils.tryGet. DateTime.parse reads ISO 8601
        // text and keeps the parsed offset as the zone, so the result carries a fixed offset
        // rather than a named region.
        return ObjectUtils.tryGet(value, DateTime::parse);
    }

    @TypeConverter
    public static String dateTimeToString(DateTime dateTime) {
        // DateTime.toString writes ISO 8601 with milliseconds and the numeric offset. The instant
        // and offset survive the round trip, but a named time zone is reduced to its offset at
        // that instant.
        return ObjectUtils.tryGet(dateTime, DateTime::toString);
    }

    @TypeConverter
    public static String periodToString(Period timespan) {
        // Period.toString writes the ISO 8601 duration notation, for example PT1H30M for one hour
        // thirty minutes, which Period.parse reads back field by field.
        return ObjectUtils.tryGet(timespan, Period::toString);
    }

    @TypeConverter
    public static Period periodFromString(String timespanString) {
        // A null column reads as Period.ZERO rather than null, so entity code never receives a
        // null period from the database. Non-null text must be ISO notation: "P1DT2H" yields a
        // period of one day and two hours, and other text throws IllegalArgumentException.
        return timespanString == null ? Period.ZERO : Period.parse(timespanString);
    }

    @TypeConverter
    public static int convertCoordinateAccuracyToInt(GeocodeAccuracy accuracy) {
        // The return type is a primitive int, so the column can never hold NULL. A missing
        // accuracy is therefore stored as GeocodeAccuracy.None's value, and on reading it comes
        // back as whatever fromInt returns for that value rather than as null.
        GeocodeAccuracy accuracyValue = accuracy != null ? accuracy : GeocodeAccuracy.None;
        return accuracyValue.getValue();
    }

    @TypeConverter
    public static GeocodeAccuracy convertStringToCoordinateAccuracy(int value) {
        // Reads the int written by convertCoordinateAccuracyToInt. The mapping of every value,
        // including ones no constant matches, is left entirely to GeocodeAccuracy.fromInt.
        return GeocodeAccuracy.fromInt(value);
    }

    public static String getBesaFormattedReassessmentDate(Context context, LocalDateTime reassessmentDate) {
        String formattedDate = reassessmentDate.toString("dd.MM.yyyy");
        // Takes the current wall-clock time in the default zone, so the same stored date yields
        // different labels as time passes.
        LocalDateTime currentDateTime = LocalDateTime.now();
        // Joda counts whole elapsed days and months between the two date-times, including the time
        // of day, and truncates toward zero. A reassessment 36 hours ahead gives days = 1 and
        // months = 0, and one 47 hours behind gives days = -1.
        int days = Days.daysBetween(currentDateTime, reassessmentDate).getDays();
        int months = Months.monthsBetween(currentDateTime, reassessmentDate).getMonths();

        // The month check runs first, so any gap of at least one full month gets a month label and
        // day labels only appear for gaps under a month. A reassessment 40 days ahead has months =
        // 1 and returns LabelInOneMonth, even though days is 40.
        if (months != 0) {
            // Only +1 month has its own singular label. A gap of -1 month falls through to
            // LabelManyMonthsAgo with a count of 1, and -3 gives a count of 3 through Math.abs.
            if (months == 1) return context.getString(R.string.LabelInOneMonth, formattedDate);
            return months > 1
                    ? context.getString(R.string.LabelInManyMonths, formattedDate, months)
                    : context.getString(R.string.LabelManyMonthsAgo, formattedDate, Math.abs(months));
        } else {
            // Zero and positive day counts cover today, tomorrow and later. Negative counts go to
            // the else branch, and their magnitude stays below a month here.
            if (days >= 0)
                switch (days) {
                    case 0:
                        // A count of 0 means less than one full day apart in either direction, so
                        // a reassessment a few hours ahead and one a few hours behind both get the
                        // today label.
                        return context.getString(R.string.LabelDateToday, formattedDate);
                    case 1:
                        return context.getString(R.string.LabelDateTomorrow, formattedDate);
                    default:
                        // Counts from 2 up to just under a month land here, for example 5 days
                        // ahead passes 5 as the count argument.
                        return context.getString(R.string.LabelInManyDays, formattedDate, days);
                }
            else {
                // Exactly -1 uses the yesterday label. Anything lower uses LabelManyDaysAgo with
                // the positive magnitude, so -3 passes 3.
                return days == -1
                        ? context.getString(R.string.LabelDateYesterday, formattedDate)
                        : context.getString(R.string.LabelManyDaysAgo, formattedDate, Math.abs(days));
            }
        }
    }


    //#region Enumeration -> Integer

    @TypeConverter
    public static BesaFrequency besaFrequencyFromInteger(Integer value) {
        // The parameter is a boxed Integer so Room treats the column as nullable. A NULL column
        // reads as BesaFrequency.NONE, while any stored number, 0 included, goes through fromInt.
        // The same rule holds for every enum pair below.
        return value == null ? BesaFrequency.NONE : BesaFrequency.fromInt(value);
    }

    @TypeConverter
    public static Integer besaFrequencyToInteger(BesaFrequency value) {
        // A null field is written as 0, not SQL NULL, so after a round trip it comes back as
        // fromInt(0) rather than NONE reached through the null branch. Every enum and property
        // writer below follows the same rule.
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BesaFrequencySimple besaFrequencySimpleFromInteger(Integer value) {
        return value == null ? BesaFrequencySimple.NONE : BesaFrequencySimple.fromInt(value);
    }

    @TypeConverter
    public static Integer besaFrequencySimpleToInteger(BesaFrequencySimple value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BesaWeeklyFrequencyA besaWeeklyFrequencyAFromInteger(Integer value) {
        return value == null ? BesaWeeklyFrequencyA.NONE : BesaWeeklyFrequencyA.fromInt(value);
    }

    @TypeConverter
    public static Integer besaWeeklyFrequencyAToInteger(BesaWeeklyFrequencyA value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BesaWeeklyFrequencyC besaWeeklyFrequencyCFromInteger(Integer value) {
        return value == null ? BesaWeeklyFrequencyC.NONE : BesaWeeklyFrequencyC.fromInt(value);
    }

    @TypeConverter
    public static Integer besaWeeklyFrequencyCToInteger(BesaWeeklyFrequencyC value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BesaPainLevel besaPainLevelFromInteger(Integer value) {
        return value == null ? BesaPainLevel.NONE : BesaPainLevel.fromInt(value);
    }

    @TypeConverter
    public static Integer besaPainLevelToInteger(BesaPainLevel value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static QuestionFeasibilitiesProperty questionFeasibilitiesFromInteger(Integer value) {
        // Property types are not looked up but wrapped: each read builds a new object around the
        // stored integer. A NULL column becomes a property built from 0, so entity code always
        // receives a non-null object.
        return new QuestionFeasibilitiesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer questionFeasibilitiesToInteger(QuestionFeasibilitiesProperty value) {
        // Writes getValue(), and writes 0 for null, so a null field and a property holding 0 are
        // stored identically and cannot be told apart after reading.
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static SectionRelevancesProperty sectionRelevancesFromInteger(Integer value) {
        return new SectionRelevancesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer sectionRelevancesToInteger(SectionRelevancesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static CognitiveAbility cognitiveAbilityFromInteger(Integer value) {
        // Like the other enum readers, this returns NONE only for a NULL column. Which constant a
        // stored number maps to, including unknown numbers, is decided by
        // CognitiveAbility.fromInt.
        return value == null ? CognitiveAbility.NONE : CognitiveAbility.fromInt(value);
    }

    @TypeConverter
    public static Integer cognitiveAbilityToInteger(CognitiveAbility value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static VisionAidsProperty visionAidsFromInteger(Integer value) {
        return new VisionAidsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer visionAidsToInteger(VisionAidsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static HearingAidsProperty hearingAidsFromInteger(Integer value) {
        return new HearingAidsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer hearingAidsToInteger(HearingAidsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static ObservableSignsProperty observableSignsFromInteger(Integer value) {
        return new ObservableSignsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer observableSignsToInteger(ObservableSignsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static HealthActionsProperty healthActionsFromInteger(Integer value) {
        return new HealthActionsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer healthActionsToInteger(HealthActionsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static HealthWorryActionsProperty healthWorryActionsFromInteger(Integer value) {
        return new HealthWorryActionsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer healthWorryActionsToInteger(HealthWorryActionsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static Articulation articulationFromInteger(Integer value) {
        return value == null ? Articulation.NONE : Articulation.fromInt(value);
    }

    @TypeConverter
    public static Integer articulationToInteger(Articulation value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static AscertainmentMethod ascertainmentMethodFromInteger(Integer value) {
        return value == null ? AscertainmentMethod.NONE : AscertainmentMethod.fromInt(value);
    }

    @TypeConverter
    public static Integer ascertainmentMethodToInteger(AscertainmentMethod value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static MediaProperty mediaFromInteger(Integer value) {
        return new MediaProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer mediaToInteger(MediaProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static DamagesProperty damagesFromInteger(Integer value) {
        return new DamagesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer damagesToInteger(DamagesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static MobilityAidsProperty mobilityAidsFromInteger(Integer value) {
        return new MobilityAidsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer mobilityAidsToInteger(MobilityAidsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static Fall fallFromInteger(Integer value) {
        // Fall follows the enum pattern: stored 0 and NULL take different paths, fromInt(0) for
        // the first and Fall.NONE for the second.
        return value == null ? Fall.NONE : Fall.fromInt(value);
    }

    @TypeConverter
    public static Integer fallToInteger(Fall value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static ActivitiesProperty activitiesFromInteger(Integer value) {
        return new ActivitiesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer activitiesToInteger(ActivitiesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static ImpairmentsProperty impairmentsFromInteger(Integer value) {
        return new ImpairmentsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer impairmentsToInteger(ImpairmentsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static FoodAndDrinkAidsProperty foodAndDrinkAidsFromInteger(Integer value) {
        return new FoodAndDrinkAidsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer foodAndDrinkAidsToInteger(FoodAndDrinkAidsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static FoodIntolerancesProperty foodIntolerancesFromInteger(Integer value) {
        return new FoodIntolerancesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer foodIntolerancesToInteger(FoodIntolerancesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static NoWeightChange noWeightChangeFromInteger(Integer value) {
        return value == null ? NoWeightChange.NONE : NoWeightChange.fromInt(value);
    }

    @TypeConverter
    public static Integer noWeightChangeToInteger(NoWeightChange value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BreathingDifficultiesOccurrencesProperty breathingDifficultiesOccurrencesFromInteger(Integer value) {
        // Each property reader allocates a fresh object on every row read, so two rows with equal
        // numbers yield distinct instances.
        return new BreathingDifficultiesOccurrencesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer breathingDifficultiesOccurrencesToInteger(BreathingDifficultiesOccurrencesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static ExcretionAidsProperty excretionAidsFromInteger(Integer value) {
        return new ExcretionAidsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer excretionAidsToInteger(ExcretionAidsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BadUnderstandingReasonsProperty badUnderstandingReasonsFromInteger(Integer value) {
        return new BadUnderstandingReasonsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer badUnderstandingReasonsToInteger(BadUnderstandingReasonsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BadCommunicationReasonsProperty badCommunicationReasonsFromInteger(Integer value) {
        return new BadCommunicationReasonsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer badCommunicationReasonsToInteger(BadCommunicationReasonsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static CommunicationAidsProperty communicationAidsFromInteger(Integer value) {
        return new CommunicationAidsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer communicationAidsToInteger(CommunicationAidsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static CommunicationAidsWishesProperty communicationAidsWishesFromInteger(Integer value) {
        return new CommunicationAidsWishesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer communicationAidsWishesToInteger(CommunicationAidsWishesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static SecurityPreferencesProperty securityPreferencesFromInteger(Integer value) {
        return new SecurityPreferencesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer securityPreferencesToInteger(SecurityPreferencesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static DangerTypesProperty dangerTypesFromInteger(Integer value) {
        return new DangerTypesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer dangerTypesToInteger(DangerTypesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static FallEffectsProperty fallEffectsFromInteger(Integer value) {
        return new FallEffectsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer fallEffectsToInteger(FallEffectsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static SleepingHabitsProperty sleepingHabitsFromInteger(Integer value) {
        return new SleepingHabitsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer sleepingHabitsToInteger(SleepingHabitsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BodyCareSupportsProperty bodyCareSupportsFromInteger(Integer value) {
        return new BodyCareSupportsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer bodyCareSupportsToInteger(BodyCareSupportsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static DressingSupportsProperty dressingSupportsFromInteger(Integer value) {
        return new DressingSupportsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer dressingSupportsToInteger(DressingSupportsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static BreathingDifficultiesTimingsProperty breathingDifficultiesTimingsFromInteger(Integer value) {
        return new BreathingDifficultiesTimingsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer breathingDifficultiesTimingsToInteger(BreathingDifficultiesTimingsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static WellBeingSectionsProperty wellBeingSectionsFromInteger(Integer value) {
        return new WellBeingSectionsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer wellBeingSectionsToInteger(WellBeingSectionsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static Timing timingFromInteger(Integer value) {
        // Room selects this pair by the field's declared Timing type. Each enum or property type
        // has exactly one reader and one writer here, so adding a new stored type needs a matching
        // pair of its own.
        return value == null ? Timing.NONE : Timing.fromInt(value);
    }

    @TypeConverter
    public static Integer timingToInteger(Timing value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static MedicalDiagnosis medicalDiagnosisFromInteger(Integer value) {
        return value == null ? MedicalDiagnosis.NONE : MedicalDiagnosis.fromInt(value);
    }

    @TypeConverter
    public static Integer medicalDiagnosisToInteger(MedicalDiagnosis value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static CareActivitiesProperty careActivitiesFromInteger(Integer value) {
        return new CareActivitiesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer careActivitiesToInteger(CareActivitiesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static NonCareActivitiesProperty nonCareActivitiesFromInteger(Integer value) {
        return new NonCareActivitiesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer nonCareActivitiesToInteger(NonCareActivitiesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static NoOtherA noOtherAFromInteger(Integer value) {
        // NoOtherA and NoOtherB are distinct types with separate pairs. A column is decoded by
        // whichever type its entity field declares, not by the stored number.
        return value == null ? NoOtherA.NONE : NoOtherA.fromInt(value);
    }

    @TypeConverter
    public static Integer noOtherAToInteger(NoOtherA value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static NoOtherB noOtherBFromInteger(Integer value) {
        return value == null ? NoOtherB.NONE : NoOtherB.fromInt(value);
    }

    @TypeConverter
    public static Integer noOtherBToInteger(NoOtherB value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static CareServicesProperty careServicesFromInteger(Integer value) {
        return new CareServicesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer careServicesToInteger(CareServicesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static CareIndicationsProperty careIndicationsFromInteger(Integer value) {
        return new CareIndicationsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer careIndicationsToInteger(CareIndicationsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static ServiceType serviceTypeFromInteger(Integer value) {
        // ServiceType uses the same null-to-NONE read, so a NULL column and an unset field both
        // surface as ServiceType.NONE.
        return value == null ? ServiceType.NONE : ServiceType.fromInt(value);
    }

    @TypeConverter
    public static Integer serviceTypeToInteger(ServiceType value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static HospitalDischargeProperty hospitalDischargeFromInteger(Integer value) {
        return new HospitalDischargeProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer hospitalDischargeToInteger(HospitalDischargeProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static FinancialSupport financialSupportFromInteger(Integer value) {
        return value == null ? FinancialSupport.NONE : FinancialSupport.fromInt(value);
    }

    @TypeConverter
    public static Integer financialSupportToInteger(FinancialSupport value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static FinancialSupportTypesProperty financialSupportTypesFromInteger(Integer value) {
        return new FinancialSupportTypesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer financialSupportTypesToInteger(FinancialSupportTypesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static DisposalsProperty disposalsFromInteger(Integer value) {
        return new DisposalsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer disposalsToInteger(DisposalsProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static MedicationQuantity medicationQuantityFromInteger(Integer value) {
        // MedicationQuantity reads NULL as NONE. Any non-null number, including 0 written for a
        // null field, is resolved by MedicationQuantity.fromInt.
        return value == null ? MedicationQuantity.NONE : MedicationQuantity.fromInt(value);
    }

    @TypeConverter
    public static Integer medicationQuantityToInteger(MedicationQuantity value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static DeseaseWorriesProperty deseaseWorriesFromInteger(Integer value) {
        return new DeseaseWorriesProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer deseaseWorriesToInteger(DeseaseWorriesProperty value) {
        return value == null ? 0 : value.getValue();
    }

    @TypeConverter
    public static ExcretionComplaintsProperty excretionComplaintsFromInteger(Integer value) {
        // This is the last integer-backed property reader, built the same way as the ones above,
        // with NULL wrapped as a property of 0.
        return new ExcretionComplaintsProperty(value == null ? 0 : value);
    }

    @TypeConverter
    public static Integer excretionComplaintsToInteger(ExcretionComplaintsProperty value) {
        // Writes getValue(), with 0 for null, matching every other integer writer in this region.
        return value == null ? 0 : value.getValue();
    }

    //#endregion

    //#region Object -> String

    @TypeConverter
    public static String fromCameraPositionToString(CameraPosition value) {
        // Unlike the integer columns, a null camera position stays SQL NULL, and
        // fromStringToCameraPosition turns it back into null.
        if (value == null) {
            return null;
        }

        // A new Gson instance is built on each call. The anonymous TypeToken subclass captures
        // CameraPosition as the declared type, and Gson writes its fields reflectively, so the
        // stored JSON layout follows the field names of CameraPosition as compiled into the app.
        return new Gson().toJson(value, new TypeToken<CameraPosition>() {
        }.getType());
    }

    @TypeConverter
    public static CameraPosition fromStringToCameraPosition(String value) {
        if (value == null) {
            return null;
        }

        // Gson rebuilds the object by setting fields from the JSON by name. Names in the JSON that
        // have no matching field are skipped, and fields missing from the JSON keep their default
        // values.
        return new Gson().fromJson(value, new TypeToken<CameraPosition>() {
        }.getType());
    }

    @TypeConverter
    public static String fromTimeTrackingDurationTypeProviderToString(TimeTrackingDurationTypeProvider value) {
        // A null provider is stored as SQL NULL, and the reader returns null for a NULL column.
        if (value == null) {
            return null;
        }

        // toJson(Object) serializes the fields of the value's runtime class, while the reader
        // below rebuilds the declared TimeTrackingDurationTypeProvider type. Stored JSON is
        // therefore only read into fields that the declared type has.
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static TimeTrackingDurationTypeProvider fromStringToTimeTrackingDurationTypeProvider(String value) {
        if (value == null) {
            return null;
        }

        // The anonymous TypeToken subclass carries the declared type so Gson knows which class to
        // instantiate from the stored text.
        Type type = new TypeToken<TimeTrackingDurationTypeProvider>() {
        }.getType();
        // Deserialization matches JSON names to the declared type's fields. Unknown names are
        // skipped and absent ones keep their default values, so stored rows keep loading after
        // fields are added.
        return new Gson().fromJson(value, type);
    }

    //#endregion
}
