/*
 * Dagger factory that creates a new PersonnelRepository per get(); create() always returns the
 * same stateless factory.
 */
package com.brivimex.inspector3.data.repository;

import dagger.internal.Factory;

public final class PersonnelRepository_Factory implements Factory<PersonnelRepository> {
  private static final PersonnelRepository_Factory INSTANCE = new PersonnelRepository_Factory();

  @Override
  public PersonnelRepository get() {
    return new PersonnelRepository();
  }

  public static Factory<PersonnelRepository> create() {
    return INSTANCE;
  }
}
