package ru.bralator.service.ui.fragments.information

private const val LOG_TAG = "FeedBackFragment"

/**
 * Attachments are limited to the range 0 to 10.
 */
private const val MIN_ATTACHED_FILES_COUNT = 0

private const val MAX_ATTACHED_FILES_COUNT = 10

/**
 * Camera and gallery results use distinct request codes.
 */
private const val IMAGE_FROM_CAMERA = 325

private const val IMAGE_FROM_GALLERY = 326

private const val TOPIC_TYPE = "mobile"

private const val MAX_COMMENT_LENGTH = 1000

private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
