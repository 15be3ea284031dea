/*
 * Builds SuggestionsMapper objects for Dagger with no dependencies.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class SuggestionsMapper_Factory implements Factory<SuggestionsMapper> {
  /**
   * A single shared factory is enough because it keeps no state; create returns it, and get
   * returns a new SuggestionsMapper on each call.
   */
  private static final SuggestionsMapper_Factory INSTANCE = new SuggestionsMapper_Factory();

  @Override
  public SuggestionsMapper get() {
    return new SuggestionsMapper();
  }

  public static SuggestionsMapper_Factory create() {
    return INSTANCE;
  }

  public static SuggestionsMapper newInstance() {
    return new SuggestionsMapper();
  }
}
