/*
 * Creates SettingsPresenter objects from five Providers: preferences, a LocationRepository from
 * data.repository, error handling, an event bus and API configuration. The providers are fixed
 * once the constructor or create has run. Each get call then takes one value from every provider,
 * in field order, and builds a new presenter.
 */
package com.brivimex.inspector3.ui.settings;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.LocationRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  public SettingsPresenter_Factory(Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Preferences come first and LocationRepository second, so argument positions must match
    // SettingsPresenter's constructor exactly. A null provider fails at this point with a
    // NullPointerException.
    return new SettingsPresenter(preferencesUtilProvider.get(), locationRepositoryProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns the Factory interface type.
   */
  public static Factory<SettingsPresenter> create(
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider, Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new SettingsPresenter_Factory(preferencesUtilProvider, locationRepositoryProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
