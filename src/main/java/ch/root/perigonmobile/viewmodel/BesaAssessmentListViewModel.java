/*
 * Turns a client's BESA assessments into a sectioned list for display. Setting a client id makes
 * switchMap load that client's assessments from the repository. Each result is sorted and split
 * under an open header and a locked header. isEmpty follows the mapped list, refreshData asks the
 * repository to reload for the current client, and addBesaAssessment fires a one-shot navigation
 * event.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Configuration;
import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.repository.BesaRepository;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentListHeaderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class BesaAssessmentListViewModel extends NavigationViewModel {

    /**
     * Read once when the class is initialized and shared by every instance;
     * mapAssessmentToListItem uses it for the reassessment date.
     */
    private static Configuration configuration = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();

    private final BesaRepository _besaRepository;

    private final MutableLiveData<UUID> _clientId = new MutableLiveData<>();
    public final LiveData<Resource<java.util.List<BaseItem>>> itemList;

    public final SingleLiveEvent<Void> navigateToAddBesaAssessment = new SingleLiveEvent<>();

    public final LiveData<Boolean> isEmpty;
    public final MutableLiveData<Boolean> canAddNewBesaAssessment = new MutableLiveData<>(false);

    @Inject
    BesaAssessmentListViewModel(EventBus bus, ResourceProvider resourceProvider, BesaRepository besaRepository) {

        eventBus = bus;
        _besaRepository = besaRepository;

        // Each new client id replaces the previous repository LiveData; until setClientId is
        // called, itemList and isEmpty emit nothing.
        LiveData<Resource<List<BesaAssessment>>> besaAssessments = Transformations.switchMap(_clientId, besaRepository::loadBesaAssessmentsByClient);
        itemList = Transformations.map(besaAssessments, BesaAssessmentListViewModel::mapBesaAssessmentToItemList);
        this.resourceProvider = resourceProvider;
        // Derived from itemList, so it is recomputed each time the list is re-mapped.
        isEmpty = Transformations.map(itemList, resource -> ResourceUtils.ifSuccess(resource, List::isEmpty));
    }

    public void refreshData() {
        // A no-op while no client id has been set.
        UUID clientId = _clientId.getValue();
        if (clientId != null) {
            _besaRepository.refreshBesaAssessments(clientId);
        }
    }

    private static Resource<List<BaseItem>> mapBesaAssessmentToItemList(Resource<List<BesaAssessment>> resourceBesaAssessments) {
        List<BaseItem> list = new ArrayList<>();

        // A null resource or null or empty data leaves the list empty; the status and message are
        // still passed on below.
        if (resourceBesaAssessments != null && resourceBesaAssessments.data != null && !resourceBesaAssessments.data.isEmpty()) {
            var assessments = resourceBesaAssessments.data;
            // Sorts the resource's own list in place using BesaAssessment's natural order, so the
            // list object received from the repository is reordered.
            Collections.sort(assessments);

            boolean opendAdded = false;
            boolean lockedAdded = false;

            for (var assessment : assessments) {

                // The open header is always inserted at index 0, and the locked header is appended
                // when the first locked assessment is reached. For example, sorted [open A, open
                // B, locked C] becomes [open header, A, B, locked header, C].
                if (assessment.lockDateTime == null && !opendAdded) {
                    list.add(0, new BesaAssessmentListHeaderItem(R.string.LabelBesaOpenAssessment, false));
                    opendAdded = true;
                } else if (assessment.lockDateTime != null && !lockedAdded) {
                    list.add(new BesaAssessmentListHeaderItem(R.string.LabelBesaLockedAssessment, false));
                    lockedAdded = true;
                }

                list.add(mapAssessmentToListItem(assessment));
            }
        }

        // Keeps the source status and message and replaces only the data; a null input maps to
        // null, not to an empty resource.
        return resourceBesaAssessments == null ? null : new Resource<>(resourceBesaAssessments.status, resourceBesaAssessments.message, list);
    }

    private static BaseItem mapAssessmentToListItem(BesaAssessment assessment) {
        var item = new BesaAssessmentItem();

        item.setAssessmentId(assessment.assessmentId);
        item.setCreateName(assessment.createdByName);
        item.setCreateDate(assessment.createDateTime);
        // Adds the configured number of months to the creation time; a frequency of 12 gives the
        // same day one year later. createDateTime must be non-null here.
        item.setReassessmentDate(assessment.createDateTime.plusMonths(configuration.getReassessmentFrequencyInMonths()));

        if (assessment.lockDateTime != null) {
            item.setLockDate(assessment.lockDateTime);
            item.setLockName(assessment.lockedByName);
        }

        // The net graphic flag is set only for locked assessments, and only when the application
        // allows reading it.
        item.setHasNetGraphic(assessment.lockDateTime != null && PerigonMobileApplication.getInstance().isAllowedToReadBesaNetGraphic());

        return item;
    }

    public void addBesaAssessment() {
        // The event carries no value; observers react to the emission itself.
        navigateToAddBesaAssessment.setValue(null);
    }

    public void setClientId(UUID clientId) {
        _clientId.setValue(clientId);
    }

    public void setCanAddNewBesaAssessment(boolean canAdd) {
        canAddNewBesaAssessment.setValue(canAdd);
    }
}
