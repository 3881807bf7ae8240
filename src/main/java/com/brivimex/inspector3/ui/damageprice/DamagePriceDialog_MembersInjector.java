/*
 * Assigns the dialog's presenter field directly, replacing any earlier value without a null check.
 */
package com.brivimex.inspector3.ui.damageprice;

public final class DamagePriceDialog_MembersInjector {
  public static void injectDamagePricePresenter(DamagePriceDialog instance,
      DamagePricePresenter damagePricePresenter) {
    instance.damagePricePresenter = damagePricePresenter;
  }
}
