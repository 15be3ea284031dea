package ru.bralator.service.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.bralator.service.R

/**
 * The progress line over the steps of a multi-step flow: a grey track across the whole width,
 * filled from the left by currentProgress / maxProgress. With maxProgress 5 and currentProgress 2
 * two fifths are filled.
 */
class StepLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var currentProgress = 0
    private var maxProgress = 1

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.c_dee1e3) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.c_0099da) }

    fun setCurrentProgress(progress: Int) {
        currentProgress = progress
        invalidate()
    }

    fun setMaxProgress(progress: Int) {
        maxProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        canvas.drawRect(0f, 0f, width, height, trackPaint)
        if (maxProgress > 0) {
            val filled = width * currentProgress.coerceIn(0, maxProgress) / maxProgress
            canvas.drawRect(0f, 0f, filled, height, progressPaint)
        }
    }
}
