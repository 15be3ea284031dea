/*
 * Top level of the option hierarchy: a titled group of option categories, each of which holds
 * options. Writing nests, so the group writes its title and category count, then each category
 * writes its own title, count and options. One Parcel therefore carries the whole tree in
 * depth-first order.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcel
import android.os.Parcelable

data class CatalogCarOptionsGroup(
    val title: String,
    val optionCategories: List<CatalogCarOptionsCategory>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(optionCategories.size)
        optionCategories.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogCarOptionsGroup> {
        override fun createFromParcel(parcel: Parcel): CatalogCarOptionsGroup {
            val title = parcel.readString()
            // Reading mirrors the write: title, then count, then exactly that many categories. A
            // count that does not match the written data misaligns every later read.
            val size = parcel.readInt()
            return CatalogCarOptionsGroup(
                title!!,
                ArrayList<CatalogCarOptionsCategory>(size).apply {
                    repeat(size) {
                        add(CatalogCarOptionsCategory.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CatalogCarOptionsGroup?> {
            return arrayOfNulls(size)
        }
    }
}
