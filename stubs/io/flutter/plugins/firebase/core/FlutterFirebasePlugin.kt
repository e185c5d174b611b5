// Stand-in for the Firebase core plugin's thread pool and the Firebase SDK's apps, kept by name.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FirebaseApp(val name: String) {
    var automaticDataCollectionEnabled: Boolean? = null
}

object FlutterFirebasePlugin {
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    val apps = ConcurrentHashMap<String, FirebaseApp>()
}
