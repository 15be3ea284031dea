package ru.bralator.service.ui.validation

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import ru.bralator.service.R
import ru.bralator.service.domain.validators.CarNumberRusValidator
import ru.bralator.service.domain.validators.EmailValidator
import ru.bralator.service.domain.validators.PhoneValidator
import ru.bralator.service.domain.validators.PtsValidator
import ru.bralator.service.domain.validators.VinValidator

/**
 * Checks of one form's text fields. Each check shows its error on the field's TextInputLayout when
 * the value fails and clears it when the value passes, so a field that is corrected loses its
 * error. A missing value (null) is checked as empty text.
 */
abstract class BaseFormValidator(private val context: Context) {

    /**
     * Checks the whole form; true when every field passes.
     */
    abstract fun validate(): Boolean

    fun validateNotEmpty(value: CharSequence?, layout: TextInputLayout): Boolean =
        check(!value.isNullOrBlank(), layout, R.string.validation_error_empty)

    fun validatePhone(phone: CharSequence?, phoneLayout: TextInputLayout): Boolean =
        check(PhoneValidator().validate(phone ?: ""), phoneLayout, R.string.validation_error_phone)

    fun validateEmail(email: CharSequence?, emailLayout: TextInputLayout): Boolean =
        check(EmailValidator().validate(email ?: ""), emailLayout, R.string.validation_error_email)

    fun validateVin(vin: CharSequence?, vinLayout: TextInputLayout): Boolean =
        check(VinValidator().validate(vin ?: ""), vinLayout, R.string.validation_error_vin)

    fun validatePts(pts: CharSequence?, ptsLayout: TextInputLayout): Boolean =
        check(PtsValidator().validate(pts ?: ""), ptsLayout, R.string.validation_error_pts)

    fun validateCarNumber(carNumber: CharSequence?, carNumberLayout: TextInputLayout): Boolean =
        check(CarNumberRusValidator().validate(carNumber ?: ""), carNumberLayout, R.string.validation_error_car_number)

    private fun check(valid: Boolean, layout: TextInputLayout, @StringRes error: Int): Boolean {
        layout.error = if (valid) null else context.getString(error)
        return valid
    }
}
