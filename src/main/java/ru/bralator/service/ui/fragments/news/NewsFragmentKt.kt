@file:JvmName("NewsFragmentKt")

package ru.bralator.service.ui.fragments.news

internal const val CHIP_DEFAULT_POSITION = -1

internal const val CHIP_AUTO_POSITION = "CHIP_AUTO_POSITION"
internal const val CHIP_TYPE_POSITION = "CHIP_TYPE_POSITION"
internal const val CHIP_MODEL_POSITION = "CHIP_MODEL_POSITION"
internal const val CHIP_YEAR_POSITION = "CHIP_YEAR_POSITION"
internal const val CHOSEN_DATE_TIMESTAMP = "CHOSEN_DATE_TIMESTAMP"
internal const val CHOSEN_MONTH_NUMBER = "CHOSEN_MONTH_NUMBER"
internal const val CHOSEN_MONTH_STRING = "CHOSEN_MONTH_STRING"
internal const val CHOSEN_YEAR_STRING = "CHOSEN_YEAR_STRING"

/**
 * These indices must stay in step with the order of the array they index.
 */
internal const val COMMERCE_INDEX_IN_ARRAY = 0
internal const val PASSENGER_INDEX_IN_ARRAY = 1

internal const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
