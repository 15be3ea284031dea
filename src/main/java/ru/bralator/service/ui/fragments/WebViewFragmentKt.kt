/*
 * Bundle keys written by WebViewFragment.Factory and read back by WebViewFragment.
 */
package ru.bralator.service.ui.fragments

internal const val BUNDLE_KEY_URL = "BUNDLE_KEY_URL"
internal const val BUNDLE_IS_TOOLBAR_NEED = "BUNDLE_IS_TOOLBAR_NEED"
