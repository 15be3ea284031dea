/*
 * Declares constants for the dealers map screen: saved-state keys, a permission request code,
 * sizes and limits; only DEFAULT_MAP_ZOOM is visible outside this file.
 */
@file:JvmName("DealersMapFragmentKt")

package ru.bralator.service.ui.fragments.dealers.map

private const val SEARCH_VIEW_VISIBILITY = "SEARCH_VIEW_VISIBILITY"
private const val PERMISSION_REQUEST_ID = 1000

private const val DEALERS_LIST_HEIGHT_PERCENTAGE = 70

private const val KEY_CAMERA_POSITION = "camera_position"

private const val COARSE_LOCATION_CIRCLE_DIAMETER = 600.0
private const val USER_LOCATION_ACCURACY_LIMIT = 100
const val DEFAULT_MAP_ZOOM = 10f
