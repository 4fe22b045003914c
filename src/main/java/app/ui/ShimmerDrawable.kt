/*
 * Paints a flat base colour and sweeps a translucent highlight band across it, left to right. An
 * endlessly repeating 1.2-second animator updates progress and invalidates the drawable, so each
 * draw builds a gradient at the new position. Visibility changes start or cancel the animator, and
 * the factory starts it immediately.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class ShimmerDrawable : Drawable() {
    private val basePaint: Paint = Paint().apply {
        color = Color.parseColor("#F0F0F0")
        style = Paint.Style.FILL
    }

    private val gradientPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * The range -1 to 2 moves the band from fully left of the bounds to fully right of them. At -1
     * the band ends at left minus 0.6 widths, and at 2 it starts two widths past left.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(-1f, 2f).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            invalidateSelf()
        }
    }

    var progress = 0f

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        canvas.drawRect(bounds, basePaint)

        val gradientWidth = bounds.width()
        val startX = bounds.left + (gradientWidth * progress)
        // The band is 0.4 of the width. For example, with width 100 and progress 0.5, it spans
        // left+50 to left+90.
        val endX = startX + (gradientWidth * 0.4f)

        val gradient = LinearGradient(
            startX,
            ORIGIN,
            endX,
            ORIGIN,
            intArrayOf(
                Color.parseColor("#00F0F0F0"),
                Color.parseColor("#80FFFFFF"),
                Color.parseColor("#00F0F0F0")
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )

        gradientPaint.shader = gradient
        canvas.drawRect(bounds, gradientPaint)
    }

    /**
     * Only the base paint takes alpha and the colour filter. The gradient band keeps its own
     * colours.
     */
    override fun setAlpha(alpha: Int) {
        basePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        basePaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            // This check keeps a running sweep from restarting when visibility is set to true
            // again.
            if (!animator.isStarted) {
                animator.start()
            }
        } else {
            animator.cancel()
        }
        return changed
    }

    object Factory {
        fun create(): ShimmerDrawable {
            return ShimmerDrawable().apply {
                animator.start()
            }
        }
    }

    companion object {
        private const val ORIGIN = 0f
    }
}
