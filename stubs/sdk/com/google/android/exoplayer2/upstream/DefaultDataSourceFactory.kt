// Stand-in for ExoPlayer's DefaultDataSourceFactory (ExoPlayer is not served by the registry): a
// player that renders nothing loads no data.
package com.google.android.exoplayer2.upstream

import android.content.Context

class DefaultDataSourceFactory(context: Context, userAgent: String)
