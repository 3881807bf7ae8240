/*
 * Builds DamageInstructionsPresenter instances for Dagger from eight providers, one per
 * constructor dependency. The providers are captured once by the constructor or create. Every call
 * to get pulls one value from each and passes them in the same order into a new presenter, so two
 * calls yield two distinct presenters.
 */
package com.brivimex.inspector3.ui.damageinstructions;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.InstructionRepository;
import com.brivimex.inspector3.data.repository.PointRepository;
import com.brivimex.inspector3.data.repository.SubZoneRepository;
import com.brivimex.inspector3.data.repository.ZoneRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DamageInstructionsPresenter_Factory implements Factory<DamageInstructionsPresenter> {
  /**
   * Providers are held unresolved, so no repository or utility is obtained until a presenter is
   * actually requested.
   */
  private final Provider<InstructionRepository> instructionRepositoryProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<SubZoneRepository> subZoneRepositoryProvider;

  private final Provider<PointRepository> pointRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Stores providers as given without validation; a null one surfaces as a NullPointerException on
   * the first get.
   */
  public DamageInstructionsPresenter_Factory(
      Provider<InstructionRepository> instructionRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<SubZoneRepository> subZoneRepositoryProvider,
      Provider<PointRepository> pointRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.instructionRepositoryProvider = instructionRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.subZoneRepositoryProvider = subZoneRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public DamageInstructionsPresenter get() {
    // Arguments are evaluated left to right, so the instruction repository provider is queried
    // first and the API config provider last. An exception from any provider aborts creation
    // before the presenter constructor runs.
    return new DamageInstructionsPresenter(instructionRepositoryProvider.get(), zoneRepositoryProvider.get(), subZoneRepositoryProvider.get(), pointRepositoryProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), preferencesUtilProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Forwards to the constructor unchanged and exposes the result only as a Factory.
   */
  public static Factory<DamageInstructionsPresenter> create(
      Provider<InstructionRepository> instructionRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<SubZoneRepository> subZoneRepositoryProvider,
      Provider<PointRepository> pointRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new DamageInstructionsPresenter_Factory(instructionRepositoryProvider, zoneRepositoryProvider, subZoneRepositoryProvider, pointRepositoryProvider, errorUtilsProvider, rxEventBusProvider, preferencesUtilProvider, apiConfigRepositoryProvider);
  }
}
