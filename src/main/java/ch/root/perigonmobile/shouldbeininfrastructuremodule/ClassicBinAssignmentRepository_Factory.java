package ch.root.perigonmobile.shouldbeininfrastructuremodule;

import ch.root.perigonmobile.domain.timetracking.WorkReportRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClassicBinAssignmentRepository_Factory implements Factory<ClassicBinAssignmentRepository> {
  private final Provider<BinAssignmentDao> _binAssignmentDaoProvider;

  private final Provider<WorkReportRepository> _workReportsProvider;

  public ClassicBinAssignmentRepository_Factory(
      Provider<BinAssignmentDao> _binAssignmentDaoProvider,
      Provider<WorkReportRepository> _workReportsProvider) {
    this._binAssignmentDaoProvider = _binAssignmentDaoProvider;
    this._workReportsProvider = _workReportsProvider;
  }

  @Override
  public ClassicBinAssignmentRepository get() {
    return newInstance(_binAssignmentDaoProvider.get(), _workReportsProvider.get());
  }

  public static ClassicBinAssignmentRepository_Factory create(
      Provider<BinAssignmentDao> _binAssignmentDaoProvider,
      Provider<WorkReportRepository> _workReportsProvider) {
    return new ClassicBinAssignmentRepository_Factory(_binAssignmentDaoProvider, _workReportsProvider);
  }

  public static ClassicBinAssignmentRepository newInstance(
      BinAssignmentDao _binAssignmentDao, WorkReportRepository _workReports) {
    return new ClassicBinAssignmentRepository(_binAssignmentDao, _workReports);
  }
}
