/*
 * Dagger factory that creates a new LocationRepository on each get(); create() returns one shared
 * stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private static final LocationRepository_Factory INSTANCE = new LocationRepository_Factory();

  @Override
  public LocationRepository get() {
    return new LocationRepository();
  }

  public static Factory<LocationRepository> create() {
    return INSTANCE;
  }
}
