/*
 * Dagger factory for AssignmentRepository. Each get() resolves the AssignmentDao provider once and
 * wraps the result in a new repository; create() only stores the provider.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.AssignmentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignmentRepository_Factory implements Factory<AssignmentRepository> {
  private final Provider<AssignmentDao> assignmentDaoProvider;

  public AssignmentRepository_Factory(Provider<AssignmentDao> assignmentDaoProvider) {
    this.assignmentDaoProvider = assignmentDaoProvider;
  }

  @Override
  public AssignmentRepository get() {
    // This factory caches nothing, so repeated calls give separate repositories.
    return new AssignmentRepository(assignmentDaoProvider.get());
  }

  public static Factory<AssignmentRepository> create(
      Provider<AssignmentDao> assignmentDaoProvider) {
    return new AssignmentRepository_Factory(assignmentDaoProvider);
  }
}
