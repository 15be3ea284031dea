package ru.bralator.service.ui.fragments.roadhelp

/**
 * These tag and id constants are file-private, so only this file can use them.
 */
private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
private const val EMERGENCY_PHONE_NUMBER = "88007007011"
private const val PERMISSION_REQUEST_ID = 1000
