package ru.bralator.service.ui.adapters.catalog

/**
 * Private to this file, so no other file can read it.
 */
private const val CAR_FEATURES_SHOWN_NUMBER = 3
