/*
 * Builds SearchOrderPresenter instances from six Providers that the factory keeps for its whole
 * lifetime. A caller gets the factory through create or the constructor, then calls get once for
 * each presenter it needs. Each get asks every provider for a value and passes the six values by
 * position to the presenter constructor. The factory holds no other state, so one instance can
 * serve repeated requests.
 */
package com.brivimex.inspector3.ui.searchOrder;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.FileRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchOrderPresenter_Factory implements Factory<SearchOrderPresenter> {
  /**
   * This is the FileRepository from the api.repository package. The other FileRepository below
   * comes from data.repository, so the fully qualified name keeps the two apart.
   */
  private final Provider<FileRepository> remoteFileRepositoryProvider;

  private final Provider<com.brivimex.inspector3.data.repository.FileRepository> fileRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  public SearchOrderPresenter_Factory(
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
  public SearchOrderPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // and that order must match SearchOrderPresenter's constructor parameters. A null provider
    // only shows up here, as a NullPointerException, not when the factory is constructed.
    return new SearchOrderPresenter(remoteFileRepositoryProvider.get(), fileRepositoryProvider.get(), preferencesUtilProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  public static Factory<SearchOrderPresenter> create(
      Provider<FileRepository> remoteFileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.FileRepository> fileRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new SearchOrderPresenter_Factory(remoteFileRepositoryProvider, fileRepositoryProvider, preferencesUtilProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
