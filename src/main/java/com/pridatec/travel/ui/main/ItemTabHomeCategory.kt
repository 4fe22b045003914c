/*
 * A tab view like ItemTab but built from the home category layout: it reads the iit_text attribute
 * of the same itemTab styleable into its label, and selecting it bolds the label and shows an
 * underline view that other classes cannot reach.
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

class ItemTabHomeCategory(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    lateinit var text: TextView
    private lateinit var line: View

    init {
        LayoutInflater.from(context).inflate(R.layout.item_home_tab_category, this, true)
        val attributes =
            this.context?.theme?.obtainStyledAttributes(attrs, R.styleable.itemTab, 0, 0)
        findViews()
        populateData(attributes)
        // Recycled only after populateData, since the label needs the string first.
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
        // Typeface.create keeps the label's current family and only swaps the style, so a custom
        // font survives toggling between bold and normal.
        text.typeface = Typeface.create(text.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        line.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
