/*
 * Carries one labor line of an order with its amounts and lets Android pass it through a Parcel,
 * so writeToParcel and createFromParcel must keep one shared field order.
 */
package ru.bralator.service.domain.models.orders

import android.os.Parcel
import android.os.Parcelable

data class OrderLabors(
    val loCode: String,
    val packetId: String,
    val orderId: String,
    val invoiceText: String,
    val amount: Float,
    val discount: Float,
    val timeunits: Float,
    val total: Float
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes the four strings first and then the four floats; createFromParcel reads back in this
     * exact order, so reordering either side shifts values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loCode)
        parcel.writeString(packetId)
        parcel.writeString(orderId)
        parcel.writeString(invoiceText)
        parcel.writeFloat(amount)
        parcel.writeFloat(discount)
        parcel.writeFloat(timeunits)
        parcel.writeFloat(total)
    }

    companion object CREATOR : Parcelable.Creator<OrderLabors> {
        /**
         * Rebuilds the object in write order; a null string read from the parcel throws at the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): OrderLabors = OrderLabors(
            parcel.readString()!!,  //1
            parcel.readString()!!,  //2
            parcel.readString()!!,  //3
            parcel.readString()!!,  //4
            parcel.readFloat(),  //5
            parcel.readFloat(),  //6
            parcel.readFloat(),  //7
            parcel.readFloat() //8
        )

        /**
         * Returns an array of nulls that Android fills when unparcelling lists.
         */
        override fun newArray(size: Int): Array<OrderLabors?> = arrayOfNulls(size)
    }
}
