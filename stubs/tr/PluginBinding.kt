// Stand-in for the Flutter engine's plugin binding listener.
package tr

interface PluginBinding {
    interface Listener
}
