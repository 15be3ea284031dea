/*
 * Produces a FileManagerUtils by reading a Context from its provider and passing it to
 * DataModule.provideFileManagerUtils, with nothing kept between get() calls.
 */
package ru.bralator.service.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.utils.FileManagerUtils;

public final class DataModule_ProvideFileManagerUtilsFactory implements Factory<FileManagerUtils> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideFileManagerUtilsFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManagerUtils get() {
    return provideFileManagerUtils(module, contextProvider.get());
  }

  public static DataModule_ProvideFileManagerUtilsFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideFileManagerUtilsFactory(module, contextProvider);
  }

  public static FileManagerUtils provideFileManagerUtils(DataModule instance, Context context) {
    // Rejecting null here makes a module method that returns null fail when the object is
    // requested, with a NullPointerException carrying this message, rather than later where the
    // object is used.
    return Preconditions.checkNotNull(instance.provideFileManagerUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
