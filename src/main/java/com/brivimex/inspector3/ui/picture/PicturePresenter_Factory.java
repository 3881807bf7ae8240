/*
 * Supplies PicturePresenter objects from five providers: file utilities, the picture repository,
 * error utilities, the event bus and the API configuration repository. The providers are only
 * stored until get is called. Each get call resolves all five in order and passes them to a new
 * PicturePresenter.
 */
package com.brivimex.inspector3.ui.picture;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.PictureRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.FileUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicturePresenter_Factory implements Factory<PicturePresenter> {
  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<PictureRepository> pictureRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Saves the providers without calling them; a null provider only fails once get runs.
   */
  public PicturePresenter_Factory(Provider<FileUtil> fileUtilProvider,
      Provider<PictureRepository> pictureRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.fileUtilProvider = fileUtilProvider;
    this.pictureRepositoryProvider = pictureRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public PicturePresenter get() {
    // Argument order must follow the PicturePresenter constructor, and every call produces a new
    // presenter.
    return new PicturePresenter(
        fileUtilProvider.get(),
        pictureRepositoryProvider.get(),
        errorUtilsProvider.get(),
        rxEventBusProvider.get(),
        apiConfigRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that exposes only the Factory interface.
   */
  public static Factory<PicturePresenter> create(Provider<FileUtil> fileUtilProvider,
      Provider<PictureRepository> pictureRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new PicturePresenter_Factory(
        fileUtilProvider,
        pictureRepositoryProvider,
        errorUtilsProvider,
        rxEventBusProvider,
        apiConfigRepositoryProvider);
  }
}
