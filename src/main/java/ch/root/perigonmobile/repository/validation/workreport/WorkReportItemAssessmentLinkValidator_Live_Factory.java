/*
 * Supplies WorkReportItemAssessmentLinkValidator.Live instances through Dagger's Factory
 * interface. create stores the providers for the DAO and the resource provider. get asks each
 * provider for a value and hands both to newInstance, which calls the Live constructor directly,
 * so every get call builds a new Live validator.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.AssessmentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportItemAssessmentLinkValidator_Live_Factory implements Factory<WorkReportItemAssessmentLinkValidator.Live> {
  private final Provider<AssessmentDao> assessmentDaoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public WorkReportItemAssessmentLinkValidator_Live_Factory(Provider<AssessmentDao> assessmentDaoProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.assessmentDaoProvider = assessmentDaoProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public WorkReportItemAssessmentLinkValidator.Live get() {
    // The DAO provider is queried before the resource provider, matching the order of the
    // constructor's parameters.
    return newInstance(assessmentDaoProvider.get(), resourceProvider.get());
  }

  public static WorkReportItemAssessmentLinkValidator_Live_Factory create(
      Provider<AssessmentDao> assessmentDaoProvider, Provider<ResourceProvider> resourceProvider) {
    return new WorkReportItemAssessmentLinkValidator_Live_Factory(assessmentDaoProvider, resourceProvider);
  }

  public static WorkReportItemAssessmentLinkValidator.Live newInstance(AssessmentDao assessmentDao,
      ResourceProvider resourceProvider) {
    return new WorkReportItemAssessmentLinkValidator.Live(assessmentDao, resourceProvider);
  }
}
