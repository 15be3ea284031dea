/*
 * Gives Dagger a factory for CityMapper. The factory holds no state, so one static instance serves
 * every caller, yet each mapper it returns is new.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class CityMapper_Factory implements Factory<CityMapper> {
  private static final CityMapper_Factory INSTANCE = new CityMapper_Factory();

  @Override
  public CityMapper get() {
    return new CityMapper();
  }

  public static CityMapper_Factory create() {
    return INSTANCE;
  }

  public static CityMapper newInstance() {
    return new CityMapper();
  }
}
