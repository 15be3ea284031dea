/*
 * File-private keys for a category argument and for the left and right cars to compare.
 */
package ru.bralator.service.ui.fragments.catalog.car

private const val ARG_CATEGORY = "category"

private const val LEFT_CAR_TO_COMPARE = "LEFT_CAR_TO_COMPARE"
private const val RIGHT_CAR_TO_COMPARE = "RIGHT_CAR_TO_COMPARE"
