/*
 * Supplies a UserTemplateDao by resolving an ApiClient from the stored provider and passing it to
 * ApplicationModule.userTemplateDao, which, unlike its siblings, carries no provide prefix. Fields
 * are set once, and get() repeats the module call every time.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.UserTemplateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserTemplateDaoFactory implements Factory<UserTemplateDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_UserTemplateDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UserTemplateDao get() {
    // A null return from userTemplateDao is turned into a NullPointerException with this message
    // rather than being handed out.
    return Preconditions.checkNotNull(
        module.userTemplateDao(apiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserTemplateDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    // Builds the factory exactly as the constructor does.
    return new ApplicationModule_UserTemplateDaoFactory(module, apiClientProvider);
  }
}
