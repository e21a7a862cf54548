/*
 * Keeps one shared cache of form definitions, attributes and assessment token mappings, filled
 * from the server by two background tasks and written to and restored from a Parcel. The attribute
 * task hashes the sorted ids of the cached attribute form definitions with MD5 and sends that hash
 * with the cache timestamp. When a full package comes back with a newer timestamp, the attribute
 * caches are emptied before the new entries are merged in. Form lookups by name try entity
 * definitions, then attribute definitions, then JSON forms bundled as string resources. A reverse
 * index from attribute value id to attribute id lets verified values be turned into display text.
 * Both tasks change the maps in onPostExecute, on the main thread, and then notify listeners with
 * a tag built from the task's identifier.
 */
package ch.root.perigonmobile.systemdata;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentPermissionInfoProvider;
import ch.root.perigonmobile.care.assessment.ClassicAssessmentPermissionRepository;
import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.raimetadata.InterRaiAssessmentSyncTokenMapping;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.AssessmentTokenToAttributeMapping;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeFormDefinitionPackage;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.ClassificationToAssessmentTokenToAttributeMapping;
import ch.root.perigonmobile.data.entity.EntityFormDefinitionPackage;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.HcCmhAndSdaTokenMapping;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.ArrayUtils;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The request type drives loading: isLoadingRequired decides whether a request needs a fetch, and
 * loadData hands it to AttributeFormDefinitionLoadTask.
 */
public class FormDefinitionData extends BaseData<FormDefinitionData.AttributeFormDefinitionRequest> {

    /**
     * These form names are the keys of FORM_RESOURCE_MAP and of the offline fallback lookup; the
     * comment, final, intermediate and target dialogs all share one bundled resource.
     */
    public static final String FORM_CARE_PLAN_COMMENT = "Root.CaragonData.CarePlanInfoDialog_ProblemComment";

    public static final String FORM_CARE_PLAN_FINAL_EVALUATION = "Root.CaragonData.CarePlanInfoDialog_Final";

    public static final String FORM_CARE_PLAN_INTERMEDIATE_EVALUATION =
            "Root.CaragonData.CarePlanInfoDialog_Intermediate";

    public static final String FORM_CARE_PLAN_TARGET = "Root.CaragonData.CarePlanInfoDialog_Target";

    public static final String FORM_CARE_PLAN_TASK = "Root.CaragonForms.CarePlanTaskDialog";

    public static final String FORM_CARE_PLAN_WOUND = "Root.CaragonData.CarePlanWoundDialog";

    public static final String FORM_CARE_PLAN_WOUND_TASK = "Root.CaragonForms.CarePlanWoundTaskDialog";

    public static final String FORM_CARE_SERVICE = "Root.RaiData.CareServiceDialog";

    public static final String FORM_LOG_POST = "Root.RootAppData.LogPostViewModel_LogPostView_Care";

    public static final String FORM_VERIFIED_DIAGNOSIS = "Root.CaragonData.CarePlanDiagnosisDialog";

    public static final String FORM_PERSON_DETAIL_VIEW = "Root.RootAppData.PersonDetailViewModel_PersonDetailView";

    private static final String LOG_TAG = "FormDefinitionData";

    /**
     * Maps each form name to a string resource holding the JSON of a FormDefinition; it is parsed
     * only when the offline cache is empty.
     */
    private static final HashMap<String, Integer> FORM_RESOURCE_MAP = new HashMap<>();

    /**
     * Unparcelling does not build a new object: it fills the singleton from the parcel and returns
     * that same instance, so restoring replaces the live caches.
     */
    public static final Parcelable.Creator<FormDefinitionData> CREATOR = new Parcelable.Creator<FormDefinitionData>() {
        @Override
        public FormDefinitionData createFromParcel(Parcel in) {
            FormDefinitionData.getInstance().readFromParcel(in);
            return FormDefinitionData.getInstance();
        }

        @Override
        public FormDefinitionData[] newArray(int size) {
            return new FormDefinitionData[size];
        }
    };

    /**
     * Keyed by form definition id and filled by AttributeFormDefinitionLoadTask; its key set is
     * what the MD5 hash sent to the server is built from.
     */
    private final HashMap<UUID, FormDefinition> _attributeFormDefinitions = new HashMap<>();

    /**
     * Keyed by attribute id; entries are added first-wins through addAttribute, so a later
     * duplicate id never replaces the stored object.
     */
    private final HashMap<UUID, Attribute> _attributes = new HashMap<>();

