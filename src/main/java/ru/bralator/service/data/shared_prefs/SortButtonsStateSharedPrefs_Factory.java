/*
 * Builds SortButtonsStateSharedPrefs objects from a SharedPreferences supplied by the stored
 * provider. newInstance is the variant for callers that already hold the preferences.
 */
package ru.bralator.service.data.shared_prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortButtonsStateSharedPrefs_Factory
    implements Factory<SortButtonsStateSharedPrefs> {
  private final Provider<SharedPreferences> prefsProvider;

  public SortButtonsStateSharedPrefs_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SortButtonsStateSharedPrefs get() {
    // Each call resolves the provider and constructs a fresh object, with no caching between
    // calls.
    return new SortButtonsStateSharedPrefs(prefsProvider.get());
  }

  public static SortButtonsStateSharedPrefs_Factory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SortButtonsStateSharedPrefs_Factory(prefsProvider);
  }

  public static SortButtonsStateSharedPrefs newInstance(
      SharedPreferences prefs) {
    return new SortButtonsStateSharedPrefs(prefs);
  }
}
