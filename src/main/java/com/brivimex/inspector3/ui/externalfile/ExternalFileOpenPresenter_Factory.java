/*
 * Creates ExternalFileOpenPresenter instances for Dagger from five Provider objects. It draws on
 * two distinct FileRepository types, the local one from data.repository and a remote one from
 * data.api.repository, along with error handling, the event bus and API configuration. Providers
 * are only stored at construction, and all of them are queried afresh on every get() call.
 */
package com.brivimex.inspector3.ui.externalfile;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalFileOpenPresenter_Factory implements Factory<ExternalFileOpenPresenter> {
  private final Provider<FileRepository> fileRepositoryProvider;

  /**
   * Fully qualified because the imported simple name FileRepository already refers to the local
   * data.repository type; this field holds the api-package repository.
   */
  private final Provider<com.brivimex.inspector3.data.api.repository.FileRepository> remoteFileRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  public ExternalFileOpenPresenter_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.api.repository.FileRepository> remoteFileRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.remoteFileRepositoryProvider = remoteFileRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  /**
   * Builds a new presenter on each call, passing the local repository first and the remote one
   * second to match the ExternalFileOpenPresenter constructor's order.
   */
  @Override
  public ExternalFileOpenPresenter get() {
    return new ExternalFileOpenPresenter(fileRepositoryProvider.get(), remoteFileRepositoryProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  public static Factory<ExternalFileOpenPresenter> create(
      Provider<FileRepository> fileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.api.repository.FileRepository> remoteFileRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new ExternalFileOpenPresenter_Factory(fileRepositoryProvider, remoteFileRepositoryProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
