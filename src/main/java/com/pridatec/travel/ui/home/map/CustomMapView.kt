/*
 * Wraps the Google Maps MapView so that, while a finger is down on the map, parent views cannot
 * intercept the gesture and steal the map's drag.
 */
package com.pridatec.travel.ui.home.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView as BaseMapView

class CustomMapView : BaseMapView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
            // ACTION_UP hands interception back to the parent. Other actions, including a null
            // event, only go on to the base dispatch.
            MotionEvent.ACTION_UP -> {
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
