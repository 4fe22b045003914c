package model

import com.pridatec.travel.api.model.PostItem

/** The page of posts the login screens count (GET /api/posts). */
typealias ItemList = paging.ItemList<PostItem>
