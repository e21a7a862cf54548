/*
 * Dagger Factory producing BesaRepository from providers of the BESA DAO, the DataService and the
 * ResourceProvider. get() reads each provider on every call and passes the values to newInstance,
 * which calls the package-private constructor, and create wraps the three providers. Keeping a
 * single BesaRepository instance is left to the component's scoping, not to this factory.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.BesaAssessmentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BesaRepository_Factory implements Factory<BesaRepository> {
  private final Provider<BesaAssessmentDao> besaDaoProvider;

  private final Provider<DataService> dataServiceProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public BesaRepository_Factory(Provider<BesaAssessmentDao> besaDaoProvider,
      Provider<DataService> dataServiceProvider, Provider<ResourceProvider> resourceProvider) {
    this.besaDaoProvider = besaDaoProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public BesaRepository get() {
    // The argument order must match the constructor: DAO, data service, resource provider.
    return newInstance(besaDaoProvider.get(), dataServiceProvider.get(), resourceProvider.get());
  }

  public static BesaRepository_Factory create(Provider<BesaAssessmentDao> besaDaoProvider,
      Provider<DataService> dataServiceProvider, Provider<ResourceProvider> resourceProvider) {
    return new BesaRepository_Factory(besaDaoProvider, dataServiceProvider, resourceProvider);
  }

  public static BesaRepository newInstance(BesaAssessmentDao besaDao, DataService dataService,
      ResourceProvider resourceProvider) {
    return new BesaRepository(besaDao, dataService, resourceProvider);
  }
}
