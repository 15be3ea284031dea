/*
 * Describes one video attached to a catalog car, with its source, title, video link and preview
 * image link, and serializes these five strings to a Parcel in declaration order.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcel
import android.os.Parcelable

data class CatalogCarVideo(
    val id: String,
    val source: String,
    val title: String,
    val videoUrl: String,
    val previewUrl: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(source)
        parcel.writeString(title)
        parcel.writeString(videoUrl)
        parcel.writeString(previewUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogCarVideo> {
        override fun createFromParcel(parcel: Parcel): CatalogCarVideo {
            // The constructor arguments are read in the same order writeToParcel wrote them. Each
            // one is asserted non-null, so a null string in the Parcel raises an exception.
            return CatalogCarVideo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CatalogCarVideo?> {
            return arrayOfNulls(size)
        }
    }

}
