/*
 * Dagger factory for FileRepository, which needs a file DAO and the preferences. create() stores
 * both providers. Each get() resolves them in that order and passes the results to a new
 * repository, so each call yields a separate instance.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.FileDao;
import com.brivimex.inspector3.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileRepository_Factory implements Factory<FileRepository> {
  private final Provider<FileDao> fileDaoProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public FileRepository_Factory(
      Provider<FileDao> fileDaoProvider, Provider<PreferencesUtil> preferencesUtilProvider) {
    this.fileDaoProvider = fileDaoProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public FileRepository get() {
    // Argument order matches the constructor: the DAO first, the preferences second.
    return new FileRepository(fileDaoProvider.get(), preferencesUtilProvider.get());
  }

  public static Factory<FileRepository> create(
      Provider<FileDao> fileDaoProvider, Provider<PreferencesUtil> preferencesUtilProvider) {
    return new FileRepository_Factory(fileDaoProvider, preferencesUtilProvider);
  }
}
