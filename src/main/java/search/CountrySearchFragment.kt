package search

/** The country search dialog under the name FieldWatcher imports. */
typealias CountrySearchFragment = app.country.CountrySearchFragment
