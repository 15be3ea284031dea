/*
 * Groups car options under a title and flattens them into a Parcel as the title, an element count,
 * then each option's own fields in list order. createFromParcel rebuilds the list by reading the
 * count first and then calling CatalogCarOption.createFromParcel that many times.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcel
import android.os.Parcelable

data class CatalogCarOptionsCategory(
    val title: String,
    val options: List<CatalogCarOption>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count must come before the options so the reader knows how many to read; for an
        // empty list only 0 is written.
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogCarOptionsCategory> {
        override fun createFromParcel(parcel: Parcel): CatalogCarOptionsCategory {
            val title = parcel.readString()
            val size = parcel.readInt()
            return CatalogCarOptionsCategory(
                title!!,
                ArrayList<CatalogCarOption>(size).apply {
                    repeat(size) {
                        add(CatalogCarOption.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CatalogCarOptionsCategory?> {
            return arrayOfNulls(size)
        }
    }
}
