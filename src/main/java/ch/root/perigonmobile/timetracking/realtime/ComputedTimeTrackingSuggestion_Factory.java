/*
 * Dagger factory for ComputedTimeTrackingSuggestion. get takes one repository and one suggestion
 * provider from their providers on every call and passes them to newInstance, which invokes the
 * package-visible injected constructor. create only wraps the two providers.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComputedTimeTrackingSuggestion_Factory implements Factory<ComputedTimeTrackingSuggestion> {
  private final Provider<WorkReportRepository> repositoryProvider;

  private final Provider<TimeTrackingSuggestionProvider> suggestionProvider;

  public ComputedTimeTrackingSuggestion_Factory(
      Provider<WorkReportRepository> repositoryProvider,
      Provider<TimeTrackingSuggestionProvider> suggestionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.suggestionProvider = suggestionProvider;
  }

  @Override
  public ComputedTimeTrackingSuggestion get() {
    return newInstance(repositoryProvider.get(), suggestionProvider.get());
  }

  public static ComputedTimeTrackingSuggestion_Factory create(
      Provider<WorkReportRepository> repositoryProvider,
      Provider<TimeTrackingSuggestionProvider> suggestionProvider) {
    return new ComputedTimeTrackingSuggestion_Factory(repositoryProvider, suggestionProvider);
  }

  /**
   * The suggestion provider is typed as Object here and cast back before the constructor call.
   * Passing anything other than a TimeTrackingSuggestionProvider throws ClassCastException.
   */
  public static ComputedTimeTrackingSuggestion newInstance(WorkReportRepository repository,
      Object suggestionProvider) {
    return new ComputedTimeTrackingSuggestion(repository, (TimeTrackingSuggestionProvider) suggestionProvider);
  }
}
