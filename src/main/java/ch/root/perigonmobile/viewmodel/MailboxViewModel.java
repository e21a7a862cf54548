/*
 * Backs the mailbox screen by exposing the unread message count from PerigonInfoRepository,
 * tracking the selected pager tab and posting navigation items on the EventBus, where
 * MainViewModel's subscriber updates the toolbar. eventBus and resourceProvider belong to
 * NavigationViewModel; the constructor assigns them, and member injection sets them again after
 * construction.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MailboxViewModel extends NavigationViewModel {
    private final PermissionInfoProvider _permissionInfoProvider;

    public final LiveData<Integer> unreadMessageCount;
    /**
     * Null until onTabSelected is first called; the view gets it only as read-only LiveData.
     */
    private MutableLiveData<Integer> _selectedViewPagerPageIndex = new MutableLiveData<>();

    public LiveData<Integer> getObservableSelectedViewPagerPageIndex() {
        return _selectedViewPagerPageIndex;
    }

    @Inject
    MailboxViewModel(EventBus eventBus,
                     ResourceProvider resourceProvider,
                     PerigonInfoRepository perigonInfoRepository,
                     PermissionInfoProvider permissionInfoProvider) {
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;
        this._permissionInfoProvider = permissionInfoProvider;
        // Observers see only the data of each Resource, so loading and error states are not told
        // apart from a missing count.
        this.unreadMessageCount = Transformations.map(perigonInfoRepository.getUnreadMessageCount(),
                r -> r.data);
    }

    public void onTabSelected(int selectedPosition) {
        _selectedViewPagerPageIndex.setValue(selectedPosition);
    }

    public boolean canSendPerigonInfoMessages() {
        return _permissionInfoProvider.canSendPerigonInfoMessages();
    }

    public void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }
}
