/*
 * Supplies ServiceFavoriteDealerMapper objects through Dagger's Factory interface; it takes no
 * dependencies, so create returns one shared factory object and get builds a new mapper on every
 * call.
 */
package ru.bralator.service.data.mappers.service;

import dagger.internal.Factory;

public final class ServiceFavoriteDealerMapper_Factory implements Factory<ServiceFavoriteDealerMapper> {
  private static final ServiceFavoriteDealerMapper_Factory INSTANCE = new ServiceFavoriteDealerMapper_Factory();

  @Override
  public ServiceFavoriteDealerMapper get() {
    return new ServiceFavoriteDealerMapper();
  }

  public static ServiceFavoriteDealerMapper_Factory create() {
    return INSTANCE;
  }

  public static ServiceFavoriteDealerMapper newInstance() {
    return new ServiceFavoriteDealerMapper();
  }
}
