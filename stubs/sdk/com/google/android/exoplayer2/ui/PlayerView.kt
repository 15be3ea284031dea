// Stand-in for ExoPlayer's PlayerView (ExoPlayer is not served by the registry): the view a player shows
// its video in; the stand-in player renders nothing, so the view stays empty.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var player: SimpleExoPlayer? = null
}
