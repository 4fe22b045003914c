/*
 * Alias that lets map code refer to the Google Maps MarkerOptions type as MarkerHolder.
 */
package app.map

import com.google.android.gms.maps.model.MarkerOptions

typealias MarkerHolder = MarkerOptions
