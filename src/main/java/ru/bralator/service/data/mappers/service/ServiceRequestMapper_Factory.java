/*
 * Supplies ServiceRequestMapper objects through Dagger; it takes no dependencies, so create
 * returns one shared factory object and get builds a new mapper on every call.
 */
package ru.bralator.service.data.mappers.service;

import dagger.internal.Factory;

public final class ServiceRequestMapper_Factory implements Factory<ServiceRequestMapper> {
  private static final ServiceRequestMapper_Factory INSTANCE = new ServiceRequestMapper_Factory();

  @Override
  public ServiceRequestMapper get() {
    return new ServiceRequestMapper();
  }

  public static ServiceRequestMapper_Factory create() {
    return INSTANCE;
  }

  public static ServiceRequestMapper newInstance() {
    return new ServiceRequestMapper();
  }
}
