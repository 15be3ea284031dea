/*
 * Builds ChatPresenter instances on demand from seven injected providers. The constructor or the
 * static create() stores the providers; get() asks each one for a current value and hands the
 * results to newInstance, which calls the ChatPresenter constructor. newInstance can also be used
 * alone when the dependencies are already in hand. Nothing is cached, so every get() call yields a
 * new presenter.
 */
package ru.bralator.service.presentation.presenters.chat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.chat.ChatSocket;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.repositories.ChatRepository;
import ru.bralator.service.domain.repositories.OrdersRepository;
import ru.bralator.service.domain.repositories.UserRepository;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  /**
   * Providers are kept rather than their values, so each get() reads them at call time. None is
   * checked for null, so a null provider only fails with NullPointerException when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  private final Provider<ChatSocket> chatSocketProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public ChatPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ChatSocket> chatSocketProvider, Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.chatSocketProvider = chatSocketProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public ChatPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // context first and orders repository last. An exception from any of them aborts construction
    // before the presenter exists.
    return newInstance(contextProvider.get(), authStateManagerProvider.get(), logoutInteractorProvider.get(), chatSocketProvider.get(), chatRepositoryProvider.get(), userRepositoryProvider.get(), ordersRepositoryProvider.get());
  }

  public static ChatPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<LogoutInteractor> logoutInteractorProvider,
      Provider<ChatSocket> chatSocketProvider, Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new ChatPresenter_Factory(contextProvider, authStateManagerProvider, logoutInteractorProvider, chatSocketProvider, chatRepositoryProvider, userRepositoryProvider, ordersRepositoryProvider);
  }

  public static ChatPresenter newInstance(Context context, AuthStateManager authStateManager,
      LogoutInteractor logoutInteractor, ChatSocket chatSocket, ChatRepository chatRepository,
      UserRepository userRepository, OrdersRepository ordersRepository) {
    // Arguments are passed by position. Because all seven types differ, a reordering that does not
    // match the ChatPresenter constructor fails to compile rather than wiring values into the
    // wrong parameters.
    return new ChatPresenter(context, authStateManager, logoutInteractor, chatSocket, chatRepository, userRepository, ordersRepository);
  }
}
