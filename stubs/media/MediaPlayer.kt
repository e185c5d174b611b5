// Stand-in for the media library's player listener, media details, playback info and track group.
package media

class MediaDetails

class PlaybackInfo

class TrackGroupInfo(val length: Int)

interface MediaPlayer {
    interface Listener {
        fun onEventsFlushed() {}
        fun onPlayerStateChanged(state: Int) {}
        fun onMediaDetailsChanged(details: MediaDetails) {}
        fun onPlaybackInfoChanged(info: PlaybackInfo) {}
    }
}
