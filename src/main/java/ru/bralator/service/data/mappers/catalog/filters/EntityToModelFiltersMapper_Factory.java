/*
 * Builds EntityToModelFiltersMapper objects for Dagger, passing each an Android Context. create
 * wraps a Context provider in a new factory, and get asks the provider for a Context on every
 * call, so the mapper receives whatever Context the provider returns at that moment.
 */
package ru.bralator.service.data.mappers.catalog.filters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntityToModelFiltersMapper_Factory implements Factory<EntityToModelFiltersMapper> {
  private final Provider<Context> contextProvider;

  public EntityToModelFiltersMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EntityToModelFiltersMapper get() {
    return new EntityToModelFiltersMapper(contextProvider.get());
  }

  public static EntityToModelFiltersMapper_Factory create(Provider<Context> contextProvider) {
    return new EntityToModelFiltersMapper_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the mapper without a provider.
   */
  public static EntityToModelFiltersMapper newInstance(Context context) {
    return new EntityToModelFiltersMapper(context);
  }
}
