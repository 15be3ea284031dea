// Stand-in for ExoPlayer's MediaSource and ExtractorMediaSource (ExoPlayer is not served by the
// registry): a source is the uri of the media to play, read by nothing.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

interface MediaSource

class ExtractorMediaSource private constructor(internal val uri: Uri) : MediaSource {

    class Factory(dataSourceFactory: DefaultDataSourceFactory) {

        fun createMediaSource(uri: Uri) = ExtractorMediaSource(uri)
    }
}
