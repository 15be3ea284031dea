/*
 * File-private constants: dp offsets for tabs, a count of visible features, and bundle keys for
 * car name, category and id.
 */
package ru.bralator.service.ui.fragments.catalog.car

private const val TABS_SIDE_OFFSET_DP = 20
private const val VISIBLE_FEATURES_NUMBERS = 3

private const val BUNDLE_KEY_CATALOG_CAR_NAME = "BUNDLE_KEY_CATALOG_CAR_NAME"
private const val BUNDLE_KEY_CATALOG_CATEGORY =
        "BUNDLE_KEY_CATALOG_CATEGORY"
private const val BUNDLE_KEY_CATALOG_CAR_ID = "BUNDLE_KEY_CATALOG_CAR_ID"

private const val TABS_INNER_OFFSET_DP = 12
