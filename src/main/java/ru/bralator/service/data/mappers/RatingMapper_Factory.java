/*
 * Gives Dagger a way to build RatingMapper. The factory is stateless and shared through create,
 * and each request for a mapper constructs a new one with no arguments.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class RatingMapper_Factory implements Factory<RatingMapper> {
  private static final RatingMapper_Factory INSTANCE = new RatingMapper_Factory();

  @Override
  public RatingMapper get() {
    return new RatingMapper();
  }

  public static RatingMapper_Factory create() {
    return INSTANCE;
  }

  public static RatingMapper newInstance() {
    return new RatingMapper();
  }
}
