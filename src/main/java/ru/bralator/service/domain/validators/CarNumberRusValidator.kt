/*
 * Checks whether text has the shape of a Russian car registration number.
 */
package ru.bralator.service.domain.validators

import java.util.regex.Pattern

class CarNumberRusValidator {
    private val PATTERN_VALID_RUS_NUMBER =
        Pattern.compile("^[\u0410\u0412\u0415\u041a\u041c\u041d\u041e\u0420\u0421\u0422\u0423\u0425\u0430\u0432\u0435\u043a\u043c\u043d\u043e\u0440\u0441\u0442\u0443\u0445ABEKMHOPCTYXabekmhopctyx]{1}[0-9]{3}[\u0410\u0412\u0415\u041a\u041c\u041d\u041e\u0420\u0421\u0422\u0423\u0425\u0430\u0432\u0435\u043a\u043c\u043d\u043e\u0440\u0441\u0442\u0443\u0445ABEKMHOPCTYXabekmhopctyx]{2}[0-9]{2,3}$")

    /**
     * Surrounding whitespace is trimmed, then the whole string must match: one allowed letter,
     * three digits, two allowed letters, and two or three digits. "A123BC77" passes and "A123BC"
     * fails.
     */
    fun validate(text: CharSequence): Boolean {
        return PATTERN_VALID_RUS_NUMBER.matcher(text.trim()).matches()
    }
}
