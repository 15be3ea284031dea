/*
 * Describes one car feature as a parcelable value whose equality and hashing rest on its id alone.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogCarFeature(
    val id: String,
    val name: String,
    val fullName: String,
    val description: String,
    val imageUrl: String,
    val iconUrl: String,
    val sort: Int,
    val code: String
) : Parcelable {
    // Features are identified by id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes also rejects null, since other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as CatalogCarFeature

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes only id, matching equals, so features sharing an id collapse into one set entry.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
