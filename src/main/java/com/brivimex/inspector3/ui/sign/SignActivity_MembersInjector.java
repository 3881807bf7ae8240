/*
 * Puts signPresenter into the activity's field, overwriting whatever was there.
 */
package com.brivimex.inspector3.ui.sign;

public final class SignActivity_MembersInjector {
  public static void injectSignPresenter(SignActivity instance, SignPresenter signPresenter) {
    instance.signPresenter = signPresenter;
  }
}
