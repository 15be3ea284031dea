package ru.bralator.service.utils

import ru.bralator.service.Constants

/**
 * A price in whole roubles with grouped thousands and the rouble sign, e.g. "1 250 000 ₽".
 */
fun formatPriceWithCurrency(price: Int): String = String.format(Constants.APP_LOCALE, "%,d \u20BD", price)

/**
 * Same as [formatPriceWithCurrency], called on the price.
 */
@JvmName("formatPriceWithCurrencyOf")
fun Int.formatPriceWithCurrency(): String = formatPriceWithCurrency(this)

/**
 * An order or suggestion sum in roubles and kopecks with grouped thousands and the rouble sign,
 * e.g. "12 345,50 ₽".
 */
fun formatPrice(price: Float): String = String.format(Constants.APP_LOCALE, "%,.2f \u20BD", price)
