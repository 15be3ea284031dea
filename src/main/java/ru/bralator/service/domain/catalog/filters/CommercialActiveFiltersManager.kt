/*
 * Binds the shared filter storage to the commercial dealer category as a singleton, storing its
 * selections under its own preferences key apart from the personal ones.
 */
package ru.bralator.service.domain.catalog.filters

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import ru.bralator.service.domain.models.dealer.DealerCategory

@Singleton
class CommercialActiveFiltersManager @Inject constructor(
    gson: Gson,
    context: Context
) : ActiveFiltersManager(gson, context) {

    override val dealerCategory: DealerCategory = DealerCategory.COMMERCIAL

    override val ACTIVE_FILTERS_KEY: String = "ACTIVE_COMMERCIAL_FILTERS_KEY"
}
