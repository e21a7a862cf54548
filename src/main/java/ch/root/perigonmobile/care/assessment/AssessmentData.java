/*
 * Keeps an in-memory cache of assessments per customer, per care plan task and per verified
 * diagnosis, along with verified attribute values, image file paths and thumbnails, all held by
 * one lazily created singleton. A load call builds a LoadRequest and passes it to the base class's
 * load cycle; if isLoadingRequired agrees, LoadTask fetches one page in the background, merges
 * each assessment through addAssessment, records whether more pages exist and notifies listeners
 * with the request's token. Create, update and delete change the cache at once and queue an HTTP
 * task with SyncManager, and newly added images are decoded and queued as separate JPEG blob
 * uploads. Permission checks combine a freshly built AssessmentPermissionInfoProvider with the
 * current user, the linked work report item's status and the configured modification window. When
 * the redesign flag is set, each cached change is also written to the local database.
 */
package ch.root.perigonmobile.care.assessment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.OfflinePackage;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.AssessmentStatus;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.db.AssessmentDeletionTask;
import ch.root.perigonmobile.db.AssessmentInsertionTask;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.systemdata.DownloadFileTask;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.FileDownloadListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.image.DecodeBitmapListener;
import ch.root.perigonmobile.tools.image.DecodeBitmapTask;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.widget.OnItemListener;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Singleton data source; the LoadRequest type argument ties BaseData's load, isLoadingRequired and
 * loadData cycle to this class's paging parameters.
 */
public class AssessmentData extends BaseData<AssessmentData.LoadRequest> {
    public static final String ASSESSMENT_LOG_TAG = "Assessment";
    private static final String TAG_IMAGE_UPLOAD_TASK = "AssessmentData.VerifiedAttributeValueImageUploadTask";
    /**
     * Page size of one server query, and also the smallest take that loadAssessments ever
     * requests.
     */
    private static final int TAKE = 5;
    /**
     * Keyed by the formDefinitionId text followed by the customerId text. The value records
     * whether the last non-refresh load for that pair returned a full page. A missing key means no
     * such load has finished yet, which isDataLoaded and canLoadMoreAssessments both rely on.
     */
    private static final HashMap<String, Boolean> _existMoreFormDefinitionAssessmentsMap = new HashMap<>();
    /**
     * Same has-more flag as the form definition map, but keyed by verified diagnosis id and
     * written only for loads that carry a diagnosis id.
     */
    private static final HashMap<UUID, Boolean> _existMoreVerifiedDiagnosisAssessmentsMap = new HashMap<>();

    /**
     * Secondary index holding the same Assessment objects as _customerAssessmentMap. addAssessment
     * files an assessment here only when it has a care plan task id; otherwise it goes to the
     * diagnosis index if it has a diagnosis id.
     */
    private final HashMap<UUID, List<Assessment>> _carePlanTaskAssessmentMap = new HashMap<>();
    /**
     * Primary store: every cached assessment sits in the list of its client. getAssessment,
     * existsAssessment and writeToParcel all walk these lists linearly.
     */
    private final HashMap<UUID, List<Assessment>> _customerAssessmentMap = new HashMap<>();
    private final ArrayList<OnItemListener<UUID>> _onThumbnailAddedListeners = new ArrayList<>();
    /**
     * Local image file path per verified attribute value id, filled by loadImage after a download
     * or by registerImagePath for a locally captured image. createAssessment and updateAssessment
     * read it to find images to upload.
     */
    private final HashMap<UUID, String> _valueToPathMapping = new HashMap<>();
    /**
     * Thumbnails filled by addThumbnail; entries are dropped only by clear.
     */
    private final HashMap<UUID, Bitmap> _valueToThumbnailMap = new HashMap<>();
    /**
     * Flat lookup by verified attribute value id, filled by addAssessment. Entries are overwritten
     * by id and removed only by clear.
     */
    private final HashMap<UUID, VerifiedAttributeValue> _verifiedAttributeValueMap = new HashMap<>();
    private final HashMap<UUID, List<Assessment>> _verifiedDiagnosisAssessmentMap = new HashMap<>();

    /**
     * Unparceling does not build a new object: it refills the shared singleton through
     * readFromParcel and returns that same instance.
     */
    public static final Parcelable.Creator<AssessmentData> CREATOR = new Parcelable.Creator<AssessmentData>() {

        @Override
        public AssessmentData[] newArray(int size) {
            return null;
        }

        @Override
        public AssessmentData createFromParcel(Parcel source) {
            // readFromParcel merges through addAssessment, so entries with ids already cached are
            // replaced rather than duplicated.
            AssessmentData.getInstance().readFromParcel(source);
            return AssessmentData.getInstance();
        }
    };

    private AssessmentData() {
    }

    /**
     * Both ids must be non-null, because toString is called on each. Two 36-character UUID strings
     * give a 72-character key.
     */
    private static String createExistsMoreFormDefinitionAssessmentsKey(UUID formDefinitionId, UUID customerId) {
        return formDefinitionId.toString() + customerId.toString();
    }

    /**
     * Default token used when a caller passes none. String concatenation writes a null UUID as
     * "null", so a load with only a customer id gets "assessmentLoadTask" followed by that id and
     * then "nullnull".
     */
    static String createLoadToken(UUID customerId, UUID verifiedDiagnosisId, UUID formDefinitionId) {
        return "assessmentLoadTask" + customerId + verifiedDiagnosisId + formDefinitionId;
    }

