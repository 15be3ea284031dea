/*
 * Produces a RoadHelpRepository whose only input is the BackendApi from its provider. get() hands
 * that API to DataModule.provideRoadHelpRepository on each call, and nothing is stored between
 * calls.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.domain.repositories.RoadHelpRepository;

public final class DataModule_ProvideRoadHelpRepositoryFactory implements Factory<RoadHelpRepository> {
  private final DataModule module;

  private final Provider<BackendApi> backendApiProvider;

  /**
   * The constructor only stores references; the BackendApi is not resolved until get().
   */
  public DataModule_ProvideRoadHelpRepositoryFactory(DataModule module,
      Provider<BackendApi> backendApiProvider) {
    this.module = module;
    this.backendApiProvider = backendApiProvider;
  }

  @Override
  public RoadHelpRepository get() {
    return provideRoadHelpRepository(module, backendApiProvider.get());
  }

  public static DataModule_ProvideRoadHelpRepositoryFactory create(DataModule module,
      Provider<BackendApi> backendApiProvider) {
    return new DataModule_ProvideRoadHelpRepositoryFactory(module, backendApiProvider);
  }

  public static RoadHelpRepository provideRoadHelpRepository(DataModule instance,
      BackendApi roadHelpApi) {
    // roadHelpApi is the backend API obtained in get(); a null from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRoadHelpRepository(roadHelpApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
