/*
 * Builds DamagePricePresenter instances for Dagger from seven providers covering estimation,
 * pricing, configuration, preferences, error handling and the event bus. The providers are stored
 * once. Each get call resolves all seven again and constructs a fresh presenter, so whether
 * dependencies are shared depends entirely on the providers passed in.
 */
package com.brivimex.inspector3.ui.damageprice;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.EstimationConfigRepository;
import com.brivimex.inspector3.data.repository.EstimationRepository;
import com.brivimex.inspector3.data.repository.PricingRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DamagePricePresenter_Factory implements Factory<DamagePricePresenter> {
  /**
   * Providers defer resolution of each dependency to the moment a presenter is built.
   */
  private final Provider<EstimationRepository> estimationRepositoryProvider;

  private final Provider<PricingRepository> pricingRepositoryProvider;

  private final Provider<EstimationConfigRepository> estimationConfigRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Accepts the providers as they are; nothing is resolved or checked until get.
   */
  public DamagePricePresenter_Factory(
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<PricingRepository> pricingRepositoryProvider,
      Provider<EstimationConfigRepository> estimationConfigRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.estimationRepositoryProvider = estimationRepositoryProvider;
    this.pricingRepositoryProvider = pricingRepositoryProvider;
    this.estimationConfigRepositoryProvider = estimationConfigRepositoryProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public DamagePricePresenter get() {
    // Argument order follows the presenter constructor: preferences comes before error utils and
    // the event bus here, unlike in the instruction presenter factories, so parameters must not be
    // reordered by analogy with them. Providers are queried left to right, and a failure in one
    // stops the rest.
    return new DamagePricePresenter(estimationRepositoryProvider.get(), pricingRepositoryProvider.get(), estimationConfigRepositoryProvider.get(), preferencesUtilProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Static shortcut to the constructor, typed as Factory so callers see only the interface.
   */
  public static Factory<DamagePricePresenter> create(
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<PricingRepository> pricingRepositoryProvider,
      Provider<EstimationConfigRepository> estimationConfigRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new DamagePricePresenter_Factory(estimationRepositoryProvider, pricingRepositoryProvider, estimationConfigRepositoryProvider, preferencesUtilProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
