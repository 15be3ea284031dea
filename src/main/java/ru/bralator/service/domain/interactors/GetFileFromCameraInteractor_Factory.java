/*
 * Creates GetFileFromCameraInteractor instances, each given the FileManagerInterface its provider
 * returns at that moment.
 */
package ru.bralator.service.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.utils.FileManagerInterface;

public final class GetFileFromCameraInteractor_Factory implements Factory<GetFileFromCameraInteractor> {
  /**
   * Typed to the interface, so the interactor receives whichever implementation the graph binds.
   */
  private final Provider<FileManagerInterface> fileManagerUtilsProvider;

  public GetFileFromCameraInteractor_Factory(
      Provider<FileManagerInterface> fileManagerUtilsProvider) {
    this.fileManagerUtilsProvider = fileManagerUtilsProvider;
  }

  @Override
  public GetFileFromCameraInteractor get() {
    // No instance is kept; each call builds a new interactor and reads the provider again.
    return new GetFileFromCameraInteractor(fileManagerUtilsProvider.get());
  }

  public static GetFileFromCameraInteractor_Factory create(
      Provider<FileManagerInterface> fileManagerUtilsProvider) {
    return new GetFileFromCameraInteractor_Factory(fileManagerUtilsProvider);
  }

  public static GetFileFromCameraInteractor newInstance(FileManagerInterface fileManagerUtils) {
    return new GetFileFromCameraInteractor(fileManagerUtils);
  }
}
