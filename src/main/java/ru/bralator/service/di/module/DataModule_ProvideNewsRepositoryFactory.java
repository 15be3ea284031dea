/*
 * Produces a NewsRepository from a BackendApi and a NewsMapper by delegating to
 * DataModule.provideNewsRepository. Unlike the factories here that also take a Database, it holds
 * only these two providers. Both are resolved on every get(), because no result is kept.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.NewsMapper;
import ru.bralator.service.domain.repositories.NewsRepository;

public final class DataModule_ProvideNewsRepositoryFactory implements Factory<NewsRepository> {
  private final DataModule module;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<NewsMapper> newsMapperProvider;

  public DataModule_ProvideNewsRepositoryFactory(DataModule module,
      Provider<BackendApi> backendApiProvider, Provider<NewsMapper> newsMapperProvider) {
    this.module = module;
    this.backendApiProvider = backendApiProvider;
    this.newsMapperProvider = newsMapperProvider;
  }

  @Override
  public NewsRepository get() {
    // The backend API is fetched before the mapper; a module that returns null makes this call
    // throw NullPointerException instead of returning.
    return provideNewsRepository(module, backendApiProvider.get(), newsMapperProvider.get());
  }

  /**
   * create() and the constructor only store references, so no dependency is resolved until get().
   */
  public static DataModule_ProvideNewsRepositoryFactory create(DataModule module,
      Provider<BackendApi> backendApiProvider, Provider<NewsMapper> newsMapperProvider) {
    return new DataModule_ProvideNewsRepositoryFactory(module, backendApiProvider, newsMapperProvider);
  }

  public static NewsRepository provideNewsRepository(DataModule instance, BackendApi backendApi,
      NewsMapper newsMapper) {
    return Preconditions.checkNotNull(instance.provideNewsRepository(backendApi, newsMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
