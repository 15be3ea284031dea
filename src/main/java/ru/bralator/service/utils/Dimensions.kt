package ru.bralator.service.utils

import android.content.Context
import kotlin.math.roundToInt

/**
 * Density-independent pixels to screen pixels, e.g. 12 dp are 24 px on a 2x screen.
 */
fun convertDpToPixels(context: Context, dp: Number): Float = dp.toFloat() * context.resources.displayMetrics.density

fun convertPixelsToDp(context: Context, px: Number): Float = px.toFloat() / context.resources.displayMetrics.density

/**
 * Whole pixels for a size or offset in dp, rounded to the nearest pixel.
 */
fun dpToPx(context: Context, dp: Int): Int = convertDpToPixels(context, dp).roundToInt()

/**
 * Same as [dpToPx], called on the context.
 */
@JvmName("dpToPxOf")
fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)
