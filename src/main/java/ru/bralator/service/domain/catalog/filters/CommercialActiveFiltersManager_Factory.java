/*
 * Builds CommercialActiveFiltersManager instances from a Gson provider and a Context provider.
 * Both are resolved on each get() and passed to the constructor, Gson first.
 */
package ru.bralator.service.domain.catalog.filters;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommercialActiveFiltersManager_Factory implements Factory<CommercialActiveFiltersManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public CommercialActiveFiltersManager_Factory(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommercialActiveFiltersManager get() {
    // Every call makes a new manager, so any state a manager holds is not shared through this
    // factory alone.
    return new CommercialActiveFiltersManager(gsonProvider.get(), contextProvider.get());
  }

  public static CommercialActiveFiltersManager_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new CommercialActiveFiltersManager_Factory(gsonProvider, contextProvider);
  }

  /**
   * Skips the providers for callers that already hold a Gson and a Context.
   */
  public static CommercialActiveFiltersManager newInstance(Gson gson, Context context) {
    return new CommercialActiveFiltersManager(gson, context);
  }
}
