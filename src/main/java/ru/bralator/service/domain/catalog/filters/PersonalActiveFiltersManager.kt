/*
 * Binds the shared filter storage to the personal dealer category as a singleton, storing its
 * selections under its own preferences key apart from the commercial ones.
 */
package ru.bralator.service.domain.catalog.filters

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import ru.bralator.service.domain.models.dealer.DealerCategory

@Singleton
class PersonalActiveFiltersManager @Inject constructor(
    gson: Gson,
    context: Context
) : ActiveFiltersManager(gson, context) {

    override val dealerCategory: DealerCategory = DealerCategory.PERSONAL

    override val ACTIVE_FILTERS_KEY: String = "ACTIVE_PERSONAL_FILTERS_KEY"
}
