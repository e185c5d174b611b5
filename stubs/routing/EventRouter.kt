// Stand-in for the event router's callback.
package routing

interface EventRouter {
    interface Callback
}
