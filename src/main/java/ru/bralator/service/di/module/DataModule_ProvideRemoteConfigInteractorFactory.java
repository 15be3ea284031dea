/*
 * Supplies a RemoteConfigInteractor by calling DataModule.provideRemoteConfigInteractor with no
 * arguments. The factory holds only the module, so nothing is resolved first. Each get() calls the
 * module again.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor;

public final class DataModule_ProvideRemoteConfigInteractorFactory implements Factory<RemoteConfigInteractor> {
  private final DataModule module;

  public DataModule_ProvideRemoteConfigInteractorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigInteractor get() {
    return provideRemoteConfigInteractor(module);
  }

  public static DataModule_ProvideRemoteConfigInteractorFactory create(DataModule module) {
    return new DataModule_ProvideRemoteConfigInteractorFactory(module);
  }

  public static RemoteConfigInteractor provideRemoteConfigInteractor(DataModule instance) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRemoteConfigInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
