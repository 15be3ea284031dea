package ru.bralator.service.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import ru.bralator.service.Constants

/**
 * Date conversions between the backend's formats (UTC, Constants.BACKEND_DATE_FORMAT and, with
 * milliseconds, BACKEND_DATE_FORMAT_DISA) and the app's local display formats. A new formatter is
 * made for every call, since SimpleDateFormat is not thread-safe.
 */
object DateFormatHelper {

    /**
     * Today in Constants.CLIENT_DATE_FORMAT, in the device's zone.
     */
    val currentLocalDate: String
        get() = localFormat(Constants.CLIENT_DATE_FORMAT).format(Date())

    /**
     * Parses a backend date with milliseconds (chat messages, orders). Throws ParseException for
     * any other form; callers fall back to [convertServerDateMock].
     */
    fun convertServerDate(date: String): Date = serverFormat(Constants.BACKEND_DATE_FORMAT_DISA).parse(date)!!

    /**
     * Parses a backend date without milliseconds.
     */
    fun convertServerDateMock(date: String): Date = serverFormat(Constants.BACKEND_DATE_FORMAT).parse(date)!!

    /**
     * A backend date (without milliseconds) shown in the local [pattern], e.g. "MM.yyyy".
     */
    fun convertServerDateToLocalDateFormat(date: String, pattern: String): String =
        localFormat(pattern).format(convertServerDateMock(date))

    fun convertDateToServerDateFormat(date: Date): String = serverFormat(Constants.BACKEND_DATE_FORMAT).format(date)

    fun convertDateToServerDisaDateFormat(date: Date): String =
        serverFormat(Constants.BACKEND_DATE_FORMAT_DISA).format(date)

    /**
     * A moment in milliseconds shown in the local [pattern].
     */
    fun convertTimestampToDateString(timeStamp: Long, pattern: String): String =
        localFormat(pattern).format(Date(timeStamp))

    fun convertToYear(timeStamp: Long): String = convertTimestampToDateString(timeStamp, Constants.YEAR_TIME_FORMAT)

    private fun serverFormat(pattern: String) =
        SimpleDateFormat(pattern, Constants.APP_LOCALE).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private fun localFormat(pattern: String) = SimpleDateFormat(pattern, Constants.APP_LOCALE)
}
