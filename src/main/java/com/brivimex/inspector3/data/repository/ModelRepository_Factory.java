/*
 * Dagger factory that constructs a new ModelRepository on each get(), through one shared stateless
 * instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class ModelRepository_Factory implements Factory<ModelRepository> {
  private static final ModelRepository_Factory INSTANCE = new ModelRepository_Factory();

  @Override
  public ModelRepository get() {
    return new ModelRepository();
  }

  public static Factory<ModelRepository> create() {
    return INSTANCE;
  }
}
