/*
 * Supplies RoadHelpPresenter instances to Dagger by holding eight providers and resolving them
 * only on demand. Those providers cover the context, car models, user and road-help repositories,
 * the auth state manager, two location interactors and the rating repository. When get() is
 * called, each provider is asked once, in constructor order, and the results go straight into a
 * new presenter. The static create() builds the factory from the same providers. The static
 * newInstance() skips the providers and takes the eight resolved values directly.
 */
package ru.bralator.service.presentation.presenters.roadhelp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.location.GetLocationAddressInteractor;
import ru.bralator.service.domain.interactors.location.ListenRoadHelpLocationInteractor;
import ru.bralator.service.domain.repositories.CarModelsRepository;
import ru.bralator.service.domain.repositories.RatingRepository;
import ru.bralator.service.domain.repositories.RoadHelpRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class RoadHelpPresenter_Factory implements Factory<RoadHelpPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<CarModelsRepository> carModelsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Despite its name, this field carries a RoadHelpRepository, which is passed as the fourth
   * presenter argument.
   */
  private final Provider<RoadHelpRepository> generalRepositoryProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  /**
   * This provider and the next one are both location interactors of different types, so the
   * compiler would catch them being swapped.
   */
  private final Provider<ListenRoadHelpLocationInteractor> listenRoadHelpLocationInteractorProvider;

  private final Provider<GetLocationAddressInteractor> getLocationAddressInteractorProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Assigns each provider to its final field and nothing more. Because nothing is resolved here,
   * building the factory costs nothing until get() is used.
   */
  public RoadHelpPresenter_Factory(Provider<Context> contextProvider,
      Provider<CarModelsRepository> carModelsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RoadHelpRepository> generalRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<ListenRoadHelpLocationInteractor> listenRoadHelpLocationInteractorProvider,
      Provider<GetLocationAddressInteractor> getLocationAddressInteractorProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.carModelsRepositoryProvider = carModelsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.listenRoadHelpLocationInteractorProvider = listenRoadHelpLocationInteractorProvider;
    this.getLocationAddressInteractorProvider = getLocationAddressInteractorProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  /**
   * Produces a new presenter on every call. The eight provider lookups run in argument order, from
   * the context through to the rating repository. If any lookup throws, no presenter is built and
   * the exception propagates to the caller.
   */
  @Override 
  public RoadHelpPresenter get() {
    return new RoadHelpPresenter(contextProvider.get(), carModelsRepositoryProvider.get(), userRepositoryProvider.get(), generalRepositoryProvider.get(), authStateManagerProvider.get(), listenRoadHelpLocationInteractorProvider.get(), getLocationAddressInteractorProvider.get(), ratingRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking its eight providers in the same order.
   */
  public static RoadHelpPresenter_Factory create(Provider<Context> contextProvider,
      Provider<CarModelsRepository> carModelsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RoadHelpRepository> generalRepositoryProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<ListenRoadHelpLocationInteractor> listenRoadHelpLocationInteractorProvider,
      Provider<GetLocationAddressInteractor> getLocationAddressInteractorProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    return new RoadHelpPresenter_Factory(contextProvider, carModelsRepositoryProvider, userRepositoryProvider, generalRepositoryProvider, authStateManagerProvider, listenRoadHelpLocationInteractorProvider, getLocationAddressInteractorProvider, ratingRepositoryProvider);
  }

  /**
   * Passes the already-resolved values to the presenter constructor in the same order that get()
   * uses. This lets callers build a presenter without wrapping each value in a Provider.
   */
  public static RoadHelpPresenter newInstance(Context context,
      CarModelsRepository carModelsRepository, UserRepository userRepository,
      RoadHelpRepository generalRepository, AuthStateManager authStateManager,
      ListenRoadHelpLocationInteractor listenRoadHelpLocationInteractor,
      GetLocationAddressInteractor getLocationAddressInteractor,
      RatingRepository ratingRepository) {
    return new RoadHelpPresenter(context, carModelsRepository, userRepository, generalRepository, authStateManager, listenRoadHelpLocationInteractor, getLocationAddressInteractor, ratingRepository);
  }
}
