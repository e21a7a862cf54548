/*
 * Contributes one entry per view model to the map that Hilt's view model factory consults when a
 * screen asks for a view model by class. Each abstract method is a @Binds: Dagger builds the
 * parameter through whatever binding it has for that type and stores the result under the class
 * named in @ClassKey. At build time all entries merge into a single map. The methods therefore
 * share no state and need no call order. A view model with no entry here has nothing the factory
 * can create it from.
 */
package ch.root.perigonmobile.di.module;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The view model map that HiltViewModelFactory (hilt-android 2.51) reads in the view model
 * component: one entry per view model of PerigonMobileHiltApplication_HiltComponents.ViewModelC,
 * keyed by class and qualified with @HiltViewModelMap. The committed *_HiltModules.BindsModule
 * contribute to an unqualified string-keyed map, which that factory does not read. Included by
 * ViewModelModule, so it is installed in ViewModelC.
 */
@dagger.Module
public interface HiltViewModelMapModule {

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.AddressBookViewModel.class)
    @HiltViewModelMap
    ViewModel bindAddressBookViewModel(ch.root.perigonmobile.viewmodel.AddressBookViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.AppInitializationViewModel.class)
    @HiltViewModelMap
    ViewModel bindAppInitializationViewModel(ch.root.perigonmobile.viewmodel.AppInitializationViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel.class)
    @HiltViewModelMap
    ViewModel bindApproveWorkReportViewModel(ch.root.perigonmobile.viewmodel.ApproveWorkReportViewModel viewModel);

    /**
     * Keys and parameters use fully qualified names from several packages. Moving a view model to
     * another package means changing both the key and the parameter here.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.common.AssignTaskViewModel.class)
    @HiltViewModelMap
    ViewModel bindAssignTaskViewModel(ch.root.perigonmobile.task.common.AssignTaskViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel.class)
    @HiltViewModelMap
    ViewModel bindAssignmentOverviewViewModel(ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel.class)
    @HiltViewModelMap
    ViewModel bindBesaAssessmentListViewModel(ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel.class)
    @HiltViewModelMap
    ViewModel bindBesaAssessmentViewModel(ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.binassignment.BinAssignmentViewModel.class)
    @HiltViewModelMap
    ViewModel bindBinAssignmentViewModel(ch.root.perigonmobile.timetracking.binassignment.BinAssignmentViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CaptureMeasurementViewModel.class)
    @HiltViewModelMap
    ViewModel bindCaptureMeasurementViewModel(ch.root.perigonmobile.viewmodel.CaptureMeasurementViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CardWorkReportViewModel.class)
    @HiltViewModelMap
    ViewModel bindCardWorkReportViewModel(ch.root.perigonmobile.viewmodel.CardWorkReportViewModel viewModel);

    /**
     * Dagger rejects two entries with equal keys in one map at build time. Each view model class
     * can be listed only once across all modules that contribute to this qualified map.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel.class)
    @HiltViewModelMap
    ViewModel bindCerebralCustomerListViewModel(ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ChangePasswordViewModel.class)
    @HiltViewModelMap
    ViewModel bindChangePasswordViewModel(ch.root.perigonmobile.viewmodel.ChangePasswordViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ChoosePlannedItemViewModel.class)
    @HiltViewModelMap
    ViewModel bindChoosePlannedItemViewModel(ch.root.perigonmobile.viewmodel.ChoosePlannedItemViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ContactDetailDialogViewModel.class)
    @HiltViewModelMap
    ViewModel bindContactDetailDialogViewModel(ch.root.perigonmobile.viewmodel.ContactDetailDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CreateCustomerViewModel.class)
    @HiltViewModelMap
    ViewModel bindCreateCustomerViewModel(ch.root.perigonmobile.viewmodel.CreateCustomerViewModel viewModel);

    /**
     * Each lookup goes through the parameter's own binding. Whether a request gets a fresh or a
     * shared instance depends on that binding's scope, not on this method.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.common.CreateTaskViewModel.class)
    @HiltViewModelMap
    ViewModel bindCreateTaskViewModel(ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerDetailsViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomerDetailsViewModel(ch.root.perigonmobile.viewmodel.CustomerDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomerDuplicateViewModel(ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerInformationViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomerInformationViewModel(ch.root.perigonmobile.viewmodel.CustomerInformationViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomerInitialEntryViewModel(ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel viewModel);

    /**
     * The entry is resolved in whichever component installs this module, so every constructor
     * dependency of the view model must be bindable there.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.CustomerSelectionViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomerSelectionViewModel(ch.root.perigonmobile.timetracking.realtime.CustomerSelectionViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.customer.CustomerTaskListViewModel.class)
    @HiltViewModelMap
    ViewModel bindCustomerTaskListViewModel(ch.root.perigonmobile.task.customer.CustomerTaskListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.EmergencyModeViewModel.class)
    @HiltViewModelMap
    ViewModel bindEmergencyModeViewModel(ch.root.perigonmobile.viewmodel.EmergencyModeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel.class)
    @HiltViewModelMap
    ViewModel bindImportantNotesOfTheDayViewModel(ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel.class)
    @HiltViewModelMap
    ViewModel bindImportantNoticeViewModel(ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.LoginViewModel.class)
    @HiltViewModelMap
    ViewModel bindLoginViewModel(ch.root.perigonmobile.viewmodel.LoginViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MailboxViewModel.class)
    @HiltViewModelMap
    ViewModel bindMailboxViewModel(ch.root.perigonmobile.viewmodel.MailboxViewModel viewModel);

    /**
     * Map order carries no meaning. The factory finds entries by key, so the position of a method
     * in this interface has no effect.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MainViewModel.class)
    @HiltViewModelMap
    ViewModel bindMainViewModel(ch.root.perigonmobile.viewmodel.MainViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MaterialOrderViewModel.class)
    @HiltViewModelMap
    ViewModel bindMaterialOrderViewModel(ch.root.perigonmobile.viewmodel.MaterialOrderViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.MedicationImportViewModel.class)
    @HiltViewModelMap
    ViewModel bindMedicationImportViewModel(ch.root.perigonmobile.viewmodel.MedicationImportViewModel viewModel);

    /**
     * The return type stays ViewModel because the map's value type comes from it. A narrower
     * return type would put the entry into a different map.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.my.MyTaskListViewModel.class)
    @HiltViewModelMap
    ViewModel bindMyTaskListViewModel(ch.root.perigonmobile.task.my.MyTaskListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.NoteDetailViewModel.class)
    @HiltViewModelMap
    ViewModel bindNoteDetailViewModel(ch.root.perigonmobile.viewmodel.NoteDetailViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.NoteListViewModel.class)
    @HiltViewModelMap
    ViewModel bindNoteListViewModel(ch.root.perigonmobile.viewmodel.NoteListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.PlannedTimesViewModel.class)
    @HiltViewModelMap
    ViewModel bindPlannedTimesViewModel(ch.root.perigonmobile.viewmodel.PlannedTimesViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.ProgressReportViewModel.class)
    @HiltViewModelMap
    ViewModel bindProgressReportViewModel(ch.root.perigonmobile.viewmodel.ProgressReportViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.RealTimeTrackerViewModel.class)
    @HiltViewModelMap
    ViewModel bindRealTimeTrackerViewModel(ch.root.perigonmobile.timetracking.realtime.RealTimeTrackerViewModel viewModel);

    /**
     * Dagger ignores the parameter name. Only the parameter type selects which binding feeds this
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.util.errorbanner.RecentErrorBannerViewModel.class)
    @HiltViewModelMap
    ViewModel bindRecentErrorBannerViewModel(ch.root.perigonmobile.util.errorbanner.RecentErrorBannerViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.schedule.selfplanning.take.SelfPlanningTakeViewModel.class)
    @HiltViewModelMap
    ViewModel bindSelfPlanningTakeViewModel(ch.root.perigonmobile.schedule.selfplanning.take.SelfPlanningTakeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.SetCarePlanTaskPlannedTimeStatusViewModel.class)
    @HiltViewModelMap
    ViewModel bindSetCarePlanTaskPlannedTimeStatusViewModel(ch.root.perigonmobile.viewmodel.SetCarePlanTaskPlannedTimeStatusViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.SettingsViewModel.class)
    @HiltViewModelMap
    ViewModel bindSettingsViewModel(ch.root.perigonmobile.viewmodel.SettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.SetupViewModel.class)
    @HiltViewModelMap
    ViewModel bindSetupViewModel(ch.root.perigonmobile.viewmodel.SetupViewModel viewModel);

    /**
     * If Dagger has no binding for a parameter type, the whole component fails to build while the
     * map is in use, not just this one entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.SuggestionProviderViewModel.class)
    @HiltViewModelMap
    ViewModel bindSuggestionProviderViewModel(ch.root.perigonmobile.timetracking.realtime.SuggestionProviderViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.common.TaskDetailViewModel.class)
    @HiltViewModelMap
    ViewModel bindTaskDetailViewModel(ch.root.perigonmobile.task.common.TaskDetailViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.all.TaskListFilterViewModel.class)
    @HiltViewModelMap
    ViewModel bindTaskListFilterViewModel(ch.root.perigonmobile.task.all.TaskListFilterViewModel viewModel);

    /**
     * Two classes share the simple name TaskListViewModel. Their keys differ because a class key
     * compares full classes. The method names carry the package part (cerebral.task here, task.all
     * below) because Dagger rejects two binding methods with the same name in one module, even
     * when the parameter types differ.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.cerebral.task.TaskListViewModel.class)
    @HiltViewModelMap
    ViewModel bindCerebralTaskTaskListViewModel(ch.root.perigonmobile.cerebral.task.TaskListViewModel viewModel);

    /**
     * The key here is the task.all class. Swapping it with the key above would give each task list
     * screen the other's view model.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.task.all.TaskListViewModel.class)
    @HiltViewModelMap
    ViewModel bindTaskAllTaskListViewModel(ch.root.perigonmobile.task.all.TaskListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.TasksViewModel.class)
    @HiltViewModelMap
    ViewModel bindTasksViewModel(ch.root.perigonmobile.viewmodel.TasksViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimeTrackingViewModel(ch.root.perigonmobile.timetracking.realtime.TimeTrackingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.TimeWorkedViewModel.class)
    @HiltViewModelMap
    ViewModel bindTimeWorkedViewModel(ch.root.perigonmobile.viewmodel.TimeWorkedViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.UseDefaultCustomerViewModel.class)
    @HiltViewModelMap
    ViewModel bindUseDefaultCustomerViewModel(ch.root.perigonmobile.viewmodel.UseDefaultCustomerViewModel viewModel);

    /**
     * WorkReportDetailsViewModel and WorkReportViewModel below have separate keys, so a lookup for
     * one never returns the other.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.WorkReportDetailsViewModel.class)
    @HiltViewModelMap
    ViewModel bindWorkReportDetailsViewModel(ch.root.perigonmobile.viewmodel.WorkReportDetailsViewModel viewModel);

    /**
     * An entry is built only when the factory asks for its class, because the map hands out
     * providers rather than ready instances.
     */
    @Binds
    @IntoMap
    @ClassKey(ch.root.perigonmobile.viewmodel.WorkReportViewModel.class)
    @HiltViewModelMap
    ViewModel bindWorkReportViewModel(ch.root.perigonmobile.viewmodel.WorkReportViewModel viewModel);
}
