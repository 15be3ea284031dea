/*
 * Holds a file-private request tag constant for the home screen.
 */
@file:JvmName("HomeFragmentKt")

package ru.bralator.service.ui.fragments.home

private const val MAIN_IMAGE_REQUEST_TAG = 1
