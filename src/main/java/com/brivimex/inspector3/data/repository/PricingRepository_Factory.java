/*
 * Dagger factory that builds a new PricingRepository per get(); create() returns one shared
 * stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class PricingRepository_Factory implements Factory<PricingRepository> {
  private static final PricingRepository_Factory INSTANCE = new PricingRepository_Factory();

  @Override
  public PricingRepository get() {
    return new PricingRepository();
  }

  public static Factory<PricingRepository> create() {
    return INSTANCE;
  }
}
