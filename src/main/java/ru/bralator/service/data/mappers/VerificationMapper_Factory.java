/*
 * Provides VerificationMapper through Dagger's Factory interface. Because the mapper takes no
 * constructor arguments, the factory needs no providers: one static instance is shared, and each
 * call builds a fresh mapper.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class VerificationMapper_Factory implements Factory<VerificationMapper> {
  private static final VerificationMapper_Factory INSTANCE = new VerificationMapper_Factory();

  @Override
  public VerificationMapper get() {
    return new VerificationMapper();
  }

  public static VerificationMapper_Factory create() {
    return INSTANCE;
  }

  public static VerificationMapper newInstance() {
    return new VerificationMapper();
  }
}
