/*
 * Supplies a RatingRepository by passing a Database and a RatingMapper from their providers to
 * DataModule.provideRatingRepository. Unlike most factories here, it takes no BackendApi, so only
 * a database and a mapper are resolved. Each get() asks both providers and the module again.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.mappers.RatingMapper;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.domain.repositories.RatingRepository;

public final class DataModule_ProvideRatingRepositoryFactory implements Factory<RatingRepository> {
  private final DataModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<RatingMapper> mapperProvider;

  public DataModule_ProvideRatingRepositoryFactory(DataModule module,
      Provider<Database> databaseProvider, Provider<RatingMapper> mapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RatingRepository get() {
    // The database is resolved before the mapper; a null from the module becomes a
    // NullPointerException instead of a value.
    return provideRatingRepository(module, databaseProvider.get(), mapperProvider.get());
  }

  public static DataModule_ProvideRatingRepositoryFactory create(DataModule module,
      Provider<Database> databaseProvider, Provider<RatingMapper> mapperProvider) {
    return new DataModule_ProvideRatingRepositoryFactory(module, databaseProvider, mapperProvider);
  }

  /**
   * Static path for callers that already hold both objects; it keeps the same null check.
   */
  public static RatingRepository provideRatingRepository(DataModule instance, Database database,
      RatingMapper mapper) {
    return Preconditions.checkNotNull(instance.provideRatingRepository(database, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
