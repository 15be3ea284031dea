/*
 * Holds one guarantee entry of a catalog car and lets it travel through Android bundles and
 * intents as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order, four strings then an int, because a Parcel is read back by position.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcel
import android.os.Parcelable

data class CatalogCarGuarantee(
    val id: String,
    val name: String,
    val description: String,
    val iconUrl: String,
    val sort: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(iconUrl)
        parcel.writeInt(sort)
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors or other special
     * objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogCarGuarantee> {
        override fun createFromParcel(parcel: Parcel): CatalogCarGuarantee {
            // Each readString is asserted non-null with !!, so a null string at any of these
            // positions throws instead of producing an object.
            return CatalogCarGuarantee(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CatalogCarGuarantee?> {
            return arrayOfNulls(size)
        }
    }
}
