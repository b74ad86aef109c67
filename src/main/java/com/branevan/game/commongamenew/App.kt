/*
 * Stores the running Application in instance during onCreate, and prefs opens the private "app"
 * preferences file through it.
 */
package com.branevan.game.commongamenew

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Reading prefs before this runs throws, since instance is still unset.
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set

        /** The app's state, shared by every screen and every widget update. */
        val prefs: SharedPreferences
            get() = instance.getSharedPreferences("app", Context.MODE_PRIVATE)
    }
}
