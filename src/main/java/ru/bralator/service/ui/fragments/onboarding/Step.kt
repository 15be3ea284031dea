/*
 * Holds one onboarding page's title, drawable resource id and body text.
 */
package ru.bralator.service.ui.fragments.onboarding

import androidx.annotation.DrawableRes

data class Step(
    val title: String,
    @DrawableRes val image: Int,
    val text: String
)
