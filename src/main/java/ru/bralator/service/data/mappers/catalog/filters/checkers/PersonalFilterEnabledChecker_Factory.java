/*
 * Supplies PersonalFilterEnabledChecker objects through Dagger's Factory interface; the checker
 * takes no dependencies, so create always returns the same factory object.
 */
package ru.bralator.service.data.mappers.catalog.filters.checkers;

import dagger.internal.Factory;

public final class PersonalFilterEnabledChecker_Factory implements Factory<PersonalFilterEnabledChecker> {
  private static final PersonalFilterEnabledChecker_Factory INSTANCE = new PersonalFilterEnabledChecker_Factory();

  @Override
  public PersonalFilterEnabledChecker get() {
    // Each call builds a separate checker; nothing is cached.
    return new PersonalFilterEnabledChecker();
  }

  public static PersonalFilterEnabledChecker_Factory create() {
    return INSTANCE;
  }

  public static PersonalFilterEnabledChecker newInstance() {
    return new PersonalFilterEnabledChecker();
  }
}
