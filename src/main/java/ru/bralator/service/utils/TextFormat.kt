package ru.bralator.service.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import ru.bralator.service.Constants

/**
 * A Russian phone number for display: 11 digits starting with 7 or 8, in any notation, become
 * "+7 (999) 000-11-22". Any other number is shown as it is.
 */
fun reformatNumber(phone: String): String {
    val digits = phone.filter { it.isDigit() }
    if (digits.length != 11 || (digits[0] != '7' && digits[0] != '8')) return phone
    return "+7 (${digits.substring(1, 4)}) ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
}

/**
 * A whole number with grouped thousands, e.g. a mileage of 123456 km as "123 456".
 */
fun processBigDecimal(value: Int): String =
    DecimalFormat("#,##0", DecimalFormatSymbols(Constants.APP_LOCALE)).format(BigDecimal(value))
