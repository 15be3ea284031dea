/*
 * Halves both sides of a bitmap until its shorter side is at most MAX_SIZE_BITMAP pixels, keeping
 * the aspect ratio up to integer rounding, and returns the resized copy.
 */
package ru.bralator.service.ui.fragments.news.utils

import android.graphics.Bitmap

import kotlin.math.min

class NewsBitmapUtil {

    companion object {

        private const val MAX_SIZE_BITMAP = 2_000

        fun createScaledBitmap(bitmap: Bitmap): Bitmap {
            var min = min(bitmap.width, bitmap.height)

            var newWidth = bitmap.width
            var newHeight = bitmap.height

            // Example: 5000x3000 has a shorter side of 3000, so it becomes 2500x1500 and the loop
            // stops, since 1500 is at most 2000.
            while (min > MAX_SIZE_BITMAP) {
                newWidth /= 2
                newHeight /= 2

                min = min(newWidth, newHeight)
            }

            // Filtering is off, so no bilinear smoothing is applied when resizing.
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
        }
    }
}
