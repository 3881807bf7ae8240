/*
 * Assigns the supplied DamagesPresenter to the activity's damagesPresenter field, replacing any
 * earlier value.
 */
package com.brivimex.inspector3.ui.damages;

public final class DamagesActivity_MembersInjector {
  public static void injectDamagesPresenter(DamagesActivity instance,
      DamagesPresenter damagesPresenter) {
    instance.damagesPresenter = damagesPresenter;
  }
}
