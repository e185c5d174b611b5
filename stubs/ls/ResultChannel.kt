// Stand-in for a plugin's result channel callback.
package ls

interface ResultChannel {
    interface Callback
}
