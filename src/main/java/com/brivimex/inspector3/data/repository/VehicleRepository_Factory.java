/*
 * Dagger factory that creates a new VehicleRepository per get(); create() returns one shared
 * stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class VehicleRepository_Factory implements Factory<VehicleRepository> {
  private static final VehicleRepository_Factory INSTANCE = new VehicleRepository_Factory();

  @Override
  public VehicleRepository get() {
    return new VehicleRepository();
  }

  public static Factory<VehicleRepository> create() {
    return INSTANCE;
  }
}
