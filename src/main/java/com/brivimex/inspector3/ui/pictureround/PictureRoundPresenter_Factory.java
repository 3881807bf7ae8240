/*
 * Supplies PictureRoundPresenter objects from providers for the data.repository FileRepository,
 * the photo round repository and the API configuration repository. The providers are stored at
 * construction and are only resolved when get is called.
 */
package com.brivimex.inspector3.ui.pictureround;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.PhotoRoundRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureRoundPresenter_Factory implements Factory<PictureRoundPresenter> {
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<PhotoRoundRepository> photoRoundRepositoryProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Only stores the providers, so a null one goes unnoticed until get dereferences it.
   */
  public PictureRoundPresenter_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<PhotoRoundRepository> photoRoundRepositoryProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.photoRoundRepositoryProvider = photoRoundRepositoryProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public PictureRoundPresenter get() {
    // Builds a new presenter on each call; the arguments must match the constructor's parameter
    // order.
    return new PictureRoundPresenter(
        fileRepositoryProvider.get(),
        photoRoundRepositoryProvider.get(),
        apiConfigRepositoryProvider.get());
  }

  /**
   * Static factory method that is equivalent to the constructor and returns the Factory interface.
   */
  public static Factory<PictureRoundPresenter> create(
      Provider<FileRepository> fileRepositoryProvider,
      Provider<PhotoRoundRepository> photoRoundRepositoryProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new PictureRoundPresenter_Factory(
        fileRepositoryProvider,
        photoRoundRepositoryProvider,
        apiConfigRepositoryProvider);
  }
}
