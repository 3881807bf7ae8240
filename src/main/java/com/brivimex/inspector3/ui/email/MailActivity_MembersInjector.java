/*
 * Writes the given MailPresenter into the activity's mailPresenter field, overwriting any previous
 * value.
 */
package com.brivimex.inspector3.ui.email;

public final class MailActivity_MembersInjector {
  public static void injectMailPresenter(MailActivity instance, MailPresenter mailPresenter) {
    instance.mailPresenter = mailPresenter;
  }
}
