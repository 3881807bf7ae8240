/*
 * Dagger factory that builds an ApiClient from three providers. create() only stores the
 * providers. Each get() asks every provider for an instance and passes the serial utility, the
 * event bus and the preferences to the ApiClient constructor in that order, so each call yields a
 * new ApiClient.
 */
package com.brivimex.inspector3.data.api;

import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;
import com.brivimex.inspector3.utils.SerialUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClient_Factory implements Factory<ApiClient> {
  private final Provider<SerialUtil> serialUtilProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  private final Provider<PreferencesUtil> preferencesUtilProvider;

  public ApiClient_Factory(
      Provider<SerialUtil> serialUtilProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    this.serialUtilProvider = serialUtilProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
  }

  @Override
  public ApiClient get() {
    // The providers' scoping decides whether these dependencies are shared between clients; this
    // factory caches nothing.
    return new ApiClient(
        serialUtilProvider.get(), rxEventBusProvider.get(), preferencesUtilProvider.get());
  }

  public static Factory<ApiClient> create(
      Provider<SerialUtil> serialUtilProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<PreferencesUtil> preferencesUtilProvider) {
    return new ApiClient_Factory(serialUtilProvider, rxEventBusProvider, preferencesUtilProvider);
  }
}
