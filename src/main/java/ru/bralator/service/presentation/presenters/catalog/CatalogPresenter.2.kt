package ru.bralator.service.presentation.presenters.catalog

/**
 * File-private, so other files in this package can declare their own LOG_TAG without a clash.
 */
private const val LOG_TAG = "CatalogPresenter"
