/*
 * Builds PersonalActiveFiltersManager instances from a Gson provider and a Context provider. Both
 * are resolved on each get() and passed to the constructor, Gson first.
 */
package ru.bralator.service.domain.catalog.filters;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalActiveFiltersManager_Factory implements Factory<PersonalActiveFiltersManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public PersonalActiveFiltersManager_Factory(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersonalActiveFiltersManager get() {
    // Every call makes a new manager, so separate managers share no state through this factory.
    return new PersonalActiveFiltersManager(gsonProvider.get(), contextProvider.get());
  }

  public static PersonalActiveFiltersManager_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new PersonalActiveFiltersManager_Factory(gsonProvider, contextProvider);
  }

  /**
   * Skips the providers when both dependencies are already at hand.
   */
  public static PersonalActiveFiltersManager newInstance(Gson gson, Context context) {
    return new PersonalActiveFiltersManager(gson, context);
  }
}
