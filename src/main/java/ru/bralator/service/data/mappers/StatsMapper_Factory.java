/*
 * Supplies StatsMapper objects to Dagger. With no dependencies to hold, one static factory serves
 * all callers, while get and newInstance each build a distinct mapper.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class StatsMapper_Factory implements Factory<StatsMapper> {
  private static final StatsMapper_Factory INSTANCE = new StatsMapper_Factory();

  @Override
  public StatsMapper get() {
    return new StatsMapper();
  }

  public static StatsMapper_Factory create() {
    return INSTANCE;
  }

  public static StatsMapper newInstance() {
    return new StatsMapper();
  }
}
