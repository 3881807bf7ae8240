/*
 * Dagger factory that assembles a RetroDocumentModel from providers of the application context,
 * the file DAO, the file utility and the preferences. create() only stores the four providers.
 * Each get() pulls one instance from every provider and passes them to the constructor in that
 * fixed order, so a new model is built on each call.
 */
package com.brivimex.inspector3.data.api.model;

import android.content.Context;

import com.brivimex.inspector3.data.api.FileDao;
import com.brivimex.inspector3.utils.FileUtil;
import com.brivimex.inspector3.utils.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetroDocumentModel_Factory implements Factory<RetroDocumentModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<FileDao> fileDaoProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public RetroDocumentModel_Factory(
      Provider<Context> appContextProvider,
      Provider<FileDao> fileDaoProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    this.appContextProvider = appContextProvider;
    this.fileDaoProvider = fileDaoProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public RetroDocumentModel get() {
    // The providers' scoping, not this factory, decides whether the context, the DAO and the
    // utilities are shared between models.
    return new RetroDocumentModel(
        appContextProvider.get(),
        fileDaoProvider.get(),
        fileUtilProvider.get(),
        preferencesUtilProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them yet.
   */
  public static Factory<RetroDocumentModel> create(
      Provider<Context> appContextProvider,
      Provider<FileDao> fileDaoProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    return new RetroDocumentModel_Factory(
        appContextProvider, fileDaoProvider, fileUtilProvider, preferencesUtilProvider);
  }
}
