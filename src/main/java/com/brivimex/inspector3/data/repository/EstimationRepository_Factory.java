/*
 * Dagger factory that makes a new EstimationRepository per get(); create() hands back a single
 * shared factory instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class EstimationRepository_Factory implements Factory<EstimationRepository> {
  private static final EstimationRepository_Factory INSTANCE = new EstimationRepository_Factory();

  @Override
  public EstimationRepository get() {
    return new EstimationRepository();
  }

  public static Factory<EstimationRepository> create() {
    return INSTANCE;
  }
}
