/*
 * A ForegroundColorSpan subtype that the profile screen uses to tint the battery charge figure on
 * a bound-telematics car card.
 */
package ru.bralator.service.ui.fragments.profile

import android.text.style.ForegroundColorSpan

class AccumulatorChargeColorSpan internal constructor(color: Int) : ForegroundColorSpan(color)
