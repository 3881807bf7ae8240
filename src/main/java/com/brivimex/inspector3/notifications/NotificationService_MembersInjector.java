/*
 * Static setters each write one dependency straight into a field of a NotificationService, so
 * those fields must be reachable from this package. The three methods are independent and may run
 * in any order; none checks for null or for a value already set.
 */
package com.brivimex.inspector3.notifications;

import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository;
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository;
import com.brivimex.inspector3.utils.PreferencesUtil;

public final class NotificationService_MembersInjector  {
  /**
   * Replaces any earlier preferencesUtil; a null instance ends in a NullPointerException.
   */
  public static void injectPreferencesUtil(NotificationService instance, PreferencesUtil preferencesUtil) {
    instance.preferencesUtil = preferencesUtil;
  }

  public static void injectNotificationTokenRepository(NotificationService instance, NotificationTokenRepository notificationTokenRepository) {
    instance.notificationTokenRepository = notificationTokenRepository;
  }

  public static void injectPlanManagerLogSettingsRepository(NotificationService instance, PlanManagerLogSettingsRepository planManagerLogSettingsRepository) {
    instance.planManagerLogSettingsRepository = planManagerLogSettingsRepository;
  }
}
