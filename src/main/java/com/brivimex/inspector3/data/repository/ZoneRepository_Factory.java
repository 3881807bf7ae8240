/*
 * Dagger factory building a new ZoneRepository on each get(), handed out as a single shared
 * instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class ZoneRepository_Factory implements Factory<ZoneRepository> {
  private static final ZoneRepository_Factory INSTANCE = new ZoneRepository_Factory();

  @Override
  public ZoneRepository get() {
    return new ZoneRepository();
  }

  public static Factory<ZoneRepository> create() {
    return INSTANCE;
  }
}
