/*
 * Names an indicator category by id, parcelized through the plugin.
 */
package ru.bralator.service.domain.models.indicators

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IndicatorCategories(
        val id: Long,
        val name: String
) : Parcelable
