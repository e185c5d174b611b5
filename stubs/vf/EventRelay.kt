// Stand-in for the media library's event relay: its receiver is the host's.
package vf

import y6.Signal

interface EventRelay {
    fun interface Receiver {
        fun receive(signal: Signal)
    }
}
