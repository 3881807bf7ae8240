/*
 * Builds DamagesPresenter instances for Dagger from eleven javax.inject Provider objects, one per
 * constructor argument. The constructor and the static create method only store the providers, and
 * nothing is resolved until get() runs. Each get() call asks every provider for its value in
 * constructor order and passes the results straight into a new DamagesPresenter, so that
 * presenter's dependencies are fixed at that moment.
 */
package com.brivimex.inspector3.ui.damages;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.BodyTypeRepository;
import com.brivimex.inspector3.data.repository.EstimationConfigRepository;
import com.brivimex.inspector3.data.repository.EstimationRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.PointRepository;
import com.brivimex.inspector3.data.repository.VehicleRepository;
import com.brivimex.inspector3.data.repository.ZoneRepository;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DamagesPresenter_Factory implements Factory<DamagesPresenter> {
  /**
   * Provider fields are final and set once, and they are read only inside get(). Whether
   * successive presenters share a repository instance therefore depends on what each provider
   * returns, not on this class.
   */
  private final Provider<BodyTypeRepository> bodyTypeRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<PointRepository> pointRepositoryProvider;

  private final Provider<EstimationRepository> estimationRepositoryProvider;

  private final Provider<EstimationConfigRepository> estimationConfigRepositoryProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<ErrorUtils> errorUtilsProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

  /**
   * Stores the providers without calling them or checking them for null, so a null provider only
   * surfaces as a NullPointerException when get() dereferences it.
   */
  public DamagesPresenter_Factory(
      Provider<BodyTypeRepository> bodyTypeRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<PointRepository> pointRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<EstimationConfigRepository> estimationConfigRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    this.bodyTypeRepositoryProvider = bodyTypeRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.estimationRepositoryProvider = estimationRepositoryProvider;
    this.estimationConfigRepositoryProvider = estimationConfigRepositoryProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.errorUtilsProvider = errorUtilsProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
  }

  /**
   * Each call constructs a new DamagesPresenter, and the factory caches nothing, so two calls
   * yield two distinct presenters.
   */
  @Override
  public DamagesPresenter get() {
    // Arguments follow the DamagesPresenter constructor's parameter order, from the body-type
    // repository through the API config repository. Adding or reordering a constructor parameter
    // also needs the matching provider field, constructor parameter and create parameter here.
    // Providers are invoked left to right, so a provider that throws stops construction before the
    // later providers are called.
    return new DamagesPresenter(bodyTypeRepositoryProvider.get(), fileRepositoryProvider.get(), vehicleRepositoryProvider.get(), zoneRepositoryProvider.get(), pointRepositoryProvider.get(), estimationRepositoryProvider.get(), estimationConfigRepositoryProvider.get(), preferencesUtilProvider.get(), errorUtilsProvider.get(), rxEventBusProvider.get(), apiConfigRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter list and order. It returns the
   * instance typed as the Factory interface, so callers depend only on get().
   */
  public static Factory<DamagesPresenter> create(
      Provider<BodyTypeRepository> bodyTypeRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<PointRepository> pointRepositoryProvider,
      Provider<EstimationRepository> estimationRepositoryProvider,
      Provider<EstimationConfigRepository> estimationConfigRepositoryProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<ErrorUtils> errorUtilsProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
    return new DamagesPresenter_Factory(bodyTypeRepositoryProvider, fileRepositoryProvider, vehicleRepositoryProvider, zoneRepositoryProvider, pointRepositoryProvider, estimationRepositoryProvider, estimationConfigRepositoryProvider, preferencesUtilProvider, errorUtilsProvider, rxEventBusProvider, apiConfigRepositoryProvider);
  }
}
