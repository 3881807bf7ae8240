/*
 * Sets the activity's presenter field directly, overwriting any earlier value with no null check,
 * once the activity exists.
 */
package com.brivimex.inspector3.ui.damageinstructions;

public final class DamageInstructionsActivity_MembersInjector {
  public static void injectDamageInstructionsPresenter(
      DamageInstructionsActivity instance,
      DamageInstructionsPresenter damageInstructionsPresenter) {
    instance.damageInstructionsPresenter = damageInstructionsPresenter;
  }
}
