/*
 * Dagger factory building a new MakeRepository per get(), handed out as a single shared instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class MakeRepository_Factory implements Factory<MakeRepository> {
  private static final MakeRepository_Factory INSTANCE = new MakeRepository_Factory();

  @Override
  public MakeRepository get() {
    return new MakeRepository();
  }

  public static Factory<MakeRepository> create() {
    return INSTANCE;
  }
}
