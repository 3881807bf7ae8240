/*
 * Makes SerialUtil objects for Dagger. Each get() asks the stored provider for a Context and
 * builds a new SerialUtil from it.
 */
package com.brivimex.inspector3.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerialUtil_Factory implements Factory<SerialUtil> {
  private final Provider<Context> contextProvider;

  public SerialUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SerialUtil get() {
    return new SerialUtil(contextProvider.get());
  }

  /**
   * Only stores the provider, and no Context is requested until get().
   */
  public static Factory<SerialUtil> create(Provider<Context> contextProvider) {
    return new SerialUtil_Factory(contextProvider);
  }
}
