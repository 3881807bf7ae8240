/*
 * Dagger factory that builds a new BodyTypeRepository on each get(), handed out through one shared
 * stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class BodyTypeRepository_Factory implements Factory<BodyTypeRepository> {
  private static final BodyTypeRepository_Factory INSTANCE = new BodyTypeRepository_Factory();

  @Override
  public BodyTypeRepository get() {
    return new BodyTypeRepository();
  }

  public static Factory<BodyTypeRepository> create() {
    return INSTANCE;
  }
}
