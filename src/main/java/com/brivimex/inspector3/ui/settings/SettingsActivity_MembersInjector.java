/*
 * Stores the given SettingsPresenter in the activity's settingsPresenter field, with no null
 * check.
 */
package com.brivimex.inspector3.ui.settings;

public final class SettingsActivity_MembersInjector {
  public static void injectSettingsPresenter(SettingsActivity instance,
      SettingsPresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }
}
