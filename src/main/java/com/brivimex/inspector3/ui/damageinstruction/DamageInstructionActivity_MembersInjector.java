/*
 * Sets the activity's presenter field from outside the class, so injection happens after the
 * activity is constructed.
 */
package com.brivimex.inspector3.ui.damageinstruction;

public final class DamageInstructionActivity_MembersInjector {
  public static void injectDamageInstructionPresenter(
      DamageInstructionActivity instance,
      DamageInstructionPresenter damageInstructionPresenter) {
    instance.damageInstructionPresenter = damageInstructionPresenter;
  }
}
