/*
 * Supplies ServiceDealerMapper objects through Dagger; it takes no dependencies, so create returns
 * one shared factory object and get builds a new mapper per call.
 */
package ru.bralator.service.data.mappers.service;

import dagger.internal.Factory;

public final class ServiceDealerMapper_Factory implements Factory<ServiceDealerMapper> {
  private static final ServiceDealerMapper_Factory INSTANCE = new ServiceDealerMapper_Factory();

  @Override
  public ServiceDealerMapper get() {
    return new ServiceDealerMapper();
  }

  public static ServiceDealerMapper_Factory create() {
    return INSTANCE;
  }

  public static ServiceDealerMapper newInstance() {
    return new ServiceDealerMapper();
  }
}
