// Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served by the registry). A player that
// renders nothing: it keeps what it is given (the play flag, the window and position sought, the
// source prepared) and reports it back; its position doesn't advance.
package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.MediaSource

class SimpleExoPlayer internal constructor() {

    var playWhenReady = false

    var currentWindowIndex = 0
        private set

    var currentPosition = 0L
        private set

    internal var mediaSource: MediaSource? = null
        private set

    fun seekTo(windowIndex: Int, positionMs: Long) {
        currentWindowIndex = windowIndex
        currentPosition = positionMs
    }

    /**
     * With resetPosition, playback starts at the start of the first window, whatever was sought.
     * resetState has nothing to reset: the player keeps no timeline or tracks.
     */
    fun prepare(mediaSource: MediaSource, resetPosition: Boolean, resetState: Boolean) {
        if (resetPosition) seekTo(0, 0)
        this.mediaSource = mediaSource
    }

    fun release() {
        mediaSource = null
    }
}
