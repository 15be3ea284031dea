/*
 * Draws a circle with a gray rim as an Android drawable, with its upper half optionally filled in
 * a second color.
 */
package ru.bralator.service.misc

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class TwoColorsSemiCircle(
    private val color: Int,
    private val topColor: Int?
) : Drawable() {
    private val paintGeneral = Paint()
    private val paintTop = Paint()
    private val paintStroke = Paint()
    /**
     * Set through setAlpha and applied at draw time, where it scales each color's own alpha
     * instead of replacing it.
     */
    private var drawAlpha = 255

    // Рисует круг, верхняя половина которого может быть другого цвета
    override fun draw(canvas: Canvas) {
        val height = bounds.height()
        val width = bounds.width()
        val radius = 0.495F * height
        // x is half the height and y is half the width, and they are passed as the center's
        // vertical and horizontal coordinates.
        val x = height * 0.5F
        val y = width * 0.5F

        // контур
        paintStroke.color = Color.GRAY
        paintStroke.alpha = drawAlpha
        paintStroke.isAntiAlias = true
        // The rim disk has radius height/2 and the fill disk is 0.495 of the height, so a thin
        // gray ring stays visible: 1 px for a 200 px height.
        canvas.drawCircle(y, x, x, paintStroke)

        paintGeneral.color = color
        // For example, a color alpha of 128 with a drawAlpha of 128 gives 64.
        paintGeneral.alpha = Color.alpha(color) * drawAlpha / 255
        paintGeneral.isAntiAlias = true
        canvas.drawCircle(y, x, radius, paintGeneral)
        if (topColor != null) {
            paintTop.color = topColor
            paintTop.alpha = Color.alpha(topColor) * drawAlpha / 255
            paintTop.isAntiAlias = true
            val arcBounds = RectF()
            arcBounds.set(y - radius, x - radius, y + radius, x + radius)
            // Sweeping -180 degrees from 0 runs counterclockwise over the top, and useCenter
            // closes the arc into an upper half-disk.
            canvas.drawArc(arcBounds, 0F, -180F, true, paintTop)
        }
    }

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paintStroke.colorFilter = colorFilter
        paintGeneral.colorFilter = colorFilter
        paintTop.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
