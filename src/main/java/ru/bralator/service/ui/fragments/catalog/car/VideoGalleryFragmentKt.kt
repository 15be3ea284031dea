/*
 * Grid column count, dp spacing offsets and the CatalogCar bundle key used by
 * VideoGalleryFragment.
 */
package ru.bralator.service.ui.fragments.catalog.car

internal const val VIDEO_GRID_COLUMNS_NUMBER = 2
internal const val GRID_INNER_OFFSET_DP = 10
internal const val GRID_SIDE_OFFSET_DP = 20
internal const val BUNDLE_KEY_CATALOG_CAR = "BUNDLE_KEY_CATALOG_CAR"
