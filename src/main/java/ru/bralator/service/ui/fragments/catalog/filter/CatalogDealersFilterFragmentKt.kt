package ru.bralator.service.ui.fragments.catalog.filter

/**
 * Both keys are shared by Factory, which writes the arguments, and onCreate, which reads them.
 */
internal const val ARG_CITY_IDS = "city_ids"
internal const val ARG_CATEGORY = "category"
