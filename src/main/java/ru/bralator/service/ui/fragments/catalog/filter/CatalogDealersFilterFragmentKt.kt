package ru.bralator.service.ui.fragments.catalog.filter

/**
 * The key is shared by Factory, which writes the arguments, and onCreate, which reads them.
 */
internal const val ARG_CITY_IDS = "city_ids"
