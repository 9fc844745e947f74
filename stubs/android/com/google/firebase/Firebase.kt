/*
 * Stand-in for Firebase (firebase-crashlytics is not served by the registry here, and it needs a
 * Firebase project's configuration): the entry object that the crashlytics extension hangs on.
 */
package com.google.firebase

object Firebase
