/*
 * Package-wide constants for a default chip position and array indexes.
 */
package ru.bralator.service.ui.fragments.news

internal const val CHIP_DEFAULT_POSITION = -1

internal const val COMMERCE_INDEX_IN_ARRAY = 0
internal const val PASSENGER_INDEX_IN_ARRAY = 1
