/*
 * Supplies ActiveFiltersToRequestMapper objects through Dagger's Factory interface; the mapper
 * takes no dependencies, so one shared factory object is handed out by create.
 */
package ru.bralator.service.data.mappers.catalog.filters;

import dagger.internal.Factory;

public final class ActiveFiltersToRequestMapper_Factory implements Factory<ActiveFiltersToRequestMapper> {
  private static final ActiveFiltersToRequestMapper_Factory INSTANCE = new ActiveFiltersToRequestMapper_Factory();

  @Override
  public ActiveFiltersToRequestMapper get() {
    return new ActiveFiltersToRequestMapper();
  }

  public static ActiveFiltersToRequestMapper_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds a new mapper directly, without going through the factory object.
   */
  public static ActiveFiltersToRequestMapper newInstance() {
    return new ActiveFiltersToRequestMapper();
  }
}
