/*
 * Dagger factory that assembles a RetroUpdateModel from providers of the update DAO, the event
 * bus, the preferences and the application context. create() only stores the providers. Each get()
 * resolves every provider once and passes the results to the constructor in that order, so each
 * call creates a separate model.
 */
package com.brivimex.inspector3.data.api.model;

import android.content.Context;

import com.brivimex.inspector3.data.api.UpdateDao;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetroUpdateModel_Factory implements Factory<RetroUpdateModel> {
  private final Provider<UpdateDao> updateDaoProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  private final Provider<Context> applicationContextProvider;

  public RetroUpdateModel_Factory(
      Provider<UpdateDao> updateDaoProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<Context> applicationContextProvider) {
    this.updateDaoProvider = updateDaoProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public RetroUpdateModel get() {
    // The update DAO comes first and the context comes last, matching the constructor; the built
    // model is not kept by the factory.
    return new RetroUpdateModel(
        updateDaoProvider.get(),
        rxEventBusProvider.get(),
        preferencesUtilProvider.get(),
        applicationContextProvider.get());
  }

  /**
   * Static entry point that builds the factory without resolving any provider.
   */
  public static Factory<RetroUpdateModel> create(
      Provider<UpdateDao> updateDaoProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider,
      Provider<Context> applicationContextProvider) {
    return new RetroUpdateModel_Factory(
        updateDaoProvider,
        rxEventBusProvider,
        preferencesUtilProvider,
        applicationContextProvider);
  }
}
