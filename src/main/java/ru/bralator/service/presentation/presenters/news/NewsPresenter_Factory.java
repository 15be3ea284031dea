/*
 * Creates NewsPresenter objects for Dagger by pairing a Context provider with a NewsRepository
 * provider. create stores both, get resolves them at call time and builds a new presenter on every
 * call, and newInstance takes ready values instead.
 */
package ru.bralator.service.presentation.presenters.news;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.domain.repositories.NewsRepository;

public final class NewsPresenter_Factory implements Factory<NewsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewsPresenter_Factory(Provider<Context> contextProvider,
      Provider<NewsRepository> newsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  /**
   * Resolves both providers on each call; a null provider fails here with a NullPointerException,
   * not when create runs.
   */
  @Override
  public NewsPresenter get() {
    return new NewsPresenter(contextProvider.get(), newsRepositoryProvider.get());
  }

  public static NewsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<NewsRepository> newsRepositoryProvider) {
    return new NewsPresenter_Factory(contextProvider, newsRepositoryProvider);
  }

  public static NewsPresenter newInstance(Context context, NewsRepository newsRepository) {
    return new NewsPresenter(context, newsRepository);
  }
}
