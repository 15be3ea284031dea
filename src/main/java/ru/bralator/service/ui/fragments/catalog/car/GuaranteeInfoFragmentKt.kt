/*
 * Bundle key under which GuaranteeInfoFragment.Factory stores the guarantee and initViews reads it
 * back.
 */
package ru.bralator.service.ui.fragments.catalog.car

internal const val BUNDLE_KEY_CATALOG_CAR_GUARANTEE = "BUNDLE_KEY_CATALOG_CAR_GUARANTEE"
