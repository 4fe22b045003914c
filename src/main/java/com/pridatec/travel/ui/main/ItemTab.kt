/*
 * A selectable tab view that inflates its own layout, fills its label from the iit_text XML
 * attribute, and on selection switches the label between bold and normal and shows or hides the
 * underline view.
 */
package com.pridatec.travel.ui.main

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridatec.travel.R

class ItemTab(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    lateinit var text: TextView
    lateinit var line: View

    init {
        // Inflating with attachToRoot true makes the layout's children part of this view, so
        // findViewById in findViews can find them.
        LayoutInflater.from(context).inflate(R.layout.item_tab, this, true)
        val attributes =
            this.context?.theme?.obtainStyledAttributes(attrs, R.styleable.itemTab, 0, 0)
        findViews()
        populateData(attributes)
        // The array is recycled only after populateData has read the label text from it.
        attributes?.recycle()
    }

    private fun findViews() {
        text = findViewById(R.id.iit_textView)
        line = findViewById(R.id.iit_line_view)
    }

    private fun populateData(attributes: TypedArray?) {
        text.text = attributes?.getString(R.styleable.itemTab_iit_text)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        text.isSelected = selected
        text.setTypeface(Typeface.create(text.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL))
        line.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
