/*
 * Persists the sort-by-price and sort-by-distance button states as enum names in
 * SharedPreferences. Writes keep the two states exclusive: saving one resets the other to DISABLED
 * in the same edit. Reads fall back to DISABLED when a key is absent.
 */
package ru.bralator.service.data.shared_prefs

import android.content.SharedPreferences

import javax.inject.Inject

import ru.bralator.service.presentation.presenters.catalog.SortButtonState

private const val SORT_DISTANCE_BUTTON_STATE_KEY = "sort_distance_button_state_key"
private const val SORT_PRICE_BUTTON_STATE_KEY = "sort_price_button_state_key"

/**
 * Access point to sort by price/distance buttons state.
 *
 */
class SortButtonsStateSharedPrefs @Inject constructor(
    private val prefs: SharedPreferences
) {

    fun readSortPriceButtonState(): SortButtonState {
        // The elvis covers a null from the Java getString call. valueOf throws
        // IllegalArgumentException if the stored text is not a SortButtonState name.
        val stateString = prefs.getString(SORT_PRICE_BUTTON_STATE_KEY, SortButtonState.DISABLED.name)
            ?: SortButtonState.DISABLED.name

        return SortButtonState.valueOf(stateString)
    }

    fun readSortDistanceButtonState(): SortButtonState {
        val stateString = prefs.getString(SORT_DISTANCE_BUTTON_STATE_KEY, SortButtonState.DISABLED.name)
            ?: SortButtonState.DISABLED.name

        return SortButtonState.valueOf(stateString)
    }

    fun writeSortPriceButtonState(state: SortButtonState) {
        val editor = prefs.edit()
        // If distance was stored as non-disabled and price is written now, both keys change in one
        // commit, leaving distance DISABLED.
        editor.putString(SORT_DISTANCE_BUTTON_STATE_KEY, SortButtonState.DISABLED.name)
        editor.putString(SORT_PRICE_BUTTON_STATE_KEY, state.name)
        // A false commit result means neither key was saved, and the exception reports it.
        if (!editor.commit()) {
            throw IllegalStateException("Failed to write auth state to shared prefs")
        }
    }

    fun writeSortDistanceButtonState(state: SortButtonState) {
        val editor = prefs.edit()
        editor.putString(SORT_PRICE_BUTTON_STATE_KEY, SortButtonState.DISABLED.name)
        editor.putString(SORT_DISTANCE_BUTTON_STATE_KEY, state.name)
        if (!editor.commit()) {
            throw IllegalStateException("Failed to write auth state to shared prefs")
        }
    }
}
