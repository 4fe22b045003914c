/*
 * Lookup values where locals, lat and lon may be null but distance may not.
 */
package com.pridatec.travel.api.model

data class LocalUserAroundParam(val locals:String?, val lat:Double?, val lon:Double?, val distance:String)
