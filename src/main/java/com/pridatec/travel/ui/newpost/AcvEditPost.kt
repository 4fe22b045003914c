/*
 * Reopens an existing post for editing: it reads the post from the intent, copies its fields into
 * the inherited draft state, loads the tagged users in the background, and shows the category step
 * in non-draft mode, whose confirm button submits the post.
 */
package com.pridatec.travel.ui.newpost

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem
import insets.InsetsListener

class AcvEditPost : NewPostDraft() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.acv_edit_post)

        val contentView: View = findViewById(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(contentView, InsetsListener())

        // The intent must carry a PostItem under "POST"; if it is absent, the !! reads below throw
        // a NullPointerException.
        post = intent.getSerializableExtra("POST") as PostItem?

        this.postTitle = post?.title
        this.address = post?.address
        this.city = post?.city
        // toString turns a null countryId into the text "null" instead of null.
        this.countryId = post?.countryId.toString()
        this.contents = post?.contents
        this.isBestPlace = post?.isBestPlace!!
        this.isPrivate = post?.isPrivate!!

        this.latitude = post?.lat
        this.longitude = post?.lon
        this.photo = post?.photo.toString()
        this.categoryId = post?.categoryId!!

        // userTags also goes through toString, so a missing value arrives as the string "null",
        // which the check below has to exclude.
        this.userTags = post?.userTags.toString()
        if (this.userTags.length > 0 && this.userTags != "null") {
            RetrofitApi.userService.searchUser("", this.userTags, 0, 20, true)
                .enqueue(object : retrofit2.Callback<ArrayList<com.pridatec.travel.api.model.User>> {
                    // The tagged users of the post fill the draft's list.
                    override fun onResponse(call: retrofit2.Call<ArrayList<com.pridatec.travel.api.model.User>>, response: retrofit2.Response<ArrayList<com.pridatec.travel.api.model.User>>) {
                        response.body()?.let { users?.addAll(it) }
                    }

                    // A failed lookup is ignored; the list keeps whatever it held.
                    override fun onFailure(call: retrofit2.Call<ArrayList<com.pridatec.travel.api.model.User>>, t: Throwable) {}
                })
        }

        val newFragment = PostCategoryFragment()
        newFragment.post = this
        newFragment.isDraft = false
        newFragment.listener = object : PostCategoryFragment.PostCategoryListener {
            override fun onPostDismissed(canceled: Boolean) {

            }

            override fun onPostConfirmed() {
                // Submission needs a chosen category; with categoryId 0 or less, confirming does
                // nothing.
                if (this@AcvEditPost.categoryId > 0) {
                    this@AcvEditPost.submitPost()
                }
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, newFragment)
        transaction.commit()
    }
}
