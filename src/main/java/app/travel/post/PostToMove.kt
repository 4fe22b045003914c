/*
 * Holds a post to move to, where canQuery defaults to true and withOffset to false.
 */
package app.travel.post

import com.pridatec.travel.api.model.PostItem

data class PostToMove(
    val post: PostItem,
    val zoomToBuilding: Boolean,
    val canQuery: Boolean = true,
    val withOffset: Boolean = false,
)
