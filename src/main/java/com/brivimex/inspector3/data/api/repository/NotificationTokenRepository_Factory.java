/*
 * Dagger factory for NotificationTokenRepository. create() stores the NotificationTokenDao
 * provider, and each get() resolves it and hands the DAO to a new repository instance.
 */
package com.brivimex.inspector3.data.api.repository;

import com.brivimex.inspector3.data.api.NotificationTokenDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationTokenRepository_Factory implements Factory<NotificationTokenRepository> {
  private final Provider<NotificationTokenDao> notificationTokenDaoProvider;

  public NotificationTokenRepository_Factory(
      Provider<NotificationTokenDao> notificationTokenDaoProvider) {
    this.notificationTokenDaoProvider = notificationTokenDaoProvider;
  }

  @Override
  public NotificationTokenRepository get() {
    // The provider's scoping decides whether repositories share one DAO; this factory holds no
    // built instance.
    return new NotificationTokenRepository(notificationTokenDaoProvider.get());
  }

  public static Factory<NotificationTokenRepository> create(
      Provider<NotificationTokenDao> notificationTokenDaoProvider) {
    return new NotificationTokenRepository_Factory(notificationTokenDaoProvider);
  }
}
