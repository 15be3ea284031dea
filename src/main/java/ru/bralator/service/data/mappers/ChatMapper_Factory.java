/*
 * Supplies ChatMapper objects for dependency injection. create hands back one shared factory, and
 * both get and newInstance build a new mapper on every call.
 */
package ru.bralator.service.data.mappers;

import dagger.internal.Factory;

public final class ChatMapper_Factory implements Factory<ChatMapper> {
  private static final ChatMapper_Factory INSTANCE = new ChatMapper_Factory();

  @Override
  public ChatMapper get() {
    return new ChatMapper();
  }

  public static ChatMapper_Factory create() {
    return INSTANCE;
  }

  public static ChatMapper newInstance() {
    return new ChatMapper();
  }
}
