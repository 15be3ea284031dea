/*
 * A ForegroundColorSpan subtype that the profile screen uses to tint the mileage figure on each
 * car card.
 */
package ru.bralator.service.ui.fragments.profile

import android.text.style.ForegroundColorSpan

class MileageColorSpan internal constructor(color: Int) : ForegroundColorSpan(color)
