package app.events

import com.pridatec.travel.api.model.PostItem

/** Centres the map on a post. */
class PostLocationEvent(val post: PostItem)
