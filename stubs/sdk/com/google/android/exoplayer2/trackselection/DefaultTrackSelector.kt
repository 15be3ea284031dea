// Stand-in for ExoPlayer's DefaultTrackSelector (ExoPlayer is not served by the registry): a player
// that renders nothing has no tracks to choose.
package com.google.android.exoplayer2.trackselection

class DefaultTrackSelector
