/*
 * Dagger factory creating a new PointRepository on each get(), handed out as one shared stateless
 * instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class PointRepository_Factory implements Factory<PointRepository> {
  private static final PointRepository_Factory INSTANCE = new PointRepository_Factory();

  @Override
  public PointRepository get() {
    return new PointRepository();
  }

  public static Factory<PointRepository> create() {
    return INSTANCE;
  }
}
