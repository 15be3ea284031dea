/*
 * Provides OrdersMapper for dependency injection. The factory needs no inputs, so create always
 * returns the same static instance, and get builds a new mapper on each call.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class OrdersMapper_Factory implements Factory<OrdersMapper> {
  private static final OrdersMapper_Factory INSTANCE = new OrdersMapper_Factory();

  @Override
  public OrdersMapper get() {
    return new OrdersMapper();
  }

  public static OrdersMapper_Factory create() {
    return INSTANCE;
  }

  public static OrdersMapper newInstance() {
    return new OrdersMapper();
  }
}
