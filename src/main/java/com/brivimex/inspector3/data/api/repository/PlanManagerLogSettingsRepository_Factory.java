/*
 * Dagger factory for PlanManagerLogSettingsRepository. create() stores the
 * PlanManagerLogSettingsDao provider. Each get() resolves that provider once and passes the DAO to
 * a newly built repository.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.PlanManagerLogSettingsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanManagerLogSettingsRepository_Factory implements Factory<PlanManagerLogSettingsRepository> {
  private final Provider<PlanManagerLogSettingsDao> planManagerLogSettingsDaoProvider;

  public PlanManagerLogSettingsRepository_Factory(
      Provider<PlanManagerLogSettingsDao> planManagerLogSettingsDaoProvider) {
    this.planManagerLogSettingsDaoProvider = planManagerLogSettingsDaoProvider;
  }

  @Override
  public PlanManagerLogSettingsRepository get() {
    // Whether repositories share one DAO depends on the provider's scoping; this factory keeps no
    // reference to what it builds.
    return new PlanManagerLogSettingsRepository(planManagerLogSettingsDaoProvider.get());
  }

  public static Factory<PlanManagerLogSettingsRepository> create(
      Provider<PlanManagerLogSettingsDao> planManagerLogSettingsDaoProvider) {
    return new PlanManagerLogSettingsRepository_Factory(planManagerLogSettingsDaoProvider);
  }
}
