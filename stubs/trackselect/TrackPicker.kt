// Stand-in for the media library's track selector: its settings and audio track candidates.
package trackselect

import media.TrackGroupInfo

object TrackPicker {
    class Settings

    interface Candidate {
        fun interface Factory {
            fun create(rendererIndex: Int, group: TrackGroupInfo, support: IntArray): List<AudioCandidate>
        }
    }

    class AudioCandidate(val rendererIndex: Int, val group: TrackGroupInfo, val track: Int, val settings: Settings, val support: Int) : Candidate
}
