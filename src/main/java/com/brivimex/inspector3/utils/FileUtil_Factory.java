/*
 * Makes FileUtil objects for Dagger. get() builds a FileUtil from a Context and a PreferencesUtil
 * taken from their providers, then sets its event bus through FileUtil_MembersInjector. Each get()
 * asks all three providers again, so whether objects are shared depends on those providers.
 */
package com.brivimex.inspector3.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUtil_Factory implements Factory<FileUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  public FileUtil_Factory(
      Provider<Context> contextProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<RxEventBus> rxEventBusProvider) {
    this.contextProvider = contextProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.rxEventBusProvider = rxEventBusProvider;
  }

  @Override
  public FileUtil get() {
    // The constructor runs before the bus is assigned on the next line, so the constructor cannot
    // use rxEventBus.
    FileUtil instance = new FileUtil(contextProvider.get(), preferencesUtilProvider.get());
    FileUtil_MembersInjector.injectRxEventBus(instance, rxEventBusProvider.get());
    return instance;
  }

  public static Factory<FileUtil> create(
      Provider<Context> contextProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<RxEventBus> rxEventBusProvider) {
    return new FileUtil_Factory(contextProvider, preferencesUtilProvider, rxEventBusProvider);
  }

  /**
   * Builds with the constructor only and does not set rxEventBus.
   */
  public static FileUtil newFileUtil(Context context, PreferencesUtil preferencesUtil) {
    return new FileUtil(context, preferencesUtil);
  }
}
