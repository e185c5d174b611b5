// Stand-in for the Flutter web view plugin's asset lookup, listener proxy, registrar and scroll position.
package ms

import webviewbridge.InstanceRegistry

class FlutterAssetManager {
    fun lookupAssetPath(name: String) = "flutter_assets/$name"
}

class ProxyRegistrar {
    val instanceManager = InstanceRegistry()
}

class ListenerProxyApi(val registrar: ProxyRegistrar) {
    class Impl(val api: ListenerProxyApi)
}

class ViewPoint(val x: Int, val y: Int)
