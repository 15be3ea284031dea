/*
 * Tags telling takeFile whether to use the camera or the gallery.
 */
@file:JvmName("FeedBackPresenterKt")

package ru.bralator.service.presentation.presenters.information

internal const val VERIFICATION_IMAGE_FROM_CAMERA = 325

internal const val VERIFICATION_IMAGE_FROM_GALLERY = 326
