/*
 * Supplies a FeedBackRepository by taking a Database, a BackendApi and a FeedBackMapper from their
 * providers and handing them to DataModule.provideFeedBackRepository. The factory keeps only the
 * module and the three providers and caches nothing. Every get() therefore resolves all three
 * dependencies again and calls the module again. A null result stops with a NullPointerException.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.information.FeedBackMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.repositories.FeedBackRepository;

public final class DataModule_ProvideFeedBackRepositoryFactory implements Factory<FeedBackRepository> {
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<FeedBackMapper> feedBackMapperProvider;

  public DataModule_ProvideFeedBackRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<FeedBackMapper> feedBackMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.feedBackMapperProvider = feedBackMapperProvider;
  }

  @Override
  public FeedBackRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in the order database,
    // backend API, mapper; if one throws, the later ones are never asked.
    return provideFeedBackRepository(module, databaseProvider.get(), backendApiProvider.get(), feedBackMapperProvider.get());
  }

  public static DataModule_ProvideFeedBackRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<BackendApi> backendApiProvider,
      Provider<FeedBackMapper> feedBackMapperProvider) {
    return new DataModule_ProvideFeedBackRepositoryFactory(module, databaseProvider, backendApiProvider, feedBackMapperProvider);
  }

  /**
   * Lets callers that already hold the three objects build the repository without providers, with
   * the same non-null check.
   */
  public static FeedBackRepository provideFeedBackRepository(DataModule instance, Database database,
      BackendApi backendApi, FeedBackMapper feedBackMapper) {
    return Preconditions.checkNotNull(instance.provideFeedBackRepository(database, backendApi, feedBackMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
