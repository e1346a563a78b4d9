/*
 * Android Application that builds the Dagger application component on first request and then
 * reuses it. Setting the component to null makes the next get rebuild it, and from() reaches this
 * instance from any Context.
 */
package com.talsazo.hrd

import android.app.Application
import android.content.Context

import app.context.AppModule
import app.di.DataManagerProvider as ApplicationComponent
import app.di.DaggerAppComponent

class BaseApplication : Application() {

    /**
     * The JVM names keep the property accessors from clashing with the explicit
     * getApplicationComponent and setApplicationComponent methods below.
     */
    @get:JvmName("componentOrNull") @set:JvmName("replaceComponent")
    var applicationComponent: ApplicationComponent? = null

    fun getApplicationComponent(): ApplicationComponent {
        if (applicationComponent == null) {
            applicationComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
        }
        return applicationComponent as ApplicationComponent
    }

    fun setApplicationComponent(applicationComponent: ApplicationComponent?) {
        this.applicationComponent = applicationComponent
    }

    companion object {
        fun from(context: Context): BaseApplication {
            // Throws ClassCastException if the app's Application class is not BaseApplication.
            return context.applicationContext as BaseApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
    }
}
