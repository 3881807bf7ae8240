/*
 * Assigns the dialog's presenter field directly, replacing any previous value without checking for
 * null.
 */
package com.brivimex.inspector3.ui.damageinstructions;

public final class SelectAEDialog_MembersInjector {
  public static void injectSelectAEPresenter(SelectAEDialog instance,
      SelectAEPresenter selectAEPresenter) {
    instance.selectAEPresenter = selectAEPresenter;
  }
}
