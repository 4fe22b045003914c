/*
 * Region record whose id and bookmark flag can be set only inside the class, while the other
 * mutable fields are open to any caller.
 */
package com.pridatec.travel.api.resp

class RegionResp {

    val name = ""
    var id : Int = 0
        private set

    var isBookmarked : Boolean = false
        private set

    var isHeader : Boolean = false
    var timezone : Int? = 0
    var fullName = ""
    var image = ""
    var lat : Double? = 0.0
    var lon : Double? = 0.0
}
