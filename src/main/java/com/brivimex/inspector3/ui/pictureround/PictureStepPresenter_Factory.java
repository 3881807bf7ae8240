/*
 * Supplies PictureStepPresenter objects from six providers, covering files, photo rounds, picture
 * step answers, error handling, the event bus and API configuration. The constructor or create
 * only stores these providers. Each get call asks all six for values in order and builds a new
 * PictureStepPresenter from them, so whether presenters share dependencies depends on how each
 * provider was bound.
 */
package com.brivimex.inspector3.ui.pictureround;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.PhotoRoundRepository;
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureStepPresenter_Factory implements Factory<PictureStepPresenter> {
  /**
   * Holds the data.repository FileRepository, the same type that PictureRoundPresenter_Factory
   * uses.
   */
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<PhotoRoundRepository> photoRoundRepositoryProvider;

  private final Provider<PictureStepAnswerRepository> pictureStepAnswerRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Saves the providers without calling them; all six fields are final, so each must be assigned
   * exactly once here.
   */
  public PictureStepPresenter_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<PhotoRoundRepository> photoRoundRepositoryProvider,
      Provider<PictureStepAnswerRepository> pictureStepAnswerRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.photoRoundRepositoryProvider = photoRoundRepositoryProvider;
    this.pictureStepAnswerRepositoryProvider = pictureStepAnswerRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public PictureStepPresenter get() {
    // Arguments are passed by position in the PictureStepPresenter constructor's order, and a new
    // presenter is returned on every call.
    return new PictureStepPresenter(
        fileRepositoryProvider.get(),
        photoRoundRepositoryProvider.get(),
        pictureStepAnswerRepositoryProvider.get(),
        errorUtilsProvider.get(),
        rxEventBusProvider.get(),
        apiConfigRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<PictureStepPresenter> create(
      Provider<FileRepository> fileRepositoryProvider,
      Provider<PhotoRoundRepository> photoRoundRepositoryProvider,
      Provider<PictureStepAnswerRepository> pictureStepAnswerRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new PictureStepPresenter_Factory(
        fileRepositoryProvider,
        photoRoundRepositoryProvider,
        pictureStepAnswerRepositoryProvider,
        errorUtilsProvider,
        rxEventBusProvider,
        apiConfigRepositoryProvider);
  }
}
