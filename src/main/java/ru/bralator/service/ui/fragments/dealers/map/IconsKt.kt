/*
 * Draws the user-location marker into a bitmap: a filled circle with a contrasting ring on its
 * edge, with every size converted from dp to pixels.
 */
@file:JvmName("IconsKt")

package ru.bralator.service.ui.fragments.dealers.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import ru.bralator.service.R
import ru.bralator.service.utils.dpToPx

private const val LOCATION_ICON_RADIUS_DP = 8
private const val LOCATION_ICON_STROKE_WIDTH_DP = 1

fun drawLocationIcon(context: Context): Bitmap {
    // The bitmap is a square whose side is the diameter, so the filled circle touches all four
    // edges.
    val bitmap: Bitmap = Bitmap.createBitmap(
        dpToPx(context, LOCATION_ICON_RADIUS_DP * 2),
        dpToPx(context, LOCATION_ICON_RADIUS_DP * 2),
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    val paint = Paint()

    paint.color = ContextCompat.getColor(context, R.color.c_0068aa)
    paint.style = Paint.Style.FILL

    canvas.drawCircle(
        bitmap.width / 2f,
        bitmap.height / 2f,
        dpToPx(context, LOCATION_ICON_RADIUS_DP).toFloat(),
        paint
    )

    paint.color = ContextCompat.getColor(context, R.color.c_ffffff)
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = dpToPx(context, LOCATION_ICON_STROKE_WIDTH_DP).toFloat()

    canvas.drawCircle(
        bitmap.width / 2f,
        bitmap.height / 2f,
        dpToPx(context, LOCATION_ICON_RADIUS_DP).toFloat() - paint.strokeWidth / 2,
        paint
    )

    return bitmap
}
