/*
 * Creates ListenLoggingLocationInteractor instances, each given the CurrentLocationManager its
 * provider returns.
 */
package ru.bralator.service.domain.interactors.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.CurrentLocationManager;

public final class ListenLoggingLocationInteractor_Factory implements Factory<ListenLoggingLocationInteractor> {
  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  public ListenLoggingLocationInteractor_Factory(
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    this.currentLocationManagerProvider = currentLocationManagerProvider;
  }

  @Override
  public ListenLoggingLocationInteractor get() {
    // Whether this interactor shares a location manager with the ordinary and road-help listeners
    // depends on the provider passed in. CurrentLocationManager_Factory on its own builds a new
    // manager for each call.
    return new ListenLoggingLocationInteractor(currentLocationManagerProvider.get());
  }

  public static ListenLoggingLocationInteractor_Factory create(
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    return new ListenLoggingLocationInteractor_Factory(currentLocationManagerProvider);
  }

  /**
   * For callers that already hold a CurrentLocationManager.
   */
  public static ListenLoggingLocationInteractor newInstance(
      CurrentLocationManager currentLocationManager) {
    return new ListenLoggingLocationInteractor(currentLocationManager);
  }
}
