/*
 * Produces LoginPresenter instances wired with personnel repositories, preferences, error
 * handling, an event bus and API configuration. The constructor or the static create method
 * records six Providers. get then takes one value from each, in declaration order, and hands them
 * by position to a new LoginPresenter. No field changes after construction, so the same factory
 * can be asked for presenters repeatedly, and each call yields a separate object.
 */
package com.brivimex.inspector3.ui.settings;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.PersonnelRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * PersonnelRepository from data.api.repository. The next field holds the data.repository type
   * with the same simple name, written fully qualified to avoid the clash.
   */
  private final Provider<PersonnelRepository> remotePersonnelRepositoryProvider;

  private final Provider<com.brivimex.inspector3.data.repository.PersonnelRepository> personnelRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  public LoginPresenter_Factory(
      Provider<PersonnelRepository> remotePersonnelRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.PersonnelRepository> personnelRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.remotePersonnelRepositoryProvider = remotePersonnelRepositoryProvider;
    this.personnelRepositoryProvider = personnelRepositoryProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public LoginPresenter get() {
    // If a provider is null or its get throws, this call fails before any presenter exists. The
    // argument order has to follow LoginPresenter's constructor.
    return new LoginPresenter(remotePersonnelRepositoryProvider.get(), personnelRepositoryProvider.get(), preferencesUtilProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Same effect as calling the constructor with these six providers.
   */
  public static Factory<LoginPresenter> create(
      Provider<PersonnelRepository> remotePersonnelRepositoryProvider,
      Provider<com.brivimex.inspector3.data.repository.PersonnelRepository> personnelRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new LoginPresenter_Factory(remotePersonnelRepositoryProvider, personnelRepositoryProvider, preferencesUtilProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
