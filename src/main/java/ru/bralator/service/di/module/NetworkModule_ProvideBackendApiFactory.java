/*
 * Supplies BackendApi by obtaining a Retrofit from retrofitProvider and passing it to
 * NetworkModule.provideBackendApi. A null result is rejected with a NullPointerException.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.bralator.service.data.api.BackendApi;

public final class NetworkModule_ProvideBackendApiFactory implements Factory<BackendApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideBackendApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackendApi get() {
    // A Retrofit is requested on every get(). This factory keeps no BackendApi between calls.
    return provideBackendApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideBackendApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBackendApiFactory(module, retrofitProvider);
  }

  public static BackendApi provideBackendApi(NetworkModule instance, Retrofit retrofit) {
    // Any exception raised inside the module method propagates as is. Only a null return is turned
    // into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideBackendApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
