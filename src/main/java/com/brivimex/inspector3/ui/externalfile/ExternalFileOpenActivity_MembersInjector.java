/*
 * Stores the given ExternalFileOpenPresenter in the activity's externalFileOpenPresenter field;
 * the presenter is passed in and never created here.
 */
package com.brivimex.inspector3.ui.externalfile;

public final class ExternalFileOpenActivity_MembersInjector {
  public static void injectExternalFileOpenPresenter(ExternalFileOpenActivity instance,
      ExternalFileOpenPresenter externalFileOpenPresenter) {
    instance.externalFileOpenPresenter = externalFileOpenPresenter;
  }
}
