package app.map

import android.view.View

/** Focus of the map search field: the suggestions show only while it has focus (kind 1). */
class FocusChangeHandler(private val fragment: MapFilterFragment, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus || fragment.addressNames.isEmpty()) fragment.binding.placeList.visibility = View.GONE
        else fragment.binding.placeList.visibility = View.VISIBLE
    }
}
