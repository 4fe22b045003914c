/*
 * Carries a single required isPin flag with no default.
 */
package com.pridatec.travel.api.model

data class PinRequest (val isPin:Boolean)
