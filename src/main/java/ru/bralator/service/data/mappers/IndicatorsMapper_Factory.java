/*
 * Builds IndicatorsMapper objects for Dagger, either through the shared factory's get or directly
 * through newInstance; the mapper takes no dependencies.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class IndicatorsMapper_Factory implements Factory<IndicatorsMapper> {
  private static final IndicatorsMapper_Factory INSTANCE = new IndicatorsMapper_Factory();

  @Override
  public IndicatorsMapper get() {
    return new IndicatorsMapper();
  }

  public static IndicatorsMapper_Factory create() {
    return INSTANCE;
  }

  public static IndicatorsMapper newInstance() {
    return new IndicatorsMapper();
  }
}
