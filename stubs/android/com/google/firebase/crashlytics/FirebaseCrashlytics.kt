/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service that can't be had here. It keeps
 * what the app reports in memory and writes it to logcat under the tag "Crashlytics".
 */
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()
    val customKeys = mutableMapOf<String, String>()
    var userId = ""
        private set

    fun setUserId(id: String) {
        userId = id
    }

    fun setCustomKeys(keysAndValues: CustomKeysAndValues) {
        customKeys.putAll(keysAndValues.values)
    }

    fun log(message: String) {
        logs.add(message)
        Log.i("Crashlytics", message)
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
        Log.w("Crashlytics", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