    /**
     * Creates a new empty .jpg in the image directory. The name starts with "Assessment_" and a
     * yyyyMMdd_HHmmss stamp, and File.createTempFile adds a unique part before the suffix, so two
     * calls in the same second still get different files.
     */
    static File createTempImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("Assessment_" + timeStamp + "_", ".jpg", getImageDirectory());
    }

    /**
     * Resolves the attribute for the classification and token, then returns the first value in the
     * given group whose attribute value belongs to that attribute. It returns null on a null id,
     * assessment or value list, a blank token, an unknown attribute, or no match.
     */
    public static VerifiedAttributeValue getVerifiedAttributeValue(UUID classificationId, Assessment assessment, String attributeToken, int groupIndex) {
        VerifiedAttributeValue verifiedAttributeValue = null;
        if (classificationId != null && assessment != null &&
                !StringT.isNullOrWhiteSpace(attributeToken) && assessment.getVerifiedAttributeValues() != null) {
            Attribute attribute = FormDefinitionData.getInstance().getAttributeForClassificationAndToken(classificationId, attributeToken);
            if (attribute != null) {
                for (VerifiedAttributeValue verifiedAttrValue : assessment.getVerifiedAttributeValues()) {
                    if (verifiedAttrValue.getGroupIndex() == groupIndex && attribute.getAttributeValue(verifiedAttrValue.getAttributeValueId()) != null) {
                        verifiedAttributeValue = verifiedAttrValue;
                        break;
                    }
                }
            }
        }
        return verifiedAttributeValue;
    }

    /**
     * Pictures subfolder under the app's internal files directory. It is created on first use so
     * that createTempImageFile and DownloadFileTask can write into it directly.
     */
    static File getImageDirectory() {
        final File directory = new File(PerigonMobileApplication.getInstance().getFilesDir(), Environment.DIRECTORY_PICTURES);
        if (!directory.exists()) directory.mkdir();
        return directory;
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, when InstanceHolder is
     * first touched by this call.
     */
    public static AssessmentData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Upsert by assessment id: any cached assessment with the same id is replaced, and the new
     * object is appended at the end of its lists.
     */
    private void addAssessment(Assessment assessment) {
        if (!_customerAssessmentMap.containsKey(assessment.getClientId())) {
            _customerAssessmentMap.put(assessment.getClientId(), new ArrayList<>());
        }
        List<Assessment> clientAssessments = _customerAssessmentMap.get(assessment.getClientId());
        // Finds the previous copy with the same id, so that a reload or parcel restore does not
        // add a duplicate.
        Assessment assessmentToRemove = null;
        for (Assessment a : clientAssessments) {
            if (assessment.getAssessmentId().equals(a.getAssessmentId())) {
                assessmentToRemove = a;
                break;
            }
        }
        if (assessmentToRemove != null) {
            clientAssessments.remove(assessmentToRemove);
        }
        clientAssessments.add(assessment);

        if (assessment.getCarePlanTaskId() != null) {
            if (!_carePlanTaskAssessmentMap.containsKey(assessment.getCarePlanTaskId())) {
                _carePlanTaskAssessmentMap.put(assessment.getCarePlanTaskId(), new ArrayList<>());
            }
            List<Assessment> carePlanTaskAssessments = _carePlanTaskAssessmentMap.get(assessment.getCarePlanTaskId());
            // Removes the same old object from the task index, so that the index and the customer
            // list keep holding identical objects.
            if (assessmentToRemove != null) carePlanTaskAssessments.remove(assessmentToRemove);
            carePlanTaskAssessments.add(assessment);
        } else if (assessment.getVerifiedDiagnosisId() != null) {
            if (!_verifiedDiagnosisAssessmentMap.containsKey(assessment.getVerifiedDiagnosisId())) {
                _verifiedDiagnosisAssessmentMap.put(assessment.getVerifiedDiagnosisId(), new ArrayList<>());
            }
            List<Assessment> verifiedDiagnosisAssessments = _verifiedDiagnosisAssessmentMap.get(assessment.getVerifiedDiagnosisId());
            if (assessmentToRemove != null) verifiedDiagnosisAssessments.remove(assessmentToRemove);
            verifiedDiagnosisAssessments.add(assessment);
        }

        // Values are keyed by their own id, so a reloaded assessment overwrites its earlier value
        // objects in the flat map.
        if (assessment.getVerifiedAttributeValues() != null) {
            for (VerifiedAttributeValue value : assessment.getVerifiedAttributeValues()) {
                _verifiedAttributeValueMap.put(value.getVerifiedAttributeValueId(), value);
            }
        }

        // Mirrors the merged assessment into the local database on an AsyncTask, converted to the
        // database entity type.
        if (PerigonMobileApplication.isRedesign()) {
            new AssessmentInsertionTask(SensitiveDataDb.INSTANCE.assessmentDao()).execute(ch.root.perigonmobile.db.entity.Assessment.fromOldAssessment(assessment));
        }
    }

    /**
     * The isInvalidate flag picks canInvalidate over canModify, and both get the same inputs. The
     * current user and the configuration are read before the null check, so they must be available
     * even for an unknown id, which then yields false.
     */
    private boolean canModifyAssessment(UUID assessmentId, boolean isInvalidate) {
        final PerigonMobileApplication appInstance = PerigonMobileApplication.getInstance();
        final Assessment assessment = getAssessment(assessmentId);
        final AssessmentPermissionInfoProvider permissionInfoProvider = getAssessmentPermissionInfoProvider();
        final UUID currentUserId = appInstance.getServiceUser().getSystemUserId();
        final WorkReportItem.WorkReportItemStatus status = getWorkReportItemStatusOfAssessment(assessmentId);
        // Minutes window from the login configuration, passed unchanged to the permission
        // provider.
        final int assessmentModifiableAfterMinutes = appInstance.getAuthenticationResult().getConfiguration().getAssessmentModifiableAfterCreation();
        //noinspection SimplifiableConditionalExpression
        return assessment != null && (isInvalidate ?
                permissionInfoProvider.canInvalidate(assessment, currentUserId, status, assessmentModifiableAfterMinutes) :
                permissionInfoProvider.canModify(assessment, currentUserId, status, assessmentModifiableAfterMinutes));
    }

    /**
     * Returns null when the assessment is not cached, has no work report item id, or the work
     * report item cannot be found.
     */
    private WorkReportItem.WorkReportItemStatus getWorkReportItemStatusOfAssessment(UUID assessmentId) {
        final PerigonMobileApplication appInstance = PerigonMobileApplication.getInstance();
        final Assessment assessment = getAssessment(assessmentId);
        final WorkReportItem workReportItem = assessment != null && assessment.getWorkReportItemId() != null?
                appInstance.getWorkReportData().getWorkReportItemById(assessment.getWorkReportItemId()) : null;
        return workReportItem != null ? workReportItem.getStatus() : null;
    }

    /**
     * Builds a new provider on every call from the app-wide PermissionInfoProvider, the configured
     * assessment form permissions and a ClassicAssessmentPermissionRepository.
     */
    static AssessmentPermissionInfoProvider getAssessmentPermissionInfoProvider() {
        return new AssessmentPermissionInfoProvider(new PermissionInfoProvider(PerigonMobileApplication.getInstance()),
                PerigonMobileApplication.getConfiguration().getAssessmentFormPermissions(),
                new ClassicAssessmentPermissionRepository());
    }

    /**
     * Returns null, not an empty list, when no assessment for that task is cached.
     */
    private List<Assessment> getCarePlanTaskAssessments(UUID carePlanTaskId) {
        return _carePlanTaskAssessmentMap.get(carePlanTaskId);
    }

    /**
     * True once a non-refresh load has stored a has-more flag for the request's diagnosis, or for
     * its form definition and customer pair. A request with only a customer id is never counted as
     * loaded here, so it always reaches the server.
     */
    private boolean isDataLoaded(LoadRequest loadRequest) {
        return loadRequest != null && ((loadRequest._verifiedDiagnosisId != null && _existMoreVerifiedDiagnosisAssessmentsMap.containsKey(loadRequest._verifiedDiagnosisId)) ||
                (loadRequest._formDefinitionId != null && loadRequest._customerId != null
                        && _existMoreFormDefinitionAssessmentsMap.containsKey(createExistsMoreFormDefinitionAssessmentsKey(loadRequest._formDefinitionId, loadRequest._customerId))));
    }

    /**
     * Wraps the arguments into a LoadRequest and hands it to BaseData.load along with the token
     * used in the resulting messages.
     */
    private void loadAssessments(UUID customerId, UUID verifiedDiagnosisId, UUID formDefinitionId, boolean refresh, int skip, int take, String token, boolean loadNameOfCreator) {
        LoadRequest loadRequest = new LoadRequest(customerId, verifiedDiagnosisId, formDefinitionId, refresh, skip, take, token, loadNameOfCreator);

        load(loadRequest, token);
    }

    /**
     * Calls every registered listener with the value id, skipping null entries.
     */
    private void notifyOnThumbnailAdded(UUID verifiedAttributeValueId) {
        for (OnItemListener<UUID> listener : _onThumbnailAddedListeners) {
            if (listener != null) {
                listener.onItem(verifiedAttributeValueId);
            }
        }
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        List<Assessment> assessments = new ArrayList<>();
        in.readTypedList(assessments, Assessment.CREATOR);
        for (Assessment assessment : assessments) {
            addAssessment(assessment);
        }
    }

    /**
     * Replaces any earlier thumbnail for that id, then tells each registered listener.
     */
    void addThumbnail(UUID verifiedAttributeValueId, Bitmap bitmap) {
        _valueToThumbnailMap.put(verifiedAttributeValueId, bitmap);
        notifyOnThumbnailAdded(verifiedAttributeValueId);
    }

    /**
     * A diagnosis that has never finished a non-refresh load counts as able to load more. After
     * such a load, the answer is false once a page came back shorter than its take.
     */
    boolean canLoadMoreVerifiedDiagnosisAssessments(UUID verifiedDiagnosisId) {
        Boolean canLoadMoreAssessments = _existMoreVerifiedDiagnosisAssessmentsMap.get(verifiedDiagnosisId);
        return canLoadMoreAssessments == null || canLoadMoreAssessments;
    }

    /**
     * Same rule as for diagnoses, but keyed by the form definition and customer pair.
     */
    public boolean canLoadMoreAssessments(UUID formDefinitionId, UUID customerId) {
        Boolean canLoadMoreAssessments = _existMoreFormDefinitionAssessmentsMap.get(createExistsMoreFormDefinitionAssessmentsKey(formDefinitionId, customerId));
        return canLoadMoreAssessments == null || canLoadMoreAssessments;
    }

    /**
     * Modify check, with the flag set to false.
     */
    boolean canModifyAssessment(UUID assessmentId) {
        return canModifyAssessment(assessmentId, false);
    }

    /**
     * Invalidate check, with the flag set to true, sharing the same inputs as the modify check.
     */
    boolean canInvalidateAssessment(UUID assessmentId) {
        return canModifyAssessment(assessmentId, true);
    }

    /**
     * Copying depends only on the assessment itself, not on the user, the work report status or
     * the time window; an unknown id yields false.
     */
    boolean canCopyAssessment(UUID assessmentId) {
        final AssessmentPermissionInfoProvider permissionInfoProvider = AssessmentData.getAssessmentPermissionInfoProvider();
        final Assessment assessment = getAssessment(assessmentId);
        return assessment != null && permissionInfoProvider.canCopy(assessment);
    }

    /**
     * Same inputs as canModifyAssessment, but asks the provider's canDelete rule; an unknown id
     * yields false.
     */
    boolean canDelete(UUID assessmentId) {
        final PerigonMobileApplication appInstance = PerigonMobileApplication.getInstance();
        final Assessment assessment = getAssessment(assessmentId);
        final AssessmentPermissionInfoProvider permissionInfoProvider = AssessmentData.getAssessmentPermissionInfoProvider();
        final UUID currentUserId = appInstance.getServiceUser().getSystemUserId();
        final WorkReportItem.WorkReportItemStatus status = getWorkReportItemStatusOfAssessment(assessmentId);
        final int assessmentModifiableAfterMinutes = appInstance.getAuthenticationResult().getConfiguration().getAssessmentModifiableAfterCreation();
        return assessment != null && permissionInfoProvider.canDelete(assessment, currentUserId, status, assessmentModifiableAfterMinutes);
    }

    /**
     * Builds the entity for the catalog, queues its POST, caches it, queues uploads for values
     * that have a registered image path, notifies ObjectAdded and returns the new id.
     */
    UUID createAssessment(AssessmentParameter assessmentParameter, UUID formDefinitionId, List<VerifiedAttributeValue> values, AssessmentStatus status, Date surveyDateTime) throws Exception {
        Assessment assessment;
        switch (assessmentParameter.catalog) {
            case FORM:
            case VITAL_SIGNS:
                // With status REFUSED the assessment is created with an empty value list instead
                // of the passed values.
                assessment = Assessment.createCarePlanTaskAssessment(assessmentParameter.customerId,
                        assessmentParameter.carePlanTaskId, assessmentParameter.workReportItemId,
                        assessmentParameter.catalog, formDefinitionId,
                        status == AssessmentStatus.REFUSED? Collections.emptyList() : values, null, status, surveyDateTime);
                break;
            case WOUND:
                // Wound assessments are tied to the verified diagnosis, and the status argument is
                // not passed to this factory.
                assessment = Assessment.createWoundAssessment(assessmentParameter.customerId, assessmentParameter.verifiedDiagnosisId, assessmentParameter.catalog, formDefinitionId, values, null, surveyDateTime);
                break;
            default:
                // Any other catalog throws before anything is queued or cached.
                throw new Exception("Assessments of catalog '" + assessmentParameter.catalog + "' are not supported.");
        }

        // The assessment's JSON is queued as a POST to the customer's assessments URL under a
        // random task id.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCustomerAssessmentsUrl(assessmentParameter.customerId),
                JsonHelper.getGsonInstance().toJson(assessment, Assessment.class), TransceiverTask.HttpAction.POST, UUID.randomUUID(), true));

        // Cached at once, so readers see the assessment before the sync has run.
        addAssessment(assessment);

        // Only values whose image path is in _valueToPathMapping get uploaded. Decoding is
        // asynchronous, so each image upload is queued after this method returns and after the
        // assessment POST.
        for (VerifiedAttributeValue value : values) {
            final UUID verifiedAttributeValueId = value.getVerifiedAttributeValueId();
            if (_valueToPathMapping.containsKey(value.getVerifiedAttributeValueId())) {
            // Full-size decode; createThumbnail is the variant that passes true to
            // DecodeBitmapTask.
            decodeBitmap(_valueToPathMapping.get(value.getVerifiedAttributeValueId()), new DecodeBitmapListener() {

                    @Override
                    public void onDecoded(Bitmap bitmap) {
                        // The upload task compresses the bitmap and queues it as a blob POST for
                        // this value id.
                        new VerifiedAttributeValueImageUploadTask().execute(verifiedAttributeValueId, bitmap);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Logs the failure, then posts the Toast to the main looper so it is shown
                        // on the UI thread whichever thread calls onError.
                        LogT.e(TAG_IMAGE_UPLOAD_TASK,
                                "An unexpected error occurred during decoding the image. Maybe it is related with BUG 42125.", e);
                        new Handler(Looper.getMainLooper()).post(
                                () -> Toast.makeText(PerigonMobileApplication.getInstance().getApplicationContext(),
                                        R.string.ErrorDuringDecodingImage, Toast.LENGTH_LONG).show()
                        );
                    }
                });
            }
        }

        // Listeners get ObjectAdded with the new assessment object.
        notifyListeners(DataMessage.ObjectAdded, assessment, null);
        return assessment.getAssessmentId();
    }

    /**
     * Tells the client if the assessment includes at least one image.
     *
     * @param assessment the assessment.
     * @return true if the assessment includes at least one image.
     */
    public static boolean hasImage(Assessment assessment) {
        // An assessment without a value list has no image.
        if (assessment.getVerifiedAttributeValues() == null) {
            return false;
        }
        for (VerifiedAttributeValue vav : assessment.getVerifiedAttributeValues()) {
            if (vav != null) {
                // Values whose attribute value is unknown to FormDefinitionData are ignored rather
                // than treated as images.
                Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(vav.getAttributeValueId());
                if (attribute != null && attribute.getDataType() == Attribute.AttributeDataType.Image) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan over every customer's list; only cached assessments are found.
     */
    boolean existsAssessment(UUID assessmentId) {
        for (List<Assessment> assessments : _customerAssessmentMap.values()) {
            for (Assessment assessment : assessments) {
                if (assessment.getAssessmentId().equals(assessmentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks a source list by the kind of parameter, keeps the assessments matching every non-null
     * criterion, and returns them sorted. The result is always a new list, empty for a null
     * parameter or when nothing is cached.
     */
    public List<Assessment> getSortedAssessments(AssessmentParameter assessmentParameter) {
        List<Assessment> assessments = new ArrayList<>();

        if (assessmentParameter == null) {
            return assessments;
        }

        List<Assessment> _assessments = null;
        // A wound parameter wins over a care plan task parameter; other parameters fall back to
        // the customer's whole list.
        if (assessmentParameter.isWoundAssessment()) {
            _assessments = _verifiedDiagnosisAssessmentMap.get(assessmentParameter.verifiedDiagnosisId);
        } else if (assessmentParameter.isCarePlanTaskAssessment()) {
            _assessments = _carePlanTaskAssessmentMap.get(assessmentParameter.carePlanTaskId);
        } else {
            List<Assessment> cList = _customerAssessmentMap.get(assessmentParameter.customerId);
            if (cList != null) {
                _assessments = new ArrayList<>(cList);
            }
        }

        if (_assessments != null) {
            for (Assessment assessment : _assessments) {
                // Null fields in the parameter do not filter. For example, catalog FORM with a
                // workReportItemId keeps only FORM assessments of that work report item.
                if (((assessmentParameter.catalog != null && assessmentParameter.catalog != assessment.getCatalog()) ||
                        (assessmentParameter.customerId != null && !assessmentParameter.customerId.equals(assessment.getClientId())) ||
                        (assessmentParameter.formDefinitionId != null && !assessmentParameter.formDefinitionId.equals(assessment.getFormDefinitionId())) ||
                        (assessmentParameter.workReportItemId != null && !assessmentParameter.workReportItemId.equals(assessment.getWorkReportItemId()))
                )) {
                    continue;
                }
                assessments.add(assessment);
            }
        }

        // Order comes from Assessment's natural ordering through Comparable.
        Collections.sort(assessments);
        return assessments;
    }

    /**
     * Returns null for an id not seen by addAssessment since the last clear.
     */
    VerifiedAttributeValue getVerifiedAttributeValue(UUID verifiedAttributeValueId) {
        return _verifiedAttributeValueMap.get(verifiedAttributeValueId);
    }

    /**
     * Returns null, not an empty list, when no assessment of that diagnosis is cached.
     */
    List<Assessment> getVerifiedDiagnosisAssessments(UUID verifiedDiagnosisId) {
        return _verifiedDiagnosisAssessmentMap.get(verifiedDiagnosisId);
    }

    /**
     * Loaded means a local path is registered, whether it came from a download or from
     * registerImagePath.
     */
    boolean isImageLoaded(UUID verifiedAttributeValueId) {
        return _valueToPathMapping.containsKey(verifiedAttributeValueId);
    }

    /**
     * <p>loads assessments for a customer</p>
     * <p>params verifiedDiagnosisId and formDefinitionId are just hints to be used by later to determine if more assessments exists</p>
     *
     * @param customerId          current customer id
     * @param verifiedDiagnosisId hint parameter
     * @param formDefinitionId    hint parameter
     * @param refresh             should the data be loaded again even if it's already loaded
     * @param loadMore            should more assessments be loaded than for default parameter
     * @param token               token used to identify in the DataLoaded data messages
     */
    public void loadAssessments(UUID customerId, UUID verifiedDiagnosisId, UUID formDefinitionId, boolean refresh, boolean loadMore, String token) {
        // Defaults when the customer has nothing cached: the first page of TAKE assessments.
        int skip = 0;
        int take = TAKE;

        // Counts the cached assessments that match the hints, to derive the paging values.
        if (_customerAssessmentMap.containsKey(customerId)) {
            int loadedAssessments = 0;
            Collection<Assessment> assessmentCollection = _customerAssessmentMap.get(customerId);
            for (Assessment assessment : assessmentCollection) {
                if (assessment != null
                        && (formDefinitionId == null || formDefinitionId.equals(assessment.getFormDefinitionId()))
                        && (verifiedDiagnosisId == null || verifiedDiagnosisId.equals(assessment.getVerifiedDiagnosisId()))) {
                    loadedAssessments++;
                }
            }

            // Load-more without refresh continues after what is already cached.
            if (!refresh && loadMore) {
                skip = loadedAssessments;
            }

            // With 7 matching assessments cached: refresh and loadMore gives skip 0 and take
            // max(12,5) = 12; refresh alone gives take 7; loadMore alone gives skip 7 and take 5;
            // neither gives take 5. With 2 cached, refresh alone still gives take max(2,5) = 5.
            take = Math.max((refresh ? loadedAssessments : 0) + (loadMore ? TAKE : 0), TAKE);
        }

        // A null token is replaced by the one createLoadToken builds from the three ids.
        if (token == null) {
            token = createLoadToken(customerId, verifiedDiagnosisId, formDefinitionId);
        }
        // Always asks the server to include the creator's name.
        loadAssessments(customerId, verifiedDiagnosisId, formDefinitionId, refresh, skip, take, token, true);
    }

    /**
     * Downloads the value's blob into the image directory. On success the path is recorded before
     * the caller's listener runs, so getImagePath and isImageLoaded already see it inside
     * onCompleted.
     */
    void loadImage(final UUID verifiedAttributeValueId, final FileDownloadListener listener) {
        new DownloadFileTask(new FileDownloadListener() {

                    @Override
                    public void onCompleted(String path) {
                        _valueToPathMapping.put(verifiedAttributeValueId, path);
                        listener.onCompleted(path);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Errors and progress are passed through unchanged, and no path is
                        // recorded on error.
                        listener.onError(e);
                    }

                    @Override
                    public void onProgress(int percentage, long bytesRead, long contentLength) {
                        listener.onProgress(percentage, bytesRead, contentLength);
                    }
                }
                ).execute(UrlManager.getVerifiedAttributeValueBlobUrl(verifiedAttributeValueId), getImageDirectory().getAbsolutePath());
    }

    /**
     * Registers a locally captured image; createAssessment and updateAssessment look here to find
     * images that need uploading.
     */
    void registerImagePath(UUID verifiedAttributeValueId, String imagePath) {
        _valueToPathMapping.put(verifiedAttributeValueId, imagePath);
    }

    /**
     * Adding a listener that is already registered (by equals) has no effect.
     */
    void registerOnThumbnailAddedListener(OnItemListener<UUID> listener) {
        if (!_onThumbnailAddedListeners.contains(listener)) {
            _onThumbnailAddedListeners.add(listener);
        }
    }

    /**
     * Removes the listener if it is registered.
     */
    void removeOnThumbnailAddedListener(OnItemListener<UUID> listener) {
        _onThumbnailAddedListeners.remove(listener);
    }

    /**
     * Updates an assessment
     *
     * @param assessmentId    The ID of the assessment that should be updated
     * @param newValues       The new verified attribute values of the assessment
     * @param newSurveyedDate The new survey date time of the assessment. If null the survey date will be preserved.
     */
    void updateAssessment(UUID assessmentId, List<VerifiedAttributeValue> newValues, Date newSurveyedDate) throws Exception {
        // An unknown id gives null, and the other overload then returns without doing anything.
        Assessment assessment = getAssessment(assessmentId);

        // The survey date is set directly on the cached object, so it changes even if the other
        // overload later returns early because newValues is empty.
        if (assessment != null && newSurveyedDate != null) {
            assessment.setSurveyDateTime(newSurveyedDate);
        }

        updateAssessment(assessment, newValues);
    }

    /**
     * Updates an assessment
     *
     * @param assessment    The assessment that should be updated
     * @param newValues     The new verified attribute values of the assessment
     */
    void updateAssessment(Assessment assessment, List<VerifiedAttributeValue> newValues) throws Exception {
        // Nothing is sent when there are no new values or no assessment.
        if (newValues == null || newValues.isEmpty() || assessment == null) {
            return;
        }

        // Ids of the incoming values, used below to find old image values that were dropped.
        List<UUID> newVerifiedAttributeValueIds = new ArrayList<>();
        for (VerifiedAttributeValue value : newValues) {
            if (value != null) {
                newVerifiedAttributeValueIds.add(value.getVerifiedAttributeValueId());
            }
        }

        // The assessment's current values, before the update.
        List<VerifiedAttributeValue> outgoing = assessment.getVerifiedAttributeValues();
        if (outgoing != null) {
            // For each old image value missing from the new list, a value with the same ids, group
            // index and the text "[[deleteMe]]" is appended, so the PUT carries an entry for every
            // dropped image. newValues must therefore be a mutable list; it is appended to here
            // and trimmed again below.
            for (VerifiedAttributeValue oldValue : outgoing) {
                Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(oldValue.getAttributeValueId());
                if (attribute != null && attribute.getDataType() == Attribute.AttributeDataType.Image &&
                        !newVerifiedAttributeValueIds.contains(oldValue.getVerifiedAttributeValueId())) {
                    newValues.add(new VerifiedAttributeValue(oldValue.getVerifiedAttributeValueId(), oldValue.getAttributeValueId(), "[[deleteMe]]",
                            null, DateHelper.getNow(), oldValue.getGroupIndex()));
                }
            }
        }

        // The request body is serialized from a separate Assessment built from the cached one,
        // with newValues set on it.
        Assessment assessmentToSet = new Assessment(assessment);
        assessmentToSet.setVerifiedAttributeValues(newValues);

        // The catalog is checked before anything is queued, so an unsupported catalog throws and
        // leaves no pending request.
        if (assessment.getCatalog() != AssessmentCatalog.VITAL_SIGNS
                && assessment.getCatalog() != AssessmentCatalog.WOUND
                && assessment.getCatalog() != AssessmentCatalog.FORM) {
            throw new UnsupportedOperationException("Assessments of catalog '" + assessment.getCatalog() + "' are not supported.");
        }

        // PUT to this assessment's URL, using the assessment id as the task id.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCustomerAssessmentUrl(assessment.getClientId(), assessment.getAssessmentId()),
                JsonHelper.getGsonInstance().toJson(assessmentToSet, Assessment.class),
                TransceiverTask.HttpAction.PUT, assessmentToSet.getAssessmentId(), true));

        // Ids of the old values; any image value whose id is not among them counts as new.
        List<UUID> verifiedAttributeValueIds = new ArrayList<>();
        if (outgoing != null) {
            for (VerifiedAttributeValue value : outgoing) {
                verifiedAttributeValueIds.add(value.getVerifiedAttributeValueId());
            }
        }
        // The marker entries are removed after serialization, so neither the caller's list nor the
        // cache keeps them.
        Iterator<VerifiedAttributeValue> iterator = newValues.iterator();
        while (iterator.hasNext()) {
            if ("[[deleteMe]]".equals(iterator.next().getTextValue())) {
                iterator.remove();
            }
        }

        // New image values are decoded from their registered path and queued for upload; image
        // values that already existed are not sent again.
        for (VerifiedAttributeValue value : newValues) {
            Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(value.getAttributeValueId());
            if (attribute != null && attribute.getDataType() == Attribute.AttributeDataType.Image) {
                final UUID verifiedAttributeValueId = value.getVerifiedAttributeValueId();
                if (!verifiedAttributeValueIds.contains(verifiedAttributeValueId)) {
                    decodeBitmap(_valueToPathMapping.get(value.getVerifiedAttributeValueId()), new DecodeBitmapListener() {

                        @Override
                        public void onDecoded(Bitmap bitmap) {
                            new VerifiedAttributeValueImageUploadTask().execute(verifiedAttributeValueId, bitmap);
                        }

                        @Override
                        public void onError(Exception e) {
                            LogT.e(e);
                        }
                    });
                }
            }
        }
        // The cached assessment takes the new values only after the request is queued.
        assessment.setVerifiedAttributeValues(newValues);

        if (PerigonMobileApplication.isRedesign()) {
            new AssessmentInsertionTask(SensitiveDataDb.INSTANCE.assessmentDao()).execute(ch.root.perigonmobile.db.entity.Assessment.fromOldAssessment(assessment));
        }

        // A general DataModified is sent, not an object-specific message.
        notifyListeners(DataMessage.DataModified);
    }

    @Override
    protected boolean isLoadingRequired(LoadRequest loadRequest) {
        return loadRequest != null && (loadRequest._refresh || loadRequest._skip > 0 || !isDataLoaded(loadRequest));
    }

    @Override
    protected void loadData(LoadRequest loadRequest) {
        // Starts a new LoadTask for the request; results are merged in its onPostExecute.
        new LoadTask().execute(loadRequest);
    }

    /**
     * Deletes the images that have been created for this user.
     */
    public void cleanUpImages() {
        // The path map is emptied first, so getImagePath cannot return a file about to be deleted.
        _valueToPathMapping.clear();
        File imageDirectory = getImageDirectory();
        if (imageDirectory != null && imageDirectory.isDirectory()) {
            String[] children = imageDirectory.list();
            for (String child : children) {
                File file = new File(imageDirectory, child);
                // Only plain files are deleted; subdirectories are left in place.
                if (file.isFile()) {
                    boolean imageDeleted = file.delete();
                    // A file that cannot be deleted is logged and the loop carries on.
                    if (!imageDeleted) {
                        LogT.w("DeleteImage", "Cannot delete the image file.");
                    }
                }
            }
        }
    }


    @Override
    public void clear() {
        _customerAssessmentMap.clear();
        _onThumbnailAddedListeners.clear();
        _valueToPathMapping.clear();
        _valueToThumbnailMap.clear();
        _verifiedDiagnosisAssessmentMap.clear();
        _carePlanTaskAssessmentMap.clear();
        _existMoreVerifiedDiagnosisAssessmentsMap.clear();
        _existMoreFormDefinitionAssessmentsMap.clear();
        _verifiedAttributeValueMap.clear();
        cleanUpImages();

        super.clear();
    }

    /**
     * Differs from decodeBitmap only in passing true instead of false as the second
     * DecodeBitmapTask argument.
     */
    public void createThumbnail(String path, DecodeBitmapListener listener) {
        new DecodeBitmapTask(listener).execute(path, true);
    }

    /**
     * Decodes the bitmap at the given path and passes it to the listener.
     *
     * @param path     the path of the bitmap to be decoded.
     * @param listener receives the decoded bitmap or the error.
     */
    public void decodeBitmap(String path, DecodeBitmapListener listener) {
        new DecodeBitmapTask(listener).execute(path, false);
    }

    /**
     * Returns silently when modification is not allowed. In that case getAssessment found the
     * assessment, so it is non-null below.
     */
    public void deleteAssessment(UUID assessmentId) throws Exception {
        if (!canModifyAssessment(assessmentId)) {
            return;
        }

        Assessment assessment = getAssessment(assessmentId);

        // Care plan task assessments are removed from their task index first. Assessments with a
        // diagnosis id return before any change or request, and those with neither id are removed
        // only from the customer list.
        if (assessment.getCarePlanTaskId() != null) {
            List<Assessment> cpts = _carePlanTaskAssessmentMap.get(assessment.getCarePlanTaskId());
            if (cpts != null) {
                cpts.remove(assessment);
            }
        } else if (assessment.getVerifiedDiagnosisId() != null) {
            // Wound assessments are not deleted.
            return;
        }
        List<Assessment> cs = _customerAssessmentMap.get(assessment.getClientId());
        if (cs != null) {
            cs.remove(assessment);
        }

        // Queues a DELETE for the assessment URL, using the assessment id as the task id.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCustomerAssessmentUrl(assessment.getClientId(), assessmentId),
                TransceiverTask.HttpAction.DELETE, assessmentId, true));

        if (PerigonMobileApplication.isRedesign()) {
            // Removes the assessment from the local database on an AsyncTask, mirroring the cache
            // removal.
            new AssessmentDeletionTask(SensitiveDataDb.INSTANCE.assessmentDao()).execute(assessmentId);
        }

        notifyListeners(DataMessage.DataModified);
    }

    /**
     * Linear scan over every cached assessment; assessments without a work report item id are
     * skipped.
     */
    public boolean existsAssessmentToWorkReportItem(UUID workReportItemId) {
        for (List<Assessment> clientAssessments : _customerAssessmentMap.values()) {
            for (Assessment assessment : clientAssessments) {
                if (assessment.getWorkReportItemId() != null && assessment.getWorkReportItemId().equals(workReportItemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan over every customer's list; returns null when the id is not cached.
     */
    public Assessment getAssessment(UUID assessmentId) {
        for (List<Assessment> clientAssessments : _customerAssessmentMap.values()) {
            for (Assessment assessment : clientAssessments) {
                if (assessment.getAssessmentId().equals(assessmentId)) {
                    return assessment;
                }
            }
        }
        return null;
    }

    /**
     * Counts the cached assessments of the task with that form definition whose work report item
     * belongs to the planned time. It returns 0 when any id is null or nothing is cached for the
     * task.
     */
    public int getCarePlanTaskAssessmentCount(UUID formDefinitionId, UUID carePlanTaskId, UUID plannedTimeId) {
        final List<Assessment> assessments = getCarePlanTaskAssessments(carePlanTaskId);
        if (assessments != null && formDefinitionId != null && carePlanTaskId != null && plannedTimeId != null) {
            final List<UUID> workReportItemIds = PerigonMobileApplication.getInstance().getWorkReportData().getWorkReportItemIdsOfPlannedTime(plannedTimeId);

            return (int) assessments.stream()
                    .filter(assessment -> formDefinitionId.equals(assessment.getFormDefinitionId()) &&
                                    carePlanTaskId.equals(assessment.getCarePlanTaskId()) &&
                                    workReportItemIds.contains(assessment.getWorkReportItemId())
                    )
                    .count();
        }
        return 0;
    }

    public String getImagePath(UUID verifiedAttributeValueId) {
        return _valueToPathMapping.get(verifiedAttributeValueId);
    }

    public Bitmap getThumbnail(UUID verifiedAttributeValueId) {
        return _valueToThumbnailMap.get(verifiedAttributeValueId);
    }

    /**
     * Missing only when an assessment must be captured, the task counts as executed, and fewer
     * than the minimum were recorded. For example, with a minimum of 2, one recorded assessment
     * and status DONE, it returns true.
     */
    public boolean isAssessmentMissing(CarePlanTask carePlanTask, UUID plannedTimeId, Date workReportItemCreatedOn) {
        boolean isMissing = false;
        if (shouldCaptureAssessment(carePlanTask, plannedTimeId)) {
            final int assessmentCount = getCarePlanTaskAssessmentCount(carePlanTask.getFormDefinitionId(), carePlanTask.getCarePlanTaskId(), plannedTimeId);
            final CarePlanTaskPlannedTime carePlanTaskPlannedTime = PerigonMobileApplication.getInstance().getScheduleData().getCarePlanTaskPlannedTime(plannedTimeId, carePlanTask.getCarePlanTaskId());
            if (isExecuted(workReportItemCreatedOn, carePlanTaskPlannedTime) &&
                    assessmentCount < carePlanTask.getMinMeasurements()) {
                isMissing = true;
            }
        }
        return isMissing;
    }

    /**
     * When the explicit check is active, a planned time record with status DONE is required;
     * otherwise a missing record counts as executed.
     */
    private static boolean isExecuted(Date workReportItemCreatedOn, CarePlanTaskPlannedTime carePlanTaskPlannedTime) {
        if (PerigonMobileApplication.getConfiguration().isCarePlanTaskExplicitCheckActive(workReportItemCreatedOn)) {
            return carePlanTaskPlannedTime != null && carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeStatus() == CarePlanTaskPlannedTimeStatus.DONE;
        } else {
            // carePlanTaskPlannedTime can be null in this case
            return carePlanTaskPlannedTime == null ? true : carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeStatus() == CarePlanTaskPlannedTimeStatus.DONE;
        }
    }

    /**
     * Requires a task with an id and a positive minimum, a planned time id, and create permission
     * for the task's form definition.
     */
    private static boolean shouldCaptureAssessment(CarePlanTask carePlanTask, UUID plannedTimeId) {
        boolean shouldCaptureAssessment = carePlanTask != null
                && carePlanTask.getCarePlanTaskId() != null
                && carePlanTask.getMinMeasurements() != null
                && carePlanTask.getMinMeasurements() > 0;

        shouldCaptureAssessment = shouldCaptureAssessment
                && plannedTimeId != null
                && hasAssessmentCreatePermission(carePlanTask.getFormDefinitionId());

        return shouldCaptureAssessment;
    }

    /**
     * @return Returns true if the current user has read rights assessment custom module and has create permission on the assessment type.
     */
    public static boolean hasAssessmentCreatePermission(UUID formDefinitionId) {
        // A form definition whose type is unknown yields false; canCreate is called with null for
        // its second and third arguments.
        if (PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan() && formDefinitionId != null) {
            final FormDefinitionType formDefinitionType = FormDefinitionData.getInstance().getFormDefinitionType(formDefinitionId);
            if (formDefinitionType != null) {
                return AssessmentData.getAssessmentPermissionInfoProvider().canCreate(formDefinitionType, null, null, formDefinitionId);
            }
        }
        return false;
    }

    /**
     * A null id or unknown form definition type gives null, and a warning is logged.
     */
    public static AssessmentCatalog getAssessmentCatalog(UUID formDefinitionId) {
        final FormDefinitionType formDefinitionType = FormDefinitionData.getInstance().getFormDefinitionType(formDefinitionId);
        final AssessmentCatalog assessmentCatalog = formDefinitionType == null ? null : getAssessmentCatalogForFormDefinitionType(formDefinitionType);
        if (assessmentCatalog == null) {
            LogT.w(ASSESSMENT_LOG_TAG, String.format("Assessment catalog for form definition '%s' is null.", formDefinitionId));
        }
        return assessmentCatalog;
    }

    /**
     * Only FORM, VITAL_SIGNS and WOUND assessments are cached. The data is marked loaded and
     * DataLoaded is sent with LoadTask.TOKEN even when the package is null; no has-more flags are
     * set.
     */
    public void setOfflineData(OfflinePackage offlinePackage) {
        if (offlinePackage != null && offlinePackage.getAssessments() != null) {
            List<AssessmentCatalog> assessmentCatalogs = Arrays.asList(AssessmentCatalog.FORM, AssessmentCatalog.VITAL_SIGNS, AssessmentCatalog.WOUND);
            for (Assessment assessment : offlinePackage.getAssessments()) {
                if (assessmentCatalogs.contains(assessment.getCatalog())) {
                    addAssessment(assessment);
                }
            }
        }
        setIsOfflineDataLoaded(true);
        status = DataStatus.Loaded;
        notifyListeners(DataMessage.DataLoaded, LoadTask.TOKEN);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        List<Assessment> assessments = new ArrayList<>();
        for (List<Assessment> clientAssessments : _customerAssessmentMap.values()) {
            assessments.addAll(clientAssessments);
        }
        dest.writeTypedList(assessments);
    }

    /**
     * Maps the three matching types one to one; any other type gives null.
     */
    public static AssessmentCatalog getAssessmentCatalogForFormDefinitionType(FormDefinitionType formDefinitionType) {
        final AssessmentCatalog assessmentCatalog;
        switch (formDefinitionType) {
            case FORM:
                assessmentCatalog = AssessmentCatalog.FORM;
                break;
            case VITAL_SIGNS:
                assessmentCatalog = AssessmentCatalog.VITAL_SIGNS;
                break;
            case WOUND:
                assessmentCatalog = AssessmentCatalog.WOUND;
                break;
            default:
                assessmentCatalog = null;
        }
        return assessmentCatalog;
    }

    /**
     * Immutable parameters of one server query: the customer and the hint ids, refresh, paging
     * through skip and take, the token for the result message, and whether to include the
     * creator's name.
     */
    static class LoadRequest {
        private final UUID _customerId;
        private final UUID _formDefinitionId;
        private final boolean _refresh;
        private final int _skip;
        private final int _take;
        private final String _token;
        private final UUID _verifiedDiagnosisId;
        private final boolean _loadNameOfCreator;

        LoadRequest(UUID customerId, UUID verifiedDiagnosisId, UUID formDefinitionId, boolean refresh, int skip, int take, String token, boolean loadNameOfCreator) {
            _customerId = customerId;
            _formDefinitionId = formDefinitionId;
            _refresh = refresh;
            _skip = skip;
            _take = take;
            _token = token;
            _verifiedDiagnosisId = verifiedDiagnosisId;
            _loadNameOfCreator = loadNameOfCreator;
        }

        UUID getCustomerId() {
            return _customerId;
        }

        UUID getFormDefinitionId() {
            return _formDefinitionId;
        }

        UUID getVerifiedDiagnosisId() {
            return _verifiedDiagnosisId;
        }

    }

    /**
     * Inner, non-static class so that onPostExecute can call addAssessment and notifyListeners on
     * the singleton. It fetches in the background and merges on the UI thread.
     */
    class LoadTask extends AsyncTask<LoadRequest, Void, Collection<Assessment>> {
        /**
         * Fallback token for a request-less run, also used by setOfflineData.
         */
        static final String TOKEN = "assessmentLoadTask";
        private Exception _exception;
        private LoadRequest _loadRequest;

        @Override
        protected Collection<Assessment> doInBackground(LoadRequest... params) {
            Collection<Assessment> assessmentCollection = null;

            try {
                // Debug builds wait 3 seconds before each request.
                if (PerigonMobileApplication.IsDebug) {
                    Thread.sleep(3000);
                }

                _loadRequest = params[0];
                if (_loadRequest != null) {
                    // Passes the request's paging values, and null for the second query argument.
                    String queryCustomerAssessmentsUrl = UrlManager.getQueryCustomerAssessmentsUrl(_loadRequest._customerId, null,
                            _loadRequest._verifiedDiagnosisId, _loadRequest._formDefinitionId, _loadRequest._loadNameOfCreator, _loadRequest._skip, _loadRequest._take);
                    String assessmentsJson = HttpTransceiver.getInstance().get(queryCustomerAssessmentsUrl);

                    // A blank response leaves the collection null, so nothing is merged.
                    if (!StringT.isNullOrWhiteSpace(assessmentsJson)) {
                        Type type = new TypeToken<Collection<Assessment>>() {
                        }.getType();
                        assessmentCollection = JsonHelper.getGsonInstance().fromJson(assessmentsJson, type);
                    }
                }
            } catch (Exception e) {
                // Any failure is kept so that onPostExecute sends ErrorOnLoadingData instead of
                // DataLoaded.
                _exception = e;
                LogT.e(ASSESSMENT_LOG_TAG, "An unexpected error occurred during assessment load.", e);
            }
            return assessmentCollection;
        }

        @Override
        protected void onPostExecute(Collection<Assessment> assessments) {
            // Placeholder request so that a token is still available when no request came in.
            LoadRequest loadRequest = _loadRequest != null ? _loadRequest : new LoadRequest(null, null, null, false, 0, 0, TOKEN, false);
            if (_exception == null && _loadRequest != null) {
                // A full page means more may exist: take 5 with 5 returned gives true, with 3
                // returned gives false. When exactly take assessments remain, the next load-more
                // returns none and then sets false.
                boolean existMoreAssessments = assessments != null && assessments.size() >= _loadRequest._take;
                if (assessments != null) {
                    for (Assessment assessment : assessments) {
                        addAssessment(assessment);
                    }
                }

                //we update the flag only when we perform load all data, we don't update it when we refresh the data
                if (!_loadRequest._refresh) {
                    // A diagnosis id wins over a form definition id; a load with only a customer
                    // id records no flag.
                    if (_loadRequest._verifiedDiagnosisId != null) {
                        _existMoreVerifiedDiagnosisAssessmentsMap.put(_loadRequest._verifiedDiagnosisId, existMoreAssessments);
                    } else if (_loadRequest._formDefinitionId != null) {
                        _existMoreFormDefinitionAssessmentsMap.put(createExistsMoreFormDefinitionAssessmentsKey(_loadRequest._formDefinitionId, _loadRequest._customerId), existMoreAssessments);
                    }
                }
            }

            // Status becomes Loaded even after an error; listeners get the message, the exception
            // (null on success) and the request's token.
            status = DataStatus.Loaded;
            notifyListeners(_exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData, _exception, loadRequest._token);
        }
    }

    /**
     * Holds the single instance; it is created when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final AssessmentData instance = new AssessmentData();
    }

    /**
     * Takes a value id and a bitmap as its two parameters, compresses the bitmap to JPEG in
     * memory, and queues a POST of the bytes to the value's blob URL under a random task id.
     */
    private class VerifiedAttributeValueImageUploadTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object[] params) {
            try {
                UUID verifiedAttributeValueId = (UUID) params[0];
                Bitmap bitmap = (Bitmap) params[1];

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG quality 75 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();

                String verifiedAttrubuteValueBlobUrl = UrlManager.getVerifiedAttributeValueBlobUrl(verifiedAttributeValueId);
                SyncManager.getInstance().addTask(
                        new TransceiverTask(verifiedAttrubuteValueBlobUrl,
                                byteArray,
                                TransceiverTask.HttpAction.POST, UUID.randomUUID(),
                                true)
                );
            } catch (Exception e) {
                // doInBackground runs off the UI thread, so the Toast is posted to the main looper
                // after the failure is logged.
                LogT.e(TAG_IMAGE_UPLOAD_TASK, "An unexpected error occurred during uploading the image. Maybe it is related with BUG 42125.", e);
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(PerigonMobileApplication.getInstance().getApplicationContext(),
                                R.string.ErrorDuringUploadingImage, Toast.LENGTH_LONG).show());
            }
            return null;
        }
    }
}
