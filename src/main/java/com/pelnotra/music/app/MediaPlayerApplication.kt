package com.pelnotra.music.app

import android.app.Application
import app.di.factory.AppComponent
import app.di.factory.ContextModule
import dagger.hilt.internal.GeneratedComponentManager

/** The application: the root of the DI components that hand the screens and the player service their objects. */
class MediaPlayerApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(ContextModule(this))
    }

    override fun generatedComponent(): Any = component
}
