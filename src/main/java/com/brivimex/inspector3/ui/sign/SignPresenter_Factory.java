/*
 * Assembles SignPresenter instances from nine Providers: file and user-template repositories, a
 * RetroDocumentModel, two personnel repositories from different packages, preferences, an event
 * bus, error handling and API configuration. The constructor or create stores the providers, and
 * get asks each one for a value and passes all nine by position to a new SignPresenter. Nothing is
 * cached in the factory, so each get returns a distinct presenter. Whether the injected
 * dependencies are shared is up to the providers.
 */
package com.brivimex.inspector3.ui.sign;

import com.brivimex.inspector3.data.api.model.RetroDocumentModel;
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.PersonnelRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.UserTemplateRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPresenter_Factory implements Factory<SignPresenter> {
  /**
   * FileRepository here is the data.repository type, the only FileRepository this factory uses.
   */
  private final Provider<FileRepository> fileRepositoryProvider;

  /**
   * RetroDocumentModel comes through a Provider like the repositories, so each get obtains it from
   * that provider instead of the factory holding one instance.
   */
  private final Provider<RetroDocumentModel> retroDocumentModelProvider;

  private final Provider<UserTemplateRepository> userTemplateRepositoryProvider;

  /**
   * PersonnelRepository from data.api.repository. personnelRepositoryProvider holds the
   * data.repository type with the same simple name, so the two are distinct dependencies.
   */
  private final Provider<PersonnelRepository> retroPersonnelRepositoryProvider;

  private final Provider<com.brivimex.inspector3.data.repository.PersonnelRepository> personnelRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  /**
   * The event bus comes before the error utilities in this factory's order, and that order must
   * match SignPresenter's constructor.
   */
  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  public SignPresenter_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<RetroDocumentModel> retroDocumentModelProvider,
      Provider<UserTemplateRepository> userTemplateRepositoryProvider,
      Provider<PersonnelRepository> retroPersonnelRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.PersonnelRepository> personnelRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.retroDocumentModelProvider = retroDocumentModelProvider;
    this.userTemplateRepositoryProvider = userTemplateRepositoryProvider;
    this.retroPersonnelRepositoryProvider = retroPersonnelRepositoryProvider;
    this.personnelRepositoryProvider = personnelRepositoryProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public SignPresenter get() {
    // All nine providers are queried left to right. A null provider, or one that throws, aborts
    // the call before the presenter is built.
    return new SignPresenter(fileRepositoryProvider.get(), retroDocumentModelProvider.get(), userTemplateRepositoryProvider.get(), retroPersonnelRepositoryProvider.get(), personnelRepositoryProvider.get(), preferencesUtilProvider.get(), rxEventBusProvider.get(), errorUtilsProvider.get(), apiConfigRepositoryProvider.get());
  }

  public static Factory<SignPresenter> create(Provider<FileRepository> fileRepositoryProvider,
      Provider<RetroDocumentModel> retroDocumentModelProvider,
      Provider<UserTemplateRepository> userTemplateRepositoryProvider,
      Provider<PersonnelRepository> retroPersonnelRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.PersonnelRepository> personnelRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new SignPresenter_Factory(fileRepositoryProvider, retroDocumentModelProvider, userTemplateRepositoryProvider, retroPersonnelRepositoryProvider, personnelRepositoryProvider, preferencesUtilProvider, rxEventBusProvider, errorUtilsProvider, apiConfigRepositoryProvider);
  }
}
