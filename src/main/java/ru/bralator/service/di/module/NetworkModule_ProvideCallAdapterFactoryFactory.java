/*
 * Supplies a Retrofit CallAdapter.Factory by calling NetworkModule.provideCallAdapterFactory,
 * which takes no inputs. The result is checked for null.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class NetworkModule_ProvideCallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  public NetworkModule_ProvideCallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    // There are no providers to resolve, so get() depends only on the stored module.
    return provideCallAdapterFactory(module);
  }

  public static NetworkModule_ProvideCallAdapterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideCallAdapterFactoryFactory(module);
  }

  public static CallAdapter.Factory provideCallAdapterFactory(NetworkModule instance) {
    // A null CallAdapter.Factory from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
