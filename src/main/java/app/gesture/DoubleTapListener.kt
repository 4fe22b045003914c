/*
 * Consumes every double tap reported by a GestureDetector by returning true from onDoubleTap, so
 * the gesture counts as handled.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.mapgrid.PostDetailFragment

class DoubleTapListener(val handler: PostDetailFragment) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        return true
    }
}
