/*
 * Dagger factory that constructs a new PictureRepository per get(); create() returns a single
 * shared instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class PictureRepository_Factory implements Factory<PictureRepository> {
  private static final PictureRepository_Factory INSTANCE = new PictureRepository_Factory();

  @Override
  public PictureRepository get() {
    return new PictureRepository();
  }

  public static Factory<PictureRepository> create() {
    return INSTANCE;
  }
}
