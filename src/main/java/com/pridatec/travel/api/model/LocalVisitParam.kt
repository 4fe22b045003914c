/*
 * Holds one country code, which may be null.
 */
package com.pridatec.travel.api.model

data class  LocalVisitParam (val countryCode:String?)
