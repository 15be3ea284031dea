/*
 * Creates ListenLocationInteractor instances, each given the CurrentLocationManager its provider
 * returns.
 */
package ru.bralator.service.domain.interactors.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.CurrentLocationManager;

public final class ListenLocationInteractor_Factory implements Factory<ListenLocationInteractor> {
  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  public ListenLocationInteractor_Factory(
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    this.currentLocationManagerProvider = currentLocationManagerProvider;
  }

  @Override
  public ListenLocationInteractor get() {
    // Whether this interactor shares a location manager with the other location interactors
    // depends on the provider passed in. CurrentLocationManager_Factory on its own builds a new
    // manager for each call.
    return new ListenLocationInteractor(currentLocationManagerProvider.get());
  }

  public static ListenLocationInteractor_Factory create(
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    return new ListenLocationInteractor_Factory(currentLocationManagerProvider);
  }

  /**
   * For callers that already hold a CurrentLocationManager.
   */
  public static ListenLocationInteractor newInstance(
      CurrentLocationManager currentLocationManager) {
    return new ListenLocationInteractor(currentLocationManager);
  }
}
