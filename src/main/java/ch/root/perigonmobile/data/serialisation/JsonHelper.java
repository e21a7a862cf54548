/*
 * Builds two shared Gson configurations once, when the class is initialised, and returns them
 * through two getters. Both start from one GsonBuilder that registers adapters for the app's
 * enums, an enum-set adapter factory, a subtype factory for InnerError keyed on "code", and an
 * address adapter factory. The same builder also gets an exclusion strategy applied when writing
 * and complex map-key output. The builder is then frozen twice: first after adding an ISO 8601
 * Date adapter, then after adding a second Date adapter plus Joda-Time adapters. Because the
 * second step keeps adding to the same builder, the order of the two create calls decides which
 * adapters each instance holds.
 */
package ch.root.perigonmobile.data.serialisation;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.api.dto.InnerError;
import ch.root.perigonmobile.api.dto.PasswordDoesNotMeetPolicyError;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.CatalogCheckResult;
import ch.root.perigonmobile.data.entity.ClientMedicamentDelivery;
import ch.root.perigonmobile.data.entity.DailyStressLevel;
import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.NotificationBehaviour;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.RootMessage;
import ch.root.perigonmobile.data.entity.RootMessageTo;
import ch.root.perigonmobile.data.entity.RosterPosition;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entityexport.MaterialOrderTypeEnum;
import ch.root.perigonmobile.data.enumeration.ActivitiesProperty;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.AdministeredBy;
import ch.root.perigonmobile.data.enumeration.Articulation;
import ch.root.perigonmobile.data.enumeration.AscertainmentMethod;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.AssessmentPermission;
import ch.root.perigonmobile.data.enumeration.AssessmentStatus;
import ch.root.perigonmobile.data.enumeration.BadCommunicationReasonsProperty;
import ch.root.perigonmobile.data.enumeration.BadUnderstandingReasonsProperty;
import ch.root.perigonmobile.data.enumeration.BesaFrequency;
import ch.root.perigonmobile.data.enumeration.BesaFrequencySimple;
import ch.root.perigonmobile.data.enumeration.BesaPainLevel;
import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyA;
import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyC;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.BodyCareSupportsProperty;
import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesOccurrencesProperty;
import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesTimingsProperty;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.data.enumeration.CareActivitiesProperty;
import ch.root.perigonmobile.data.enumeration.CareIndicationsProperty;
import ch.root.perigonmobile.data.enumeration.CareServicePlanRowType;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.data.enumeration.CareServicesProperty;
import ch.root.perigonmobile.data.enumeration.CivilStatus;
import ch.root.perigonmobile.data.enumeration.ClientMedicamentValidFromValueEnum;
import ch.root.perigonmobile.data.enumeration.CognitiveAbility;
import ch.root.perigonmobile.data.enumeration.CommunicationAidsProperty;
import ch.root.perigonmobile.data.enumeration.CommunicationAidsWishesProperty;
import ch.root.perigonmobile.data.enumeration.DamagesProperty;
import ch.root.perigonmobile.data.enumeration.DangerTypesProperty;
import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.data.enumeration.Decision;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.data.enumeration.DeseaseWorriesProperty;
import ch.root.perigonmobile.data.enumeration.DisposalsProperty;
import ch.root.perigonmobile.data.enumeration.DocumentPermission;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.data.enumeration.DressingSupportsProperty;
import ch.root.perigonmobile.data.enumeration.EmployeePersonalDataRestrictionOption;
import ch.root.perigonmobile.data.enumeration.ExcretionAidsProperty;
import ch.root.perigonmobile.data.enumeration.ExcretionComplaintsProperty;
import ch.root.perigonmobile.data.enumeration.Fall;
import ch.root.perigonmobile.data.enumeration.FallEffectsProperty;
import ch.root.perigonmobile.data.enumeration.FinancialSupport;
import ch.root.perigonmobile.data.enumeration.FinancialSupportTypesProperty;
import ch.root.perigonmobile.data.enumeration.FoodAndDrinkAidsProperty;
import ch.root.perigonmobile.data.enumeration.FoodIntolerancesProperty;
import ch.root.perigonmobile.data.enumeration.FormDefGroupType;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.data.enumeration.HealthActionsProperty;
import ch.root.perigonmobile.data.enumeration.HealthWorryActionsProperty;
import ch.root.perigonmobile.data.enumeration.HearingAidsProperty;
import ch.root.perigonmobile.data.enumeration.HospitalDischargeProperty;
import ch.root.perigonmobile.data.enumeration.ImpairmentsProperty;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.InvoiceLawType;
import ch.root.perigonmobile.data.enumeration.MailboxItemManifestation;
import ch.root.perigonmobile.data.enumeration.MediaProperty;
import ch.root.perigonmobile.data.enumeration.MedicalDiagnosis;
import ch.root.perigonmobile.data.enumeration.MedicationQuantity;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.data.enumeration.MobileVariant;
import ch.root.perigonmobile.data.enumeration.MobilityAidsProperty;
import ch.root.perigonmobile.data.enumeration.NoOtherA;
import ch.root.perigonmobile.data.enumeration.NoOtherB;
import ch.root.perigonmobile.data.enumeration.NoWeightChange;
import ch.root.perigonmobile.data.enumeration.NonCareActivitiesProperty;
import ch.root.perigonmobile.data.enumeration.NotePermission;
import ch.root.perigonmobile.data.enumeration.ObservableSignsProperty;
import ch.root.perigonmobile.data.enumeration.PerigonInfoMessageType;
import ch.root.perigonmobile.data.enumeration.PerigonInfoToDoType;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.data.enumeration.ProgressReportGroupType;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.data.enumeration.SectionRelevancesProperty;
import ch.root.perigonmobile.data.enumeration.SecurityPreferencesProperty;
import ch.root.perigonmobile.data.enumeration.SelfApplication;
import ch.root.perigonmobile.data.enumeration.ServiceType;
import ch.root.perigonmobile.data.enumeration.SleepingHabitsProperty;
import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.data.enumeration.Timing;
import ch.root.perigonmobile.data.enumeration.ToDoListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoType;
import ch.root.perigonmobile.data.enumeration.TrackScope;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.data.enumeration.VisionAidsProperty;
import ch.root.perigonmobile.data.enumeration.WellBeingSectionsProperty;
import ch.root.perigonmobile.data.enumeration.WorkContextSource;
import ch.root.perigonmobile.data.enumeration.WorkReportCreatePositionEnum;
import ch.root.perigonmobile.data.enumeration.WorkReportRoundingEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Helper with static {@link Gson} instances
 */
