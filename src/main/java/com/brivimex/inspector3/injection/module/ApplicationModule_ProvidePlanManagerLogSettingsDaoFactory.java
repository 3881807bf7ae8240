/*
 * Supplies a PlanManagerLogSettingsDao by resolving an ApiClient through the held provider and
 * giving it to ApplicationModule.providePlanManagerLogSettingsDao. Construction only stores the
 * module and provider; all work happens in get(), which repeats the module call every time rather
 * than reusing an earlier DAO.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.PlanManagerLogSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePlanManagerLogSettingsDaoFactory implements Factory<PlanManagerLogSettingsDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvidePlanManagerLogSettingsDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PlanManagerLogSettingsDao get() {
    // A null from the module method stops here with a NullPointerException and this message,
    // keeping a null DAO out of injection sites.
    return Preconditions.checkNotNull(
        module.providePlanManagerLogSettingsDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlanManagerLogSettingsDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Same result as the constructor, returned as a Factory.
    return new ApplicationModule_ProvidePlanManagerLogSettingsDaoFactory(module, apiClientProvider);
  }
}
