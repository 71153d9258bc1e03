/*
 * Starts the app: creates the lifecycle listener, then initializes Koin with the build's version
 * name and a push notification service.
 */
package de.welrinia.serverguard.application

import android.app.Application
import de.welrinia.serverguard.BuildConfig
import de.welrinia.serverguard.ServerGuardLifecycleListener
import de.welrinia.serverguard.data.notifications.PushNotificationService
import de.welrinia.serverguard.di.initKoin

class ServerGuardApplication : Application() {

    lateinit var applicationLifecycleObserver: ServerGuardLifecycleListener

    override fun onCreate() {
        super.onCreate()
        // Must be set before any push arrives, since PushNotificationService casts its context to
        // this class and reads this lateinit field.
        applicationLifecycleObserver = ServerGuardLifecycleListener()
        initKoin(this, BuildConfig.VERSION_NAME, PushNotificationService())
    }
}
