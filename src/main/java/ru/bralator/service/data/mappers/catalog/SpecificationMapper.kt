/*
 * Translates raw engine specification codes from the catalog into localized display strings taken
 * from Android resources. Each method matches its code exactly, case included. Any code that does
 * not match is returned unchanged, so "Diesel" or an empty string passes through as is.
 */
package ru.bralator.service.data.mappers.catalog

import android.content.Context
import ru.bralator.service.R
import javax.inject.Inject

class SpecificationMapper @Inject constructor(
    private val context: Context
) {
    /**
     * Only "gasoline" and "diesel" map to resource strings.
     */
    fun mapFuelType(fuelType: String): String {
        return when (fuelType) {
            "gasoline" -> {
                context.getString(R.string.catalog_engine_engine_fuel_gasoline)
            }

            "diesel" -> {
                context.getString(R.string.catalog_engine_engine_fuel_diesel)
            }

            else -> {
                fuelType
            }
        }
    }

    /**
     * Recognises four transmission codes, AT, MT, AMT and CVT, written in upper case.
     */
    fun mapTransmissionType(transmissionType: String): String {
        return when (transmissionType) {
            "AT" -> {
                context.getString(R.string.catalog_engine_transmission_type_at)
            }

            "MT" -> {
                context.getString(R.string.catalog_engine_transmission_type_mt)
            }

            "AMT" -> {
                context.getString(R.string.catalog_engine_transmission_type_amt)
            }

            "CVT" -> {
                context.getString(R.string.catalog_engine_transmission_type_cvt)
            }

            else -> {
                transmissionType
            }
        }
    }

    /**
     * Drive codes are matched in lower case, so "4WD" does not match and is returned unchanged.
     */
    fun mapDriveType(driveType: String): String {
        return when (driveType) {
            "4wd" -> {
                context.getString(R.string.catalog_engine_drive_type_4wd)
            }

            "fwd" -> {
                context.getString(R.string.catalog_engine_drive_type_fwd)
            }

            "rwd" -> {
                context.getString(R.string.catalog_engine_drive_type_rwd)
            }

            else -> {
                driveType
            }
        }
    }
}
