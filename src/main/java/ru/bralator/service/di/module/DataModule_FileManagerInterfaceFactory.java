/*
 * Supplies FileManagerInterface objects by passing a Context from the provider to
 * DataModule.fileManagerInterface. The static helper rejects a null result, and get() calls it
 * once per request.
 */
package ru.bralator.service.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.utils.FileManagerInterface;

public final class DataModule_FileManagerInterfaceFactory
    implements Factory<FileManagerInterface> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_FileManagerInterfaceFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManagerInterface get() {
    // The Context is fetched on each call, and nothing is cached, so repeated calls reach the
    // module method repeatedly.
    return fileManagerInterface(module, contextProvider.get());
  }

  public static DataModule_FileManagerInterfaceFactory create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_FileManagerInterfaceFactory(module, contextProvider);
  }

  public static FileManagerInterface fileManagerInterface(
      DataModule instance, Context context) {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.fileManagerInterface(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
