package ch.root.perigonmobile.shouldbeininfrastructuremodule;

import ch.root.perigonmobile.db.IrSensorDao;
import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister;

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
public final class ClassicTimeTrackingRepository_Factory implements Factory<ClassicTimeTrackingRepository> {
  private final Provider<IrSensorDao> _sensorDaoProvider;

  private final Provider<RealTimeTrackerStatePersister> _statePersisterProvider;

  public ClassicTimeTrackingRepository_Factory(Provider<IrSensorDao> _sensorDaoProvider,
      Provider<RealTimeTrackerStatePersister> _statePersisterProvider) {
    this._sensorDaoProvider = _sensorDaoProvider;
    this._statePersisterProvider = _statePersisterProvider;
  }

  @Override
  public ClassicTimeTrackingRepository get() {
    return newInstance(_sensorDaoProvider.get(), _statePersisterProvider.get());
  }

  public static ClassicTimeTrackingRepository_Factory create(
      Provider<IrSensorDao> _sensorDaoProvider,
      Provider<RealTimeTrackerStatePersister> _statePersisterProvider) {
    return new ClassicTimeTrackingRepository_Factory(_sensorDaoProvider, _statePersisterProvider);
  }

  public static ClassicTimeTrackingRepository newInstance(IrSensorDao _sensorDao,
      RealTimeTrackerStatePersister _statePersister) {
    return new ClassicTimeTrackingRepository(_sensorDao, _statePersister);
  }
}
