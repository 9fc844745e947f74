/* Stand-in for Firebase Crashlytics (see FirebaseCrashlytics.kt): a set of custom keys. */
package com.google.firebase.crashlytics

class CustomKeysAndValues private constructor(val values: Map<String, String>) {
    class Builder {
        private val values = linkedMapOf<String, String>()

        fun putString(key: String, value: String): Builder {
            values[key] = value
            return this
        }

        fun build() = CustomKeysAndValues(values)
    }
}
