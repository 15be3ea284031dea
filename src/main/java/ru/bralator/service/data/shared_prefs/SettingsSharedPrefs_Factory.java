/*
 * Builds SettingsSharedPrefs objects from a SharedPreferences taken from the stored provider.
 * newInstance accepts the preferences directly and skips the provider.
 */
package ru.bralator.service.data.shared_prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsSharedPrefs_Factory implements Factory<SettingsSharedPrefs> {
  private final Provider<SharedPreferences> sharedPrefsProvider;

  public SettingsSharedPrefs_Factory(Provider<SharedPreferences> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public SettingsSharedPrefs get() {
    // Each call resolves the provider again and returns a new SettingsSharedPrefs, so two calls
    // give two distinct objects.
    return new SettingsSharedPrefs(sharedPrefsProvider.get());
  }

  public static SettingsSharedPrefs_Factory create(
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new SettingsSharedPrefs_Factory(sharedPrefsProvider);
  }

  public static SettingsSharedPrefs newInstance(SharedPreferences sharedPrefs) {
    return new SettingsSharedPrefs(sharedPrefs);
  }
}
