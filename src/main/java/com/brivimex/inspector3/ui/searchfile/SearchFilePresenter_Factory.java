/*
 * Supplies SearchFilePresenter objects. The constructor or create stores six Providers, and every
 * get call takes one value from each and builds a fresh presenter with them in a fixed positional
 * order. Apart from the final provider fields there is no state, and nothing is cached between
 * calls. Whether the dependencies are shared between presenters depends on the providers.
 */
package com.brivimex.inspector3.ui.searchfile;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.FileRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFilePresenter_Factory implements Factory<SearchFilePresenter> {
  /**
   * Provider for the api.repository FileRepository, which is passed first. fileRepositoryProvider
   * below supplies the separate data.repository type with the same simple name.
   */
  private final Provider<FileRepository> remoteFileRepositoryProvider;

  private final Provider<com.brivimex.inspector3.data.repository.FileRepository> fileRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  public SearchFilePresenter_Factory(
      Provider<FileRepository> remoteFileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.FileRepository> fileRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.remoteFileRepositoryProvider = remoteFileRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public SearchFilePresenter get() {
    // Each call invokes all six providers left to right and returns a newly constructed presenter.
    // A provider passed as null is only detected here, as a NullPointerException.
    return new SearchFilePresenter(remoteFileRepositoryProvider.get(), fileRepositoryProvider.get(), preferencesUtilProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Static entry point with the same effect as the public constructor, typed as the Factory
   * interface.
   */
  public static Factory<SearchFilePresenter> create(
      Provider<FileRepository> remoteFileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.FileRepository> fileRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new SearchFilePresenter_Factory(remoteFileRepositoryProvider, fileRepositoryProvider, preferencesUtilProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
