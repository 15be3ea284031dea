/*
 * Supplies ServiceCalculationMapper objects through Dagger; it takes no dependencies, so create
 * returns one shared factory object and get builds a new mapper on every call.
 */
package ru.bralator.service.data.mappers.service;

import dagger.internal.Factory;

public final class ServiceCalculationMapper_Factory implements Factory<ServiceCalculationMapper> {
  private static final ServiceCalculationMapper_Factory INSTANCE = new ServiceCalculationMapper_Factory();

  @Override
  public ServiceCalculationMapper get() {
    return new ServiceCalculationMapper();
  }

  public static ServiceCalculationMapper_Factory create() {
    return INSTANCE;
  }

  public static ServiceCalculationMapper newInstance() {
    return new ServiceCalculationMapper();
  }
}
