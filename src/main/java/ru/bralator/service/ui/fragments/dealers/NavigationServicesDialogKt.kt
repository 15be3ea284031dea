/*
 * Holds the log tag the navigation dialog passes to logE on launch failures.
 */
@file:JvmName("NavigationServicesDialogKt")

package ru.bralator.service.ui.fragments.dealers

const val LOG_TAG = "NavigationServicesDialog"
