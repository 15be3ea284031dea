/*
 * Supplies the Room-backed Database by passing a Context from the provider to
 * DataModule.provideDatabase. The repository factories in this package take a Provider of this
 * type, so this factory or a wrapper around it feeds their database slot.
 */
package ru.bralator.service.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.bralator.service.data.room.Database;

public final class DataModule_ProvideDatabaseFactory implements Factory<Database> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDatabaseFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Database get() {
    // Nothing is cached here, so each call asks the module for a Database again. Any single shared
    // instance must come from scoping outside this factory.
    return provideDatabase(module, contextProvider.get());
  }

  public static DataModule_ProvideDatabaseFactory create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static Database provideDatabase(DataModule instance, Context context) {
    // A null from the module method is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
