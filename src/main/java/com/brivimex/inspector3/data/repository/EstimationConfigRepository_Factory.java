/*
 * Dagger factory for EstimationConfigRepository that constructs a new repository on every get(),
 * exposed as one shared stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class EstimationConfigRepository_Factory implements Factory<EstimationConfigRepository> {
  private static final EstimationConfigRepository_Factory INSTANCE = new EstimationConfigRepository_Factory();

  @Override
  public EstimationConfigRepository get() {
    return new EstimationConfigRepository();
  }

  public static Factory<EstimationConfigRepository> create() {
    return INSTANCE;
  }
}
