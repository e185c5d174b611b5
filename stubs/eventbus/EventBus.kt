// Stand-in for the event bus library's handler.
package eventbus

import events.Emitter

interface EventBus {
    interface EventHandler {
        fun handleEvent(emitter: Emitter)
    }
}
