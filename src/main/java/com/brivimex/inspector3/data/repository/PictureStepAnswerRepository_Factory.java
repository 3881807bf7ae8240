/*
 * Dagger factory for PictureStepAnswerRepository: every get() constructs a fresh repository, and
 * create() always returns the same stateless factory.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class PictureStepAnswerRepository_Factory implements Factory<PictureStepAnswerRepository> {
  private static final PictureStepAnswerRepository_Factory INSTANCE = new PictureStepAnswerRepository_Factory();

  @Override
  public PictureStepAnswerRepository get() {
    return new PictureStepAnswerRepository();
  }

  public static Factory<PictureStepAnswerRepository> create() {
    return INSTANCE;
  }
}
