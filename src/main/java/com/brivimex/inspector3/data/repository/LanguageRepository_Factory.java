/*
 * Dagger factory that creates a new LanguageRepository per get(), exposed as a single shared
 * stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class LanguageRepository_Factory implements Factory<LanguageRepository> {
  private static final LanguageRepository_Factory INSTANCE = new LanguageRepository_Factory();

  @Override
  public LanguageRepository get() {
    return new LanguageRepository();
  }

  public static Factory<LanguageRepository> create() {
    return INSTANCE;
  }
}
