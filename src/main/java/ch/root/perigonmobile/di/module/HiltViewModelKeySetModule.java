/*
 * Registers a fixed list of view model classes in a Dagger map qualified with
 * @HiltViewModelMap.KeySet, one static @Provides method per class. Each method contributes one
 * entry through @IntoMap under its @ClassKey and returns true, so the map's keys carry the
 * information and the values only mark presence. The methods share no state and do not depend on
 * each other, so Dagger may call them in any order. Entries are listed alphabetically by simple
 * class name.
 */
package ch.root.perigonmobile.di.module;

import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The key set of the view models that HiltViewModelFactory (hilt-android 2.51) creates through
 * Hilt: the same classes as HiltViewModelMapModule, qualified with @HiltViewModelMap.KeySet. The
 * committed *_HiltModules.KeyModule contribute unqualified strings, which that factory does not
 * read. Included by AppModule; the activity component sees it as a descendant of SingletonC.
 */
@dagger.Module
public interface HiltViewModelKeySetModule {

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.AddressBookViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideAddressBookViewModel() {
        // Any non-null Boolean would do, since the key is what the set exposes; returning null
        // would make Dagger's non-null check for @Provides fail at runtime.
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.AppInitializationViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideAppInitializationViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideApproveWorkReportViewModel() {
        return true;
    }

    /**
     * ClassKey needs the exact fully qualified class: this one sits in task.common rather than
     * viewmodel, and a key naming a same-named class in another package would register a different
     * type.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.common.AssignTaskViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideAssignTaskViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideAssignmentOverviewViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideBesaAssessmentListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideBesaAssessmentViewModel() {
        return true;
    }

    /**
     * Keys from feature packages such as timetracking.binassignment land in the same map as the
     * rest, because only the qualifier and the key type select the map, not the package.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.binassignment.BinAssignmentViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideBinAssignmentViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CaptureMeasurementViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCaptureMeasurementViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CardWorkReportViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCardWorkReportViewModel() {
        return true;
    }

    /**
     * If this class moves out of cerebral.customer, the stale key fails at compile time because
     * the class literal no longer resolves.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCerebralCustomerListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ChangePasswordViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideChangePasswordViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ChoosePlannedItemViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideChoosePlannedItemViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ContactDetailDialogViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideContactDetailDialogViewModel() {
        return true;
    }

    /**
     * Dagger rejects two contributions with the same key to one map at compile time, so listing a
     * class twice, even under different method names, breaks the build.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CreateCustomerViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCreateCustomerViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.common.CreateTaskViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCreateTaskViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCustomerDetailsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCustomerDuplicateViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerInformationViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCustomerInformationViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCustomerInitialEntryViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.CustomerSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCustomerSelectionViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.customer.CustomerTaskListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCustomerTaskListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.EmergencyModeViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideEmergencyModeViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideImportantNotesOfTheDayViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideImportantNoticeViewModel() {
        return true;
    }

    /**
     * Removing a method drops only that class from the key set; the other entries are independent
     * contributions and stay unchanged.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.LoginViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideLoginViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MailboxViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideMailboxViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MainViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideMainViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MaterialOrderViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideMaterialOrderViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MedicationImportViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideMedicationImportViewModel() {
        return true;
    }

    /**
     * Method names must be unique within the module but have no effect on the map; this one
     * follows the provide-plus-simple-class-name pattern used throughout.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.my.MyTaskListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideMyTaskListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.NoteDetailViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideNoteDetailViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.NoteListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideNoteListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.PlannedTimesViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean providePlannedTimesViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ProgressReportViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideProgressReportViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.RealTimeTrackerViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideRealTimeTrackerViewModel() {
        return true;
    }

    /**
     * A view model from util.errorbanner sits alongside the screen view models; the set holds
     * plain classes and records nothing about where each is used.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.util.errorbanner.RecentErrorBannerViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideRecentErrorBannerViewModel() {
        return true;
    }

    /**
     * schedule.selfplanning.take is the deepest package in this list; to Dagger only the class
     * literal matters, not how deep its package is nested.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.schedule.selfplanning.take.SelfPlanningTakeViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideSelfPlanningTakeViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.SetCarePlanTaskPlannedTimeStatusViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideSetCarePlanTaskPlannedTimeStatusViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.SettingsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideSettingsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.SetupViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideSetupViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.SuggestionProviderViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideSuggestionProviderViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.common.TaskDetailViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideTaskDetailViewModel() {
        return true;
    }

    /**
     * TaskListFilterViewModel sorts before both TaskListViewModel entries because the order
     * compares simple names character by character, and after TaskList, F comes before V.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.all.TaskListFilterViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideTaskListFilterViewModel() {
        return true;
    }

    /**
     * Two classes share the simple name TaskListViewModel. This method name embeds the
     * cerebral.task package so the two providers do not clash, while their keys differ because the
     * classes differ.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.cerebral.task.TaskListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideCerebralTaskTaskListViewModel() {
        return true;
    }

    /**
     * Counterpart of the cerebral.task entry above, for task.all; naming both methods plain
     * provideTaskListViewModel would give two identical static signatures and fail to compile.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.all.TaskListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideTaskAllTaskListViewModel() {
        return true;
    }

    /**
     * TasksViewModel is a class separate from both TaskListViewModel types and needs its own key.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.TasksViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideTasksViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideTimeTrackingViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.TimeWorkedViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideTimeWorkedViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.UseDefaultCustomerViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideUseDefaultCustomerViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.WorkReportDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideWorkReportDetailsViewModel() {
        return true;
    }

    /**
     * Last entry in the order; a new view model goes in at its alphabetical place, and its class
     * must exist at compile time for the class literal to resolve.
     */
    @Provides
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.WorkReportViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean provideWorkReportViewModel() {
        return true;
    }
}
