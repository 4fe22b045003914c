/*
 * Collects buyer contact and delivery details for a purchase; fields start empty and are set one
 * by one, then checkValid confirms they are all filled.
 */
package com.pridatec.travel.api.model

class BuyingRequest {
        var userName: String = ""
        var userEmail: String = ""
        var userPhone: String = ""

        var name : String = ""
        var phone : String = ""
        var postalCode : String = ""
        var address : String = ""
        var quantity : Int = 1

    /**
     * True only when all seven text fields are non-empty; quantity is never checked, so any value
     * passes.
     */
    fun checkValid() : Boolean {
        return (userName.length > 0 && userEmail.length > 0 && userPhone.length > 0
                && name.length > 0 && phone.length > 0 && postalCode.length > 0 && address.length > 0)
    }

}
