/*
 * Dagger Factory for CarePlanRepository that takes providers for the CarePlanDao and the
 * CarePlanDataAdapter. get() calls each provider on every call and delegates to newInstance, which
 * reaches the package-private constructor, and create builds a factory from the two providers. No
 * rate limiter is supplied here, since the repository takes its limiter from the shared instance.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.dao.CarePlanDao;
import ch.root.perigonmobile.redesignadapter.CarePlanDataAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarePlanRepository_Factory implements Factory<CarePlanRepository> {
  private final Provider<CarePlanDao> carePlanDaoProvider;

  private final Provider<CarePlanDataAdapter> carePlanDataAdapterProvider;

  public CarePlanRepository_Factory(Provider<CarePlanDao> carePlanDaoProvider,
      Provider<CarePlanDataAdapter> carePlanDataAdapterProvider) {
    this.carePlanDaoProvider = carePlanDaoProvider;
    this.carePlanDataAdapterProvider = carePlanDataAdapterProvider;
  }

  @Override
  public CarePlanRepository get() {
    return newInstance(carePlanDaoProvider.get(), carePlanDataAdapterProvider.get());
  }

  public static CarePlanRepository_Factory create(Provider<CarePlanDao> carePlanDaoProvider,
      Provider<CarePlanDataAdapter> carePlanDataAdapterProvider) {
    return new CarePlanRepository_Factory(carePlanDaoProvider, carePlanDataAdapterProvider);
  }

  public static CarePlanRepository newInstance(CarePlanDao carePlanDao,
      CarePlanDataAdapter carePlanDataAdapter) {
    return new CarePlanRepository(carePlanDao, carePlanDataAdapter);
  }
}
