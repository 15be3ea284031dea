/*
 * Supplies FeedBackMapper objects through Dagger; it takes no dependencies, so create returns one
 * shared factory and get builds a new mapper per call.
 */
package ru.bralator.service.data.mappers.information;

import dagger.internal.Factory;

public final class FeedBackMapper_Factory implements Factory<FeedBackMapper> {
  private static final FeedBackMapper_Factory INSTANCE = new FeedBackMapper_Factory();

  @Override
  public FeedBackMapper get() {
    return new FeedBackMapper();
  }

  public static FeedBackMapper_Factory create() {
    return INSTANCE;
  }

  public static FeedBackMapper newInstance() {
    return new FeedBackMapper();
  }
}
