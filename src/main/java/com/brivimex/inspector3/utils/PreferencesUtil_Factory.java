/*
 * Makes PreferencesUtil objects for Dagger. It keeps only a Context provider and asks it for a
 * Context on each get(), so every call builds a new PreferencesUtil.
 */
package com.brivimex.inspector3.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUtil_Factory implements Factory<PreferencesUtil> {
  private final Provider<Context> contextProvider;

  public PreferencesUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesUtil get() {
    return new PreferencesUtil(contextProvider.get());
  }

  public static Factory<PreferencesUtil> create(Provider<Context> contextProvider) {
    return new PreferencesUtil_Factory(contextProvider);
  }
}
