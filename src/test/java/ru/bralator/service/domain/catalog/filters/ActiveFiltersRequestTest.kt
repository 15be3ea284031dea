package ru.bralator.service.domain.catalog.filters

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.bralator.service.data.mappers.catalog.filters.ActiveFiltersToRequestMapper
import ru.bralator.service.di.module.NetworkModule
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.dealer.DealerCategory

/**
 * The filters chosen on the filter screen are kept by the category's manager and read back by the
 * catalog, which turns them into the offers request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActiveFiltersRequestTest {

    private val context = RuntimeEnvironment.getApplication()
    private val gson = NetworkModule().provideGson()
    private val mapper = ActiveFiltersToRequestMapper()

    @Test
    fun personalFiltersSavedOnTheFilterScreenBecomeTheCatalogRequest() {
        PersonalActiveFiltersManager(gson, context).apply {
            selectedFilters.getValue(FilterId.MODEL.id).add(ActiveFiltersEntry("polo", "Polo"))
            selectedFilters.getValue(FilterId.ENG_POWER.id).add(ActiveFiltersEntry("150", "150 л.с."))
            selectedFilters.getValue(FilterId.COMFORT.id).add(ActiveFiltersEntry("climate", "comfort"))
            selectedFilters.getValue(FilterId.SEAT_HEATING.id).add(ActiveFiltersEntry("front_seats", "seat_heating"))
            selectedFilters.getValue(FilterId.ONLINE_PAYMENT.id).add(ActiveFiltersEntry("true", "online"))
            saveCurrentFilters()
        }

        val filters = PersonalActiveFiltersManager(gson, context).getActiveFilters()
        val request = mapper.toRequestMap(filters, DealerCategory.PERSONAL, 55.75, 37.62)

        assertEquals(listOf("polo"), request["model"])
        assertEquals(listOf(150), request["eng_powers"])
        assertEquals(setOf("climate", "front_seats"), request["options"])
        assertEquals(true, request["online_payment"])
        assertEquals(55.75, request["latitude"])
        assertEquals(37.62, request["longitude"])
    }

    @Test
    fun commercialOptionsGoUnderTheirOwnKeysApartFromPersonalFilters() {
        PersonalActiveFiltersManager(gson, context).apply {
            selectedFilters.getValue(FilterId.MODEL.id).add(ActiveFiltersEntry("polo", "Polo"))
            saveCurrentFilters()
        }
        CommercialActiveFiltersManager(gson, context).apply {
            selectedFilters.getValue(FilterId.WINTER_PACKAGE.id).add(ActiveFiltersEntry("heated_mirrors", "winter_package"))
            selectedFilters.getValue(FilterId.EXTERIOR_OPTIONS.id).add(ActiveFiltersEntry("roof_rails", "exterior_options"))
            saveCurrentFilters()
        }

        val filters = CommercialActiveFiltersManager(gson, context).getActiveFilters()
        val request = mapper.toRequestMap(filters, DealerCategory.COMMERCIAL, null, null)

        assertEquals(listOf("heated_mirrors"), request["winter_package"])
        assertEquals(listOf("roof_rails"), request["exterior_options"])
        assertFalse(request.containsKey("options"))
        assertEquals(emptyList<String>(), request["model"])
        assertEquals(0, request["latitude"])
        assertEquals(0, request["longitude"])
    }
}
