/*
 * Supplies RepairHistoryMapper objects through Dagger; it takes no dependencies, so create returns
 * one shared factory object and get builds a new mapper on each call.
 */
package ru.bralator.service.data.mappers.repair_history;

import dagger.internal.Factory;

public final class RepairHistoryMapper_Factory implements Factory<RepairHistoryMapper> {
  private static final RepairHistoryMapper_Factory INSTANCE = new RepairHistoryMapper_Factory();

  @Override
  public RepairHistoryMapper get() {
    return new RepairHistoryMapper();
  }

  public static RepairHistoryMapper_Factory create() {
    return INSTANCE;
  }

  public static RepairHistoryMapper newInstance() {
    return new RepairHistoryMapper();
  }
}
