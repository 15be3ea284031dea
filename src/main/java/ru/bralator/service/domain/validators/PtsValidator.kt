/*
 * Checks a vehicle passport number in either of two formats, or lets it be blank.
 */
package ru.bralator.service.domain.validators

import java.util.regex.Pattern

class PtsValidator {
    companion object {
        private val PATTERN_VALID_PTS_NUMBER =
            Pattern.compile("^[0-9]{2}[\u0410\u0412\u0415\u041a\u041c\u041d\u041e\u0420\u0421\u0422\u0423\u0425\u0430\u0432\u0435\u043a\u043c\u043d\u043e\u0440\u0441\u0442\u0443\u0445ABEKMHOPCTYXabekmhopctyx]{2}[0-9]{6}$")

        private val PATTERN_VALID_PTS_NUMBER_EL = Pattern.compile("^[0-9]{15}$")
    }

    fun validate(text: CharSequence): Boolean {
        // Accepts two digits, two allowed letters and six digits (for example "12AB345678"), or
        // exactly fifteen digits, or empty input. Emptiness is tested on the untrimmed text, so "
        // " fails.
        return PATTERN_VALID_PTS_NUMBER.matcher(text.trim()).matches()
                || PATTERN_VALID_PTS_NUMBER_EL.matcher(text.trim()).matches()
                || text.isEmpty()
    }
}
