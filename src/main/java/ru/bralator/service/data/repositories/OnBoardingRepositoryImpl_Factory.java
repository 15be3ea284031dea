/*
 * Builds OnBoardingRepositoryImpl objects for Dagger, each backed by a SettingsSharedPrefs taken
 * from an injected provider. create wraps the provider in a new factory, and newInstance serves
 * callers that already hold a SettingsSharedPrefs.
 */
package ru.bralator.service.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.data.shared_prefs.SettingsSharedPrefs;

public final class OnBoardingRepositoryImpl_Factory implements Factory<OnBoardingRepositoryImpl> {
  private final Provider<SettingsSharedPrefs> sharedPrefsProvider;

  public OnBoardingRepositoryImpl_Factory(
      Provider<SettingsSharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public OnBoardingRepositoryImpl get() {
    // The provider is queried on every call rather than once at construction, so each repository
    // gets whatever SettingsSharedPrefs instance the provider returns at that moment.
    return new OnBoardingRepositoryImpl(sharedPrefsProvider.get());
  }

  public static OnBoardingRepositoryImpl_Factory create(
      Provider<SettingsSharedPrefs> sharedPrefsProvider) {
    return new OnBoardingRepositoryImpl_Factory(sharedPrefsProvider);
  }

  public static OnBoardingRepositoryImpl newInstance(SettingsSharedPrefs sharedPrefs) {
    return new OnBoardingRepositoryImpl(sharedPrefs);
  }
}
