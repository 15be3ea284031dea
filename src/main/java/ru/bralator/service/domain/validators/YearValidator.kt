/*
 * Checks for a four-digit year within a fixed range.
 */
package ru.bralator.service.domain.validators

import io.sentry.Sentry

class YearValidator {
    fun validate(text: CharSequence): Boolean {
        var result = false
        try {
            // "199" fails before parsing, and the range is inclusive. "abcd" makes parseInt throw,
            // so it is reported to Sentry and yields false.
            if (text.length == 4 && Integer.parseInt(text.toString()) in 1980..2030) {
                result = true
            }
        } catch (e: NumberFormatException) {
            Sentry.captureException(e)
        }
        return result
    }
}
