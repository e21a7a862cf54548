/*
 * Drives the screen for one Besa assessment. It picks a stored or newly built assessment, turns it
 * into a flat list of question, header and blank items, and writes every answer the user changes
 * back into the same assessment object. The constructor chains LiveData stages: the id and the
 * new-flag choose the assessment, and each assessment is mapped to a freshly generated item list.
 * Edit mode and tablet landscape mode then set read-only state and ordering, and the perspective
 * filter trims the result. Item values move to and from BesaAssessment fields by reflection on
 * property names. The can* predicates and the action handlers all read whichever assessment the
 * pipeline currently holds.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.besa.BesaFollowUpMasterQuestionManager;
import ch.root.perigonmobile.care.besa.BesaLogic;
import ch.root.perigonmobile.care.besa.BesaPerspectiveFilter;
import ch.root.perigonmobile.care.besa.BesaQuestionPerspectiveRelevanceManager;
import ch.root.perigonmobile.care.besa.BesaValidationHandler;
import ch.root.perigonmobile.care.besa.QuestionFactory;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.data.enumeration.Activities;
import ch.root.perigonmobile.data.enumeration.Articulation;
import ch.root.perigonmobile.data.enumeration.AscertainmentMethod;
import ch.root.perigonmobile.data.enumeration.BadCommunicationReasons;
import ch.root.perigonmobile.data.enumeration.BadUnderstandingReasons;
import ch.root.perigonmobile.data.enumeration.BesaFrequency;
import ch.root.perigonmobile.data.enumeration.BesaFrequencySimple;
import ch.root.perigonmobile.data.enumeration.BesaPainLevel;
import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyC;
import ch.root.perigonmobile.data.enumeration.BodyCareSupports;
import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesOccurrences;
import ch.root.perigonmobile.data.enumeration.BreathingDifficultiesTimings;
import ch.root.perigonmobile.data.enumeration.CareActivities;
import ch.root.perigonmobile.data.enumeration.CareIndications;
import ch.root.perigonmobile.data.enumeration.CareServices;
import ch.root.perigonmobile.data.enumeration.CognitiveAbility;
import ch.root.perigonmobile.data.enumeration.CommunicationAids;
import ch.root.perigonmobile.data.enumeration.CommunicationAidsWishes;
import ch.root.perigonmobile.data.enumeration.Damages;
import ch.root.perigonmobile.data.enumeration.DangerTypes;
import ch.root.perigonmobile.data.enumeration.DeseaseWorries;
import ch.root.perigonmobile.data.enumeration.Disposals;
import ch.root.perigonmobile.data.enumeration.DressingSupports;
import ch.root.perigonmobile.data.enumeration.ExcretionAids;
import ch.root.perigonmobile.data.enumeration.ExcretionComplaints;
import ch.root.perigonmobile.data.enumeration.Fall;
import ch.root.perigonmobile.data.enumeration.FallEffects;
import ch.root.perigonmobile.data.enumeration.FinancialSupport;
import ch.root.perigonmobile.data.enumeration.FinancialSupportTypes;
import ch.root.perigonmobile.data.enumeration.FlaggedEnumProperty;
import ch.root.perigonmobile.data.enumeration.FoodAndDrinkAids;
import ch.root.perigonmobile.data.enumeration.FoodIntolerances;
import ch.root.perigonmobile.data.enumeration.HealthActions;
import ch.root.perigonmobile.data.enumeration.HealthWorryActions;
import ch.root.perigonmobile.data.enumeration.HearingAids;
import ch.root.perigonmobile.data.enumeration.HospitalDischarge;
import ch.root.perigonmobile.data.enumeration.Impairments;
import ch.root.perigonmobile.data.enumeration.Media;
import ch.root.perigonmobile.data.enumeration.MedicalDiagnosis;
import ch.root.perigonmobile.data.enumeration.MedicationQuantity;
import ch.root.perigonmobile.data.enumeration.MobilityAids;
import ch.root.perigonmobile.data.enumeration.NoOtherA;
import ch.root.perigonmobile.data.enumeration.NoOtherB;
import ch.root.perigonmobile.data.enumeration.NoWeightChange;
import ch.root.perigonmobile.data.enumeration.NonCareActivities;
import ch.root.perigonmobile.data.enumeration.ObservableSigns;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilities;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.data.enumeration.SectionRelevances;
import ch.root.perigonmobile.data.enumeration.SectionRelevancesProperty;
import ch.root.perigonmobile.data.enumeration.SecurityPreferences;
import ch.root.perigonmobile.data.enumeration.ServiceType;
import ch.root.perigonmobile.data.enumeration.SleepingHabits;
import ch.root.perigonmobile.data.enumeration.Timing;
import ch.root.perigonmobile.data.enumeration.VisionAids;
import ch.root.perigonmobile.data.enumeration.WellBeingSections;
import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.events.EventError;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.repository.BesaRepository;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Triplet;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentBlankItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentListHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionBaseItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaTextQuestion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;

/**
 * State is split between LiveData that feed the pipeline and plain fields that the screen sets
 * directly. setClientId has to be called before a new or copied assessment is built, because
 * createNewAssessment stamps _clientId into it. The save, terminate, open and delete handlers all
 * depend on an assessment having already flowed through the pipeline.
 */
public class BesaAssessmentViewModel extends NavigationViewModel {

    private static final String _TAG = BesaAssessmentViewModel.class.getName();

    /**
     * Public and mutable, but setAssessmentId is the path that skips equal ids. Every change
     * re-runs the switchMap that picks the assessment. While _isNewAssessment is false, a new id
     * loads from the repository; while it is true, a new assessment carrying that id is built
     * instead.
     */
    public final MutableLiveData<UUID> AssessmentId = new MutableLiveData<>();
    /**
     * Starts false, so the first id loads a stored assessment. Only setNewAssessment and
     * onCopyClicked set it to true, and no code in this class sets it back. From then on, every
     * further id change builds another new assessment, and onSavedClicked treats the held
     * assessment as new.
     */
    private final MutableLiveData<Boolean> _isNewAssessment = new MutableLiveData<>(false);
    /**
     * Has no initial value. The filtering stage calls this filter's getters for every question
     * item without a null check, so a filter must be set before any list with questions reaches
     * that stage.
     */
    public final MutableLiveData<BesaPerspectiveFilter> besaPerspectiveFilter = new MutableLiveData<>();
    /**
     * Has no initial value. isInEditMode reads null as false, but the read-only stage unboxes this
     * value into a primitive parameter, so it must hold a value by the time that stage runs.
     */
    private final MutableLiveData<Boolean> _isInEditMode = new MutableLiveData<>();
    /**
     * Has no initial value. It feeds two stages: the sort stage, which keeps generated order in
     * landscape, and the filter stage, which leaves blanks for hidden questions in landscape. Both
     * unbox it.
     */
    private final MutableLiveData<Boolean> _isInTabletLandscapeMode = new MutableLiveData<>();

    /**
     * Set only through setClientId. It is stamped into new assessments and used for the client's
     * active-assessment flag and for canCopyAssessment. Lock ids and the create-time query instead
     * use the client id stored in the held assessment, through getClientId.
     */
    private UUID _clientId;
    /**
     * Template for the next new assessment. Only onCopyClicked assigns it, so setNewAssessment
     * without a prior copy makes createNewAssessment start from an empty BesaAssessment.
     */
    private BesaAssessment _newTemplate;
    /**
     * The three helpers receive each freshly generated item list in mapBesaAssessmentToItemList,
     * including the empty list built when nothing is held. This keeps them working on the items
     * currently on screen, and the getters below hand out these same instances.
     */
    private final BesaValidationHandler _validationHandler = new BesaValidationHandler();
    private final BesaQuestionPerspectiveRelevanceManager _besaQuestionPerspectiveRelevanceManager = new BesaQuestionPerspectiveRelevanceManager();
    private final BesaFollowUpMasterQuestionManager _besaFollowUpMasterQuestionManager = new BesaFollowUpMasterQuestionManager();
    private final BesaLogic _besaLogic;

    private final BesaRepository _besaRepository;
    /**
     * Holds the assessment chosen by the id and the new-flag. getCurrentAssessment reads its
     * latest value, so the predicates and handlers see null until the switchMap has emitted. A
     * switchMap result only computes while something downstream is observed.
     */
    private LiveData<Resource<BesaAssessment>> _besaAssessment;
    /**
     * Final stage of the pipeline. A new list object arrives whenever the assessment, edit mode,
     * landscape mode or perspective filter changes. Each time, the item objects are those of the
     * most recent generation.
     */
    private final LiveData<Resource<List<BaseItem>>> _filteredItemList;
    /**
     * Emits only after an assessment whose client id is known has been held.
     * isMostActualBesaAssessment turns the client's create times into this flag, which
     * canOpenAssessment reads directly.
     */
    private final LiveData<Boolean> _isCurrentAssessmentMostActual;

    /**
     * Exposes the same manager instance that mapBesaAssessmentToItemList updates with every new
     * item list.
     */
    public BesaQuestionPerspectiveRelevanceManager getBesaQuestionPerspectiveRelevanceManager() {
        return _besaQuestionPerspectiveRelevanceManager;
    }
    public BesaFollowUpMasterQuestionManager getBesaFollowUpMasterQuestionManager() {
        return _besaFollowUpMasterQuestionManager;
    }
    public BesaValidationHandler getBesaValidationHandler() {
        return _validationHandler;
    }

    /**
     * The list the screen is meant to observe. While it has an active observer, every upstream
     * stage, including the assessment switchMap, keeps computing.
     */
    public LiveData<Resource<List<BaseItem>>> getFilteredItemList() {
        return _filteredItemList;
    }
    /**
     * Observing this flag keeps the create-time query running. canOpenAssessment reads its current
     * value and treats a missing value as false.
     */
    public LiveData<Boolean> getIsCurrentAssessmentMostActualLiveData() {
        return _isCurrentAssessmentMostActual;
    }

    /**
     * Injected constructor. The order of assignments matters only in that every pipeline stage is
     * wired before the constructor returns. Nothing computes until an observer subscribes.
     */
    @Inject
    BesaAssessmentViewModel(EventBus eventBus, ResourceProvider resourceProvider, BesaRepository besaRepository,
                            BesaLogic besaLogic) {

        this.eventBus = eventBus;
        this._besaLogic = besaLogic;
        this._besaRepository = besaRepository;
        // The aggregate of the new-flag and the id selects the source. A true flag builds an
        // in-memory assessment from _newTemplate; false or null loads by id from the repository.
        // Because switchMap drops the previous source, a late emission for an earlier id no longer
        // reaches the item list.
        _besaAssessment = Transformations.switchMap(LiveDataUtils.aggregate(_isNewAssessment, AssessmentId), pair -> {
            if (pair.first != null && pair.first) {
                return createNewAssessment(_newTemplate);
            }
            return _besaRepository.loadBesaAssessment(pair.second);
        });
        // Each assessment resource yields a brand-new item list with new callbacks. Items from an
        // earlier list keep writing to the assessment object they were built for, not to the one
        // now held.
        LiveData<Resource<List<BaseItem>>> itemList = Transformations.map(_besaAssessment, this::mapBesaAssessmentToItemList);
        // The two mode flags are joined here, and landscape mode is joined again below. Edit and
        // landscape mode decide read-only state and ordering. The second join decides whether
        // questions hidden by the filter leave blanks behind.
        LiveData<Triplet<Resource<List<BaseItem>>, Boolean, Boolean>> itemListWithModes = LiveDataUtils.aggregate(itemList, _isInEditMode, _isInTabletLandscapeMode);
        // The lambda unboxes both mode flags into the primitive parameters of setReadOnlyAndSort,
        // so each flag must already hold a value when a triplet reaches it.
        LiveData<Resource<List<BaseItem>>> sortedItemList = Transformations.map(itemListWithModes, triplet -> setReadOnlyAndSort(triplet.first, triplet.second, triplet.third));
        LiveData<Triplet<Resource<List<BaseItem>>, BesaPerspectiveFilter, Boolean>> sortedItemListWithFilter = LiveDataUtils.aggregate(sortedItemList, besaPerspectiveFilter, _isInTabletLandscapeMode);

        // Perspective filtering runs after sorting, so in standard layout it works on the
        // blank-free sorted list. In landscape it works on the generated order.
        this._filteredItemList = Transformations.map(sortedItemListWithFilter, triplet -> filterItemList(triplet.first, triplet.second, triplet.third));

        this.resourceProvider = resourceProvider;

        // Each time the held assessment changes, the switchMap asks the repository for all create
        // times of that assessment's client. The outer map then turns that list into the flag read
        // by canOpenAssessment.
        this._isCurrentAssessmentMostActual = Transformations.map(Transformations.switchMap(_besaAssessment, input -> {
            // when besaAssessments can not be loaded nothing will happen.
            UUID clientId = getClientId();
            // Returning null from a switchMap function removes the previous source without
            // emitting, so the flag keeps whatever value it last had.
            if (clientId == null){
                return null;
            }
            return _besaRepository.getCreateDateTimes(clientId);
        }), this::isMostActualBesaAssessment);
    }

