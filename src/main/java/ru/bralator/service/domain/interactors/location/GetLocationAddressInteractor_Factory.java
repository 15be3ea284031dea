/*
 * Creates GetLocationAddressInteractor instances from a Context provider, resolving the Context on
 * each get().
 */
package ru.bralator.service.domain.interactors.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocationAddressInteractor_Factory implements Factory<GetLocationAddressInteractor> {
  private final Provider<Context> contextProvider;

  public GetLocationAddressInteractor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetLocationAddressInteractor get() {
    // A fresh interactor is returned on every call; nothing is cached in this factory.
    return new GetLocationAddressInteractor(contextProvider.get());
  }

  public static GetLocationAddressInteractor_Factory create(Provider<Context> contextProvider) {
    return new GetLocationAddressInteractor_Factory(contextProvider);
  }

  /**
   * For callers that already hold a Context.
   */
  public static GetLocationAddressInteractor newInstance(Context context) {
    return new GetLocationAddressInteractor(context);
  }
}
