/*
 * Dagger factory for LanguageRepository. Each get() resolves the LanguageDao provider once and
 * wraps the result in a new repository; create() only stores the provider.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.LanguageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageRepository_Factory implements Factory<LanguageRepository> {
  private final Provider<LanguageDao> languageDaoProvider;

  public LanguageRepository_Factory(Provider<LanguageDao> languageDaoProvider) {
    this.languageDaoProvider = languageDaoProvider;
  }

  @Override
  public LanguageRepository get() {
    // This factory caches nothing between calls.
    return new LanguageRepository(languageDaoProvider.get());
  }

  public static Factory<LanguageRepository> create(Provider<LanguageDao> languageDaoProvider) {
    return new LanguageRepository_Factory(languageDaoProvider);
  }
}
