/*
 * Dagger factory that builds a FileRepository from a PreferencesUtil supplied by an injected
 * provider.
 */
package com.brivimex.inspector3.data.repository;

import com.brivimex.inspector3.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileRepository_Factory implements Factory<FileRepository> {
  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public FileRepository_Factory(Provider<PreferencesUtil> preferencesUtilProvider) {
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public FileRepository get() {
    // The provider is queried on every call, so each repository receives whatever PreferencesUtil
    // the provider yields at that moment.
    return new FileRepository(preferencesUtilProvider.get());
  }

  public static Factory<FileRepository> create(Provider<PreferencesUtil> preferencesUtilProvider) {
    // Unlike the no-argument factories, each call creates a new factory bound to the given
    // provider.
    return new FileRepository_Factory(preferencesUtilProvider);
  }
}
