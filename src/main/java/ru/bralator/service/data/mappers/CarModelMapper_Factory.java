/*
 * Supplies CarModelMapper objects to Dagger. The factory holds no state, so one shared instance is
 * enough, but every mapper it hands out is newly built.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class CarModelMapper_Factory implements Factory<CarModelMapper> {
  private static final CarModelMapper_Factory INSTANCE = new CarModelMapper_Factory();

  @Override
  public CarModelMapper get() {
    return new CarModelMapper();
  }

  public static CarModelMapper_Factory create() {
    return INSTANCE;
  }

  public static CarModelMapper newInstance() {
    return new CarModelMapper();
  }
}
