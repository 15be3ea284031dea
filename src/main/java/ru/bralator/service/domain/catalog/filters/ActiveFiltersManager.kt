/*
 * Keeps the selected catalog filters per group in memory and stores them as JSON in one private
 * SharedPreferences file, with each subclass under its own key. The map loads lazily on first
 * access. Restore and clear change its sets in place, and saveCurrentFilters writes the map back.
 */
package ru.bralator.service.domain.catalog.filters

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.sentry.Sentry
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.extensions.logE

private const val FILTERS_PREF_KEY = "ru.bralator.service.domain.catalog.filters.FILTERS_PREF_KEY"
private const val LOG_TAG = "ActiveFiltersManager"

abstract class ActiveFiltersManager(
    private val gson: Gson,
    context: Context
) {

    protected abstract val ACTIVE_FILTERS_KEY: String

    protected abstract val dealerCategory: DealerCategory

    private val prefs: SharedPreferences = context.getSharedPreferences(FILTERS_PREF_KEY, Context.MODE_PRIVATE)

    /**
     * Built on first access, after the subclass key is set. Malformed JSON is sent to Sentry and
     * replaced by empty groups. The map's keys are fixed from here on.
     */
    val selectedFilters: Map<Int, MutableSet<ActiveFiltersEntry>> by lazy {
        try {
            getActiveFilters()
        } catch (e: JsonSyntaxException) {
            Sentry.captureException(e)
            logE(LOG_TAG, "Failed to read active filters for ${dealerCategory.id}", e)
            getEmptyMap()
        }
    }

    /**
     * commit writes synchronously, and a false result becomes an exception.
     */
    fun saveCurrentFilters() {
        if (!prefs
                .edit()
                .putString(ACTIVE_FILTERS_KEY, serializeSelectedFilters())
                .commit()
        )
            throw IllegalStateException("Failed to write active filters to shared prefs")
    }

    /**
     * Reads prefs on every call and leaves selectedFilters untouched; with nothing stored it gives
     * one empty set per FilterId.
     */
    fun getActiveFilters(): Map<Int, MutableSet<ActiveFiltersEntry>> {
        val gotSystemFilters = prefs.getString(ACTIVE_FILTERS_KEY, null)
        gotSystemFilters?.let { filtersJson ->
            return hackyDeserializeFilters(filtersJson)
        }

        return getEmptyMap()
    }

    fun serializeSelectedFilters(): String = gson.toJson(selectedFilters)

    /**
     * Only groups already in selectedFilters change. For example, JSON {1:[b],2:[c]} sets group 1
     * to {b}, skips group 2, and empties any group absent from it.
     */
    fun restoreSelectedFilters(newSelectedFiltersJson: String) {
        val newSelectedFilters = hackyDeserializeFilters(newSelectedFiltersJson)
        for (filterGroup in selectedFilters) {
            filterGroup.value.apply {
                clear()
                addAll(newSelectedFilters[filterGroup.key] ?: emptyList())
            }
        }
    }

    fun clearSelectedFilters() {
        selectedFilters.forEach { it.value.clear() }
    }

    private fun getEmptyMap(): Map<Int, MutableSet<ActiveFiltersEntry>> {
        return FilterId.values()
                .map { it.id to mutableSetOf<ActiveFiltersEntry>() }
                .toMap()
    }

    /**
     * Gson writes each entry as an object with value and info fields, so it is read back as a
     * string map and rebuilt into HashSets.
     */
    private fun hackyDeserializeFilters(filtersJson: String): MutableMap<Int, MutableSet<ActiveFiltersEntry>> {
        // entries are read as raw string maps and converted to ActiveFiltersEntry by hand
        val mapType = object : TypeToken<Map<Int, Set<Map<String, String>>>>() {}.type
        val deserialized: MutableMap<Int, MutableSet<MutableMap<String, String>>> = gson.fromJson(filtersJson, mapType)
        return deserialized.mapValues { HashSet(it.value.map { ActiveFiltersEntry(it["value"]!!, it["info"]!!) }) as MutableSet<ActiveFiltersEntry> }.toMutableMap()
    }
}
