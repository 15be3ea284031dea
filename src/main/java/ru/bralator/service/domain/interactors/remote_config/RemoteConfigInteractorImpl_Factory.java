/*
 * Supplies RemoteConfigInteractorImpl objects through Dagger's Factory interface. The factory
 * holds no state, so one shared instance serves every caller, while each get or newInstance call
 * builds a fresh interactor.
 */
package ru.bralator.service.domain.interactors.remote_config;

import dagger.internal.Factory;

public final class RemoteConfigInteractorImpl_Factory implements Factory<RemoteConfigInteractorImpl> {
  private static final RemoteConfigInteractorImpl_Factory INSTANCE = new RemoteConfigInteractorImpl_Factory();

  @Override
  public RemoteConfigInteractorImpl get() {
    return new RemoteConfigInteractorImpl();
  }

  public static RemoteConfigInteractorImpl_Factory create() {
    return INSTANCE;
  }

  public static RemoteConfigInteractorImpl newInstance() {
    return new RemoteConfigInteractorImpl();
  }
}
