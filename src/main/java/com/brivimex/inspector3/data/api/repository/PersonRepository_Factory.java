/*
 * Builds a PersonRepository for Dagger: each get takes a PersonDao from the stored provider and
 * wraps it in a new PersonRepository, so repeated calls give separate repositories. create is a
 * static shorthand for the constructor.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.PersonDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonRepository_Factory implements Factory<PersonRepository> {
  private final Provider<PersonDao> personDaoProvider;

  public PersonRepository_Factory(Provider<PersonDao> personDaoProvider) {
    this.personDaoProvider = personDaoProvider;
  }

  @Override
  public PersonRepository get() {
    return new PersonRepository(personDaoProvider.get());
  }

  public static Factory<PersonRepository> create(Provider<PersonDao> personDaoProvider) {
    return new PersonRepository_Factory(personDaoProvider);
  }
}
