/*
 * Declares injection for NotificationService, the only service target here.
 */
package com.brivimex.inspector3.injection.component

import com.brivimex.inspector3.notifications.NotificationService

interface ServiceComponent {
    fun inject(notificationService: NotificationService)
}
