/*
 * Shows a swipeable gallery of images whose URLs arrive as a string list in the launching intent.
 * Callers build that intent with getIntent; onCreate then sets up the toolbar and hands the list
 * to the pager adapter, with a dot indicator tied to the pager. Each time the screen starts, the
 * current orientation picks the look: landscape hides the toolbar and sets immersive full-screen
 * flags, portrait shows the toolbar and clears them.
 */
package ru.bralator.service.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_photo_gallery.*

import ru.bralator.service.R
import ru.bralator.service.ui.adapters.PhotoGalleryViewPagerAdapter

class PhotoGalleryActivity : AppCompatActivity() {

    companion object {

        const val BUNDLE_KEY_IMAGE_URLS = "BUNDLE_KEY_IMAGE_URLS"

        /**
         * The list is copied into an ArrayList because the string-array-list extra accepts only
         * that type; an empty list gives an empty gallery.
         */
        fun getIntent(imageUrlList: List<String>, context: Context): Intent {
            return Intent(context, PhotoGalleryActivity::class.java).apply {
                putStringArrayListExtra(BUNDLE_KEY_IMAGE_URLS, ArrayList(imageUrlList))
            }
        }

    }

    override fun onStart() {
        super.onStart()

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUiFullScreen()
        } else {
            restoreSystemUi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)

        initToolbar()
        initViewPager()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = getString(R.string.photo_title)
    }

    private fun initViewPager() {
        // A missing extra falls back to an empty list rather than null, so the adapter always
        // receives a list.
        val images = intent.getStringArrayListExtra(BUNDLE_KEY_IMAGE_URLS)?.toList() ?: emptyList()
        photoGalleryViewPager.adapter = PhotoGalleryViewPagerAdapter(images)
        // Creates one tab per adapter page and keeps the selected tab in step with swipes, which
        // is what the dots show.
        photoGalleryTabDots.setupWithViewPager(photoGalleryViewPager)
    }

    private fun hideSystemUiFullScreen() {
        toolbar.visibility = View.GONE

        photoGalleryViewPager.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LOW_PROFILE or
                SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_FULLSCREEN or
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun restoreSystemUi() {
        toolbar.visibility = View.VISIBLE

        // Zero clears every flag set by hideSystemUiFullScreen, so the status and navigation bars
        // come back.
        photoGalleryViewPager.systemUiVisibility = 0
    }

}