public final class JsonHelper {

    /**
     * Instance behind getGsonInstance. It is built last, so it holds every registration made on
     * the shared builder, including both Date adapters and the Joda-Time ones. Gson consults later
     * registrations before earlier ones, so TypeAdapterDate, not TypeAdapterDateIso8601, reads and
     * writes Date values here. Being static final and assigned only in the initialiser, it is
     * created once per class loader and never replaced.
     */
    private static final Gson gsonInstance;
    /**
     * Instance behind getGsonInstanceDateInIsoFormat. It is created before TypeAdapterDate and the
     * Joda-Time adapters are registered, so its only custom Date adapter is
     * TypeAdapterDateIso8601. LocalDate, LocalDateTime and DateTime get no adapter from this class
     * in this instance. Like the other field, it is assigned once in the static initialiser and
     * shared by every caller.
     */
    private static final Gson gsonInstanceDateInIso;

    /**
     * The constructor is empty and private because the class only offers static getters over the
     * two prebuilt instances, so nothing needs to construct it.
     */
    private JsonHelper() {

    }

    static {
        // Each registerTypeAdapter call changes this one builder and returns it, so everything in
        // the chain reaches both Gson instances. If a type were registered twice, the later
        // adapter would be used, because Gson checks later registrations first. Some enums get
        // GenericEnumTypeAdapter built with one of that enum's own constants, while others get a
        // dedicated adapter class. The exclusion strategy is added only for serialisation, so
        // fields it skips when writing are still read when parsing. With complex map-key
        // serialisation, a map whose keys serialise to JSON objects or arrays is written as an
        // array of [key, value] pairs instead of an object keyed by each key's string form.
        var commonBuilder = new GsonBuilder()
                .registerTypeAdapter(AdministeredBy.class, new TypeAdapterAdministeredBy())
                .registerTypeAdapter(AssessmentPermission.class, new GenericEnumTypeAdapter<>(AssessmentPermission.NONE))
                .registerTypeAdapter(DosageInterval.class, new TypeAdapterDosageInterval())
                .registerTypeAdapter(WorkReportItem.WorkReportItemStatus.class, new TypeAdapterWorkReportItemStatus())
                .registerTypeAdapter(WorkReportItem.WorkReportItemQuantityType.class, new TypeAdapterWorkReportItemQuantityType())
                .registerTypeAdapter(AddressType.class, new TypeAdapterAddressType())
                .registerTypeAdapter(AddressContact.ContactType.class, new TypeAdapterContactType())
                .registerTypeAdapter(ResourceType.class, new TypeAdapterResourceType())
                .registerTypeAdapter(ProgressReport.PatientConditionChangeType.class, new GenericEnumTypeAdapter<>(ProgressReport.PatientConditionChangeType.Stable))
                .registerTypeAdapter(ProductType.class, new TypeAdapterProductType())
                .registerTypeAdapter(ProgressReport.ProgressReportStatus.class, new GenericEnumTypeAdapter<>(ProgressReport.ProgressReportStatus.Valid))
                .registerTypeAdapter(TrackScope.class, new TypeAdapterTrackScope())
                .registerTypeAdapter(NotificationBehaviour.class, new TypeAdapterNotificationBehaviour())
                .registerTypeAdapter(DispoModule.class, new TypeAdapterDispoModule())
                .registerTypeAdapter(CalculationType.class, new TypeAdapterCalculationType())
                .registerTypeAdapter(RosterPosition.class, new TypeAdapterRosterPosition())
                .registerTypeAdapter(ImportanceType.class, new GenericEnumTypeAdapter<>(ImportanceType.Normal))
                .registerTypeAdapter(MailboxItemManifestation.class, new GenericEnumTypeAdapter<>(MailboxItemManifestation.Normal))
                .registerTypeAdapter(MessageListenerType.class, new GenericEnumTypeAdapter<>(MessageListenerType.Cc))
                .registerTypeAdapter(ToDoListenerType.class, new GenericEnumTypeAdapter<>(ToDoListenerType.Sender))
                .registerTypeAdapter(ToDoType.class, new GenericEnumTypeAdapter<>(ToDoType.AllRecipients))
                .registerTypeAdapter(RootMessageTo.RootMessageImportance.class, new GenericEnumTypeAdapter<>(RootMessageTo.RootMessageImportance.High))
                .registerTypeAdapter(RootMessageTo.RootMessageRecipientType.class, new GenericEnumTypeAdapter<>(RootMessageTo.RootMessageRecipientType.Cc))
                .registerTypeAdapter(RootMessage.RootMessageType.class, new GenericEnumTypeAdapter<>(RootMessage.RootMessageType.Task))
                .registerTypeAdapter(CarePlanTask.RaiFrequencyType.class, new TypeAdapterRaiFrequencyType())
                .registerTypeAdapter(CarePlanTask.RaiKlv7Type.class, new TypeAdapterRaiKlv7Type())
                .registerTypeAdapter(CarePlanInfo.CarePlanInfoType.class, new TypeAdapterCarePlanInfoType())
                .registerTypeAdapter(CarePlanTask.RaiMinQualificationType.class, new TypeAdapterRaiMinQualification())
                .registerTypeAdapter(CarePlanTask.RaiServiceProviderType.class, new TypeAdapterRaiServiceProvider())
                .registerTypeAdapter(CarePlanTask.BooleanEnumType.class, new TypeAdapterBooleanEnumType())
                .registerTypeAdapter(ServiceUser.MobileLizenzType.class, new TypeAdapterMobileLizenzType())
                .registerTypeAdapter(VerifiedDiagnosis.DiagnosisStatusType.class, new TypeAdapterDiagnosisStatusType())
                .registerTypeAdapter(Attribute.AttributeDataType.class, new TypeAdapterAttributeDataType())
                .registerTypeAdapter(AssessmentCatalog.class, new TypeAdapterAssessmentCatalog())
                .registerTypeAdapter(AssessmentStatus.class, new TypeAdapterAssessmentStatus())
                .registerTypeAdapter(CareServicePlanRowType.class, new TypeAdapterCareServicePlanRowType())
                .registerTypeAdapter(Decision.class, new TypeAdapterDecision())
                .registerTypeAdapter(FormDefinitionElement.ElementMode.class, new TypeAdapterElementMode())
                .registerTypeAdapter(VerifiedDiagnosis.OccurrenceType.class, new TypeAdapterOccurrenceType())
                .registerTypeAdapter(VerifiedDiagnosisType.class, new GenericEnumTypeAdapter<>(VerifiedDiagnosisType.CARE))
                .registerTypeAdapter(BfsRelevance.class, new TypeAdapterBfsRelevance())
                .registerTypeAdapter(WorkReportRoundingEnum.class,new TypeAdapterWorkReportRoundingEnum())
                .registerTypeAdapter(WorkReportCreatePositionEnum.class,new TypeAdapterWorkReportCreatePositionEnum())
                .registerTypeAdapter(ClientMedicamentDelivery.MedicamentDeliveryProvidedBy.class,new TypeAdapterMedicamentDeliveryProvidedBy())
                .registerTypeAdapter(CarePlanTaskPlannedTimeStatus.class,new TypeAdapterCarePlanTaskPlannedTimeStatus())
                .registerTypeAdapter(FormDefinitionType.class,new TypeAdapterFormDefinitionType())
                .registerTypeAdapter(FormDefGroupType.class,new TypeAdapterFormDefinitionGroupType())
                .registerTypeAdapter(DailyStressLevel.StressLevelEnum.class,new TypeAdapterStressLevelEnum())
                .registerTypeAdapter(MaterialOrderTypeEnum.class,new TypeAdapterMaterialOrderTypeEnum())
                .registerTypeAdapter(TextBlockTypeEnum.class,new TypeAdapterTextBlockType())
                .registerTypeAdapter(CatalogCheckResult.CatalogStatus.class,new TypeAdapterDeleteUpdate())
                .registerTypeAdapter(InvoiceLawType.class,new TypeAdapterInvoiceLawType())
                .registerTypeAdapter(DocumentPermission.class,new TypeAdapterDocumentPermission())
                .registerTypeAdapter(ClientMedicamentValidFromValueEnum.class,new TypeAdapterClientMedicamentValidFromType())
                .registerTypeAdapter(CivilStatus.class,new TypeAdapterCivilStatus())
                .registerTypeAdapter(NotePermission.class,new TypeAdapterNotePermission())
                .registerTypeAdapter(GeocodeAccuracy.class,new TypeAdapterGeocodeAccuracy())
                .registerTypeAdapter(SelfApplication.class,new TypeAdapterSelfApplication())
                .registerTypeAdapter(MobileVariant.class,new TypeAdapterMobileVariant())
                .registerTypeAdapter(CareServiceType.class,new TypeAdapterCareServiceType())
                .registerTypeAdapter(EmployeePersonalDataRestrictionOption.class,new TypeAdapterEmployeePersonalDataRestrictionOption())
                .registerTypeAdapter(BesaFrequency.class,new TypeAdapterBesaFrequency())
                .registerTypeAdapter(BesaFrequencySimple.class,new TypeAdapterBesaFrequencySimple())
                .registerTypeAdapter(BesaWeeklyFrequencyA.class,new TypeAdapterBesaWeeklyFrequencyA())
                .registerTypeAdapter(BesaWeeklyFrequencyC.class,new TypeAdapterBesaWeeklyFrequencyC())
                .registerTypeAdapter(BesaPainLevel.class,new TypeAdapterBesaPainLevel())
                .registerTypeAdapter(QuestionFeasibilitiesProperty.class,new TypeAdapterQuestionFeasibilities())
                .registerTypeAdapter(SectionRelevancesProperty.class,new TypeAdapterSectionRelevances())
                .registerTypeAdapter(CognitiveAbility.class,new TypeAdapterCognitiveAbility())
                .registerTypeAdapter(VisionAidsProperty.class,new TypeAdapterVisionAids())
                .registerTypeAdapter(HearingAidsProperty.class,new TypeAdapterHearingAids())
                .registerTypeAdapter(ObservableSignsProperty.class,new TypeAdapterObservableSigns())
                .registerTypeAdapter(HealthActionsProperty.class,new TypeAdapterHealthActions())
                .registerTypeAdapter(HealthWorryActionsProperty.class,new TypeAdapterHealthWorryActions())
                .registerTypeAdapter(Articulation.class,new TypeAdapterArticulation())
                .registerTypeAdapter(AscertainmentMethod.class,new TypeAdapterAscertainmentMethod())
                .registerTypeAdapter(MediaProperty.class,new TypeAdapterMedia())
                .registerTypeAdapter(DamagesProperty.class,new TypeAdapterDamages())
                .registerTypeAdapter(MobilityAidsProperty.class,new TypeAdapterMobilityAids())
                .registerTypeAdapter(Fall.class,new TypeAdapterFall())
                .registerTypeAdapter(ActivitiesProperty.class,new TypeAdapterActivities())
                .registerTypeAdapter(ImpairmentsProperty.class,new TypeAdapterImpairments())
                .registerTypeAdapter(FoodAndDrinkAidsProperty.class,new TypeAdapterFoodAndDrinkAids())
                .registerTypeAdapter(FoodIntolerancesProperty.class,new TypeAdapterFoodIntolerances())
                .registerTypeAdapter(NoWeightChange.class,new TypeAdapterNoWeightChange())
                .registerTypeAdapter(BreathingDifficultiesOccurrencesProperty.class,new TypeAdapterBreathingDifficultiesOccurrences())
                .registerTypeAdapter(ExcretionAidsProperty.class,new TypeAdapterExcretionAids())
                .registerTypeAdapter(BadUnderstandingReasonsProperty.class,new TypeAdapterBadUnderstandingReasons())
                .registerTypeAdapter(BadCommunicationReasonsProperty.class,new TypeAdapterBadCommunicationReasons())
                .registerTypeAdapter(CommunicationAidsProperty.class,new TypeAdapterCommunicationAids())
                .registerTypeAdapter(CommunicationAidsWishesProperty.class,new TypeAdapterCommunicationAidsWishes())
                .registerTypeAdapter(SecurityPreferencesProperty.class,new TypeAdapterSecurityPreferences())
                .registerTypeAdapter(DangerTypesProperty.class,new TypeAdapterDangerTypes())
                .registerTypeAdapter(FallEffectsProperty.class,new TypeAdapterFallEffects())
                .registerTypeAdapter(SleepingHabitsProperty.class,new TypeAdapterSleepingHabits())
                .registerTypeAdapter(BodyCareSupportsProperty.class,new TypeAdapterBodyCareSupports())
                .registerTypeAdapter(DressingSupportsProperty.class,new TypeAdapterDressingSupports())
                .registerTypeAdapter(BreathingDifficultiesTimingsProperty.class,new TypeAdapterBreathingDifficultiesTimings())
                .registerTypeAdapter(WellBeingSectionsProperty.class,new TypeAdapterWellBeingSections())
                .registerTypeAdapter(Timing.class,new TypeAdapterTiming())
                .registerTypeAdapter(MedicalDiagnosis.class,new TypeAdapterMedicalDiagnosis())
                .registerTypeAdapter(CareActivitiesProperty.class,new TypeAdapterCareActivities())
                .registerTypeAdapter(NonCareActivitiesProperty.class,new TypeAdapterNonCareActivities())
                .registerTypeAdapter(NoOtherA.class,new TypeAdapterNoOtherA())
                .registerTypeAdapter(NoOtherB.class,new TypeAdapterNoOtherB())
                .registerTypeAdapter(CareServicesProperty.class,new TypeAdapterCareServices())
                .registerTypeAdapter(CareIndicationsProperty.class,new TypeAdapterCareIndications())
                .registerTypeAdapter(ServiceType.class,new TypeAdapterServiceType())
                .registerTypeAdapter(HospitalDischargeProperty.class,new TypeAdapterHospitalDischarge())
                .registerTypeAdapter(FinancialSupport.class,new TypeAdapterFinancialSupport())
                .registerTypeAdapter(FinancialSupportTypesProperty.class,new TypeAdapterFinancialSupportTypes())
                .registerTypeAdapter(DisposalsProperty.class,new TypeAdapterDisposals())
                .registerTypeAdapter(MedicationQuantity.class,new TypeAdapterMedicationQuantity())
                .registerTypeAdapter(DeseaseWorriesProperty.class,new TypeAdapterDeseaseWorries())
                .registerTypeAdapter(ExcretionComplaintsProperty.class,new TypeAdapterExcretionComplaints())
                .registerTypeAdapter(CarePlanTaskExecutionStatus.class,new TypeAdapterCarePlanTaskExecutionStatus())
                .registerTypeAdapter(Visibility.class,new TypeAdapterVisibility())
                .registerTypeAdapter(WorkContextSource.class,new GenericEnumTypeAdapter<>(WorkContextSource.DISPO))
                .registerTypeAdapter(DecimalFormat.class,new GenericEnumTypeAdapter<>(DecimalFormat.INTEGER))
                .registerTypeAdapter(ProgressReportGroupType.class,new GenericEnumTypeAdapter<>(ProgressReportGroupType.TEXT_ONLY))
                .registerTypeAdapter(PerigonInfoMessageType.class,new GenericEnumTypeAdapter<>(PerigonInfoMessageType.INFORMATION))
                .registerTypeAdapter(PerigonInfoToDoType.class,new GenericEnumTypeAdapter<>(PerigonInfoToDoType.TASK))
                .registerTypeAdapter(DegreeOfHelplessness.class, new GenericEnumTypeAdapter<>(DegreeOfHelplessness.UNKNOWN))
                .registerTypeAdapterFactory(new EnumSetTypeAdapterFactory(new TypeAdapterEnumSetRootMessageNotificationFlags()))
                .addSerializationExclusionStrategy(new PerigonSerialisationExclusionStrategy())
                .enableComplexMapKeySerialization();

        // Creates a polymorphic factory for InnerError that uses the JSON property "code" as its
        // discriminator, so the text in that property selects which class an error object becomes.
        // It is built after the chain but registered before either create call, so both instances
        // carry it.
        var innerErrorAdapterFactory = RuntimeTypeAdapterFactory.of(InnerError.class, "code");
        // Maps the code "PasswordError" to the base class itself. For example, an object read as
        // InnerError with "code":"PasswordError" becomes a plain InnerError, not a subclass.
        innerErrorAdapterFactory.registerSubtype(InnerError.class, "PasswordError");
        // Maps the code "PasswordDoesNotMeetPolicy" to the subclass. For example, an object with
        // "code":"PasswordDoesNotMeetPolicy" is created as PasswordDoesNotMeetPolicyError and read
        // using that class's fields, so code receiving an InnerError can tell the two cases apart
        // by class.
        innerErrorAdapterFactory.registerSubtype(PasswordDoesNotMeetPolicyError.class, "PasswordDoesNotMeetPolicy");
        // Both subtypes are added first, and then the factory goes onto the shared builder. The
        // return value is not kept because the builder changes in place. Registering it here,
        // ahead of both create calls, is what gives the two instances the same InnerError
        // handling.
        commonBuilder.registerTypeAdapterFactory(innerErrorAdapterFactory);
        // Registered as a TypeAdapterFactory rather than as an adapter for one class, so Gson asks
        // it for each requested type and it chooses which ones to handle. Because it sits on the
        // builder before either create call, both instances include it.
        commonBuilder.registerTypeAdapterFactory(new TypeAdapterAddressFactory());

        // This block must stay before the next one. create takes a snapshot of the builder's
        // registrations at that moment, so this instance gets the ISO Date adapter but none of the
        // adapters added afterwards. If the two blocks were swapped, the ISO Date adapter would
        // still be registered later and win for Date in this instance, but this instance would
        // also gain TypeAdapterDate and the Joda-Time adapters, while getGsonInstance would lose
        // nothing.
        gsonInstanceDateInIso = commonBuilder
                .registerTypeAdapter(Date.class, new TypeAdapterDateIso8601())
                .create();

        // Continues on the builder that already holds TypeAdapterDateIso8601. TypeAdapterDate is
        // registered after it and therefore takes precedence for Date in this instance. The
        // LocalDate, LocalDateTime and DateTime adapters are registered only here, so only this
        // instance handles those Joda-Time types with the class's own adapters.
        gsonInstance = commonBuilder
                .registerTypeAdapter(Date.class, new TypeAdapterDate())
                .registerTypeAdapter(LocalDate.class, new TypeAdapterLocalDate())
                .registerTypeAdapter(LocalDateTime.class, new TypeAdapterLocalDateTime())
                .registerTypeAdapter(DateTime.class, new TypeAdapterDateTime())
                .create();
    }

    /**
     * Returns the instance of gson.
     */
    public static Gson getGsonInstance() {
        // Returns the same instance on every call; it was built during class initialisation, so
        // the call does no work and creates nothing. Gson instances can be used from several
        // threads at once, so callers may share it. For Date it uses TypeAdapterDate, and it is
        // the instance that carries the Joda-Time adapters.
        return gsonInstance;
    }

    /**
     * Returns the instance of gson where the default date has Iso format.
     */
    public static Gson getGsonInstanceDateInIsoFormat() {
        // Returns the same single instance on every call. It writes and reads Date through
        // TypeAdapterDateIso8601, but it was frozen before the Joda-Time adapters were added. As a
        // result, LocalDate, LocalDateTime and DateTime values get no adapter from this class
        // here, unlike with getGsonInstance.
        return gsonInstanceDateInIso;
    }
}
