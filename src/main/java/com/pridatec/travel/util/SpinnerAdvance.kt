/*
 * A text view that works as a spinner. Its choices are listed in a ListPopupWindow through
 * SpinnerAdapter. Choosing a row writes that row's text into the view, closes the popup and calls
 * onItemSelectedListener. The styled attributes give the row text color, an optional entry array
 * loaded at construction, whether the first entry is shown at once, and a mode value.
 */
package com.pridatec.travel.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.mapgrid.ClickHandler
import app.ui.SpinnerItemClickListener
import com.pridatec.travel.R
import androidx.appcompat.widget.ListPopupWindow

// this class can set the spinner custom color
class SpinnerAdvance : AppCompatTextView {
    val dropDown: ListPopupWindow
    val drop: PopupWindow
    val hasDefault: Boolean
    val mode: Int
    val dropTextColor: Int
    /**
     * Holds the entry array from the layout, or null when the attribute is absent.
     */
    val entry: Array<CharSequence?>?

    var onItemSelectedListener: OnItemSelectedListener? = null

    interface OnItemSelectedListener {
        /**
         * onItemSelected.
         *
         * @param position returns position
         * @param item returns item
         */
        fun onItemSelected(position: Int, item: String)
    }

    /**
     * Each entry is converted with toString, so a null entry becomes the text "null".
     */
    fun setData(rList: Array<CharSequence?>) {
        val list: MutableList<String> = ArrayList()
        for (i in rList) {
            list.add(i.toString())
        }
        val sList = list.toTypedArray()
        val spinnerAdapter = SpinnerAdapter(dropTextColor, sList)
        spinnerAdapter.selectionListener = object : SpinnerAdapter.ItemSelectListener {
            override fun onItemSelected(pos: Int, item: String) {
                text = item
                dropDown.dismiss()
                onItemSelectedListener?.onItemSelected(pos, item)
            }
        }
        dropDown.setAdapter(spinnerAdapter)
        if (hasDefault) {
            // rList[0] throws on an empty array, so hasDefault needs at least one entry.
            text = rList[0]
        }
    }

    /**
     * Does the same as the array overload, but for a list that already holds strings.
     */
    fun setData(rList: ArrayList<String>) {
        val sList = rList.toTypedArray<String>()
        val spinnerAdapter = SpinnerAdapter(dropTextColor, sList)
        spinnerAdapter.selectionListener = object : SpinnerAdapter.ItemSelectListener {
            override fun onItemSelected(pos: Int, item: String) {
                text = item
                dropDown.dismiss()
                onItemSelectedListener?.onItemSelected(pos, item)
            }
        }
        dropDown.setAdapter(spinnerAdapter)
        if (hasDefault) {
            text = rList[0]
        }
    }

    /**
     * This is the only constructor and it takes attrs, so the view is built from layout XML.
     */
    @SuppressLint("Recycle", "ResourceType")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        dropDown = ListPopupWindow(context)
        drop = PopupWindow(context)
        setOnClickListener(ClickHandler(this, 20))
        val attr = context.theme
            .obtainStyledAttributes(attrs, R.styleable.SpinnerAdvance, 0, 0)
        // Attributes are read by index: 0 is the color, 1 the entries, 2 the default flag and 3
        // the mode. These indices must match the attributes' positions in
        // R.styleable.SpinnerAdvance.
        mode = attr.getInt(3, 0)
        hasDefault = attr.getBoolean(2, false)
        gravity = Gravity.CENTER_VERTICAL
        dropTextColor = attr.getColor(0, Color.parseColor("#343A40"))
        // Set-up the drop for the first time
        entry = attr.getTextArray(1)
        attr.recycle()
        if (entry != null) {
            // Runs after recycle, using the array already copied into entry.
            setData(entry)
        }
    }

    /**
     * Each row reports its click through SpinnerItemClickListener with its position. getItemId is
     * 0 for every row, so ids do not tell rows apart.
     */
    class SpinnerAdapter(val textColor: Int, val items: Array<String>) : BaseAdapter() {
        interface ItemSelectListener {
            /**
             *
             *
             * @param position returns position
             * @param item returns item
             */
            fun onItemSelected(position: Int, item: String)
        }

        var selectionListener: ItemSelectListener? = null//item选择监听器

        override fun getCount(): Int {
            return items.size
        }
        override fun getItem(position: Int): Any? {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(
            position: Int, convertView: View?,
            parent: ViewGroup?
        ): View {
            var v: View? = null
            var title: TextView? = null
            // A recycled row is reused and only its color, text and click listener are set again,
            // so every bound row carries the listener for its current position.
            var current = convertView
            if (current == null) {
                val inflater = LayoutInflater.from(parent?.context)
                v = inflater.inflate(R.layout.spinner_row, parent, false)
                title = v?.findViewById<TextView>(R.id.drop_title)
            } else {
                v = current
                title = v.findViewById<TextView>(R.id.drop_title)
            }
            title?.setTextColor(textColor)
            title?.text = items[position]
            v?.setOnClickListener(SpinnerItemClickListener(this, position))
            //点击监听
            return v!!
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
