/*
 * Builds FilesPresenter objects for a Dagger graph from nineteen providers, one for each
 * constructor argument. The constructor and the static create method only store the providers, and
 * nothing is resolved until get is called. Each get call then asks every provider for a value, in
 * constructor order, and hands the results straight to a new FilesPresenter. Repositories for
 * files, damage flow types and languages each come in two types: one from data.api.repository and
 * one from data.repository. Within each pair the two types share a simple name, so they are told
 * apart only by their fully qualified names and their positions.
 */
package com.brivimex.inspector3.ui.overview;

import com.brivimex.inspector3.data.api.model.RetroUpdateModel;
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.AssignmentRepository;
import com.brivimex.inspector3.data.api.repository.CompanyRepository;
import com.brivimex.inspector3.data.api.repository.DamageFlowTypeRepository;
import com.brivimex.inspector3.data.api.repository.LanguageRepository;
import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository;
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository;
import com.brivimex.inspector3.data.repository.EstimationRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.LocationRepository;
import com.brivimex.inspector3.data.repository.PersonnelRepository;
import com.brivimex.inspector3.data.repository.UserTemplateRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilesPresenter_Factory implements Factory<FilesPresenter> {
  /**
   * Holds the imported data.repository FileRepository; the field below holds the
   * data.api.repository type of the same simple name.
   */
  private final Provider<FileRepository> fileRepositoryProvider;

  /**
   * Written fully qualified because the simple name FileRepository already refers to the
   * data.repository import in this file.
   */
  private final Provider<com.brivimex.inspector3.data.api.repository.FileRepository> remoteFileRepositoryProvider;

  private final Provider<AssignmentRepository> assignmentRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<PersonnelRepository> personnelRepositoryProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<ApiConfigRepository> apiConfigRepoProvider;

  private final Provider<UserTemplateRepository> userTemplateRepositoryProvider;

  /**
   * Unlike its neighbours, this supplies a model from data.api.model rather than a repository or
   * utility, but get requests it in the same way on every call.
   */
  private final Provider<RetroUpdateModel> retroUpdateModelProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<EstimationRepository> estimationRepositoryProvider;

  /**
   * Supplies the imported data.api.repository CompanyRepository, which has no data.repository
   * counterpart in this factory.
   */
  private final Provider<CompanyRepository> remoteCompanyRepositoryProvider;

  /**
   * Supplies the imported data.api.repository DamageFlowTypeRepository; its data.repository
   * namesake is held by the next field.
   */
  private final Provider<DamageFlowTypeRepository> remoteDamageFlowTypeRepositoryProvider;

  /**
   * Written fully qualified because the simple name DamageFlowTypeRepository refers to the
   * data.api.repository import here.
   */
  private final Provider<com.brivimex.inspector3.data.repository.DamageFlowTypeRepository> damageFlowTypeRepositoryProvider;

  /**
   * Supplies the imported data.api.repository LanguageRepository, paired with the fully qualified
   * data.repository type in the field below.
   */
  private final Provider<LanguageRepository> remoteLanguageRepositoryProvider;

  private final Provider<com.brivimex.inspector3.data.repository.LanguageRepository> realmLanguageRepositoryProvider;

  private final Provider<NotificationTokenRepository> notificationTokenRepositoryProvider;

  private final Provider<PlanManagerLogSettingsRepository> planManagerLogSettingsRepositoryProvider;

  /**
   * Only saves each provider and calls none of them, so creating the factory builds no dependency.
   * A null provider is not caught here; it fails later, when get dereferences it.
   */
  public FilesPresenter_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.api.repository.FileRepository> remoteFileRepositoryProvider,
      Provider<AssignmentRepository> assignmentRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<PersonnelRepository> personnelRepositoryProvider,
      Provider<RxEventBus> rxEventBusProvider, Provider<ErrorUtils> errorUtilsProvider,
      Provider<ApiConfigRepository> apiConfigRepoProvider,
      Provider<UserTemplateRepository> userTemplateRepositoryProvider,
      Provider<RetroUpdateModel> retroUpdateModelProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<CompanyRepository> remoteCompanyRepositoryProvider,
      Provider<DamageFlowTypeRepository> remoteDamageFlowTypeRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.DamageFlowTypeRepository> damageFlowTypeRepositoryProvider,
      Provider<LanguageRepository> remoteLanguageRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.LanguageRepository> realmLanguageRepositoryProvider,
      Provider<NotificationTokenRepository> notificationTokenRepositoryProvider,
      Provider<PlanManagerLogSettingsRepository> planManagerLogSettingsRepositoryProvider) {
    // Every field is final, so the language forces each one to be assigned exactly once here;
    // dropping any assignment stops the class from compiling.
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.remoteFileRepositoryProvider = remoteFileRepositoryProvider;
    this.assignmentRepositoryProvider = assignmentRepositoryProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.personnelRepositoryProvider = personnelRepositoryProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.apiConfigRepoProvider = apiConfigRepoProvider;
    this.userTemplateRepositoryProvider = userTemplateRepositoryProvider;
    this.retroUpdateModelProvider = retroUpdateModelProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.estimationRepositoryProvider = estimationRepositoryProvider;
    this.remoteCompanyRepositoryProvider = remoteCompanyRepositoryProvider;
    this.remoteDamageFlowTypeRepositoryProvider = remoteDamageFlowTypeRepositoryProvider;
    this.damageFlowTypeRepositoryProvider = damageFlowTypeRepositoryProvider;
    this.remoteLanguageRepositoryProvider = remoteLanguageRepositoryProvider;
    this.realmLanguageRepositoryProvider = realmLanguageRepositoryProvider;
    this.notificationTokenRepositoryProvider = notificationTokenRepositoryProvider;
    this.planManagerLogSettingsRepositoryProvider = planManagerLogSettingsRepositoryProvider;
  }

  /**
   * Returns a new FilesPresenter on every call because of the new expression. Whether the nineteen
   * dependencies are shared between presenters or rebuilt depends on how each provider was bound,
   * which this factory neither knows nor controls.
   */
  @Override
  public FilesPresenter get() {
    // Arguments are passed by position, so their order must match the FilesPresenter constructor's
    // parameter order. Providers are called left to right, from fileRepositoryProvider through
    // planManagerLogSettingsRepositoryProvider, so any side effects of building a dependency
    // happen in that order.
    return new FilesPresenter(
        fileRepositoryProvider.get(),
        remoteFileRepositoryProvider.get(),
        assignmentRepositoryProvider.get(),
        preferencesUtilProvider.get(),
        personnelRepositoryProvider.get(),
        rxEventBusProvider.get(),
        errorUtilsProvider.get(),
        apiConfigRepoProvider.get(),
        userTemplateRepositoryProvider.get(),
        retroUpdateModelProvider.get(),
        locationRepositoryProvider.get(),
        estimationRepositoryProvider.get(),
        remoteCompanyRepositoryProvider.get(),
        remoteDamageFlowTypeRepositoryProvider.get(),
        damageFlowTypeRepositoryProvider.get(),
        remoteLanguageRepositoryProvider.get(),
        realmLanguageRepositoryProvider.get(),
        notificationTokenRepositoryProvider.get(),
        planManagerLogSettingsRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the Factory interface so callers
   * see only get; the providers pass through in the same order as the constructor's parameters.
   */
  public static Factory<FilesPresenter> create(Provider<FileRepository> fileRepositoryProvider,
      Provider<com.brivimex.inspector3.data.api.repository.FileRepository> remoteFileRepositoryProvider,
      Provider<AssignmentRepository> assignmentRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<PersonnelRepository> personnelRepositoryProvider,
      Provider<RxEventBus> rxEventBusProvider, Provider<ErrorUtils> errorUtilsProvider,
      Provider<ApiConfigRepository> apiConfigRepoProvider,
      Provider<UserTemplateRepository> userTemplateRepositoryProvider,
      Provider<RetroUpdateModel> retroUpdateModelProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<CompanyRepository> remoteCompanyRepositoryProvider,
      Provider<DamageFlowTypeRepository> remoteDamageFlowTypeRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.DamageFlowTypeRepository> damageFlowTypeRepositoryProvider,
      Provider<LanguageRepository> remoteLanguageRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.LanguageRepository> realmLanguageRepositoryProvider,
      Provider<NotificationTokenRepository> notificationTokenRepositoryProvider,
      Provider<PlanManagerLogSettingsRepository> planManagerLogSettingsRepositoryProvider) {
    // Creates a fresh factory on each call and does no caching, so two create calls with the same
    // providers give two separate but equivalent factories.
    return new FilesPresenter_Factory(
        fileRepositoryProvider,
        remoteFileRepositoryProvider,
        assignmentRepositoryProvider,
        preferencesUtilProvider,
        personnelRepositoryProvider,
        rxEventBusProvider,
        errorUtilsProvider,
        apiConfigRepoProvider,
        userTemplateRepositoryProvider,
        retroUpdateModelProvider,
        locationRepositoryProvider,
        estimationRepositoryProvider,
        remoteCompanyRepositoryProvider,
        remoteDamageFlowTypeRepositoryProvider,
        damageFlowTypeRepositoryProvider,
        remoteLanguageRepositoryProvider,
        realmLanguageRepositoryProvider,
        notificationTokenRepositoryProvider,
        planManagerLogSettingsRepositoryProvider);
  }
}
