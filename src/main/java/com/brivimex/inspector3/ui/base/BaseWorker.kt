/*
 * Lets WorkManager workers offer the same MvpView calls that screens offer, so a presenter can be
 * driven from background work. At construction each worker builds a fresh
 * ConfigPersistentComponent from the application component and derives its own WorkerComponent
 * from it, passing itself in through WorkerModule. The shared companion map holds that
 * intermediate component only between its creation and its use.
 */
package com.brivimex.inspector3.ui.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.injection.component.ConfigPersistentComponent
import com.brivimex.inspector3.injection.component.DaggerConfigPersistentComponent
import com.brivimex.inspector3.injection.component.WorkerComponent
import com.brivimex.inspector3.injection.module.WorkerModule
import java.util.concurrent.atomic.AtomicLong

open class BaseWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams), MvpView {

    companion object {
        private val nextId = AtomicLong(0)
        private val componentsMap = HashMap<Long, ConfigPersistentComponent>()
    }

    /**
     * getAndIncrement gives each instance a distinct key, so every worker builds its own
     * ConfigPersistentComponent, held in the map only until its worker component is made.
     */
    private val activityId: Long = nextId.getAndIncrement()

    val workerComponent: WorkerComponent

    init {
        // The companion map is shared by every instance, so each read, write and removal is
        // wrapped in synchronized on it.
        var configPersistentComponent: ConfigPersistentComponent? = synchronized(componentsMap) { componentsMap[activityId] }
        if (configPersistentComponent == null) {
            // The cast throws ClassCastException if the application class is not
            // InspectorApplication.
            val applicationContext = getApplicationContext() as InspectorApplication
            val applicationComponent = applicationContext.applicationComponent
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                .applicationComponent(applicationComponent)
                .build()
            synchronized(componentsMap) { componentsMap[activityId] = configPersistentComponent!! }
        }

        workerComponent = configPersistentComponent!!.workerComponent(WorkerModule(this))
        // Removing the entry once workerComponent exists keeps the shared map from retaining one
        // component for every worker ever created.
        synchronized(componentsMap) { componentsMap.remove(activityId) }
    }

    /**
     * Format arguments are applied in order, so a resource holding %1$s and %2$s takes param[0]
     * and param[1].
     */
    override fun getStringFormatted(resourceId: Int, vararg param: String): String {
        return applicationContext().getString(resourceId, *param)
    }

    fun setNotificationChannel(notificationManager: NotificationManager, id: Int, notification: Notification, channelId: String, channelName: String) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // The channel is created before notify because, on API 26 and later, a notification posted
        // to a channel that does not exist is not shown; posting again with the same id replaces
        // the earlier notification with that id.
        notificationManager.createNotificationChannel(channel)

        notificationManager.notify(id, notification)
    }

    /**
     * A worker has no activity, so the application context is returned in its place.
     */
    override fun getBaseActivity(): Context {
        return applicationContext
    }

    override fun doWork(): Result {
        return Result.success()
    }

    override fun showMessage(resourceId: Int) {
        TODO("not implemented")
    }

    override fun showErrorMessage(resourceId: Int) {
        TODO("not implemented")
    }

    override fun showErrorMessage(message: String) {
        TODO("not implemented")
    }

    override fun dismissLoading() {
        TODO("not implemented")
    }

    override fun applicationContext(): Context {
        return applicationContext
    }

    override fun showDialogError(errorTitle: String, errorContent: String, onPositiveButtonClickListener: () -> Unit) {
        TODO("not implemented")
    }

    override fun hideProgressDialog() {

    }

    override fun getString(resourceId: Int): String {
        return applicationContext.getString(resourceId)
    }

    override fun closeApplication() {
        TODO("not implemented")
    }
}
