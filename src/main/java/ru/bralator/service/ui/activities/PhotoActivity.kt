/*
 * Shows a single image from a URL passed in the launching intent, loading it with Picasso into
 * suggestionImage. getIntent builds that intent under the MEDIA_URL key, and onCreate reads it
 * back. Each onStart checks the orientation: landscape hides the toolbar and system bars for
 * full-screen viewing, and portrait restores them.
 */
package ru.bralator.service.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_photo.*
import ru.bralator.service.R

class PhotoActivity : AppCompatActivity() {

    companion object {
        const val MEDIA_URL = "media_url"

        /**
         * Callers should build the intent here so the extra's key matches the one onCreate reads.
         */
        fun getIntent(mediaUrl: String, context: Context): Intent =
            Intent(context, PhotoActivity::class.java).apply {
                putExtra(MEDIA_URL, mediaUrl)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_photo)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = getString(R.string.photo_title)

        val mediaUrl = intent.getStringExtra(MEDIA_URL)
        // A null or blank URL leaves the image empty and starts no request.
        val isMediaUrlBlank = mediaUrl.isNullOrBlank()
        if (!isMediaUrlBlank) {
            Picasso.get()
                .load(mediaUrl)
                .into(suggestionImage)
        }
    }

    override fun onStart() {
        super.onStart()
        (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUiFullScreen()
        } else {
            restoreSystemUi()
        })
    }

    private fun hideSystemUiFullScreen() {
        toolbar.visibility = View.GONE
        // The flags are set on the image view. The sticky immersive mode lets a swipe reveal the
        // bars only briefly.
        suggestionImage.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
    }

    private fun restoreSystemUi() {
        toolbar.visibility = View.VISIBLE
        // Clears every flag set in hideSystemUiFullScreen.
        suggestionImage.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
