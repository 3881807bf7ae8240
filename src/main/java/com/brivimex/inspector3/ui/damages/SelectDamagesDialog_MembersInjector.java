/*
 * Sets the dialog's damageDetailsPresenter field to the given DamageDetailsPresenter, overwriting
 * whatever the dialog held before.
 */
package com.brivimex.inspector3.ui.damages;

public final class SelectDamagesDialog_MembersInjector {
  public static void injectDamageDetailsPresenter(SelectDamagesDialog instance,
      DamageDetailsPresenter damageDetailsPresenter) {
    instance.damageDetailsPresenter = damageDetailsPresenter;
  }
}
