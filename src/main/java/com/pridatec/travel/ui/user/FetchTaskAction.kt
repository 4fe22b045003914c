/*
 * When invoked, uploads the path through the language client and registers a
 * SuccessCallbackListener wrapping a BindTextAction for this holder, fragment and adapter.
 */
package com.pridatec.travel.ui.user

import app.feed.SuccessCallbackListener
import language.LanguageClient as RemoteTask
import language.LanguageClient as RemoteTaskImpl

class FetchTaskAction(uploader: RemoteTaskImpl,
                      private val path: String?,
                      private val listener: UserFeedFragment.UserPostAdapter.PostViewHolder,
                      private val fragment: UserFeedFragment, private val config: UserFeedFragment.UserPostAdapter
) :
    (Void?) -> Unit {
    private val uploader: RemoteTask = uploader

    override fun invoke(it: Void?) {
        // Closing is attached as the completion listener instead of the success listener, so it is
        // registered for every outcome of the upload task.
        uploader.upload(path).addOnSuccessListener(SuccessCallbackListener(BindTextAction(listener, fragment, config),3)).addOnCompleteListener { uploader.close() } }
}