    /**
     * Classification id to assessment token to attribute; each classification's inner map is
     * replaced as a whole when a package lists it.
     */
    private final HashMap<UUID, HashMap<String, Attribute>> _classificationToAttributeTokenToAttributeMap =
            new HashMap<>();

    /**
     * Links tokens across the HC, CMH and SDA catalogs; the set is replaced as a whole on every
     * attribute load that returns a package.
     */
    private final Set<HcCmhAndSdaTokenMapping> _hcCmhAndSdaTokenMappings = new HashSet<>();

    /**
     * Reverse index from attribute value id to owning attribute id, used by
     * getAttributeOfAttributeValue; it is filled by addAttribute and rebuilt from the attributes
     * in readFromParcel.
     */
    private final HashMap<UUID, UUID> _attributeValueIdToAttributeIdMap = new HashMap();

    /**
     * The epoch value means nothing is cached yet, so any timestamp the server returns compares as
     * newer and causes a full reset of the attribute caches.
     */
    private Date _attributeCacheTimestamp = new Date(0);

    /**
     * Keyed by form definition id and filled by EntityFormDefinitionLoadTask; it is merged into by
     * id, and only clear() empties it.
     */
    private HashMap<UUID, FormDefinition> _entityFormDefinitions = new HashMap<>();

    private HashMap<String, String> _formDefinitionElementNameToNameMap = new HashMap<>();

    /**
     * Keyed by form name, not id; filled lazily by initializeOfflineFormDefinitions the first time
     * a name lookup misses both server caches.
     */
    private HashMap<String, FormDefinition> _offlineFormDefinitions = new HashMap<>();

