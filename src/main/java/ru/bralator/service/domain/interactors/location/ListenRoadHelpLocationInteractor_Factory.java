/*
 * Creates ListenRoadHelpLocationInteractor instances, each given the CurrentLocationManager its
 * provider returns.
 */
package ru.bralator.service.domain.interactors.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.CurrentLocationManager;

public final class ListenRoadHelpLocationInteractor_Factory implements Factory<ListenRoadHelpLocationInteractor> {
  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  public ListenRoadHelpLocationInteractor_Factory(
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    this.currentLocationManagerProvider = currentLocationManagerProvider;
  }

  @Override
  public ListenRoadHelpLocationInteractor get() {
    // Whether this interactor shares a location manager with the ordinary and logging listeners
    // depends on the provider passed in. CurrentLocationManager_Factory on its own builds a new
    // manager for each call.
    return new ListenRoadHelpLocationInteractor(currentLocationManagerProvider.get());
  }

  public static ListenRoadHelpLocationInteractor_Factory create(
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    return new ListenRoadHelpLocationInteractor_Factory(currentLocationManagerProvider);
  }

  /**
   * For callers that already hold a CurrentLocationManager.
   */
  public static ListenRoadHelpLocationInteractor newInstance(
      CurrentLocationManager currentLocationManager) {
    return new ListenRoadHelpLocationInteractor(currentLocationManager);
  }
}
