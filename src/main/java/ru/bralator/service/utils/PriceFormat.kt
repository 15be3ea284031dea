package ru.bralator.service.utils

import ru.bralator.service.Constants

/**
 * A price in whole roubles with grouped thousands and the rouble sign, e.g. "1 250 000 ₽".
 */
fun formatPriceWithCurrency(price: Int): String = String.format(Constants.APP_LOCALE, "%,d \u20BD", price)
