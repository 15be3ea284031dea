package ru.bralator.service.ui.fragments.catalog.filter.views.factories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter

/**
 * Builds the view of one kind of catalog filter. isSuitable tells whether a filter is of that
 * kind; createView inflates its view with the factory's context.
 */
abstract class AbstractFilterViewFactory(protected val context: Context) {

    abstract fun isSuitable(filter: CatalogFilter): Boolean

    abstract fun createView(filter: CatalogFilter, parent: ViewGroup): View
}
