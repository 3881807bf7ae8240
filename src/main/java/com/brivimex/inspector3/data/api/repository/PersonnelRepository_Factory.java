/*
 * Dagger factory for PersonnelRepository. Each get() resolves the PersonnelDao provider and builds
 * a new repository around it; create() only stores the provider.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.PersonnelDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonnelRepository_Factory implements Factory<PersonnelRepository> {
  private final Provider<PersonnelDao> personnelDaoProvider;

  public PersonnelRepository_Factory(Provider<PersonnelDao> personnelDaoProvider) {
    this.personnelDaoProvider = personnelDaoProvider;
  }

  @Override
  public PersonnelRepository get() {
    // Repeated calls give separate repositories, since nothing is cached here.
    return new PersonnelRepository(personnelDaoProvider.get());
  }

  public static Factory<PersonnelRepository> create(
      Provider<PersonnelDao> personnelDaoProvider) {
    return new PersonnelRepository_Factory(personnelDaoProvider);
  }
}
