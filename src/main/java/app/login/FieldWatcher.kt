/*
 * Handles text edits in one of two ways, chosen by mode, and does all its work in afterTextChanged
 * because the before and on-change callbacks go to empty handlers. In mode 0 it hides three
 * feedback views of the fragment it watches. In any other mode it rebuilds a country fragment's
 * filtered list from its full list and then refreshes that fragment's adapter. target is cast to
 * the fragment type that matches the mode on every edit, so a mismatched pairing throws
 * ClassCastException at the first keystroke.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import search.CountrySearchFragment
import java.util.Locale

/**
 * Mode 0 hides the hints of a [PhoneVerificationFragment]; any other mode filters
 * the country list of a [CountrySearchFragment].
 */
class FieldWatcher(val mode: Int, val target: Fragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> handleBeforeChange(start, count, after, s)
            else -> handleSearchBeforeChange(start, count, after, s)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> handleChange(start, before, count, s)
            else -> handleSearchChange(start, before, count, s)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        handleAfterChange(s)
    }

    private fun handleBeforeChange(start: Int, before: Int, count: Int, s: CharSequence?) = Unit

    private fun handleSearchBeforeChange(start: Int, before: Int, count: Int, s: CharSequence?) = Unit

    private fun handleChange(start: Int, before: Int, count: Int, s: CharSequence?) = Unit

    private fun handleSearchChange(start: Int, before: Int, count: Int, s: CharSequence?) = Unit

    private fun handleAfterChange(s: Editable?) {
        when (mode) {
            0 -> {
                // INVISIBLE keeps the space of the three views, so the layout does not shift while
                // the user types.
                val w = target as PhoneVerificationFragment

                w.binding.pinHint.setVisibility(View.INVISIBLE)
                w.binding.validationError.setVisibility(View.INVISIBLE)
                w.binding.phoneHint.setVisibility(View.INVISIBLE)
            }

            else -> {
                // In search mode a null Editable throws here. An empty text takes the else branch
                // and restores the full list.
                val text = s!!
                val w = target as CountrySearchFragment
                if (text.length > 0) {
                    // The list is cleared first so that matches from the previous query do not
                    // remain.
                    w.filteredCountries.clear()
                    w.allCountries.forEach {
                        // Both sides are upper-cased with the default locale, so case is ignored.
                        // A name matches when it contains the typed text anywhere: "an" matches
                        // both "Japan" and "Andorra".
                        if (it.name.uppercase(Locale.getDefault())
                                .startsWith(text.toString().uppercase(Locale.getDefault()), false)
                            || it.name.uppercase(Locale.getDefault())
                                .contains(text.toString().uppercase(Locale.getDefault()), false)
                        ) {
                            w.filteredCountries.add(it)
                        }
                    }

                } else {
                    w.filteredCountries.clear()
                    w.filteredCountries.addAll(w.allCountries)
                }
                // This runs after both branches, so the list redraws even when the text was
                // cleared.
                w.adapter.notifyDataSetChanged()
            }
        }
    }
}
