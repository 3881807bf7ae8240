/*
 * Dagger factory that constructs a new SubZoneRepository on each get(), through a single shared
 * instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class SubZoneRepository_Factory implements Factory<SubZoneRepository> {
  private static final SubZoneRepository_Factory INSTANCE = new SubZoneRepository_Factory();

  @Override
  public SubZoneRepository get() {
    return new SubZoneRepository();
  }

  public static Factory<SubZoneRepository> create() {
    return INSTANCE;
  }
}
