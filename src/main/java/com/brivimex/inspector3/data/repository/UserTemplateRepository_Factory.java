/*
 * Dagger factory that builds a UserTemplateRepository around a PreferencesUtil taken from an
 * injected provider.
 */
package com.brivimex.inspector3.data.repository;

import com.brivimex.inspector3.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTemplateRepository_Factory implements Factory<UserTemplateRepository> {
  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public UserTemplateRepository_Factory(Provider<PreferencesUtil> preferencesUtilProvider) {
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public UserTemplateRepository get() {
    // The provider is read on each call rather than once, so every new repository gets the
    // PreferencesUtil the provider supplies at that moment.
    return new UserTemplateRepository(preferencesUtilProvider.get());
  }

  public static Factory<UserTemplateRepository> create(
      Provider<PreferencesUtil> preferencesUtilProvider) {
    // Each call produces a separate factory tied to the given provider, not a shared instance.
    return new UserTemplateRepository_Factory(preferencesUtilProvider);
  }
}
