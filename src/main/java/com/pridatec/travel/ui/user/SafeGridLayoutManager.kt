/*
 * Grid layout manager for a RecyclerView that turns off predictive item animations. It catches
 * IndexOutOfBoundsException during layout and logs it, so the app does not crash.
 */
package com.pridatec.travel.ui.user

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

internal class SafeGridLayoutManager(spanCount: Int) :
    GridLayoutManager(null, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.log("FragMapPostGrid", "RecyclerView inconsistency caught", e)
        }
    }
}
