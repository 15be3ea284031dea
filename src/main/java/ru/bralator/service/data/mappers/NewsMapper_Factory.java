/*
 * Supplies NewsMapper objects to Dagger. The factory itself is one shared, stateless instance,
 * while each get or newInstance call builds a separate mapper.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class NewsMapper_Factory implements Factory<NewsMapper> {
  private static final NewsMapper_Factory INSTANCE = new NewsMapper_Factory();

  @Override
  public NewsMapper get() {
    return new NewsMapper();
  }

  public static NewsMapper_Factory create() {
    return INSTANCE;
  }

  public static NewsMapper newInstance() {
    return new NewsMapper();
  }
}
