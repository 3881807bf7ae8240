/*
 * Builds DamageInstructionPresenter instances for Dagger from twelve injected providers, one per
 * constructor dependency. The constructor or the static create method captures the providers once.
 * Each later call to get asks every provider for its current value and passes the twelve results
 * straight into a new presenter. The factory keeps no presenter of its own. Any sharing of a
 * presenter or a repository between callers therefore comes from how the supplied providers
 * behave, not from this class.
 */
package com.brivimex.inspector3.ui.damageinstruction;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.EstimationConfigRepository;
import com.brivimex.inspector3.data.repository.EstimationRepository;
import com.brivimex.inspector3.data.repository.InstructionRepository;
import com.brivimex.inspector3.data.repository.InstructionTypeInstructionRepository;
import com.brivimex.inspector3.data.repository.InstructionTypeRepository;
import com.brivimex.inspector3.data.repository.PointRepository;
import com.brivimex.inspector3.data.repository.SubZoneRepository;
import com.brivimex.inspector3.data.repository.ZoneRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends javax.inject.Provider, so this factory can itself be
 * handed to code that expects a provider of presenters.
 */
public final class DamageInstructionPresenter_Factory implements Factory<DamageInstructionPresenter> {
  /**
   * Each field holds a provider rather than a value, so the dependency is resolved only when get
   * runs, not when the factory is built.
   */
  private final Provider<SubZoneRepository> subZoneRepositoryProvider;

  private final Provider<InstructionRepository> instructionRepositoryProvider;

  private final Provider<InstructionTypeRepository> instructionTypeRepositoryProvider;

  private final Provider<InstructionTypeInstructionRepository> instructionTypeInstructionRepositoryProvider;

  private final Provider<PointRepository> pointRepositoryProvider;

  private final Provider<EstimationRepository> estimationRepositoryProvider;

  private final Provider<EstimationConfigRepository> estimationConfigRepositoryProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Stores the providers without null checks; a null provider is accepted here and only fails with
   * a NullPointerException when get calls it.
   */
  public DamageInstructionPresenter_Factory(
      Provider<SubZoneRepository> subZoneRepositoryProvider,
      Provider<InstructionRepository> instructionRepositoryProvider,
      Provider<InstructionTypeRepository> instructionTypeRepositoryProvider,
      Provider<InstructionTypeInstructionRepository> instructionTypeInstructionRepositoryProvider,
      Provider<PointRepository> pointRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<EstimationConfigRepository> estimationConfigRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    // The fields are final and set exactly once here, so the order of these assignments has no
    // effect.
    this.subZoneRepositoryProvider = subZoneRepositoryProvider;
    this.instructionRepositoryProvider = instructionRepositoryProvider;
    this.instructionTypeRepositoryProvider = instructionTypeRepositoryProvider;
    this.instructionTypeInstructionRepositoryProvider = instructionTypeInstructionRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.estimationRepositoryProvider = estimationRepositoryProvider;
    this.estimationConfigRepositoryProvider = estimationConfigRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  @Override
  public DamageInstructionPresenter get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order,
    // subzone first and API config last. If one throws, the later ones are not called and no
    // presenter is created. Arguments are positional, so their order must match the presenter
    // constructor's parameter order.
    return new DamageInstructionPresenter(subZoneRepositoryProvider.get(), instructionRepositoryProvider.get(), instructionTypeRepositoryProvider.get(), instructionTypeInstructionRepositoryProvider.get(), pointRepositoryProvider.get(), estimationRepositoryProvider.get(), estimationConfigRepositoryProvider.get(), zoneRepositoryProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), preferencesUtilProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Static entry point that just forwards to the constructor, returning the interface type so
   * callers depend only on Factory.
   */
  public static Factory<DamageInstructionPresenter> create(
      Provider<SubZoneRepository> subZoneRepositoryProvider,
      Provider<InstructionRepository> instructionRepositoryProvider,
      Provider<InstructionTypeRepository> instructionTypeRepositoryProvider,
      Provider<InstructionTypeInstructionRepository> instructionTypeInstructionRepositoryProvider,
      Provider<PointRepository> pointRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<EstimationConfigRepository> estimationConfigRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new DamageInstructionPresenter_Factory(subZoneRepositoryProvider, instructionRepositoryProvider, instructionTypeRepositoryProvider, instructionTypeInstructionRepositoryProvider, pointRepositoryProvider, estimationRepositoryProvider, estimationConfigRepositoryProvider, zoneRepositoryProvider, errorUtilsProvider, rxEventBusProvider, preferencesUtilProvider, apiConfigRepositoryProvider);
  }
}
