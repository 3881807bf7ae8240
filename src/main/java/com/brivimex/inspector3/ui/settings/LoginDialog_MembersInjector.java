/*
 * Assigns loginPresenter straight into the dialog's field; a later call overwrites it.
 */
package com.brivimex.inspector3.ui.settings;

public final class LoginDialog_MembersInjector {
  public static void injectLoginPresenter(LoginDialog instance, LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }
}
