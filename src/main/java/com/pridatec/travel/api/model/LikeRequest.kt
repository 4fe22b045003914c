package com.pridatec.travel.api.model

/**
 * add or delete user like
 */
data class LikeRequest (val isLike:Boolean=true)
