/*
 * Supplies CurrentLocationManager objects by reading a Context from its provider and passing it to
 * the constructor.
 */
package ru.bralator.service.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentLocationManager_Factory implements Factory<CurrentLocationManager> {
  private final Provider<Context> contextProvider;

  public CurrentLocationManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrentLocationManager get() {
    // Nothing is cached, so every call returns a distinct manager unless an outer provider shares
    // one.
    return new CurrentLocationManager(contextProvider.get());
  }

  public static CurrentLocationManager_Factory create(Provider<Context> contextProvider) {
    return new CurrentLocationManager_Factory(contextProvider);
  }

  public static CurrentLocationManager newInstance(Context context) {
    return new CurrentLocationManager(context);
  }
}
