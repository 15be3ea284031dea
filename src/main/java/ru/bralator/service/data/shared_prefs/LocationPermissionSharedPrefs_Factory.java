/*
 * Builds LocationPermissionSharedPrefs objects by passing a SharedPreferences taken from the
 * stored provider to its constructor. newInstance does the same with preferences the caller
 * already holds.
 */
package ru.bralator.service.data.shared_prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPermissionSharedPrefs_Factory
    implements Factory<LocationPermissionSharedPrefs> {
  private final Provider<SharedPreferences> prefsProvider;

  public LocationPermissionSharedPrefs_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LocationPermissionSharedPrefs get() {
    // Nothing is cached, so each call asks the provider again and constructs a new object. Any
    // sharing of one instance must come from a wrapper around this factory.
    return new LocationPermissionSharedPrefs(prefsProvider.get());
  }

  public static LocationPermissionSharedPrefs_Factory create(
      Provider<SharedPreferences> prefsProvider) {
    return new LocationPermissionSharedPrefs_Factory(prefsProvider);
  }

  public static LocationPermissionSharedPrefs newInstance(
      SharedPreferences prefs) {
    return new LocationPermissionSharedPrefs(prefs);
  }
}