    /**
     * Builds the in-memory assessment used for both new and copied assessments. It is wrapped so
     * the switchMap can treat it like a repository result.
     */
    private LiveData<Resource<BesaAssessment>> createNewAssessment(BesaAssessment newTemplate) {
        // The id is read from the LiveData at the moment of the call, so the new assessment gets
        // whatever id the aggregate currently carries, not necessarily the one that triggered it.
        UUID assessmentId = AssessmentId.getValue();

        BesaAssessment newBesaAssessment = new BesaAssessment();
        // With a template, the clone carries over all answers. Without one, the empty assessment
        // created above is used.
        if (newTemplate != null) {
            try {
                newBesaAssessment = newTemplate.clone();
                // isTerminated reads a null lockDateTime as open, so clearing it makes a copy of a
                // terminated assessment start out editable.
                newBesaAssessment.lockDateTime = null;
            } catch (CloneNotSupportedException e) {
                LogT.e(e);
            }
        }

        // These stamps are applied after cloning, so the template's own client, id, create time
        // and creator never survive into the new assessment.
        newBesaAssessment.clientId = _clientId;
        newBesaAssessment.assessmentId = assessmentId;
        newBesaAssessment.createDateTime = LocalDateTime.now();
        // createdByName comes from the application's current service user at build time.
        newBesaAssessment.createdByName = PerigonMobileApplication.getInstance().getServiceUser().getName();

        // A fresh LiveData holding a success resource, so the pipeline gets the new assessment at
        // once and never sees a loading state for it.
        return new MutableLiveData<>(Resource.createSuccess(newBesaAssessment));
    }

    /**
     * Turns one assessment resource into the full item list. It fills each item from the
     * assessment, attaches the write-back callback, and hands the list to the relevance manager,
     * the follow-up manager and the validation handler.
     */
    private Resource<List<BaseItem>> mapBesaAssessmentToItemList(Resource<BesaAssessment> resourceBesaAssessment) { // used from LiveData Transformation
        BesaAssessment besaAssessment = resourceBesaAssessment != null ? resourceBesaAssessment.data : null;

        List<BaseItem> itemList;
        // When no assessment data is held, the list stays empty rather than showing unanswered
        // questions.
        if (besaAssessment == null) {
            itemList = new ArrayList<>();
        } else {
            itemList = generateBesaAssessmentQuestionsItemList();
        }

        ArrayList<BesaQuestionItem> questions = new ArrayList<>();
        // Values are copied into each item before its callback is attached, so loading stored
        // answers never fires a write back into the assessment.
        for (BaseItem item : itemList) {
            besaAssessmentToItem(besaAssessment, item);
            // Every item gets a callback bound to this particular assessment object. Headers and
            // blanks get one too, but they match none of its branches except the relevance header
            // branch.
            item.addOnPropertyChangedCallback(callBackItemToBesaAssessment(besaAssessment));
            if (item instanceof BesaQuestionItem) {
                questions.add((BesaQuestionItem) item);
            }
        }

        // The managers receive the new list on every rebuild, including an empty one when nothing
        // is held.
        _besaQuestionPerspectiveRelevanceManager.setItems(itemList);
        _besaFollowUpMasterQuestionManager.setItems(itemList);
        // Only question items are tracked for validation. Headers and blank items are left out by
        // the instanceof check in the loop.
        _validationHandler.trackValidation(questions);

        // Without assessment data the result is a success with an empty list, even if the incoming
        // resource was loading or failed. With data, the incoming status and message are passed
        // through, so a loading or error resource that still carries data yields a full item list.
        if (besaAssessment == null) {
            return Resource.createSuccess(itemList);
        } else {
            return new Resource<>(resourceBesaAssessment.status, resourceBesaAssessment.message , itemList);
        }
    }

    /**
     * True only outside edit mode, for a held assessment whose lockDateTime is null, and when the
     * application grants modify rights. A null from isTerminated, meaning nothing is held, makes
     * it false.
     */
    public boolean canEditAssessment(){
        Boolean isTerminated = isTerminated();
        boolean allowedToModify = PerigonMobileApplication.getInstance().isAllowedToModifyBesaAssessment();
        return !isInEditMode() && isTerminated != null && !isTerminated && allowedToModify;
    }

    /**
     * Saves the held assessment through the repository under the client's lock. For a new or
     * copied assessment, it then marks the client as having an active assessment.
     */
    public void onSavedClicked() {
        try {
            BesaAssessment currentAssessment = getCurrentAssessment();
            if (currentAssessment != null) {
                // The lock id comes from the held assessment's client. When no client id is known
                // it is null, and that null is passed on to the repository.
                _besaRepository.createBesaAssessment(currentAssessment, getLockId());
            }
            // Only a new or copied assessment sets the client's active flag. Saving an existing
            // one leaves the flag untouched.
            if (_isNewAssessment.getValue() != null && _isNewAssessment.getValue()) {
                CustomerRaiInformationData.getInstance().setActiveBesa(_clientId, true);
            }
        } catch (Exception e) {
            LogT.e(_TAG, e);
            eventBus.post(new EventError(e, R.string.LabelUnknownErrorWhileSaveBesa));
        }
    }

    /**
     * Same conditions as canEditAssessment. Whether the answers allow terminating is decided
     * separately, by isAssessmentValidForTerminate.
     */
    public boolean canTryTerminateAssessment(){
        Boolean isTerminated = isTerminated();
        boolean allowedToModify = PerigonMobileApplication.getInstance().isAllowedToModifyBesaAssessment();
        return !isInEditMode() && isTerminated != null && !isTerminated && allowedToModify;
    }

    /**
     * Requires held assessment data and the validation handler's verdict on the questions it
     * tracks. A0001 is the only question in the catalogue whose required-for-terminate flag is set
     * to true.
     */
    public boolean isAssessmentValidForTerminate(){
        Resource<BesaAssessment> besaAssessment = _besaAssessment.getValue();
        return besaAssessment != null && besaAssessment.data != null && _validationHandler.isValidForTerminate();
    }

