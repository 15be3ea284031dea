/*
 * Pins down the accept and reject rules of the form validators, pairing inputs that pass with near
 * misses that are one character or digit off.
 */
package ru.bralator.service.domain.validators

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules behind the car, road-help and feedback forms. */
class ValidatorsTest {

    @Test
    fun vinIsSeventeenCharacters() {
        // Only the length is checked here: seventeen characters pass, while sixteen and eighteen
        // fail.
        assertTrue(VinValidator().validate("WVWZZZ1KZAW000001"))
        assertFalse(VinValidator().validate("WVWZZZ1KZAW00000"))
        assertFalse(VinValidator().validate("WVWZZZ1KZAW0000012"))
    }

    @Test
    fun plateTakesLatinAndCyrillicLettersAndTwoOrThreeRegionDigits() {
        assertTrue(CarNumberRusValidator().validate("A123BC77"))
        // Surrounding spaces and lower-case Cyrillic letters are accepted, and the region may have
        // three digits.
        assertTrue(CarNumberRusValidator().validate(" а123вс777 "))
        // Z is outside the allowed letters; the next two inputs each miss a digit, in the number
        // or in the region.
        assertFalse(CarNumberRusValidator().validate("Z123BC77"))
        assertFalse(CarNumberRusValidator().validate("A12BC77"))
        assertFalse(CarNumberRusValidator().validate("A123BC7"))
    }

    @Test
    fun ptsIsSeriesAndNumberOrFifteenDigitsOrEmpty() {
        assertTrue(PtsValidator().validate("77УН123456"))
        assertTrue(PtsValidator().validate("123456789012345"))
        // An empty value passes as an unfilled field, but spaces alone do not.
        assertTrue(PtsValidator().validate(""))
        assertFalse(PtsValidator().validate("   "))
        assertFalse(PtsValidator().validate("7УН1234567"))
        assertFalse(PtsValidator().validate("12345678901234"))
    }

    @Test
    fun phoneCountsElevenDigits() {
        // Only digits count, so brackets, spaces and dashes are ignored; without the leading 7,
        // ten digits fail.
        assertTrue(PhoneValidator().validate("+7 (912) 345-67-89"))
        assertFalse(PhoneValidator().validate("912 345-67-89"))
    }

    @Test
    fun emailNeedsNameAtDomainWithZone() {
        // A Cyrillic domain and zone pass; a domain without a dot fails, and so does an address
        // without @.
        assertTrue(EmailValidator().validate("ivan.petrov@почта.рф"))
        assertFalse(EmailValidator().validate("ivan.petrov@mail"))
        assertFalse(EmailValidator().validate("ivan.petrov.mail.ru"))
    }

    @Test
    fun yearIsFourDigitsFrom1980To2030() {
        assertTrue(YearValidator().validate("1980"))
        assertTrue(YearValidator().validate("2030"))
        assertFalse(YearValidator().validate("1979"))
        assertFalse(YearValidator().validate("20a0"))
    }
}
