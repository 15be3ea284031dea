/*
 * Holds one garage car record and lets Android pass it between components through a Parcel. The
 * private Parcel constructor rebuilds the object by reading values in exactly the order
 * writeToParcel writes them. The nested Telematics is written inline by its own writeToParcel and
 * read back through its CREATOR. The Android framework reaches the constructor only through the
 * companion CREATOR.
 */
package ru.bralator.service.domain.models.profile

import android.os.Parcel
import android.os.Parcelable
import ru.bralator.service.domain.models.garage.Telematics

/**
 * Every property has a default, so GarageUserCars() gives an empty record. The var properties
 * telematics and recallId can change after creation, and because this is a data class they still
 * count in equals and hashCode.
 */
data class GarageUserCars(
    val id: String = "",
    val vinNumber: String = "",
    val autoNumber: String = "",
    val passportId: String = "",
    val recommendationNum: Int = 0,
    val recommendationMileage: Int = 0,
    val recommendationDate: String = "",
    val status: String = "",
    val dealerCode: String = "",
    val dealerName: String = "",
    val dealerAddress: String = "",
    val dealerPhone: String = "",
    val dealerCity: String = "",
    val maintenancePossibility: Boolean = false,
    val carModelManufactureYear: Int = 0,
    val carModelPurchaseDate: String = "",
    val modelId: Long = 0,
    val modelName: String = "",
    val carModelName: String = "",
    val carModelComplectationName: String = "",
    val carModelKitName: String = "",
    val carModelKitCode: String = "",
    val carModelCurrentMileage: Int = 0,
    val guaranteeDays: Int = 0,
    val guaranteeMonths: Int = 0,
    val guaranteeDate: String = "",
    val campaignsNames: String = "",
    val image: String = "",
    val maxMileage: Int = 0,
    val modelFullName: String = "",
    val isAdditionalGuaranteeAvailable: Boolean = false,
    val favoriteDealerId: Long = DEFAULT_ID,
    var telematics: Telematics = Telematics(),
    val isPtsValid: Boolean = false,
    val yandexPlusCode: String = "",
    val yandexPlusActivated: Boolean = false,
    val yandexPlusIsAvailable: Boolean = false,
    var recallId: String = ""
) : Parcelable {

    /**
     * Each read must match the same position in writeToParcel. Adding, removing or reordering a
     * property in only one of the two breaks every value read after that point. The !! calls rely
     * on the writer never storing a null string, which holds because every written String property
     * is non-nullable.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readLong(),
        Telematics.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    /**
     * The write order here is the contract the Parcel constructor reads against, so keep the two
     * lists aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(vinNumber)
        parcel.writeString(autoNumber)
        parcel.writeString(passportId)
        parcel.writeInt(recommendationNum)
        parcel.writeInt(recommendationMileage)
        parcel.writeString(recommendationDate)
        parcel.writeString(status)
        parcel.writeString(dealerCode)
        parcel.writeString(dealerName)
        parcel.writeString(dealerAddress)
        parcel.writeString(dealerPhone)
        parcel.writeString(dealerCity)
        // Booleans are stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (maintenancePossibility) 1 else 0)
        parcel.writeInt(carModelManufactureYear)
        parcel.writeString(carModelPurchaseDate)
        parcel.writeLong(modelId)
        parcel.writeString(modelName)
        parcel.writeString(carModelName)
        parcel.writeString(carModelComplectationName)
        parcel.writeString(carModelKitName)
        parcel.writeString(carModelKitCode)
        parcel.writeInt(carModelCurrentMileage)
        parcel.writeInt(guaranteeDays)
        parcel.writeInt(guaranteeMonths)
        parcel.writeString(guaranteeDate)
        parcel.writeString(campaignsNames)
        parcel.writeString(image)
        parcel.writeInt(maxMileage)
        parcel.writeString(modelFullName)
        parcel.writeInt(if (isAdditionalGuaranteeAvailable) 1 else 0)
        parcel.writeLong(favoriteDealerId)
        // Telematics is written with no null marker before it, so the constructor must read it at
        // this same position with Telematics.CREATOR.
        telematics.writeToParcel(parcel, flags)
        parcel.writeInt(if (isPtsValid) 1 else 0)
        parcel.writeString(yandexPlusCode)
        parcel.writeInt(if (yandexPlusActivated) 1 else 0)
        parcel.writeInt(if (yandexPlusIsAvailable) 1 else 0)
        parcel.writeString(recallId)
    }

    /**
     * Returns 0, so no special content flags are declared for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Used as the default for favoriteDealerId.
         */
        const val DEFAULT_ID = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<GarageUserCars> = object : Parcelable.Creator<GarageUserCars> {
            override fun createFromParcel(parcel: Parcel): GarageUserCars {
                return GarageUserCars(parcel)
            }

            // Returns an array of nulls with the requested length, for the framework to fill in.
            override fun newArray(size: Int): Array<GarageUserCars?> {
                return arrayOfNulls(size)
            }
        }
    }
}
