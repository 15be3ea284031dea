/*
 * File-private constants for the catalog screen: bundle keys for toolbar visibility and header
 * transition progress, a car count threshold, toolbar animation values and a permission request
 * id.
 */
package ru.bralator.service.ui.fragments.catalog

private const val BUNDLE_KEY_TOOLBAR_IS_VISIBLE = "BUNDLE_KEY_TOOLBAR_IS_VISIBLE"
private const val BUNDLE_KEY_HEADER_TRANSITION_PROGRESS =
        "BUNDLE_KEY_HEADER_TRANSITION_PROGRESS"
private const val CARS_COUNT_THRESHOLD = 500
private const val TOOLBAR_ANIMATION_DURATION = 500L
private const val TOOLBAR_TRIGGER_TRANSITION_THRESHOLD = 0.1


private const val PERMISSION_REQUEST_ID = 1000
