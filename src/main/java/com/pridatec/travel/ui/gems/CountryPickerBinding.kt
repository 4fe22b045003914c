package com.pridatec.travel.ui.gems

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of fragment_country_picker that CountryPickerFragment keeps. */
class CountryPickerBinding(val root: ConstraintLayout, val backButton: ImageView, val recyclerView: RecyclerView)
