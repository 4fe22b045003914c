/*
 * Implements Canvas so that any drawing, clipping, transform or save/restore request fails at once
 * with UnsupportedOperationException. drawRect and clipRect hold no logic of their own. They
 * forward the rectangle's edges to drawLine and clipRectInt, and they reach the exception through
 * those methods.
 */
package app.graphics2

import app.graphics.Canvas
import app.graphics.Image
import app.graphics.Paint
import app.graphics.Rect
import app.graphics.Sized

// Canvas that supports no operation; every call throws.
class StubCanvas : Canvas {
    override fun translate(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override
    fun drawCircle(x: Long, paint: Long, y: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun drawImageRect(image: Sized, x2: Long, x: Long, y2: Long, y: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun drawImageAt(image: Sized, coords: Long, x: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun drawRect(rect: Rect, paint: Paint) {
        // Passes left, top, right and bottom as the line's two endpoints. The exception comes from
        // drawLine, so giving drawLine a real body would also change what drawRect does.
        drawLine(rect.left, rect.top, rect.right, rect.bottom, paint)
    }

    override
    fun rotate() {
        throw UnsupportedOperationException()
    }

    override
    fun concat() {
        throw UnsupportedOperationException()
    }

    override
    fun setMatrix(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override
    fun drawImage(image: Image, x: Int) {
        throw UnsupportedOperationException()
    }

    override
    /**
     * Also the target of clipRect, so a real implementation here serves both clipping entry
     * points.
     */
    fun clipRectInt(left: Float, top: Float, right: Float, bottom: Float, op: Int) {
        throw UnsupportedOperationException()
    }

    override
    fun scale(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override
    fun save() {
        throw UnsupportedOperationException()
    }

    override
    fun restore() {
        throw UnsupportedOperationException()
    }

    override
    fun drawPath(image: Image, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun drawOval(rect: Rect, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun clipRect(rect: Rect, op: Int) {
        // Unpacks the Rect into four floats and passes op on unchanged; the exception is raised
        // inside clipRectInt.
        clipRectInt(rect.left, rect.top, rect.right, rect.bottom, op)
    }

    override
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun drawColor(alpha: Float, blend: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override
    fun reset() {
        throw UnsupportedOperationException()
    }

    override
    /**
     * Reached directly and through drawRect, so this throw covers both calls.
     */
    fun drawLine(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }
}
