/*
 * Starts Firebase and builds the app-wide dependency component when the process is created, then
 * lets screens reach that component from any context. onCreate constructs AppComponentImpl from
 * its modules, stores it in the component field and only then calls injectApplication. The
 * companion lookups cast the application context back to this class and return the stored field,
 * so they work only after onCreate has run and only in a process whose Application is this class.
 */
package no.tv2.android.tv2no.app

import android.app.Activity
import android.app.Application
import android.content.Context
import app.analytics.AnalyticsModule
import app.navigation.NavigationModule
import app.serialization2.MissingFieldThrower
import app.version.VersionInfo
import appconfig.AppConfig
import appmodule.AppModule
import com.google.firebase.FirebaseApp
import component.AppComponent
import component.AppComponentImpl
import component.ApplicationModule
import component.ProviderHolder
import device.AndroidModule
import logging.ViewFinder
import monitoring.TcModule
import performance.PerformanceRepository
import playback.NoOpPlaybackListener
import playback.PlaybackNotifier
import serializers.BuiltinSerializers
import services.ServiceModule
import wiring.AppGraph

/**
 * Builds the app's component at start-up and hands it to the screens.
 */
class TV2Application : Application() {

    /**
     * Assigned in onCreate; like the other lateinit fields here, reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponentImpl
    lateinit var versionInfo: VersionInfo
    lateinit var appConfig: AppConfig
    lateinit var performanceRepository: PerformanceRepository
    lateinit var appGraph: AppGraph

    override fun onCreate() {
        super.onCreate()
        // Firebase is initialized before the component is built, so everything the component
        // creates runs after it.
        FirebaseApp.initializeApp(this)
        // The arguments are positional, so their order must follow the AppComponentImpl
        // constructor.
        component = AppComponentImpl(
            ServiceModule(),
            ServiceModule(),
            ApplicationModule(this),
            PlaybackNotifier(NoOpPlaybackListener()),
            MissingFieldThrower,
            AndroidModule(),
            AndroidModule(),
            AnalyticsModule(),
            AnalyticsModule(),
            AppModule(),
            ViewFinder(),
            NavigationModule(),
            BuiltinSerializers(),
            AppModule(),
            TcModule(),
            ProviderHolder()
        )
        // Runs after the field is set, so code reached during injection can already read
        // component.
        component.injectApplication(this)
    }

    companion object {
        /**
         * Goes through the application context, so activity, service and fragment contexts all
         * resolve to the same instance.
         */
        @JvmStatic
        fun component(context: Context): AppComponent = (context.applicationContext as TV2Application).component

        @JvmStatic
        fun appComponent(activity: Activity): AppComponent = component(activity)
    }
}
