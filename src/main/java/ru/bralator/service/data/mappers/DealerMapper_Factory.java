/*
 * Provides DealerMapper through Dagger's Factory contract, with no dependencies to resolve.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class DealerMapper_Factory implements Factory<DealerMapper> {
  /**
   * The factory has no state, so it is built once when the class loads and shared through create;
   * get still builds a separate DealerMapper on each call.
   */
  private static final DealerMapper_Factory INSTANCE = new DealerMapper_Factory();

  @Override
  public DealerMapper get() {
    return new DealerMapper();
  }

  public static DealerMapper_Factory create() {
    return INSTANCE;
  }

  public static DealerMapper newInstance() {
    return new DealerMapper();
  }
}
