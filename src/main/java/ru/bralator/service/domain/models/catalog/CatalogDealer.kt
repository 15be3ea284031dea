/*
 * Dealer record with address, city, contacts, name, url and external id, sent through Android
 * Parcels. writeToParcel and CREATOR must handle the seven fields in the same order.
 */
package ru.bralator.service.domain.models.catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogDealer(
    val address: String,
    val city: String,
    val emails: List<String>,
    val name: String,
    val url: String,
    val phones: List<String>,
    val externalId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CatalogDealer> {
            // Lists are rebuilt with createStringArrayList to match writeStringList. Any null
            // string or list throws on the non-null assertion.
            override fun createFromParcel(source: Parcel) = CatalogDealer(
                source.readString()!!, source.readString()!!, source.createStringArrayList()!!,
                source.readString()!!, source.readString()!!, source.createStringArrayList()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<CatalogDealer?> = arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    /**
     * The write order here sets the read order in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(address)
        writeString(city)
        writeStringList(emails)
        writeString(name)
        writeString(url)
        writeStringList(phones)
        writeString(externalId)
    }
}
