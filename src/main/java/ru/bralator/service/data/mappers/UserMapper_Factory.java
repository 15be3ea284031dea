/*
 * Supplies UserMapper objects to Dagger. One static, stateless factory is shared through create,
 * and each get or newInstance call builds a new mapper.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class UserMapper_Factory implements Factory<UserMapper> {
  private static final UserMapper_Factory INSTANCE = new UserMapper_Factory();

  @Override
  public UserMapper get() {
    return new UserMapper();
  }

  public static UserMapper_Factory create() {
    return INSTANCE;
  }

  public static UserMapper newInstance() {
    return new UserMapper();
  }
}