    /**
     * Asks the repository to terminate the held assessment. On success it clears the client's
     * active flag and triggers a reload, so the held assessment can pick up its new locked state.
     */
    public void onTerminateClicked(final AsyncResultListener<ServiceResult> asyncResultListener) {

        BesaAssessment assessment = getCurrentAssessment();
        // With nothing held, the method returns without ever calling the listener.
        if (assessment != null) {
            try {
                // The response callback uses the assessment captured here, so a later change of
                // the held assessment does not redirect the reload.
                _besaRepository.terminateBesaAssessment(assessment.assessmentId, getLockId(), new AsyncResultListener<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        asyncResultListener.onError(e);
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        // The caller's listener hears of success before the client's active flag
                        // is cleared and the reload starts.
                        asyncResultListener.onResponse(response);
                        CustomerRaiInformationData.getInstance().setActiveBesa(_clientId, false);
                        reloadAssessment(assessment.assessmentId);
                    }
                });
            } catch (Exception e) {
                LogT.e(e);
                eventBus.post(new EventError(e, R.string.ErrorBesaTerminateNotSuccessful));
            }
        }
    }

    /**
     * Asks the repository to fetch the assessment again. The returned assessment is not used here,
     * and only a failure produces an error event.
     */
    private void reloadAssessment(UUID assessmentId) {
        _besaRepository.reloadAssessmentId(assessmentId, new AsyncResultListener<BesaAssessment>() {
            @Override
            public void onError(Exception e) {
                LogT.e(e);
                eventBus.post(new EventError(e, R.string.ErrorBesaReloadNotSuccessfull));
            }

            @Override
            public void onResponse(BesaAssessment response) { }
        });
    }

    /**
     * Reopening needs the opposite state from editing: the held assessment must have a
     * lockDateTime. It must also be the client's most recent one, and a flag that has not emitted
     * yet counts as not most recent.
     */
    public boolean canOpenAssessment(){
        Boolean isTerminated = isTerminated();
        boolean allowedToModify = PerigonMobileApplication.getInstance().isAllowedToModifyBesaAssessment();
        boolean isMostActualAssessment = _isCurrentAssessmentMostActual.getValue() != null && _isCurrentAssessmentMostActual.getValue();
        return !isInEditMode() && isTerminated != null && isTerminated && allowedToModify && isMostActualAssessment;
    }

    /**
     * Returns true when nothing is held. Otherwise it returns false as soon as any create time
     * lies strictly after the held assessment's create time. Example: held at 10:00, list {09:00,
     * 10:00} gives true because an equal time is not after it; adding 11:00 gives false. An empty
     * list gives true.
     */
    private boolean isMostActualBesaAssessment(List<LocalDateTime> createDateTimes){
        BesaAssessment currentAassessment = getCurrentAssessment();
        if (currentAassessment == null){
            return true;
        }
        for (LocalDateTime createDateTime : createDateTimes){
            if (createDateTime.isAfter(currentAassessment.createDateTime)){
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors onTerminateClicked. On success it sets the client's active flag to true instead of
     * false, then reloads the captured assessment.
     */
    public void onOpenClicked(final AsyncResultListener<ServiceResult> asyncResultListener) {
        BesaAssessment assessment = getCurrentAssessment();
        if (assessment != null) {
            try {
                _besaRepository.openBesaAssessment(assessment.assessmentId, getLockId(), new AsyncResultListener<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        asyncResultListener.onError(e);
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        asyncResultListener.onResponse(response);
                        // The flag is updated only after the caller's listener has received the
                        // response.
                        CustomerRaiInformationData.getInstance().setActiveBesa(_clientId, true);
                        reloadAssessment(assessment.assessmentId);
                    }

                });
            } catch (Exception e) {
                LogT.e(_TAG, e);
                eventBus.post(new EventError(e, R.string.ErrorBesaOpenNotSuccessful));
            }
        }
    }

    /**
     * Copying is allowed only when canCreateBesaAssessment for _clientId returns an empty
     * collection, the application grants create rights, and edit mode is off. Unlike the other
     * predicates, it does not look at the held assessment; onCopyClicked checks that.
     */
    public boolean canCopyAssessment(){
        boolean isTerminated = _besaLogic.canCreateBesaAssessment(_clientId).isEmpty();
        boolean allowedToCreate = PerigonMobileApplication.getInstance().isAllowedToCreateBesaAssessment();
        return !isInEditMode() && isTerminated && allowedToCreate;
    }

    /**
     * Turns the held assessment into the template for a new one under a fresh random id, and opens
     * it in edit mode.
     */
    public void onCopyClicked() {
        // Nothing is copied without an id, a held resource, and a successful status on that
        // resource.
        if (AssessmentId.getValue() == null || _besaAssessment.getValue() == null || !_besaAssessment.getValue().isSuccessful()) {
            return;
        }

        try {
            // _newTemplate refers to the held assessment object, and a0001 is set to NONE on it
            // before createNewAssessment clones it.
            _newTemplate = _besaAssessment.getValue().data;
            _newTemplate.a0001 = AscertainmentMethod.NONE;
            // The template must be in place before the new-flag and the id change, because either
            // change can make the switchMap call createNewAssessment, which reads _newTemplate.
            // The random id then gives the copy its own identity, and edit mode opens it for
            // input.
            _isNewAssessment.setValue(true);
            setAssessmentId(UUID.randomUUID());
            _isInEditMode.setValue(true);
        } catch (Exception e) {
            LogT.e(_TAG, e);
            eventBus.post(new EventError(e, R.string.ErrorBesaCopyNotSuccessful));
        }
    }

    /**
     * Same conditions as canEditAssessment, except that delete rights are checked instead of
     * modify rights.
     */
    public boolean canDeleteAssessment(){
        Boolean isTerminated = isTerminated();
        boolean allowedToDelete = PerigonMobileApplication.getInstance().isAllowedToDeleteBesaAssessment();
        return !isInEditMode() && isTerminated != null && !isTerminated && allowedToDelete;
    }

    /**
     * Deletes by the id held in the LiveData under the client's lock, then clears the client's
     * active flag.
     */
    public void onDeleteClicked() {
        if (AssessmentId.getValue() == null) {
            return;
        }

        try {
            // The id comes from the LiveData rather than from the held assessment, while the lock
            // id still depends on a held assessment for its client.
            _besaRepository.deleteBesaAssessment(AssessmentId.getValue(), getLockId());
            CustomerRaiInformationData.getInstance().setActiveBesa(_clientId, false);
        } catch (Exception e) {
            LogT.e(_TAG, e);
            eventBus.post(new EventError(e, R.string.ErrorBesaDeleteNotSuccessful));
        }
     }

    /**
     * Builds the whole question catalogue from scratch on each call, so every assessment gets its
     * own item objects. Each variable's name repeats its factory arguments: perspective letter,
     * two-digit group, two-digit question number and an optional two-digit sub number. After each
     * group header the items come in triples in A, B, C order, with a blank wherever a perspective
     * has no question.
     */
    private static List<BaseItem> generateBesaAssessmentQuestionsItemList() {
        // A -> customer observation
        // B -> customer interview
        // C -> attachment figure interview
        // Blank items keep the three columns of the list aligned.

        List<BaseItem> tempItemList = new ArrayList<>();

        // The first header has no group number, so addGroupHeader adds the main relevance header
        // after it. These are the two leading items that filterItemList skips when it sets
        // hasItems.
        addGroupHeader(tempItemList, R.string.LabelBesaRelevances, null,true);

        // Group 0 is added with false, so it gets no relevance header and its questions follow the
        // list header directly.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup0, 0, false);

        // Single choice over AscertainmentMethod with only NONE enabled as feasibility. It is the
        // one question in the catalogue marked required for terminate, and onCopyClicked resets
        // its stored value on the template.
        BesaChoiceQuestionItem A0001 = QuestionFactory.createChoiceQuestion('A', 0, 1, null, R.string.LabelBesaA0001, AscertainmentMethod.class, false);
        A0001.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0001.setRequiredForTerminate(true);
        tempItemList.add(A0001);

        // Text questions in this catalogue mostly enable only NONE and are marked not required for
        // terminate. B0001 and C0001 fill the B and C slots of the A0001 triple.
        BesaTextQuestion B0001 = QuestionFactory.createTextQuestion('B', 0, 1, null, R.string.LabelBesaB0001);
        B0001.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0001.setRequiredForTerminate(false);
        tempItemList.add(B0001);

        BesaTextQuestion C0001 = QuestionFactory.createTextQuestion('C', 0, 1, null, R.string.LabelBesaC0001);
        C0001.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0001.setRequiredForTerminate(false);
        tempItemList.add(C0001);
        // B0002 has no A partner, so this blank takes the A slot of its triple.
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion B0002 = QuestionFactory.createTextQuestion('B', 0, 2, null, R.string.LabelBesaB0002);
        B0002.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0002.setRequiredForTerminate(false);
        tempItemList.add(B0002);

        // The five-argument overload adds a subtitle. Passing true gives the group a relevance
        // header whose three perspective flags start out set.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup1, 1, R.string.LabelBesaGroup1SubTitle, true);

        // Observation questions (A) enable CANT_JUDGE, while interview questions (B and C) enable
        // IMPOSSIBLE and REFUSED. besaAssessmentToItem reads a stored feasibility only for items
        // whose enabled set has a non-zero value.
        BesaChoiceQuestionItem A0101 = QuestionFactory.createChoiceQuestion('A', 1, 1, null, R.string.LabelBesaA0101, BesaFrequency.class, true);
        A0101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0101);
        // A0101 stands alone in its triple, so two blanks fill its B and C slots.
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0102 = QuestionFactory.createChoiceQuestion('A', 1, 2, null, R.string.LabelBesaA0102, BesaFrequency.class, true);
        A0102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0102);

        // A0102 has no B question, so a blank stands between it and C0102, keeping C0102 in the
        // third slot of the triple.
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem C0102 = QuestionFactory.createChoiceQuestion('C', 1, 2, null, R.string.LabelBesaC0102, BesaFrequencySimple.class, true);
        C0102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C0102);

        BesaChoiceQuestionItem A0103 = QuestionFactory.createChoiceQuestion('A', 1, 3, null, R.string.LabelBesaA0103, BesaFrequency.class, true);
        A0103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0103);

        BesaChoiceQuestionItem B0103 = QuestionFactory.createChoiceQuestion('B', 1, 3, null, R.string.LabelBesaB0103, BesaFrequencySimple.class, true);
        B0103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0103);

        tempItemList.add(new BesaAssessmentBlankItem());
        // The last factory argument is true for every BesaFrequency, BesaFrequencySimple and
        // BesaWeeklyFrequencyC choice. It is false here for CognitiveAbility, as for several other
        // single choices below.
        BesaChoiceQuestionItem A0104 = QuestionFactory.createChoiceQuestion('A', 1, 4, null, R.string.LabelBesaA0104, CognitiveAbility.class, false);
        A0104.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0104);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0105 = QuestionFactory.createChoiceQuestion('A', 1, 5, null, R.string.LabelBesaA0105, BesaFrequency.class, true);
        A0105.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0105);

        // Multiple-choice items name an OTHER constant and often a NO constant of their enum as
        // exclusive item. Both are set after the item is already in the list, which does not
        // matter because the list is only read after this method returns.
        BesaMultipleChoiceQuestionItem B010501 = QuestionFactory.createMultipleChoiceQuestion('B', 1, 5, 1, R.string.LabelBesaB010501, VisionAids.class);
        B010501.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B010501);
        B010501.setOtherEnumItem(VisionAids.OTHER);
        B010501.setExclusiveEnumItem(VisionAids.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        // B010502 continues the B column of question 0105, so its triple starts with a blank for A
        // and ends with one for C.
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem B010502 = QuestionFactory.createChoiceQuestion('B', 1, 5, 2, R.string.LabelBesaB010502, BesaFrequencySimple.class, true);
        B010502.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B010502);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A0106 = QuestionFactory.createChoiceQuestion('A', 1, 6, null, R.string.LabelBesaA0106, BesaFrequency.class, true);
        A0106.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0106);

        BesaMultipleChoiceQuestionItem B010601 = QuestionFactory.createMultipleChoiceQuestion('B', 1, 6, 1, R.string.LabelBesaB010601, HearingAids.class);
        B010601.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B010601);
        B010601.setOtherEnumItem(HearingAids.OTHER);
        B010601.setExclusiveEnumItem(HearingAids.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem B010602 = QuestionFactory.createChoiceQuestion('B', 1, 6, 2, R.string.LabelBesaB010602, BesaFrequencySimple.class, true);
        B010602.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B010602);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion A0107 = QuestionFactory.createTextQuestion('A', 1, 7, null, R.string.LabelBesaA0107);
        A0107.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0107.setRequiredForTerminate(false);
        tempItemList.add(A0107);

        BesaTextQuestion B0107 = QuestionFactory.createTextQuestion('B', 1, 7, null, R.string.LabelBesaB0107);
        B0107.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0107.setRequiredForTerminate(false);
        tempItemList.add(B0107);

        BesaTextQuestion C0107 = QuestionFactory.createTextQuestion('C', 1, 7, null, R.string.LabelBesaC0107);
        C0107.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0107.setRequiredForTerminate(false);
        tempItemList.add(C0107);

        addGroupHeader(tempItemList, R.string.LabelBesaGroup2, 2, true);

        // A0201 and B0201 ask different enums, ObservableSigns and BesaFrequencySimple, within one
        // triple; the blank after B0201 fills the C slot.
        BesaMultipleChoiceQuestionItem A0201 = QuestionFactory.createMultipleChoiceQuestion('A', 2, 1, null, R.string.LabelBesaA0201, ObservableSigns.class);
        A0201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0201);
        A0201.setOtherEnumItem(ObservableSigns.OTHER);
        A0201.setExclusiveEnumItem(ObservableSigns.NO);

        BesaChoiceQuestionItem B0201 = QuestionFactory.createChoiceQuestion('B', 2, 1, null, R.string.LabelBesaB0201, BesaFrequencySimple.class, true);
        B0201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0201);
        tempItemList.add(new BesaAssessmentBlankItem());

        // Sub-numbered questions can appear in both A and B. Here A020201 and B020201 share
        // BesaWeeklyFrequencyC, and A020202 and B020202 share BesaPainLevel.
        BesaChoiceQuestionItem A020201 = QuestionFactory.createChoiceQuestion('A', 2, 2, 1, R.string.LabelBesaA020201, BesaWeeklyFrequencyC.class, true);
        A020201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A020201);
        BesaChoiceQuestionItem B020201 = QuestionFactory.createChoiceQuestion('B', 2, 2, 1, R.string.LabelBesaB020201, BesaWeeklyFrequencyC.class, true);
        B020201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B020201);
        tempItemList.add(new BesaAssessmentBlankItem());

        // BesaPainLevel choices pass false as the last factory argument, unlike the frequency
        // enums around them.
        BesaChoiceQuestionItem A020202 = QuestionFactory.createChoiceQuestion('A', 2, 2, 2, R.string.LabelBesaA020202, BesaPainLevel.class, false);
        A020202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A020202);
        BesaChoiceQuestionItem B020202 = QuestionFactory.createChoiceQuestion('B', 2, 2, 2, R.string.LabelBesaB020202, BesaPainLevel.class, false);
        B020202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B020202);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion A0203 = QuestionFactory.createTextQuestion('A', 2, 3, null, R.string.LabelBesaA0203);
        A0203.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0203.setRequiredForTerminate(false);
        tempItemList.add(A0203);

        BesaTextQuestion B0203 = QuestionFactory.createTextQuestion('B', 2, 3, null, R.string.LabelBesaB0203);
        B0203.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0203.setRequiredForTerminate(false);
        tempItemList.add(B0203);

        BesaTextQuestion C0203 = QuestionFactory.createTextQuestion('C', 2, 3, null, R.string.LabelBesaC0203);
        C0203.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0203.setRequiredForTerminate(false);
        tempItemList.add(C0203);

        // Group 3 has a subtitle and a relevance header. Its question 01 continues with five B sub
        // questions.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup3, 3, R.string.LabelBesaGroup3SubTitle, true);

        BesaChoiceQuestionItem A0301 = QuestionFactory.createChoiceQuestion('A', 3, 1, null, R.string.LabelBesaA0301, BesaFrequency.class, true);
        A0301.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0301);

        // B030101 shares the A0301 triple. The sub questions that follow each sit between two
        // blanks, so they stay in the B slot.
        BesaChoiceQuestionItem B030101 = QuestionFactory.createChoiceQuestion('B', 3, 1, 1, R.string.LabelBesaB030101, BesaFrequencySimple.class, true);
        B030101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B030101);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // B030102 and the two multiple choices after it register only an OTHER item, with no
        // exclusive NO item.
        BesaMultipleChoiceQuestionItem B030102 = QuestionFactory.createMultipleChoiceQuestion('B', 3, 1, 2, R.string.LabelBesaB030102, HealthActions.class);
        B030102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B030102);
        B030102.setOtherEnumItem(HealthActions.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem B030103 = QuestionFactory.createMultipleChoiceQuestion('B', 3, 1, 3, R.string.LabelBesaB030103, DeseaseWorries.class);
        B030103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B030103);
        B030103.setOtherEnumItem(DeseaseWorries.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem B030104 = QuestionFactory.createMultipleChoiceQuestion('B', 3, 1, 4, R.string.LabelBesaB030104, HealthWorryActions.class);
        B030104.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B030104);
        B030104.setOtherEnumItem(HealthWorryActions.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        // B030105 is a text sub question that enables IMPOSSIBLE and REFUSED instead of NONE, like
        // the choice questions of the B column.
        BesaTextQuestion B030105 = QuestionFactory.createTextQuestion('B', 3, 1, 5, R.string.LabelBesaB030105);
        B030105.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        B030105.setRequiredForTerminate(false);
        tempItemList.add(B030105);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A0302 = QuestionFactory.createChoiceQuestion('A', 3, 2, null, R.string.LabelBesaA0302, BesaFrequency.class, true);
        A0302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0302);

        BesaChoiceQuestionItem B0302 = QuestionFactory.createChoiceQuestion('B', 3, 2, null, R.string.LabelBesaB0302, BesaFrequencySimple.class, true);
        B0302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0302);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A0303 = QuestionFactory.createChoiceQuestion('A', 3, 3, null, R.string.LabelBesaA0303, BesaFrequency.class, true);
        A0303.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0303);

        BesaChoiceQuestionItem B0303 = QuestionFactory.createChoiceQuestion('B', 3, 3, null, R.string.LabelBesaB0303, BesaFrequencySimple.class, true);
        B0303.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0303);

        tempItemList.add(new BesaAssessmentBlankItem());
        // MedicationQuantity is a single choice with false as the last factory argument, and it
        // stands alone in its triple.
        BesaChoiceQuestionItem A0304 = QuestionFactory.createChoiceQuestion('A', 3, 4, null, R.string.LabelBesaA0304, MedicationQuantity.class, false);
        A0304.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0304);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion A0305 = QuestionFactory.createTextQuestion('A', 3, 5, null, R.string.LabelBesaA0305);
        A0305.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0305.setRequiredForTerminate(false);
        tempItemList.add(A0305);

        BesaTextQuestion B0305 = QuestionFactory.createTextQuestion('B', 3, 5, null, R.string.LabelBesaB0305);
        B0305.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0305.setRequiredForTerminate(false);
        tempItemList.add(B0305);

        BesaTextQuestion C0305 = QuestionFactory.createTextQuestion('C', 3, 5, null, R.string.LabelBesaC0305);
        C0305.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0305.setRequiredForTerminate(false);
        tempItemList.add(C0305);

        // Group 4 has observation questions only, apart from B0401 and the closing text row.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup4, 4, R.string.LabelBesaGroup4SubTitle, true);

        BesaChoiceQuestionItem A0401 = QuestionFactory.createChoiceQuestion('A', 4, 1, null, R.string.LabelBesaA0401, BesaFrequency.class, true);
        A0401.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0401);

        BesaChoiceQuestionItem B0401 = QuestionFactory.createChoiceQuestion('B', 4, 1, null, R.string.LabelBesaB0401, BesaFrequencySimple.class, true);
        B0401.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0401);
        tempItemList.add(new BesaAssessmentBlankItem());

        // A0402 has no B or C partner, so two blanks complete its triple.
        BesaChoiceQuestionItem A0402 = QuestionFactory.createChoiceQuestion('A', 4, 2, null, R.string.LabelBesaA0402, BesaFrequency.class, true);
        A0402.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0402);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0403 = QuestionFactory.createChoiceQuestion('A', 4, 3, null, R.string.LabelBesaA0403, BesaFrequency.class, true);
        A0403.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0403);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A0404 = QuestionFactory.createTextQuestion('A', 4, 4, null, R.string.LabelBesaA0404);
        A0404.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0404.setRequiredForTerminate(false);
        tempItemList.add(A0404);

        BesaTextQuestion B0404 = QuestionFactory.createTextQuestion('B', 4, 4, null, R.string.LabelBesaB0404);
        B0404.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0404.setRequiredForTerminate(false);
        tempItemList.add(B0404);

        BesaTextQuestion C0404 = QuestionFactory.createTextQuestion('C', 4, 4, null, R.string.LabelBesaC0404);
        C0404.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0404.setRequiredForTerminate(false);
        tempItemList.add(C0404);

        // Group 5 uses the four-argument overload, so its header has no subtitle but still gets a
        // relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup5, 5, true);

        BesaChoiceQuestionItem A0501 = QuestionFactory.createChoiceQuestion('A', 5, 1, null, R.string.LabelBesaA0501, BesaFrequency.class, true);
        A0501.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0501);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0502 = QuestionFactory.createChoiceQuestion('A', 5, 2, null, R.string.LabelBesaA0502, BesaFrequency.class, true);
        A0502.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0502);

        BesaChoiceQuestionItem B050201 = QuestionFactory.createChoiceQuestion('B', 5, 2, 1, R.string.LabelBesaB050201, BesaFrequencySimple.class, true);
        B050201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B050201);

        // C0502 completes the triple of A0502 and B050201, so that row has all three perspectives.
        BesaChoiceQuestionItem C0502 = QuestionFactory.createChoiceQuestion('C', 5, 2, null, R.string.LabelBesaC0502, BesaFrequencySimple.class, true);
        C0502.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C0502);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem B050202 = QuestionFactory.createMultipleChoiceQuestion('B', 5, 2, 2, R.string.LabelBesaB050202, BadUnderstandingReasons.class);
        B050202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B050202);
        B050202.setOtherEnumItem(BadUnderstandingReasons.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        // Articulation is a single choice with false as the last factory argument.
        BesaChoiceQuestionItem A0503 = QuestionFactory.createChoiceQuestion('A', 5, 3, null, R.string.LabelBesaA0503, Articulation.class, false);
        A0503.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0503);

        BesaChoiceQuestionItem B050301 = QuestionFactory.createChoiceQuestion('B', 5, 3, 1, R.string.LabelBesaB050301, BesaFrequencySimple.class, true);
        B050301.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B050301);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem B050302 = QuestionFactory.createMultipleChoiceQuestion('B', 5, 3, 2, R.string.LabelBesaB050302, BadCommunicationReasons.class);
        B050302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B050302);
        B050302.setOtherEnumItem(BadCommunicationReasons.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        // A0504 registers NO as exclusive item in addition to OTHER. B050401 and B050402 do the
        // same for their enums.
        BesaMultipleChoiceQuestionItem A0504 = QuestionFactory.createMultipleChoiceQuestion('A', 5, 4, null, R.string.LabelBesaA0504, Media.class);
        A0504.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0504);
        A0504.setOtherEnumItem(Media.OTHER);
        A0504.setExclusiveEnumItem(Media.NO);

        BesaMultipleChoiceQuestionItem B050401 = QuestionFactory.createMultipleChoiceQuestion('B', 5, 4, 1, R.string.LabelBesaB050401, CommunicationAids.class);
        B050401.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B050401);
        B050401.setOtherEnumItem(CommunicationAids.OTHER);
        B050401.setExclusiveEnumItem(CommunicationAids.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem B050402 = QuestionFactory.createMultipleChoiceQuestion('B', 5, 4, 2, R.string.LabelBesaB050402, CommunicationAidsWishes.class);
        B050402.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B050402);
        B050402.setOtherEnumItem(CommunicationAidsWishes.OTHER);
        B050402.setExclusiveEnumItem(CommunicationAidsWishes.NO);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion A0505 = QuestionFactory.createTextQuestion('A', 5, 5, null, R.string.LabelBesaA0505);
        A0505.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0505.setRequiredForTerminate(false);
        tempItemList.add(A0505);

        BesaTextQuestion B0505 = QuestionFactory.createTextQuestion('B', 5, 5, null, R.string.LabelBesaB0505);
        B0505.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0505.setRequiredForTerminate(false);
        tempItemList.add(B0505);

        BesaTextQuestion C0505 = QuestionFactory.createTextQuestion('C', 5, 5, null, R.string.LabelBesaC0505);
        C0505.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0505.setRequiredForTerminate(false);
        tempItemList.add(C0505);

        // Group 6 has a subtitle. Its first question has all three perspectives.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup6, 6, R.string.LabelBesaGroup6SubTitle, true);

        BesaChoiceQuestionItem A0601 = QuestionFactory.createChoiceQuestion('A', 6, 1, null, R.string.LabelBesaA0601, BesaFrequency.class, true);
        A0601.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0601);

        BesaChoiceQuestionItem B0601 = QuestionFactory.createChoiceQuestion('B', 6, 1, null, R.string.LabelBesaB0601, BesaFrequencySimple.class, true);
        B0601.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0601);

        BesaChoiceQuestionItem C0601 = QuestionFactory.createChoiceQuestion('C', 6, 1, null, R.string.LabelBesaC0601, BesaFrequencySimple.class, true);
        C0601.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C0601);

        // A0602 and B0602 ask different enums, Damages and SecurityPreferences, within one triple.
        // Neither registers an exclusive item.
        BesaMultipleChoiceQuestionItem A0602 = QuestionFactory.createMultipleChoiceQuestion('A', 6, 2, null, R.string.LabelBesaA0602, Damages.class);
        A0602.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0602);
        A0602.setOtherEnumItem(Damages.OTHER);

        BesaMultipleChoiceQuestionItem B0602 = QuestionFactory.createMultipleChoiceQuestion('B', 6, 2, null, R.string.LabelBesaB0602, SecurityPreferences.class);
        B0602.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0602);
        B0602.setOtherEnumItem(SecurityPreferences.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A0603 = QuestionFactory.createTextQuestion('A', 6, 3, null, R.string.LabelBesaA0603);
        A0603.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0603.setRequiredForTerminate(false);
        tempItemList.add(A0603);

        BesaTextQuestion B0603 = QuestionFactory.createTextQuestion('B', 6, 3, null, R.string.LabelBesaB0603);
        B0603.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0603.setRequiredForTerminate(false);
        tempItemList.add(B0603);

        BesaTextQuestion C0603 = QuestionFactory.createTextQuestion('C', 6, 3, null, R.string.LabelBesaC0603);
        C0603.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0603.setRequiredForTerminate(false);
        tempItemList.add(C0603);

        // Group 7 is mostly observation questions, each padded with two blanks.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup7, 7, R.string.LabelBesaGroup7SubTitle, true);

        BesaChoiceQuestionItem A0701 = QuestionFactory.createChoiceQuestion('A', 7, 1, null, R.string.LabelBesaA0701, BesaFrequency.class, true);
        A0701.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0701);
        tempItemList.add(new BesaAssessmentBlankItem());

        // C0701 takes the C slot after a blank, since question 0701 has no B question.
        BesaChoiceQuestionItem C0701 = QuestionFactory.createChoiceQuestion('C', 7, 1, null, R.string.LabelBesaC0701, BesaFrequencySimple.class, true);
        C0701.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C0701);

        BesaMultipleChoiceQuestionItem A0702 = QuestionFactory.createMultipleChoiceQuestion('A', 7, 2, null, R.string.LabelBesaA0702, DangerTypes.class);
        A0702.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0702);
        A0702.setOtherEnumItem(DangerTypes.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A0703 = QuestionFactory.createChoiceQuestion('A', 7, 3, null, R.string.LabelBesaA0703, BesaWeeklyFrequencyC.class, true);
        A0703.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0703);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        // A0704 enables CANT_JUDGE, unlike most text questions. Like B110202 and B120102, it gets
        // no setRequiredForTerminate call.
        BesaTextQuestion A0704 = QuestionFactory.createTextQuestion('A', 7, 4, null, R.string.LabelBesaA0704);
        A0704.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0704);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A0705 = QuestionFactory.createChoiceQuestion('A', 7, 5, null, R.string.LabelBesaA0705, BesaFrequency.class, true);
        A0705.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0705);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A0706 = QuestionFactory.createTextQuestion('A', 7, 6, null, R.string.LabelBesaA0706);
        A0706.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0706.setRequiredForTerminate(false);
        tempItemList.add(A0706);

        BesaTextQuestion B0706 = QuestionFactory.createTextQuestion('B', 7, 6, null, R.string.LabelBesaB0706);
        B0706.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0706.setRequiredForTerminate(false);
        tempItemList.add(B0706);

        BesaTextQuestion C0706 = QuestionFactory.createTextQuestion('C', 7, 6, null, R.string.LabelBesaC0706);
        C0706.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0706.setRequiredForTerminate(false);
        tempItemList.add(C0706);

        // Group 8 has a subtitle and a relevance header. Question 0803 continues with two B sub
        // questions.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup8, 8, R.string.LabelBesaGroup8SubTitle, true);

        BesaChoiceQuestionItem A0801 = QuestionFactory.createChoiceQuestion('A', 8, 1, null, R.string.LabelBesaA0801, BesaFrequency.class, true);
        A0801.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0801);

        BesaChoiceQuestionItem B0801 = QuestionFactory.createChoiceQuestion('B', 8, 1, null, R.string.LabelBesaB0801, BesaFrequencySimple.class, true);
        B0801.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B0801);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0802 = QuestionFactory.createChoiceQuestion('A', 8, 2, null, R.string.LabelBesaA0802, BesaFrequency.class, true);
        A0802.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0802);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A0803 = QuestionFactory.createChoiceQuestion('A', 8, 3, null, R.string.LabelBesaA0803, BesaFrequency.class, true);
        A0803.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0803);
        BesaChoiceQuestionItem B080301 = QuestionFactory.createChoiceQuestion('B', 8, 3, 1, R.string.LabelBesaB080301, BesaFrequencySimple.class, true);
        B080301.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B080301);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // B080302 sits between two blanks, staying in the B slot under B080301.
        BesaChoiceQuestionItem B080302 = QuestionFactory.createChoiceQuestion('B', 8, 3, 2, R.string.LabelBesaB080302, BesaFrequencySimple.class, true);
        B080302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B080302);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A0804 = QuestionFactory.createTextQuestion('A', 8, 4, null, R.string.LabelBesaA0804);
        A0804.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0804.setRequiredForTerminate(false);
        tempItemList.add(A0804);

        BesaTextQuestion B0804 = QuestionFactory.createTextQuestion('B', 8, 4, null, R.string.LabelBesaB0804);
        B0804.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0804.setRequiredForTerminate(false);
        tempItemList.add(B0804);

        BesaTextQuestion C0804 = QuestionFactory.createTextQuestion('C', 8, 4, null, R.string.LabelBesaC0804);
        C0804.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0804.setRequiredForTerminate(false);
        tempItemList.add(C0804);

        // Each observation question of group 9 gets two blanks before the closing text row.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup9, 9, R.string.LabelBesaGroup9SubTitle, true);

        BesaChoiceQuestionItem A0901 = QuestionFactory.createChoiceQuestion('A', 9, 1, null, R.string.LabelBesaA0901, BesaFrequency.class, true);
        A0901.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0901);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0902 = QuestionFactory.createChoiceQuestion('A', 9, 2, null, R.string.LabelBesaA0902, BesaFrequency.class, true);
        A0902.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0902);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A0903 = QuestionFactory.createChoiceQuestion('A', 9, 3, null, R.string.LabelBesaA0903, BesaFrequency.class, true);
        A0903.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A0903);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A0904 = QuestionFactory.createTextQuestion('A', 9, 4, null, R.string.LabelBesaA0904);
        A0904.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A0904.setRequiredForTerminate(false);
        tempItemList.add(A0904);

        BesaTextQuestion B0904 = QuestionFactory.createTextQuestion('B', 9, 4, null, R.string.LabelBesaB0904);
        B0904.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B0904.setRequiredForTerminate(false);
        tempItemList.add(B0904);

        BesaTextQuestion C0904 = QuestionFactory.createTextQuestion('C', 9, 4, null, R.string.LabelBesaC0904);
        C0904.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C0904.setRequiredForTerminate(false);
        tempItemList.add(C0904);

        // Group 10 has a subtitle and a relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup10, 10, R.string.LabelBesaGroup10SubTitle, true);

        BesaChoiceQuestionItem A1001 = QuestionFactory.createChoiceQuestion('A', 10, 1, null, R.string.LabelBesaA1001, BesaFrequency.class, true);
        A1001.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1001);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A1002 = QuestionFactory.createChoiceQuestion('A', 10, 2, null, R.string.LabelBesaA1002, BesaFrequency.class, true);
        A1002.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1002);

        BesaChoiceQuestionItem B1002 = QuestionFactory.createChoiceQuestion('B', 10, 2, null, R.string.LabelBesaB1002, BesaFrequencySimple.class, true);
        B1002.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1002);

        BesaChoiceQuestionItem C1002 = QuestionFactory.createChoiceQuestion('C', 10, 2, null, R.string.LabelBesaC1002, BesaFrequencySimple.class, true);
        C1002.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C1002);

        // A1003 and B1003 share the MobilityAids enum with the same OTHER item and the same
        // exclusive NO item.
        BesaMultipleChoiceQuestionItem A1003 = QuestionFactory.createMultipleChoiceQuestion('A', 10, 3, null, R.string.LabelBesaA1003, MobilityAids.class);
        A1003.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1003);
        A1003.setOtherEnumItem(MobilityAids.OTHER);
        A1003.setExclusiveEnumItem(MobilityAids.NO);

        BesaMultipleChoiceQuestionItem B1003 = QuestionFactory.createMultipleChoiceQuestion('B', 10, 3, null, R.string.LabelBesaB1003, MobilityAids.class);
        B1003.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1003);
        B1003.setOtherEnumItem(MobilityAids.OTHER);
        B1003.setExclusiveEnumItem(MobilityAids.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        // Fall passes true as the last factory argument, although it is not one of the frequency
        // enums.
        BesaChoiceQuestionItem A1004 = QuestionFactory.createChoiceQuestion('A', 10, 4, null, R.string.LabelBesaA1004, Fall.class, true);
        A1004.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1004);

        BesaMultipleChoiceQuestionItem B1004 = QuestionFactory.createMultipleChoiceQuestion('B', 10, 4, null, R.string.LabelBesaB1004, FallEffects.class);
        B1004.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1004);
        B1004.setOtherEnumItem(FallEffects.OTHER);
        B1004.setExclusiveEnumItem(FallEffects.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A1005 = QuestionFactory.createTextQuestion('A', 10, 5, null, R.string.LabelBesaA1005);
        A1005.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1005.setRequiredForTerminate(false);
        tempItemList.add(A1005);

        BesaTextQuestion B1005 = QuestionFactory.createTextQuestion('B', 10, 5, null, R.string.LabelBesaB1005);
        B1005.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1005.setRequiredForTerminate(false);
        tempItemList.add(B1005);

        BesaTextQuestion C1005 = QuestionFactory.createTextQuestion('C', 10, 5, null, R.string.LabelBesaC1005);
        C1005.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1005.setRequiredForTerminate(false);
        tempItemList.add(C1005);

        // Group 11 has a subtitle and a relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup11, 11, R.string.LabelBesaGroup11SubTitle, true);

        BesaChoiceQuestionItem A1101 = QuestionFactory.createChoiceQuestion('A', 11, 1, null, R.string.LabelBesaA1101, BesaFrequency.class, true);
        A1101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1101);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem C1101 = QuestionFactory.createChoiceQuestion('C', 11, 1, null, R.string.LabelBesaC1101, BesaFrequencySimple.class, true);
        C1101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C1101);

        // A1102 and B110201 share the Activities enum with the same OTHER and exclusive NO items.
        BesaMultipleChoiceQuestionItem A1102 = QuestionFactory.createMultipleChoiceQuestion('A', 11, 2, null, R.string.LabelBesaA1102, Activities.class);
        A1102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1102);
        A1102.setOtherEnumItem(Activities.OTHER);
        A1102.setExclusiveEnumItem(Activities.NO);

        BesaMultipleChoiceQuestionItem B110201 = QuestionFactory.createMultipleChoiceQuestion('B', 11, 2, 1, R.string.LabelBesaB110201, Activities.class);
        B110201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B110201);
        B110201.setOtherEnumItem(Activities.OTHER);
        B110201.setExclusiveEnumItem(Activities.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        // B110202 is a text sub question that enables IMPOSSIBLE and REFUSED and has no
        // setRequiredForTerminate call.
        BesaTextQuestion B110202 = QuestionFactory.createTextQuestion('B', 11, 2, 2, R.string.LabelBesaB110202);
        B110202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B110202);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A1103 = QuestionFactory.createTextQuestion('A', 11, 3, null, R.string.LabelBesaA1103);
        A1103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1103.setRequiredForTerminate(false);
        tempItemList.add(A1103);

        BesaTextQuestion B1103 = QuestionFactory.createTextQuestion('B', 11, 3, null, R.string.LabelBesaB1103);
        B1103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1103.setRequiredForTerminate(false);
        tempItemList.add(B1103);

        BesaTextQuestion C1103 = QuestionFactory.createTextQuestion('C', 11, 3, null, R.string.LabelBesaC1103);
        C1103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1103.setRequiredForTerminate(false);
        tempItemList.add(C1103);

        // Group 12 has a subtitle and a relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup12, 12, R.string.LabelBesaGroup12SubTitle, true);

        BesaChoiceQuestionItem A1201 = QuestionFactory.createChoiceQuestion('A', 12, 1, null, R.string.LabelBesaA1201, BesaFrequency.class, true);
        A1201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1201);

        BesaChoiceQuestionItem B120101 = QuestionFactory.createChoiceQuestion('B', 12, 1, 1, R.string.LabelBesaB120101, BesaFrequencySimple.class, true);
        B120101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B120101);

        BesaChoiceQuestionItem C1201 = QuestionFactory.createChoiceQuestion('C', 12, 1, null, R.string.LabelBesaC1201, BesaFrequencySimple.class, true);
        C1201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C1201);
        tempItemList.add(new BesaAssessmentBlankItem());

        // B120102 mirrors B110202: a text sub question with interview feasibilities and no
        // setRequiredForTerminate call.
        BesaTextQuestion B120102 = QuestionFactory.createTextQuestion('B', 12, 1, 2, R.string.LabelBesaB120102);
        B120102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B120102);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem A1202 = QuestionFactory.createMultipleChoiceQuestion('A', 12, 2, null, R.string.LabelBesaA1202, Impairments.class);
        A1202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1202);
        A1202.setOtherEnumItem(Impairments.OTHER);
        A1202.setExclusiveEnumItem(Impairments.NO);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem A1203 = QuestionFactory.createMultipleChoiceQuestion('A', 12, 3, null, R.string.LabelBesaA1203, FoodAndDrinkAids.class);
        A1203.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1203);
        A1203.setOtherEnumItem(FoodAndDrinkAids.OTHER);
        A1203.setExclusiveEnumItem(FoodAndDrinkAids.NO);

        BesaMultipleChoiceQuestionItem B1203 = QuestionFactory.createMultipleChoiceQuestion('B', 12, 3, null, R.string.LabelBesaB1203, FoodAndDrinkAids.class);
        B1203.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1203);
        B1203.setOtherEnumItem(FoodAndDrinkAids.OTHER);
        B1203.setExclusiveEnumItem(FoodAndDrinkAids.NO);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A1204 = QuestionFactory.createChoiceQuestion('A', 12, 4, null, R.string.LabelBesaA1204, BesaFrequency.class, true);
        A1204.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1204);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // A1205 registers only OTHER, while B1205 over the same enum also registers NO as
        // exclusive item.
        BesaMultipleChoiceQuestionItem A1205 = QuestionFactory.createMultipleChoiceQuestion('A', 12, 5, null, R.string.LabelBesaA1205, FoodIntolerances.class);
        A1205.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1205);
        A1205.setOtherEnumItem(FoodIntolerances.OTHER);

        BesaMultipleChoiceQuestionItem B1205 = QuestionFactory.createMultipleChoiceQuestion('B', 12, 5, null, R.string.LabelBesaB1205, FoodIntolerances.class);
        B1205.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1205);
        B1205.setOtherEnumItem(FoodIntolerances.OTHER);
        B1205.setExclusiveEnumItem(FoodIntolerances.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A1206 = QuestionFactory.createChoiceQuestion('A', 12, 6, null, R.string.LabelBesaA1206, BesaFrequency.class, true);
        A1206.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1206);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // NoWeightChange is a single choice with false as the last factory argument, alone in its
        // triple.
        BesaChoiceQuestionItem A1207 = QuestionFactory.createChoiceQuestion('A', 12, 7, null, R.string.LabelBesaA1207, NoWeightChange.class, false);
        A1207.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1207);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A1208 = QuestionFactory.createTextQuestion('A', 12, 8, null, R.string.LabelBesaA1208);
        A1208.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1208.setRequiredForTerminate(false);
        tempItemList.add(A1208);

        BesaTextQuestion B1208 = QuestionFactory.createTextQuestion('B', 12, 8, null, R.string.LabelBesaB1208);
        B1208.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1208.setRequiredForTerminate(false);
        tempItemList.add(B1208);

        BesaTextQuestion C1208 = QuestionFactory.createTextQuestion('C', 12, 8, null, R.string.LabelBesaC1208);
        C1208.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1208.setRequiredForTerminate(false);
        tempItemList.add(C1208);

        // Group 13 has no subtitle but does have a relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup13, 13, true);

        BesaChoiceQuestionItem A1301 = QuestionFactory.createChoiceQuestion('A', 13, 1, null, R.string.LabelBesaA1301, BesaFrequency.class, true);
        A1301.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1301);

        BesaChoiceQuestionItem B130101 = QuestionFactory.createChoiceQuestion('B', 13, 1, 1, R.string.LabelBesaB130101, BesaFrequencySimple.class, true);
        B130101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B130101);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // B130102 sits in the B slot between two blanks and continues question 1301.
        BesaMultipleChoiceQuestionItem B130102 = QuestionFactory.createMultipleChoiceQuestion('B', 13, 1, 2, R.string.LabelBesaB130102, SleepingHabits.class);
        B130102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B130102);
        B130102.setOtherEnumItem(SleepingHabits.OTHER);
        B130102.setExclusiveEnumItem(SleepingHabits.NO);

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion A1302 = QuestionFactory.createTextQuestion('A', 13, 2, null, R.string.LabelBesaA1302);
        A1302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1302.setRequiredForTerminate(false);
        tempItemList.add(A1302);

        BesaTextQuestion B1302 = QuestionFactory.createTextQuestion('B', 13, 2, null, R.string.LabelBesaB1302);
        B1302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1302.setRequiredForTerminate(false);
        tempItemList.add(B1302);

        BesaTextQuestion C1302 = QuestionFactory.createTextQuestion('C', 13, 2, null, R.string.LabelBesaC1302);
        C1302.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1302.setRequiredForTerminate(false);
        tempItemList.add(C1302);

        // Group 14 has sub-numbered questions in the A column too. A140102 and A140202 enable
        // IMPOSSIBLE and REFUSED instead of CANT_JUDGE.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup14, 14, true);

        BesaChoiceQuestionItem A140101 = QuestionFactory.createChoiceQuestion('A', 14, 1, 1, R.string.LabelBesaA140101, BesaFrequency.class, true);
        A140101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A140101);

        BesaChoiceQuestionItem B140101 = QuestionFactory.createChoiceQuestion('B', 14, 1, 1, R.string.LabelBesaB140101, BesaFrequencySimple.class, true);
        B140101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B140101);

        BesaChoiceQuestionItem C1401 = QuestionFactory.createChoiceQuestion('C', 14, 1, null, R.string.LabelBesaC1401, BesaFrequencySimple.class, true);
        C1401.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C1401);

        BesaMultipleChoiceQuestionItem A140102 = QuestionFactory.createMultipleChoiceQuestion('A', 14, 1, 2, R.string.LabelBesaA140102, BodyCareSupports.class);
        A140102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(A140102);
        A140102.setOtherEnumItem(BodyCareSupports.OTHER);

        BesaMultipleChoiceQuestionItem B140102 = QuestionFactory.createMultipleChoiceQuestion('B', 14, 1, 2, R.string.LabelBesaB140102, BodyCareSupports.class);
        B140102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B140102);
        B140102.setOtherEnumItem(BodyCareSupports.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A140201 = QuestionFactory.createChoiceQuestion('A', 14, 2, 1, R.string.LabelBesaA140201, BesaFrequency.class, true);
        A140201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A140201);

        BesaChoiceQuestionItem B140201 = QuestionFactory.createChoiceQuestion('B', 14, 2, 1, R.string.LabelBesaB140201, BesaFrequencySimple.class, true);
        B140201.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B140201);
        tempItemList.add(new BesaAssessmentBlankItem());

        // A140202 and B140202 register neither an OTHER item nor an exclusive item.
        BesaMultipleChoiceQuestionItem A140202 = QuestionFactory.createMultipleChoiceQuestion('A', 14, 2, 2, R.string.LabelBesaA140202, DressingSupports.class);
        A140202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(A140202);

        BesaMultipleChoiceQuestionItem B140202 = QuestionFactory.createMultipleChoiceQuestion('B', 14, 2, 2, R.string.LabelBesaB140202, DressingSupports.class);
        B140202.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B140202);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A1403 = QuestionFactory.createTextQuestion('A', 14, 3, null, R.string.LabelBesaA1403);
        A1403.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1403.setRequiredForTerminate(false);
        tempItemList.add(A1403);

        BesaTextQuestion B1403 = QuestionFactory.createTextQuestion('B', 14, 3, null, R.string.LabelBesaB1403);
        B1403.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1403.setRequiredForTerminate(false);
        tempItemList.add(B1403);

        BesaTextQuestion C1403 = QuestionFactory.createTextQuestion('C', 14, 3, null, R.string.LabelBesaC1403);
        C1403.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1403.setRequiredForTerminate(false);
        tempItemList.add(C1403);

        // Group 15 has no subtitle but does have a relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup15, 15, true);

        BesaChoiceQuestionItem A1501 = QuestionFactory.createChoiceQuestion('A', 15, 1, null, R.string.LabelBesaA1501, BesaFrequency.class, true);
        A1501.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1501);

        BesaChoiceQuestionItem B1501 = QuestionFactory.createChoiceQuestion('B', 15, 1, null, R.string.LabelBesaB1501, BesaFrequencySimple.class, true);
        B1501.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1501);
        tempItemList.add(new BesaAssessmentBlankItem());

        // A1502 and B1502 ask different enums within one triple, and C1502 completes it.
        BesaMultipleChoiceQuestionItem A1502 = QuestionFactory.createMultipleChoiceQuestion('A', 15, 2, null, R.string.LabelBesaA1502, BreathingDifficultiesOccurrences.class);
        A1502.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1502);
        A1502.setOtherEnumItem(BreathingDifficultiesOccurrences.OTHER);

        BesaMultipleChoiceQuestionItem B1502 = QuestionFactory.createMultipleChoiceQuestion('B', 15, 2, null, R.string.LabelBesaB1502, BreathingDifficultiesTimings.class);
        B1502.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1502);
        B1502.setOtherEnumItem(BreathingDifficultiesTimings.OTHER);

        BesaChoiceQuestionItem C1502 = QuestionFactory.createChoiceQuestion('C', 15, 2, null, R.string.LabelBesaC1502, BesaFrequencySimple.class, true);
        C1502.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C1502);

        BesaTextQuestion A1503 = QuestionFactory.createTextQuestion('A', 15, 3, null, R.string.LabelBesaA1503);
        A1503.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1503.setRequiredForTerminate(false);
        tempItemList.add(A1503);

        BesaTextQuestion B1503 = QuestionFactory.createTextQuestion('B', 15, 3, null, R.string.LabelBesaB1503);
        B1503.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1503.setRequiredForTerminate(false);
        tempItemList.add(B1503);

        BesaTextQuestion C1503 = QuestionFactory.createTextQuestion('C', 15, 3, null, R.string.LabelBesaC1503);
        C1503.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1503.setRequiredForTerminate(false);
        tempItemList.add(C1503);

        // Group 16 has a subtitle and a relevance header.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup16, 16, R.string.LabelBesaGroup16SubTitle, true);

        BesaChoiceQuestionItem A1601 = QuestionFactory.createChoiceQuestion('A', 16, 1, null, R.string.LabelBesaA1601, BesaFrequency.class, true);
        A1601.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1601);

        BesaChoiceQuestionItem B1601 = QuestionFactory.createChoiceQuestion('B', 16, 1, null, R.string.LabelBesaB1601, BesaFrequencySimple.class, true);
        B1601.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1601);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A1602 = QuestionFactory.createChoiceQuestion('A', 16, 2, null, R.string.LabelBesaA1602, BesaFrequency.class, true);
        A1602.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1602);

        BesaChoiceQuestionItem B1602 = QuestionFactory.createChoiceQuestion('B', 16, 2, null, R.string.LabelBesaB1602, BesaFrequencySimple.class, true);
        B1602.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1602);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A1603 = QuestionFactory.createChoiceQuestion('A', 16, 3, null, R.string.LabelBesaA1603, BesaFrequency.class, true);
        A1603.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1603);

        BesaChoiceQuestionItem B1603 = QuestionFactory.createChoiceQuestion('B', 16, 3, null, R.string.LabelBesaB1603, BesaFrequencySimple.class, true);
        B1603.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1603);

        BesaChoiceQuestionItem C1603 = QuestionFactory.createChoiceQuestion('C', 16, 3, null, R.string.LabelBesaC1603, BesaFrequencySimple.class, true);
        C1603.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(C1603);

        // A1604 registers neither an OTHER item nor an exclusive item, and it stands alone in its
        // triple.
        BesaMultipleChoiceQuestionItem A1604 = QuestionFactory.createMultipleChoiceQuestion('A', 16, 4, null, R.string.LabelBesaA1604, ExcretionComplaints.class);
        A1604.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1604);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem A1605 = QuestionFactory.createMultipleChoiceQuestion('A', 16, 5, null, R.string.LabelBesaA1605, ExcretionAids.class);
        A1605.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.CANT_JUDGE));
        tempItemList.add(A1605);
        A1605.setOtherEnumItem(ExcretionAids.OTHER);
        A1605.setExclusiveEnumItem(ExcretionAids.NO);

        BesaMultipleChoiceQuestionItem B1605 = QuestionFactory.createMultipleChoiceQuestion('B', 16, 5, null, R.string.LabelBesaB1605, ExcretionAids.class);
        B1605.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.IMPOSSIBLE, QuestionFeasibilities.REFUSED));
        tempItemList.add(B1605);
        B1605.setOtherEnumItem(ExcretionAids.OTHER);
        B1605.setExclusiveEnumItem(ExcretionAids.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaTextQuestion A1606 = QuestionFactory.createTextQuestion('A', 16, 6, null, R.string.LabelBesaA1606);
        A1606.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A1606.setRequiredForTerminate(false);
        tempItemList.add(A1606);

        BesaTextQuestion B1606 = QuestionFactory.createTextQuestion('B', 16, 6, null, R.string.LabelBesaB1606);
        B1606.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B1606.setRequiredForTerminate(false);
        tempItemList.add(B1606);

        BesaTextQuestion C1606 = QuestionFactory.createTextQuestion('C', 16, 6, null, R.string.LabelBesaC1606);
        C1606.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C1606.setRequiredForTerminate(false);
        tempItemList.add(C1606);

        // Group 99 is added with false, so like group 0 it has no relevance header. Every question
        // in it enables only NONE and is marked not required for terminate.
        addGroupHeader(tempItemList, R.string.LabelBesaGroup99, 99, false);
        BesaTextQuestion A9901 = QuestionFactory.createTextQuestion('A', 99, 1, null, R.string.LabelBesaA9901);
        A9901.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9901.setRequiredForTerminate(false);
        tempItemList.add(A9901);

        BesaMultipleChoiceQuestionItem B9901 = QuestionFactory.createMultipleChoiceQuestion('B', 99, 1, null, R.string.LabelBesaB9901, WellBeingSections.class);
        B9901.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B9901.setRequiredForTerminate(false);
        tempItemList.add(B9901);
        B9901.setOtherEnumItem(WellBeingSections.OTHER);

        // C990101 to C990105 continue one question in the C column. Each sub question after the
        // first follows two blanks.
        BesaMultipleChoiceQuestionItem C990101 = QuestionFactory.createMultipleChoiceQuestion('C', 99, 1, 1, R.string.LabelBesaC990101, CareActivities.class);
        C990101.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C990101.setRequiredForTerminate(false);
        tempItemList.add(C990101);
        C990101.setOtherEnumItem(CareActivities.OTHER);
        C990101.setExclusiveEnumItem(CareActivities.NO);
        tempItemList.add(new BesaAssessmentBlankItem());

        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem C990102 = QuestionFactory.createChoiceQuestion('C', 99, 1, 2, R.string.LabelBesaC990102, BesaFrequencySimple.class, true);
        C990102.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C990102.setRequiredForTerminate(false);
        tempItemList.add(C990102);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // Timing is a single choice with false as the last factory argument and OTHER as its other
        // item.
        BesaChoiceQuestionItem C990103 = QuestionFactory.createChoiceQuestion('C', 99, 1, 3, R.string.LabelBesaC990103, Timing.class, false);
        C990103.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C990103.setRequiredForTerminate(false);
        tempItemList.add(C990103);
        C990103.setOtherEnumItem(Timing.OTHER);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion C990104 = QuestionFactory.createTextQuestion('C', 99, 1, 4, R.string.LabelBesaC990104);
        C990104.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C990104.setRequiredForTerminate(false);
        tempItemList.add(C990104);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem C990105 = QuestionFactory.createMultipleChoiceQuestion('C', 99, 1, 5, R.string.LabelBesaC990105, NonCareActivities.class);
        C990105.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C990105.setRequiredForTerminate(false);
        tempItemList.add(C990105);
        // C990105 registers only the exclusive NO item, with no OTHER item.
        C990105.setExclusiveEnumItem(NonCareActivities.NO);

        BesaChoiceQuestionItem A9902 = QuestionFactory.createChoiceQuestion('A', 99, 2, null, R.string.LabelBesaA9902, MedicalDiagnosis.class, false);
        A9902.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9902.setRequiredForTerminate(false);
        tempItemList.add(A9902);
        // A9902's other item is YES rather than an OTHER constant.
        A9902.setOtherEnumItem(MedicalDiagnosis.YES);

        BesaTextQuestion B9902 = QuestionFactory.createTextQuestion('B', 99, 2, null, R.string.LabelBesaB9902);
        B9902.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B9902.setRequiredForTerminate(false);
        tempItemList.add(B9902);

        tempItemList.add(new BesaAssessmentBlankItem());
        // A9903, B9903 and C9903 share NoOtherA with OTHER as other item, forming a full triple.
        BesaChoiceQuestionItem A9903 = QuestionFactory.createChoiceQuestion('A', 99, 3, null, R.string.LabelBesaA9903, NoOtherA.class, false);
        A9903.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9903.setRequiredForTerminate(false);
        tempItemList.add(A9903);
        A9903.setOtherEnumItem(NoOtherA.OTHER);

        BesaChoiceQuestionItem B9903 = QuestionFactory.createChoiceQuestion('B', 99, 3, null, R.string.LabelBesaB9903, NoOtherA.class, false);
        B9903.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B9903.setRequiredForTerminate(false);
        tempItemList.add(B9903);
        B9903.setOtherEnumItem(NoOtherA.OTHER);

        BesaChoiceQuestionItem C9903 = QuestionFactory.createChoiceQuestion('C', 99, 3, null, R.string.LabelBesaC9903, NoOtherA.class, false);
        C9903.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C9903.setRequiredForTerminate(false);
        tempItemList.add(C9903);
        C9903.setOtherEnumItem(NoOtherA.OTHER);

        // A9904, A9905 and A9912 use NoOtherB without any other or exclusive item.
        BesaChoiceQuestionItem A9904 = QuestionFactory.createChoiceQuestion('A', 99, 4, null, R.string.LabelBesaA9904, NoOtherB.class, false);
        A9904.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9904.setRequiredForTerminate(false);
        tempItemList.add(A9904);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A9905 = QuestionFactory.createChoiceQuestion('A', 99, 5, null, R.string.LabelBesaA9905, NoOtherB.class, false);
        A9905.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9905.setRequiredForTerminate(false);
        tempItemList.add(A9905);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem A9906 = QuestionFactory.createMultipleChoiceQuestion('A', 99, 6, null, R.string.LabelBesaA9906, CareServices.class);
        A9906.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9906.setRequiredForTerminate(false);
        tempItemList.add(A9906);
        A9906.setOtherEnumItem(CareServices.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem A9907 = QuestionFactory.createMultipleChoiceQuestion('A', 99, 7, null, R.string.LabelBesaA9907, CareIndications.class);
        A9907.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9907.setRequiredForTerminate(false);
        tempItemList.add(A9907);
        A9907.setOtherEnumItem(CareIndications.OTHER);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaChoiceQuestionItem A9908 = QuestionFactory.createChoiceQuestion('A', 99, 8, null, R.string.LabelBesaA9908, ServiceType.class, false);
        A9908.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9908.setRequiredForTerminate(false);
        tempItemList.add(A9908);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        BesaMultipleChoiceQuestionItem A9909 = QuestionFactory.createMultipleChoiceQuestion('A', 99, 9, null, R.string.LabelBesaA9909, HospitalDischarge.class);
        A9909.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9909.setRequiredForTerminate(false);
        A9909.setExclusiveEnumItem(HospitalDischarge.NO);
        // A9909 is the only item in the catalogue given an exclusive group as well as an exclusive
        // NO item.
        A9909.setExclusiveEnumItemGroup(EnumSet.of(HospitalDischarge.LAST_FOURTEEN_DAYS, HospitalDischarge.MORE_THAN_FOURTEEN_DAYS));
        tempItemList.add(A9909);
        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());

        // A991001 to A991003 continue question 9910 in the A column. The two multiple choices
        // share FinancialSupportTypes with the same OTHER and NO items.
        BesaChoiceQuestionItem A991001 = QuestionFactory.createChoiceQuestion('A', 99, 10, 1, R.string.LabelBesaA991001, FinancialSupport.class, false);
        A991001.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A991001.setRequiredForTerminate(false);
        tempItemList.add(A991001);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem A991002 = QuestionFactory.createMultipleChoiceQuestion('A', 99, 10, 2, R.string.LabelBesaA991002, FinancialSupportTypes.class);
        A991002.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A991002.setRequiredForTerminate(false);
        tempItemList.add(A991002);
        A991002.setOtherEnumItem(FinancialSupportTypes.OTHER);
        A991002.setExclusiveEnumItem(FinancialSupportTypes.NO);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaMultipleChoiceQuestionItem A991003 = QuestionFactory.createMultipleChoiceQuestion('A', 99, 10, 3, R.string.LabelBesaA991003, FinancialSupportTypes.class);
        A991003.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A991003.setRequiredForTerminate(false);
        tempItemList.add(A991003);
        A991003.setOtherEnumItem(FinancialSupportTypes.OTHER);
        A991003.setExclusiveEnumItem(FinancialSupportTypes.NO);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        // A9911 registers only the exclusive NO item.
        BesaMultipleChoiceQuestionItem A9911 = QuestionFactory.createMultipleChoiceQuestion('A', 99, 11, null, R.string.LabelBesaA9911, Disposals.class);
        A9911.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9911.setRequiredForTerminate(false);
        tempItemList.add(A9911);
        A9911.setExclusiveEnumItem(Disposals.NO);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaChoiceQuestionItem A9912 = QuestionFactory.createChoiceQuestion('A', 99, 12, null, R.string.LabelBesaA9912, NoOtherB.class, false);
        A9912.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9912.setRequiredForTerminate(false);
        tempItemList.add(A9912);

        tempItemList.add(new BesaAssessmentBlankItem());
        tempItemList.add(new BesaAssessmentBlankItem());
        BesaTextQuestion A9913 = QuestionFactory.createTextQuestion('A', 99, 13, null, R.string.LabelBesaA9913);
        A9913.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        A9913.setRequiredForTerminate(false);
        tempItemList.add(A9913);

        BesaTextQuestion B9913 = QuestionFactory.createTextQuestion('B', 99, 13, null, R.string.LabelBesaB9913);
        B9913.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        B9913.setRequiredForTerminate(false);
        tempItemList.add(B9913);

        BesaTextQuestion C9913 = QuestionFactory.createTextQuestion('C', 99, 13, null, R.string.LabelBesaC9913);
        C9913.setEnabledFeasibilities(EnumSet.of(QuestionFeasibilities.NONE));
        C9913.setRequiredForTerminate(false);
        tempItemList.add(C9913);

        // The caller receives a new list each time, so changing it never affects an earlier
        // generation.
        return tempItemList;
    }

    /**
     * Overload without a subtitle; it passes null as the subtitle resource.
     */
    private static void addGroupHeader(List<BaseItem> tempItemList, int headerTextResId, Integer group, boolean addMainHeader) {
        addGroupHeader(tempItemList, headerTextResId, group, null, addMainHeader);
    }

    /**
     * Pads the list, adds the list header, and then optionally adds a relevance header: the main
     * one when group is null, otherwise one bound to that group.
     */
    private static void addGroupHeader(List<BaseItem> tempItemList, int headerTextResId, Integer group, Integer subTitleTextResId, boolean addMainHeader) {
        // Adds as many blanks as the remainder of the current size divided by three. Example: with
        // eleven items the remainder is two, so two blanks are added and the header becomes the
        // fourteenth item; with nine items no blank is added.
        int remain = tempItemList.size() % 3;
        for (int i = 0; i < remain; i++) {
            tempItemList.add(new BesaAssessmentBlankItem());
        }
        tempItemList.add(new BesaAssessmentListHeaderItem(headerTextResId, group, subTitleTextResId, true));

        if (addMainHeader) {
            // A null group marks the top relevance section, which gets the main relevance header.
            // Each numbered group added with true gets its own relevance header.
            if (group == null){
                tempItemList.add(new BesaAssessmentMainRelevanceHeaderItem());
            }else {
                BesaAssessmentRelevanceHeaderItem headerItem = new BesaAssessmentRelevanceHeaderItem(group);
                // The three flags are set after the header is in the list and before any callback
                // exists, so these defaults never reach an assessment. besaAssessmentToItem later
                // calls setSelectedItems with the stored relevances.
                tempItemList.add(headerItem);
                headerItem.setCustomerObservationRelevant(true);
                headerItem.setCustomerInterviewRelevant(true);
                headerItem.setFigureInterviewRelevant(true);
            }
        }
    }

    /**
     * Skips equal ids, so the switchMap is not triggered again for the same assessment. A null
     * argument while an id is held is still set, because equals returns false for null.
     */
    public void setAssessmentId(UUID assessmentId) {
        if (AssessmentId.getValue() == null || !AssessmentId.getValue().equals(assessmentId)) {
            AssessmentId.setValue(assessmentId);
        }

    }

    /**
     * Must be called before a new or copied assessment is built. It does not trigger the pipeline
     * by itself.
     */
    public void setClientId(UUID clientId) {
        this._clientId = clientId;
    }

    /**
     * Sets the flag only when it is not already true. LiveData dispatches even unchanged values,
     * so a repeated setValue would otherwise make the switchMap build another new assessment with
     * a fresh create time.
     */
    public void setNewAssessment(){
        if (_isNewAssessment.getValue() == null || !_isNewAssessment.getValue()){
            _isNewAssessment.setValue(true);
        }
    }

    /**
     * postValue hands the filter to the main thread later, so it can be called from any thread. If
     * several filters are posted before delivery, only the last one is applied.
     */
    public void setBesaPerspectiveFilter(BesaPerspectiveFilter filter) {
        besaPerspectiveFilter.postValue(filter);
    }

    /**
     * Copies stored values from the assessment into one item by reflection: feasibility first,
     * then other text, then the item's own answer type.
     */
    private static void besaAssessmentToItem(BesaAssessment besaAssessment, BaseItem item) {
        // Nothing is copied when no assessment is held, so items keep their generated defaults.
        if (besaAssessment == null) {
            return;
        }

        try {
            if (item instanceof BesaQuestionItem) {
                BesaQuestionItem questionItem = (BesaQuestionItem) item;
                // A stored feasibility is read only when the item has a non-null enabled set with
                // a non-zero value.
                if (questionItem.getEnabledFeasibilities() != null && questionItem.getEnabledFeasibilities().getValue() != 0) {
                    // getDeclaredField searches only fields declared on the assessment's runtime
                    // class, so every property name has to match a field declared directly on that
                    // class.
                    Field feasibillityField = besaAssessment.getClass().getDeclaredField(questionItem.getFeasibilityPropertyName());
                    QuestionFeasibilitiesProperty value = (QuestionFeasibilitiesProperty) feasibillityField.get(besaAssessment);
                    questionItem.setSelectedFeasibility(value);
                }
            }

            if (item instanceof BesaChoiceQuestionBaseItem) {
                BesaChoiceQuestionBaseItem answerQuestionBaseItem = (BesaChoiceQuestionBaseItem) item;
                // Only items that report an other-text option read the stored other text.
                if (answerQuestionBaseItem.isHasOtherText()) {
                    String value = (String) besaAssessment.getClass().getDeclaredField(answerQuestionBaseItem.getOtherPropertyName()).get(besaAssessment);
                    answerQuestionBaseItem.setOtherText(value);
                }
            }

            // Exactly one of these type branches runs, the first whose type matches. The
            // feasibility and other-text steps above can both apply to the same item as well.
            if (item instanceof BesaTextQuestion) {
                BesaTextQuestion textQuestion = (BesaTextQuestion) item;
                String value = (String) besaAssessment.getClass().getDeclaredField(textQuestion.getPropertyName()).get(besaAssessment);
                textQuestion.setText(value);
            } else if (item instanceof BesaChoiceQuestionItem) {
                BesaChoiceQuestionItem answerQuestion = (BesaChoiceQuestionItem) item;
                IBesaEnum value = (IBesaEnum) besaAssessment.getClass().getDeclaredField(answerQuestion.getPropertyName()).get(besaAssessment);
                answerQuestion.setSelectedItem(value);
            } else if (item instanceof BesaMultipleChoiceQuestionItem) {
                BesaMultipleChoiceQuestionItem multipleAnswerItem = (BesaMultipleChoiceQuestionItem) item;
                Field field = besaAssessment.getClass().getDeclaredField(multipleAnswerItem.getPropertyName());
                FlaggedEnumProperty value = (FlaggedEnumProperty) field.get(besaAssessment);
                // The stored FlaggedEnumProperty has to be non-null, since its enum set is read
                // without a check.
                multipleAnswerItem.setSelectedItems(value.getEnumSet());
            } else if (item instanceof BesaAssessmentRelevanceHeaderItem) {
                BesaAssessmentRelevanceHeaderItem headerItem = (BesaAssessmentRelevanceHeaderItem) item;
                Field field = besaAssessment.getClass().getDeclaredField(headerItem.getPropertyName());
                SectionRelevancesProperty value = (SectionRelevancesProperty) field.get(besaAssessment);
                // Relevance headers are filled from the stored SectionRelevancesProperty,
                // replacing the all-true defaults set by addGroupHeader.
                headerItem.setSelectedItems(value.getEnumSet());
            }
        } catch (Exception e) {
            LogT.e(e);
        }
    }

    /**
     * Returns the write-back callback for one assessment. Each branch copies one item property
     * into the field named by the item.
     */
    private static Observable.OnPropertyChangedCallback callBackItemToBesaAssessment(BesaAssessment besaAssessment) {
        return new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // i is the data binding id of the changed property
                try {
                    // With no assessment held, changes stay in the items only.
                    if (besaAssessment == null) {
                        return;
                    }

                    // Each branch reacts to exactly one data binding id for its item type, so
                    // changes to any other bindable property of the same item never reach the
                    // assessment.
                    if (observable instanceof BesaQuestionItem && i == BR.selectedFeasibility) {
                        BesaQuestionItem questionItem = ((BesaQuestionItem) observable);
                        Field field = besaAssessment.getClass().getDeclaredField(questionItem.getFeasibilityPropertyName());
                        field.set(besaAssessment, questionItem.getSelectedFeasibility());
                    }

                    // Feasibility and other text are checked independently, since one item can
                    // carry both alongside its main answer.
                    if (observable instanceof BesaChoiceQuestionBaseItem && i == BR.otherText) {
                        BesaChoiceQuestionBaseItem questionItem = (BesaChoiceQuestionBaseItem) observable;
                        Field field = besaAssessment.getClass().getDeclaredField(questionItem.getOtherPropertyName());
                        field.set(besaAssessment, questionItem.getOtherText());
                    }

                    if (observable instanceof BesaTextQuestion && i == BR.text) {
                        BesaTextQuestion textQuestion = ((BesaTextQuestion) observable);
                        Field field = besaAssessment.getClass().getDeclaredField(textQuestion.getPropertyName());
                        field.set(besaAssessment, textQuestion.getText());
                    } else if (observable instanceof BesaChoiceQuestionItem && i == BR.selectedItem) {
                        BesaChoiceQuestionItem questionItem = ((BesaChoiceQuestionItem) observable);
                        Field field = besaAssessment.getClass().getDeclaredField(questionItem.getPropertyName());
                        field.set(besaAssessment, questionItem.getSelectedItem());
                    } else if (observable instanceof BesaMultipleChoiceQuestionItem && i == BR.selectedItems) {
                        BesaMultipleChoiceQuestionItem multipleChoiceItem = ((BesaMultipleChoiceQuestionItem) observable);
                        Field field = besaAssessment.getClass().getDeclaredField(multipleChoiceItem.getPropertyName());
                        // A null selection stores the flag value 0. Either way, the existing
                        // property object is changed in place rather than replaced.
                        if (multipleChoiceItem.getSelectedItems() == null) {
                            ((FlaggedEnumProperty) field.get(besaAssessment)).setValue(0);
                        } else {
                            ((FlaggedEnumProperty) field.get(besaAssessment)).setValue(multipleChoiceItem.getSelectedItems());
                        }
                    } else if (observable instanceof BesaAssessmentRelevanceHeaderItem && (i == BR.customerInterviewRelevant || i == BR.customerObservationRelevant || i == BR.figureInterviewRelevant)) {
                        BesaAssessmentRelevanceHeaderItem headerItem = (BesaAssessmentRelevanceHeaderItem) observable;
                        Field field = besaAssessment.getClass().getDeclaredField(headerItem.getPropertyName());
                        // Each perspective's value is added once when its flag is set. Example:
                        // with observation and figure interview relevant, the value is the sum of
                        // those two enum values. Unlike multiple choice, a new
                        // SectionRelevancesProperty replaces the stored one.
                        int value = 0;
                        if (headerItem.isCustomerObservationRelevant()) {
                            value += SectionRelevances.CUSTOMER_OBSERVATION.getValue();
                        }
                        if (headerItem.isCustomerInterviewRelevant()) {
                            value += SectionRelevances.CUSTOMER_INTERVIEW.getValue();
                        }
                        if (headerItem.isFigureInterviewRelevant()) {
                            value += SectionRelevances.ATTACHEMENT_FIGURE_INTERVIEW.getValue();
                        }
                        field.set(besaAssessment, new SectionRelevancesProperty(value));
                    }
                } catch (Exception e) {
                    // Failures are logged so that a single mismatched property does not stop later
                    // changes from being written.
                    LogT.e(e);
                }
            }
        };
    }

    /**
     * Tri-state: null when nothing is held, true when the held assessment has a lockDateTime,
     * false otherwise. The can* methods treat null as not allowed.
     */
    private Boolean isTerminated() {
        BesaAssessment besaAssessment = getCurrentAssessment();
        if (besaAssessment != null){
            return besaAssessment.lockDateTime != null;
        }
        return null;
    }

    /**
     * A missing value counts as false, so the predicates allow actions before edit mode was ever
     * set.
     */
    public boolean isInEditMode() {
        return _isInEditMode.getValue() != null && _isInEditMode.getValue();
    }

    /**
     * Each call sets the LiveData, which feeds the read-only stage again even when the value is
     * unchanged.
     */
    public void setIsInEditMode(boolean isInEditMode) {
        _isInEditMode.setValue(isInEditMode);
    }

    public void setIsInTabletLandscapeMode(boolean isInTabletLandscapeMode){
        _isInTabletLandscapeMode.setValue(isInTabletLandscapeMode);
    }

    /**
     * Read-only is the inverse of edit mode. In tablet landscape the list keeps its generated
     * order with blanks; elsewhere it is replaced by a sorted copy without blanks. The items
     * themselves are changed in place, and status and message are kept. A null list passes through
     * unchanged.
     */
    private static Resource<List<BaseItem>> setReadOnlyAndSort(Resource<List<BaseItem>> baseItemsResource, boolean isInEditMode, boolean isInTabletLandscapeMode) {
        List<BaseItem> baseItems = baseItemsResource.data;
        if (baseItems != null) {
            setReadOnlyStateOnList(baseItems, !isInEditMode);

            if (!isInTabletLandscapeMode){
                baseItems = sortItemListForStandardLayout(baseItems);
            }
        }

        return new Resource<>(baseItemsResource.status, baseItemsResource.message, baseItems);
    }

    /**
     * Builds the visible list from the sorted list and sets each group relevance header's hasItems
     * flag from what follows it after filtering.
     */
    private static Resource<List<BaseItem>> filterItemList(Resource<List<BaseItem>> baseItemsResource, BesaPerspectiveFilter besaPerspectiveFilter, boolean isInTabletLandscapeMode) {
        List<BaseItem> baseItems = new ArrayList<>();
        List<BaseItem> allbaseItems = baseItemsResource.data;
        if (allbaseItems != null) {
            filterItemListByPerspective(allbaseItems, besaPerspectiveFilter, isInTabletLandscapeMode, baseItems);

            // Scanning starts at index 2, because in generated order the first two items are the
            // top list header and the main relevance header.
            for (int i = 2; i < baseItems.size(); i++) {

                BaseItem item = baseItems.get(i);
                BaseItem nextItem = null;
                if (baseItems.size() > i + 1) {
                    nextItem = baseItems.get(i + 1);
                }

                // A group relevance header reports items only when something other than a list
                // header follows it. Example: if every question between a relevance header and the
                // next list header is hidden in standard layout, the header gets false; in
                // landscape the blanks left in their place make it true. A relevance header at the
                // very end gets false.
                if (item instanceof BesaAssessmentRelevanceHeaderItem) {
                    ((BesaAssessmentRelevanceHeaderItem) item).setHasItems(!(nextItem instanceof BesaAssessmentListHeaderItem) && nextItem != null);
                }
            }
        }

        // A non-null list always comes back as success, whatever status arrived. Only a null list
        // keeps the incoming status and message, paired with an empty list.
        if (allbaseItems != null) {
            return Resource.createSuccess(baseItems);
        }else{
            return new Resource<>(baseItemsResource.status, baseItemsResource.message , baseItems);
        }
    }

    /**
     * Non-question items always pass. A question whose perspective is hidden is dropped in
     * standard layout, but in tablet landscape a new blank takes its place so the remaining items
     * keep their slots in the A, B, C triples.
     */
    private static void filterItemListByPerspective(List<BaseItem> baseItems, BesaPerspectiveFilter besaPerspectiveFilter, boolean isInTabletLandscapeMode, List<BaseItem> filteredBaseItems) {
        for (BaseItem item : baseItems) {
            if (!(item instanceof BesaQuestionItem) || !isPerspectiveFilteredOut(besaPerspectiveFilter, ((BesaQuestionItem) item).getPerspective())) {
                filteredBaseItems.add(item);
            } else {
                if (isInTabletLandscapeMode){
                    filteredBaseItems.add(new BesaAssessmentBlankItem());
                }
            }
        }
    }

    /**
     * Maps the perspective letter to the filter's flag, and any other letter is never filtered
     * out. Example: a filter with only customer interview set hides 'A' and 'C' questions and
     * keeps 'B'.
     */
    private static boolean isPerspectiveFilteredOut(BesaPerspectiveFilter besaPerspectiveFilter, char perspective) {
        switch (perspective) {
            case 'A':
                return !besaPerspectiveFilter.isCustomerObservation();
            case 'B':
                return !besaPerspectiveFilter.isCustomerInterview();
            case 'C':
                return !besaPerspectiveFilter.isAttachmentFigureInterview();
        }
        return false;
    }

    /**
     * Only builds the filter. It takes effect once it is passed to setBesaPerspectiveFilter.
     */
    public BesaPerspectiveFilter getNewBesaPerspectiveFilter(boolean isCustomerObservation, boolean isCustomerInterview, boolean isAttachmentFigureInterview) {
        BesaPerspectiveFilter besaPerspectiveFilter = new BesaPerspectiveFilter();
        besaPerspectiveFilter.setCustomerObservation(isCustomerObservation);
        besaPerspectiveFilter.setCustomerInterview(isCustomerInterview);
        besaPerspectiveFilter.setAttachmentFigureInterview(isAttachmentFigureInterview);
        return besaPerspectiveFilter;
    }

    /**
     * Blanks are dropped first. The comparator orders two questions by group, then question group,
     * then perspective letter, then identifier, with a null identifier counted as 0. Any pair
     * involving a non-question compares equal.
     */
    private static List<BaseItem> sortItemListForStandardLayout(List<BaseItem> baseItems) {
        List<BaseItem> sortedBaseItems = new ArrayList<>();
        for (BaseItem baseItem : baseItems) {
            if (!(baseItem instanceof BesaAssessmentBlankItem)){
                sortedBaseItems.add(baseItem);
            }
        }
        sortedBaseItems.sort((o1, o2) -> {
            if (o1 instanceof BesaQuestionItem && o2 instanceof BesaQuestionItem) {
                BesaQuestionItem question1 = ((BesaQuestionItem) o1);
                BesaQuestionItem question2 = ((BesaQuestionItem) o2);

                char perspective1 = question1.getPerspective();
                char perspective2 = question2.getPerspective();

                int group1 = question1.getGroup();
                int group2 = question2.getGroup();

                int questionGroup1 = question1.getQuestionGroup();
                int questionGroup2 = question2.getQuestionGroup();

                int identifier1 = question1.getQuestionIdentifier() != null ? question1.getQuestionIdentifier() : 0;
                int identifier2 = question2.getQuestionIdentifier() != null ? question2.getQuestionIdentifier() : 0;

                // Example: two questions with group 1 and question group 2, one 'A' and one 'C',
                // are ordered by the letter, 'A' (65) before 'C' (67). With equal letters,
                // identifiers 1 and 2 decide, and a null identifier sorts before 1.
                if (group1 != group2) {
                    return Integer.compare(group1, group2);
                }
                if (questionGroup1 != questionGroup2) {
                    return Integer.compare(questionGroup1, questionGroup2);
                }
                if (perspective1 != perspective2) {
                    return Integer.compare(perspective1, perspective2);
                }
                return Integer.compare(identifier1, identifier2);
            }

            return 0;
        });

        return sortedBaseItems;
    }

    /**
     * Only question items and the two relevance header types get the flag. List headers and blanks
     * are left as they are.
     */
    private static void setReadOnlyStateOnList(List<BaseItem> baseItems, boolean isReadOnly) {
        for (BaseItem baseItem : baseItems) {
            if (baseItem instanceof BesaQuestionItem) {
                ((BesaQuestionItem) baseItem).setReadOnly(isReadOnly);
            } else if (baseItem instanceof  BesaAssessmentRelevanceHeaderItem){
                ((BesaAssessmentRelevanceHeaderItem) baseItem).setReadOnly(isReadOnly);
            } else if (baseItem instanceof BesaAssessmentMainRelevanceHeaderItem){
                ((BesaAssessmentMainRelevanceHeaderItem) baseItem).setReadOnly(isReadOnly);
            }
        }
    }

    /**
     * The lock is looked up under the key "Besa" for the held assessment's client. With no client
     * id known the result is null, and callers pass that null on.
     */
    private UUID getLockId() {
        UUID clientId = getClientId();
        if (clientId == null){
            return null;
        }
        return LockData.getInstance().getLockId("Besa", clientId);
    }

    /**
     * Reads the latest value of the assessment LiveData. It is null until the pipeline has
     * emitted, and the held resource may carry null data.
     */
    private BesaAssessment getCurrentAssessment(){
        Resource<BesaAssessment> besaAssessment = _besaAssessment.getValue();
        if (besaAssessment == null){
            return null;
        }
        return besaAssessment.data;
    }

    /**
     * Taken from the held assessment rather than from _clientId, so it is null until an assessment
     * is held.
     */
    private UUID getClientId(){
        BesaAssessment assessment = getCurrentAssessment();
        if (assessment == null){
            return null;
        }
        return assessment.clientId;
    }
}
