/*
 * Holds the argument keys that NewsDetailsFragment's factory writes and the fragment reads, plus
 * the slideshow interval.
 */
@file:JvmName("NewsDetailsFragmentKt")

package ru.bralator.service.ui.fragments.news

internal const val NEWS_ID_BUNDLE = "NEWS_ID_BUNDLE"
internal const val NEWS_IMAGE_PREVIEW_BUNDLE = "NEWS_IMAGE_PREVIEW_BUNDLE"
internal const val NEWS_PICTURE_URLS_BUNDLE = "NEWS_PICTURE_URLS_BUNDLE"
internal const val NEWS_DATE_BUNDLE = "NEWS_DATE_BUNDLE"
internal const val NEWS_TITLE_BUNDLE = "NEWS_TITLE_BUNDLE"
internal const val NEWS_DESCRIPTION_BUNDLE = "NEWS_DESCRIPTION_BUNDLE"
/**
 * In milliseconds, so pages advance every 15 seconds.
 */
internal const val SLIDESHOW_DELAY: Long = 15000
internal const val IS_SLIDE_SHOW_STOPS_BUNDLE = "IS_SLIDE_SHOW_STOPS_BUNDLE"
