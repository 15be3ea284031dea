// Stand-in for ExoPlayer's ExoPlayerFactory, DefaultRenderersFactory and DefaultLoadControl (ExoPlayer
// is not served by the registry): the renderers and the buffering policy of a player that renders
// nothing are empty.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class DefaultRenderersFactory(context: Context)

class DefaultLoadControl

object ExoPlayerFactory {

    @JvmStatic
    fun newSimpleInstance(
        renderersFactory: DefaultRenderersFactory,
        trackSelector: DefaultTrackSelector,
        loadControl: DefaultLoadControl
    ) = SimpleExoPlayer()
}
