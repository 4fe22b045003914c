package app.event

import com.pridatec.travel.api.model.PostItem
import events.PostEvent

/** A post changed or was deleted. */
class PostLikeEvent(val post: PostItem) : PostEvent()
