/*
 * Returns a VehicleDao built by ApplicationModule.provideVehicleDao from an ApiClient that get()
 * resolves through the held provider. Both dependencies are fixed at construction, and no instance
 * is reused across get() calls.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.VehicleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVehicleDaoFactory implements Factory<VehicleDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideVehicleDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VehicleDao get() {
    // A null from the module method is not returned; it raises a NullPointerException with this
    // message at this point.
    return Preconditions.checkNotNull(
        module.provideVehicleDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VehicleDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Same outcome as the constructor, returned under the Factory type.
    return new ApplicationModule_ProvideVehicleDaoFactory(module, apiClientProvider);
  }
}
