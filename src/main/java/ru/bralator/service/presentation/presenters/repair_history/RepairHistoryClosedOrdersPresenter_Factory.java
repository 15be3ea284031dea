/*
 * Builds RepairHistoryClosedOrdersPresenter objects for Dagger from five providers: the context,
 * auth state manager, logout interactor, repair history repository and rating repository. The
 * factory keeps the providers rather than their values, so nothing is resolved until get() runs.
 * Each get() then draws one value from every provider and hands them to the presenter constructor
 * in a fixed order. The static create() wraps providers, and the static newInstance() takes values
 * that are already resolved.
 */
package ru.bralator.service.presentation.presenters.repair_history;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.RatingRepository;
import ru.bralator.service.domain.repositories.RepairHistoryRepository;

public final class RepairHistoryClosedOrdersPresenter_Factory implements Factory<RepairHistoryClosedOrdersPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<RepairHistoryRepository> repairHistoryRepositoryProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Only stores the providers. A null provider is not rejected here; it would throw a
   * NullPointerException at the first get() instead.
   */
  public RepairHistoryClosedOrdersPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<RepairHistoryRepository> repairHistoryRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.repairHistoryRepositoryProvider = repairHistoryRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  /**
   * Every call constructs a fresh presenter with new. Java evaluates the arguments left to right,
   * so the providers are queried context first and rating repository last, once each per call.
   */
  @Override 
  public RepairHistoryClosedOrdersPresenter get() {
    return new RepairHistoryClosedOrdersPresenter(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), repairHistoryRepositoryProvider.get(), ratingRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, with the same parameter order and no extra checks.
   */
  public static RepairHistoryClosedOrdersPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<RepairHistoryRepository> repairHistoryRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    return new RepairHistoryClosedOrdersPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, repairHistoryRepositoryProvider, ratingRepositoryProvider);
  }

  /**
   * Bypasses the providers and forwards the given values unchanged, for callers that have already
   * resolved them.
   */
  public static RepairHistoryClosedOrdersPresenter newInstance(Context context,
      AuthStateManager authStateManager, LogoutInteractor logoutInteractor,
      RepairHistoryRepository repairHistoryRepository, RatingRepository ratingRepository) {
    return new RepairHistoryClosedOrdersPresenter(context, authStateManager, logoutInteractor, repairHistoryRepository, ratingRepository);
  }
}
