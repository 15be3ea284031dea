/*
 * Builds ErrorScanStateRepositoryImpl objects for Dagger, each backed by SharedPreferences taken
 * from an injected provider. create wraps the provider in a new factory, and newInstance serves
 * callers that already hold the preferences.
 */
package ru.bralator.service.data.repositories;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorScanStateRepositoryImpl_Factory implements Factory<ErrorScanStateRepositoryImpl> {
  private final Provider<SharedPreferences> prefsProvider;

  public ErrorScanStateRepositoryImpl_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ErrorScanStateRepositoryImpl get() {
    // The provider is queried on every call, so each repository gets whatever preferences object
    // the provider returns at that moment.
    return new ErrorScanStateRepositoryImpl(prefsProvider.get());
  }

  public static ErrorScanStateRepositoryImpl_Factory create(
      Provider<SharedPreferences> prefsProvider) {
    return new ErrorScanStateRepositoryImpl_Factory(prefsProvider);
  }

  public static ErrorScanStateRepositoryImpl newInstance(SharedPreferences prefs) {
    return new ErrorScanStateRepositoryImpl(prefs);
  }
}
