/*
 * Produces FilePresenter instances for Dagger from seventeen Provider objects. They cover local
 * repositories, api-package repositories (person, expert, insurer and API config) and utilities
 * such as FileUtil and PreferencesUtil. Construction only captures the providers. Every get() call
 * resolves all seventeen in constructor order and hands them to a new FilePresenter, so this class
 * caches no presenter.
 */
package com.brivimex.inspector3.ui.file;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.ExpertRepository;
import com.brivimex.inspector3.data.api.repository.InsurerRepository;
import com.brivimex.inspector3.data.api.repository.PersonRepository;
import com.brivimex.inspector3.data.repository.EstimationRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.LocationRepository;
import com.brivimex.inspector3.data.repository.MakeRepository;
import com.brivimex.inspector3.data.repository.ModelRepository;
import com.brivimex.inspector3.data.repository.PhotoRoundRepository;
import com.brivimex.inspector3.data.repository.PictureRepository;
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository;
import com.brivimex.inspector3.data.repository.UserTemplateRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.FileUtil;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory interface, whose get() is the only place the stored providers are
 * read.
 */
public final class FilePresenter_Factory implements Factory<FilePresenter> {
  private final Provider<FileRepository> fileRepositoryProvider;

  /**
   * PersonRepository, ExpertRepository and InsurerRepository come from the data.api.repository
   * package, unlike most of the other repositories here, which come from data.repository.
   */
  private final Provider<PersonRepository> personRepositoryProvider;

  private final Provider<PictureRepository> pictureRepositoryProvider;

  private final Provider<ExpertRepository> expertRepositoryProvider;

  private final Provider<InsurerRepository> insurerRepositoryProvider;

  private final Provider<MakeRepository> makeRepositoryProvider;

  private final Provider<ModelRepository> modelRepositoryProvider;

  private final Provider<PhotoRoundRepository> photoRoundRepositoryProvider;

  private final Provider<PictureStepAnswerRepository> pictureStepAnswerRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<EstimationRepository> estimationRepositoryProvider;

  private final Provider<UserTemplateRepository> userTemplateRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Keeps each provider as given and neither invokes nor null-checks it here, so a null provider
   * is only noticed when get() calls it and throws NullPointerException.
   */
  public FilePresenter_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<PersonRepository> personRepositoryProvider,
      Provider<PictureRepository> pictureRepositoryProvider,
      Provider<ExpertRepository> expertRepositoryProvider,
      Provider<InsurerRepository> insurerRepositoryProvider,
      Provider<MakeRepository> makeRepositoryProvider,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<PhotoRoundRepository> photoRoundRepositoryProvider,
      Provider<PictureStepAnswerRepository> pictureStepAnswerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<UserTemplateRepository> userTemplateRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<FileUtil> fileUtilProvider, Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    // Assignments mirror the parameter list one for one; each final field must be set in this
    // constructor or the class will not compile.
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.personRepositoryProvider = personRepositoryProvider;
    this.pictureRepositoryProvider = pictureRepositoryProvider;
    this.expertRepositoryProvider = expertRepositoryProvider;
    this.insurerRepositoryProvider = insurerRepositoryProvider;
    this.makeRepositoryProvider = makeRepositoryProvider;
    this.modelRepositoryProvider = modelRepositoryProvider;
    this.photoRoundRepositoryProvider = photoRoundRepositoryProvider;
    this.pictureStepAnswerRepositoryProvider = pictureStepAnswerRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.estimationRepositoryProvider = estimationRepositoryProvider;
    this.userTemplateRepositoryProvider = userTemplateRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  /**
   * Returns a new FilePresenter on every call; whether its repositories are shared with earlier
   * presenters depends on each provider, not on this factory.
   */
  @Override
  public FilePresenter get() {
    // Argument order must follow the FilePresenter constructor: file, person, picture, expert,
    // insurer, make, model, photo round, picture step answer, location, estimation and user
    // template repositories, then error utils, event bus, file util, preferences and API config.
    // Providers run left to right, so an exception from one stops the later ones from being
    // called, and no presenter is returned.
    return new FilePresenter(fileRepositoryProvider.get(), personRepositoryProvider.get(), pictureRepositoryProvider.get(), expertRepositoryProvider.get(), insurerRepositoryProvider.get(), makeRepositoryProvider.get(), modelRepositoryProvider.get(), photoRoundRepositoryProvider.get(), pictureStepAnswerRepositoryProvider.get(), locationRepositoryProvider.get(), estimationRepositoryProvider.get(), userTemplateRepositoryProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), fileUtilProvider.get(), preferencesUtilProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seventeen providers in the same order.
   * It returns the Factory interface type, so callers only see get().
   */
  public static Factory<FilePresenter> create(Provider<FileRepository> fileRepositoryProvider,
      Provider<PersonRepository> personRepositoryProvider,
      Provider<PictureRepository> pictureRepositoryProvider,
      Provider<ExpertRepository> expertRepositoryProvider,
      Provider<InsurerRepository> insurerRepositoryProvider,
      Provider<MakeRepository> makeRepositoryProvider,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<PhotoRoundRepository> photoRoundRepositoryProvider,
      Provider<PictureStepAnswerRepository> pictureStepAnswerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<UserTemplateRepository> userTemplateRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<FileUtil> fileUtilProvider, Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    // Passes the providers through unchanged, so create and the constructor yield equivalent
    // factories.
    return new FilePresenter_Factory(fileRepositoryProvider, personRepositoryProvider, pictureRepositoryProvider, expertRepositoryProvider, insurerRepositoryProvider, makeRepositoryProvider, modelRepositoryProvider, photoRoundRepositoryProvider, pictureStepAnswerRepositoryProvider, locationRepositoryProvider, estimationRepositoryProvider, userTemplateRepositoryProvider, errorUtilsProvider, rxEventBusProvider, fileUtilProvider, preferencesUtilProvider, apiConfigRepositoryProvider);
  }
}
