/*
 * Supplies NotificationTokenDao: get fetches an ApiClient from its provider, calls
 * provideNotificationTokenDao on the module with it and returns that DAO.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.NotificationTokenDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationTokenDaoFactory implements Factory<NotificationTokenDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideNotificationTokenDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * No caching; each get repeats the provider lookup and the module call.
   */
  @Override
  public NotificationTokenDao get() {
    // A null DAO from the module is turned into NullPointerException with this message, so it
    // fails where it is requested.
    return Preconditions.checkNotNull(
        module.provideNotificationTokenDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationTokenDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideNotificationTokenDaoFactory(module, apiClientProvider);
  }
}
