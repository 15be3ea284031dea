/*
 * Supplies CommercialFilterEnabledChecker objects through Dagger's Factory interface; the checker
 * takes no dependencies, so create always returns the same factory object.
 */
package ru.bralator.service.data.mappers.catalog.filters.checkers;

import dagger.internal.Factory;

public final class CommercialFilterEnabledChecker_Factory implements Factory<CommercialFilterEnabledChecker> {
  private static final CommercialFilterEnabledChecker_Factory INSTANCE = new CommercialFilterEnabledChecker_Factory();

  @Override
  public CommercialFilterEnabledChecker get() {
    // Each call builds a separate checker; the factory does not cache it.
    return new CommercialFilterEnabledChecker();
  }

  public static CommercialFilterEnabledChecker_Factory create() {
    return INSTANCE;
  }

  public static CommercialFilterEnabledChecker newInstance() {
    return new CommercialFilterEnabledChecker();
  }
}
