/*
 * Builds the service-entry request DTO from the domain model and maps the server's reply. Every
 * field is passed straight through except the date, which is rewritten from "dd.MM.yyyy,HH:mm"
 * into an ISO-8601 style timestamp carrying the device's default zone offset. Response mapping
 * uses the same defaults as the favorite-dealer mapper: empty strings for absent fields and
 * errorCode -1 when meta is missing.
 */
package ru.bralator.service.data.mappers.service

import io.sentry.Sentry
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import ru.bralator.service.data.dto.service.DataResponseDto
import ru.bralator.service.data.dto.service.MetaResponseFavoriteDto
import ru.bralator.service.data.dto.service.ServiceDefaultResponseDto
import ru.bralator.service.data.dto.service.ServiceEntryRequestDto
import ru.bralator.service.domain.models.service.DataResponseModel
import ru.bralator.service.domain.models.service.MetaResponseModel
import ru.bralator.service.domain.models.service.ServiceDefaultResponseModel
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel

class ServiceRequestMapper @Inject constructor() {

    /**
     * The arguments are positional, so their order must match the ServiceEntryRequestDto
     * constructor. Swapping two parameters of the same type would still compile.
     */
    fun mapToDto(data: ServiceEntryRequestModel) =
        ServiceEntryRequestDto(
            data.carId,
            data.isOwner,
            data.firstName,
            data.lastName,
            data.phone,
            data.dealerCode,
            data.reason,
            data.comment,
            dateToIsoDate(data.date),
            data.type,
            data.range,
            data.purchaseDate,
            data.main,
            data.additional,
            data.offers
        )

    fun toResponseModel(data: ServiceDefaultResponseDto?) =
        ServiceDefaultResponseModel(
            toDataModel(data?.dataDto),
            toMetaModel(data?.metaFavoriteDto)
        )

    private fun toDataModel(dataDto: DataResponseDto?) =
        DataResponseModel(
            id = dataDto?.id.orEmpty()
        )

    /**
     * A missing meta block or error code maps to -1, and absent strings map to "".
     */
    private fun toMetaModel(meta: MetaResponseFavoriteDto?) =
        MetaResponseModel(
            errorCode = meta?.errorCode ?: -1,
            errorMessage = meta?.errorMessage.orEmpty(),
            userErrorMessage = meta?.userErrorMessage.orEmpty(),
            requestId = meta?.requestId.orEmpty()
        )

    // Converts "dd.MM.yyyy,HH:mm" into "yyyy-MM-ddTHH:mm:00<offset>"
    private fun dateToIsoDate(date: String): String {
        // If the date part is not rebuilt, the input is returned unchanged. The offset starts as
        // "Z" (UTC) in case the offset calculation throws.
        var isoDate = date
        var zoneOffset = "Z"
        var period = ""
        val dateList = date.split(",")

        try {
            // Takes the default zone's offset at the given date, including daylight time, as
            // for example "+03:00". Falls back to the current time if the date cannot be parsed.
            val millis = runCatching {
                // SimpleDateFormat reads the date in the default zone. Locale.US keeps the parsing
                // independent of the device's language.
                SimpleDateFormat("dd.MM.yyyy,HH:mm", Locale.US).parse(date)?.time
            }.getOrNull() ?: System.currentTimeMillis()
            // getOffset returns milliseconds, and dividing by 60000 gives minutes. For example,
            // -270 minutes has an absolute value of 270, which splits into 270/60 = 4 and 270%60 =
            // 30, giving "-04:30".
            val offsetMinutes = TimeZone.getDefault().getOffset(millis) / 60000
            val absMinutes = Math.abs(offsetMinutes)
            zoneOffset = String.format(
                Locale.US, "%s%02d:%02d",
                if (offsetMinutes < 0) "-" else "+", absMinutes / 60, absMinutes % 60
            )
            if (zoneOffset.trim().isEmpty()) zoneOffset = "Z"
        } catch (e: Exception) {
            // Any failure here leaves zoneOffset as "Z" and is reported to Sentry and to standard
            // output. The request still goes out.
            Sentry.captureException(e)
            print(e)
        }

        if (dateList.isNotEmpty()) {
            val periodList = dateList.first().split(".")

            if (periodList.isNotEmpty())
                // Index i takes element size-1-i, which reverses the parts. Day, month and year
                // become "yyyy-MM-dd-", with a trailing dash.
                periodList.forEachIndexed(action = { index, _ ->
                    period += periodList[periodList.size - index - 1] + "-"
                })

            // Drops the trailing dash that the loop always leaves after the last part.
            period = period.subSequence(0, period.length - 1).toString()
            // Takes the text after the comma as HH:mm and appends ":00" seconds, then the offset,
            // for example "yyyy-MM-ddT10:15:00+03:00".
            period += "T${dateList.last()}:00"
            period += zoneOffset

            isoDate = period
        }

        return isoDate
    }
}
