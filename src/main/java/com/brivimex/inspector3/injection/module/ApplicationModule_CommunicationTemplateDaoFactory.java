/*
 * Gives Dagger a CommunicationTemplateDao by asking the ApiClient provider for a client on each
 * get and passing it to the module's communicationTemplateDao method.
 */
package com.brivimex.inspector3.injection.module;

import com.brivimex.inspector3.data.api.ApiClient;
import com.brivimex.inspector3.data.api.CommunicationTemplateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CommunicationTemplateDaoFactory implements Factory<CommunicationTemplateDao> {
  private final ApplicationModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_CommunicationTemplateDaoFactory(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CommunicationTemplateDao get() {
    // A null from the module method ends in NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.communicationTemplateDao(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only forwards to the constructor; neither argument is checked for null here, so a
   * missing module fails at the first get.
   */
  public static Factory<CommunicationTemplateDao> create(ApplicationModule module,
      Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_CommunicationTemplateDaoFactory(module, apiClientProvider);
  }
}