    static {
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_COMMENT, R.string.care_plan_info_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_FINAL_EVALUATION, R.string.care_plan_info_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_INTERMEDIATE_EVALUATION, R.string.care_plan_info_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_TARGET, R.string.care_plan_info_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_TASK, R.string.care_plan_task_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_WOUND, R.string.wound_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_PLAN_WOUND_TASK, R.string.wound_task_form);
        FORM_RESOURCE_MAP.put(FORM_CARE_SERVICE, R.string.care_service_form);
        FORM_RESOURCE_MAP.put(FORM_LOG_POST, R.string.care_log_post_form);
        FORM_RESOURCE_MAP.put(FORM_VERIFIED_DIAGNOSIS, R.string.verified_diagnosis_form);
        FORM_RESOURCE_MAP.put(FORM_PERSON_DETAIL_VIEW, R.string.person_detail_view_form);
    }

    /**
     * Only InstanceHolder creates the object, so every caller shares the one instance returned by
     * getInstance.
     */
    private FormDefinitionData() {
    }

    /**
     * Creates a display text of a list of {@link VerifiedAttributeValue} using the text or value.
     * <p>Currently only the first element in the list is processed.</p>
     * <p>For an image the count of image attributes is returned.</p>
     *
     * @param verifiedAttributeValues The verified attribute values to display.
     * @return The display text.
     */
    public static String createVerifiedAttributeValueDisplayText(
            List<VerifiedAttributeValue> verifiedAttributeValues) {
        // Only the first element supplies the value; the size of the whole list is used for the
        // Image type alone.
        VerifiedAttributeValue verifiedAttributeValue = verifiedAttributeValues != null &&
                verifiedAttributeValues.size() >= 1 ? verifiedAttributeValues.get(0) : null;
        if (verifiedAttributeValue == null) {
            return null;
        }

        // The attribute is found through the reverse value-id index, so this yields null until
        // attributes holding that value id have been loaded or restored.
        Attribute attribute =
                getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());
        if (attribute == null) {
            return null;
        }

        Date date;
        switch (attribute.getDataType()) {
            case Boolean:
                // For a boolean the stored value is not read: having a verified value at all is
                // shown as the localized yes label.
                return PerigonMobileApplication.getInstance().getString(R.string.LabelYes);
            case Date:
                // A date is stored as ISO date text; text that does not parse gives null instead
                // of a partly formatted string.
                date = DateHelper.getDateFromISODateFormatString(verifiedAttributeValue.getTextValue());
                return date == null ? null : DateHelper.dateFormat.format(date);
            case DateTime:
                date = DateHelper.getDateTimeFromFormDefElementDefaultFormatString(verifiedAttributeValue.getTextValue());
                return date == null ? null : DateHelper.longDateTimeFormat.format(date);
            case Enumeration:
                // For an enumeration the verified value id is matched against the attribute's own
                // value ids, and the matching value's name is the display text; no match gives
                // null.
                if (attribute.getAttributeValues() != null) {
                    for (AttributeValue attributeValue : attribute.getAttributeValues()) {
                        if (attributeValue != null && attributeValue.getAttributeValueId() != null &&
                                attributeValue.getAttributeValueId()
                                              .equals(verifiedAttributeValue.getAttributeValueId())) {
                            return attributeValue.getName();
                        }
                    }
                }
                return null;
            case Image:
                // This branch is reached only with a non-empty list, so it yields the element
                // count as text; for example, three image values give "3".
                return (verifiedAttributeValues.size() >= 1 ? verifiedAttributeValues.size() : null) + "";
            case Number:
                if (attribute.getAttributeValues() != null) {
                    for (AttributeValue attributeValue : attribute.getAttributeValues()) {
                        if (attributeValue != null && attributeValue.getAttributeValueId() != null &&
                                attributeValue.getAttributeValueId()
                                              .equals(verifiedAttributeValue.getAttributeValueId())) {
                            // The matching value's decimal places build the format pattern: with 2
                            // places and a value of 3.14159 the pattern is "%.2f" and the result
                            // "3.14", using the default locale's decimal separator.
                            return String.format("%." + attributeValue.getDecimalPlaces() + "f",
                                                 verifiedAttributeValue.getValue());
                        }
                    }
                }
                return null;
            case Text:
            default:
                // Text and every other data type show the raw text value unchanged.
                return verifiedAttributeValue.getTextValue();
        }
    }

    /**
     * The holder class is initialised on first call, so the instance is created lazily and the
     * JVM's class initialisation ensures only one exists.
     */
    public static FormDefinitionData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each value id points at the given attribute; if a value id is already present, its earlier
     * mapping is overwritten.
     */
    private void addToAttributeValueIdToAttributeIdMap(UUID attributeId, Iterable<AttributeValue> attributeValues) {
        if (attributeValues != null) {
            for (AttributeValue attributeValue : attributeValues) {
                _attributeValueIdToAttributeIdMap.put(attributeValue.getAttributeValueId(), attributeId);
            }
        }
    }

    /**
     * First-wins: if the attribute id is already known, neither the stored attribute nor its
     * value-id mappings change, so the same attribute listed under several classifications shares
     * the first copy.
     */
    private void addAttribute(Attribute attribute) {
        if (!_attributes.containsKey(attribute.getAttributeId())) {
            _attributes.put(attribute.getAttributeId(), attribute);
            addToAttributeValueIdToAttributeIdMap(attribute.getAttributeId(), attribute.getAttributeValues());
        }
    }

    /**
     * Each bundled form is parsed on its own: a parse exception is logged and skips only that
     * form, and a null result is not stored. If nothing gets stored, the next name lookup tries
     * again.
     */
    @SuppressWarnings("serial")
    private void initializeOfflineFormDefinitions() {
        for (String formKey : FORM_RESOURCE_MAP.keySet()) {
            try {
                FormDefinition formDefinition = JsonHelper.getGsonInstance().fromJson(
                        PerigonMobileApplication.getInstance().getString(FORM_RESOURCE_MAP.get(formKey)),
                        new TypeToken<FormDefinition>() {
                        }.getType());
                if (formDefinition != null) {
                    _offlineFormDefinitions.put(formKey, formDefinition);
                }
            } catch (Exception ex) {
                LogT.e(ex);
            }
        }
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes: base data, attribute
        // definitions, attributes, timestamp, entity definitions, classification map, token
        // mappings.
        super.readFromParcel(in);

        _attributeFormDefinitions.clear();
        HashMap<UUID, FormDefinition> definitions =
                ParcelableT.readHashMapFromParcel(in, FormDefinition.class.getClassLoader());
        if (definitions != null) {
            _attributeFormDefinitions.putAll(definitions);
        }

        _attributes.clear();
        HashMap<UUID, Attribute> attributes =
                ParcelableT.readHashMapFromParcel(in, Attribute.class.getClassLoader());
        if (attributes != null) {
            _attributes.putAll(attributes);

            // The value-id index is not parcelled, so it is rebuilt here from the restored
            // attributes.
            for (Attribute attribute : _attributes.values()) {
                addToAttributeValueIdToAttributeIdMap(attribute.getAttributeId(), attribute.getAttributeValues());
            }
        }

        _attributeCacheTimestamp = ParcelableT.readDate(in);

        _entityFormDefinitions.clear();
        HashMap<UUID, FormDefinition> entityDefinitions =
                ParcelableT.readHashMapFromParcel(in, FormDefinition.class.getClassLoader());
        if (entityDefinitions != null) {
            _entityFormDefinitions.putAll(entityDefinitions);
        }

        _classificationToAttributeTokenToAttributeMap.clear();
        HashMap<UUID, HashMap<String, Attribute>> map =
                ParcelableT.readHashMapFromParcel(in,
                                                  ClassificationToAssessmentTokenToAttributeMapping.class.getClassLoader());
        if (map != null) {
            _classificationToAttributeTokenToAttributeMap.putAll(map);
        }

        _hcCmhAndSdaTokenMappings.clear();
        List<HcCmhAndSdaTokenMapping> tokenMappings =
                ParcelableT.readArrayList(in, HcCmhAndSdaTokenMapping.CREATOR);
        if (tokenMappings != null) {
            _hcCmhAndSdaTokenMappings.addAll(tokenMappings);
        }
    }

    @Override
    protected boolean isLoadingRequired(AttributeFormDefinitionRequest request) {
        // A null or refresh request always loads; a list request with no id loads only while the
        // status is still Initialized; a single-id request loads only when that id is not cached.
        // For example, a non-refresh request for a cached id returns false.
        return request == null ||
                request.isRefresh ||
                ((request.formDefinitionId == null) ?
                getStatus() == DataStatus.Initialized :
                !_attributeFormDefinitions.containsKey(request.formDefinitionId));
    }

    @Override
    protected void loadData(AttributeFormDefinitionRequest request) {
        // The fetch runs on the task's background thread; its result is applied to the caches in
        // onPostExecute.
        new AttributeFormDefinitionLoadTask().execute(request);
    }

    @Override
    public void clear() {
        // Setting Initialized makes the next list request load again; entity and offline
        // definitions are dropped, while attribute caches and the timestamp stay until
        // clearPersistentData.
        super.status = DataStatus.Initialized;
        _entityFormDefinitions.clear();
        _formDefinitionElementNameToNameMap.clear();
        _offlineFormDefinitions.clear();

        super.clear();
    }

    public void clearPersistentData() {
        // With the timestamp back at the epoch, the next full package counts as newer and resets
        // whatever was cached since.
        _attributeCacheTimestamp = new Date(0);
        _attributes.clear();
        _attributeFormDefinitions.clear();
        _classificationToAttributeTokenToAttributeMap.clear();
        _hcCmhAndSdaTokenMappings.clear();
    }

    public List<FormDefinition> getActiveAttributeFormDefinitions(FormDefinitionType formDefinitionType) {

        // Permission providers are built on each call from the application and its configured
        // assessment form permissions.
        PermissionInfoProvider permissionInfoProvider =
                new PermissionInfoProvider(PerigonMobileApplication.getInstance());
        AssessmentPermissionInfoProvider assessmentPermissionInfoProvider =
                new AssessmentPermissionInfoProvider(permissionInfoProvider,
                                                     PerigonMobileApplication.getConfiguration().getAssessmentFormPermissions(),
                                                     new ClassicAssessmentPermissionRepository());

        List<FormDefinition> activeFormDefinitions = new ArrayList<>();

        for (FormDefinition formDefinition : _attributeFormDefinitions.values()) {

            // A definition is active only when now falls between its valid-from and valid-thru
            // dates, its type matches the one asked for, and the current user can read it.
            boolean isFormDefinitionActive = DateHelper.isBetween(new Date(),
                                                                  formDefinition.getValidFrom(),
                                                                  formDefinition.getValidThru()) &&
                    formDefinition.getType() == formDefinitionType &&
                    assessmentPermissionInfoProvider.canRead(formDefinition);
            if (isFormDefinitionActive) {
                activeFormDefinitions.add(formDefinition);
            }
        }

        // The result is ordered by form name, independent of the HashMap's iteration order.
        activeFormDefinitions.sort(Comparator.comparing(FormDefinition::getName));

        return activeFormDefinitions;
    }

    public Attribute getAttribute(UUID attributeId) {
        return _attributes.get(attributeId);
    }

    /**
     * Scans all tokens of the classification; if several tokens map to the same attribute, the one
     * seen last wins, and HashMap iteration order is unspecified. An unknown classification gives
     * null.
     */
    public String getTokenForClassificationAndAttributeId(UUID classificationId, UUID attributeId) {
        HashMap<String, Attribute> map = _classificationToAttributeTokenToAttributeMap.get(classificationId);
        if (map == null) {
            return null;
        }

        String assessmentToken = null;
        for (Map.Entry<String, Attribute> entry : map.entrySet()) {
            if (entry.getValue().getAttributeId().equals(attributeId)) {
                assessmentToken = entry.getKey();
            }
        }

        return assessmentToken;
    }

    public Set<HcCmhAndSdaTokenMapping> getInterRaiHcCmhAndSdaMappingsForSync() {
        Set<HcCmhAndSdaTokenMapping> result = new HashSet<>();
        for (HcCmhAndSdaTokenMapping hcCmhAndSdaTokenMappings : _hcCmhAndSdaTokenMappings) {
            // A mapping is kept only when it has an SDA token and at least one of a CMH or HC
            // token.
            if (!StringT.isNullOrEmpty(hcCmhAndSdaTokenMappings.getSdaToken()) &&
                    !(StringT.isNullOrEmpty(hcCmhAndSdaTokenMappings.getCmhToken()) &&
                            StringT.isNullOrEmpty(hcCmhAndSdaTokenMappings.getHcToken()))) {
                result.add(hcCmhAndSdaTokenMappings);
            }
        }
        return result;
    }

    public Set<InterRaiAssessmentSyncTokenMapping> getInterRaiTokenMappingsForSync(AssessmentCatalog sourceCatalog,
                                                                                   AssessmentCatalog targetCatalog) {
        Set<InterRaiAssessmentSyncTokenMapping> result = new HashSet<>();
        for (HcCmhAndSdaTokenMapping hcCmhAndSdaTokenMappings : _hcCmhAndSdaTokenMappings) {
            //Ignore everything without a sda token
            if (StringT.isNullOrEmpty(hcCmhAndSdaTokenMappings.getSdaToken())) {
                continue;
            }

            //Ignore everything with a (*-)value token
            if (!((targetCatalog == AssessmentCatalog.SDA &&
                    !SdaData.EXPRESSION_VALUE_TOKENS.contains(hcCmhAndSdaTokenMappings.getSdaToken())) ||
                    (targetCatalog == AssessmentCatalog.CMH &&
                            !CmhData.EXPRESSION_VALUE_TOKENS.contains(hcCmhAndSdaTokenMappings.getCmhToken())) ||
                    (targetCatalog == AssessmentCatalog.HC &&
                            !HcData.EXPRESSION_VALUE_TOKENS.contains(hcCmhAndSdaTokenMappings.getHcToken())))) {
                continue;
            }

            //Ignore everything when token catalogs not match
            if (!((sourceCatalog == AssessmentCatalog.CMH || targetCatalog == AssessmentCatalog.CMH) &&
                    !StringT.isNullOrEmpty(hcCmhAndSdaTokenMappings.getCmhToken())) &&
                    !((sourceCatalog == AssessmentCatalog.HC || targetCatalog == AssessmentCatalog.HC) &&
                            !StringT.isNullOrEmpty(hcCmhAndSdaTokenMappings.getHcToken()))) {
                continue;
            }

            // Both tokens come from the same mapping row, so each result pairs the source
            // catalog's token with the target catalog's token of that row.
            String sourceToken = getInterRaiToken(sourceCatalog, hcCmhAndSdaTokenMappings);
            String targetToken = getInterRaiToken(targetCatalog, hcCmhAndSdaTokenMappings);
            result.add(new InterRaiAssessmentSyncTokenMapping(sourceToken, targetToken));
        }
        return result;
    }

    /**
     * SDA and any other catalog value fall through to the SDA token.
     */
    private static String getInterRaiToken(AssessmentCatalog catalog, HcCmhAndSdaTokenMapping tokenMapping) {
        switch (catalog) {
            case CMH:
                return tokenMapping.getCmhToken();
            case HC:
                return tokenMapping.getHcToken();
            case SDA:
            default:
                return tokenMapping.getSdaToken();
        }
    }

    /**
     * For non-entity elements the element name is the attribute id as text; UUID.fromString throws
     * IllegalArgumentException if the name is not in UUID form. Entity elements and null give
     * null.
     */
    public Attribute getAttribute(FormDefinitionElement formDefinitionElement) {
        return formDefinitionElement != null && !formDefinitionElement.isEntityFormElement() ?
                getAttribute(UUID.fromString(formDefinitionElement.getElementName())) :
                null;
    }

    public UUID getAttributeIdForClassificationAndToken(UUID classificationId, String assessmentToken) {
        Attribute attribute = getAttributeForClassificationAndToken(classificationId, assessmentToken);
        return attribute == null ? null : attribute.getAttributeId();
    }

    /**
     * Gives null when the classification is unknown or has no attribute under that token.
     */
    public Attribute getAttributeForClassificationAndToken(UUID classificationId, String assessmentToken) {
        HashMap<String, Attribute> map = _classificationToAttributeTokenToAttributeMap.get(classificationId);
        return map == null ? null : map.get(assessmentToken);
    }

    /**
     * Two lookups: value id to attribute id through the reverse index, then attribute id to
     * attribute; a null id or an unindexed value id gives null.
     */
    public Attribute getAttributeOfAttributeValue(UUID attributeValueId) {
        UUID attributeId;
        return attributeValueId == null ||
                (attributeId = _attributeValueIdToAttributeIdMap.get(attributeValueId)) == null ?
                null :
                _attributes.get(attributeId);
    }

    /**
     * Search order is entity definitions, then attribute definitions, both matched by form name
     * ignoring case; the offline fallback is matched by exact key only, so a name that differs in
     * case finds nothing there.
     */
    public FormDefinition getFormDefinition(String form) {

        for (FormDefinition formDefinition : _entityFormDefinitions.values()) {
            if (formDefinition.getForm().equalsIgnoreCase(form)) {
                return formDefinition;
            }
        }

        for (FormDefinition formDefinition : _attributeFormDefinitions.values()) {
            if (formDefinition.getForm().equalsIgnoreCase(form)) {
                return formDefinition;
            }
        }

        if (_offlineFormDefinitions.size() == 0) {
            initializeOfflineFormDefinitions();
        }

        return _offlineFormDefinitions.get(form);
    }

    public FormDefinition getFormDefinition(UUID formDefinitionId) {
        FormDefinition formDefinition;
        // If both maps hold the same id, the attribute form definition is returned in preference
        // to the entity one.
        return (formDefinition = _attributeFormDefinitions.get(formDefinitionId)) == null ?
                _entityFormDefinitions.get(formDefinitionId) :
                formDefinition;
    }

    /**
     * Returns the defaultValue of the given element.
     *
     * @param formNamespaceQualifiedName The form name.
     * @param elementName                The element name.
     * @param currentValue               The current value.
     * @return The default value as date.
     */
    public Date getFormDefinitionElementDefaultValue(String formNamespaceQualifiedName, String elementName,
                                                     Date currentValue) {
        // The form name must resolve to a definition, as the result is used without a null check.
        FormDefinition formDefinition = getFormDefinition(formNamespaceQualifiedName);
        FormDefinitionElement element = formDefinition.getElement(elementName);
        // The current value is copied so the caller's Date is never shared; a today default then
        // replaces it. For example, a current value of last week with a today default returns
        // DateHelper.getToday().
        Date result = currentValue == null ? null : new Date(currentValue.getTime());
        if (element != null && FormDefinitionElement.isTodayDefault(element.getDefaultValue())) {
            result = DateHelper.getToday();
        }
        return result;
    }

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> resultListener) {
        // Two load tokens are registered before both tasks start; the attribute task started with
        // a null request reports under its bare IDENTIFIER, matching the token added here.
        if (!isOfflineDataLoaded()) {
            super.loadOfflineModeData(resultListener);
            addOfflineLoadToken(AttributeFormDefinitionLoadTask.IDENTIFIER);
            addOfflineLoadToken(EntityFormDefinitionLoadTask.IDENTIFIER);
            loadData(null);
            new EntityFormDefinitionLoadTask().execute();
        } else {
            // When offline data is already loaded, the listener is answered at once with no fetch.
            resultListener.onResponse(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel exactly; the token mapping set is copied into a
        // list because only lists are written.
        super.writeToParcel(dest, flags);

        ParcelableT.writeHashMapToParcel(dest, _attributeFormDefinitions);
        ParcelableT.writeHashMapToParcel(dest, _attributes);
        ParcelableT.writeDate(dest, _attributeCacheTimestamp);
        ParcelableT.writeHashMapToParcel(dest, _entityFormDefinitions);
        ParcelableT.writeHashMapToParcel(dest, _classificationToAttributeTokenToAttributeMap);
        ParcelableT.writeArrayList(dest, new ArrayList<>(_hcCmhAndSdaTokenMappings));
    }

    public FormDefinitionType getFormDefinitionType(UUID formDefinitionId) {
        FormDefinition formDefinition = getFormDefinition(formDefinitionId);
        return formDefinition == null ? null : formDefinition.getType();
    }

    /**
     * A null formDefinitionId asks for the full list of attribute form definitions; isRefresh
     * forces a load even when isLoadingRequired would skip it.
     */
    public static class AttributeFormDefinitionRequest {

        public final UUID formDefinitionId;

        final boolean isRefresh;

        public AttributeFormDefinitionRequest(UUID formDefinitionId, boolean isRefresh) {
            this.formDefinitionId = formDefinitionId;
            this.isRefresh = isRefresh;
        }
    }

    /**
     * A non-static inner class, so it reads and changes the outer singleton's maps directly.
     */
    public class AttributeFormDefinitionLoadTask extends
            AsyncTask<AttributeFormDefinitionRequest, Void, AttributeFormDefinitionPackage> {

        public static final String IDENTIFIER = "AttributeFormDefinitions";

        private Exception _exception;

        private UUID _formDefinitionId;

        private List<String> _cachedFormDefinitionIds;

        @Override
        protected void onPreExecute() {
            // The cached ids are copied on the main thread, where the definition map is changed.
            _cachedFormDefinitionIds = new ArrayList<>(_attributeFormDefinitions.size());
            for (UUID formDefinitionId : _attributeFormDefinitions.keySet()) {
                _cachedFormDefinitionIds.add(formDefinitionId.toString());
            }
        }

        @Override
        protected AttributeFormDefinitionPackage doInBackground(AttributeFormDefinitionRequest... params) {

            AttributeFormDefinitionPackage attributeFormDefinitionPackage = null;

            // If MD5 is unavailable the hash stays null and the list URL is built with a null hash
            // value.
            byte[] formDefinitionsMd5 = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                List<String> formDefinitionIds = _cachedFormDefinitionIds;
                // Each id is a canonical UUID string of 36 characters, so this capacity fits all
                // ids joined without growing.
                StringBuilder stringBuilder =
                        new StringBuilder(36 * formDefinitionIds.size());
                // Sorting makes the hash independent of HashMap order, so the same set of cached
                // ids always gives the same hash; only the task's own snapshot is reordered.
                Collections.sort(formDefinitionIds);

                for (String formDefinitionId : formDefinitionIds) {
                    stringBuilder.append(formDefinitionId);
                }
                formDefinitionsMd5 = md.digest(ArrayUtils.createByteArray(stringBuilder.toString()));
            } catch (NoSuchAlgorithmException e) {
                LogT.w(LOG_TAG, "Couldn't find MD5 algorithm, "
                        + "loading offline form definitions might load to much data.");
            }

            try {

                // Only the first parameter counts; a missing request or null id means a full list
                // fetch.
                _formDefinitionId =
                        params != null && params.length > 0 && params[0] != null &&
                                params[0].formDefinitionId != null ?
                                params[0].formDefinitionId : null;

                // A list fetch sends the ids hash and the cache timestamp; a single fetch sends
                // only the definition id.
                String attributeFormDefinitionPackageAsJson =
                        _formDefinitionId == null ?
                                HttpTransceiver.getInstance()
                                               .get(UrlManager.getAttributeFormDefinitionsUrl(formDefinitionsMd5 == null
                                                                                                      ?
                                                                                                      null :
                                                                                                      ArrayUtils.createDotNetString(
                                                                                                              formDefinitionsMd5)),
                                                    0, true,
                                                    _attributeCacheTimestamp) :
                                HttpTransceiver.getInstance()
                                               .get(UrlManager.getAttributeFormDefinitionUrl(_formDefinitionId));

                // A blank response leaves the package null, so onPostExecute changes no caches and
                // only sets the status and notifies.
                if (!StringT.isNullOrWhiteSpace(attributeFormDefinitionPackageAsJson)) {
                    attributeFormDefinitionPackage =
                            JsonHelper.getGsonInstance().fromJson(attributeFormDefinitionPackageAsJson,
                                                                  new com.google.gson.reflect.TypeToken<AttributeFormDefinitionPackage>() {
                                                                  }.getType());
                }
            } catch (Exception ex) {
                // The exception is kept so onPostExecute can report it on the main thread instead
                // of it escaping the background thread.
                _exception = ex;
            }

            return attributeFormDefinitionPackage;
        }

        @Override
        protected void onPostExecute(AttributeFormDefinitionPackage formDefinitionPackage) {

            if (formDefinitionPackage != null) {
                // Only full list responses can reset caches, and only when the server timestamp is
                // newer; otherwise the new entries are merged over the existing ones. With the
                // epoch timestamp, the first list response always resets.
                if (_formDefinitionId == null) {
                    if (DateHelper.compare(_attributeCacheTimestamp, formDefinitionPackage.getTimestamp()) < 0) {
                        _attributeFormDefinitions.clear();
                        _attributes.clear();
                        _classificationToAttributeTokenToAttributeMap.clear();
                        _attributeCacheTimestamp = formDefinitionPackage.getTimestamp();
                        _hcCmhAndSdaTokenMappings.clear();
                    }
                }

                // An existing definition with the same id is replaced.
                for (FormDefinition formDefinition : formDefinitionPackage.getFormDefinitions()) {
                    _attributeFormDefinitions.put(formDefinition.getFormDefinitionId(), formDefinition);
                }

                // Building each token map also registers its attributes first-wins in the
                // attribute cache and the value-id index.
                for (ClassificationToAssessmentTokenToAttributeMapping map : formDefinitionPackage.getClassificationIdToAttributeTokenAttributeMap()) {
                    HashMap<String, Attribute> tokenToAttributeMap =
                            createAssessmentTokenToAttributeMap(map.getAssessmentTokenToAttributeMappings());
                    _classificationToAttributeTokenToAttributeMap.put(map.getClassificationId(), tokenToAttributeMap);
                }

                // The token mappings are replaced by the package's set, also on single-definition
                // loads.
                _hcCmhAndSdaTokenMappings.clear();
                _hcCmhAndSdaTokenMappings.addAll(formDefinitionPackage.getHcCmhAndSdaTokenMappings());
            }

            // The status becomes Loaded even on error; the message tells success from failure, and
            // a single load tags its notification with the identifier followed by the id.
            status = DataStatus.Loaded;
            DataMessage message = _exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData;
            notifyListeners(message, _exception, IDENTIFIER + (_formDefinitionId == null ? "" : _formDefinitionId));
        }

        /**
         * A token listed twice keeps the attribute of its last mapping in the map, while
         * addAttribute keeps the first attribute seen per id.
         */
        private HashMap<String, Attribute> createAssessmentTokenToAttributeMap(List<AssessmentTokenToAttributeMapping> assessmentTokenToAttributeMappings) {

            HashMap<String, Attribute> result = new HashMap<>();
            for (AssessmentTokenToAttributeMapping mapping : assessmentTokenToAttributeMappings) {
                result.put(mapping.getAssessmentToken(), mapping.getAttribute());
                addAttribute(mapping.getAttribute());
            }

            return result;
        }
    }

    /**
     * Fetches all entity form definitions and merges them by id; unlike the attribute task it
     * sends no hash or timestamp and never empties the cache first.
     */
    @SuppressWarnings("unchecked")
    public class EntityFormDefinitionLoadTask extends AsyncTask<Void, Void, EntityFormDefinitionPackage> {

        public static final String IDENTIFIER = "EntityFormDefinitions";

        private Exception _exception;

        @Override
        protected EntityFormDefinitionPackage doInBackground(Void... param) {

            EntityFormDefinitionPackage entityFormDefinitionPackage = null;
            try {
                String resultAsJson = HttpTransceiver.getInstance().get(UrlManager.getEntityFormDefinitionsUrl());

                if (!StringT.isNullOrWhiteSpace(resultAsJson)) {
                    entityFormDefinitionPackage =
                            JsonHelper.getGsonInstance().fromJson(resultAsJson,
                                                                  new com.google.gson.reflect.TypeToken<EntityFormDefinitionPackage>() {
                                                                  }.getType());
                }
            } catch (Exception ex) {
                _exception = ex;
            }

            return entityFormDefinitionPackage;
        }

        @Override
        protected void onPostExecute(EntityFormDefinitionPackage entityFormDefinitionPackage) {

            // A null package, from a blank response or an error, leaves the entity cache
            // unchanged.
            if (entityFormDefinitionPackage != null) {
                for (FormDefinition formDefinition : entityFormDefinitionPackage.getFormDefinitions()) {
                    _entityFormDefinitions.put(formDefinition.getFormDefinitionId(), formDefinition);
                }
            }

            // Loaded is set whether or not the fetch failed; the notification carries the kept
            // exception, if any, under the task's identifier.
            status = DataStatus.Loaded;
            notifyListeners(_exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData, _exception,
                            IDENTIFIER);
        }
    }

    /**
     * Holds the single instance so it is created on first use of getInstance.
     */
    private static class InstanceHolder {
        private static final FormDefinitionData instance = new FormDefinitionData();
    }
}
