/*
 * Dagger factory that builds a new PhotoRoundRepository on every get(), exposed through one shared
 * stateless instance.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class PhotoRoundRepository_Factory implements Factory<PhotoRoundRepository> {
  private static final PhotoRoundRepository_Factory INSTANCE = new PhotoRoundRepository_Factory();

  @Override
  public PhotoRoundRepository get() {
    return new PhotoRoundRepository();
  }

  public static Factory<PhotoRoundRepository> create() {
    return INSTANCE;
  }
}
