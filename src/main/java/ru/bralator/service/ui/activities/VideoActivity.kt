/*
 * Plays a single media URL, passed in the launching intent, with ExoPlayer in a player view under
 * a toolbar. The player exists only between onPostResume and onPause: releasePlayer stores the
 * position, window index and play-when-ready flag in fields, and the next initializePlayer builds
 * a new player and seeks back to them. Orientation decides the toolbar and full-screen flags on
 * every start and again after a configuration change.
 */
package ru.bralator.service.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import kotlinx.android.synthetic.main.activity_video.*

import ru.bralator.service.R
import ru.bralator.service.utils.AnalyticsHelper

class VideoActivity : AppCompatActivity() {

    companion object {

        const val MEDIA_URL = "media_url"

        fun getIntent(mediaUrl: String, context: Context): Intent {
            return Intent(context, VideoActivity::class.java).apply {
                putExtra(MEDIA_URL, mediaUrl)
            }
        }

    }

    /**
     * Null while the activity is paused; initializePlayer creates it and releasePlayer frees it.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Starts false, so the first open waits for the user to press play; afterwards it carries the
     * last state across pauses.
     */
    private var playWhenReady = false
    private var currentWindow: Int = 0
    private var playbackPosition: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // Logs the screen opening once per creation, not on each resume.
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_ZN_open_video")

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = getString(R.string.video_title)
    }

    override fun onPostResume() {
        super.onPostResume()
        initializePlayer()
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    private fun initializePlayer() {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(
                    DefaultRenderersFactory(this),
                    DefaultTrackSelector(),
                    DefaultLoadControl())

            videoView?.player = player

            // Restores what releasePlayer saved; on the first open this seeks to window 0 at
            // position 0.
            player?.let { player ->
                player.playWhenReady = playWhenReady
                player.seekTo(currentWindow, playbackPosition)
            }

        }
        // Runs even when a player already exists, preparing it with the intent's URL; passing
        // false for both reset flags keeps the seek position set above.
        val uri = Uri.parse(intent.getStringExtra(MEDIA_URL))
        val mediaSource = buildMediaSource(uri)
        player?.prepare(mediaSource, false, false)
    }

    /**
     * The default data source factory handles network as well as local URIs, and the user agent is
     * built from the app name string.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        return ExtractorMediaSource.Factory(
                DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)))
        ).createMediaSource(uri)
    }

    private fun releasePlayer() {
        player?.let { player ->
            playbackPosition = player.currentPosition
            currentWindow = player.currentWindowIndex
            playWhenReady = player.playWhenReady
            player.release()
        }
        // Clearing the field makes the next initializePlayer create a fresh instance.
        player = null
    }

    override fun onStart() {
        super.onStart()
        processScreenOrientation()
    }

    /**
     * Android calls this only for changes the activity handles itself; the delayed recheck reads
     * resources.configuration for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-apply the orientation-dependent UI after a short delay
        Handler().postDelayed({
            processScreenOrientation()
        }, 200)
    }

    private fun processScreenOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUiFullScreen()
        } else {
            restoreSystemUi()
        }
    }

    private fun hideSystemUiFullScreen() {
        toolbar.visibility = View.GONE
        videoView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LOW_PROFILE or
                SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_FULLSCREEN or
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun restoreSystemUi() {
        toolbar.visibility = View.VISIBLE
        // Zero clears all full-screen flags, so the bars return along with the toolbar.
        videoView.systemUiVisibility = 0
    }

}
