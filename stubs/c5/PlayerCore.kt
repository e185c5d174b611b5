// Stand-in for the media player's core (its current state and state listener) and its message target.
package c5

class PlayerCore {
    var currentState = 1

    class StateListener(val owner: PlayerCore)
}

interface MessageTarget {
    interface Handler
}
