/*
 * Carries one background image string for a background change.
 */
package com.pridatec.travel.api.model

data class  ChangeBgParam (
        val bgImg : String
)
