/*
 * Holds the state of the main screen's toolbar and drawer: title, icon, dropdown availability,
 * drawer flag, version text and user name, plus LiveData for unread mail, a running work report,
 * new schedule data and soon-due tasks. Navigation changes arrive from two sides, the
 * FragNavManagerListener callbacks and EventNavigationItem posts on the EventBus, and both end in
 * the same setters and _currentNavigationItem. The constructor registers with the EventBus and the
 * inbox folder, and onCleared removes both registrations.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.KotlinJavaInteropKt;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.domain.task.TaskRepository;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.navigation.main.FragNavManagerListener;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.InboxFolder;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainViewModel extends ViewModel implements FragNavManagerListener, InboxFolder.InboxListener {
    private final MutableLiveData<String> _toolbarTitle = new MutableLiveData<>();
    private final MutableLiveData<String> _perigonMobileVersionName = new MutableLiveData<>();
    private final MutableLiveData<String> _userName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isToolbarDropdownAvailable = new MutableLiveData<>();
    private final MutableLiveData<Integer> _toolbarIconsId = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isDrawerOpen = new MutableLiveData<>();
    private final EventBus _eventBus;
    private final SessionDao _sessionDao;
    private final InboxFolder _inboxFolder;

    public final LiveData<Integer> unreadMailBoxMessagesCount;
    private final LiveData<Boolean> _isWorkReportRunning;
    public final LiveData<Boolean> hasScheduleDataChanged;
    public final LiveData<Integer> numTasksTakenThatAreDueSoon;

    @Inject
    MainViewModel(EventBus bus, ResourceProvider resourceProvider, SessionDao sessionDao,
                  PerigonInfoRepository perigonInfoRepository, PermissionInfoProvider permissionInfoProvider,
                  ConfigurationProvider configurationProvider, WorkReportRepository workReportRepository,
                  ScheduleRepository scheduleRepository, TaskRepository taskRepository,
                  PerigonMobileSessionInfoProvider sessionInfoProvider) {
        _sessionDao = sessionDao;
        // Looks up the shared folder by name and casts it, so a folder that is not an InboxFolder
        // throws ClassCastException during construction.
        _inboxFolder = (InboxFolder) PerigonInfoData.getInstance().getFolder("Inbox");
        // Initial toolbar state: drawer closed and the menu icon shown.
        _isDrawerOpen.setValue(false);
        _toolbarIconsId.setValue(R.drawable.all_menu);
        // Without read permission the count is a plain LiveData holding null, so observers get
        // null instead of a repository count.
        if (permissionInfoProvider.canReadPerigonInfoMessages()) {
            unreadMailBoxMessagesCount = Transformations.map(perigonInfoRepository.getUnreadMessageCount(), r -> r.data);
        } else {
            unreadMailBoxMessagesCount = new MutableLiveData<>();
            ((MutableLiveData) unreadMailBoxMessagesCount).setValue(null);
        }
        // Built once at construction: the contact label, a space, the version name, the platform
        // line separator, then the second label.
        _perigonMobileVersionName.setValue(resourceProvider.getString(R.string.LabelContactPerigonMobile) + " " +
                configurationProvider.getVersionName() + System.lineSeparator() + resourceProvider.getString(R.string.main_root_service_ag));
        _userName.setValue(sessionInfoProvider.getUserName());

        _eventBus = bus;
        // Both registrations are undone in onCleared; without that, the bus and the folder would
        // keep referencing a cleared ViewModel.
        this._eventBus.register(this);
        _inboxFolder.registerListener(this);

        // True while the repository reports a running work report group id, false while that id is
        // null.
        _isWorkReportRunning = Transformations.map(workReportRepository.getRunningWorkReportGroupId(), Objects::nonNull);
        LiveData<Boolean> isNewScheduleAvailable = scheduleRepository.getIsNewScheduleAvailable();
        // Boolean.TRUE::equals turns both null and false emissions into false.
        hasScheduleDataChanged = Transformations.map(isNewScheduleAvailable, Boolean.TRUE::equals);
        numTasksTakenThatAreDueSoon = KotlinJavaInteropKt.integerLiveDataFromIntFlow(taskRepository.getNumTasksTakenThatAreDueSoon());
    }

    @Override
    protected void onCleared() {
        _eventBus.unregister(this);
        _inboxFolder.removeListener(this);
        super.onCleared();
    }

    public LiveData<String> getToolbarTitle() {
        return _toolbarTitle;
    }

    public LiveData<String> getPerigonMobileVersionName() {
        return _perigonMobileVersionName;
    }

    public LiveData<Boolean> isToolbarDropdownAvailable() {
        return _isToolbarDropdownAvailable;
    }

    public MutableLiveData<Integer> getToolbarIconsId() {
        return _toolbarIconsId;
    }

    public MutableLiveData<Boolean> isDrawerOpen() {
        return _isDrawerOpen;
    }

    public LiveData<Boolean> isWorkReportRunning() {
        return _isWorkReportRunning;
    }

    public LiveData<String> getUserName() {
        return _userName;
    }

    @Override
    public void onLoadingUnreadItemCount(InboxFolder sender) {
    }

    @Override
    public void onUnreadItemCountChanged(InboxFolder sender) {
        // Each change starts its own thread, so the database write stays off the calling thread.
        new Thread(() -> _sessionDao.saveUnreadMessageCount(sender.getUnreadCount()))
                .start();
    }

    @Override
    public void onUnreadItemCountError(Exception ex) {
    }

    /**
     * Last item reported by either navigation callback; while it is null, onNavigationBarClicked
     * does nothing.
     */
    private NavigationItem _currentNavigationItem;


    /**
     * Runs the current item's action only when that item reports an action as available.
     */
    public void onNavigationBarClicked() {
        if (_currentNavigationItem != null && _currentNavigationItem.isActionAvailable()) {
            _currentNavigationItem.performAction();
        }
    }

    /**
     * An item icon id above zero is used as it is; otherwise the first screen shows the menu icon
     * and deeper screens the back icon. A null title keeps the previous title.
     */
    @Override
    public void onDidNavigate(NavigationItem navigationItem, boolean isFirst) {
        _currentNavigationItem = navigationItem;
        if (navigationItem.getNavigationIcon() > 0) {
            _toolbarIconsId.setValue(navigationItem.getNavigationIcon());
        } else {
            _toolbarIconsId.setValue(isFirst ? R.drawable.all_menu : R.drawable.all_menu_back);
        }

        if (navigationItem.getTitle() != null) {
            _toolbarTitle.setValue(navigationItem.getTitle());
        }

        _isToolbarDropdownAvailable.setValue(navigationItem.isActionAvailable());
    }

    /**
     * Unlike onDidNavigate, this sets the title even when it is null and never falls back to the
     * menu or back icon, so the icon from the last navigation stays.
     */
    @Override
    public void onDidChangeNavigationItem(NavigationItem navigationItem) {
        _currentNavigationItem = navigationItem;
        _isToolbarDropdownAvailable.setValue(navigationItem.isActionAvailable());
        _toolbarTitle.setValue(navigationItem.getTitle());
        // only set icon if there is an icon in navigationItem
        if (navigationItem.getNavigationIcon() > 0) {
            _toolbarIconsId.setValue(navigationItem.getNavigationIcon());
        }
    }

    // NavigationViewModels post a NavigationItem with their navigation.
    // This updates the toolbar title and buttons accordingly.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventNavigationUpdated(EventNavigationItem event) {
        // The subscription runs on the main thread, which the setValue calls inside
        // onDidChangeNavigationItem require.
        onDidChangeNavigationItem(event.getNavigationItem());
    }
}
